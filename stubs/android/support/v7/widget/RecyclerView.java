/*
 * Stand-in for the Android support library's RecyclerView: a FrameLayout whose children stand at their positions.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** getChildLayoutPosition */
	public int c(View child) {
		return indexOfChild(child);
	}
}
