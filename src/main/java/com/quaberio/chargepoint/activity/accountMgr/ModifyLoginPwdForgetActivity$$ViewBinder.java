/*
 * Connects ModifyLoginPwdForgetActivity's toolbar and two MaterialEditText fields to their ids,
 * and clears them on unbind. Each view is found as required in source and cast to the field's
 * type, with the quoted field name used when either step fails. unbind nulls all three fields
 * after ButterKnife.unbind.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.materialedittext.MaterialEditText;

public class ModifyLoginPwdForgetActivity$$ViewBinder<T extends ModifyLoginPwdForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The local is reused for each of the three lookups, and a missing id stops binding.
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    target.mRlEditTextNewPwd = finder.castView(view, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    view = finder.findRequiredView(source, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
    target.mRlEditTextCommitPwd = finder.castView(view, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mRlEditTextNewPwd = null;
    target.mRlEditTextCommitPwd = null;
  }
}
