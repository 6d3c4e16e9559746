package com.quaberio.chargepoint.activity.site;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

/**
 * Binds the navigation view; the id must exist in the layout or binding fails.
 */
public class RouteNaviActivity$$ViewBinder<T extends RouteNaviActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navi_view, "field 'mAMapNaviView'");
    target.mAMapNaviView = finder.castView(view, R.id.navi_view, "field 'mAMapNaviView'");
  }

  @Override
  public void unbind(T target) {
    target.mAMapNaviView = null;
  }
}
