/*
 * Prepares driving routes with the AMap navigation SDK and starts turn-by-turn navigation. Each
 * helper registers itself as an AMapNavi listener, fills one-entry start and end lists in an
 * initPoint overload, asks for a drive route, and forwards route results and warnings to its
 * OnNaviListener. Because targetCls is static, the latest initPoint call from any helper decides
 * which helper forwards: only the one whose setOnNaviListener class equals it reports. The
 * expected order is setOnNaviListener, initPoint, a success callback, optionally selectRouteId,
 * then engineStart, and removeAMapNaviListener when done.
 */
package com.quaberio.chargepoint.utils.navi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.quaberio.chargepoint.activity.site.RouteNaviActivity;
import com.quaberio.chargepoint.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class NaviHelper  implements AMapNaviListener {

    /**
     * Class of the most recent initPoint caller. It is shared by all helpers and compared with
     * each helper's cls before any listener call.
     */
    private static Class targetCls;
	
	private Context mContext;
	private AMapNavi mAMapNavi;
	private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> wayList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
	
	/**
	 * Class given together with the listener; forwarding happens only while it equals targetCls.
	 */
	private Class cls;
	private OnNaviListener listener;
	
	public NaviHelper (Context context) {
		mContext = context;
		
		// From here on, this helper receives every route callback until removeAMapNaviListener is
		// called.
		mAMapNavi = AMapNavi.getInstance(context);
        mAMapNavi.addAMapNaviListener(this);
	}
	
	public void removeAMapNaviListener () {
		mAMapNavi.removeAMapNaviListener(this);
	}
	
	/**
	 * Empties the start, way and end points; initPoint refills start and end but leaves the
	 * waypoints as they are.
	 */
	public void clearData () {
		startList.clear();
		wayList.clear();
		endList.clear();
	}
	
	public void destroy () {
		mAMapNavi.destroy();
	}
	
	public AMapNaviPath getNaviPath() {
        return mAMapNavi.getNaviPath();
    }
    
    /**
     * Maps route ids to paths after a multi-route calculation; one of these ids can be passed to
     * selectRouteId.
     */
    public HashMap<Integer, AMapNaviPath>getNaviPaths() {
        return mAMapNavi.getNaviPaths();
    }
    
    public void selectRouteId(int routeID){
    	mAMapNavi.selectRouteId(routeID);
    }
	
	//目的地设置结束
	public void initPoint (Class target, LatLonPoint endPoint) {
        // Set before the checks, so the warnings below also reach the helper whose class matches
        // target.
        targetCls = target;
		if(BaseApplication.getInstance().getMyPoint() == null){
			if(listener != null && cls.equals(targetCls))
			listener.onWarn("初始点定位失败");
			return;
		}

		if (endPoint == null) {
			if(listener != null && cls.equals(targetCls))
			listener.onWarn("目标点设置失败");
			return;
		}

		NaviLatLng nStartPoint = new NaviLatLng(BaseApplication.getInstance().getMyPoint().getLatitude(), BaseApplication.getInstance().getMyPoint().getLongitude());
		// The lists are reused across calls, so each one is cleared to hold exactly one point.
		startList.clear();
        startList.add(nStartPoint);
        NaviLatLng nEndPoint = new NaviLatLng(endPoint.getLatitude(), endPoint.getLongitude());
		endList.clear();
        endList.add(nEndPoint);
        if(listener != null && cls.equals(targetCls))
        listener.onCalculateRouteStart();
        // The result comes back later through onCalculateRouteSuccess,
        // onCalculateMultipleRoutesSuccess or onCalculateRouteFailure; wayList is passed as the
        // waypoints.
        mAMapNavi.calculateDriveRoute(startList, endList, wayList, 0);
	}

	//路线
	public void initPoint(Class target, LatLonPoint startPoint, LatLonPoint endPoint){
		targetCls = target;
		if(startPoint == null){
			if(listener != null && cls.equals(targetCls))
				listener.onWarn("初始点定位失败");
			return;
		}

		if (endPoint == null) {
			if(listener != null && cls.equals(targetCls))
				listener.onWarn("目标点设置失败");
			return;
		}

		NaviLatLng nStartPoint = new NaviLatLng(startPoint.getLatitude(), startPoint.getLongitude());
		startList.clear();
		startList.add(nStartPoint);
		NaviLatLng nEndPoint = new NaviLatLng(endPoint.getLatitude(), endPoint.getLongitude());
		endList.clear();
		endList.add(nEndPoint);
		if(listener != null && cls.equals(targetCls))
			listener.onCalculateRouteStart();
		mAMapNavi.calculateDriveRoute(startList, endList, wayList, 0);
		
	}
	
    //目的地设置结束
	public void initPoint (Class target, double latitude, double longitude) {
		targetCls = target;
		if(BaseApplication.getInstance().getMyPoint() == null){
			if(listener != null && cls.equals(targetCls))
			listener.onWarn("初始点定位失败");
			return;
		}

		NaviLatLng nStartPoint = new NaviLatLng(BaseApplication.getInstance().getMyPoint().getLatitude(), BaseApplication.getInstance().getMyPoint().getLongitude());
		startList.clear();
        startList.add(nStartPoint);
        NaviLatLng nEndPoint = new NaviLatLng(latitude, longitude);
		endList.clear();
        endList.add(nEndPoint);
        if(listener != null && cls.equals(targetCls))
        listener.onCalculateRouteStart();
        mAMapNavi.calculateDriveRoute(startList, endList, wayList, 0);
	}
	
	//自定义起始点
	public void initPoint (Class target, double latitudeStart, double longitudeStart, double latitudeEnd, double longitudeEnd) {
		targetCls = target;
		NaviLatLng nStartPoint = new NaviLatLng(latitudeStart, longitudeStart);
		startList.clear();
        startList.add(nStartPoint);
        NaviLatLng nEndPoint = new NaviLatLng(latitudeEnd, longitudeEnd);
		endList.clear();
        endList.add(nEndPoint);
        if(listener != null && cls.equals(targetCls))
        listener.onCalculateRouteStart();
        mAMapNavi.calculateDriveRoute(startList, endList, wayList, 0);
	}
	
	/**
	 * Needs a calculated path. It reads the restriction info of the current path and, if the title
	 * is non-empty, warns with that title and does not start. Otherwise it opens RouteNaviActivity
	 * with gps set to true.
	 */
	public void engineStart() {
		AMapRestrictionInfo restrictionInfo = mAMapNavi.getNaviPath().
	            getRestrictionInfo();
	            if (!TextUtils.isEmpty(restrictionInfo.getRestrictionTitle())) {
	                if(listener != null && cls.equals(targetCls))
	                listener.onWarn(restrictionInfo.getRestrictionTitle());
	                return;
	            } else {
	                //开始当前导航界面
	            	Intent gpsintent = new Intent(mContext, RouteNaviActivity.class);
		    		gpsintent.putExtra("gps", true);
		    		// NEW_TASK is needed because mContext may be a non-Activity context, and
		    		// Android only lets such a context start activities in a new task.
		    		gpsintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                mContext.startActivity(gpsintent); 
	            }
	}

	/**
	 * The callbacks with empty bodies are required by AMapNaviListener and ignored by this helper.
	 */
	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int naviType) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}   

	@Override
	public void onEndEmulatorNavi() {
		
	}

	@Override
	public void onArriveDestination() {
		
	}

	/**
	 * Each forwarding callback checks that a listener is set and that this helper's class matches
	 * the latest initPoint target.
	 */
	@Override
	public void onCalculateRouteSuccess() {
		if(listener != null && cls.equals(targetCls))
		listener.onCalculateRouteSuccess();
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		if(listener != null && cls.equals(targetCls))
		listener.onCalculateRouteFailure(errorInfo);
	}

	@Override
	public void onReCalculateRouteForYaw() {
		
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
		
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
		
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
		
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		
	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] infos) {

	}

	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {

	}

	@Override
	public void showCross(AMapNaviCross cross) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneinfo, byte[] laneBackground,
                             byte[] laneRecommended) {
		
	}

	@Override
	public void hideLaneInfo() {
		
	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] ints) {
		if(listener != null && cls.equals(targetCls))
		listener.onCalculateMultipleRoutesSuccess(ints);
	}

	@Override
	public void notifyParallelRoad(int i) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }


	/**
	 * temp is compared with the target class of later initPoint calls; a helper whose class never
	 * matches stays silent.
	 */
	public void setOnNaviListener (Class temp, OnNaviListener listener) {
		this.listener = listener;
		cls = temp;
		
	}
	
	/**
	 * onWarn carries a text warning when a request cannot start, or when navigation is blocked by
	 * a route restriction.
	 */
	public interface OnNaviListener {
		/**
		 * 线路计算开始
		 */
		  void onCalculateRouteStart();
		
		/**
		 * 线路计算成功(单路线)
		 */
		  void onCalculateRouteSuccess();
		  
		  void onCalculateMultipleRoutesSuccess(int[] routeIds);
		
		/**
		 * 线路计算失败
		 */
		  void onCalculateRouteFailure(int error);
		  
		  void onWarn(String error);
	}

}
