/*
 * Opens the private preferences file named from the package name plus "_preferences", which the
 * other helpers share.
 */
package com.talvenor.haowan.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

	/** 应用的默认 SharedPreferences */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
	}
}
