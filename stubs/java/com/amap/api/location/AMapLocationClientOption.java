/*
 * Stand-in for the AMap location SDK com.amap.api.location.AMapLocationClientOption (not served by
 * any registry): the settings of an AMapLocationClient. The client uses onceLocation (one fix, or
 * a fix every 2 s until stopLocation) and needAddress (fill the address parts); the other settings
 * (timeout, sensors, Wi-Fi scan, cache) have no part in Android's LocationManager and are ignored.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean needAddress = true;
    private boolean onceLocation = false;

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
