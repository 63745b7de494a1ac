/*
 * Contains two Robolectric tests. The first checks that after app start a device token is saved in
 * preferences and that the captured log names that same token and a process-start event. The
 * second hands a message to the handler and checks the latest toast.
 */
package com.talvenor.haowan.acitivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The push and analytics stand-ins as the app's start wires them. */
@RunWith(RobolectricTestRunner.class)
public class PushAnalyticsTest {

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Log entries with a null message are skipped; a match is any substring, not the whole
			// line.
			if (item.msg != null && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startRegistersPushWithDeviceTokenAndLogsAnalytics() {
		// The application (MainEntry) has run AppInitializer.init; the registration answer arrives on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		Context context = RuntimeEnvironment.getApplication();
		String token = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE).getString("device_token", null);
		assertNotNull(token);
		// Appending the stored token ties the log line to the saved value, not just to any
		// registration.
		assertTrue(logged("友盟推送注册成功：" + token));
		assertTrue(logged("event process_start"));
	}

	@Test
	public void pushMessageShowsItsTextAsToast() {
		com.umeng.message.a.a message = new com.umeng.message.a.a();
		message.n = "今天有新游戏";
		new PushMessageHandler(AppInitializer.getInstance()).a(RuntimeEnvironment.getApplication(), message);
		assertEquals("今天有新游戏", ShadowToast.getTextOfLatestToast());
	}
}
