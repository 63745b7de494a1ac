/*
 * Wraps another popup-menu listener so that a track menu click falls back to the player activity
 * when the wrapped listener is absent or declines the click.
 */
package com.talvenor.haowan.acitivty;

import android.view.MenuItem;
import android.widget.PopupMenu;

class ChainedMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	final ExoPlayerActivity activity;
	final int trackType;
	final PopupMenu.OnMenuItemClickListener listener;

	ChainedMenuItemListener(ExoPlayerActivity activity,
			PopupMenu.OnMenuItemClickListener listener, int trackType) {
		this.activity = activity;
		this.listener = listener;
		this.trackType = trackType;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Example: if the wrapped listener returns true, onTrackItemClick is never called and true
		// is returned; if it returns false, the activity's answer for this trackType is returned
		// instead.
		boolean handled = true;
		// the wrapped listener gets the first chance to handle the click
		if ((listener == null) || (!listener.onMenuItemClick(item)))
			handled = activity.onTrackItemClick(item, trackType);
		return handled;
	}
}
