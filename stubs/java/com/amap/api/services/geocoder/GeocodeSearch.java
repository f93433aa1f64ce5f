/*
 * Stand-in for the AMap search SDK com.amap.api.services.geocoder.GeocodeSearch (not served by any
 * registry): finds the places of an address with Android's android.location.Geocoder, on a
 * background thread, and answers the listener on the main looper: code 1000 with the places found
 * (the list may be empty), 1003 when the device has no geocoding service, 1902 when the service
 * fails (I/O). The address is looked up with its city in front when it does not start with it.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final String TAG = "GeocodeSearch";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_NO_SERVICE = 1003;
    private static final int CODE_IO = 1902;
    private static final int MAX_RESULTS = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GeocodeAddress> found = new ArrayList<>();
                int code = CODE_SUCCESS;
                if (!Geocoder.isPresent()) {
                    code = CODE_NO_SERVICE;
                } else {
                    try {
                        List<Address> list = new Geocoder(context, Locale.getDefault())
                                .getFromLocationName(name(query), MAX_RESULTS);
                        if (list != null) {
                            for (Address a : list) {
                                if (a.hasLatitude() && a.hasLongitude()) {
                                    found.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log.w(TAG, "geocoding failed", e);
                        code = CODE_IO;
                    }
                }
                final int rCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnGeocodeSearchListener l = listener;
                        if (l != null) {
                            l.onGeocodeSearched(rCode == CODE_SUCCESS ? new GeocodeResult(found) : null, rCode);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private static String name(GeocodeQuery query) {
        String address = query.getLocationName() == null ? "" : query.getLocationName().trim();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        if (city.length() > 0 && !address.startsWith(city)) {
            return city + address;
        }
        return address;
    }
}
