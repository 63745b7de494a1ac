/*
 * Holds fallback sizes, ratio, checked state, animation length and colors; the colors are parsed
 * into ARGB ints once, when the class loads.
 */
package com.talvenor.haowan.base.widget;

import android.graphics.Color;

/**
 * CommonSwitchButton 未在布局中指定属性时使用的默认值
 */
public class SwitchDefaults {
	/**
	 * Default for the float trackRatio in SwitchMetrics.
	 */
	public static final int DEFAULT_TRACK_RATIO = 2;
	public static final boolean DEFAULT_CHECKED = false;
	/** 小圆滑块的默认宽高 (dp) */
	public static final int DEFAULT_THUMB_SIZE_DP = 24;
	/** 滑块与背景之间的默认边距 (dp) */
	public static final int DEFAULT_MARGIN_DP = 2;
	/** 滑动动画的默认时长 (ms) */
	public static final int DEFAULT_DURATION = 200;

	public static final int BLUE = Color.parseColor("#FF1E88E5");
	public static final int WHITE = Color.parseColor("#FFEEEEEE");
	public static final int DARK = Color.parseColor("#FF616161");
	public static final int GREEN_COLOR = Color.parseColor("#FF43A047");
}
