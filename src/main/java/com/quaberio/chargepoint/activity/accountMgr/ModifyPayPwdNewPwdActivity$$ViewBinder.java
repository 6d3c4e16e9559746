/*
 * ButterKnife binder that fills the activity's four view fields from the layout and later clears
 * them again.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.password.GridPasswordView;

public class ModifyPayPwdNewPwdActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_editText_oldPwd, "field 'mRlEditTextOldPwd'");
    target.mRlEditTextOldPwd = finder.castView(view, R.id.rl_editText_oldPwd, "field 'mRlEditTextOldPwd'");
    view = finder.findRequiredView(source, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    target.mRlEditTextNewPwd = finder.castView(view, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    view = finder.findRequiredView(source, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
    target.mRlEditTextCommitPwd = finder.castView(view, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references, so the activity must not touch them after
    // unbind.
    target.mToolBar = null;
    target.mRlEditTextOldPwd = null;
    target.mRlEditTextNewPwd = null;
    target.mRlEditTextCommitPwd = null;
  }
}
