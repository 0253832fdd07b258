/*
 * Lists the chapters of one category and opens the question list for the tapped chapter. The
 * category arrives as the "catname" extra and also becomes the page title.
 * ChapterRepository.getChapterTitles supplies titles such as "Chapter 1" and "Chapter 2", one for
 * each block of 30 questions. onItemClick turns the tapped title back into its 1-based number and
 * forwards it with the category to QuestionListActivity. The overrides supply the ad ids and help
 * page for the base activity.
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
import android.widget.TextView;

import quiz.data.LayoutTextAdapter;

import quiz.base.BaseListActivity;

import quiz.data.ChapterRepository;

import java.util.List;

public class GKChapterListActivity extends BaseListActivity implements OnItemClickListener {
	
	private ChapterRepository repository = null;
	
	private ArrayAdapter<String> chapterAdapter;
	
	private String categoryName = null;
	
	@Override
	public void onCreate(Bundle state) {
		View list_heading;
		ListView listview;
		List<String> chapters;
		GradientDrawable gd;
		ImageView imageInfo;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cat_list_page);
		
		repository = ChapterRepository.getInstance(this);
		
		// Must be a key of the repository's category map, since getChapterTitles looks it up there
		// directly.
		categoryName = getIntent().getStringExtra("catname");
		
		((TextView)this.findViewById(R.id.pagetitle)).setText(categoryName);
		
		list_heading = findViewById(R.id.sectiontitle);
		list_heading.setVisibility(View.GONE);
		
		// For 65 questions this gives three titles: 65 / 30 = 2, plus one for the remainder of 5.
		chapters = repository.getChapterTitles(categoryName);
		
		listview = this.findViewById(R.id.catlist);
		
		chapterAdapter = new LayoutTextAdapter(this, R.layout.chapter_list_item, R.id.label, chapters);
		
		listview.setAdapter(chapterAdapter);
		
		gd = new GradientDrawable(Orientation.RIGHT_LEFT, new int[] {-1839876, -1839876, -1839876});
		
		listview.setDivider(gd);
		listview.setDividerHeight(1);
		listview.setOnItemClickListener(this);
		listview.requestFocusFromTouch();
		
		imageInfo = findViewById(R.id.pp_info);
		
		imageInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				GKChapterListActivity.this.openInfoPage();
			}
		});
		
		super.onCreate(state);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		nextIntent = new Intent(this, QuestionListActivity.class);
		
		nextIntent.putExtra("catname", categoryName);
		// Recovers the 1-based chapter from its title, e.g. "Chapter 3" gives 3. It is sent under
		// "chaptername" as an int and read back with getIntExtra.
		nextIntent.putExtra("chaptername", ChapterRepository.parseChapterNumber(chapterAdapter.getItem(position)));
		nextIntent.putExtra("questionindex", position);
		
		launchNextActivity();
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
