/*
 * Station detail screen with two tabs; the second tab's title carries the station's comment count.
 * loadData fetches the station for the "stationId" extra through SiteDetailPresenter while the
 * progress container shows a loading state. On success it builds the pager and tabs; on failure it
 * shows an error state whose retry re-runs loadData. Toolbar actions collect or uncollect the
 * station, or send a user who is not logged in to LoginActivity. toggleMenu keeps the favourite
 * icons in step with mSiteInfo's collected flag.
 */
package com.quaberio.chargepoint.activity.site;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.collection.CollectionActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.adapter.site.SitePagerAdapter;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeFragmentActivity;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.module.mvp.model.ICallBack;
import com.widget.lib.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.impl.SiteDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.site.ISiteDetailView;

public class SiteActivity extends ChargeFragmentActivity implements ISiteDetailView {
    @Bind(R.id.tl_detail)
    TabLayout mTlDetail;
    @Bind(R.id.vp_detail)
    ViewPager mVpDetail;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.progressBar)
    ProgressActivity mProgressBar;


    /**
     * Holds the last station loaded, and stays null until the first successful fetch. The menu
     * handlers and toggleMenu read it.
     */
    private SiteDetailPresenter mPresenter;

    private SitePagerAdapter mAdapter;

    private SiteInfo mSiteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_site);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        // The menu is inflated into the toolbar itself, so its items are found through
        // mToolbar.getMenu() throughout this class.
        mToolbar.inflateMenu(R.menu.menu_site);
        mPresenter = new SiteDetailPresenter();
        mPresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // The loading state shows before the request. A missing "stationId" extra falls back to 0,
        // which is sent to the presenter as is.
        showLoading();
        // 获取传值 station id
        mPresenter.getSiteDetail(getIntent().getLongExtra("stationId", 0), new ICallBack<SiteInfo, String>() {
            @Override
            public void onSuccess(SiteInfo result) {
                showContent();
                mSiteInfo = result;
                // Tab titles: for example, a result with 12 comments gives a second title ending
                // in "(12)".
                final String[] mTitles = {"站点详情", "车友评价" + "(" + result.getCommentNum() + ")"};
                mAdapter = new SitePagerAdapter(getSupportFragmentManager(), mTitles, result);
                mVpDetail.setAdapter(mAdapter);
                // setupWithViewPager builds the tabs from the pager's current adapter, so it must
                // come after setAdapter.
                mTlDetail.setupWithViewPager(mVpDetail);
                // "detailType" picks the opening tab, 0 by default. toggleMenu is called directly
                // so the icons match the loaded station for that tab right away.
                int position = getIntent().getIntExtra("detailType", 0);
                mVpDetail.setCurrentItem(position);
                toggleMenu(position);
            }

            @Override
            public void onFail(String result) {
                // The container switches to its error state with a retry, and the same message
                // also appears in a snackbar.
                showError(result);
                showSnackbar(mToolbar, result);
            }
        });
    }

    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.detail_favourite:
                        // Collecting needs a session. Without one, the tap opens LoginActivity and
                        // no request is sent.
                        if (BaseApplication.getInstance().noLogin()) {
                            goToActivity(LoginActivity.class);
                        } else {
                            mPresenter.collectStation(mSiteInfo.getId(), new ICallBack<String, String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // A flag of 1 marks the station collected. The two favourite
                                    // items then swap so only the undo action shows.
                                    mSiteInfo.setIsCollected(1);
                                    showSnackbar(mToolbar, "成功收藏");
                                    mToolbar.getMenu().findItem(R.id.detail_favourite).setVisible(false);
                                    mToolbar.getMenu().findItem(R.id.detail_undo_favourite).setVisible(true);
                                }

                                @Override
                                public void onFail(String result) {
                                    showSnackbar(mToolbar, result);

                                }
                            });
                        }
                        break;
                    case R.id.detail_undo_favourite:
                        if (BaseApplication.getInstance().noLogin()) {
                            goToActivity(LoginActivity.class);
                        } else {
                            mPresenter.cancelCollectStation(mSiteInfo.getId(), new ICallBack<String, String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // A flag of 2 marks the station not collected; onDestroy
                                    // checks this value before posting the collection refresh.
                                    mSiteInfo.setIsCollected(2);
                                    showSnackbar(mToolbar, "已取消收藏");
                                    mToolbar.getMenu().findItem(R.id.detail_favourite).setVisible(true);
                                    mToolbar.getMenu().findItem(R.id.detail_undo_favourite).setVisible(false);
                                }

                                @Override
                                public void onFail(String result) {
                                    showSnackbar(mToolbar, result);
                                }
                            });
                        }
                        break;
                    case R.id.detail_scan:
                        processStart(SiteActivity.class, 10001);
                        break;
                    default:
                        break;
                }
                // Returning true reports every menu click as handled, including ids that match no
                // case.
                return true;
            }
        });
        mVpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-evaluates the menu for each newly selected tab.
                toggleMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * On either tab the scan item is made visible and exactly one favourite item shows: undo when
     * getIsCollected() is 1, and favourite for any other value, such as 2. It reads mSiteInfo
     * without a check. It is only reached after a successful load, because the pager gets its
     * adapter then.
     */
    private void toggleMenu(int position) {
        if (position == 0) {
            mToolbar.getMenu().findItem(R.id.detail_scan).setVisible(true);
            if (mSiteInfo.getIsCollected() == 1) {
                mToolbar.getMenu().findItem(R.id.detail_favourite).setVisible(false);
                mToolbar.getMenu().findItem(R.id.detail_undo_favourite).setVisible(true);
            } else {
                mToolbar.getMenu().findItem(R.id.detail_favourite).setVisible(true);
                mToolbar.getMenu().findItem(R.id.detail_undo_favourite).setVisible(false);
            }
        } else {
            mToolbar.getMenu().findItem(R.id.detail_favourite).setVisible(true);
            mToolbar.getMenu().findItem(R.id.detail_scan).setVisible(true);
            if (mSiteInfo.getIsCollected() == 1) {
                mToolbar.getMenu().findItem(R.id.detail_favourite).setVisible(false);
                mToolbar.getMenu().findItem(R.id.detail_undo_favourite).setVisible(true);
            } else {
                mToolbar.getMenu().findItem(R.id.detail_favourite).setVisible(true);
                mToolbar.getMenu().findItem(R.id.detail_undo_favourite).setVisible(false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // "position" is an index passed in by the launching screen; -1 means none was given, so
        // nothing is posted. When the station ends up uncollected, the event carries that same
        // index under "position" to CollectionActivity.
        int position = getIntent().getIntExtra("position", -1);
        // mSiteInfo stays null when loading failed
        if (position != -1 && mSiteInfo != null && mSiteInfo.getIsCollected() == 2) {
            ERefreshActivity eRefreshActivity = new ERefreshActivity(CollectionActivity.class);
            eRefreshActivity.setParams("position", position);
            postEvent(eRefreshActivity);
        }
        super.onDestroy();
    }

    private void showLoading() {
        mProgressBar.showLoading();
    }

    private void showError(String result) {
        // The error view uses an info icon tinted with colorAccent, and the skip list is passed
        // empty.
        Drawable errorDrawable = new IconDrawable(this, Iconify.IconValue.zmdi_info).colorRes(R.color.colorAccent);
        List<Integer> skipIds = new ArrayList<>();
        mProgressBar.showError(errorDrawable, "数据加载失败", result, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole fetch, including the loading state.
                loadData();
            }
        }, skipIds);
    }

    private void showContent() {
        mProgressBar.showContent();
    }
}
