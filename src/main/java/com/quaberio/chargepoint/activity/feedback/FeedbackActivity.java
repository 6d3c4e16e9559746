/*
 * Shows the feedback list a page of 10 at a time in a pull-to-refresh list. loadData asks for page
 * 1 as a refresh. The list view's refresh and load-more events call getData with the page number
 * it gives, and getData tells the view the total page count on success. Tapping a picture in an
 * item opens the preview screen at that picture.
 */
package com.quaberio.chargepoint.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.model.PhotoInfo;
import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.setting.PreviewActivity;
import com.quaberio.chargepoint.adapter.feedback.FeedbackAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.feedback.FeedbackInfo;
import com.module.mvp.model.ICallBack;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.feedback.impl.FeedbackPresenter;
import mvp.cooldingsoft.chargepoint.view.feedback.IFeedbackView;

/**
 * 描 述: 意见反馈
 */
public class FeedbackActivity extends ChargeAppCompatActivity implements IFeedbackView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rlv_refresh)
    RefreshLoadView mRlvRefresh;

    private FeedbackAdapter mAdapter;
    private FeedbackPresenter mFeedbackPresenter;
    /**
     * Shared by reference with FeedbackAdapter, so getData changes it in place and then notifies
     * the adapter.
     */
    private List<FeedbackInfo> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and bound views are ready before super.onCreate, matching
        // AddFeedbackActivity.
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        mToolBar.setTitle("意见反馈");
        setSupportActionBar(mToolBar);
        mDatas = new ArrayList<>();
        mAdapter = new FeedbackAdapter(mDatas);
        mFeedbackPresenter = new FeedbackPresenter();
        mFeedbackPresenter.attach(this, new DataInteractor());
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
        mAdapter.setOnDocItemClickListener(new FeedbackAdapter.OnDocItemClickListener() {
            @Override
            public void onPicClick(List<PhotoInfo> photos, int position) {
                // Builds a new ArrayList of path-only PhotoInfo copies, so the cast to ArrayList
                // for the extra always holds whatever list type the adapter passes in.
                List<PhotoInfo> photoInfos = new ArrayList<>();
                for (PhotoInfo picUrl : photos) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(picUrl.getPhotoPath());
                    photoInfos.add(photoInfo);
                }
                Intent mIntent = new Intent(FeedbackActivity.this, PreviewActivity.class);
                mIntent.putExtra("photo_list", (ArrayList<PhotoInfo>) photoInfos);
                mIntent.putExtra("photo_position", position);
                startActivity(mIntent);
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
    }

    private void getData(final boolean isRefresh, final int pageNo) {
        // The page size of 10 is fixed here; the list view works out further page numbers from the
        // total page count it is given.
        mFeedbackPresenter.findStationFeedbackList(pageNo, 10, new ICallBack<BaseContentList<FeedbackInfo>.Result<FeedbackInfo>, String>() {
            @Override
            public void onSuccess(BaseContentList<FeedbackInfo>.Result<FeedbackInfo> result) {
                // A refresh clears the old rows before the new page is added, so pulling again
                // replaces the list. A load-more keeps them and appends.
                if (isRefresh) {
                    mDatas.clear();
                    mRlvRefresh.refreshSuccess(result.getTotalPages());
                }else{
                    mRlvRefresh.loadMoreSuccess(result.getTotalPages());
                }
                mDatas.addAll(result.getContent());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String result) {
                showSnackbar(mRlvRefresh,result);
                // On failure the current rows stay as they are; only the matching refresh or
                // load-more state is reset.
                if (isRefresh){
                    mRlvRefresh.refreshFail();
                }else{
                    mRlvRefresh.loadMoreFail();
                }
            }
        });
    }
}
