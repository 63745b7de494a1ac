/*
 * Stand-in for the umeng analytics agent: records nothing and sends nothing, it only logs what it is given.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class e {
	private static final String TAG = "umeng.analytics";

	/** Sets a named value for later reports. */
	public static void a(String key, String value) {
		Log.i(TAG, "value " + key + "=" + value);
	}

	/** Switches crash reporting. */
	public static void a(boolean enabled) {
		Log.i(TAG, "catch uncaught exceptions: " + enabled);
	}

	/** onResume of a context. */
	public static void c(Context context) {
		Log.i(TAG, "resume " + context);
	}

	/** onPause / kill of a context. */
	public static void d(Context context) {
		Log.i(TAG, "kill " + context);
	}

	/** Reports an event with its values. */
	public static void a(Context context, String eventId, Map<String, String> values) {
		Log.i(TAG, "event " + eventId + " " + values);
	}

	/** onPageStart */
	public static void a(String page) {
		Log.i(TAG, "page start " + page);
	}

	/** onPageEnd */
	public static void b(String page) {
		Log.i(TAG, "page end " + page);
	}

	/** Ends the session. */
	public static void b() {
		Log.i(TAG, "session end");
	}
}
