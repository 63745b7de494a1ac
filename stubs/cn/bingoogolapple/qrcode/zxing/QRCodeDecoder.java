// Stand-in for cn.bingoogolapple.qrcode (zxing.QRCodeDecoder): decodes codes in images through com.google.zxing:core.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeDecoder {
    /** Decodes bitmap, then calls delegate.a(text), or delegate.a() when it holds no code. */
    public static void decodeQRCode(Bitmap bitmap, c delegate) {
        // Decodes on the calling thread and calls back before returning, unlike the library, which
        // decodes in a background task.
        String result = syncDecodeQRCode(bitmap);
        if (result == null) {
            delegate.a();
        } else {
            delegate.a(result);
        }
    }

    private static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** The text of the code in source, or null. */
    public static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
