/*
 * Connects SettingActivity's toolbar and its five rows (about us, terms of service, phone, upgrade
 * and logout) to the layout's views by resource id. In unbind it nulls each field, so the activity
 * no longer holds the views.
 */
package com.quaberio.chargepoint.activity.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A missing id, or a view whose type does not match the field, raises
    // an exception whose message quotes the field name given here.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_about_us, "field 'mRlAboutUs'");
    target.mRlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'mRlAboutUs'");
    view = finder.findRequiredView(source, R.id.rl_terms_service, "field 'mRlTermsService'");
    target.mRlTermsService = finder.castView(view, R.id.rl_terms_service, "field 'mRlTermsService'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone'");
    target.mRlPhone = finder.castView(view, R.id.rl_phone, "field 'mRlPhone'");
    view = finder.findRequiredView(source, R.id.rl_upgrade, "field 'mRlUpgrade'");
    target.mRlUpgrade = finder.castView(view, R.id.rl_upgrade, "field 'mRlUpgrade'");
    view = finder.findRequiredView(source, R.id.rl_logout, "field 'mRlLogout'");
    target.mRlLogout = finder.castView(view, R.id.rl_logout, "field 'mRlLogout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same six fields, in the order bind set them.
    target.mToolBar = null;
    target.mRlAboutUs = null;
    target.mRlTermsService = null;
    target.mRlPhone = null;
    target.mRlUpgrade = null;
    target.mRlLogout = null;
  }
}
