/*
 * Copies the five views of AuthCodeFragment's layout into its fields when the fragment's views are
 * bound, and clears those fields again on unbind so the fragment no longer holds the views.
 */
package com.quaberio.chargepoint.fragment.guest;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class AuthCodeFragment$$ViewBinder<T extends com.quaberio.chargepoint.fragment.guest.AuthCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair first looks up the view by its layout id, failing with an error that names the
    // field if the view is absent, then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.met_account, "field 'mMetAccount'");
    target.mMetAccount = finder.castView(view, R.id.met_account, "field 'mMetAccount'");
    view = finder.findRequiredView(source, R.id.met_captcha, "field 'mMetCaptcha'");
    target.mMetCaptcha = finder.castView(view, R.id.met_captcha, "field 'mMetCaptcha'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view = finder.findRequiredView(source, R.id.btn_count_down, "field 'mBtnCountDown'");
    target.mBtnCountDown = finder.castView(view, R.id.btn_count_down, "field 'mBtnCountDown'");
  }

  @Override
  public void unbind(T target) {
    // These nulls are what the fragment's late network callbacks test through mBtnLogin to detect
    // a torn-down view.
    target.mMetAccount = null;
    target.mMetCaptcha = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.mBtnCountDown = null;
  }
}
