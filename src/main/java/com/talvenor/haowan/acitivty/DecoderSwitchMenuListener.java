/*
 * Popup-menu handler that passes false to the player library's ai.a for item id 0 and true for any
 * other id, and always reports the click as handled.
 */
package com.talvenor.haowan.acitivty;

import android.view.MenuItem;
import android.widget.PopupMenu;

class DecoderSwitchMenuListener implements PopupMenu.OnMenuItemClickListener {
	final ExoPlayerActivity activity;

	DecoderSwitchMenuListener(ExoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 0) {
			com.google.android.exoplayer.util.ai.a(false);
		} else {
			com.google.android.exoplayer.util.ai.a(true);
		}
		return true;
	}
}
