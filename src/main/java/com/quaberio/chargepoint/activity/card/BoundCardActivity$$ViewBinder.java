/*
 * Connects BoundCardActivity's four annotated fields to views in its layout. bind looks each one
 * up by id with findRequiredView, casts it to the field's type with castView, and assigns it. The
 * quoted text names the field in the error raised if a view is absent or has another type. unbind
 * sets the same four fields back to null, so any later access through them sees null.
 */
package com.quaberio.chargepoint.activity.card;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.button.CountDownButton;
import com.widget.lib.materialedittext.MaterialEditText;

public class BoundCardActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.card.BoundCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = (View) finder.findRequiredView(source, R.id.met_phone, "field 'mMetPhone'");
    target.mMetPhone = (MaterialEditText) finder.castView(view, R.id.met_phone, "field 'mMetPhone'");
    view = (View) finder.findRequiredView(source, R.id.met_captcha, "field 'mMetCaptcha'");
    target.mMetCaptcha = (MaterialEditText) finder.castView(view, R.id.met_captcha, "field 'mMetCaptcha'");
    view = (View) finder.findRequiredView(source, R.id.btn_count_down, "field 'mBtnCountDown'");
    target.mBtnCountDown = (CountDownButton) finder.castView(view, R.id.btn_count_down, "field 'mBtnCountDown'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mMetPhone = null;
    target.mMetCaptcha = null;
    target.mBtnCountDown = null;
  }
}
