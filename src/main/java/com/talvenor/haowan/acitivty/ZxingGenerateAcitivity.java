/*
 * Turns typed text into a QR bitmap shown in the image view, and decodes the shown image back to
 * text through ZxingToastCallback; onClick picks the action by the clicked view's id.
 */
package com.talvenor.haowan.acitivty;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvenor.haowan.R;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * @description:文字生成二维码图片，并可把图片解码回文字
 */
public class ZxingGenerateAcitivity extends BaseActivity {
    private EditText textInput;
    private ImageView qrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_generate);
        textInput = (EditText) findViewById(R.id.qrcode_text);
        qrImage = (ImageView) findViewById(R.id.qrcode_image);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_generate:
                // 240 dp converted to pixels: at density 3.0 the size is 720 px.
                int size = (int) (240 * getResources().getDisplayMetrics().density);
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(textInput.getText().toString(), size);
                qrImage.setImageBitmap(bitmap);
                // On a null bitmap the image view has already been cleared, and a toast reports
                // the failure.
                if (bitmap == null) {
                    Toast.makeText(this, R.string.qr_generate_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qrcode_decode:
                Drawable drawable = qrImage.getDrawable();
                // Only a BitmapDrawable yields a bitmap; any other drawable, or none, passes null
                // to the decoder.
                QRCodeDecoder.decodeQRCode(drawable instanceof BitmapDrawable
                        ? ((BitmapDrawable) drawable).getBitmap() : null, new ZxingToastCallback(this));
                break;
        }
    }
}
