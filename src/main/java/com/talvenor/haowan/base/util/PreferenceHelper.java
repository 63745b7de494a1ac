/*
 * Reads the stored login flag from the app-wide preferences file; a missing key reads as false.
 */
package com.talvenor.haowan.base.util;

import com.talvenor.haowan.acitivty.AppInitializer;

public class PreferenceHelper {

	/** 保存的登录标记；应用内没有登录入口，所以默认是游客 */
	public static boolean isLoggedIn() {
		return PrefsUtils.getPreferences(AppInitializer.getContext()).getBoolean("is_logged_in", false);
	}
}
