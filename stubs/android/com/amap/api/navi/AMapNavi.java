/*
 * Stand-in for com.amap.api.navi.AMapNavi of the AMap navigation SDK (not served; the engine is a
 * device). calculateDriveRoute makes a straight-line route through the given points (length from
 * the real distance, time at 40 km/h) and reports it to the listeners on the main looper.
 * startNavi follows the device's location (GPS) or drives along the route by itself (EMULATOR),
 * reporting the progress once a second until the destination is reached.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {

    /** route calculation failed: bad start point */
    public static final int ERROR_START_POINT = 3;
    /** route calculation failed: bad end point */
    public static final int ERROR_END_POINT = 6;

    private static final double DRIVE_SPEED = 40 / 3.6;
    /** a GPS navigation ends this close to the destination (m) */
    private static final int ARRIVE_DISTANCE = 50;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    private static AMapNavi sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private final List<AMapNaviView> mViews = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> mPaths = new HashMap<>();
    private AMapNaviPath mPath;
    private int mRouteCount;
    private int mEmulatorSpeed = 60;
    private Runnable mNaviTask;

    private AMapNavi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi(context);
        }
        return sInstance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        mListeners.remove(listener);
    }

    /**
     * One route from the first start point through the way points to the first end point; the
     * strategy does not matter for a straight line.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty()) {
            reportFailure(ERROR_START_POINT);
            return false;
        }
        if (to == null || to.isEmpty()) {
            reportFailure(ERROR_END_POINT);
            return false;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(from.get(0));
        if (wayPoints != null) {
            coords.addAll(wayPoints);
        }
        coords.add(to.get(0));
        float length = 0;
        for (int i = 1; i < coords.size(); i++) {
            length += distance(coords.get(i - 1), coords.get(i));
        }
        // Length sums straight segments in metres and time is length over a fixed 40 km/h, so a 10
        // km leg gives 10000 m and 900 s, where the SDK takes both from roads.
        mPath = new AMapNaviPath(coords, Math.round(length), (int) Math.round(length / DRIVE_SPEED));
        mPaths.clear();
        // Each calculation leaves exactly one route, under an id counting up from 1 over the
        // engine's life, so a second calculation gives id 2 and drops id 1, while the SDK can
        // offer several routes for one request.
        mPaths.put(++mRouteCount, mPath);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(mListeners)) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return mPath;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return mPaths;
    }

    public boolean selectRouteId(int routeId) {
        AMapNaviPath path = mPaths.get(routeId);
        if (path == null) {
            return false;
        }
        mPath = path;
        return true;
    }

    public void setEmulatorNaviSpeed(int speed) {
        mEmulatorSpeed = speed;
    }

    /**
     * Starts along the current path (NaviType.GPS or NaviType.EMULATOR); false without a path.
     */
    public boolean startNavi(final int naviType) {
        if (mPath == null) {
            return false;
        }
        stopNavi();
        final AMapNaviPath path = mPath;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(mListeners)) {
                    l.onStartNavi(naviType);
                }
            }
        });
        mNaviTask = new Runnable() {
            private double mTravelled;

            @Override
            public void run() {
                NaviLatLng here;
                int left;
                if (naviType == NaviType.EMULATOR) {
                    // The emulated car moves speed/3.6 metres per one-second tick in straight
                    // lines between route points rather than along roads, so at the default 60
                    // km/h a 1000 m route reaches 0 left after 60 ticks.
                    mTravelled += mEmulatorSpeed / 3.6;
                    here = pointAlong(path, mTravelled);
                    left = (int) Math.max(0, Math.round(path.getAllLength() - mTravelled));
                } else {
                    here = lastFix();
                    if (here == null) {
                        mHandler.postDelayed(this, 1000);
                        return;
                    }
                    // In GPS mode the distance left is straight to the end point, not along the
                    // route, and anything within 50 m counts as arrived, and the time left still
                    // uses the fixed 40 km/h.
                    left = Math.round(distance(here, path.getEndPoint()));
                    if (left <= ARRIVE_DISTANCE) {
                        left = 0;
                    }
                }
                double speed = naviType == NaviType.EMULATOR ? mEmulatorSpeed / 3.6 : DRIVE_SPEED;
                NaviInfo info = new NaviInfo(left, (int) Math.round(left / speed));
                for (AMapNaviView v : new ArrayList<>(mViews)) {
                    v.showNaviInfo(info);
                }
                for (AMapNaviListener l : new ArrayList<>(mListeners)) {
                    l.onLocationChange(new AMapNaviLocation(here));
                    l.onNaviInfoUpdate(info);
                }
                if (left > 0) {
                    mHandler.postDelayed(this, 1000);
                    return;
                }
                mNaviTask = null;
                for (AMapNaviListener l : new ArrayList<>(mListeners)) {
                    if (naviType == NaviType.EMULATOR) {
                        l.onEndEmulatorNavi();
                    }
                    l.onArriveDestination();
                }
            }
        };
        mHandler.postDelayed(mNaviTask, 1000);
        return true;
    }

    public void stopNavi() {
        if (mNaviTask != null) {
            mHandler.removeCallbacks(mNaviTask);
            mNaviTask = null;
        }
    }

    /**
     * Drops listeners and routes; the next getInstance makes a new engine.
     */
    public void destroy() {
        stopNavi();
        mHandler.removeCallbacksAndMessages(null);
        mListeners.clear();
        mPaths.clear();
        mPath = null;
        synchronized (AMapNavi.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    void attachView(AMapNaviView view) {
        if (!mViews.contains(view)) {
            mViews.add(view);
        }
    }

    void detachView(AMapNaviView view) {
        mViews.remove(view);
    }

    private void reportFailure(final int errorCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(mListeners)) {
                    l.onCalculateRouteFailure(errorCode);
                }
            }
        });
    }

    private NaviLatLng lastFix() {
        Location best = AMapLocationClient.newestFix(mContext, PROVIDERS);
        return best == null ? null : new NaviLatLng(best.getLatitude(), best.getLongitude());
    }

    private static NaviLatLng pointAlong(AMapNaviPath path, double travelled) {
        List<NaviLatLng> coords = path.getCoordList();
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng a = coords.get(i - 1);
            NaviLatLng b = coords.get(i);
            double d = distance(a, b);
            if (travelled <= d && d > 0) {
                double f = travelled / d;
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
            travelled -= d;
        }
        return path.getEndPoint();
    }

    private static float distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
