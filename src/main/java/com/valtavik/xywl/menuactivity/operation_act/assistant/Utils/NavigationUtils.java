/*
 * Opens navigation to a coordinate. It first tries a navi URI bound to the app with package
 * AMAP_PACKAGE, then falls back to any app that handles a geo: URI, and shows a toast when neither
 * can be resolved.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;

/**
 * 导航：优先打开高德地图导航到目的地，未安装时交给其他地图应用
 */
public class NavigationUtils {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static void Navigation(Activity act, LatLng latLng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + Uri.encode(act.getApplicationInfo().loadLabel(act.getPackageManager()).toString())
                + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0&style=2"));
        intent.setPackage(AMAP_PACKAGE);
        // A null result from resolveActivity means no installed activity handles the package-bound
        // intent, so the generic geo intent is used instead.
        if (intent.resolveActivity(act.getPackageManager()) == null) {
            // 未安装高德地图，用通用的地理位置链接
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude
                    + "?q=" + latLng.latitude + "," + latLng.longitude));
        }
        // Checked again before startActivity, which would otherwise throw
        // ActivityNotFoundException when nothing handles the geo intent.
        if (intent.resolveActivity(act.getPackageManager()) == null) {
            Toast.makeText(act, "未找到可用的地图导航应用", Toast.LENGTH_SHORT).show();
            return;
        }
        act.startActivity(intent);
    }
}
