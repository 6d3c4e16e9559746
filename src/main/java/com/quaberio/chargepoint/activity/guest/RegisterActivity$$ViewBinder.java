/*
 * Binds RegisterActivity's eight view fields from source in the order of their ids and casts each
 * to its declared type. unbind clears the same eight fields so the activity holds no views after
 * it.
 */
package com.quaberio.chargepoint.activity.guest;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

/**
 * Binds the toolbar, the four input fields, the code button, the protocol box and the register
 * button; each id must exist in the layout or binding fails.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each cast is to the field's declared type, so changing a view's class in the layout needs
    // the field type to match.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.met_account, "field 'mMetAccount'");
    target.mMetAccount = finder.castView(view, R.id.met_account, "field 'mMetAccount'");
    view = finder.findRequiredView(source, R.id.met_captcha, "field 'mMetCaptcha'");
    target.mMetCaptcha = finder.castView(view, R.id.met_captcha, "field 'mMetCaptcha'");
    // Only the field is assigned here; this binder attaches no listeners to any view.
    view = finder.findRequiredView(source, R.id.btn_count_down, "field 'mBtnCountDown'");
    target.mBtnCountDown = finder.castView(view, R.id.btn_count_down, "field 'mBtnCountDown'");
    view = finder.findRequiredView(source, R.id.met_password, "field 'mMetPassword'");
    target.mMetPassword = finder.castView(view, R.id.met_password, "field 'mMetPassword'");
    view = finder.findRequiredView(source, R.id.met_confirm_password, "field 'mMetConfirmPassword'");
    target.mMetConfirmPassword = finder.castView(view, R.id.met_confirm_password, "field 'mMetConfirmPassword'");
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'mCbProtocol'");
    target.mCbProtocol = finder.castView(view, R.id.cb_protocol, "field 'mCbProtocol'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
  }

  @Override
  public void unbind(T target) {
    // This mirrors bind field for field; a field added to one method needs the matching line in
    // the other.
    target.mToolBar = null;
    target.mMetAccount = null;
    target.mMetCaptcha = null;
    target.mBtnCountDown = null;
    target.mMetPassword = null;
    target.mMetConfirmPassword = null;
    target.mCbProtocol = null;
    target.mBtnRegister = null;
  }
}
