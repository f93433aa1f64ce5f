/*
 * Stand-in for the AMap map SDK com.amap.api.maps.model.BitmapDescriptorFactory (not served by any
 * registry): marker images from a Bitmap, or from a drawable resource of the running app (decoded
 * with BitmapFactory; null when no app is running or the resource is not a bitmap).
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Context app = currentApplication();
        Bitmap bitmap = app == null ? null : BitmapFactory.decodeResource(app.getResources(), resId);
        return new BitmapDescriptor(bitmap);
    }

    /** The running app (this SDK's calls carry no Context). */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
