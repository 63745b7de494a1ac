/*
 * QR code callback that briefly toasts either a fixed failure message, from a(), or the decoded
 * result string, from a(String).
 */
package com.talvenor.haowan.acitivty;

import android.widget.Toast;

class ZxingToastCallback implements cn.bingoogolapple.qrcode.zxing.c {
	final ZxingGenerateAcitivity activity;

	ZxingToastCallback(ZxingGenerateAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		Toast.makeText(activity, "解码二维码失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(String result) {
		Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
	}
}
