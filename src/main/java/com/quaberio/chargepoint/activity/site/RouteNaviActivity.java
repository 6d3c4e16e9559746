/*
 * Forwards the activity lifecycle to an AMapNaviView and drives the shared AMapNavi engine through
 * it. init fetches the engine, setListener makes this activity the view's listener, and the route
 * is started only in onNaviViewLoaded. Cancelling inside the view finishes the activity. onDestroy
 * then stops the engine and posts the refresh event before the base class tears down.
 */
package com.quaberio.chargepoint.activity.site;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.event.ERefreshActivity;

/**
 * 导航：沿 NaviHelper 算好的路线导航。extra "gps" 为 true 时跟随定位，否则模拟导航。
 * 关闭时发出 ERefreshActivity(RouteNaviActivity.class)，地图页据此收起面板并清除路线。
 */
public class RouteNaviActivity extends ChargeAppCompatActivity implements AMapNaviViewListener {

    @Bind(R.id.navi_view)
    AMapNaviView mAMapNaviView;

    /**
     * The shared engine that NaviHelper calculated the route on; it is only stopped here, never
     * destroyed, because the helpers keep listening on it.
     */
    private AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_route_navi);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The map view needs its own onCreate with the saved state, and it can only be called once
        // binding has set the field.
        mAMapNaviView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        mAMapNaviView.onDestroy();
        // mAMapNavi is assigned in init, so this stop call depends on init having run during
        // creation.
        mAMapNavi.stopNavi();
        postEvent(new ERefreshActivity(RouteNaviActivity.class));
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    /**
     * Navigation starts once the view is ready to show it.
     */
    @Override
    public void onNaviViewLoaded() {
        // When the extra is missing, the default false selects the emulator.
        mAMapNavi.startNavi(getIntent().getBooleanExtra("gps", false) ? NaviType.GPS : NaviType.EMULATOR);
    }

    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }
}
