/*
 * Fills the pay-type holder's image field and two text fields from ids under source, in the order
 * img_type, tv_name, tv_value, and nulls the same three in unbind.
 */
package com.quaberio.chargepoint.activity.charge;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

/**
 * Binds the fields of PayTypeHolder (one row of item_order_pay_type).
 */
public class ChargeOrderDetailActivity$PayTypeHolder$$ViewBinder<T extends ChargeOrderDetailActivity.PayTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups are scoped to source, so tv_name and tv_value here can share ids with the
    // pay-message row.
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
  }

  @Override
  public void unbind(T target) {
    target.imgType = null;
    target.tvName = null;
    target.tvValue = null;
  }
}
