/*
 * Shows the user's charge orders in a paged pull-to-refresh list and routes taps on an order to
 * the start, detail or comment screens. init builds the presenter, initView builds the adapter
 * over the shared mDatas list, and setListener wires the toolbar, paging and item callbacks, so
 * the adapter must exist before setListener runs and the presenter before any load. Every load
 * goes through getData, which either replaces or extends mDatas. An ERefreshActivity event aimed
 * at one of the three screens opened from here reloads the first page.
 */
package com.quaberio.chargepoint.activity.chargeOrder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.charge.ChargeCommentActivity;
import com.quaberio.chargepoint.activity.charge.ChargeOrderDetailActivity;
import com.quaberio.chargepoint.activity.charge.ChargeStartActivity;
import com.quaberio.chargepoint.adapter.chargeOrder.ChargeOrderAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.chargeOrder.impl.ChargeOrderListPresenter;
import mvp.cooldingsoft.chargepoint.view.chargeOrder.IChargeOrderListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeOrderListActivity extends ChargeAppCompatActivity implements IChargeOrderListView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rlv_record)
    RefreshLoadView mRlvRecord;

    /**
     * The adapter is built over this list, and getData changes it in place before notifying the
     * adapter.
     */
    private List<ChargeOrderDetail> mDatas = new ArrayList<>();
    private ChargeOrderAdapter mAdapter;
    private ChargeOrderListPresenter mChargeOrderListPresenter;
    /**
     * Both stay -1 until onReSubscribe copies the tapped order's gun type and station id, just
     * before passing them to processStart.
     */
    private int mGunType = -1;
    private long stationId = -1;

    /**
     * Delivered on the main thread. A null event, or one whose target class is not one of the
     * three listed, is ignored. Otherwise the list reloads from page 1 exactly as loadData does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(ERefreshActivity event) {
        if (event != null) {
            if (event.getTargetCls().equals(ChargeStartActivity.class) || event.getTargetCls().equals(ChargeOrderDetailActivity.class)
                    || event.getTargetCls().equals(ChargeCommentActivity.class)) {
                loadData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view fields are set up before super.onCreate, so anything the superclass
        // runs during onCreate can already use mToolbar and mRlvRecord.
        setContentView(R.layout.activity_record_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with registerEventBus in init, so refreshList stops receiving events
        // once the activity is destroyed.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();
        mToolbar.setTitle(getString(R.string.record_list_title));
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);
        mChargeOrderListPresenter = new ChargeOrderListPresenter();
        mChargeOrderListPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        mRlvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRlvRecord.setAdapter(mAdapter = new ChargeOrderAdapter(mDatas));
    }

    @Override
    public void loadData() {
        // A full load is a refresh of page 1: the list is cleared and the refresh view is told the
        // new page count.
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
        // The refresh view supplies the page number. A refresh replaces the list, and a load-more
        // appends to it.
        mRlvRecord.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageNo) {
                getData(true, pageNo);
            }

            @Override
            public void onLoadMore(int pageNo) {
                getData(false, pageNo);
            }
        });
        mAdapter.setOnItemlickListener(new ChargeOrderAdapter.OnItemlickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mDatas.get(position).getId());
                setBundle(bundle);
                // An order whose status equals CHONGDIANZHONG's status opens ChargeStartActivity,
                // and every other status opens ChargeOrderDetailActivity. Both receive the order
                // id under "id" through setBundle, which is called before goToActivity.
                if (mDatas.get(position).getStatus() == ChargeOrderDetail.Status.CHONGDIANZHONG.getStatus())
                    goToActivity(ChargeStartActivity.class);
                else
                    goToActivity(ChargeOrderDetailActivity.class);
            }

            @Override
            public void onComment(int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mDatas.get(position).getId());
                // Besides the id, the comment screen receives the order's current status under
                // "orderStatus".
                bundle.putInt("orderStatus", mDatas.get(position).getStatus());
                setBundle(bundle);
                goToActivity(ChargeCommentActivity.class);
            }

            @Override
            public void onReSubscribe(int position) {
                mGunType = mDatas.get(position).getGunType();
                stationId = mDatas.get(position).getStationId();
                // The label argument depends on gun type: 1 picks the first string, and any other
                // value picks the second. This class, 10002 and -1 are passed unchanged.
                processStart(ChargeOrderListActivity.class, 10002, mDatas.get(position).getStationName(), mDatas.get(position).getGunType() == 1 ? "快充" : "慢充", mGunType, stationId, -1l);
            }

            @Override
            public void onPay(int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mDatas.get(position).getId());
                setBundle(bundle);
                // Paying opens the same detail screen, with the same "id" key as a normal tap.
                goToActivity(ChargeOrderDetailActivity.class);
            }
        });
    }

    /**
     * Both refresh and load-more go through the presenter with 10 as the size argument; the flag
     * only changes how the callback treats the result. For example, a refresh of page 1 that
     * returns 10 orders and 3 total pages empties mDatas, reports 3 pages and leaves 10 items. A
     * following load-more of page 2 keeps those 10 and appends its own.
     */
    private void getData(final boolean isRefresh, int pageNo) {
        mChargeOrderListPresenter.getMyChargeOrderList(pageNo, 10, new ICallBack<BaseContentList<ChargeOrderDetail>.Result<ChargeOrderDetail>, String>() {
            @Override
            public void onSuccess(BaseContentList<ChargeOrderDetail>.Result<ChargeOrderDetail> result) {
                if (isRefresh) {
                    // Clearing happens only on refresh and before addAll, so a refresh never mixes
                    // old rows with the new page.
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
                // The failure message is shown to the user, and then the refresh view is told
                // which of the two operations failed.
                showSnackbar(mRlvRecord, result);
                if (isRefresh) {
                    mRlvRecord.refreshFail();
                } else {
                    mRlvRecord.loadMoreFail();
                }
            }
        });
    }
}
