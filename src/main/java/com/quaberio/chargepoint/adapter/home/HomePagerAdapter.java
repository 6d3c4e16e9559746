/*
 * Gives the home pager two fragments and builds a new one each time getItem is asked. Position 0
 * is HomeMapFragment and any other position is MyFileFragment. FragmentPagerAdapter calls getItem
 * only when its manager holds no fragment for that position.
 */
package com.quaberio.chargepoint.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaberio.chargepoint.fragment.home.HomeMapFragment;
import com.quaberio.chargepoint.fragment.home.MyFileFragment;

/**
 * Home pages: 0 the map (tab "home"), 1 "my". The scan tab has no page.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeMapFragment();
            default:
                return new MyFileFragment();
        }
    }

    @Override
    public int getCount() {
        // The fixed count of 2 keeps positions to 0 and 1, so the default branch only ever serves
        // page 1.
        return 2;
    }
}
