/*
 * Message handler for the info-flow web page. A message with what equal to 1 restores the saved
 * scroll position, 2 scrolls the web view back to the top, and any other value is ignored.
 */
package com.talvenor.haowan.acitivty;

import android.os.Handler;
import android.os.Message;

import com.talvenor.haowan.base.log.Logger;

class InfoFlowHandler extends Handler {
	final InfoFlowWebActivity activity;

	InfoFlowHandler(InfoFlowWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 1:
			// restore the saved scroll position if there is one
			if ((activity.scrollX > 0) || (activity.scrollY > 0)) {
				activity.restoreScrollPosition();
				Logger.debug("private Handler handler = new Handler() {   if (infoItem.getPostX() > 0 || infoItem.getPostY() > 0)");
			}
			break;
		case 2:
			activity.webView.scrollTo(0, 0);
		}
	}
}
