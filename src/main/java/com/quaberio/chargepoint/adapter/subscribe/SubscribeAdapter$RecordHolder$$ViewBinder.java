/*
 * Fills the seven view fields of a SubscribeAdapter row holder: four text views for name, state,
 * time and money, and three buttons for cancel, re-order and pay. Each id is looked up as a
 * required view and cast to the field's type. unbind nulls all seven so the holder releases the
 * row's views.
 */
package com.quaberio.chargepoint.adapter.subscribe;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SubscribeAdapter$RecordHolder$$ViewBinder<T extends SubscribeAdapter.RecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails binding with a message that names the field from the quoted text.
    view = finder.findRequiredView(source, R.id.tv_record_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_record_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_record_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_record_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_record_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_record_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_record_money, "field 'tvMoney'");
    // The three action fields are declared as AppCompatButton in the holder, so castView yields
    // that type even though their names start with mTv.
    view = finder.findRequiredView(source, R.id.tv_cancel_subscribe, "field 'mTvCancelSubscribe'");
    target.mTvCancelSubscribe = finder.castView(view, R.id.tv_cancel_subscribe, "field 'mTvCancelSubscribe'");
    view = finder.findRequiredView(source, R.id.tv_re_order, "field 'mTvReOrder'");
    target.mTvReOrder = finder.castView(view, R.id.tv_re_order, "field 'mTvReOrder'");
    view = finder.findRequiredView(source, R.id.tv_to_pay, "field 'mTvToPay'");
    target.mTvToPay = finder.castView(view, R.id.tv_to_pay, "field 'mTvToPay'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.mTvCancelSubscribe = null;
    target.mTvReOrder = null;
    target.mTvToPay = null;
  }
}
