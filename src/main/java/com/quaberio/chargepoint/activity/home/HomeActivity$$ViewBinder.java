/*
 * Binds HomeActivity's tab bar and pager: bind finds each view by id in the source and casts it
 * into the matching field, and unbind clears both fields. The quoted field names label
 * ButterKnife's error when a required view is missing or has the wrong type.
 */
package com.quaberio.chargepoint.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.NoScrollViewPager;
import com.quaberio.chargepoint.widget.TabBottomBar;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb_bar, "field 'mTbBar'");
    target.mTbBar = (TabBottomBar) finder.castView(view, R.id.tb_bar, "field 'mTbBar'");
    view = (View) finder.findRequiredView(source, R.id.vp_home_pager, "field 'mVpHomePager'");
    target.mVpHomePager = (NoScrollViewPager) finder.castView(view, R.id.vp_home_pager, "field 'mVpHomePager'");
  }

  @Override public void unbind(T target) {
    target.mTbBar = null;
    target.mVpHomePager = null;
  }
}
