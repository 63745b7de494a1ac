// Stand-in for cn.bingoogolapple.qrcode (core.QRCodeView): scanner view over the camera stand-in; while spotting,
// each preview frame the camera hands in is decoded and a found text goes to the Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final CameraPreview mCameraPreview;
    private Delegate mDelegate;
    private boolean mSpotAble;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraPreview = new CameraPreview(context, this);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraPreview.startCameraPreview();
    }

    public void stopCamera() {
        mSpotAble = false;
        mCameraPreview.stopCameraPreview();
    }

    public void startSpot() {
        mSpotAble = true;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    void onPreviewFrame(byte[] data, int width, int height) {
        if (!mSpotAble || mDelegate == null) {
            return;
        }
        String result = processData(data, width, height);
        if (result != null) {
            mSpotAble = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** Decodes one preview frame (NV21, luminance plane first); null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);
}
