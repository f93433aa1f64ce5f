/*
 * Stand-in for the AMap map SDK com.amap.api.maps.model.Polyline (not served by any registry): a
 * line on an AMap, made by AMap.addPolyline; it keeps its options.
 */
package com.amap.api.maps.model;

public class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
