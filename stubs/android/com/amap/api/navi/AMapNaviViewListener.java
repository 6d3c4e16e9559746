/*
 * Stand-in for com.amap.api.navi.AMapNaviViewListener of the AMap navigation SDK (not served): what
 * the navigation view reports to its screen.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {

    /** the view is ready */
    void onNaviViewLoaded();

    /** the view's exit button was tapped */
    void onNaviCancel();

    /** back was pressed while navigating; true when handled */
    boolean onNaviBackClick();
}
