/*
 * Shows a charge session in progress and polls its data every 15 seconds. The session id comes
 * from the intent extra "id", or -1 when it is absent, and ChargeStartPresenter uses it both to
 * read ChargingData and to end the charge. onResume fetches once and starts MyCountDownTimer,
 * whose onFinish fetches again and restarts it. onPause and onDestroy cancel the timer and set it
 * to null, which stops that loop. Each successful reply is drawn by setView, and ending the charge
 * passes the session extras to ChargeOrderDetailActivity and closes this screen.
 */
package com.quaberio.chargepoint.activity.charge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.charge.ChargingData;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.widget.SubscribeDialog;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.widget.lib.countdown.CountdownView;
import com.widget.lib.progress.ProgressActivity;
import com.widget.lib.wave.WaveHelper;
import com.widget.lib.wave.WaveView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeStartPresenter;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeStartView;

/**
 * 充电进行中
 */
public class ChargeStartActivity extends ChargeAppCompatActivity implements IChargeStartView {

    /**
     * ChargeStartActivity$$ViewBinder fills these fields during ButterKnife.bind and nulls them in
     * unbind, so they must not be private.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btn_charge_finish)
    AppCompatButton mBtnChargeFinish;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;
    @Bind(R.id.tv_present)
    TextView mTvPresent;
    @Bind(R.id.cdv_charge_left_time)
    CountdownView mCdvChargeLeftTime;
    @Bind(R.id.cdv_charge_long)
    CountdownView mCdvChargeLong;
    @Bind(R.id.tv_charge_degree)
    TextView mTvChargeDegree;
    @Bind(R.id.tv_charge_money)
    TextView mTvChargeMoney;
    @Bind(R.id.wv_charge_car)
    WaveView waveView;
    @Bind(R.id.iv_charge_car)
    ImageView mIvCar;
    @Bind(R.id.tv_status_name)
    TextView mTvStatusName;
    @Bind(R.id.tv_charge_voltage)
    TextView mTvChargeVoltage;
    @Bind(R.id.tv_charge_current)
    TextView mTvChargeCurrent;


    private WaveHelper mWaveHelper;
    private ChargeStartPresenter mChargeStartPresenter;
    /**
     * Null after onPause or onDestroy, and the timer's reply callbacks use that to tell whether to
     * keep polling.
     */
    private MyCountDownTimer mc;
    /**
     * Built once in initView with its cancel button; the confirm action is attached again on each
     * press of the finish button.
     */
    private SubscribeDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and bindings are set before super.onCreate runs, so the bound fields are
        // already non-null while the superclass's onCreate executes.
        setContentView(R.layout.activity_charge_start);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Fetches right away so the screen does not wait for the first 15 second tick. It uses
        // mChargeStartPresenter, which init assigns.
        initGetData();
//        表示15秒取一次数据
        if (mc == null)
            mc = new MyCountDownTimer(15 * 1000, 1000);
        // Rebuilds a timer that onPause nulled, so polling resumes when the screen returns. A
        // timer that init already made is reused.
        mc.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The field is nulled as well as cancelled, so a reply that arrives later sees the null
        // and does not restart polling.
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        super.onPause();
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
        mToolbar.setTitle("充电");
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);


        mChargeStartPresenter = new ChargeStartPresenter();
        mChargeStartPresenter.attach(this, new DataInteractor());

        mc = new MyCountDownTimer(15 * 1000, 1000);


    }

    @Override
    public void initView() {
        initSubscribeDialog();

        // Measuring with UNSPECIFIED specs gives the car image's natural size, free of parent
        // constraints. waveView then gets that size, so the wave covers exactly the image area.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
//         重新计
        mIvCar.measure(w, h);
        int height = mIvCar.getMeasuredHeight();
        int width = mIvCar.getMeasuredWidth();

        waveView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // The first wave colour is the same green as the second with a lower alpha, and the border
        // is translucent white.
        waveView.setWaveColor(
                Color.parseColor("#288BDD23"),
                Color.parseColor("#8BDD23"));
        waveView.setBorder(1, Color.parseColor("#44FFFFFF"));
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        mWaveHelper = new WaveHelper(waveView);
        mWaveHelper.start();
        mWaveHelper.setLevel(0f);
    }

    @Override
    public void loadData() {
        // Only switches mProgressBar to loading. The request itself is made by initGetData.
        showLoading();
    }

    private void initGetData() {
        // On failure the content is replaced by the error view with its retry button. This
        // callback never touches the timer.
        mChargeStartPresenter.getChargingData(getIntent().getLongExtra("id", -1), new ICallBack<ChargingData, String>() {
            @Override
            public void onSuccess(ChargingData result) {
                showContent();
                setView(result);
            }

            @Override
            public void onFail(String result) {
                showError(result);
            }
        });
    }

    private void setView(ChargingData result) {
        mTvStatusName.setText(result.getStatusName());
        // chargeLong is multiplied by 1000 and leftTime by 60 * 1000 to get milliseconds, so they
        // are read as seconds and minutes. For example, chargeLong 90 gives 90000 ms and leftTime
        // 5 gives 300000 ms.
        mCdvChargeLong.updateShow(result.getChargeLong().intValue() * 1000);
        mCdvChargeLeftTime.updateShow(result.getLeftTime().intValue() * 60 * 1000);
        // The percentage becomes a fraction for the wave: progress 45 gives level 0.45, and the
        // label below shows "45.0%" because a float is concatenated.
        mWaveHelper.setLevel(result.getChargeProgress() * 0.01f);
        mTvPresent.setText(result.getChargeProgress().floatValue() + "%");
        mTvChargeDegree.setText(result.getTotalElec());
        mTvChargeMoney.setText(result.getOrderTotal());
        mTvChargeVoltage.setText(result.getVoltage());
        mTvChargeCurrent.setText(result.getCurrentImport());
    }


    @Override
    public void setListener() {
        // Back only finishes the screen and sends no end-charge request.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChargeStartActivity.this.finish();
            }
        });

        mBtnChargeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog
                        .setHeadIcon(R.mipmap.pop_img_lightning)
                        .setMessage("正在充电中,\n是否结束充电？")
                        .setPositiveButton("确认",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mMaterialDialog.dismiss();
                                        showProgressDialog();
                                        // Sends the same id used for polling, and a progress
                                        // dialog stays up until the reply arrives.
                                        mChargeStartPresenter.endCharge(getIntent().getLongExtra("id", -1),
                                                new ICallBack<String, String>() {
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        dismissProgressDialog();
                                                        // Stops polling at once so no fetch starts while the
                                                        // screen is leaving.
                                                        if (mc != null) mc.cancel();
                                                        // Copies the id, orderType and isProcess extras of
                                                        // this screen, or -1, -1 and false when they are
                                                        // absent, and hands them to setBundle before
                                                        // goToActivity runs.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putLong("id", getIntent().getLongExtra("id", -1));
                                                        bundle.putInt("orderType", getIntent().getIntExtra("orderType", -1));
                                                        bundle.putBoolean("isProcess", getIntent().getBooleanExtra("isProcess", false));
                                                        setBundle(bundle);
                                                        postEvent(new ERefreshActivity(ChargeStartActivity.class));
                                                        goToActivity(ChargeOrderDetailActivity.class);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onFail(String result) {
                                                        // On failure only a toast appears. The screen and
                                                        // the timer stay as they were, so the user can press
                                                        // finish again.
                                                        dismissProgressDialog();
                                                        showToast(result);
                                                    }
                                                });
                                    }
                                }).show();
            }
        });
    }


    private void initSubscribeDialog() {
        mMaterialDialog = new SubscribeDialog(this);
        mMaterialDialog.setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
    }

    private void showLoading() {
        mProgressBar.showLoading();
    }

    private void showError(String result) {
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
        List<Integer> skipIds = new ArrayList<>();
        mProgressBar.showError(errorDrawable, "数据加载失败",
                result, "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry shows the loading state and fetches again at once.
                        loadData();
                        initGetData();
                    }
                }, skipIds);
    }

    private void showContent() {
        mProgressBar.showContent();
    }

    /**
     * Works as a one-shot 15 second delay: onTick is empty and onFinish starts the next fetch. The
     * timer restarts only after a reply, so refreshes come 15 seconds plus the request time apart.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
//刷新界面
            mChargeStartPresenter.getChargingData(getIntent().getLongExtra("id", -1), new ICallBack<ChargingData, String>() {
                @Override
                public void onSuccess(ChargingData result) {
                    // The timer restarts on both success and failure, so one failed request does
                    // not stop polling; a reply after onPause or onDestroy (mc null) restarts nothing.
                    if (mc == null) return;
                    mc.start();
                    showContent();
                    setView(result);
                }

                @Override
                public void onFail(String result) {
                    if (mc != null) mc.start();
                }
            });
        }

    }

}
