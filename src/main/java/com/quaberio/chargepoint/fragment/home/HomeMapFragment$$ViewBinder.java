/*
 * Fills a HomeMapFragment's three view fields from its layout by id and casts each to the field's
 * type, then clears them again on unbind.
 */
package com.quaberio.chargepoint.fragment.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.NoScrollViewPager;
import com.widget.lib.materialedittext.MaterialEditText;

public class HomeMapFragment$$ViewBinder<T extends com.quaberio.chargepoint.fragment.home.HomeMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is absent from the layout, and castView
    // fails when the view is not of the field's type; the quoted field name goes into the error
    // message.
    view = (View) finder.findRequiredView(source, R.id.vp_home_child, "field 'mVpHomeChild'");
    target.mVpHomeChild = (NoScrollViewPager) finder.castView(view, R.id.vp_home_child, "field 'mVpHomeChild'");
    view = (View) finder.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter'");
    target.mIvFilter = (ImageView) finder.castView(view, R.id.iv_filter, "field 'mIvFilter'");
    view = (View) finder.findRequiredView(source, R.id.et_search_station, "field 'mEtSearchStation'");
    target.mEtSearchStation = (MaterialEditText) finder.castView(view, R.id.et_search_station, "field 'mEtSearchStation'");
  }

  @Override
  public void unbind(T target) {
    target.mVpHomeChild = null;
    target.mIvFilter = null;
    target.mEtSearchStation = null;
  }
}
