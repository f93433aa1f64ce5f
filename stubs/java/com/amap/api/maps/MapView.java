/*
 * Stand-in for the AMap map SDK com.amap.api.maps.MapView (not served by any registry): a view
 * (usable in XML layouts) that draws what its AMap holds, without map tiles: the lines, and each
 * marker as its image (or its title when it has none) placed by its position, all markers and lines
 * fitted into the view. Markers and shown info windows are child views that take taps (see AMap).
 * The lifecycle calls (onCreate, onResume, onPause, onSaveInstanceState, onDestroy) keep nothing
 * beyond the AMap, which onDestroy clears.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {

    private final AMap map;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The info window view of each marker that shows one. */
    private final Map<Marker, View> infoWindows = new HashMap<>();

    private double minLat, maxLat, minLng, maxLng;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE6));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Empty in this stub: the map is made in the constructor and draws without tiles. The AMap
     * SDK's MapView needs this call, passing the activity's saved state, before its map shows.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Writes nothing into outState in this stub, unlike the AMap SDK's MapView, which saves the
     * map's state here.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Clears the markers and lines here. The AMap SDK's MapView instead frees its map, which is
     * not used again.
     */
    public void onDestroy() {
        map.clear();
    }

    public AMap getMap() {
        return map;
    }

    /** Rebuilds the child views from the map's markers and info windows. */
    void refresh() {
        removeAllViews();
        Map<Marker, View> shown = new HashMap<>();
        for (final Marker m : map.markers()) {
            View mv = markerView(m);
            mv.setTag(m);
            mv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.markerTapped(m);
                }
            });
            addView(mv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (final Marker m : map.markers()) {
            if (!m.isInfoWindowShown()) {
                continue;
            }
            View w = infoWindows.get(m);
            if (w == null) {
                w = map.infoWindowView(m);
                if (w == null) {
                    w = titleView(m);
                }
                w.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.infoWindowTapped(m);
                    }
                });
            }
            if (w.getParent() instanceof ViewGroup) {
                ((ViewGroup) w.getParent()).removeView(w);
            }
            w.setTag(m);
            shown.put(m, w);
            addView(w, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        infoWindows.clear();
        infoWindows.putAll(shown);
        requestLayout();
        invalidate();
    }

    private View markerView(Marker m) {
        if (m.getOptions().getIcon() != null && m.getOptions().getIcon().getBitmap() != null) {
            ImageView iv = new ImageView(getContext());
            iv.setImageBitmap(m.getOptions().getIcon().getBitmap());
            iv.setContentDescription(m.getTitle());
            return iv;
        }
        return titleView(m);
    }

    private TextView titleView(Marker m) {
        TextView tv = new TextView(getContext());
        tv.setText(m.getTitle() == null ? "" : m.getTitle());
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        computeBounds();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Marker m = (Marker) child.getTag();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float[] p = project(m.getPosition());
            int x = Math.round(p[0]) - w / 2;
            int y = Math.round(p[1]) - h;
            if (infoWindows.get(m) == child) {
                // above the marker's image
                View markerView = findMarkerView(m);
                y -= markerView == null ? 0 : markerView.getMeasuredHeight();
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    private View findMarkerView(Marker m) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() == m && infoWindows.get(m) != child) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeBounds();
        for (Polyline line : map.polylines()) {
            List<LatLng> points = line.getOptions().getPoints();
            if (points.size() < 2) {
                continue;
            }
            linePaint.setColor(line.getOptions().getColor());
            linePaint.setStrokeWidth(line.getOptions().getWidth());
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] p = project(points.get(i));
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            canvas.drawPath(path, linePaint);
        }
    }

    /** The box of all marker and line points, with a margin. */
    private void computeBounds() {
        minLat = minLng = Double.MAX_VALUE;
        maxLat = maxLng = -Double.MAX_VALUE;
        for (Marker m : map.markers()) {
            include(m.getPosition());
        }
        for (Polyline line : map.polylines()) {
            for (LatLng p : line.getOptions().getPoints()) {
                include(p);
            }
        }
        if (minLat > maxLat) {
            minLat = maxLat = 0;
            minLng = maxLng = 0;
        }
        double spanLat = Math.max(maxLat - minLat, 0.01);
        double spanLng = Math.max(maxLng - minLng, 0.01);
        double cLat = (minLat + maxLat) / 2, cLng = (minLng + maxLng) / 2;
        minLat = cLat - spanLat * 0.6;
        maxLat = cLat + spanLat * 0.6;
        minLng = cLng - spanLng * 0.6;
        maxLng = cLng + spanLng * 0.6;
    }

    private void include(LatLng p) {
        if (p == null) {
            return;
        }
        minLat = Math.min(minLat, p.latitude);
        maxLat = Math.max(maxLat, p.latitude);
        minLng = Math.min(minLng, p.longitude);
        maxLng = Math.max(maxLng, p.longitude);
    }

    private float[] project(LatLng p) {
        if (p == null) {
            return new float[]{getWidth() / 2f, getHeight() / 2f};
        }
        float x = (float) ((p.longitude - minLng) / (maxLng - minLng) * getWidth());
        float y = (float) ((maxLat - p.latitude) / (maxLat - minLat) * getHeight());
        return new float[]{x, y};
    }
}
