/*
 * Stand-in for the umeng analytics configuration: only logs what it is given.
 */
package com.umeng.analytics;

import android.util.Log;

public class a {
	/** Switches the agent's debug log. */
	public static void a(boolean enabled) {
		Log.i("umeng.analytics", "debug log: " + enabled);
	}
}
