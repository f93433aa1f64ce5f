/*
 * Builds the waybill barcode bitmap for printing, and reads or stores the print-mode switch
 * through SharedPreferencesUtil under one key.
 */
package com.valtavik.xywl.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valtavik.xywl.until.QrcodeUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印相关：一维码图片、打印模式开关
 */
public class PrintHelper {

    /**
     * Preference key shared by isOpenPrintMode and changePrintMode, so both read and write the
     * same flag.
     */
    private static final String PRINT_MODE = "isOpenPrintMode";
    /**
     * Barcode size in pixels, 500 wide by 120 high, passed straight to the writer.
     */
    private static final int BAR_WIDTH = 500;
    private static final int BAR_HEIGHT = 120;

    /**
     * 单号的一维码（CODE_128）
     */
    public static Bitmap CreateOneDCode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // A zero margin drops the quiet zone the writer would add, so the bars span the full
        // width.
        hints.put(EncodeHintType.MARGIN, 0);
        // CODE_128 encoding throws WriterException for text it cannot encode, and the caller must
        // handle it.
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, BAR_WIDTH, BAR_HEIGHT, hints);
        return QrcodeUtils.toBitmap(matrix);
    }

    /**
     * 打印模式是否开启（没设置过时为开启）
     */
    public static boolean isOpenPrintMode(Context context) {
        return SharedPreferencesUtil.getBoolean(context, PRINT_MODE);
    }

    /**
     * 保存打印模式开关
     */
    public static void changePrintMode(Context context, boolean open) {
        SharedPreferencesUtil.putBoolean(context, PRINT_MODE, open);
    }
}
