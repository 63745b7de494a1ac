/*
 * Shows short toasts, either with a given context or with the one AppInitializer.getContext
 * supplies, and only while toastEnabled is true.
 */
package com.talvenor.haowan.base.util;

import android.content.Context;
import android.widget.Toast;

import com.talvenor.haowan.acitivty.AppInitializer;

public class ToastUtil {

	public static void showToast(Context context, String message) {
		if (toastEnabled) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(String message) {
		ToastUtil.showToast(AppInitializer.getContext(), message);
	}

	/**
	 * Starts as true, and no method in this class changes it.
	 */
	private static boolean toastEnabled = true;
}
