/*
 * Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK: a marker placed on the
 * stand-in map (com.amap.api.maps.AMap), shown there as a child view.
 */
package com.amap.api.maps.model;

public class Marker {

    private final String mId;
    private final MarkerOptions mOptions;
    private final Runnable mOnRemove;

    /**
     * Made by AMap.addMarker; onRemove takes the marker off the map.
     */
    public Marker(String id, MarkerOptions options, Runnable onRemove) {
        mId = id;
        mOptions = options;
        mOnRemove = onRemove;
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void remove() {
        mOnRemove.run();
    }
}
