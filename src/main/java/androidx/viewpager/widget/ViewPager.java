/*
 * Both setAdapter and setCurrentItem go through showPage, which brackets the adapter's
 * destroyItem, instantiateItem and setPrimaryItem calls between startUpdate and finishUpdate.
 * currentItem and currentPage are the only state kept between calls. Of the listener's methods
 * only onPageSelected is called, and only from setCurrentItem, so setAdapter moves to item 0
 * without telling it.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows the adapter's page at the current item, one page at a time. Pages change only through
 * setCurrentItem: the page left is destroyed, the new one built, and the listener's onPageSelected is told.
 */
public class ViewPager extends FrameLayout {
	
	public interface OnPageChangeListener {
		
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
		
		void onPageSelected(int position);
		
		void onPageScrollStateChanged(int state);
	}
	
	private PagerAdapter adapter = null;
	
	private OnPageChangeListener listener = null;
	
	private int currentItem = 0;
	
	/**
	 * The object instantiateItem returned for currentItem, handed back to destroyItem on the next
	 * change; null before any page is built or when the adapter is empty.
	 */
	private Object currentPage = null;
	
	public ViewPager(Context context) {
		super(context);
	}
	
	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void showPage(int item) {
		adapter.startUpdate(this);
		
		if (currentPage != null) {
			adapter.destroyItem(this, currentItem, currentPage);
			
			currentPage = null;
		}
		
		// Set even when no page is built, so an empty adapter still leaves currentItem at 0.
		currentItem = item;
		
		if (item < adapter.getCount()) {
			currentPage = adapter.instantiateItem(this, item);
			
			adapter.setPrimaryItem(this, item, currentPage);
		}
		
		adapter.finishUpdate(this);
	}
	
	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		
		showPage(0);
	}
	
	public int getCurrentItem() {
		return currentItem;
	}
	
	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}
	
	/**
	 * Pages are swapped at once, so smoothScroll changes nothing.
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		// With 5 pages and currentItem 2, both setCurrentItem(2) and setCurrentItem(5) return
		// here: the shown page is not rebuilt and the listener hears nothing.
		if (adapter == null || item == currentItem || item < 0 || item >= adapter.getCount()) {
			return;
		}
		
		showPage(item);
		
		if (listener != null) {
			listener.onPageSelected(item);
		}
	}
	
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}
}
