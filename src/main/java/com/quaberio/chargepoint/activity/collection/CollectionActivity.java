/*
 * Lists the user's collected sites in a paged pull-to-refresh list and opens a site's screen on
 * tap. Unlike the charge order list, init builds both the presenter and the adapter, so
 * setListener relies on init having run first, and initView does nothing. getData replaces or
 * extends mDatas from the page carried inside the response. refreshList removes one row when an
 * ERefreshActivity event targets this class.
 */
package com.quaberio.chargepoint.activity.collection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.site.SiteActivity;
import com.quaberio.chargepoint.adapter.adapter.CollectionAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.collection.impl.CollectionPresenter;
import mvp.cooldingsoft.chargepoint.view.collection.ICollectionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionActivity extends ChargeAppCompatActivity implements ICollectionView {

    private CollectionPresenter mPresenter;

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;

    private CollectionAdapter mAdapter;
    /**
     * This list is shared with the adapter built in init; getData and refreshList change it in
     * place and then notify the adapter.
     */
    private List<SiteInfo> mDatas = new ArrayList<>();

    @Bind(R.id.rlv_refresh)
    RefreshLoadView mRlvRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view fields are set up before super.onCreate, so anything the superclass
        // runs during onCreate can already use mToolBar and mRlvRefresh.
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void init() {
        registerEventBus();
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        mToolBar.setTitle(R.string.collection_title);
        setSupportActionBar(mToolBar);

        mPresenter = new CollectionPresenter();
        mPresenter.attach(this, new DataInteractor());

        mAdapter = new CollectionAdapter(mDatas);
        mRlvRefresh.setLayoutManager(new LinearLayoutManager(this));
        mRlvRefresh.setAdapter(mAdapter);
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // The initial load is a refresh of page 1.
        getData(true, 1);
    }

    /**
     * This response wraps the page, so both the content and the page count are read through
     * getResult. For example, refreshing page 1 with 4 sites and 1 total page clears the list,
     * adds the 4, notifies the adapter, then reports 1 page to the refresh view.
     */
    private void getData(final boolean isRefresh, int pageNo) {
        mPresenter.getCollectionList(pageNo, 10, new ICallBack<BaseContentList<SiteInfo>, String>() {
            @Override
            public void onSuccess(BaseContentList<SiteInfo> result) {
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.addAll(result.getResult().getContent());

                mAdapter.notifyDataSetChanged();
                int total = result.getResult().getTotalPages();
                if (isRefresh) {

                    mRlvRefresh.refreshSuccess(total);
                } else {
                    mRlvRefresh.loadMoreSuccess(total);
                }
            }

            @Override
            public void onFail(String result) {
                // No message is shown on failure; only the refresh view is told which operation
                // failed.
                if (isRefresh) {
                    mRlvRefresh.refreshFail();
                } else {
                    mRlvRefresh.loadMoreFail();
                }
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

        mRlvRefresh.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageNo) {
                getData(true, pageNo);
            }

            @Override
            public void onLoadMore(int pageNo) {
                getData(false, pageNo);
            }
        });

        mAdapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Long id) {
                Bundle bundle = new Bundle();
                // The adapter supplies the station id along with the position. The same "position"
                // key is what refreshList later reads back from an event to remove the row.
                bundle.putLong("stationId", id);
                bundle.putInt("position", position);
                setBundle(bundle);
                goToActivity(SiteActivity.class);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(ERefreshActivity e) {
        if (e != null) {
            if (e.getTargetCls().equals(CollectionActivity.class)) {
                // The event must carry an Integer under "position". It is unboxed and used as an
                // index into mDatas, so it has to lie between 0 and size minus 1.
                int position = (Integer) e.getParams().get("position");
                mAdapter.notifyItemRemoved(position);
                mDatas.remove(position);
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering after super.onDestroy ends the event subscription started in init.
        super.onDestroy();
        unRegisterEventBus();
    }
}
