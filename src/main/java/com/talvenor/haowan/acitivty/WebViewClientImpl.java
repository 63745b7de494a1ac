package com.talvenor.haowan.acitivty;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the page's links in the same web view and asks for the saved position once a page has loaded.
 */
class WebViewClientImpl extends WebViewClient {
	final InfoFlowWebActivity activity;

	WebViewClientImpl(InfoFlowWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.scrollHandler.sendEmptyMessage(1);
	}
}
