// Stand-in for cn.bingoogolapple.qrcode (zxing.ZXingView): scanner view decoding preview frames with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.PlanarYUVLuminanceSource;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }
}
