package com.talvenor.haowan.acitivty;

import android.content.Context;
import android.widget.Toast;

class PushMessageHandler extends com.umeng.message.y {
	final AppInitializer appInitializer;

	PushMessageHandler(AppInitializer paramAppInitializer) {
		this.appInitializer = paramAppInitializer;
	} // end PushMessageHandler(AppInitializer paramAppInitializer)

	@Override
	public void a(Context paramContext, com.umeng.message.a.a paramMessage) {
		// Shows field n of each incoming message as a long toast; the handler keeps no state.
		Toast.makeText(paramContext, paramMessage.n, Toast.LENGTH_LONG).show();
	} // end a(Context paramContext, com.umeng.message.a.a paramMessage)
}
