/*
 * Connects PasswordFragment's four view fields to the views in its layout and clears them again.
 * bind looks up each id in the source, casts the view to the field's declared type and assigns it.
 * unbind sets the same four fields to null, and PasswordFragment checks for that null to notice
 * its view is gone.
 */
package com.quaberio.chargepoint.fragment.guest;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.materialedittext.MaterialEditText;

public class PasswordFragment$$ViewBinder<T extends com.quaberio.chargepoint.fragment.guest.PasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, and the quoted label names the field that could
   * not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_account, "field 'mMetAccount'");
    target.mMetAccount = finder.castView(view, R.id.met_account, "field 'mMetAccount'");
    view = finder.findRequiredView(source, R.id.met_password, "field 'mMetPassword'");
    target.mMetPassword = finder.castView(view, R.id.met_password, "field 'mMetPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
  }

  @Override public void unbind(T target) {
    target.mMetAccount = null;
    target.mMetPassword = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
  }
}
