/*
 * Replaces Back only: a positive pageChangeCount sends finish through showInterstitial, and
 * otherwise BaseListActivity's plain Back runs.
 */
package quiz.base;

/**
 * The question screen: after the user has paged at least once, Back shows the interstitial and
 * leaves when it closes.
 */
public abstract class BaseQuestionActivity extends BaseListActivity {
	
	/**
	 * Counted up by the subclass on each page change.
	 */
	protected int pageChangeCount = 0;
	
	@Override
	public void onBackPressed() {
		if (pageChangeCount > 0) {
			// With no loaded ad the step runs at once, so Back still leaves.
			showInterstitial(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			});
		} else {
			super.onBackPressed();
		}
	}
}
