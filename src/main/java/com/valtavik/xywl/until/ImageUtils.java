/*
 * Writes a bitmap to a uniquely named PNG in the app's cache directory and returns the file, or
 * null on failure.
 */
package com.valtavik.xywl.until;

import android.graphics.Bitmap;

import com.valtavik.xywl.bean.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class ImageUtils {

    /**
     * 把位图（手写签名）存为 PNG 文件，失败时为 null
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // External cache is preferred; getExternalCacheDir returns null when shared storage is
        // unavailable, so the internal cache is the fallback.
        File dir = App.getApp().getExternalCacheDir();
        if (dir == null) {
            dir = App.getApp().getCacheDir();
        }
        // The millisecond timestamp in the name keeps files from separate calls apart.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
