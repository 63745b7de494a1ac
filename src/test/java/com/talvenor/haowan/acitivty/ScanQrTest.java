/*
 * Robolectric tests for the scanning screens. They cover the hub's camera permission request and
 * its three buttons, the two scanner screens decoding synthetic preview frames, the generate
 * screen encoding and decoding its text, and the hub's handling of permission results. frame
 * builds the preview frames by drawing a zxing QR matrix into the luminance plane of an all-white
 * NV21 buffer.
 */
package com.talvenor.haowan.acitivty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvenor.haowan.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.CameraPreview;
import cn.bingoogolapple.qrcode.core.QRCodeView;

@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {
    private static final String[] PERMS = { Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT };

    @Test
    public void scanHubAsksForMissingPermissionsAndOpensEachScreen() {
        ScanActivity hub = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
        // Setup alone triggers the request, with code 1 and the two permissions in this order;
        // assertArrayEquals checks the order.
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);

        int[] buttons = { R.id.es, R.id.eq, R.id.er };
        Class<?>[] screens = { ZbarScanActivity.class, ZxingScanActivity.class, ZxingGenerateAcitivity.class };
        // Buttons and screens pair by index. getNextStartedActivity takes each click's intent off
        // the queue, so the next iteration sees only its own.
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }

        // Once both permissions are granted, a freshly built hub makes no request at all.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        hub = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertNull(shadowOf(hub).getLastRequestedPermission());
    }

    @Test
    public void scannersShowTheTextOfAFrameHoldingACode() throws Exception {
        // ZxingScanActivity is a subclass of ZbarScanActivity, so one loop and one cast cover both
        // screens.
        for (Class<? extends ZbarScanActivity> screen : Arrays.asList(ZbarScanActivity.class, ZxingScanActivity.class)) {
            ZbarScanActivity activity = Robolectric.buildActivity(screen).setup().get();
            CameraPreview camera = (CameraPreview) ((QRCodeView) activity.findViewById(R.id.qrcode_view)).getChildAt(0);
            // Reset so that a toast from the previous screen cannot satisfy this screen's checks.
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
        // Generates a code from the text typed above. That text mixes CJK characters, Latin
        // letters and digits, so the round trip also covers non-ASCII content.
        activity.findViewById(R.id.qrcode_generate).performClick();
        ImageView image = activity.findViewById(R.id.qrcode_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Decoding reads back the bitmap now in the image view and shows its text as a toast.
        activity.findViewById(R.id.qrcode_decode).performClick();
        assertEquals("二维码 QR 123", ShadowToast.getTextOfLatestToast());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A plain white bitmap leaves nothing to decode, so the failure toast must replace the
        // earlier one.
        image.setImageBitmap(blank);
        activity.findViewById(R.id.qrcode_decode).performClick();
        assertEquals("解码二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionResultsReachScanActivityAndItsAnnotatedMethod() {
        ScanActivity hub = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(hub).getLastRequestedPermission();
        int g = PackageManager.PERMISSION_GRANTED;
        // a denial, or a grant for another request, runs no @AfterPermissionGranted(1) method
        hub.onRequestPermissionsResult(1, PERMS, new int[] { g, PackageManager.PERMISSION_DENIED });
        hub.onRequestPermissionsResult(2, PERMS, new int[] { g, g });
        // The same request object means neither result caused a new permission request.
        assertSame(asked, shadowOf(hub).getLastRequestedPermission());
        // both granted: the annotated method runs and checks again; the platform holds no grant yet, so it asks
        hub.onRequestPermissionsResult(1, PERMS, new int[] { g, g });
        assertNotSame(asked, shadowOf(hub).getLastRequestedPermission());
        assertEquals(1, shadowOf(hub).getLastRequestedPermission().requestCode);
    }

    /** A 240x240 NV21 preview frame, white, with the QR code of text drawn when text is given. */
    private static byte[] frame(String text) throws Exception {
        // NV21 holds a full-size luminance plane followed by interleaved chroma at quarter
        // resolution: 57600 plus 28800 is 86400 bytes.
        byte[] nv21 = new byte[240 * 240 * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        if (text != null) {
            // Encoding at 240x240 makes one matrix cell equal one pixel, so x and y index both the
            // matrix and the frame.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    if (matrix.get(x, y)) {
                        // A row-major index into the luminance plane, where 0 is black: pixel (10,
                        // 2) is byte 2 * 240 + 10 = 490.
                        nv21[y * 240 + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
