/*
 * Returns null for both preference hooks, which BaseAdActivity's Back check reads as no rate
 * prompt.
 */
package quiz.base;

/**
 * A screen past the first one: it has the ads but no rate prompt, so Back leaves at once.
 */
public abstract class BaseListActivity extends BaseAdActivity {
	
	@Override
	protected String getPreferenceName() {
		return null;
	}
	
	@Override
	protected String getShowNeverKey() {
		return null;
	}
}
