/*
 * Binds the password screen's toolbar and three MaterialEditText fields to the activity's fields
 * by view id, and clears them again on unbind.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.materialedittext.MaterialEditText;

public class ModifyLoginPwdNewPwdActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.accountMgr.ModifyLoginPwdNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the
    // layout. castView then checks that the view really has the declared type.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_editText_oldPwd, "field 'mRlEditTextOldPwd'");
    target.mRlEditTextOldPwd = (MaterialEditText) finder.castView(view, R.id.rl_editText_oldPwd, "field 'mRlEditTextOldPwd'");
    view = finder.findRequiredView(source, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    target.mRlEditTextNewPwd = (MaterialEditText) finder.castView(view, R.id.rl_editText_newPwd, "field 'mRlEditTextNewPwd'");
    view = finder.findRequiredView(source, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
    target.mRlEditTextCommitPwd = (MaterialEditText) finder.castView(view, R.id.rl_editText_commitPwd, "field 'mRlEditTextCommitPwd'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references after unbind keeps the activity from holding views of a layout that
    // is no longer in use.
    target.mToolBar = null;
    target.mRlEditTextOldPwd = null;
    target.mRlEditTextNewPwd = null;
    target.mRlEditTextCommitPwd = null;
  }
}
