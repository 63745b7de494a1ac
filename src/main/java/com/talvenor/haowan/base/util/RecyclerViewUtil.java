/*
 * Finds which child of a RecyclerView straddles the list's middle, horizontally or vertically,
 * using on-screen coordinates from getLocationOnScreen for both the list and each child. The find
 * and position methods walk attached children in getChildAt order and stop at the first one
 * accepted by isHorizontallyCentered or isVerticallyCentered. Those checks compare the child's
 * span with the list's center line.
 */
package com.talvenor.haowan.base.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 找到处于中心位置的View
 */
public class RecyclerViewUtil {
	/*------------------------------------水平----------------------------------------*/
	/**
	 * 获取在水平中心位置的子view
	 * 
	 * @return 如果没有view则返回null
	 */
	public static View findHorizontalCenterChild(RecyclerView recyclerView) {
		int count = recyclerView.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = recyclerView.getChildAt(i);
				if (isHorizontallyCentered(recyclerView, view)) {
					return view;
				}
			}
		}
		return null;
	}

	/**
	 * 获取在水平中心位置的子view的位置
	 * 
	 * @return 如果没有则返回子view数量
	 */
	public static int getHorizontalCenterPosition(RecyclerView recyclerView) {
		int count = recyclerView.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = recyclerView.getChildAt(i);
				if (isHorizontallyCentered(recyclerView, view)) {
					// Passes the matched child to the RecyclerView's c method and returns its
					// result; when no child matches, the child count is returned instead, which is
					// 0 for an empty list.
					return recyclerView.c(view);
				}
			}
			return count;
		}
		return count;
	}

	/**
	 * 是否在水平中心位置的子view
	 */
	public static boolean isHorizontallyCentered(RecyclerView recyclerView,
			View centerView) {
		int itemCount = recyclerView.getChildCount();
		int[] recyclerViewLocationOnScreen = new int[2];
		int[] centerViewLocationOnScreen = new int[2];
		recyclerView.getLocationOnScreen(recyclerViewLocationOnScreen);
		// The center line is in screen pixels, and width / 2 truncates, so a list 1081 pixels wide
		// at x = 0 puts the line at 540.
		int recyclerViewCenterX = recyclerViewLocationOnScreen[0]
				+ recyclerView.getWidth() / 2;
		// The test is inclusive at both edges. With the line at 540, a child at x = 500 that is
		// 100 wide spans 500 to 600 and matches. Two children meeting exactly at 540 both match,
		// so the first in child order wins.
		if (itemCount > 0) {
			centerView.getLocationOnScreen(centerViewLocationOnScreen);

			if (//中心view的X坐标比中心线小并且中心View的X坐标+中心view的宽比中心线大就是中心view
			centerViewLocationOnScreen[0] <= recyclerViewCenterX
					&& centerViewLocationOnScreen[0] + centerView.getWidth() >= recyclerViewCenterX) {
				return true;
			}
		}
		return false;
	}

	/*------------------------------------垂直----------------------------------------*/
	/**
	 * 获取在垂直中心位置的子view
	 * 
	 * @return 如果没有view则返回null
	 */
	public static View findVerticalCenterChild(RecyclerView recyclerView) {
		int count = recyclerView.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = recyclerView.getChildAt(i);
				if (isVerticallyCentered(recyclerView, view)) {
					return view;
				}
			}
		}
		return null;
	}

	/**
	 * 获取在垂直中心位置的子view的位置
	 * 
	 * @return 如果没有则返回子view数量
	 */
	public static int getVerticalCenterPosition(RecyclerView recyclerView) {
		int count = recyclerView.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = recyclerView.getChildAt(i);
				if (isVerticallyCentered(recyclerView, view)) {
					return recyclerView.c(view);
				}
			}
			return count;
		}
		return count;
	}

	/**
	 * 是否在垂直中心位置的子view
	 */
	public static boolean isVerticallyCentered(RecyclerView recyclerView,
			View centerView) {
		int itemCount = recyclerView.getChildCount();
		int[] recyclerViewLocationOnScreen = new int[2];
		int[] centerViewLocationOnScreen = new int[2];
		recyclerView.getLocationOnScreen(recyclerViewLocationOnScreen);
		// Runs the same test on the Y axis; getLocationOnScreen puts Y in index 1, and the line
		// sits at top + height / 2.
		int recyclerViewCenterY = recyclerViewLocationOnScreen[1]
				+ recyclerView.getHeight() / 2;
		if (itemCount > 0) {
			centerView.getLocationOnScreen(centerViewLocationOnScreen);
			if (//中心view的Y坐标比中心线小并且中心View的Y坐标+中心view的高比中心线大就是中心view
			centerViewLocationOnScreen[1] <= recyclerViewCenterY 
					&& centerViewLocationOnScreen[1] + centerView.getHeight() >= recyclerViewCenterY) {
				return true;
			}
		}
		return false;
	}
}
