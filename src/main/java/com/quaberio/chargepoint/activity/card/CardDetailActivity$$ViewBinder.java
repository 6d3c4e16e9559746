/*
 * Binds the ten annotated fields of CardDetailActivity to views in its layout and clears them
 * again.
 */
package com.quaberio.chargepoint.activity.card;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.progress.ProgressActivity;

public class CardDetailActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.card.CardDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view by id and casts it to the field's declared type. The
   * quoted text names the field in the error raised when the id is missing or the view has another
   * type. Fields are written directly, which is why the activity's bound fields are not private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This layout's toolbar id is toolbar, unlike the tool_bar id used by the other two card
    // screens.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_card_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_card_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_card_balance, "field 'mTvBalance'");
    target.mTvBalance = (TextView) finder.castView(view, R.id.tv_card_balance, "field 'mTvBalance'");
    view = (View) finder.findRequiredView(source, R.id.tv_card_type, "field 'mTvType'");
    target.mTvType = (TextView) finder.castView(view, R.id.tv_card_type, "field 'mTvType'");
    view = (View) finder.findRequiredView(source, R.id.tv_card_no, "field 'mTvNo'");
    target.mTvNo = (TextView) finder.castView(view, R.id.tv_card_no, "field 'mTvNo'");
    view = (View) finder.findRequiredView(source, R.id.rl_card_container, "field 'mRlContainer'");
    target.mRlContainer = (RelativeLayout) finder.castView(view, R.id.rl_card_container, "field 'mRlContainer'");
    view = (View) finder.findRequiredView(source, R.id.tv_card_state, "field 'mTvState'");
    target.mTvState = (TextView) finder.castView(view, R.id.tv_card_state, "field 'mTvState'");
    view = (View) finder.findRequiredView(source, R.id.btn_card_recharge, "field 'mBtnRecharge'");
    target.mBtnRecharge = (AppCompatButton) finder.castView(view, R.id.btn_card_recharge, "field 'mBtnRecharge'");
    // mProgressBar is cast to the ProgressActivity widget, which hosts the loading, content and
    // error states that loadData switches between.
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressActivity) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_card_bg, "field 'mTvCardBg'");
    target.mTvCardBg = (ImageView) finder.castView(view, R.id.tv_card_bg, "field 'mTvCardBg'");
  }

  /**
   * Sets every bound field to null, including mRlContainer and mTvCardBg. Any later access through
   * these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvName = null;
    target.mTvBalance = null;
    target.mTvType = null;
    target.mTvNo = null;
    target.mRlContainer = null;
    target.mTvState = null;
    target.mBtnRecharge = null;
    target.mProgressBar = null;
    target.mTvCardBg = null;
  }
}
