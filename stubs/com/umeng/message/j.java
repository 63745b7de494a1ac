/*
 * Stand-in for the umeng push agent: there is no push server; enabling it makes a device token on this device
 * (kept in the app's preferences) and hands it to the registration callback. It only logs otherwise.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class j {
	private static final String TAG = "umeng.push";
	private static j instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean enabled;
	private a_2 registerCallback;

	private j(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The agent. */
	public static synchronized j a(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new j(context);
		}
		return instance;
	}

	/** Enables push. */
	public void g() {
		enabled = true;
		Log.i(TAG, "enabled");
		register();
	}

	/** Sets the registration callback. */
	public void a(a_2 callback) {
		registerCallback = callback;
		register();
	}

	/** Sets the message handler. */
	public void a(y handler) {
		Log.i(TAG, "message handler " + handler);
	}

	private void register() {
		if (!enabled || registerCallback == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
		String token = prefs.getString("device_token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("device_token", token).apply();
		}
		final a_2 callback = registerCallback;
		final String deviceToken = token;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.a(deviceToken);
			}
		});
	}
}
