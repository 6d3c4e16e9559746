/*
 * Stand-in for com.amap.api.navi.view.RouteOverLay of the AMap navigation SDK (not served): draws a
 * route's points as a line on the stand-in map. No traffic data exists here, so the traffic line
 * setting does not change the colour.
 */
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {

    private static final int ROUTE_COLOR = 0xff2196f3;

    private final AMap mAMap;
    private final AMapNaviPath mPath;
    private final float mWidth;
    private Polyline mPolyline;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        mAMap = aMap;
        mPath = path;
        mWidth = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setTrafficLine(boolean enabled) {
        // the stand-in has no traffic data: one plain line
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng p : mPath.getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(points).width(mWidth).color(ROUTE_COLOR));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }
}
