/*
 * Binds two views of a SubscribeListActivity layout: the toolbar id to mToolbar and the
 * rlv_subscribe id to mRlvRecord. unbind sets both back to null.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class SubscribeListActivity$$ViewBinder<T extends SubscribeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The lookup throws, naming mRlvRecord, if the layout lacks rlv_subscribe. castView fails the
    // same way if that view is not a RefreshLoadView.
    view = finder.findRequiredView(source, R.id.rlv_subscribe, "field 'mRlvRecord'");
    target.mRlvRecord = finder.castView(view, R.id.rlv_subscribe, "field 'mRlvRecord'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRlvRecord = null;
  }
}
