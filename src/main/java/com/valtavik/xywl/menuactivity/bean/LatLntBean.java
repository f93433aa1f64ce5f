/*
 * A latitude and longitude pair as doubles, stored through plain getters and setters.
 */
package com.valtavik.xywl.menuactivity.bean;

/**
 * 地址解析出的经纬度
 */
public class LatLntBean {
    private double lat;     //纬度
    private double longt;   //经度

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongt() {
        return longt;
    }

    public void setLongt(double longt) {
        this.longt = longt;
    }
}
