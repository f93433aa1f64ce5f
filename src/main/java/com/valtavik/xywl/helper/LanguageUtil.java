/*
 * Stores the chosen app language, "ZH" or "EN", in private SharedPreferences and applies it by
 * setting the resources' locale to English or Simplified Chinese. changeLan saves and applies the
 * choice, then restarts the current activity. changeSetLan does the same but only finishes the
 * activity, and initLan reapplies the stored choice without saving it.
 */
package com.valtavik.xywl.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtil {
    public static final String LAN_ZH = "ZH";
    public static final String LAN_EN = "EN";
    private static final String CONFIG_LAN = "transport.language";

    private static final String CONFIG_FILENAME = "transport.config";

    public static void setLanConfig(Context context, String language) {
        //设置缓存类
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
        sp.edit().putString(CONFIG_LAN, language).apply();
    }

    public static String getLanConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
        // Chinese is the default when nothing has been saved.
        return sp.getString(CONFIG_LAN, LAN_ZH);
    }

    private static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }

    public static void changeLan(Activity context, boolean isEn) {
        setLanConfig(context, isEn ? LanguageUtil.LAN_EN : LanguageUtil.LAN_ZH);

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // The Configuration from getConfiguration is changed in place and then pushed with
        // updateConfiguration, so later lookups through these Resources use the new locale.
        config.locale = isEn ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE; //英文或简体中文

        resources.updateConfiguration(config, dm);

        //重启当前页面
        Intent intent = new Intent(context, context.getClass());
        // A new instance of the same activity class starts with "restart" set to true, and this
        // one finishes, so the views are rebuilt in the new language.
        intent.putExtra("restart", true);
        context.startActivity(intent);
        context.finish();

    }

    public static void changeSetLan(Activity context, boolean isEn) {
        setLanConfig(context, isEn ? LanguageUtil.LAN_EN : LanguageUtil.LAN_ZH);

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        config.locale = isEn ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE; //英文或简体中文

        resources.updateConfiguration(config, dm);

        // This only finishes the activity; no new activity is started here.
        context.finish();

    }

    public static void initLan(Context context) {
        // Any stored value other than "EN" gives Simplified Chinese.
        boolean isEn = LAN_EN.equals(LanguageUtil.getLanConfig(context));

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        config.locale = isEn ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE; //英文或简体中文

        resources.updateConfiguration(config, dm);
    }


}
