/*
 * Opens the question screen for Science chapter 1 at index 0 and plays the chapter through. It
 * covers wrong and right answers, the Previous and Next toasts, the title as pages change and the
 * progress ChapterRepository keeps. The helpers reach the shown page as child 0 of the pager,
 * which holds one page at a time.
 */
package com.evvadex.apps.general.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quiz.data.ChapterRepository;

@RunWith(RobolectricTestRunner.class)
public class QuestionScreenTest {
	
	private QuestionDisplayActivity screen;
	
	@Before
	public void start() throws Exception {
		Host.start();
		
		// As QuestionListActivity opens the first question of Science, chapter 1.
		screen = Robolectric.buildActivity(QuestionDisplayActivity.class, new Intent()
				.putExtra("catname", "Science").putExtra("chaptername", 1).putExtra("questionindex", 0)).setup().get();
	}
	
	private View option(int i) {
		ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.questionpager)).getChildAt(0);
		
		return ((ViewGroup) page.findViewById(R.id.questionholder)).getChildAt(i);
	}
	
	private int icon(int i) {
		return shadowOf(((ImageView) option(i).findViewById(R.id.ansic)).getDrawable()).getCreatedFromResId();
	}
	
	/**
	 * The click runs the screen's answer handling, and the option's icon then shows the result.
	 */
	private int answer(int i) {
		option(i).findViewById(R.id.ansrad).performClick();
		
		return icon(i);
	}
	
	/**
	 * Taps the button and gives the toast it showed, or null.
	 */
	private String press(int button) {
		// Reset first, so a press that shows no toast gives null instead of an earlier one.
		ShadowToast.reset();
		screen.findViewById(button).performClick();
		
		return ShadowToast.getTextOfLatestToast();
	}
	
	private String title() {
		return ((TextView) screen.findViewById(R.id.sectiontitle)).getText().toString();
	}
	
	@Test
	public void answeringPagesThroughTheChapterAndUnlocksIt() {
		// The correct letters of Science's five questions are B, C, D, A, B.
		int[] correct = { 1, 2, 3, 0, 1 };
		// The same instance the screen made, since Host cleared the old one before setup.
		ChapterRepository repository = ChapterRepository.getInstance(screen);
		QuestionListActivity list;
		ListView rows;
		
		assertEquals("Chapter1: Question 1 of 5", title());
		assertEquals("You are already on the first question!", press(R.id.prevbutton));
		assertEquals("Please answer the current question correctly to view the next question!", press(R.id.nextbutton));
		
		assertEquals(R.drawable.ic_wrong, answer(0));
		assertEquals("Please answer the current question correctly to view the next question!", press(R.id.nextbutton));
		assertEquals(R.drawable.ic_correct, answer(1));
		// A right answer clears the earlier wrong mark: option 0 goes back to blank and unchecked.
		assertEquals(R.drawable.ic_blank, icon(0));
		assertFalse(((RadioButton) option(0).findViewById(R.id.ansrad)).isChecked());
		
		for (int q = 1; q < correct.length; q++) {
			assertNull(press(R.id.nextbutton));
			assertEquals("Chapter1: Question " + (q + 1) + " of 5", title());
			// Progress is the index of the furthest page reached, so on page q + 1 it reads q.
			assertEquals(q, repository.getProgress("Science", 1));
			// Each page needs its own correct answer.
			assertEquals("Please answer the current question correctly to view the next question!", press(R.id.nextbutton));
			assertEquals(R.drawable.ic_correct, answer(correct[q]));
		}
		
		assertEquals("You have successfully completed this chapter, please go back to the previous page and select the next chapter!",
				press(R.id.nextbutton));
		
		// Progress only rises.
		assertNull(press(R.id.prevbutton));
		// Going back from page 5 (index 4) to page 4 leaves progress at 4, not 3.
		assertEquals("Chapter1: Question 4 of 5", title());
		assertEquals(4, repository.getProgress("Science", 1));
		
		// Back after paging shows the interstitial and leaves when it closes.
		screen.onBackPressed();
		// The count is positive after paging, so Back went through the interstitial, which closes
		// inside show and so finishes the screen before onBackPressed returns.
		assertTrue(screen.isFinishing());
		
		list = Robolectric.buildActivity(QuestionListActivity.class, new Intent()
				.putExtra("catname", "Science").putExtra("chaptername", 1)).setup().get();
		rows = list.findViewById(R.id.catlist);
		// Row 4 opens now that progress is 4; with progress 0 only row 0 did, as ListScreensTest
		// shows.
		shadowOf(rows).performItemClick(4);
		
		assertEquals(QuestionDisplayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
