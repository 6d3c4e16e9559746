/*
 * ButterKnife binder for the phone change screen. bind looks up the toolbar and the two option
 * rows by id as required views, fails with the quoted field description if one is missing, and
 * casts each view to its field type; unbind sets all three fields back to null.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class ModifyPhoneActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_phone_available, "field 'mRlPhoneAvailable'");
    target.mRlPhoneAvailable = finder.castView(view, R.id.rl_phone_available, "field 'mRlPhoneAvailable'");
    view = finder.findRequiredView(source, R.id.rl_phone_abandon, "field 'mRlPhoneAbandon'");
    target.mRlPhoneAbandon = finder.castView(view, R.id.rl_phone_abandon, "field 'mRlPhoneAbandon'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mRlPhoneAvailable = null;
    target.mRlPhoneAbandon = null;
  }
}
