/*
 * Copies the recharge screen's views into a RechargeActivity's fields: bind looks up each of
 * eleven views by resource id in the source and casts it to its field's type, and unbind clears
 * the same eleven fields. The fields are assigned directly, so they must be non-private and in
 * this package.
 */
package com.quaberio.chargepoint.activity.balance;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.materialedittext.MaterialEditText;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is absent from the source, findRequiredView throws
   * rather than leaving the field null, and the quoted field text appears in that error. castView
   * fails the same way when the view is not of the declared type, for example if met_charge_money
   * were a plain EditText instead of a MaterialEditText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'mRlWechatPay'");
    target.mRlWechatPay = (RelativeLayout) finder.castView(view, R.id.rl_wechat_pay, "field 'mRlWechatPay'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'mRlAliPay'");
    target.mRlAliPay = (RelativeLayout) finder.castView(view, R.id.rl_ali_pay, "field 'mRlAliPay'");
    view = finder.findRequiredView(source, R.id.tv_money_50, "field 'mTvMoney50'");
    target.mTvMoney50 = (TextView) finder.castView(view, R.id.tv_money_50, "field 'mTvMoney50'");
    view = finder.findRequiredView(source, R.id.tv_money_100, "field 'mTvMoney100'");
    target.mTvMoney100 = (TextView) finder.castView(view, R.id.tv_money_100, "field 'mTvMoney100'");
    view = finder.findRequiredView(source, R.id.tv_money_200, "field 'mTvMoney200'");
    target.mTvMoney200 = (TextView) finder.castView(view, R.id.tv_money_200, "field 'mTvMoney200'");
    view = finder.findRequiredView(source, R.id.tv_money_500, "field 'mTvMoney500'");
    target.mTvMoney500 = (TextView) finder.castView(view, R.id.tv_money_500, "field 'mTvMoney500'");
    view = finder.findRequiredView(source, R.id.met_charge_money, "field 'mMetChargeMoney'");
    target.mMetChargeMoney = (MaterialEditText) finder.castView(view, R.id.met_charge_money, "field 'mMetChargeMoney'");
    view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'mTvRechargeMoney'");
    target.mTvRechargeMoney = (TextView) finder.castView(view, R.id.tv_recharge_money, "field 'mTvRechargeMoney'");
    view = finder.findRequiredView(source, R.id.tv_recharge_date, "field 'mTvRechargeDate'");
    target.mTvRechargeDate = (TextView) finder.castView(view, R.id.tv_recharge_date, "field 'mTvRechargeDate'");
    view = finder.findRequiredView(source, R.id.tv_target_money, "field 'mTvTargetMoney'");
    target.mTvTargetMoney = (TextView) finder.castView(view, R.id.tv_target_money, "field 'mTvTargetMoney'");
  }

  /**
   * Sets each bound field to null so the activity no longer holds the views. Any use of those
   * fields after this call throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRlWechatPay = null;
    target.mRlAliPay = null;
    target.mTvMoney50 = null;
    target.mTvMoney100 = null;
    target.mTvMoney200 = null;
    target.mTvMoney500 = null;
    target.mMetChargeMoney = null;
    target.mTvRechargeMoney = null;
    target.mTvRechargeDate = null;
    target.mTvTargetMoney = null;
  }
}
