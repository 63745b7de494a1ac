/*
 * Entry screen for code scanning. Taps on three views open a ZBar scanner, a ZXing scanner or a
 * ZXing code generator activity, and the title's back text finishes it. Each onStart checks camera
 * and flashlight permissions through EasyPermissions and asks for them when either is missing.
 */
package com.talvenor.haowan.acitivty;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.widget.CommonTitleBar;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description:扫一扫
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private CommonTitleBar titleBar;

    @Override
    protected int getBackgroundMode() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.es:
                startActivity(new Intent(this, ZbarScanActivity.class));
                break;
            case R.id.eq:
                startActivity(new Intent(this, ZxingScanActivity.class));
                break;
            case R.id.er:
                startActivity(new Intent(this, ZxingGenerateAcitivity.class));
                break;
            case R.id.gh:
                finish();
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        titleBar = (CommonTitleBar) findViewById(R.id.d5);
        titleBar.setLeftOnClickListener(this);
        titleBar.setCenterText("\u626b\u4e00\u626b");
        titleBar.setLeftText("\u8fd4\u56de");
    }

    /**
     * 缺少相机和闪光灯权限时申请权限
     */
    @AfterPermissionGranted(1)
    private void requestCameraPermission() {
        // Runs on every onStart. If either permission is missing, it requests both with request
        // code 1 and a rationale text. @AfterPermissionGranted(1) makes EasyPermissions call this
        // method again once both are granted; the check then passes and nothing more happens.
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT };
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "\u626b\u63cf\u4e8c\u7ef4\u7801\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u6563\u5149\u706f\u7684\u6743\u9650", 1, perms);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        requestCameraPermission();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions with this activity as the callbacks receiver,
        // which the @AfterPermissionGranted rerun depends on.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void a(int requestCode, List<String> perms) {

    }

    @Override
    public void b(int requestCode, List<String> perms) {

    }
}
