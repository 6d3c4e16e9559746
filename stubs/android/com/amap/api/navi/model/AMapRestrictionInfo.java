/*
 * Stand-in for com.amap.api.navi.model.AMapRestrictionInfo of the AMap navigation SDK (not
 * served): the traffic restriction on a route. The stand-in engine knows none, so the title is
 * empty.
 */
package com.amap.api.navi.model;

public class AMapRestrictionInfo {

    private String mRestrictionTitle = "";

    public String getRestrictionTitle() {
        return mRestrictionTitle;
    }
}
