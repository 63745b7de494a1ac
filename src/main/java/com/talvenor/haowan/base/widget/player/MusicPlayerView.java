/*
 * Draws a grey ring with a red arc for progress over max, and a circular cover clipped inside the
 * ring and rotated by the current angle. start posts a ticker every 50 ms that turns the disc and
 * adds elapsed time. Each full second adds one to progress until it reaches max. stop and
 * detaching remove the ticker.
 */
package com.talvenor.haowan.base.widget.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 唱片式播放器：圆形封面播放时旋转，外圈显示进度（秒）。播放时每秒自行前进一秒。
 */
public class MusicPlayerView extends View {
    private static final int FRAME_MS = 50;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF ringRect = new RectF();
    private Drawable cover;
    private float angle;
    private int max;
    private int progress;
    /**
     * Milliseconds since the last progress step; setProgress resets it, so the next step comes a
     * full second later.
     */
    private int elapsedMs;
    /**
     * Guards start, so repeated calls do not post a second ticker.
     */
    private boolean rotating;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // At 1.5 degrees per 50 ms frame, the disc turns 30 degrees a second, a full turn
            // every 12 s.
            angle = (angle + 1.5f) % 360;
            elapsedMs += FRAME_MS;
            if (elapsedMs >= 1000) {
                // Subtracting instead of zeroing keeps any time past 1000 ms for the next second.
                elapsedMs -= 1000;
                if (progress < max) {
                    progress++;
                }
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public void setCoverDrawable(int resId) {
        // A resource id of 0 clears the cover.
        cover = resId == 0 ? null : getResources().getDrawable(resId, null);
        invalidate();
    }

    /** Starts spinning the disc and advancing the progress. */
    public void start() {
        if (!rotating) {
            rotating = true;
            postDelayed(ticker, FRAME_MS);
        }
    }

    public void stop() {
        rotating = false;
        removeCallbacks(ticker);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        elapsedMs = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Insets by the stroke width so the ring stays inside the view; a view too small draws
        // nothing.
        float radius = Math.min(cx, cy) - stroke;
        if (radius <= 0) {
            return;
        }
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ringRect, ringPaint);
        if (max > 0) {
            // The sweep starts at 12 o'clock: progress 30 of 120 draws 90 degrees clockwise, and
            // progress above max draws the full ring.
            canvas.drawArc(ringRect, -90, 360f * Math.min(progress, max) / max, false, progressPaint);
        }
        if (cover != null) {
            // Leaves two stroke widths between the cover edge and the ring.
            float inner = radius - 2 * stroke;
            canvas.save();
            clipPath.reset();
            clipPath.addCircle(cx, cy, inner, Path.Direction.CW);
            canvas.clipPath(clipPath);
            canvas.rotate(angle, cx, cy);
            cover.setBounds((int) (cx - inner), (int) (cy - inner), (int) (cx + inner), (int) (cy + inner));
            cover.draw(canvas);
            canvas.restore();
        }
    }
}
