/*
 * Shows a paged list of trade records that can be filtered by start time, end time and type. The
 * intent extra tradeDetailType picks the source: 1 loads account consumption records, and 2 loads
 * the records of the card whose id is in the "id" extra. The filter menu sends the current filter
 * to TradeFilterActivity, and a matching refresh event on the event bus brings back new values and
 * reloads page 1. getData fetches ten records per page and replaces or appends to mDatas, which
 * the adapter shares.
 */
package com.quaberio.chargepoint.activity.card;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.adapter.card.TradeDetailAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.my.TradeDetail;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.impl.TradeDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.card.ITradeDetailView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易明细Activity
 */
public class TradeDetailActivity extends ChargeAppCompatActivity implements ITradeDetailView {

    @Bind(R.id.rl_check_trade_detail)
    RelativeLayout mRlCheckTradeDetail;
    @Bind(R.id.rlv_refresh)
    RefreshLoadView mRlvRefresh;
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    private TradeDetailAdapter mAdapter;
    private TradeDetailPresenter mTradeDetailPresenter;
    private List<TradeDetail> mDatas;

    /**
     * Filter bounds sent with every request, where null means no bound; they start as null and
     * change only in refreshActivity.
     */
    private String startTime;
    private String endTime;
    /**
     * Null means no type filter; it travels as -1 in the outgoing bundle and in the incoming event
     * params.
     */
    private Integer mType;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivity(ERefreshActivity eRefreshActivity) {
        if (eRefreshActivity != null && eRefreshActivity.getTargetCls().equals(TradeFilterActivity.class)) {
            // A missing time parameter leaves that bound null.
            startTime = eRefreshActivity.getParams().get("startTime") == null ? null : (String) eRefreshActivity.getParams().get("startTime");
            endTime = eRefreshActivity.getParams().get("endTime") == null ? null : (String) eRefreshActivity.getParams().get("endTime");
            // Maps the -1 sentinel back to null. Example: type -1 gives mType null, so the request
            // has no type filter; type 2 gives mType 2.
            mType = (Integer) eRefreshActivity.getParams().get("type") == -1 ? null : (Integer) eRefreshActivity.getParams().get("type");
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the bound fields are set when the base class's
        // onCreate work runs.
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_filter:
                //筛选
                Bundle bundle = new Bundle();
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                // The bundle carries the current filter so the filter screen can start from it; a
                // null type is sent as -1 because putInt takes a primitive.
                bundle.putInt("type", mType == null ? -1 : mType);
                setBundle(bundle);
                goToActivity(TradeFilterActivity.class);
                break;
        }
        return true;
    }

    @Override
    public void init() {
        registerEventBus();
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        mToolBar.setTitle("交易明细");
        setSupportActionBar(mToolBar);
        // The list and adapter are created here, so init must run before initView attaches the
        // adapter.
        mDatas = new ArrayList<>();
        mAdapter = new TradeDetailAdapter(mDatas);
        mTradeDetailPresenter = new TradeDetailPresenter();
        mTradeDetailPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        mRlvRefresh.setLayoutManager(new LinearLayoutManager(this));
        mRlvRefresh.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        getData(true, 1);
    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlCheckTradeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRlvRefresh.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageIndex) {
                getData(true, pageIndex);
            }

            @Override
            public void onLoadMore(int pageIndex) {
                getData(false, pageIndex);
            }
        });
    }

    private void getData(final boolean isRefresh, int pageIndex){
        // The source is chosen on every call from the tradeDetailType extra, which defaults to -1.
        // For any value other than 1 or 2, including a missing extra, no request is made, and
        // neither refreshSuccess nor refreshFail is called.
        if(getIntent().getIntExtra("tradeDetailType", -1) == 1) {
            // Page size is fixed at 10; mType, startTime and endTime may be null.
            mTradeDetailPresenter.getAccountConsumeTradeDetailList(pageIndex, 10, mType, startTime, endTime, new ICallBack<BaseContentList<TradeDetail>.Result<TradeDetail>, String>() {
                @Override
                public void onSuccess(BaseContentList<TradeDetail>.Result<TradeDetail> result) {
                    // A refresh clears the list and then fills it; load-more appends. Example:
                    // page 1 with 10 records replaces the list, and then page 2 with 4 records
                    // makes 14.
                    if (isRefresh) {
                        mDatas.clear();
                        mRlvRefresh.refreshSuccess(result.getTotalPages());
                    } else {
                        mRlvRefresh.loadMoreSuccess(result.getTotalPages());
                    }
                    mDatas.addAll(result.getContent());
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String result) {
                    showSnackbar(mRlvRefresh, result);
                    if (isRefresh) {
                        mRlvRefresh.refreshFail();
                    } else {
                        mRlvRefresh.loadMoreFail();
                    }
                }
            });
        } else if(getIntent().getIntExtra("tradeDetailType", -1) == 2) {
            // Card records use the "id" extra, which is -1 when absent; the results are handled
            // the same way as in the account branch.
            mTradeDetailPresenter.getCardTradeDetailList(pageIndex, 10, getIntent().getLongExtra("id", -1), mType, startTime, endTime, new ICallBack<BaseContentList<TradeDetail>.Result<TradeDetail>, String>() {
                @Override
                public void onSuccess(BaseContentList<TradeDetail>.Result<TradeDetail> result) {
                    if (isRefresh) {
                        mDatas.clear();
                        mRlvRefresh.refreshSuccess(result.getTotalPages());
                    } else {
                        mRlvRefresh.loadMoreSuccess(result.getTotalPages());
                    }
                    mDatas.addAll(result.getContent());
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String result) {
                    // On failure mDatas keeps its old contents, and the view is only told which
                    // operation failed.
                    showSnackbar(mRlvRefresh, result);
                    if (isRefresh) {
                        mRlvRefresh.refreshFail();
                    } else {
                        mRlvRefresh.loadMoreFail();
                    }
                }
            });
        }
    }
}
