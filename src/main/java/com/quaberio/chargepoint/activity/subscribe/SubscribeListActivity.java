/*
 * Lists the user's appointments ten per page in a refreshable list and handles each row's actions.
 * getData asks SubscribeListPresenter for a page and then either replaces or extends mDatas, the
 * list the adapter renders. Pull-to-refresh, load-more, loadData and EventBus events for a new or
 * cancelled appointment all lead into getData. Tapping a row opens a detail screen or restarts
 * payment through processStart. Cancelling goes through a confirm dialog and then the presenter,
 * and the row is then patched in place.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.adapter.subscribe.SubscribeAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.quaberio.chargepoint.event.ESubscribeCancel;
import com.quaberio.chargepoint.event.ESubscribeSuccess;
import com.module.mvp.model.ICallBack;
import com.widget.lib.dialog.MaterialDialog;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.subscribe.impl.SubscribeListPresenter;
import mvp.cooldingsoft.chargepoint.view.subscribe.ISubscricbeListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeListActivity extends ChargeAppCompatActivity implements ISubscricbeListView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rlv_subscribe)
    RefreshLoadView mRlvRecord;

    /**
     * initView reassigns this field to the adapter attached to mRlvRecord. setListener registers
     * its row callbacks on whichever instance is current at that moment.
     */
    private SubscribeAdapter mAdapter;
    /**
     * The adapter and every callback share this list, and adapter positions index into it. Each
     * change to it here is followed by notifyDataSetChanged.
     */
    private List<SubscribeInfo> mDatas = new ArrayList<>();
    /**
     * The dialog is built once in initDialog and reused for every cancel. Only its positive-button
     * listener is replaced for each request.
     */
    private MaterialDialog mDialog;
    private SubscribeListPresenter mSubscribeListPresenter;

    /**
     * These fields stay -1 until a row action runs, then hold the values of the last row passed to
     * processStart.
     */
    private int mGunType = -1;
    private long stationId = -1;
    /**
     * Only onItemClick and onPay set this field. onReSubscribe leaves it unchanged and passes -1L
     * itself.
     */
    private long appointOrderId = -1;

    /**
     * Delivered on the main thread, so loadData can touch the views. Both this event and a
     * cancellation event reload page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeSuccess(ESubscribeSuccess eSubscribeSuccess) {
        if (eSubscribeSuccess != null) {
            loadData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeCancel(ESubscribeCancel eSubscribeCancel) {
        if (eSubscribeCancel != null) {
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so later events no longer reach this activity's
        // views.
        unRegisterEventBus();
        super.onDestroy();
    }
    @Override
    public void init() {
        registerEventBus();
        mToolbar.setTitle("我的预约");
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);
        // mDatas is replaced here, so the adapter built next and the one built in initView both
        // wrap this new list.
        mDatas = new ArrayList<>();
        mAdapter = new SubscribeAdapter(mDatas);
        mSubscribeListPresenter = new SubscribeListPresenter();
        // getData and cancelAppoint both use this presenter, so it must be attached before either
        // is called.
        mSubscribeListPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        initDialog();
        mRlvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRlvRecord.setAdapter(mAdapter = new SubscribeAdapter(mDatas));
    }

    @Override
    public void loadData() {
        getData(true, 1);
    }

    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The refresh view supplies the page number. Refresh replaces the list, and load-more
        // appends to it.
        mRlvRecord.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int page) {
                getData(true, page);
            }

            @Override
            public void onLoadMore(int page) {
                getData(false, page);
            }
        });
        mAdapter.setOnItemlickListener(new SubscribeAdapter.OnItemlickListener() {
            @Override
            public void onItemClick(int postion) {
                // A status that is in neither branch does nothing when tapped.
                int status = mDatas.get(postion).getStatus();
                if (status == SubscribeInfo.Status.YUYUEZHONG.getStatus()
                        || status == SubscribeInfo.Status.YICHONGDIAN.getStatus()
                        || status == SubscribeInfo.Status.YUYUECHAOSHI.getStatus()
                        || status == SubscribeInfo.Status.ZHIFUCHAOSHI.getStatus()
                        || status == SubscribeInfo.Status.YIQUXIAO.getStatus()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mDatas.get(postion).getId());
                    setBundle(bundle);
                    // The detail screen receives only the appointment id, under the "id" key of
                    // the bundle set just before.
                    goToActivity(SubscribeSuccessActivity.class);
                } else if (status == SubscribeInfo.Status.DAIZHIFU.getStatus()) {
                    mGunType = mDatas.get(postion).getGunType();
                    stationId = mDatas.get(postion).getStationId();
                    appointOrderId = mDatas.get(postion).getId();
                    // 10002 is the request code. The two nulls take the places where onReSubscribe
                    // passes the station name and gun label, and the row id goes in the order-id
                    // position.
                    processStart(SubscribeListActivity.class, 10002, null, null, mGunType, stationId, appointOrderId);
                }
            }

            @Override
            public void onCancelSubscribe(final int position) {
                // Each cancel replaces the positive listener, so confirming always acts on the row
                // from the most recent request.
                mDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        showProgressDialog();
                        final SubscribeInfo cancelInfo = mDatas.get(position);
                        mSubscribeListPresenter.cancelAppoint(cancelInfo.getId(), new ICallBack<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                // On success the row is patched in place rather than refetched;
                                // the item captured when the request was sent is the one patched.
                                cancelInfo.setStatus(SubscribeInfo.Status.YIQUXIAO.getStatus());
                                cancelInfo.setStatusName("已取消");
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String result) {
                                // On failure the row keeps its old status, and the server's
                                // message is shown in a snackbar on the toolbar.
                                showSnackbar(mToolbar, result);
                                dismissProgressDialog();
                            }
                        });
                    }
                }).show();
            }

            @Override
            public void onReSubscribe(int position) {
                mGunType = mDatas.get(position).getGunType();
                stationId = mDatas.get(position).getStationId();
                // A gun type of 1 is labelled "快充" and any other value "慢充". Unlike onPay, this
                // call passes -1L in the order-id position.
                processStart(SubscribeListActivity.class, 10002, mDatas.get(position).getStationName(), mDatas.get(position).getGunType() == 1 ? "快充" : "慢充", mGunType, stationId, -1L);
            }

            @Override
            public void onPay(int position) {
                mGunType = mDatas.get(position).getGunType();
                stationId = mDatas.get(position).getStationId();
                appointOrderId = mDatas.get(position).getId();
                // This is the same call as tapping a row whose status is DAIZHIFU.
                processStart(SubscribeListActivity.class, 10002, null, null, mGunType, stationId, appointOrderId);
            }
        });

    }

    private void getData(final boolean isRefresh, int page) {
        // The page size is fixed at 10, and isRefresh decides whether the page replaces or extends
        // mDatas.
        mSubscribeListPresenter.getMySubscribeOrders(page, 10, new ICallBack<BaseContentList<SubscribeInfo>.Result<SubscribeInfo>, String>() {
            @Override
            public void onSuccess(BaseContentList<SubscribeInfo>.Result<SubscribeInfo> result) {
                if (isRefresh) {
                    // The list is cleared only once the new page arrives, so a failed refresh
                    // keeps the old rows. For example, a refresh that returns 10 rows leaves
                    // exactly those 10, and a load-more of page 2 with 10 more makes 20.
                    mDatas.clear();
                    mRlvRecord.refreshSuccess(result.getTotalPages());
                } else {
                    mRlvRecord.loadMoreSuccess(result.getTotalPages());
                }
                mDatas.addAll(result.getContent());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String result) {
                // The message is shown first, then the refresh view is told which of its two
                // operations failed.
                showSnackbar(mRlvRecord, result);
                if (isRefresh) {
                    mRlvRecord.refreshFail();
                } else {
                    mRlvRecord.loadMoreFail();
                }
            }
        });

    }

    /**
     * The negative button only closes the dialog. onCancelSubscribe attaches the positive button
     * later, for each row.
     */
    private void initDialog() {
        mDialog = new MaterialDialog(this);
        mDialog.setTitle("取消预约", getResources().getColor(R.color.colorPrimary)).setMessage("确认取消?").setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }


}
