/*
 * Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK: the map's own controls. Only
 * the my-location button exists here.
 */
package com.amap.api.maps;

public class UiSettings {

    private final TextureMapView mMapView;

    UiSettings(TextureMapView mapView) {
        mMapView = mapView;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMapView.showLocateButton(enabled);
    }
}
