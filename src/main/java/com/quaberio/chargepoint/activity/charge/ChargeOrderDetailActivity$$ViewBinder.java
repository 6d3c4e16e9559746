/*
 * Connects the order-detail screen's view fields to the views with matching ids under source, and
 * clears them again. bind looks up each id through the Finder, which throws with a message naming
 * the field when the id is missing. It then casts the view to the field's declared type. unbind
 * sets the same eighteen fields to null so the target no longer holds the views.
 */
package com.quaberio.chargepoint.activity.charge;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

/**
 * The fields of T are written directly from this class, so they must not be private in the
 * activity.
 */
public class ChargeOrderDetailActivity$$ViewBinder<T extends ChargeOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, and each find is followed at once by the cast for
    // that same id.
    View view;
    // Lookups run in this order, and the first missing id stops binding, leaving the later fields
    // unset.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    // castView converts to the declared type of the field; a view of another class makes it throw
    // with the field named in the message.
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_site, "field 'mIvSite'");
    target.mIvSite = finder.castView(view, R.id.iv_site, "field 'mIvSite'");
    view = finder.findRequiredView(source, R.id.tv_site_name, "field 'mTvSiteName'");
    target.mTvSiteName = finder.castView(view, R.id.tv_site_name, "field 'mTvSiteName'");
    view = finder.findRequiredView(source, R.id.rb_site_score, "field 'mRbSiteScore'");
    target.mRbSiteScore = finder.castView(view, R.id.rb_site_score, "field 'mRbSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_distance, "field 'mTvSiteDistance'");
    target.mTvSiteDistance = finder.castView(view, R.id.tv_site_distance, "field 'mTvSiteDistance'");
    view = finder.findRequiredView(source, R.id.tv_site_score, "field 'mTvSiteScore'");
    target.mTvSiteScore = finder.castView(view, R.id.tv_site_score, "field 'mTvSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'mTvTotalMoney'");
    target.mTvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'mTvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_site_content, "field 'mTvSiteContent'");
    target.mTvSiteContent = finder.castView(view, R.id.tv_site_content, "field 'mTvSiteContent'");
    view = finder.findRequiredView(source, R.id.ll_order_detail, "field 'mLlOrderDetail'");
    target.mLlOrderDetail = finder.castView(view, R.id.ll_order_detail, "field 'mLlOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
    target.mTvPayType = finder.castView(view, R.id.tv_pay_type, "field 'mTvPayType'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
    target.mBtnComment = finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType'");
    target.mLlPayType = finder.castView(view, R.id.ll_pay_type, "field 'mLlPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'mTvOrderState'");
    target.mTvOrderState = finder.castView(view, R.id.tv_order_state, "field 'mTvOrderState'");
    view = finder.findRequiredView(source, R.id.tv_pay_msg, "field 'mTvPayMsg'");
    target.mTvPayMsg = finder.castView(view, R.id.tv_pay_msg, "field 'mTvPayMsg'");
    view = finder.findRequiredView(source, R.id.ll_pay_msg, "field 'mLlPayMsg'");
    target.mLlPayMsg = finder.castView(view, R.id.ll_pay_msg, "field 'mLlPayMsg'");
    // Here the id and the field name follow different patterns, so both must be checked when
    // either one changes.
    view = finder.findRequiredView(source, R.id.rs_spec, "field 'mProductSpecView'");
    target.mProductSpecView = finder.castView(view, R.id.rs_spec, "field 'mProductSpecView'");
    view = finder.findRequiredView(source, R.id.progressBarChild, "field 'mProgressBarChild'");
    target.mProgressBarChild = finder.castView(view, R.id.progressBarChild, "field 'mProgressBarChild'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so any added binding needs a matching null line.
    target.mProgressBar = null;
    target.mToolbar = null;
    target.mIvSite = null;
    target.mTvSiteName = null;
    target.mRbSiteScore = null;
    target.mTvSiteDistance = null;
    target.mTvSiteScore = null;
    target.mTvTotalMoney = null;
    target.mTvSiteContent = null;
    target.mLlOrderDetail = null;
    target.mTvPayType = null;
    target.mBtnComment = null;
    target.mLlPayType = null;
    target.mTvOrderState = null;
    target.mTvPayMsg = null;
    target.mLlPayMsg = null;
    target.mProductSpecView = null;
    target.mProgressBarChild = null;
  }
}
