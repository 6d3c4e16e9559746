/*
 * Connects the six views of the trade filter screen to the matching fields of a
 * TradeFilterActivity and releases them again. bind looks up each id in source through
 * ButterKnife's Finder, then casts the view to the field's declared type; the quoted field name is
 * only used to describe a failure. unbind sets the same six fields back to null, so the activity
 * no longer holds the views after it is unbound.
 */
package com.quaberio.chargepoint.activity.card;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.ItemContainer;

public class TradeFilterActivity$$ViewBinder<T extends TradeFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field. The single view variable is reused for each lookup before its
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.ic_type, "field 'mIcType'");
    target.mIcType = finder.castView(view, R.id.ic_type, "field 'mIcType'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset'");
    target.mBtnReset = finder.castView(view, R.id.btn_reset, "field 'mBtnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
  }

  /**
   * Each field written in bind must also be cleared here, or the activity would keep a reference
   * to that view.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mIcType = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mBtnReset = null;
    target.mBtnFinish = null;
  }
}
