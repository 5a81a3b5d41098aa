/*
 * Renders text as a QR code bitmap of the requested size.
 */
package com.allevel.tonglielevator.utls;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class ZXingUtils {

    /**
     * 生成二维码图片，失败返回null
     */
    public static Bitmap createQRImage(String text, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Fills the array row by row: pixel (x, y) sits at y * width + x, opaque black
                    // for a set module and opaque white otherwise.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            L.i("生成二维码失败 e = " + e);
            return null;
        }
    }
}
