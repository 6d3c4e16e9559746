/*
 * Stand-in for com.amap.api.navi.model.AMapNaviLocation of the AMap navigation SDK (not served):
 * where the car is during a navigation.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private final NaviLatLng mCoord;

    public AMapNaviLocation(NaviLatLng coord) {
        mCoord = coord;
    }

    public NaviLatLng getCoord() {
        return mCoord;
    }
}
