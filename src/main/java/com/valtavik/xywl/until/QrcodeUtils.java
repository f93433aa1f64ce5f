/*
 * Renders text as a QR code. ZXing's QRCodeWriter encodes it into a size-by-size BitMatrix, and
 * toBitmap turns each module into a black or white ARGB pixel. The resulting bitmap is set on the
 * given ImageView.
 */
package com.valtavik.xywl.until;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码
 */
public class QrcodeUtils {

    /**
     * 生成 size×size 的二维码显示到 imageView
     */
    public static void BitMapQrCode2(Activity act, int size, String content, ImageView imageView) {
        // Null or empty content is skipped, leaving the ImageView unchanged.
        if (content == null || content.length() == 0) {
            return;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets Chinese text be encoded; MARGIN 1 keeps a one-module quiet zone instead of
        // ZXing's wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            imageView.setImageBitmap(toBitmap(matrix));
        } catch (WriterException e) {
            // Content too long for a QR code raises WriterException, which is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 码的点阵转为黑白位图
     */
    public static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major: (x, y) sits at y * width + x, e.g. x 3, y 2 in a width of
                // 100 is index 203.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride equal to width means the rows are packed back to back with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
