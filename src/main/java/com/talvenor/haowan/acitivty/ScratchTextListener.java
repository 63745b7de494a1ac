/*
 * Scratch text listener for the cornucopia activity whose single callback, a, does nothing.
 */
package com.talvenor.haowan.acitivty;

import com.cooltechworks.views.ScratchTextView;

class ScratchTextListener implements com.cooltechworks.views.h {
	final CornucopiaActivity activity;

	ScratchTextListener(CornucopiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ScratchTextView view) {
	}
}
