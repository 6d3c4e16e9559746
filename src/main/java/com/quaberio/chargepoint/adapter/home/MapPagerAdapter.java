package com.quaberio.chargepoint.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quaberio.chargepoint.fragment.home.map.ListModeFragment;
import com.quaberio.chargepoint.fragment.home.map.MapModeFragment;

/**
 * Pages of the home map tab: 0 map mode, 1 list mode. HomeMapFragment reads getItem(i) as the
 * page shown, so each page is kept and getItem hands back the same instance.
 */
public class MapPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments = new Fragment[2];

    public MapPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments[position] == null) {
            mFragments[position] = position == 0 ? new MapModeFragment() : new ListModeFragment();
        }
        return mFragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // the manager may hand back a page it already holds (restored state)
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
