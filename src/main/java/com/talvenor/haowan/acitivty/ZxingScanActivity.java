/*
 * Same scan page as ZbarScanActivity with another inflated layout, which still needs a
 * qrcode_view.
 */
package com.talvenor.haowan.acitivty;

import android.view.View;

import com.talvenor.haowan.R;

/**
 * @description:ZXing 扫描二维码，识别出的文字以 Toast 显示
 */
public class ZxingScanActivity extends ZbarScanActivity {
    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_zxing_scan, null);
    }
}
