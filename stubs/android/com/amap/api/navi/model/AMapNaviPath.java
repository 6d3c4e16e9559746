/*
 * Stand-in for com.amap.api.navi.model.AMapNaviPath of the AMap navigation SDK (not served): a
 * calculated route, its points, length (m) and time (s).
 */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {

    private final List<NaviLatLng> mCoordList;
    private final int mAllLength;
    private final int mAllTime;
    private final AMapRestrictionInfo mRestrictionInfo = new AMapRestrictionInfo();

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime) {
        mCoordList = coordList;
        mAllLength = allLength;
        mAllTime = allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return mCoordList;
    }

    public NaviLatLng getEndPoint() {
        return mCoordList.get(mCoordList.size() - 1);
    }

    public int getAllLength() {
        return mAllLength;
    }

    public int getAllTime() {
        return mAllTime;
    }

    public AMapRestrictionInfo getRestrictionInfo() {
        return mRestrictionInfo;
    }
}
