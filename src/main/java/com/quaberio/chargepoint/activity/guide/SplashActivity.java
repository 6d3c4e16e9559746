/*
 * Splash screen that shows a loading state, waits two seconds, then requests customer details
 * through PubPresenter and opens HomeActivity whether the request succeeds or fails. A Handler
 * owned by the activity carries the delayed request, and onDestroy cancels it along with the event
 * bus registration. An EAuthLoss event closes the screen early.
 */
package com.quaberio.chargepoint.activity.guide;

import android.os.Bundle;
import android.os.Handler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.base.ChargeActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.event.EAuthLoss;
import com.quaberio.chargepoint.utils.ACache;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.module.mvp.model.ICallBack;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.pub.impl.PubPresenter;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欢迎屏幕
 */
public class SplashActivity extends ChargeActivity implements IPubView {

    /**
     * Assigned by SplashActivity$$ViewBinder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;

    private PubPresenter mPubPresenter;

    /**
     * Created per activity, so onDestroy can remove every callback this screen posted without
     * touching other handlers.
     */
    private final Handler mHandler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthLoss(EAuthLoss eAuthLoss){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so mProgressBar is already
        // assigned if the base class uses it there.
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unRegisterEventBus();
        // Drops the pending two-second runnable, so no request or navigation starts after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);
        mPubPresenter = new PubPresenter();
        mPubPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        List<Integer> skipIds=new ArrayList<>();
        skipIds.add(R.id.iv_logo);
        // The logo's id is handed to showLoading as the only skip id.
        mProgressBar.showLoading(skipIds);
    }

    @Override
    public void loadData() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPubPresenter.getCusDetailInfo(1,new ICallBack<CusInfo, String>() {
                    @Override
                    public void onSuccess(CusInfo result) {
                        // Only the success path caches the CusInfo under the key cusInfo; the
                        // failure path goes to HomeActivity without touching the cache.
                        ACache.get(SplashActivity.this).put("cusInfo",result);
                        goToActivity(HomeActivity.class);
                        finish();
                    }

                    @Override
                    public void onFail(String s) {
                        goToActivity(HomeActivity.class);
                        finish();
                    }
                });
            }
        },2000);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void formValidation(FormEnum formEnum, String error) {

    }
}
