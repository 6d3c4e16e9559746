/*
 * Binds twelve view fields of a MapModeFragment to views in its inflated layout, and releases them
 * again. bind finds each view by resource id in the given source, casts it to the field's type and
 * stores it on the target. unbind nulls the same twelve fields, so the two methods must name the
 * same fields for the fragment to let go of every view.
 */
package com.quaberio.chargepoint.fragment.home.map;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class MapModeFragment$$ViewBinder<T extends com.quaberio.chargepoint.fragment.home.map.MapModeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // For each field, a required lookup comes first and then a cast. If the layout has no view
    // with that id, the lookup fails and its message carries the quoted field name, so the error
    // shows which binding broke.
    View view;
    view = finder.findRequiredView(source, R.id.tv_site_distance, "field 'mTvSiteDistance'");
    target.mTvSiteDistance= finder.castView(view, R.id.tv_site_distance, "field 'mTvSiteDistance'");
    view = finder.findRequiredView(source, R.id.tv_site_score, "field 'mTvSiteScore'");
    target.mTvSiteScore= finder.castView(view, R.id.tv_site_score, "field 'mTvSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_fast_available, "field 'mTvFastAvailable'");
    target.mTvFastAvailable= finder.castView(view, R.id.tv_fast_available, "field 'mTvFastAvailable'");
    view = finder.findRequiredView(source, R.id.tv_slow_available, "field 'mTvSlowAvailable'");
    target.mTvSlowAvailable= finder.castView(view, R.id.tv_slow_available, "field 'mTvSlowAvailable'");
    view = finder.findRequiredView(source, R.id.rl_to_detail, "field 'mRlToDetail'");
    target.mRlToDetail= finder.castView(view, R.id.rl_to_detail, "field 'mRlToDetail'");
    view = finder.findRequiredView(source, R.id.dim, "field 'mDim'");
    target.mDim= finder.castView(view, R.id.dim, "field 'mDim'");
    view = finder.findRequiredView(source, R.id.rl_go_nav, "field 'mGoNav'");
    target.mGoNav= finder.castView(view, R.id.rl_go_nav, "field 'mGoNav'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'");
    target.mIvHeader= finder.castView(view, R.id.iv_header, "field 'mIvHeader'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle= finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar= finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.rl_navi_area, "field 'mNaviArea'");
    target.mNaviArea= finder.castView(view, R.id.rl_navi_area, "field 'mNaviArea'");
    // MapModeFragment.onCreateView calls mMapView.onCreate right after bind returns, so this field
    // has to be set by the end of bind.
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView= finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override
  public void unbind(T target) {
    target.mTvSiteDistance= null;
    target.mTvSiteScore= null;
    target.mTvFastAvailable= null;
    target.mTvSlowAvailable= null;
    target.mRlToDetail= null;
    target.mDim= null;
    target.mGoNav= null;
    target.mIvHeader= null;
    target.mTvTitle= null;
    target.mRatingBar= null;
    target.mNaviArea= null;
    target.mMapView= null;
  }
}
