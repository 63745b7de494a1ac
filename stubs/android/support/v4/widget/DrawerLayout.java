/*
 * Stand-in for the Android support library's DrawerLayout: a FrameLayout whose children with a horizontal
 * layout_gravity are drawers; b() closes them.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** closeDrawers */
	public void b() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
			if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0) {
				child.setVisibility(View.GONE);
			}
		}
	}
}
