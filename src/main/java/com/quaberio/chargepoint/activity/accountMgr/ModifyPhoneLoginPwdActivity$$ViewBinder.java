/*
 * ButterKnife binder for the login password screen. bind finds the toolbar and the password text
 * field by id as required views and casts them, and unbind nulls both so the activity drops its
 * view references.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class ModifyPhoneLoginPwdActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_editText, "field 'mRlEditText'");
    target.mRlEditText = finder.castView(view, R.id.rl_editText, "field 'mRlEditText'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mRlEditText = null;
  }
}
