/*
 * Subclasses supply a BaseShareParam for the GENERIC platform. startShare turns it into a
 * plain-text ACTION_SEND intent and lets the user pick the target app from a chooser titled with
 * the share title.
 */
package com.talvenor.haowan.acitivty;

import android.content.Intent;
import android.view.View;

import com.talvenor.haowan.base.share.ShareContext;
import com.talvenor.haowan.function.share.core.SocializeMedia;
import com.talvenor.haowan.function.share.core.shareparam.BaseShareParam;

/**
 * 能分享的页面: 分享的内容由子类给出, 通过系统的分享面板发出
 */
public abstract class BaseShareActivity extends BaseActivity {

	public abstract BaseShareParam createShareParam(ShareContext context, SocializeMedia platform);

	public void startShare(View view) {
		BaseShareParam param = createShareParam(new ShareContext(this), SocializeMedia.GENERIC);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, param.getTitle());
		// Content and target URL are joined by one space, so content "abc" with URL "u" becomes
		// "abc u".
		intent.putExtra(Intent.EXTRA_TEXT, param.getContent() + " " + param.getTargetUrl());
		startActivity(Intent.createChooser(intent, param.getTitle()));
	}
}
