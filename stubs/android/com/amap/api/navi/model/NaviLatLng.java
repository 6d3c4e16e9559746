/*
 * Stand-in for com.amap.api.navi.model.NaviLatLng of the AMap navigation SDK (not served): a point
 * of a route in degrees.
 */
package com.amap.api.navi.model;

public class NaviLatLng {

    private double mLatitude;
    private double mLongitude;

    public NaviLatLng(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return mLatitude + "," + mLongitude;
    }
}
