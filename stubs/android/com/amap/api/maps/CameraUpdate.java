/*
 * Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK: a change of the camera,
 * made by CameraUpdateFactory and applied by AMap.moveCamera/animateCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /**
     * The position after this change, starting from current.
     */
    abstract CameraPosition apply(CameraPosition current);
}
