/*
 * Holds the size settings for a switch. create converts the dp defaults to pixels with the screen
 * density, and setters override them. Derived getters fill in unset values: thumb height falls
 * back to thumb width, and corner radius to half the thumb height. The background insets also give
 * the extra right and bottom space and the negated clip offsets.
 */
package com.talvenor.haowan.base.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * CommonSwitchButton 的尺寸与图形：滑块大小、边距、轨道比例、圆角、背景留白和三个 Drawable。
 * 正边距把轨道缩进背景，负边距把背景缩进视图。
 */
public class SwitchMetrics {

	private Drawable onDrawable, offDrawable, thumbDrawable;
	/**
	 * Thumb width from the dp default at create time; it is kept when setThumbWidth changes
	 * thumbWidth.
	 */
	private int defaultThumbWidth;
	private int thumbWidth;
	/** 小于等于 0 时与滑块宽度相同 */
	private int thumbHeight = -1;
	private int marginTop, marginBottom, marginLeft, marginRight;
	private float trackRatio = SwitchDefaults.DEFAULT_TRACK_RATIO;
	private boolean defaultChecked = SwitchDefaults.DEFAULT_CHECKED;
	/** 小于 0 时取滑块高度的一半 */
	private float cornerRadius = -1;
	private final Rect backgroundInsets = new Rect();

	public static SwitchMetrics create(float density) {
		SwitchMetrics metrics = new SwitchMetrics();
		// Truncates to whole pixels: density 2.75 gives 24 * 2.75 = 66 px, and the 2 dp margin
		// gives 5 px.
		metrics.defaultThumbWidth = (int) (SwitchDefaults.DEFAULT_THUMB_SIZE_DP * density);
		metrics.thumbWidth = metrics.defaultThumbWidth;
		int margin = (int) (SwitchDefaults.DEFAULT_MARGIN_DP * density);
		metrics.setMargins(margin, margin, margin, margin);
		return metrics;
	}

	public int getDefaultThumbWidth() {
		return defaultThumbWidth;
	}

	public int getThumbWidth() {
		return thumbWidth;
	}

	/**
	 * Unlike setThumbSize, this stores any value, including 0 or negative.
	 */
	public void setThumbWidth(int thumbWidth) {
		this.thumbWidth = thumbWidth;
	}

	public int getThumbHeight() {
		// With thumbHeight left at -1 and a width of 66, the height is 66.
		return thumbHeight > 0 ? thumbHeight : thumbWidth;
	}

	/** 小于等于 0 的值保持原尺寸 */
	public void setThumbSize(int width, int height) {
		if (width > 0)
			thumbWidth = width;
		if (height > 0)
			thumbHeight = height;
	}

	public void setMargins(int top, int bottom, int left, int right) {
		marginTop = top;
		marginBottom = bottom;
		marginLeft = left;
		marginRight = right;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public float getTrackRatio() {
		return trackRatio;
	}

	public void setTrackRatio(float trackRatio) {
		this.trackRatio = trackRatio;
	}

	public boolean isDefaultChecked() {
		return defaultChecked;
	}

	public void setDefaultChecked(boolean defaultChecked) {
		this.defaultChecked = defaultChecked;
	}

	public float getCornerRadius() {
		// Example: a 66 x 66 thumb with no radius set gives 33.
		return cornerRadius >= 0 ? cornerRadius : getThumbHeight() / 2f;
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public void setBackgroundPadding(int left, int top, int right, int bottom) {
		backgroundInsets.set(left, top, right, bottom);
	}

	public Rect getBackgroundInsets() {
		// Returns the live Rect, so a caller that changes it changes these metrics.
		return backgroundInsets;
	}

	/** 左右留白之和：背景与轨道的右边因此内缩 */
	public int getRightInset() {
		return backgroundInsets.left + backgroundInsets.right;
	}

	public int getBottomInset() {
		return backgroundInsets.top + backgroundInsets.bottom;
	}

	/** 只有设置了背景留白时，才需要裁剪到视图之外绘制 */
	public boolean isClipEnabled() {
		return getRightInset() != 0 || getBottomInset() != 0;
	}

	/**
	 * Returns the left inset negated: an inset of 8 gives -8.
	 */
	public int getClipInsetX() {
		return -backgroundInsets.left;
	}

	public int getClipInsetY() {
		return -backgroundInsets.top;
	}

	public Drawable getOnDrawable() {
		return onDrawable;
	}

	public void setOnDrawable(Drawable onDrawable) {
		this.onDrawable = onDrawable;
	}

	public Drawable getOffDrawable() {
		return offDrawable;
	}

	public void setOffDrawable(Drawable offDrawable) {
		this.offDrawable = offDrawable;
	}

	public Drawable getThumbDrawable() {
		return thumbDrawable;
	}

	public void setThumbDrawable(Drawable thumbDrawable) {
		this.thumbDrawable = thumbDrawable;
	}
}
