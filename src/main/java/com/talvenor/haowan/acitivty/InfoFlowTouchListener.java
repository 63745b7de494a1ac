/*
 * Marks the info-flow activity as loaded on any drag so later picture updates stop restoring
 * scroll. It returns false, so the web view still scrolls normally.
 */
package com.talvenor.haowan.acitivty;

import android.view.MotionEvent;
import android.view.View;

class InfoFlowTouchListener implements View.OnTouchListener {
	final InfoFlowWebActivity activity;

	InfoFlowTouchListener(InfoFlowWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.loaded = true;
			return false;
		}
		return false;
	}
}
