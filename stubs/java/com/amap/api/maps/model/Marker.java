/*
 * Stand-in for the AMap map SDK com.amap.api.maps.model.Marker (not served by any registry): a
 * marker on an AMap, made by AMap.addMarkers. It keeps its options (title, position, image), the
 * object the app attaches and whether its info window is shown; showing or hiding the info window
 * tells the map, which redraws it.
 */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private final Runnable onInfoWindowChange;
    private Object object;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Runnable onInfoWindowChange) {
        this.options = options;
        this.onInfoWindowChange = onInfoWindowChange;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed();
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            changed();
        }
    }

    private void changed() {
        if (onInfoWindowChange != null) {
            onInfoWindowChange.run();
        }
    }
}
