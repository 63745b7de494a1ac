/*
 * Click handler that makes the activity's media controller visible; it never hides it again.
 */
package com.talvenor.haowan.acitivty;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {
	final DanMuActivity activity;

	ShowControlsClickListener(DanMuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.mediaController.setVisibility(View.VISIBLE);
	}
}
