/*
 * Fills OrderDetailActivity's four annotated views, the toolbar, the two payment rows and the
 * deposit text, from the layout, and sets them to null in unbind. The fields are package-private
 * because this class, in the same package, assigns them directly.
 */
package com.quaberio.chargepoint.activity.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if an id is missing from the layout, and the quoted field name labels
    // that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'mRlWechatPay'");
    target.mRlWechatPay = (RelativeLayout) finder.castView(view, R.id.rl_wechat_pay, "field 'mRlWechatPay'");
    view = finder.findRequiredView(source, R.id.tv_charge_deposit, "field 'mTvDeposit'");
    target.mTvDeposit = (TextView) finder.castView(view, R.id.tv_charge_deposit, "field 'mTvDeposit'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'mRlAliPay'");
    target.mRlAliPay = (RelativeLayout) finder.castView(view, R.id.rl_ali_pay, "field 'mRlAliPay'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is nulled here, so the activity holds no view after unbinding.
    target.mToolbar = null;
    target.mRlWechatPay = null;
    target.mTvDeposit = null;
    target.mRlAliPay = null;
  }
}
