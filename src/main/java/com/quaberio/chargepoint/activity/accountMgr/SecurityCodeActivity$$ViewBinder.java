/*
 * Connects SecurityCodeActivity's four @Bind fields to their views. bind looks up each id in the
 * source and casts the view into the matching field, and unbind clears the fields again; the
 * activity drives both through ButterKnife.bind and ButterKnife.unbind.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SecurityCodeActivity$$ViewBinder<T extends SecurityCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.mPhoneNumber, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.mPhoneNumber, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.mrl_input, "field 'mrlInput'");
    target.mrlInput = finder.castView(view, R.id.mrl_input, "field 'mrlInput'");
    view = finder.findRequiredView(source, R.id.btn_count_down, "field 'mBtnCountDown'");
    target.mBtnCountDown = finder.castView(view, R.id.btn_count_down, "field 'mBtnCountDown'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields so the activity holds no views after unbind; any later use of them throws.
    target.mToolBar = null;
    target.mPhoneNumber = null;
    target.mrlInput = null;
    target.mBtnCountDown = null;
  }
}
