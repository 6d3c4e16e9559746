/*
 * Lists stations in a paged, pull-to-refresh list that uses slot 2 of FilterUtil.sFilter. init
 * registers for EventBus, stores slot 2's default filter values, and wires the list to the
 * adapter. A HomeActivity event with a location more than 100 m from the stored one updates the
 * stored coordinates, and it loads page 1 only if no request has been made yet. A FilterActivity
 * event for position 2 reloads page 1. Every request goes through findStationInfoList, which reads
 * the stored location and slot 2's filter and passes 2 as its final argument. Tapping a row opens
 * SiteActivity for that station.
 */
package com.quaberio.chargepoint.fragment.site;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.home.FilterActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.site.SiteActivity;
import com.quaberio.chargepoint.adapter.home.map.SiteListAdapter;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.quaberio.chargepoint.utils.FilterUtil;
import com.module.mvp.model.ICallBack;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.impl.SiteListPresenter;
import mvp.cooldingsoft.chargepoint.view.site.ISiteListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

/**
 * 类描述：站列表
 */
public class SiteScoreFragment extends ChargeFragment implements ISiteListView {

    /**
     * Attached with a fresh DataInteractor in init; findStationInfoList uses it for every request.
     */
    private SiteListPresenter mSiteListPresenter;

    @Bind(R.id.rlv_site)
    RefreshLoadView mRlvSite;

    /**
     * Every list request is added here and stays until onDestroyView unsubscribes them all.
     */
    private CompositeSubscription subscription;

    // 适配器
    private SiteListAdapter mAdapter;

    // 适配数据
    private List<SiteInfo> mDatas;

    // 第一次进入
    private boolean tag = true;
    //上次搜索经纬度
    private double latTemp = 0;
    /**
     * Together with latTemp, this holds the last accepted location, which every request sends.
     * Both start at 0, so the first event is measured from (0, 0).
     */
    private double lngTemp = 0;

    /**
     * Runs on the main thread, so it can update mRlvSite directly. Events whose target class is
     * neither HomeActivity nor FilterActivity are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSiteInfo(ERefreshActivity e) {
        if (e != null && e.getTargetCls().equals(HomeActivity.class)) {
            // The params must hold Double values under these keys; a value of any other type fails
            // the cast.
            double latitude = (double) e.getParams().get("Latitude");
            double longitude = (double) e.getParams().get("Longitude");
            LatLng latLng1 = new LatLng(latTemp, lngTemp);
            LatLng latLng2 = new LatLng(latitude, longitude);
            // For example, a first event at (30, 120) is well over 100 m from (0, 0) and is
            // stored. A following event 80 m away is ignored.
            if (AMapUtils.calculateLineDistance(latLng1, latLng2) > 100) {
                latTemp = latitude;
                lngTemp = longitude;
                // A load starts only while the list is empty and no request has yet set tag to
                // false. Later locations only change the coordinates for the next request.
                if (mDatas.size() == 0 && tag) {
                    findStationInfoList(true, 1, true, false);
                }
            }
        }

        if (e != null && e.getTargetCls().equals(FilterActivity.class)) {
            //筛选结束需要请求网络数据
            if ((int) e.getParams().get("position") == 2) {
                // Only a filter for position 2, this list's slot, reloads the list. The spinner
                // turns on after 20 ms through the view's message queue, while the request goes
                // out at once.
                mRlvSite.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRlvSite.setRefreshing(true);
                    }
                }, 20);
                // Page 1 is fetched through the refresh path, so a successful result replaces
                // mDatas.
                findStationInfoList(true, 1, false, true);
            }
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.setContentView(R.layout.fragment_site_list);
        ButterKnife.bind(this, getContentView());
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before ButterKnife.unbind keeps refreshSiteInfo from running with a null
        // mRlvSite.
        unRegisterEventBus();
        // Drops any list request still in flight, so its callback does not touch the unbound list.
        subscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {
        registerEventBus();

        mDatas = new ArrayList<>();
        mAdapter = new SiteListAdapter(mDatas);

        subscription = new CompositeSubscription();
        mSiteListPresenter = new SiteListPresenter();
        mSiteListPresenter.attach(this, new DataInteractor());

        // The list is wired here because initView is empty, so mRlvSite must already be bound when
        // init is called.
        mRlvSite.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlvSite.setAdapter(mAdapter);

        // Default values for filter slot 2, written again on every init. findStationInfoList casts
        // inter, union and type to int, so those keys must hold Integer values.
        Map<String, Object> params = new HashMap<>();
        params.put("name", "");
        params.put("inter", -1);
        params.put("union", -1);
        params.put("type", -1);
        FilterUtil.sFilter.put(2, params);
    }

    @Override
    public void initView() {

    }

    /**
     * No request is made here; the first page comes from refreshSiteInfo or from a
     * pull-to-refresh.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mRlvSite.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageNo) {
                // Refresh replaces the list and load-more appends to it; both go through the
                // refresh branch.
                findStationInfoList(true, pageNo, false, true);
            }

            @Override
            public void onLoadMore(int pageNo) {
                findStationInfoList(false, pageNo, false, true);
            }
        });

        mAdapter.setOnItemClickListener(new SiteListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Long id) {
                // Stores the id under "stationId", the key EvaluationFragment.newInstance also
                // uses; a null id throws when it is unboxed.
                Bundle bundle = new Bundle();
                bundle.putLong("stationId", id);
                setBundle(bundle);
                goToActivity(SiteActivity.class);
            }
        });
    }

    /**
     * Sends one request for each flag that is true, and each call shown here sets exactly one of
     * them. isRefresh chooses whether the result replaces or extends mDatas.
     */
    private void findStationInfoList(final boolean isRefresh, int pageNo, boolean isFromLocation, boolean isFromRefresh) {
        // From here on, location events no longer trigger loads.
        tag = false;
        if (isFromLocation) {
            // Passes the page number, a page size of 10, longitude then latitude, null, the
            // trimmed name, then inter, union and type from slot 2, and finally 2.
            subscription.add(mSiteListPresenter.findStationInfoList(pageNo, 10, lngTemp, latTemp, null,
                    FilterUtil.sFilter.get(2).get("name").toString().trim(),
                    (int) FilterUtil.sFilter.get(2).get("inter"),
                    (int) FilterUtil.sFilter.get(2).get("union"),
                    (int) FilterUtil.sFilter.get(2).get("type"),
                    2, new ICallBack<BaseContentList<SiteInfo>.Result<SiteInfo>, String>() {
                        @Override
                        public void onSuccess(BaseContentList<SiteInfo>.Result<SiteInfo> result) {
                            // For example, a refresh of 10 sites replaces the list, and loading
                            // page 2 appends 10 more; the total page count goes to the list view
                            // in both cases.
                            if (isRefresh) {
                                mDatas.clear();
                                mRlvSite.refreshSuccess(result.getTotalPages());
                            } else {
                                mRlvSite.loadMoreSuccess(result.getTotalPages());
                            }
                            mDatas.addAll(result.getContent());
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String result) {
                            // On failure only the matching refresh or load-more state is ended;
                            // nothing is shown to the user.
                            if (isRefresh) {
                                mRlvSite.refreshFail();
                            } else {
                                mRlvSite.loadMoreFail();
                            }
                        }
                    }));
        }

        // Same request and callbacks as the location branch, built from the current filter and
        // coordinates.
        if (isFromRefresh) {
            subscription.add(mSiteListPresenter.findStationInfoList(pageNo, 10, lngTemp, latTemp, null,
                    FilterUtil.sFilter.get(2).get("name").toString().trim(),
                    (int) FilterUtil.sFilter.get(2).get("inter"),
                    (int) FilterUtil.sFilter.get(2).get("union"),
                    (int) FilterUtil.sFilter.get(2).get("type"),
                    2, new ICallBack<BaseContentList<SiteInfo>.Result<SiteInfo>, String>() {
                        @Override
                        public void onSuccess(BaseContentList<SiteInfo>.Result<SiteInfo> result) {
                            if (isRefresh) {
                                mDatas.clear();
                                mRlvSite.refreshSuccess(result.getTotalPages());
                            } else {
                                mRlvSite.loadMoreSuccess(result.getTotalPages());
                            }
                            mDatas.addAll(result.getContent());
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String result) {
                            if (isRefresh) {
                                mRlvSite.refreshFail();
                            } else {
                                mRlvSite.loadMoreFail();
                            }
                        }
                    }));
        }
    }

}
