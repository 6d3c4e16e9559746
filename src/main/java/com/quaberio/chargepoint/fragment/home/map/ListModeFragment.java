/*
 * Shows station lists in two tabs backed by a ViewPager and a TabLayout. onCreateView inflates and
 * binds, init attaches an adapter that creates the two list fragments and links the tabs to it,
 * setListener resets the search bar on page changes, and onDestroyView releases the bindings.
 */
package com.quaberio.chargepoint.fragment.home.map;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.event.EInitSearchBar;
import com.quaberio.chargepoint.fragment.site.SiteDistanceFragment;
import com.quaberio.chargepoint.fragment.site.SiteScoreFragment;

/**
 * 类描述：列表模式
 * Sites as lists in two tabs: 0 nearest first (filter slot 1), 1 best rated (filter slot 2).
 */
public class ListModeFragment extends ChargeFragment {
    @Bind(R.id.tl_list_mode)
    TabLayout mTlListMode;
    @Bind(R.id.vp_list_mode)
    ViewPager mVpListMode;

    private final String[] mTitles = {"距离最近", "评价最优"};

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_mode);
        // Binding runs before super.onCreateView, so the bound fields are already set when control
        // passes to the base class.
        ButterKnife.bind(this, getContentView());
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls both bound fields, so getVpItem must not be called after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {
        // Both lists stay alive: each keeps its filter slot and listens for location / filter events.
        mVpListMode.setOffscreenPageLimit(1);
        // The child fragment manager ties the lists to this fragment's lifecycle;
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each list is reused afterwards.
        mVpListMode.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields SiteScoreFragment; with a count of 2 only 0 and
                // 1 occur.
                return position == 0 ? new SiteDistanceFragment() : new SiteScoreFragment();
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from mTitles by position, so a new tab needs both a title entry and
                // a branch in getItem.
                return mTitles[position];
            }
        });
        mTlListMode.setupWithViewPager(mVpListMode);
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mVpListMode.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // the search bar shows the name filter of the tab now shown
                postEvent(new EInitSearchBar(""));
            }
        });
    }

    /**
     * Current tab: 0 nearest first, 1 best rated.
     */
    public int getVpItem() {
        return mVpListMode.getCurrentItem();
    }
}
