// Stand-in for the compactcalendarview library (sundeepk): a plain month grid; swipe left/right
// changes the month, a tap on a day reports it.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Draws a seven-row month grid with weekday letters on top and weeks starting on Sunday. A
 * horizontal fling jumps one month and reports its first day through k.b, and a tap on a day
 * reports that date through k.a. Unlike the library, it marks neither today nor a selected day and
 * changes months without animation.
 */
public class CompactCalendarView extends View {
	private static final String[] WEEK = {"S", "M", "T", "W", "T", "F", "S"};

	private final Calendar month = Calendar.getInstance();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector detector;
	private k listener;

	public CompactCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		clearTime(month);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (Math.abs(vx) > Math.abs(vy)) {
					scrollMonth(vx < 0 ? 1 : -1);
					return true;
				}
				return false;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Date day = dayAt(e.getX(), e.getY());
				if (day != null && listener != null) {
					listener.a(day);
				}
				return day != null;
			}
		});
	}

	public void setListener(k listener) {
		this.listener = listener;
	}

	public Date getFirstDayOfCurrentMonth() {
		return month.getTime();
	}

	private void scrollMonth(int delta) {
		month.add(Calendar.MONTH, delta);
		invalidate();
		if (listener != null) {
			listener.b(month.getTime());
		}
	}

	/** Rows: the weekday names, then six weeks starting on Sunday. */
	private Date dayAt(float x, float y) {
		if (getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		int col = (int) (x * 7 / getWidth());
		int row = (int) (y * 7 / getHeight());
		int day = (row - 1) * 7 + col - offset() + 1;
		if (row < 1 || col > 6 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return null;
		}
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}

	private int offset() {
		return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cw = getWidth() / 7f, ch = getHeight() / 7f;
		float dy = paint.getTextSize() / 3;
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cw * (i + 0.5f), ch / 2 + dy, paint);
		}
		paint.setColor(Color.BLACK);
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= days; d++) {
			int cell = d - 1 + offset();
			canvas.drawText(String.valueOf(d), cw * (cell % 7 + 0.5f), ch * (cell / 7 + 1.5f) + dy, paint);
		}
	}
}
