/*
 * Shows one chapter's questions as swipeable pages with multiple-choice options, and only lets the
 * user move forward after a correct answer. onCreate loads the chapter slice from
 * ChapterRepository and wires a ViewPager to QuestionPagerAdapter, then jumps to the requested
 * question. QuestionPagerAdapter builds each page from one row: text first, options in the middle,
 * the correct letter last. Option clicks set answeredCorrectly, the Next button reads it, and each
 * page change resets it and records the page with saveProgress, which unlocks that question in
 * QuestionListActivity.
 */
package com.evvadex.apps.general.knowledge;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import quiz.data.ChapterRepository;

import quiz.base.BaseQuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionDisplayActivity extends BaseQuestionActivity {
	
	/**
	 * Builds one page per entry in the activity's questions list, so a pager position is also the
	 * question's index within the chapter.
	 */
	private class QuestionPagerAdapter extends PagerAdapter {
		
		private String[] getQuestionData(int qpos) {
			return questions.get(qpos);
		}
		
		@Override
		public void startUpdate(View container) {}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated layout itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}
		
		@Override
		public int getCount() {
			return questions.size();
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			LinearLayout page;
			final String[] row = getQuestionData(position);
			LinearLayout inc;
			final List<RadioButton> rbn;
			final List<ImageView> rbi;
			TextView qt;
			LinearLayout ql;
			int i;
			
			// The page is inflated without a parent and is attached to the pager only after its
			// options are filled in.
			page = (LinearLayout) LayoutInflater.from(QuestionDisplayActivity.this).inflate(R.layout.question_layout, null);
			qt = page.findViewById(R.id.questiontext);
			qt.setText(row[0]);
			ql = page.findViewById(R.id.questionholder);
			rbn = new ArrayList<RadioButton>();
			rbi = new ArrayList<ImageView>();
			
			// One listener serves every option on this page and shares rbn, rbi and row with the
			// loop below, so index i in both lists refers to the same option.
			OnClickListener li = new OnClickListener() {
			    
				@Override
				public void onClick(View clicked) {
					// Options sit in separately inflated layouts rather than one RadioGroup, so
					// this loop clears the other buttons itself. Button i shows row[i + 1]: for
					// {"Q", "x", "y", "z", "B"}, the correct button is index 1, "y".
					for (int i = 0; i < rbn.size(); i++) {
						RadioButton r;
						
						r = rbn.get(i);
						
						if (r != clicked) {
							r.setChecked(false);
							
							rbi.get(i).setImageResource(R.drawable.ic_blank);
						} else {
							// The last entry holds the letter of the correct answer
							if (i == row[row.length - 1].charAt(0) - 'A') {
								rbi.get(i).setImageResource(R.drawable.ic_correct);
								
								// answeredCorrectly is a single activity-wide flag, so only the
								// latest click on the visible page counts. Picking a wrong option
								// after the right one clears it again.
								answeredCorrectly = true;
							} else {
								rbi.get(i).setImageResource(R.drawable.ic_wrong);
								
								answeredCorrectly = false;
							}
						}
					}
				}
			};
			
			// Skips row[0], the question text, and the last entry, the answer letter, so a row of
			// length n gives n - 2 options.
			for (i = 1; i < row.length - 1; i++) {
				RadioButton rb;
				ImageView im;
				
				// Each option has its own inflated layout holding a radio button and a status
				// icon, added to questionholder in row order.
				inc = (LinearLayout) LayoutInflater.from(QuestionDisplayActivity.this).inflate(R.layout.answer_radio, null);		
				rb = inc.findViewById(R.id.ansrad);
				im = inc.findViewById(R.id.ansic);
				rb.setText(row[i]);			
				ql.addView(inc);
				
				rbn.add(rb);
				rbi.add(im);
				
				rb.setOnClickListener(li);
			}
			
			((ViewPager)container).addView(page, 0);
			
			// Returning the page view as the key is what lets isViewFromObject compare by identity
			// and destroyItem cast the key back to LinearLayout.
			return page;
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}
		
		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores its input, so the pager rebuilds pages
			// from questions each time.
			return null;
		}
		
		/**
		 * Removes the page view that instantiateItem added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((LinearLayout)object);
		}
		
		@Override
		public void finishUpdate(View container) {}

	}
	
	private String categoryName = null;
	
	/**
	 * chapterIndex is the 1-based chapter number from the "chaptername" extra, and questionIndex
	 * is the page to open first; both default to 0 when the extra is missing.
	 */
	private int chapterIndex = 0, questionIndex = 0;
	
	private ChapterRepository repository = null;
	
	private List<String[]> questions = null;
	
	private ViewPager questionPager = null;
	
	private TextView sectionTitle = null;
	
	/**
	 * Gate for the Next button, set only by option clicks and cleared on every page change.
	 */
	private boolean answeredCorrectly = false;
	
	private Button previousButton = null, nextButton = null;
	
	/**
	 * Built once in onCreate and shown again on each matching click rather than created per click.
	 */
	private Toast completedToast = null, firstQuestionToast = null, unansweredToast = null;
	
	@Override
	public void onCreate(Bundle state) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.question_display_page);
		
		categoryName = getIntent().getStringExtra("catname");
		chapterIndex = getIntent().getIntExtra("chaptername", 0);
		questionIndex = getIntent().getIntExtra("questionindex", 0);
		
		((TextView)this.findViewById(R.id.pagetitle)).setText(categoryName);
		
		repository = ChapterRepository.getInstance(this);
		
		// Only this chapter's slice of at most 30 rows, so page indexes start at 0 for the
		// chapter's first question.
		questions = repository.getQuestions(categoryName, chapterIndex);
		
		sectionTitle = this.findViewById(R.id.sectiontitle);
		
		// Shows the page as 1-based, e.g. questionIndex 0 of 30 reads "Question 1 of 30".
		sectionTitle.setText("Chapter" + chapterIndex + ": Question " + (questionIndex + 1) + " of " + questions.size());
		
		questionPager = this.findViewById(R.id.questionpager);
		previousButton = findViewById(R.id.prevbutton);
		nextButton = findViewById(R.id.nextbutton);
		
		completedToast = Toast.makeText(this, "You have successfully completed this chapter, please go back to the previous page and select the next chapter!", Toast.LENGTH_LONG);
		firstQuestionToast = Toast.makeText(this, "You are already on the first question!", Toast.LENGTH_LONG);
		unansweredToast = Toast.makeText(this, "Please answer the current question correctly to view the next question!", Toast.LENGTH_LONG);
		
		questionPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int page) {
				sectionTitle.setText("Chapter" + chapterIndex + ": Question " + (page + 1) + " of " + questions.size());
				
				// saveProgress only ever raises the stored value. Reaching page 4 therefore
				// unlocks row 4 in QuestionListActivity, and going back to page 2 locks nothing.
				repository.saveProgress(categoryName, chapterIndex, page);
				
				// Cleared here so the newly shown question must be answered before Next works
				// again.
				answeredCorrectly = false;
				
				// Increments the pageChangeCount inherited from BaseQuestionActivity.
				pageChangeCount++;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		
		// The listener is set before the adapter, so it is already in place for any page selection
		// made after this.
		questionPager.setAdapter(new QuestionPagerAdapter());
		
		previousButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int l;
				
				l = questionPager.getCurrentItem();
				
				// Page 0 has nothing before it, so the toast is shown instead of moving.
				if (l > 0) {
					questionPager.setCurrentItem(l - 1, true);
				} else {
					firstQuestionToast.show();
				}
			}
		});
		
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int l;
				
				l = questionPager.getCurrentItem();
				
				// Moves forward only after a correct answer. On the last page, index size - 1 (29
				// for 30 questions), it shows the completed toast instead.
				if (answeredCorrectly) {
					if (l < questions.size() - 1) {
						questionPager.setCurrentItem(l + 1, true);
					} else {
						completedToast.show();
					}
				} else {
					unansweredToast.show();
				}
			}
		});
		
		// Runs after setAdapter so that the page count is known and the requested question can be
		// selected.
		questionPager.setCurrentItem(questionIndex);
		
		super.onCreate(state);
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
