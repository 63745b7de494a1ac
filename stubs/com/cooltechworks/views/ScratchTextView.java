// Stand-in for the cooltechworks scratch-views library: a text under a scratch-off cover.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {
	private final ScratchMask mask = new ScratchMask();
	private h listener;

	public ScratchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRevealListener(h listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cover clears whole grid cells, while the library erases along the finger's exact
		// path.
		mask.draw(this, canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mask.touch(this, event) && listener != null) {
			listener.a(this);
		}
		return true;
	}
}
