/*
 * Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK: a line drawn on the
 * stand-in map (com.amap.api.maps.AMap).
 */
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

    private final PolylineOptions mOptions;
    private final Runnable mOnRemove;

    /**
     * Made by AMap.addPolyline; onRemove takes the line off the map.
     */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        mOptions = options;
        mOnRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return mOptions.getPoints();
    }

    public float getWidth() {
        return mOptions.getWidth();
    }

    public int getColor() {
        return mOptions.getColor();
    }

    public void remove() {
        mOnRemove.run();
    }
}
