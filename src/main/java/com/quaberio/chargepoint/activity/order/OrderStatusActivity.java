/*
 * Waits after payment until the server reports the charge order as paid, then either closes with
 * an event or shows follow-up buttons. loadData starts a one-second MyCountDownTimer. When it
 * finishes, the timer asks OrderStatusPresenter for the status of the intent's order id and
 * restarts itself until the status is DAIPINGJIA or YIWANCHENG. The timer field mc is shared by
 * loadData, the poll callback and onDestroy, which cancels it and sets it to null to end polling.
 */
package com.quaberio.chargepoint.activity.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.charge.ChargeCommentActivity;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.bean.chargeOrder.OrderStatus;
import com.quaberio.chargepoint.event.EPayOrder;
import com.quaberio.chargepoint.utils.AssetsUtil;
import com.module.mvp.model.ICallBack;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.chargeOrder.impl.OrderStatusPresenter;
import mvp.cooldingsoft.chargepoint.view.chargeOrder.IOrderStatusView;

public class OrderStatusActivity extends ChargeAppCompatActivity implements IOrderStatusView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_order_type)
    TextView mTvOrderType;
    @Bind(R.id.btn_back_home)
    AppCompatButton mBtnBackHome;
    @Bind(R.id.btn_comment)
    AppCompatButton mBtnComment;
    @Bind(R.id.ll_option)
    LinearLayout mLlOption;
    private OrderStatusPresenter mOrderStatusPresenter;
    /**
     * A null value means polling has stopped for good. The poll callback checks it, so a response
     * arriving after onDestroy restarts nothing.
     */
    private MyCountDownTimer mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_status);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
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
        mOrderStatusPresenter = new OrderStatusPresenter();
        mOrderStatusPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // The duration and interval are both 1000 ms, so onTick plays no part. The first status
        // query is sent when the timer finishes, about 1 s after loadData.
        mc = new MyCountDownTimer(1000, 1000);
        mc.start();
        if (getIntent().getIntExtra("orderStatus", -1) == 1) {
        }
    }

    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order id and the DAIPINGJIA status go to the comment screen. finish then
                // removes this screen, so going back does not return here.
                bundle.putLong("id", getIntent().getLongExtra("id", -1));
                bundle.putInt("orderStatus", ChargeOrderDetail.Status.DAIPINGJIA.getStatus());
                setBundle(bundle);
                goToActivity(ChargeCommentActivity.class);
                finish();
            }
        });
    }

    // Polls the order status once per tick until it is paid.
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Each finish sends one query, and the timer restarts only from the response, so at
            // most one query is in flight. For example, an unpaid answer at 1.3 s restarts the
            // timer, and the next query goes out near 2.3 s.
            mOrderStatusPresenter.getOrderStatus(getIntent().getLongExtra("id", -1), new ICallBack<OrderStatus, String>() {
                @Override
                public void onSuccess(OrderStatus result) {
                    if (mc == null) return;
                    // A status that fails AssetsUtil.notNull counts as not yet paid, and polling
                    // continues.
                    if (AssetsUtil.notNull(result.getStatus())) {
                        if (result.getStatus() == ChargeOrderDetail.Status.DAIPINGJIA.getStatus()||result.getStatus() == ChargeOrderDetail.Status.YIWANCHENG.getStatus()) {
                            mc.cancel();
                            // With isProcess set, the screen posts EPayOrder with the intent's
                            // orderType (-1 if absent) and closes. Otherwise it stays, shows the
                            // completion text and reveals the option buttons.
                            if(getIntent().getBooleanExtra("isProcess",false)){
                                postEvent(new EPayOrder(getIntent().getIntExtra("orderType",-1)));
                                finish();
                            }else{
                                mTvOrderType.setText("支付完成");
                                mLlOption.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mc.start();
                        }
                    } else {
                        mc.start();
                    }
                }

                @Override
                public void onFail(String result) {
                    // A failed query retries after another second, unless onDestroy has already
                    // set mc to null.
                    if (mc != null) mc.start();
                }
            });


        }
    }
}
