package com.talvenor.haowan.acitivty;

import android.view.MotionEvent;
import android.view.View;

class InfoFlowTouchListener implements View.OnTouchListener {
	final InfoFlowWebActivity activity;

	InfoFlowTouchListener(InfoFlowWebActivity paramInfoFlowWebActivity) {
		this.activity = paramInfoFlowWebActivity;
	} // end InfoFlowTouchListener(InfoFlowWebActivity paramInfoFlowWebActivity)

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// Any drag marks the page as touched, which stops the picture listener from restoring.
			activity.loaded = true;
			return false;
		} // end if
		// Never consumes the event, so the web view still scrolls normally.
		return false;
	} // end onTouch(View paramView, MotionEvent paramMotionEvent)
}
