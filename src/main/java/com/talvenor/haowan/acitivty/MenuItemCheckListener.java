package com.talvenor.haowan.acitivty;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Records the next checked state of one menu item; other items return false for another listener.
 */
class MenuItemCheckListener implements PopupMenu.OnMenuItemClickListener {
	final ExoPlayerActivity activity;
	final MenuItem menuItem;

	MenuItemCheckListener(ExoPlayerActivity activity, MenuItem menuItem) {
		this.activity = activity;
		this.menuItem = menuItem;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = true;
		// Compared by identity, so only the exact MenuItem given to the constructor matches.
		if (item == menuItem) {
			// the item is about to toggle, so the new state is the opposite of the current one
			activity.optionChecked = !item.isChecked();
		} else {
			handled = false;
		}
		return handled;
	}
}
