/*
 * Stand-in for the Android support library's PagerAdapter: supplies the pages of a ViewPager.
 */
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/** Adds the page for the position to the container and returns its key object. */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	/** Removes the page for the position from the container. */
	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem");
	}

	public CharSequence getPageTitle(int position) {
		return null;
	}

	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}

	void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
