// Stand-in for the DanmakuFlameMaster library: a view drawing the added danmaku scrolling right to left.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.ac;
import master.flame.danmaku.a.w;
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.c;
import master.flame.danmaku.danmaku.model.e;
import master.flame.danmaku.danmaku.model.android.f;

public class DanmakuView extends View {
	/** Time a danmaku takes to cross the view. */
	private static final long DURATION = 4000;

	private static class Entry {
		final c danmaku;
		final int seq;
		Layout layout;
		boolean shown;

		Entry(c danmaku, int seq) {
			this.danmaku = danmaku;
			this.seq = seq;
		}
	}

	private final List<Entry> entries = new ArrayList<>();
	private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	private final e timer = new e();
	private int added;
	private long startTime;
	private volatile boolean started;
	private w callback;
	private ac clickListener;
	private master.flame.danmaku.danmaku.model.android.c proxy;

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(w callback) {
		this.callback = callback;
	}

	public void setOnDanmakuClickListener(ac listener) {
		this.clickListener = listener;
	}

	/** Takes the parser's danmaku, then reports prepared to the callback on the main thread. */
	public void prepare(a_2 parser, master.flame.danmaku.danmaku.model.android.c proxy) {
		this.proxy = proxy;
		for (c d : parser.getDanmakus().getCollection())
			addDanmaku(d);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (callback != null)
				callback.b();
		});
	}

	/** Starts the clock and the drawing. */
	public void e() {
		startTime = SystemClock.uptimeMillis();
		started = true;
		postInvalidate();
	}

	/** The view's time in ms since start; 0 before start. */
	public long getCurrentTime() {
		return started ? SystemClock.uptimeMillis() - startTime : 0;
	}

	/** Adds a danmaku from any thread. */
	public void addDanmaku(c danmaku) {
		synchronized (entries) {
			entries.add(new Entry(danmaku, added++));
		}
		if (proxy != null)
			proxy.a(danmaku, Looper.myLooper() != Looper.getMainLooper());
		postInvalidate();
	}

	/** Redraws one danmaku, measured again from its current text. */
	public void a(c danmaku, boolean remeasure) {
		synchronized (entries) {
			for (Entry en : entries)
				if (en.danmaku == danmaku)
					en.layout = null;
		}
		postInvalidate();
	}

	/** Stops drawing and lets every danmaku go. */
	public void release() {
		started = false;
		synchronized (entries) {
			for (Entry en : entries)
				if (proxy != null)
					proxy.a(en.danmaku);
			entries.clear();
		}
	}

	private Layout layoutOf(Entry en) {
		paint.setTextSize(en.danmaku.textSize);
		paint.setColor(en.danmaku.textColor);
		if (en.layout == null) {
			CharSequence text = en.danmaku.b_3;
			int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint)) + 1;
			en.layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		}
		return en.layout;
	}

	/** Left and top of the danmaku at time now, or null when it is not on screen. */
	private float[] positionOf(Entry en, long now) {
		long t = now - en.danmaku.time;
		if (!started || t < 0 || t >= DURATION)
			return null;
		Layout layout = layoutOf(en);
		float rowHeight = paint.getFontSpacing();
		int rows = Math.max(1, (int) (getHeight() / rowHeight));
		float x = getWidth() - (getWidth() + layout.getWidth()) * t / (float) DURATION;
		return new float[] { x, (en.seq % rows) * rowHeight };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!started)
			return;
		long now = getCurrentTime();
		timer.update(now);
		if (callback != null)
			callback.a(timer);
		List<Entry> shown = new ArrayList<>();
		boolean moving = false;
		synchronized (entries) {
			for (int i = entries.size() - 1; i >= 0; i--) {
				Entry en = entries.get(i);
				float[] pos = positionOf(en, now);
				if (pos != null) {
					canvas.save();
					canvas.translate(pos[0], pos[1]);
					en.layout.draw(canvas);
					canvas.restore();
					if (!en.shown)
						shown.add(en);
					en.shown = true;
					moving = true;
				} else if (now < en.danmaku.time) {
					moving = true;
				} else {
					entries.remove(i);
					if (proxy != null)
						proxy.a(en.danmaku);
				}
			}
		}
		for (Entry en : shown)
			if (callback != null)
				callback.a(en.danmaku);
		if (moving)
			postInvalidateOnAnimation();
	}

	/** A tap on danmaku goes to the click listener; other taps pass to the views below. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		f hits = new f();
		long now = getCurrentTime();
		synchronized (entries) {
			for (Entry en : entries) {
				float[] pos = positionOf(en, now);
				if (pos != null && event.getX() >= pos[0] && event.getX() < pos[0] + en.layout.getWidth()
						&& event.getY() >= pos[1] && event.getY() < pos[1] + en.layout.getHeight())
					hits.getCollection().add(en.danmaku);
			}
		}
		if (hits.a() == 0)
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
			clickListener.a(hits);
			clickListener.a(hits.getCollection().get(hits.a() - 1));
		}
		return true;
	}
}
