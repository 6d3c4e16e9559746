/*
 * Looks up tv_name and tv_value under the given source for a pay-message holder and casts them to
 * the holder's field types. A missing id throws during bind, and unbind clears both fields.
 */
package com.quaberio.chargepoint.activity.charge;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

/**
 * Binds the fields of PayMsgHolder (one row of item_order_detail).
 */
public class ChargeOrderDetailActivity$PayMsgHolder$$ViewBinder<T extends ChargeOrderDetailActivity.PayMsgHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are cleared so the holder stops referencing the row's views.
    target.tvName = null;
    target.tvValue = null;
  }
}
