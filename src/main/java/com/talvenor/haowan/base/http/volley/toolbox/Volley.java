/*
 * Builds the app's RequestQueue with a fixed pool of four worker threads.
 */
package com.talvenor.haowan.base.http.volley.toolbox;

import android.content.Context;

import com.talvenor.haowan.base.http.volley.RequestQueue;

public class Volley {

	private static final int THREAD_COUNT = 4;

	public static RequestQueue newRequestQueue(Context context) {
		return new RequestQueue(THREAD_COUNT);
	}
}
