/*
 * Stand-in for com.amap.api.navi.model.NaviInfo of the AMap navigation SDK (not served): progress
 * of a running navigation, what is left of the route.
 */
package com.amap.api.navi.model;

public class NaviInfo {

    private final int mPathRetainDistance;
    private final int mPathRetainTime;

    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        mPathRetainDistance = pathRetainDistance;
        mPathRetainTime = pathRetainTime;
    }

    /** metres left */
    public int getPathRetainDistance() {
        return mPathRetainDistance;
    }

    /** seconds left */
    public int getPathRetainTime() {
        return mPathRetainTime;
    }
}
