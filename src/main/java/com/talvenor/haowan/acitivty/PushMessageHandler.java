/*
 * Push message handler that shows the received message's n field as a long toast, using the
 * context passed in rather than the stored initializer.
 */
package com.talvenor.haowan.acitivty;

import android.content.Context;
import android.widget.Toast;

class PushMessageHandler extends com.umeng.message.y {
	final AppInitializer appInitializer;

	PushMessageHandler(AppInitializer appInitializer) {
		this.appInitializer = appInitializer;
	}

	@Override
	public void a(Context context, com.umeng.message.a.a message) {
		Toast.makeText(context, message.n, Toast.LENGTH_LONG).show();
	}
}
