/*
 * Click handler that adds one bubble to the heart bubble activity, passing true, on every click.
 */
package com.talvenor.haowan.acitivty;

import android.view.View;

class HeartBubbleClickListener implements View.OnClickListener {
	final HeartBubbleActivity activity;

	HeartBubbleClickListener(HeartBubbleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.addBubble(true);
	}
}
