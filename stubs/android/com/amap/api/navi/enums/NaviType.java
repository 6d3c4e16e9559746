/*
 * Stand-in for com.amap.api.navi.enums.NaviType of the AMap navigation SDK (not served): the kinds
 * of navigation AMapNavi.startNavi takes.
 */
package com.amap.api.navi.enums;

public class NaviType {

    /** follows the device's location */
    public static final int GPS = 1;
    /** drives along the route by itself */
    public static final int EMULATOR = 2;
}
