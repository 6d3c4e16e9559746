/*
 * Copies the keypad's views from an inflated layout into the package-visible fields of a
 * BalancePayView, and clears them again. bind looks up each id with findRequiredView, which in
 * ButterKnife fails with an error naming the quoted field when the id is absent, and castView then
 * converts the found view to the field's declared type. unbind sets the same nineteen fields to
 * null so the target no longer holds its views. bind needs the layout already inflated into the
 * source, which BalancePayView.init does before it calls ButterKnife.bind.
 */
package com.quaberio.chargepoint.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class BalancePayView$$ViewBinder<T extends BalancePayView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the single local view: look the id up, then cast and store it. A
   * failure on any id stops the binding, and the fields handled before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomSheet, "field 'mBottomSheet'");
    target.mBottomSheet = finder.castView(view, R.id.bottomSheet, "field 'mBottomSheet'");
    view = finder.findRequiredView(source, R.id.fl_contailer, "field 'mFlContailer'");
    target.mFlContailer = finder.castView(view, R.id.fl_contailer, "field 'mFlContailer'");
    view = finder.findRequiredView(source, R.id.tv_no_1, "field 'mTvNo1'");
    target.mTvNo1 = finder.castView(view, R.id.tv_no_1, "field 'mTvNo1'");
    view = finder.findRequiredView(source, R.id.tv_no_2, "field 'mTvNo2'");
    target.mTvNo2 = finder.castView(view, R.id.tv_no_2, "field 'mTvNo2'");
    view = finder.findRequiredView(source, R.id.tv_no_3, "field 'mTvNo3'");
    target.mTvNo3 = finder.castView(view, R.id.tv_no_3, "field 'mTvNo3'");
    view = finder.findRequiredView(source, R.id.tv_no_4, "field 'mTvNo4'");
    target.mTvNo4 = finder.castView(view, R.id.tv_no_4, "field 'mTvNo4'");
    view = finder.findRequiredView(source, R.id.tv_no_5, "field 'mTvNo5'");
    target.mTvNo5 = finder.castView(view, R.id.tv_no_5, "field 'mTvNo5'");
    view = finder.findRequiredView(source, R.id.tv_no_6, "field 'mTvNo6'");
    target.mTvNo6 = finder.castView(view, R.id.tv_no_6, "field 'mTvNo6'");
    view = finder.findRequiredView(source, R.id.tv_no_7, "field 'mTvNo7'");
    target.mTvNo7 = finder.castView(view, R.id.tv_no_7, "field 'mTvNo7'");
    view = finder.findRequiredView(source, R.id.tv_no_8, "field 'mTvNo8'");
    target.mTvNo8 = finder.castView(view, R.id.tv_no_8, "field 'mTvNo8'");
    view = finder.findRequiredView(source, R.id.tv_no_9, "field 'mTvNo9'");
    target.mTvNo9 = finder.castView(view, R.id.tv_no_9, "field 'mTvNo9'");
    view = finder.findRequiredView(source, R.id.tv_no_0, "field 'mTvNo0'");
    target.mTvNo0 = finder.castView(view, R.id.tv_no_0, "field 'mTvNo0'");
    // castView takes its target type from the assignment, so this delete key is cast to
    // RelativeLayout, the declared type of mTvDel, not to TextView.
    view = finder.findRequiredView(source, R.id.tv_del, "field 'mTvDel'");
    target.mTvDel = finder.castView(view, R.id.tv_del, "field 'mTvDel'");
    view = finder.findRequiredView(source, R.id.tv_pass1, "field 'mTvPass1'");
    target.mTvPass1 = finder.castView(view, R.id.tv_pass1, "field 'mTvPass1'");
    view = finder.findRequiredView(source, R.id.tv_pass2, "field 'mTvPass2'");
    target.mTvPass2 = finder.castView(view, R.id.tv_pass2, "field 'mTvPass2'");
    view = finder.findRequiredView(source, R.id.tv_pass3, "field 'mTvPass3'");
    target.mTvPass3 = finder.castView(view, R.id.tv_pass3, "field 'mTvPass3'");
    view = finder.findRequiredView(source, R.id.tv_pass4, "field 'mTvPass4'");
    target.mTvPass4 = finder.castView(view, R.id.tv_pass4, "field 'mTvPass4'");
    view = finder.findRequiredView(source, R.id.tv_pass5, "field 'mTvPass5'");
    target.mTvPass5 = finder.castView(view, R.id.tv_pass5, "field 'mTvPass5'");
    view = finder.findRequiredView(source, R.id.tv_pass6, "field 'mTvPass6'");
    target.mTvPass6 = finder.castView(view, R.id.tv_pass6, "field 'mTvPass6'");
  }

  /**
   * Nulls exactly the nineteen fields that bind set and does nothing to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mBottomSheet = null;
    target.mFlContailer = null;
    target.mTvNo1 = null;
    target.mTvNo2 = null;
    target.mTvNo3 = null;
    target.mTvNo4 = null;
    target.mTvNo5 = null;
    target.mTvNo6 = null;
    target.mTvNo7 = null;
    target.mTvNo8 = null;
    target.mTvNo9 = null;
    target.mTvNo0 = null;
    target.mTvDel = null;
    target.mTvPass1 = null;
    target.mTvPass2 = null;
    target.mTvPass3 = null;
    target.mTvPass4 = null;
    target.mTvPass5 = null;
    target.mTvPass6 = null;
  }
}
