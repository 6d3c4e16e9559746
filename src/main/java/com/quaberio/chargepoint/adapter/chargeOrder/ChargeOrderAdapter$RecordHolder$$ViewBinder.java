/*
 * Binds the seven TextViews of a charge-order row to the fields of a
 * ChargeOrderAdapter.RecordHolder and clears them again; RecordHolder's constructor reaches bind
 * through ButterKnife.bind.
 */
package com.quaberio.chargepoint.adapter.chargeOrder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class ChargeOrderAdapter$RecordHolder$$ViewBinder<T extends ChargeOrderAdapter.RecordHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the field's type. The quoted field
   * name goes into the error raised when a view is absent or of the wrong type, so a layout
   * lacking any of these ids fails at bind time rather than on later use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_record_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_record_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_record_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_record_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_record_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_record_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_record_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_to_comment, "field 'tvToComment'");
    target.tvToComment = finder.castView(view, R.id.tv_to_comment, "field 'tvToComment'");
    view = finder.findRequiredView(source, R.id.tv_re_order, "field 'tvReOrder'");
    target.tvReOrder = finder.castView(view, R.id.tv_re_order, "field 'tvReOrder'");
    view = finder.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay'");
    target.tvToPay = finder.castView(view, R.id.tv_to_pay, "field 'tvToPay'");
  }

  /**
   * Nulls every bound field so the holder no longer references its views; the fields must not be
   * read again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvToComment = null;
    target.tvReOrder = null;
    target.tvToPay = null;
  }
}
