/*
 * Binds the toolbar, the two label TextViews and the two clickable RelativeLayout rows of
 * ModifyPayPwdActivity by id, and clears them again on unbind.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class ModifyPayPwdActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout without one of these ids fails at bind time
    // and names the field in its message. The cast confirms that the view has the declared widget
    // type.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.rl_phone_available, "field 'mRlPhoneAvailable'");
    target.mRlPhoneAvailable = (RelativeLayout) finder.castView(view, R.id.rl_phone_available, "field 'mRlPhoneAvailable'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.rl_phone_abandon, "field 'mRlPhoneAbandon'");
    target.mRlPhoneAbandon = (RelativeLayout) finder.castView(view, R.id.rl_phone_abandon, "field 'mRlPhoneAbandon'");
  }

  @Override
  public void unbind(T target) {
    // Every bound reference is set to null, so the views can be collected once the activity has
    // been torn down.
    target.mToolBar = null;
    target.text1 = null;
    target.mRlPhoneAvailable = null;
    target.text2 = null;
    target.mRlPhoneAbandon = null;
  }
}
