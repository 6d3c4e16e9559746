/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions of the AMap 3D map SDK: what a marker looks
 * like and where it stands (chainable setters).
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng mPosition;
    private String mTitle;
    /**
     * Snippet, draggable and flat are only stored: this stub has no getters for them, unlike the
     * SDK's MarkerOptions with getSnippet and isDraggable.
     */
    private String mSnippet;
    private boolean mVisible = true;
    private boolean mDraggable;
    private boolean mFlat;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
