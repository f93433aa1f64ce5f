/*
 * Stand-in for the AMap location SDK com.amap.api.location.AMapLocationClient (not served by any
 * registry): locates with Android's own LocationManager. startLocation() takes the newest last
 * known location over the enabled providers (when the app holds a location permission) and, if the
 * option asks for the address, fills province / city / district / address with
 * android.location.Geocoder when one is present. The work runs on a background thread; the
 * listener gets the AMapLocation on the main looper: error code 0 with the position, 12 without a
 * location permission, 13 when no provider knows a location. Unless the option asks for one fix,
 * it repeats every 2 s until stopLocation().
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    private static final long INTERVAL = 2000;
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_LOCATION = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private volatile boolean started;
    /** Counts the starts, so a fix of an earlier (stopped) run is not delivered. */
    private int run;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        run++;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) {
            return;
        }
        final int thisRun = run;
        final boolean needAddress = option.isNeedAddress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation fix = findLocation(needAddress);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(fix, thisRun);
                    }
                });
            }
        }, TAG).start();
    }

    private void deliver(AMapLocation fix, int thisRun) {
        if (!started || thisRun != run) {
            return;
        }
        if (!option.isOnceLocation()) {
            handler.postDelayed(locateTask, INTERVAL);
        } else {
            started = false;
        }
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(fix);
        }
    }

    private AMapLocation findLocation(boolean needAddress) {
        if (!permitted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !permitted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return failure(ERROR_NO_PERMISSION);
        }
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
            }
        } catch (SecurityException e) {
            return failure(ERROR_NO_PERMISSION);
        }
        if (best == null) {
            return failure(ERROR_NO_LOCATION);
        }
        AMapLocation fix = new AMapLocation(best);
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    fix.setProvince(a.getAdminArea());
                    fix.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                    fix.setDistrict(a.getSubLocality());
                    fix.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (Exception e) {
                Log.w(TAG, "no address for the location", e);
            }
        }
        return fix;
    }

    private boolean permitted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(int code) {
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setErrorCode(code);
        return fix;
    }
}
