/*
 * Shows the details of one charging-point reservation, whose id comes from the launching intent's
 * "id" extra, and offers cancel, scan-or-rebook, navigation and station actions. init builds the
 * navigation helper and presenter, loadData fetches the detail through the presenter, and on
 * success stores it in mSubscribeInfo and calls setView, which restyles the whole screen for the
 * reservation's status. A single SubscribeDialog is reused for both the cancel confirmation and
 * the GPS prompt, each use replacing its message and positive action. Cancelling, the countdown
 * ending and the error screen's retry all re-run loadData, so the screen always redraws from a
 * fresh fetch.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.site.SiteActivity;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.quaberio.chargepoint.event.EChargeStart;
import com.quaberio.chargepoint.event.ESubscribeCancel;
import com.quaberio.chargepoint.utils.navi.NaviHelper;
import com.quaberio.chargepoint.widget.SubscribeDialog;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.widget.lib.countdown.CountdownView;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.subscribe.impl.SubscribeSuccessPresenter;
import mvp.cooldingsoft.chargepoint.view.subscribe.ISubscribeSuccessView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mSubscribeInfo stays null until the first successful fetch and is replaced on each later one;
 * the click handlers read whichever copy is current.
 */
public class SubscribeSuccessActivity extends ChargeAppCompatActivity implements ISubscribeSuccessView {
    @Bind(R.id.tool_bar) Toolbar mToolBar;
    @Bind(R.id.btn_scan) AppCompatButton mBtnScan;
    @Bind(R.id.progressBar) ProgressActivity mProgressBar;
    @Bind(R.id.tv_appoint_limit) TextView mTvAppointLimit;
    @Bind(R.id.tv_expiry_left_time) CountdownView mTvExpiryLeftTime;
    @Bind(R.id.tv_station_name) TextView mTvStationName;
    @Bind(R.id.tv_charge_info) TextView mTvChargeInfo;
    @Bind(R.id.tv_station_address) TextView mTvStationAddress;
    @Bind(R.id.tv_subscribe_title) TextView mTvSubscribeTitle;
    @Bind(R.id.rl_scan_tips) RelativeLayout mRlScanTips;
    @Bind(R.id.ll_count_time) LinearLayout mLlCountTime;
    private SubscribeInfo mSubscribeInfo;
    private SubscribeSuccessPresenter mSubscribeSuccessPresenter;
    private NaviHelper mNaviHelper;
    private SubscribeDialog mMaterialDialog;


    /**
     * Runs on the main thread for each EChargeStart posted while this screen is registered with
     * the event bus (from init until onDestroy), closing the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeStart(EChargeStart event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding happen before super.onCreate, so the bound view fields are already
        // set for anything the superclass's onCreate does.
        setContentView(R.layout.activity_subscribe_success);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches the navigation listener and unregisters from the event bus before the
        // superclass tears down, pairing with setListener and init.
        mNaviHelper.removeAMapNaviListener();
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel_subscribe, menu);
        // The cancel item is visible only for the YUYUEZHONG status; the detail may have come
        // before the menu was built.
        mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe).setVisible(mSubscribeInfo != null
                && mSubscribeInfo.getStatus() == SubscribeInfo.Status.YUYUEZHONG.getStatus());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection returns true and so is consumed here, including items this switch
        // ignores.
        switch (item.getItemId()) {
            case R.id.menu_cancel_subscribe:
                // The shared dialog's message and positive action are overwritten here; its
                // negative button was set once in initSubscribeDialog.
                mMaterialDialog.setMessage("取消后，系统将不再为您预留充电桩，是否确认取消预约？")
                        .setPositiveButton("确认取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMaterialDialog.dismiss();

                                showProgressDialog();
                                // Uses the same "id" extra as loadData, defaulting to -1 when the
                                // intent has none.
                                mSubscribeSuccessPresenter.cancelAppoint(getIntent().getLongExtra("id", -1),
                                        new ICallBack<String, String>() {
                                            @Override
                                            public void onSuccess(String msg) {
                                                dismissProgressDialog();

                                                // On success other listeners are notified with
                                                // ESubscribeCancel, then the detail is refetched so
                                                // setView redraws the screen for the new status.
                                                postEvent(new ESubscribeCancel());

                                                loadData();

                                            }

                                            @Override
                                            public void onFail(String error) {
                                                dismissProgressDialog();

                                                showSnackbar(mToolBar, error);

                                            }
                                        });
                            }
                        }).show();
                break;
        }
        return true;
    }

    @Override
    public void init() {
        // Registering here is what lets chargeStart receive events; onDestroy undoes it.
        registerEventBus();
        mToolBar.setTitle("预约详情");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);

        mNaviHelper = new NaviHelper(this);
        mSubscribeSuccessPresenter = new SubscribeSuccessPresenter();
        // The presenter is attached to this view with a new DataInteractor before any fetch, since
        // loadData and the cancel action call it.
        mSubscribeSuccessPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        initSubscribeDialog();
    }

    @Override
    public void loadData() {
        // The menu may not be inflated yet on the first call, so the item is looked up and
        // null-checked before hiding it; hiding it first means a failed or non-YUYUEZHONG result
        // leaves cancel unavailable.
        if (mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe) != null) {
            mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe).setVisible(false);
        }
        showLoading();

        mSubscribeSuccessPresenter.getSubscribeOrderDetail(getIntent().getLongExtra("id", -1),
                new ICallBack<SubscribeInfo, String>() {
                    @Override
                    public void onSuccess(SubscribeInfo subscribeInfo) {
                        showContent();
                        // The result must be stored before setView, which reads only the field.
                        mSubscribeInfo = subscribeInfo;
                        setView();
                    }

                    @Override
                    public void onFail(String error) {
                        if (mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe) != null) {
                            mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe).setVisible(false);
                        }
                        showError(error);
                    }
                });
    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Route calculation shows a progress dialog at start; on success it is dismissed and
        // navigation begins, on failure it is dismissed with a toast. The multiple-route callback
        // does nothing.
        mNaviHelper.setOnNaviListener(SubscribeSuccessActivity.class, new NaviHelper.OnNaviListener() {
            @Override
            public void onWarn(String message) {
                showToast(message);
            }

            @Override
            public void onCalculateRouteStart() {
                showProgressDialog();
            }

            @Override
            public void onCalculateRouteSuccess() {
                dismissProgressDialog();

                mNaviHelper.engineStart();
            }

            @Override
            public void onCalculateRouteFailure(int errorInfo) {
                dismissProgressDialog();
                showToast("计算路线失败，errorcode＝" + errorInfo);
            }

            @Override
            public void onCalculateMultipleRoutesSuccess(int[] ints) {

            }
        });

        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For YUYUEZHONG the button goes through processStart with 10001 alone; for any
                // other status it passes 10002 with the station name, a label chosen by gun type
                // (1 picks the first, any other value the second), the gun type, the station id
                // and -1.
                if (mSubscribeInfo.getStatus() == SubscribeInfo.Status.YUYUEZHONG.getStatus()) {
                    processStart(SubscribeSuccessActivity.class, 10001);
                } else {
                    processStart(SubscribeSuccessActivity.class, 10002,
                            mSubscribeInfo.getStationName(), mSubscribeInfo.getGunType() == 1 ? "快充" : "慢充",
                            mSubscribeInfo.getGunType().intValue(), mSubscribeInfo.getStationId().longValue(),
                            -1l
                            );
                }
            }
        });


        mTvStationAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs the GPS provider; when it is off, the shared dialog offers to
                // open settings instead of navigating.
                LocationManager locationManager = (LocationManager) SubscribeSuccessActivity.this.getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (!gpsEnabled) {
                    mMaterialDialog.setMessage("GPS未开启，请开启后进行导航")
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mMaterialDialog.dismiss();

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // The settings activity is started with
                                    // FLAG_ACTIVITY_NEW_TASK, so it opens in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException ex) {
                                        // 位置设置页面不存在时，跳转到系统设置界面
                                        intent.setAction(Settings.ACTION_SETTINGS);

                                        try {
                                            startActivity(intent);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }).show();
                } else {
                    // With GPS on, the station's latitude and longitude from the last fetch are
                    // narrowed to float and handed to the navigation helper, whose route callbacks
                    // were set in setListener.
                    mNaviHelper.initPoint(SubscribeSuccessActivity.class, mSubscribeInfo.getLatitude().floatValue(), mSubscribeInfo.getLongitude().floatValue());
                }
            }
        });

        mTvStationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a fetch has succeeded; otherwise the station id goes into the
                // bundle set by setBundle before SiteActivity is opened.
                if (mSubscribeInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("stationId", mSubscribeInfo.getStationId());
                    setBundle(bundle);

                    goToActivity(SiteActivity.class);
                }
            }
        });
    }

    /**
     * Picks one of five layouts by comparing the status with the SubscribeInfo.Status values; a
     * status matching none leaves colours, title and countdown as they were, and the common fields
     * at the end are always refreshed.
     */
    private void setView() {
        int status = mSubscribeInfo.getStatus();
        // YUYUEZHONG is the only status that shows the scan tips, the cancel menu item and a
        // running countdown.
        if (status == SubscribeInfo.Status.YUYUEZHONG.getStatus()) {
            mProgressBar.setBackgroundResource(R.color.puerto_rico);
            mToolBar.setBackgroundResource(R.color.puerto_rico);

            mRlScanTips.setVisibility(View.VISIBLE);
            mLlCountTime.setVisibility(View.VISIBLE);

            mTvSubscribeTitle.setText("预约成功");
            mTvSubscribeTitle.setTextColor(getResources().getColor(R.color.starship));
            mTvSubscribeTitle.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.res_ico_finished),
                    null,
                    null,
                    null
            );

            // The item may be absent if the options menu has not been inflated yet.
            if (mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe) != null) {
                mToolBar.getMenu().findItem(R.id.menu_cancel_subscribe).setVisible(true);
            }

            mTvAppointLimit.setText(String.format(getString(R.string.appoint_limit_time), mSubscribeInfo.getAppointLimit() + ""));
            mTvAppointLimit.setTextColor(Color.WHITE);
            // The remaining expiry is scaled by 1000 before starting, so a value of 90 starts the
            // countdown at 90000.
            mTvExpiryLeftTime.start(mSubscribeInfo.getExpiryLeftTime() * 1000);
            mTvExpiryLeftTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // When the countdown ends, the detail is refetched so the screen moves to
                    // whatever status the reservation now has.
                    loadData();
                }
            });
        } else if (status == SubscribeInfo.Status.YICHONGDIAN.getStatus()) {
            mProgressBar.setBackgroundResource(R.color.puerto_rico);
            mToolBar.setBackgroundResource(R.color.puerto_rico);

            mBtnScan.setText("再次预约");
            mLlCountTime.setVisibility(View.GONE);
            mRlScanTips.setVisibility(View.GONE);
            // Every non-YUYUEZHONG branch stops the countdown and shows 0, so a timer started by
            // an earlier fetch cannot keep running or fire its reload.
            mTvExpiryLeftTime.stop();
            mTvExpiryLeftTime.updateShow(0);

            mTvSubscribeTitle.setText("已充电");
            mTvSubscribeTitle.setTextColor(getResources().getColor(R.color.starship));
            mTvSubscribeTitle.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.res_ico_finished),
                    null,
                    null,
                    null
            );

            mTvAppointLimit.setText(String.format(getString(R.string.subscribe_yichondian_content_tips), mSubscribeInfo.getCreateDate() + ""));
            mTvAppointLimit.setTextColor(Color.WHITE);
        } else if (status == SubscribeInfo.Status.YUYUECHAOSHI.getStatus()) {
            mProgressBar.setBackgroundResource(R.color.ziggurat);
            mToolBar.setBackgroundResource(R.color.ziggurat);

            // Unlike the charged and failed states, the timed-out state keeps the countdown row
            // visible, showing zero.
            mLlCountTime.setVisibility(View.VISIBLE);
            mRlScanTips.setVisibility(View.GONE);
            mBtnScan.setText("再次预约");

            mTvSubscribeTitle.setText("已超时");
            mTvSubscribeTitle.setTextColor(getResources().getColor(R.color.orange));
            mTvSubscribeTitle.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.res_ico_timeout),
                    null,
                    null,
                    null
            );
            mTvExpiryLeftTime.stop();
            mTvExpiryLeftTime.updateShow(0);

            mTvAppointLimit.setText(String.format(getString(R.string.subscribe_timeout_content_tips), mSubscribeInfo.getAppointLimit()+""));
            mTvAppointLimit.setTextColor(getResources().getColor(R.color.grey_700));
        } else if (status == SubscribeInfo.Status.ZHIFUCHAOSHI.getStatus()) {
            mProgressBar.setBackgroundResource(R.color.ziggurat);
            mToolBar.setBackgroundResource(R.color.ziggurat);

            mLlCountTime.setVisibility(View.GONE);
            mRlScanTips.setVisibility(View.GONE);
            mTvExpiryLeftTime.stop();
            mTvExpiryLeftTime.updateShow(0);

            // The title is set twice here; the later text is the one shown.
            mTvSubscribeTitle.setText("已取消");
            mBtnScan.setText("再次预约");
            mTvSubscribeTitle.setText("预约失败");
            mTvSubscribeTitle.setTextColor(getResources().getColor(R.color.orange));
            mTvSubscribeTitle.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.res_ico_fail),
                    null,
                    null,
                    null
            );
            // Of all the branches, only this one changes mTvAppointLimit's visibility.
            mTvAppointLimit.setVisibility(View.GONE);
        } else if (status == SubscribeInfo.Status.YIQUXIAO.getStatus()) {
            mProgressBar.setBackgroundResource(R.color.ziggurat);
            mToolBar.setBackgroundResource(R.color.ziggurat);

            // Cancelled is the only state that hides the action button entirely.
            mBtnScan.setVisibility(View.GONE);
            mRlScanTips.setVisibility(View.GONE);
            mLlCountTime.setVisibility(View.VISIBLE);
            mTvExpiryLeftTime.stop();
            mTvExpiryLeftTime.updateShow(0);

            mTvSubscribeTitle.setText("已取消");
            mTvSubscribeTitle.setTextColor(getResources().getColor(R.color.orange));
            mTvSubscribeTitle.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.res_ico_cancel),
                    null,
                    null,
                    null
            );

            // A non-null refund above zero selects the first message template; a null or zero
            // refund selects the second, and both are filled with the cancel date.
            if (mSubscribeInfo.getCancelReturnMoney() != null && mSubscribeInfo.getCancelReturnMoney() > 0) {
                mTvAppointLimit.setText(String.format(getString(R.string.subscribe_cancel_content_tips), mSubscribeInfo.getCancelDate() + ""));
            } else {
                mTvAppointLimit.setText(String.format(getString(R.string.subscribe_cancel_content_tips_1), mSubscribeInfo.getCancelDate() + ""));
            }

            mTvAppointLimit.setTextColor(getResources().getColor(R.color.grey_700));
        }

        mTvStationName.setText(mSubscribeInfo.getStationName());
        // The charge-info template is filled with the gun type name and pile code, then parsed as
        // HTML so any markup in the resource string is rendered.
        mTvChargeInfo.setText(Html.fromHtml(String.format(getString(R.string.subscribe_charge_info),
                mSubscribeInfo.getGunTypeName(), mSubscribeInfo.getPileCode())));
        // The address is a plain concatenation of province, city, region and street parts, with no
        // separators added.
        mTvStationAddress.setText(mSubscribeInfo.getProvinceName() + mSubscribeInfo.getCityName() + mSubscribeInfo.getRegionName() + mSubscribeInfo.getAddress());
    }

    /**
     * Created once in initView; the "think again" negative button set here just dismisses and is
     * shared by both dialog uses.
     */
    private void initSubscribeDialog() {
        mMaterialDialog = new SubscribeDialog(this);
        mMaterialDialog.setNegativeButton("再考虑一下", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
    }

    private void showLoading() {
        mProgressBar.showLoading();
    }

    /**
     * The error state shows an icon, a fixed heading, the presenter's error text and a retry
     * button that re-runs loadData; skipIds is passed empty.
     */
    private void showError(String errorText) {
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info)
                .colorRes(R.color.colorAccent);
        List<Integer> skipIds = new ArrayList<>();

        mProgressBar.showError(errorDrawable, "数据加载失败", errorText, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }, skipIds);
    }

    private void showContent() {
        mProgressBar.showContent();
    }
}
