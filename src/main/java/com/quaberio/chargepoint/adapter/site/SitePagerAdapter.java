/*
 * Pager for one site's screen. Page 0 is SiteDetailFragment built from the whole SiteInfo, and
 * every later page is EvaluationFragment built from the site's id. The number of pages equals the
 * number of titles supplied, so with three titles pages 1 and 2 would both show evaluations.
 */
package com.quaberio.chargepoint.adapter.site;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.fragment.site.EvaluationFragment;
import com.quaberio.chargepoint.fragment.site.SiteDetailFragment;

/**
 * Site pages: 0 the site's details, 1 its evaluations; the tab titles come from the caller.
 */
public class SitePagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private SiteInfo mSiteInfo;

    public SitePagerAdapter(FragmentManager fm, String[] titles, SiteInfo siteInfo) {
        super(fm);
        this.mTitles = titles;
        this.mSiteInfo = siteInfo;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SiteDetailFragment.newInstance(mSiteInfo);
            default:
                // mSiteInfo must be non-null here, since getId is called on it directly.
                return EvaluationFragment.newInstance(mSiteInfo.getId());
        }
    }

    @Override
    public int getCount() {
        // The caller's titles array decides the page count; page titles are read from it by index.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
