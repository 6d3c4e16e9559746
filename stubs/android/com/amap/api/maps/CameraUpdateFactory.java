/*
 * Stand-in for com.amap.api.maps.CameraUpdateFactory of the AMap 3D map SDK.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Only two of the SDK's factory methods exist in this stub.
 */
public class CameraUpdateFactory {

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return new CameraPosition(current.target, current.zoom, tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return position;
            }
        };
    }
}
