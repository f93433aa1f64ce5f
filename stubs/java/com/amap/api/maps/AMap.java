/*
 * Stand-in for the AMap map SDK com.amap.api.maps.AMap (not served by any registry): the content
 * of a MapView. It keeps the markers and lines it is given (clear() removes them) and the
 * listeners and info-window adapter set on it, and has its MapView draw them. A tap on a marker
 * goes to the OnMarkerClickListener; unless that returns true, the marker's info window is shown
 * (the adapter's getInfoWindow view, else its getInfoContents view, else the marker's title), and
 * a tap on the info window goes to the OnInfoWindowClickListener. The view always shows all
 * markers and lines, so the camera needs no moving.
 */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.refresh();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        view.refresh();
        return line;
    }

    /**
     * Adds the markers in order and redraws once; moveToCenter needs nothing more here (the view
     * shows them all).
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            final Marker[] made = new Marker[1];
            made[0] = new Marker(o, new Runnable() {
                @Override
                public void run() {
                    infoWindowChanged(made[0]);
                }
            });
            markers.add(made[0]);
            added.add(made[0]);
        }
        view.refresh();
        return added;
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    /** A tap on the marker's view. */
    void markerTapped(Marker marker) {
        OnMarkerClickListener l = markerClickListener;
        if (l != null && l.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    /** A tap on the marker's info window. */
    void infoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** The view to show as the marker's info window, or null. */
    View infoWindowView(Marker marker) {
        View v = null;
        if (infoWindowAdapter != null) {
            v = infoWindowAdapter.getInfoWindow(marker);
            if (v == null) {
                v = infoWindowAdapter.getInfoContents(marker);
            }
        }
        return v;
    }

    private void infoWindowChanged(Marker marker) {
        if (marker.isInfoWindowShown()) {
            // one info window at a time
            for (Marker m : markers) {
                if (m != marker) {
                    m.hideInfoWindow();
                }
            }
        }
        view.refresh();
    }
}
