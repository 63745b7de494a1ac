package com.talvenor.haowan.acitivty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvenor.haowan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.CameraPreview;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {
    private static final String[] PERMS = { Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT };

    @Test
    public void scanHubAsksForMissingPermissionsAndOpensEachScreen() {
        ScanActivity hub = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);

        int[] buttons = { R.id.es, R.id.eq, R.id.er };
        Class<?>[] screens = { ZbarScanActivity.class, ZxingScanActivity.class, ZxingGenerateAcitivity.class };
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        hub = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertNull(shadowOf(hub).getLastRequestedPermission());
    }

    @Test
    public void scannersShowTheTextOfAFrameHoldingACode() throws Exception {
        for (Class<? extends ZbarScanActivity> screen : Arrays.asList(ZbarScanActivity.class, ZxingScanActivity.class)) {
            ZbarScanActivity activity = Robolectric.buildActivity(screen).setup().get();
            CameraPreview camera = ((QRCodeView) activity.findViewById(R.id.qrcode_view)).getCameraPreview();
            ShadowToast.reset();
            camera.onPreviewFrame(frame(null), 240, 240);
            assertNull(ShadowToast.getLatestToast());
            camera.onPreviewFrame(frame("scan " + screen.getSimpleName()), 240, 240);
            assertEquals("scan " + screen.getSimpleName(), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void generatedCodeDecodesBackToItsText() {
        ZxingGenerateAcitivity activity = Robolectric.buildActivity(ZxingGenerateAcitivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.qrcode_text)).setText("二维码 QR 123");
        activity.findViewById(R.id.qrcode_generate).performClick();
        ImageView image = activity.findViewById(R.id.qrcode_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        activity.findViewById(R.id.qrcode_decode).performClick();
        assertEquals("二维码 QR 123", ShadowToast.getTextOfLatestToast());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        image.setImageBitmap(blank);
        activity.findViewById(R.id.qrcode_decode).performClick();
        assertEquals("解码二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionResultsRouteToCallbacksAndAnnotatedMethod() {
        Receiver receiver = new Receiver();
        int g = PackageManager.PERMISSION_GRANTED;
        EasyPermissions.onRequestPermissionsResult(7, PERMS, new int[] { g, PackageManager.PERMISSION_DENIED }, receiver);
        assertEquals(Arrays.asList("a7[android.permission.CAMERA]", "b7[android.permission.FLASHLIGHT]"), receiver.calls);

        receiver.calls.clear();
        EasyPermissions.onRequestPermissionsResult(7, PERMS, new int[] { g, g }, receiver);
        assertEquals(Arrays.asList("a7" + Arrays.toString(PERMS), "after7"), receiver.calls);
    }

    static class Receiver implements EasyPermissions.PermissionCallbacks {
        final List<String> calls = new ArrayList<>();

        @Override
        public void a(int requestCode, List<String> perms) {
            calls.add("a" + requestCode + perms);
        }

        @Override
        public void b(int requestCode, List<String> perms) {
            calls.add("b" + requestCode + perms);
        }

        @AfterPermissionGranted(7)
        private void after7() {
            calls.add("after7");
        }

        @AfterPermissionGranted(8)
        private void after8() {
            calls.add("after8");
        }
    }

    /** A 240x240 NV21 preview frame, white, with the QR code of text drawn when text is given. */
    private static byte[] frame(String text) throws Exception {
        byte[] nv21 = new byte[240 * 240 * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    if (matrix.get(x, y)) {
                        nv21[y * 240 + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
