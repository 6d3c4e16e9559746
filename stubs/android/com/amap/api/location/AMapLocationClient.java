/*
 * Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (the served SDK
 * never gets a fix here). After startLocation it reads the newest last-known fix of Android's
 * LocationManager (providers chosen by the option's mode) at once and then at the option's
 * interval, and hands it to the listener on the main looper, until stopLocation/onDestroy.
 * Without a fix (or without the permission) nothing is reported.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            Location fix = lastFix();
            if (fix != null && mListener != null) {
                mListener.onLocationChanged(new AMapLocation(fix));
            }
            mHandler.postDelayed(this, mOption.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocateTask);
        mHandler.post(mLocateTask);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocateTask);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private Location lastFix() {
        String[] providers;
        switch (mOption.getLocationMode()) {
            case Battery_Saving:
                providers = new String[]{LocationManager.NETWORK_PROVIDER};
                break;
            case Device_Sensors:
                providers = new String[]{LocationManager.GPS_PROVIDER};
                break;
            default:
                providers = new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
                break;
        }
        return newestFix(mContext, providers);
    }

    /** The newest last-known fix among the providers, or null; the map and navigation stand-ins read it too. */
    public static Location newestFix(Context context, String... providers) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : providers) {
            Location l;
            try {
                l = lm.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
                l = null;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }
}
