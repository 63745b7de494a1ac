// Stand-in for cn.bingoogolapple.qrcode (zxing.c): callback of QRCodeDecoder.decodeQRCode.
package cn.bingoogolapple.qrcode.zxing;

public interface c {
    /** Decoding failed: the image holds no code. */
    void a();

    /** Decoded text. */
    void a(String result);
}
