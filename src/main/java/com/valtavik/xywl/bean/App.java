/*
 * Application subclass that stores itself in a static field for code without a Context, such as
 * Api. At start-up it sets Constants.COMPRESS_PATH to a "compress" folder in the cache directory.
 */
package com.valtavik.xywl.bean;

import android.app.Application;

import java.io.File;

/**
 * 应用（AndroidManifest 的 android:name）
 */
public class App extends Application {

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // 压缩图片的目录
        File dir = getExternalCacheDir();
        if (dir == null) {
            // getExternalCacheDir returns null when shared storage is unavailable, so the internal
            // cache is used instead.
            dir = getCacheDir();
        }
        Constants.COMPRESS_PATH = new File(dir, "compress").getAbsolutePath();
    }
}
