/*
 * Shows a recharge's outcome by polling through the presenter. loadData starts a one-second timer,
 * and each time the timer ends the presenter is asked for the result of the order code passed in
 * the intent. Polling repeats after every failure or unfinished result, with no attempt limit,
 * until the result is 1 or the activity is destroyed. On result 1 the label shows success, an
 * EReChargeSuccess event is posted, and the screen closes two seconds later. The timer field
 * doubles as the running flag: onDestroy cancels and clears it, and callbacks that find it null
 * stop.
 */
package com.quaberio.chargepoint.activity.balance;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.event.EReChargeSuccess;
import com.quaberio.chargepoint.utils.AssetsUtil;
import com.module.mvp.model.ICallBack;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargeStatusPresenter;
import mvp.cooldingsoft.chargepoint.view.balance.IRechargeStatusView;

/**
 * 支付状态页
 */
public class RechargeStatusActivity extends ChargeAppCompatActivity implements IRechargeStatusView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;           //ToolBar
    @Bind(R.id.tv_order_type)
    TextView mTvOrderType;      //支付状态

    private MyCountDownTimer mc;
    private RechargeStatusPresenter mOrderStatusPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_status);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clearing mc is what ends polling, because a presenter reply arriving after this sees
        // null and does not restart the timer.
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        super.onDestroy();
    }

    @Override
    public void init() {
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("支付完成");
        setSupportActionBar(mToolbar);
        mOrderStatusPresenter = new RechargeStatusPresenter();
        mOrderStatusPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        //每秒查询一次充值结果
        mc = new MyCountDownTimer(1000, 1 * 1000);
        mc.start();
    }

    @Override
    public void setListener() {
        //返回
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mOrderStatusPresenter.getRechargeResult(getIntent().getStringExtra("payOrderCode"), new ICallBack<Integer, String>() {
                @Override
                public void onSuccess(Integer result) {
                    // Drops a reply that arrives after onDestroy.
                    if (mc == null) return;
                    //是否为空
                    if (AssetsUtil.notNull(result)) {
                        // Any other value, or a result failing AssetsUtil.notNull, falls through
                        // to restart the timer, so the next query runs about a second later.
                        if (result.intValue() == 1) {
                            mc.cancel();
                            mTvOrderType.setText("充值成功");
                            postEvent(new EReChargeSuccess());
                            mToolbar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2 * 1000);
                            return;
                        }
                    }
                    mc.start();
                }

                @Override
                public void onFail(String result) {
                    if (mc != null) {
                        mc.start();
                    }
                }
            });
        }
    }
}
