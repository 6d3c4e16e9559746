/*
 * Binds the toolbar and the two GridPasswordView grids of ModifyPayPwdForgetActivity by view id,
 * and releases them on unbind.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.password.GridPasswordView;

public class ModifyPayPwdForgetActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type makes binding fail, and the quoted field name appears
    // in the error.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    target.mRlEditTextNewPwd = (GridPasswordView) finder.castView(view, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    view = finder.findRequiredView(source, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
    target.mRlEditTextCommitPwd = (GridPasswordView) finder.castView(view, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so using them later in the activity would throw.
    target.mToolBar = null;
    target.mRlEditTextNewPwd = null;
    target.mRlEditTextCommitPwd = null;
  }
}
