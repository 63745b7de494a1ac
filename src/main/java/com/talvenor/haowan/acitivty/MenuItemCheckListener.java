package com.talvenor.haowan.acitivty;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Records the next checked state of one menu item; other items return false for another listener.
 */
class MenuItemCheckListener implements PopupMenu.OnMenuItemClickListener {
	final ExoPlayerActivity activity;
	final MenuItem menuItem;

	MenuItemCheckListener(ExoPlayerActivity paramExoPlayerActivity, MenuItem paramMenuItem) {
		this.activity = paramExoPlayerActivity;
		this.menuItem = paramMenuItem;
	} // end MenuItemCheckListener(ExoPlayerActivity paramExoPlayerActivity, MenuItem paramMenuItem)

	@Override
	public boolean onMenuItemClick(MenuItem paramMenuItem) {
		boolean bool = true;
		// Compared by identity, so only the exact MenuItem given to the constructor matches.
		if (paramMenuItem == menuItem) {
			ExoPlayerActivity localExoPlayerActivity = activity;
			// the item is about to toggle, so the new state is the opposite of the current one
			localExoPlayerActivity.optionChecked = !paramMenuItem.isChecked();
		} else {
			bool = false;
		} // end else
		return bool;
	} // end onMenuItemClick(MenuItem paramMenuItem)
}
