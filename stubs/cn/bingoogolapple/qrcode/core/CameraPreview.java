// Stand-in for the camera behind cn.bingoogolapple.qrcode's scanner views: no device camera is opened; a frame handed
// to onPreviewFrame while previewing goes to the scanner view as the camera's preview callback would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView {
    private static final String TAG = "CameraPreview";
    private final QRCodeView mQRCodeView;
    private boolean mPreviewing;

    CameraPreview(Context context, QRCodeView qrCodeView) {
        super(context);
        mQRCodeView = qrCodeView;
    }

    void startCameraPreview() {
        Log.d(TAG, "startCameraPreview (stand-in, no camera)");
        mPreviewing = true;
    }

    void stopCameraPreview() {
        Log.d(TAG, "stopCameraPreview");
        mPreviewing = false;
    }

    /** Hands one NV21 preview frame of width x height to the scanner view. */
    public void onPreviewFrame(byte[] data, int width, int height) {
        Log.d(TAG, "onPreviewFrame " + width + "x" + height + " previewing=" + mPreviewing);
        if (mPreviewing) {
            mQRCodeView.onPreviewFrame(data, width, height);
        }
    }
}
