package com.talvenor.haowan.acitivty;

import android.view.View;

class HeartBubbleClickListener implements View.OnClickListener {
	final HeartBubbleActivity activity;

	HeartBubbleClickListener(HeartBubbleActivity paramHeartBubbleActivity) {
		this.activity = paramHeartBubbleActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Each click adds one bubble, always passing true.
		this.activity.addBubble(true);
	}
}
