/*
 * Assigns LoginActivity's four view fields from source, casting each to its declared type, and
 * nulls them in unbind.
 */
package com.quaberio.chargepoint.activity.guest;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

/**
 * Binds the toolbar, the forgotten-password link, the tab layout and the pager; each id must
 * exist in the layout or binding fails.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // LoginActivity calls bind before super.onCreate, so these fields are set by the time init
    // uses mToolBar.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    target.mTvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    view = finder.findRequiredView(source, R.id.tl_login, "field 'mTlLogin'");
    target.mTlLogin = finder.castView(view, R.id.tl_login, "field 'mTlLogin'");
    view = finder.findRequiredView(source, R.id.vp_login, "field 'mVpLogin'");
    target.mVpLogin = finder.castView(view, R.id.vp_login, "field 'mVpLogin'");
  }

  @Override
  public void unbind(T target) {
    // LoginActivity calls unbind after super.onDestroy, so the fields stay set through the base
    // class teardown.
    target.mToolBar = null;
    target.mTvForgetPassword = null;
    target.mTlLogin = null;
    target.mVpLogin = null;
  }
}
