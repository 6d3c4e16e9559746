/*
 * Stand-in for com.amap.api.maps.model.MyLocationStyle of the AMap 3D map SDK: how the
 * my-location dot behaves. The stand-in map never moves the camera to the fix, which is what
 * type 5 (LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER, the only type the app sets) means.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int mType = 4;
    private long mInterval = 1000;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
