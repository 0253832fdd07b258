/*
 * Lists the quiz categories and opens the chapter list for the tapped one. onCreate fills the list
 * with ChapterRepository's category names through LayoutTextAdapter and hides the section heading.
 * It also sends taps on the info icon to the inherited openInfoPage. onItemClick passes the chosen
 * name on as the "catname" extra, which GKChapterListActivity reads back. The remaining overrides
 * supply the preference name, show-never key, ad ids and help page that the base activity asks
 * for.
 */
package com.evvadex.apps.general.knowledge;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import quiz.base.BaseAdActivity;

import quiz.data.ChapterRepository;

import quiz.data.LayoutTextAdapter;

import java.util.List;

public class GKCategoryListActivity extends BaseAdActivity implements OnItemClickListener {
	
	private ChapterRepository repository = null;
	
	private ArrayAdapter<String> categoryAdapter;
	
	@Override
	public void onCreate(Bundle state) {
		View list_heading;
		ListView listview;
		List<String> categories;
		GradientDrawable gd;
		ImageView imageInfo;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cat_list_page);
		
		list_heading = findViewById(R.id.sectiontitle);
		
		list_heading.setVisibility(View.GONE);
		
		// The first getInstance call in the process decrypts and loads the question data, and
		// every later screen gets the same instance.
		repository = ChapterRepository.getInstance(this);
		
		listview = this.findViewById(R.id.catlist);
		
		// Holds null if loading the data failed in ChapterRepository.loadData.
		categories = repository.getCategoryNames();
		
		categoryAdapter = new LayoutTextAdapter(this, R.layout.cat_list_item, R.id.label, categories);
		
		listview.setAdapter(categoryAdapter);
		
		// All three colour stops are equal, so the gradient draws as one flat colour; with a
		// divider height of 1 it is a one-pixel rule.
		gd = new GradientDrawable(Orientation.RIGHT_LEFT, new int[] {-1839876, -1839876, -1839876});
		
		listview.setDivider(gd);
		listview.setDividerHeight(1);
		listview.setOnItemClickListener(this);
		listview.requestFocusFromTouch();
		
		imageInfo = findViewById(R.id.pp_info);
		
		imageInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				GKCategoryListActivity.this.openInfoPage();
			}
		});
		
		super.onCreate(state);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Fills the inherited nextIntent before launchNextActivity is called.
		nextIntent = new Intent(this, GKChapterListActivity.class);
		
		// The adapter holds the same strings it shows, so the extra is the exact category key used
		// to look up questionMap.
		nextIntent.putExtra("catname", categoryAdapter.getItem(position));
		
		launchNextActivity();
	}

	@Override
	protected String getPreferenceName() {
		return "generalknowledge";
	}

	@Override
	protected String getShowNeverKey() {
		return "shownever";
	}

	@Override
	protected int getAdContainerId() {
		return R.id.adholder;
	}

	@Override
	protected String getBannerAdUnitId() {
		return "ca-app-pub-0000000000000000/1111111111";
	}

	@Override
	protected String getInterstitialAdUnitId() {
		return "ca-app-pub-0000000000000000/2222222222";
	}

	@Override
	protected String getHelpUrl() {
		return "https://info.example/index.html";
	}
}
