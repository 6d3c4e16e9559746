/*
 * Stand-in for com.amap.api.maps.model.LatLngBounds of the AMap 3D map SDK: the south-west and
 * north-east corners of an area.
 */
package com.amap.api.maps.model;

public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "southwest=" + southwest + ", northeast=" + northeast;
    }
}
