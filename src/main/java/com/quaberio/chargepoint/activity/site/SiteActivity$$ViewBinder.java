/*
 * Connects SiteActivity's tab strip, detail pager, toolbar and progress/state container to the
 * layout's views, and clears the four fields in unbind.
 */
package com.quaberio.chargepoint.activity.site;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.progress.ProgressActivity;

public class SiteActivity$$ViewBinder<T extends SiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A layout missing one of these ids, or holding a view of another
    // type, fails at bind time with an exception naming the quoted field.
    view = finder.findRequiredView(source, R.id.tl_detail, "field 'mTlDetail'");
    target.mTlDetail = finder.castView(view, R.id.tl_detail, "field 'mTlDetail'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'mVpDetail'");
    target.mVpDetail = finder.castView(view, R.id.vp_detail, "field 'mVpDetail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set.
    target.mTlDetail = null;
    target.mVpDetail = null;
    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
