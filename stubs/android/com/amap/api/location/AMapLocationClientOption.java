/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK: how the
 * stand-in client locates. The mode picks the LocationManager providers it reads; no address or
 * network lookup happens here, so needAddress and the HTTP timeout are only kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** network only */
        Battery_Saving,
        /** GPS only */
        Device_Sensors,
        /** GPS, network and fused */
        Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private long mInterval = 2000;
    private boolean mNeedAddress = true;
    private long mHttpTimeOut = 30000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        mHttpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    public long getInterval() {
        return mInterval;
    }
}
