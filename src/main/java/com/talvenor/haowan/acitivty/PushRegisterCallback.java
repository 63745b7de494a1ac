/*
 * Push registration callback that only logs the device token it receives, under the tag umeng.
 */
package com.talvenor.haowan.acitivty;

import com.talvenor.haowan.base.log.Logger;
import com.umeng.message.a_2;

class PushRegisterCallback implements a_2 {
	final AppInitializer appInitializer;

	PushRegisterCallback(AppInitializer appInitializer) {
		this.appInitializer = appInitializer;
	}

	@Override
	public void a(String deviceToken) {
		Logger.debug("umeng", "友盟推送注册成功：" + deviceToken);
	}
}
