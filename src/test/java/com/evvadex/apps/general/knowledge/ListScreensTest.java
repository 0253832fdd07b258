/*
 * Drives the list screens under Robolectric against the app's question data. Each test builds a
 * screen with launch, which also checks the banner's unit id, and reads rows, taps and icons
 * through the ListView at catlist. The tests cover list order, the extras passed from screen to
 * screen, locked questions, the help link and the rate prompt.
 */
package com.evvadex.apps.general.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
	
	@Before
	public void start() throws Exception {
		// Runs before every test, so each starts with the signer set and no cached repository;
		// Robolectric also gives each test empty preferences.
		Host.start();
	}
	
	/**
	 * setup has run onCreate, so child 0 of adholder is the AdView that BaseAdActivity adds; every
	 * screen launched here must give this banner unit id.
	 */
	private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.adholder)).getChildAt(0);
		
		assertEquals("ca-app-pub-0000000000000000/1111111111", banner.getAdUnitId());
		
		return activity;
	}
	
	private static List<String> rows(Activity activity) {
		ListView list = activity.findViewById(R.id.catlist);
		List<String> rows = new ArrayList<String>();
		
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(list.getItemAtPosition(i).toString());
		}
		
		return rows;
	}
	
	/**
	 * Taps the row and gives the screen it started, or null.
	 */
	private static Intent tap(Activity activity, int row) {
		// performItemClick runs the list's click listener at once, and getNextStartedActivity
		// takes the oldest queued start, so a tap that starts nothing gives null.
		shadowOf((ListView) activity.findViewById(R.id.catlist)).performItemClick(row);
		
		return shadowOf(activity).getNextStartedActivity();
	}
	
	private static int icon(QuestionListActivity activity, int row) {
		ListView list = activity.findViewById(R.id.catlist);
		// Asks the adapter for a new row view with no view to reuse, and reports the resource id
		// its drawable was made from.
		ImageView icon = list.getAdapter().getView(row, null, list).findViewById(R.id.questionicon);
		
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
	
	@Test
	public void categoriesInSourceOrderOpenTheirChapters() {
		GKCategoryListActivity categories = launch(GKCategoryListActivity.class, null);
		Intent next;
		
		// Categories keep the source's header order, which MakeData stores in a LinkedHashMap.
		assertEquals(Arrays.asList("Geography", "Science", "History"), rows(categories));
		
		next = tap(categories, 2);
		
		assertEquals(GKChapterListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("History", next.getStringExtra("catname"));
	}
	
	@Test
	public void chaptersRoundUpAndLockRowsPastTheProgress() {
		Intent intent = new Intent().putExtra("catname", "Geography");
		GKChapterListActivity chapters = launch(GKChapterListActivity.class, intent);
		QuestionListActivity questions;
		Intent next;
		
		// 33 questions: a full chapter and one of 3.
		assertEquals(Arrays.asList("Chapter 1", "Chapter 2"), rows(chapters));
		
		// Row 1 is Chapter 2, and the extra carries 2: chapters are numbered from 1.
		next = tap(chapters, 1);
		
		assertEquals(QuestionListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("chaptername", 0));
		
		// Launched with the very intent the tap produced, so the extras are checked as the screens
		// pass them.
		questions = launch(QuestionListActivity.class, next);
		
		assertEquals(Arrays.asList("What is the capital of South Korea?", "Which US state is the largest by area?",
				"What is the capital of Greece?"), rows(questions));
		// With empty preferences the progress of chapter 2 is 0: row 0 is open and row 1 shows the
		// locked icon.
		assertEquals(R.drawable.ic_question, icon(questions, 0));
		assertEquals(R.drawable.ic_question_locked, icon(questions, 1));
		
		assertNull(tap(questions, 1));
		assertEquals("Please answer the previous questions correctly to unlock this question.", ShadowToast.getTextOfLatestToast());
		
		next = tap(questions, 0);
		
		assertEquals(QuestionDisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Geography", next.getStringExtra("catname"));
		assertEquals(2, next.getIntExtra("chaptername", 0));
		assertEquals(0, next.getIntExtra("questionindex", -1));
	}
	
	@Test
	public void infoImageOpensTheHelpPage() {
		GKCategoryListActivity categories = launch(GKCategoryListActivity.class, null);
		Intent next;
		
		// The info image's click goes to openInfoPage with the help URL this screen gives.
		categories.findViewById(R.id.pp_info).performClick();
		next = shadowOf(categories).getNextStartedActivity();
		
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("https://info.example/index.html", next.getDataString());
	}
	
	@Test
	public void backAsksToRateUntilNever() {
		GKCategoryListActivity categories = launch(GKCategoryListActivity.class, null);
		AlertDialog dialog;
		
		categories.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		
		assertTrue(dialog.isShowing());
		assertFalse(categories.isFinishing());
		
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// AlertDialog hands button clicks on through the main looper, so idling it runs
		// setShowNever and finish before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		
		assertTrue(categories.isFinishing());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("generalknowledge", 0).getBoolean("shownever", false));
		
		// Clears the last dialog so the null check below sees only the new launch; the saved key
		// stays, because preferences belong to the application.
		ShadowAlertDialog.reset();
		categories = launch(GKCategoryListActivity.class, null);
		categories.onBackPressed();
		
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With the key set, Back goes straight to the plain Activity Back, which finishes.
		assertTrue(categories.isFinishing());
	}
	
	@Test
	public void rateSavesTheKeyAndOpensTheStorePage() {
		GKCategoryListActivity categories = launch(GKCategoryListActivity.class, null);
		
		categories.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		
		assertEquals("market://details?id=com.evvadex.apps.general.knowledge", shadowOf(categories).getNextStartedActivity().getDataString());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("generalknowledge", 0).getBoolean("shownever", false));
	}
}
