/*
 * Renders lyrics as a column centred on the current line, with up to three lines above and below.
 * updateProgress asks the parser for the line at the given time, then redraws. onDraw paints each
 * line grey and repaints the current line in the highlight colour, clipped to the width already
 * sung. The map and the parser are set separately; nothing draws or handles taps unless blLrc is
 * true.
 */
package com.talvenor.haowan.base.widget.lyrics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.TreeMap;

/**
 * 多行 KSC 歌词：当前行居中并按逐字时长高亮，上下各显示几行。
 */
public class KscManyLineLyricsView extends View {

    /** Told of a tap on the lyrics, with the progress (ms) shown. */
    public interface OnLrcClickListener {
        void onLrcClick(int progress);
    }

    private static final int SIDE_LINES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LyricsParser kscLyricsParser;
    private TreeMap<Integer, LyricsLine> lyricsLineTreeMap;
    /**
     * While false, onDraw draws nothing and taps go to the default handling.
     */
    private boolean blLrc;
    private int duration;
    private int progress;
    private int curLine = -1;
    private OnLrcClickListener onLrcClickListener;

    public KscManyLineLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp converted with the scaled density, so the size follows the user's font scale.
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.LEFT);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setKscLyricsParser(LyricsParser kscLyricsParser) {
        this.kscLyricsParser = kscLyricsParser;
    }

    public void setLyricsLineTreeMap(TreeMap<Integer, LyricsLine> lyricsLineTreeMap) {
        this.lyricsLineTreeMap = lyricsLineTreeMap;
        // New lyrics reset the position to the top until the next updateProgress.
        curLine = -1;
        progress = 0;
    }

    public boolean isBlLrc() {
        return blLrc;
    }

    public void setBlLrc(boolean blLrc) {
        this.blLrc = blLrc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnLrcClickListener(OnLrcClickListener onLrcClickListener) {
        this.onLrcClickListener = onLrcClickListener;
    }

    /** Moves the highlight to the line and word sung at progress (ms). */
    public void updateProgress(int progress) {
        this.progress = progress;
        if (kscLyricsParser != null) {
            curLine = kscLyricsParser.getLineNumber(this.progress);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!blLrc || onLrcClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Reports the current progress, not a time taken from where the tap landed.
            onLrcClickListener.onLrcClick(progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!blLrc || lyricsLineTreeMap == null || lyricsLineTreeMap.isEmpty()) {
            return;
        }
        float lineHeight = paint.getTextSize() * 1.8f;
        float centerY = getHeight() / 2f;
        int line = Math.max(curLine, 0);
        for (int i = line - SIDE_LINES; i <= line + SIDE_LINES; i++) {
            // Keys past either end of the map return null and are skipped.
            LyricsLine lyricsLine = lyricsLineTreeMap.get(i);
            if (lyricsLine == null) {
                continue;
            }
            String text = lyricsLine.getLineLyrics();
            float x = (getWidth() - paint.measureText(text)) / 2f;
            // Rows step by 1.8 times the text size: at size 40, the next line sits 72 px below the
            // centre.
            float y = centerY + (i - line) * lineHeight;
            canvas.drawText(text, x, y, paint);
            if (i == curLine) {
                canvas.save();
                // Clipping to the sung width makes the highlight grow left to right over the grey
                // text.
                canvas.clipRect(x, y - lineHeight, x + sungWidth(lyricsLine), y + lineHeight);
                canvas.drawText(text, x, y, highlightPaint);
                canvas.restore();
            }
        }
    }

    /** Width of the part of the line already sung, word by word. */
    private float sungWidth(LyricsLine line) {
        float width = 0;
        int time = line.getStartTime();
        String[] words = line.getLyricsWords();
        int[] intervals = line.getWordsDisInterval();
        // Progress 1500, start 1000, intervals 300 and 400: the first word counts fully (1300 ≤
        // 1500) and the second counts 200/400. A zero interval counts as fully sung.
        for (int i = 0; i < words.length && progress > time; i++) {
            float wordWidth = paint.measureText(words[i]);
            width += progress >= time + intervals[i] ? wordWidth : wordWidth * (progress - time) / intervals[i];
            time += intervals[i];
        }
        return width;
    }
}
