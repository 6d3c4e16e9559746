/*
 * Connects ModifyLoginPwdActivity's toolbar, two label TextViews and two row layouts to their ids,
 * and clears them again. bind uses the Finder to find each required view in source, and castView
 * converts it to the field's type; both report the quoted field name when an id is missing or the
 * type differs. unbind, reached through ButterKnife.unbind in onDestroy, nulls all five fields.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class ModifyLoginPwdActivity$$ViewBinder<T extends ModifyLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each found view before the cast, and every id is required, so one
    // absent id stops the whole bind.
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.rl_phone_available, "field 'mRlPhoneAvailable'");
    target.mRlPhoneAvailable = finder.castView(view, R.id.rl_phone_available, "field 'mRlPhoneAvailable'");
    view = finder.findRequiredView(source, R.id.rl_phone_abandon, "field 'mRlPhoneAbandon'");
    target.mRlPhoneAbandon = finder.castView(view, R.id.rl_phone_abandon, "field 'mRlPhoneAbandon'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.text1 = null;
    target.text2 = null;
    target.mRlPhoneAvailable = null;
    target.mRlPhoneAbandon = null;
  }
}
