/*
 * Stand-in for the Android support library's PagerAdapter: supplies the pages of a ViewPager.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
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
}
