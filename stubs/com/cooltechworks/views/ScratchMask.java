// Stand-in for the cooltechworks scratch-views library: the grey cover both scratch views share.
// The cover is a grid of cells; a finger clears the cells under it, and once REVEAL_PERCENT of
// them are cleared the whole card shows.
package com.cooltechworks.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

class ScratchMask {
	static final int GRID = 20;
	static final float REVEAL_PERCENT = 0.5f;

	private final boolean[] cleared = new boolean[GRID * GRID];
	private final Paint paint = new Paint();
	private int clearedCount;
	private boolean revealed;
	private float lastX, lastY;

	ScratchMask() {
		paint.setColor(Color.LTGRAY);
	}

	float percent() {
		return clearedCount / (float) (GRID * GRID);
	}

	/** Shows the card; true only the first time. */
	boolean reveal() {
		if (revealed) {
			return false;
		}
		revealed = true;
		return true;
	}

	void draw(View view, Canvas canvas) {
		if (revealed) {
			return;
		}
		float cw = view.getWidth() / (float) GRID, ch = view.getHeight() / (float) GRID;
		for (int i = 0; i < cleared.length; i++) {
			if (!cleared[i]) {
				float x = (i % GRID) * cw, y = (i / GRID) * ch;
				canvas.drawRect(x, y, x + cw + 1, y + ch + 1, paint);
			}
		}
	}

	/** Clears the cells the touch passes over; true when this touch reveals the card. */
	boolean touch(View view, MotionEvent event) {
		if (revealed || view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = x;
			lastY = y;
		}
		float radius = 24 * view.getResources().getDisplayMetrics().density;
		float step = Math.min(view.getWidth(), view.getHeight()) / (float) GRID / 2;
		int steps = Math.max(1, (int) (Math.hypot(x - lastX, y - lastY) / step));
		for (int s = 1; s <= steps; s++) {
			clear(view, lastX + (x - lastX) * s / steps, lastY + (y - lastY) * s / steps, radius);
		}
		lastX = x;
		lastY = y;
		view.invalidate();
		return percent() >= REVEAL_PERCENT && reveal();
	}

	private void clear(View view, float x, float y, float radius) {
		float cw = view.getWidth() / (float) GRID, ch = view.getHeight() / (float) GRID;
		for (int i = 0; i < cleared.length; i++) {
			if (!cleared[i] && Math.hypot((i % GRID + 0.5f) * cw - x, (i / GRID + 0.5f) * ch - y) <= radius) {
				cleared[i] = true;
				clearedCount++;
			}
		}
	}
}
