/*
 * Lists the questions of one chapter, marks the ones past the saved progress as locked and opens
 * QuestionDisplayActivity for unlocked ones. The category and the 1-based chapter arrive as
 * extras. QuestionItemAdapter draws each row and checks ChapterRepository.getProgress itself, and
 * onItemClick applies the same limit before launching. onResume refreshes the rows so that
 * progress saved on the question screen shows up on return.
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
import android.widget.Toast;

import quiz.data.QuestionItemAdapter;

import quiz.base.BaseListActivity;

import quiz.data.ChapterRepository;

import java.util.List;

public class QuestionListActivity extends BaseListActivity implements OnItemClickListener {
	
	private String categoryName = null;
	
	private int chapterIndex = 0;
	
	private ChapterRepository repository = null;
	
	private ArrayAdapter<String> adapter;
	
	private ListView listView;
	
	private List<String> questions = null;
	
	private Toast lockedToast = null;
	
	@Override
	public void onCreate(Bundle state) {
		ImageView imageInfo;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cat_list_page);
		
		categoryName = getIntent().getStringExtra("catname");
		// The 1-based number that GKChapterListActivity parsed from the chapter title; it selects
		// the 30-question slice in the repository.
		chapterIndex = getIntent().getIntExtra("chaptername", 0);
		
		((TextView)this.findViewById(R.id.pagetitle)).setText(categoryName);
		((TextView)this.findViewById(R.id.sectiontitle)).setText("Chapter " + chapterIndex);
		
		repository = ChapterRepository.getInstance(this);
		
		// Only each row's first element, the question text, for this chapter's slice.
		questions = repository.getQuestionTexts(categoryName, chapterIndex);
		
		listView = this.findViewById(R.id.catlist);
		
		// The category and chapter are passed in so the adapter can read progress for every row it
		// draws.
		adapter = new QuestionItemAdapter(this, R.layout.question_list_item, R.id.label, questions, categoryName, chapterIndex);
		
		listView.setAdapter(adapter);
		
		GradientDrawable gd = new GradientDrawable(Orientation.RIGHT_LEFT, new int[] {-1839876, -1839876, -1839876});
		
		listView.setDivider(gd);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		listView.requestFocusFromTouch();
		
		imageInfo = findViewById(R.id.pp_info);
		
		imageInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				QuestionListActivity.this.openInfoPage();
			}
		});
		
		lockedToast = Toast.makeText(this, "Please answer the previous questions correctly to unlock this question.", Toast.LENGTH_LONG);
		
		super.onCreate(state);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored progress p unlocks rows 0 to p. With p = 2, tapping row 3 shows the toast. A
		// chapter with no saved progress reads 0, so only its first question opens.
		if (position > repository.getProgress(categoryName, chapterIndex)) {
			lockedToast.show();
		} else {
			nextIntent = new Intent(this, QuestionDisplayActivity.class);
			
			nextIntent.putExtra("catname", categoryName);
			nextIntent.putExtra("chaptername", chapterIndex);
			// The list row and the pager page share one index, because both come from the same
			// chapter slice in ChapterRepository.
			nextIntent.putExtra("questionindex", position);
			
			launchNextActivity();
		}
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
	
	@Override
	protected void onResume() {
	    if (adapter != null) {
	        // Makes the rows redraw, so QuestionItemAdapter reads the progress again after
	        // QuestionDisplayActivity has raised it.
	        adapter.notifyDataSetChanged();
	    }

	    super.onResume();
	}
}
