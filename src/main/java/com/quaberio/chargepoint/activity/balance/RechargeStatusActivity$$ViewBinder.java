/*
 * Assigns a RechargeStatusActivity's toolbar and status label from its layout, each as a required
 * view cast to its field type; unbind sets both fields back to null.
 */
package com.quaberio.chargepoint.activity.balance;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class RechargeStatusActivity$$ViewBinder<T extends RechargeStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if either id is missing, and its message names the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = (TextView) finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvOrderType = null;
  }
}
