// Stand-in for ExoPlayer's verbose logging switch.
package com.google.android.exoplayer.util;

import android.util.Log;

public final class ai {
	private static volatile boolean enableAllTags;

	/** Switches verbose logging of all tags. */
	public static void a(boolean enable) {
		Log.d("ExoPlayer", "verbose logging " + enable);
		enableAllTags = enable;
	}

	public static boolean areAllTagsEnabled() {
		return enableAllTags;
	}
}
