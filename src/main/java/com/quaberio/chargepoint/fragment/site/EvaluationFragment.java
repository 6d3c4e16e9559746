/*
 * Shows one station's comments in a paged list that supports pull-to-refresh and load-more.
 * newInstance stores the station id in the arguments. init builds the data list, adapter,
 * subscription holder and presenter, and initView and setListener rely on those objects, so init
 * must run first. loadData and both list listeners send every page request through getData.
 * getData cancels the previous request, asks the presenter for 10 comments, and on success
 * replaces or extends mDatas before notifying the adapter. A photo tap opens PreviewActivity with
 * copies of the tapped comment's photos.
 */
package com.quaberio.chargepoint.fragment.site;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.model.PhotoInfo;
import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.setting.PreviewActivity;
import com.quaberio.chargepoint.adapter.site.EvaluationAdapter;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.bean.site.EvaluationInfo;
import com.module.mvp.model.ICallBack;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.impl.EvaluationPresenter;
import mvp.cooldingsoft.chargepoint.view.site.IEvaluationView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 类描述：评论
 */
public class EvaluationFragment extends ChargeFragment implements IEvaluationView {

    /**
     * Attached to this view with a fresh DataInteractor in init, and used only by getData.
     */
    private EvaluationPresenter mEvaluationPresenter;
    @Bind(R.id.rlv_evalution)
    RefreshLoadView mRlvEvalution;
    /**
     * Holds at most one page request at a time, because getData clears it before adding a new one;
     * onDestroyView unsubscribes it.
     */
    private CompositeSubscription subscription;
    // 适配器
    private EvaluationAdapter mAdapter;
    // 适配数据
    private List<EvaluationInfo> mDatas;

    /**
     * putLong unboxes the id, so a null stationId throws here; getData reads the id back from the
     * arguments for every page request.
     */
    public static EvaluationFragment newInstance(Long stationId) {
        Bundle args = new Bundle();
        args.putLong("stationId", stationId);
        EvaluationFragment fragment = new EvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.setContentView(R.layout.fragment_evaluation);
        ButterKnife.bind(this, getContentView());
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a page request that is still pending, so its callback cannot reach the list
        // after the views are unbound. The field is created in init, so init must have run before
        // the view is destroyed.
        subscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {
        mDatas = new ArrayList<>();
        // The callbacks in getData change mDatas and then call notifyDataSetChanged on this
        // adapter to redraw the list.
        mAdapter = new EvaluationAdapter(mDatas);
        subscription = new CompositeSubscription();
        mEvaluationPresenter = new EvaluationPresenter();
        mEvaluationPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        mRlvEvalution.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlvEvalution.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The first load is a refresh of page 1, so onSuccess clears mDatas and calls
        // refreshSuccess.
        getData(true, 1);
    }

    @Override
    public void setListener() {
        mAdapter.setOnDocItemClickListener(new EvaluationAdapter.OnDocItemClickListener() {
            @Override
            public void onPicClick(List<PhotoInfo> photos, int position) {
                // Builds new PhotoInfo objects that carry only each photo's path, then passes them
                // to PreviewActivity together with the tapped position.
                List<PhotoInfo> photoInfos = new ArrayList<>();
                for (PhotoInfo picUrl : photos) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(picUrl.getPhotoPath());
                    photoInfos.add(photoInfo);
                }
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                // The cast works because photoInfos was created as an ArrayList.
                intent.putExtra("photo_list", (ArrayList<PhotoInfo>) photoInfos);
                intent.putExtra("photo_position", position);
                startActivity(intent);
            }
        });

        // 刷新、加载更多
        mRlvEvalution.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageNo) {
                // RefreshLoadView supplies the page number: a refresh replaces the list, and a
                // load-more appends to it.
                getData(true, pageNo);
            }

            @Override
            public void onLoadMore(int pageNo) {
                getData(false, pageNo);
            }
        });
    }

    private void getData(final boolean isRefresh, int pageNo) {
        // Cancels any request from an earlier call, so only the newest callback can change the
        // list. For example, if a load-more for page 3 starts while a refresh of page 1 is
        // pending, only the page-3 result is applied.
        subscription.clear();

        // Requests page pageNo with 10 comments per page for the station id stored by newInstance.
        Subscription sub = mEvaluationPresenter.getStationComment(pageNo, 10, getArguments().getLong("stationId"),
                new ICallBack<BaseContentList<EvaluationInfo>.Result<EvaluationInfo>, String>() {

            @Override
            public void onSuccess(BaseContentList<EvaluationInfo>.Result<EvaluationInfo> result) {
                // For example, a refresh that returns 10 items leaves exactly those 10 in the
                // list; a later load-more for page 2 appends the next 10, giving 20. Both paths
                // pass getTotalPages to the list view.
                if (isRefresh) {
                    mDatas.clear();
                    mRlvEvalution.refreshSuccess(result.getTotalPages());
                } else {
                    mRlvEvalution.loadMoreSuccess(result.getTotalPages());
                }
                mDatas.addAll(result.getContent());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String result) {
                // The failure message is shown in a snackbar, and then the matching refresh or
                // load-more state is ended.
                showSnackbar(mRlvEvalution, result);
                if (isRefresh) {
                    mRlvEvalution.refreshFail();
                } else {
                    mRlvEvalution.loadMoreFail();
                }
            }
        });
        subscription.add(sub);
    }
}
