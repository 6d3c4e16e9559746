/*
 * Copies the activity's views from an inflated layout into its annotated fields, and clears them
 * again. bind looks up each view by its resource id through the finder and casts it to the field's
 * type, in the order the fields are declared. unbind sets all twelve of those fields back to null.
 * bind must run before any of these fields is read, and nothing here restores them after unbind.
 */
package com.quaberio.chargepoint.activity.charge;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class ChargeCommentActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.charge.ChargeCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view until it is cast and stored in the next line.
    View view;
    // findRequiredView fails with an error naming the given field description when source has no
    // view with this id, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    // castView casts to the field's declared type, here Toolbar, and uses the same description in
    // its error if the view is of another type.
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_site, "field 'mIvSite'");
    target.mIvSite = finder.castView(view, R.id.iv_site, "field 'mIvSite'");
    view = finder.findRequiredView(source, R.id.tv_site_name, "field 'mTvSiteName'");
    target.mTvSiteName = finder.castView(view, R.id.tv_site_name, "field 'mTvSiteName'");
    view = finder.findRequiredView(source, R.id.rb_site_score, "field 'mRbSiteScore'");
    target.mRbSiteScore = finder.castView(view, R.id.rb_site_score, "field 'mRbSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_score, "field 'mTvSiteScore'");
    target.mTvSiteScore = finder.castView(view, R.id.tv_site_score, "field 'mTvSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_content, "field 'mTvSiteContent'");
    target.mTvSiteContent = finder.castView(view, R.id.tv_site_content, "field 'mTvSiteContent'");
    view = finder.findRequiredView(source, R.id.rb_comment_score, "field 'mRbCommentScore'");
    target.mRbCommentScore = finder.castView(view, R.id.rb_comment_score, "field 'mRbCommentScore'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'mPicGrid'");
    target.mPicGrid = finder.castView(view, R.id.pic_grid, "field 'mPicGrid'");
    view = finder.findRequiredView(source, R.id.ic_inter_standard, "field 'mIcInterStandard'");
    target.mIcInterStandard = finder.castView(view, R.id.ic_inter_standard, "field 'mIcInterStandard'");
    view = finder.findRequiredView(source, R.id.met_feedback_content, "field 'mMetFeedbackContent'");
    target.mMetFeedbackContent = finder.castView(view, R.id.met_feedback_content, "field 'mMetFeedbackContent'");
    view = finder.findRequiredView(source, R.id.btn_charge_finish, "field 'mBtnChargeFinish'");
    target.mBtnChargeFinish = finder.castView(view, R.id.btn_charge_finish, "field 'mBtnChargeFinish'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be released while the target lives on. Every field
    // is null afterwards, so any later use needs a fresh bind.
    target.mToolbar = null;
    target.mIvSite = null;
    target.mTvSiteName = null;
    target.mRbSiteScore = null;
    target.mTvSiteScore = null;
    target.mTvSiteContent = null;
    target.mRbCommentScore = null;
    target.mPicGrid = null;
    target.mIcInterStandard = null;
    target.mMetFeedbackContent = null;
    target.mBtnChargeFinish = null;
    target.mProgressBar = null;
  }
}
