/*
 * Stand-in for com.autonavi.tbt.TrafficFacilityInfo of the AMap navigation SDK (not served). Only
 * a parameter type of AMapNaviListener: the stand-in engine never reports it.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
