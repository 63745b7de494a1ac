/*
 * QR scan page. The layout comes from getContentView, so BaseActivity.onCreate sets it before this
 * onCreate looks up qrcode_view. The camera and scanning start in onStart, the camera stops in
 * onStop, and release destroys the view when the page is destroyed.
 */
package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talvenor.haowan.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * @description:ZBar 扫描二维码，识别出的文字以 Toast 显示
 */
public class ZbarScanActivity extends BaseActivity implements QRCodeView.Delegate {
    protected QRCodeView qrCodeView;

    @Override
    protected View getContentView() {
        // Subclasses swap the layout here; the layout must contain a view with id qrcode_view, or
        // onCreate fails.
        return getLayoutInflater().inflate(R.layout.activity_zbar_scan, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrCodeView = (QRCodeView) findViewById(R.id.qrcode_view);
        qrCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera();
        qrCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void release() {
        qrCodeView.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // 继续扫描下一个
        qrCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, R.string.qr_open_camera_error, Toast.LENGTH_SHORT).show();
    }
}
