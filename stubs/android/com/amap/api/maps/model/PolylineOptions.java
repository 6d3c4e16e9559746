/*
 * Stand-in for com.amap.api.maps.model.PolylineOptions of the AMap 3D map SDK: the points,
 * width and colour of a line (used by the RouteOverLay stand-in to draw a route).
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mWidth = 10;
    private int mColor = 0xff000000;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            mPoints.add(p);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }
}
