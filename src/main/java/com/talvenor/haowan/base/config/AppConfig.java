package com.talvenor.haowan.base.config;

import android.content.Context;

import com.talvenor.haowan.acitivty.AppInitializer;

import java.io.File;

public class AppConfig {

	/** Where downloads, image caches and spider results go: under the app's external cache. */
	public static final String DEFAULT_PATH = defaultPath();

	private static String defaultPath() {
		Context context = AppInitializer.getContext();
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, "haowan").getPath();
	}
}
