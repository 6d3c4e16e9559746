/*
 * Stand-in for com.amap.api.navi.model.AMapLaneInfo of the AMap navigation SDK (not served; the engine is
 * a device). Only a parameter type of AMapNaviListener: the stand-in engine never reports it.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
