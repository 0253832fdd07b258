/*
 * Declares the callbacks a ViewPager uses to create, match and remove page views. getCount bounds
 * the positions, and instantiateItem builds the page for a position and returns a key object.
 * isViewFromObject decides whether a view belongs to that key, and destroyItem drops it again.
 * saveState and restoreState carry adapter state. getItemPosition, getPageWidth and setPrimaryItem
 * have default bodies, and every other callback must be implemented.
 */
package androidx.viewpager.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each ViewGroup callback casts its parent to View and forwards it to its deprecated View-typed
 * overload. Subclasses therefore implement those overloads instead of the ViewGroup versions.
 */
public abstract class PagerAdapter {
	
	public void destroyItem(ViewGroup parent, int position, Object object) {
		destroyItem((View)parent, position, object);
	}
	
	@Deprecated
	public abstract void destroyItem(View parent, int position, Object object);
	
	public void finishUpdate(ViewGroup parent) {
		finishUpdate((View)parent);
	}
	
    @Deprecated
    public abstract void finishUpdate(View parent);
	
	public abstract int getCount();
	
	public int getItemPosition(Object object) {
	    return -1;
	}
	
	/**
	 * Gives a width of 1 for every position; QuestionPagerAdapter keeps this default.
	 */
	public float getPageWidth(int position) {
	    return 1.f;
	}
	
	public Object instantiateItem(ViewGroup parent, int position) {
		return instantiateItem((View)parent, position);
	}
	
    @Deprecated
    public abstract Object instantiateItem(View parent, int position);
    
	public abstract boolean isViewFromObject(View v, Object o);
	
	public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader);
	
	public abstract Parcelable saveState();
	
	public void setPrimaryItem(ViewGroup parent, int position, Object object) {
	    setPrimaryItem((View)parent, position, object);
	}
	
	/**
	 * Unlike the other View-typed overloads this one has an empty body, so a subclass may leave it
	 * out.
	 */
	@Deprecated
	public void setPrimaryItem(View parent, int position, Object object) {}
	
	void setViewPagerObserver(DataSetObserver observer)
	{
		synchronized (this) {
            
        }
	}
	
	public void startUpdate(ViewGroup parent) {
	    startUpdate((View)parent);
	}
	
    @Deprecated
    public abstract void startUpdate(View parent);
	
	public PagerAdapter() {
	    super();
	}
}
