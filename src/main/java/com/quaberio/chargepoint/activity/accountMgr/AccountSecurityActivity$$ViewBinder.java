/*
 * Connects AccountSecurityActivity's view fields to the views in its layout and releases them
 * again. bind looks up each id in source through the Finder, which reports the quoted field name
 * when an id is missing, and castView converts each view to the field's type. ButterKnife.bind in
 * onCreate drives bind, and ButterKnife.unbind in onDestroy drives unbind, which sets every field
 * back to null so the activity holds no views afterward.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and all five ids are required, so a layout lacking any
    // of them stops binding.
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_modify_phone, "field 'mRlModifyPhone'");
    target.mRlModifyPhone = finder.castView(view, R.id.rl_modify_phone, "field 'mRlModifyPhone'");
    view = finder.findRequiredView(source, R.id.rl_modify_login_password, "field 'mRlModifyLoginPassword'");
    target.mRlModifyLoginPassword = finder.castView(view, R.id.rl_modify_login_password, "field 'mRlModifyLoginPassword'");
    view = finder.findRequiredView(source, R.id.rl_modify_pay_password, "field 'mRlModifyPayPassword'");
    target.mRlModifyPayPassword = finder.castView(view, R.id.rl_modify_pay_password, "field 'mRlModifyPayPassword'");
    view = finder.findRequiredView(source, R.id.rl_phone_value, "field 'rlPhoneValue'");
    target.rlPhoneValue = finder.castView(view, R.id.rl_phone_value, "field 'rlPhoneValue'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mRlModifyPhone = null;
    target.mRlModifyLoginPassword = null;
    target.mRlModifyPayPassword = null;
    target.rlPhoneValue = null;
  }
}
