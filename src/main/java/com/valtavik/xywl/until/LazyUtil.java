/*
 * Small helpers: reading the app's version name, a blank-or-"null" check for server text,
 * stripping whitespace, and building the loading dialog through Utils.createLoadingDialog with the
 * shared loading string.
 */
package com.valtavik.xywl.until;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valtavik.xywl.R;

/**
 * 常用小工具：版本名、判空、去空白、加载框
 */
public class LazyUtil {

    /**
     * 应用的 versionName，取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be absent, so null is mapped to "" the same as a failed lookup.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * null、空白或 "null"（optString 取到的 JSON null）都算空
     */
    public static boolean isEmpty(String str) {
        // "null" is compared on the untrimmed text, so " null " with spaces counts as not empty.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 去掉所有空白（空格、\t、\r、\n）
     */
    public static String replaceBlank(String str) {
        // The \s* pattern also matches at empty positions, replacing them with "", so the net
        // effect is deleting every whitespace run.
        return str == null ? "" : str.replaceAll("\\s*", "");
    }

    /**
     * 加载框（未显示，调用者自己 show）
     */
    public static Dialog showLoading(Context context) {
        return Utils.createLoadingDialog(context, context.getString(R.string.loading));
    }
}
