package com.talvenor.haowan.acitivty;

import android.view.MenuItem;
import android.widget.PopupMenu;

class DecoderSwitchMenuListener implements PopupMenu.OnMenuItemClickListener {
	final ExoPlayerActivity activity;

	DecoderSwitchMenuListener(ExoPlayerActivity paramExoPlayerActivity) {
		this.activity = paramExoPlayerActivity;
	} // end DecoderSwitchMenuListener(ExoPlayerActivity paramExoPlayerActivity)

	@Override
	public boolean onMenuItemClick(MenuItem paramMenuItem) {
		// Item id 0 passes false to ai.a; every other id passes true.
		if (paramMenuItem.getItemId() == 0) {
			com.google.android.exoplayer.util.ai.a(false);
		}/* end if */
		else {
			com.google.android.exoplayer.util.ai.a(true);
		} // end else
		// The click is always reported as handled.
		return true;
	} // end onMenuItemClick(MenuItem paramMenuItem)
}
