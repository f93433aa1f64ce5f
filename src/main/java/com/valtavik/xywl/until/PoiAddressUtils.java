/*
 * Looks up the coordinates of an address through the AMap geocoding service. It registers a
 * listener and starts an asynchronous query for the address within the city. From the callback it
 * passes the first match as a LatLntBean to the caller's OnHttpCallBackResult. Failures are shown
 * to the user as toasts, so callBack.OnResult runs only when coordinates are found.
 */
package com.valtavik.xywl.until;

import android.app.Activity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valtavik.xywl.menuactivity.bean.LatLntBean;
import com.valtavik.xywl.view.OnHttpCallBackResult;

import java.util.List;

/**
 * 地址转经纬度（高德地理编码）
 */
public class PoiAddressUtils {

    /**
     * Any other rCode is treated as a failure and passed to ToastUtil.showerror.
     */
    private static final int CODE_SUCCESS = 1000; // 高德返回成功

    /**
     * 按城市和地址查经纬度，查到时回调 callBack.OnResult
     */
    public static void getLatLnt(final Activity act, String city, String address, final OnHttpCallBackResult callBack) {
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(act);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    // A non-success code ends the lookup without calling callBack.
                    if (rCode != CODE_SUCCESS) {
                        ToastUtil.showerror(act, rCode);
                        return;
                    }
                    List<GeocodeAddress> addressList = geocodeResult == null ? null : geocodeResult.getGeocodeAddressList();
                    // Only the first geocode match is used; an empty list or a first match without
                    // coordinates counts as not found.
                    if (addressList == null || addressList.isEmpty() || addressList.get(0).getLatLonPoint() == null) {
                        ToastUtil.showToast(act, "未找到该地址的位置，请检查地址");
                        return;
                    }
                    LatLonPoint point = addressList.get(0).getLatLonPoint();
                    LatLntBean bean = new LatLntBean();
                    bean.setLat(point.getLatitude());
                    bean.setLongt(point.getLongitude());
                    callBack.OnResult(bean);
                }
            });
            // The query is asynchronous: this method returns before any result, and the listener
            // runs later.
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(address, city));
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while setting up or starting the query end in the same not-found toast.
            ToastUtil.showToast(act, "未找到该地址的位置，请检查地址");
        }
    }
}
