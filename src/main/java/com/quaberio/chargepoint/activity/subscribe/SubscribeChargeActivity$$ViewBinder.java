/*
 * Attaches each view in the subscribe-charge layout to its matching field on a
 * SubscribeChargeActivity, and later detaches them. bind looks up every id in the given source
 * through the ButterKnife Finder, casts the view to the field's declared type and stores it on the
 * target. unbind sets the same twenty fields back to null. bind must run before any of these
 * fields is read, and nothing should use them after unbind.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.BalancePayView;
import com.widget.lib.countdown.CountdownView;
import com.widget.lib.progress.ProgressActivity;

/**
 * The generic bound T lets the same binder serve subclasses of the activity. Fields are written
 * directly on target, so they must stay non-private in SubscribeChargeActivity, which sits in the
 * same package.
 */
public class SubscribeChargeActivity$$ViewBinder<T extends SubscribeChargeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id is handled in two steps, a required lookup and then a cast, and the steps run in field
   * order. A failure at one id stops binding there, and the fields before it stay assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, because each value is needed only until its cast
    // into the field.
    View view;
    // findRequiredView fails when the id is absent from source. The quoted field name only feeds
    // the error text, so a layout lacking any of these ids fails at bind time rather than later
    // with a null field.
    view = finder.findRequiredView(source, R.id.rs_spec, "field 'mProductSpecView'");
    // castView converts the found view to the field's type, so the widget in the layout must match
    // it; here rs_spec must be a BalancePayView.
    target.mProductSpecView = finder.castView(view, R.id.rs_spec, "field 'mProductSpecView'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_charge_pay, "field 'mRlChargePay'");
    target.mRlChargePay = finder.castView(view, R.id.rl_charge_pay, "field 'mRlChargePay'");
    view = finder.findRequiredView(source, R.id.rl_balance_pay, "field 'mRlBalancePay'");
    target.mRlBalancePay = finder.castView(view, R.id.rl_balance_pay, "field 'mRlBalancePay'");
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'mRlWechatPay'");
    target.mRlWechatPay = finder.castView(view, R.id.rl_wechat_pay, "field 'mRlWechatPay'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'mRlAliPay'");
    target.mRlAliPay = finder.castView(view, R.id.rl_ali_pay, "field 'mRlAliPay'");
    view = finder.findRequiredView(source, R.id.iv_site, "field 'mIvSite'");
    target.mIvSite = finder.castView(view, R.id.iv_site, "field 'mIvSite'");
    view = finder.findRequiredView(source, R.id.tv_site_name, "field 'mTvSiteName'");
    target.mTvSiteName = finder.castView(view, R.id.tv_site_name, "field 'mTvSiteName'");
    view = finder.findRequiredView(source, R.id.rb_site_score, "field 'mRbSiteScore'");
    target.mRbSiteScore = finder.castView(view, R.id.rb_site_score, "field 'mRbSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_charge_pay_limit_reason, "field 'mTvChargePayLimitReason'");
    target.mTvChargePayLimitReason = finder.castView(view, R.id.tv_charge_pay_limit_reason, "field 'mTvChargePayLimitReason'");
    view = finder.findRequiredView(source, R.id.tv_balance_pay_limit_reason, "field 'mTvBalancePayLimitReason'");
    target.mTvBalancePayLimitReason = finder.castView(view, R.id.tv_balance_pay_limit_reason, "field 'mTvBalancePayLimitReason'");
    view = finder.findRequiredView(source, R.id.tv_wechat_pay_limit_reason, "field 'mTvWechatPayLimitReason'");
    target.mTvWechatPayLimitReason = finder.castView(view, R.id.tv_wechat_pay_limit_reason, "field 'mTvWechatPayLimitReason'");
    view = finder.findRequiredView(source, R.id.tv_ali_pay_limit_reason, "field 'mTvAliPayLimitReason'");
    target.mTvAliPayLimitReason = finder.castView(view, R.id.tv_ali_pay_limit_reason, "field 'mTvAliPayLimitReason'");
    view = finder.findRequiredView(source, R.id.tv_site_score, "field 'mTvSiteScore'");
    target.mTvSiteScore = finder.castView(view, R.id.tv_site_score, "field 'mTvSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_content, "field 'mTvSiteContent'");
    target.mTvSiteContent = finder.castView(view, R.id.tv_site_content, "field 'mTvSiteContent'");
    view = finder.findRequiredView(source, R.id.tv_site_addr, "field 'mTvSiteAddr'");
    target.mTvSiteAddr = finder.castView(view, R.id.tv_site_addr, "field 'mTvSiteAddr'");
    // Two separate ProgressActivity containers are bound. The activity switches them
    // independently: the outer one for the order detail, the child one for the payment methods.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.progressBarChild, "field 'mProgressBarChild'");
    target.mProgressBarChild = finder.castView(view, R.id.progressBarChild, "field 'mProgressBarChild'");
    view = finder.findRequiredView(source, R.id.tv_appoint_money, "field 'mTvAppointMoney'");
    target.mTvAppointMoney = finder.castView(view, R.id.tv_appoint_money, "field 'mTvAppointMoney'");
    // Despite its tv_ prefix, this id is bound as a CountdownView, so the layout must hold that
    // widget here.
    view = finder.findRequiredView(source, R.id.tv_pay_left_time, "field 'mTvPayLeftTime'");
    target.mTvPayLeftTime = finder.castView(view, R.id.tv_pay_left_time, "field 'mTvPayLeftTime'");
  }

  /**
   * unbind only drops the references in the same order bind set them. It does not touch listeners
   * or any view state.
   */
  @Override
  public void unbind(T target) {
    target.mProductSpecView = null;
    target.mToolBar = null;
    target.mRlChargePay = null;
    target.mRlBalancePay = null;
    target.mRlWechatPay = null;
    target.mRlAliPay = null;
    target.mIvSite = null;
    target.mTvSiteName = null;
    target.mRbSiteScore = null;
    target.mTvChargePayLimitReason = null;
    target.mTvBalancePayLimitReason = null;
    target.mTvWechatPayLimitReason = null;
    target.mTvAliPayLimitReason = null;
    target.mTvSiteScore = null;
    target.mTvSiteContent = null;
    target.mTvSiteAddr = null;
    target.mProgressBar = null;
    target.mProgressBarChild = null;
    target.mTvAppointMoney = null;
    target.mTvPayLeftTime = null;
  }
}
