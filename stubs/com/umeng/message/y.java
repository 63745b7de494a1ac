/*
 * Stand-in for the umeng push message handler: subclasses handle a message handed to them.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class y {
	/** Handles a message. */
	public void a(Context context, com.umeng.message.a.a message) {
		Log.i("umeng.push", "message " + message.n);
	}
}
