/*
 * Fills ChargeOrderListActivity's mToolbar and mRlvRecord from the views with ids toolbar and
 * rlv_record, and unbind sets both back to null so the activity stops referencing them.
 */
package com.quaberio.chargepoint.activity.chargeOrder;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class ChargeOrderListActivity$$ViewBinder<T extends ChargeOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than return null when the id is absent from source, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rlv_record, "field 'mRlvRecord'");
    target.mRlvRecord = finder.castView(view, R.id.rlv_record, "field 'mRlvRecord'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRlvRecord = null;
  }
}
