/*
 * Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK (the served SDK never
 * gets a fix here): a fix read from Android's LocationManager. Only real fixes are handed on, so
 * the error code is always 0 (success).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return 0;
    }
}
