/*
 * Draws a url as a QR code (zxing) into an ImageView, on the UI thread.
 */
package com.brabevel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeLoader {
    /**
     * Side length in pixels of the square QR bitmap, so 160000 pixels in all.
     */
    private static final int SIZE = 400;

    public static void loadQrCode(Activity activity, ImageView imageView, String url) {
        try {
            // Encoding and pixel filling run on the calling thread; only setting the image is
            // posted to the UI thread.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major index: x=3, y=2 goes to 2*400+3 = 803.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
        } catch (WriterException e) {
            // On failure the image view is left unchanged.
            Log.e("QrCodeLoader", "cannot encode " + url, e);
        }
    }
}
