// Stand-in for cn.bingoogolapple.qrcode (zbar.ZBarView): scanner view; without the native ZBar library the preview
// frames are decoded with zxing core.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.google.zxing.PlanarYUVLuminanceSource;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }
}
