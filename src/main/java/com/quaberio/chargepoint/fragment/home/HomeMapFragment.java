/*
 * Hosts a pager of child pages with a station search bar above it. A filter icon flips the pager
 * between pages 0 and 1, swaps its own icon and posts EInitSearchBar. This same fragment receives
 * that event and refills the search bar with a name taken from FilterUtil.sFilter. Tapping the
 * search bar opens FilterActivity with the same filter index in a bundle. Views are bound before
 * super.onCreateView is called. The bus is registered in init and unregistered in onDestroy.
 */
package com.quaberio.chargepoint.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.home.FilterActivity;
import com.quaberio.chargepoint.adapter.home.MapPagerAdapter;
import com.quaberio.chargepoint.base.ChargeFragment;
import com.quaberio.chargepoint.event.EInitSearchBar;
import com.quaberio.chargepoint.fragment.home.map.ListModeFragment;
import com.quaberio.chargepoint.utils.FilterUtil;
import com.quaberio.chargepoint.widget.NoScrollViewPager;
import com.widget.lib.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMapFragment extends ChargeFragment {
    @Bind(R.id.vp_home_child)
    NoScrollViewPager mVpHomeChild;
    @Bind(R.id.iv_filter)
    ImageView mIvFilter;
    @Bind(R.id.et_search_station)
    MaterialEditText mEtSearchStation;
    private MapPagerAdapter mMapPagerAdapter;
    private int position = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSearchBar(EInitSearchBar event) {
        if (event != null) {
            // Page 0 maps to filter index 0. Any other page must be a ListModeFragment, and its
            // getVpItem() plus one is the index, so a getVpItem() of 2 picks entry 3.
            mEtSearchStation.setText(FilterUtil.sFilter.get(mVpHomeChild.getCurrentItem() == 0 ? 0 : (((ListModeFragment) mMapPagerAdapter.getItem(mVpHomeChild.getCurrentItem())).getVpItem() + 1)).get("name").toString().trim());
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_map);
        ButterKnife.bind(this, getContentView());
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();
        mMapPagerAdapter = new MapPagerAdapter(getChildFragmentManager());
        mVpHomeChild.setAdapter(mMapPagerAdapter);
    }

    @Override
    public void initView() {
        // Page changes made by this class come only from the filter icon's click handler.
        mVpHomeChild.setNoScroll(true);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The absolute difference from 1 is the page about to be shown. Current page 0
                // gives 1 and sets the map icon; current page 1 gives 0 and sets the list icon.
                switch (Math.abs(mVpHomeChild.getCurrentItem() - 1)) {
                    case 0:
                        mIvFilter.setBackgroundResource(R.mipmap.top_btn_list);
                        break;
                    case 1:
                        mIvFilter.setBackgroundResource(R.mipmap.top_btn_map);
                        break;
                }
                mVpHomeChild.setCurrentItem(Math.abs(mVpHomeChild.getCurrentItem() - 1), true);
                // Posted after setCurrentItem so that initSearchBar computes its index from the
                // new page. The event's text is never read there, only its non-null check.
                postEvent(new EInitSearchBar(""));
            }
        });
        mEtSearchStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", mVpHomeChild.getCurrentItem() == 0 ? 0 : (((ListModeFragment) mMapPagerAdapter.getItem(mVpHomeChild.getCurrentItem())).getVpItem() + 1));
                setBundle(bundle);
                goToActivity(FilterActivity.class);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
