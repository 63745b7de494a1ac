/*
 * Scratch image listener for the cornucopia activity whose single callback, a, does nothing.
 */
package com.talvenor.haowan.acitivty;

import com.cooltechworks.views.ScratchImageView;

class ScratchImageListener implements com.cooltechworks.views.f {
	final CornucopiaActivity activity;

	ScratchImageListener(CornucopiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ScratchImageView view) {
	}
}
