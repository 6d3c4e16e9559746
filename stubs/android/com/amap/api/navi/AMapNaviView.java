/*
 * Stand-in for com.amap.api.navi.AMapNaviView of the AMap navigation SDK (not served; the view is
 * a renderer): a plain FrameLayout showing what is left of the running navigation (text from
 * AMapNavi's progress) and an exit button that reports onNaviCancel.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviInfo;

/**
 * Unlike the AMap SDK's navigation view, which renders a map with the route and turn-by-turn
 * guidance, this stub draws no map, route or guidance panel.
 */
public class AMapNaviView extends FrameLayout {

    private final TextView mTvInfo;
    private AMapNaviViewListener mListener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xfff2efe9);
        mTvInfo = new TextView(context);
        mTvInfo.setText("导航准备中");
        mTvInfo.setTextSize(18);
        mTvInfo.setPadding(32, 32, 32, 32);
        addView(mTvInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Button exit = new Button(context);
        exit.setText("退出导航");
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNaviCancel();
                }
            }
        });
        addView(exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        mListener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).attachView(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onResume() {
        AMapNavi.getInstance(getContext()).attachView(this);
    }

    public void onPause() {
        AMapNavi.getInstance(getContext()).detachView(this);
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).detachView(this);
        mListener = null;
    }

    void showNaviInfo(NaviInfo info) {
        if (info.getPathRetainDistance() == 0) {
            mTvInfo.setText("已到达目的地");
            return;
        }
        mTvInfo.setText("剩余" + formatDistance(info.getPathRetainDistance()) + "  约" + Math.max(1, info.getPathRetainTime() / 60) + "分钟");
    }

    private static String formatDistance(int metres) {
        return metres >= 1000 ? String.format("%.1f公里", metres / 1000f) : metres + "米";
    }
}
