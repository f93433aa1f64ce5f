/*
 * Stand-in for the AMap map SDK com.amap.api.maps.model.MarkerOptions (not served by any
 * registry): the title, image and position of a marker to add to an AMap (setFlat is accepted;
 * markers here are always drawn upright).
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    private String title;
    private BitmapDescriptor icon;
    private LatLng position;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
