/*
 * Re-applies the saved scroll position each time the web view reports a new picture. Once
 * InfoFlowTouchListener sets the loaded flag, later pictures no longer move the page.
 */
package com.talvenor.haowan.acitivty;

import android.graphics.Picture;
import android.webkit.WebView;

import com.talvenor.haowan.base.log.Logger;

class InfoFlowPictureListener implements WebView.PictureListener {
	final InfoFlowWebActivity activity;

	InfoFlowPictureListener(InfoFlowWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewPicture(WebView view, Picture picture) {
		// only restore the position while the user has not scrolled by hand
		if ((!activity.loaded) && ((activity.scrollX > 0) || (activity.scrollY > 0))) {
			// Uses the same either-coordinate-above-zero rule as the handler's message 1.
			activity.restoreScrollPosition();
			Logger.debug("public void onNewPicture(WebView arg0, Picture arg1) {if (infoItem.getPostX() > 0 || infoItem.getPostY() > 0)");
		}
	}
}
