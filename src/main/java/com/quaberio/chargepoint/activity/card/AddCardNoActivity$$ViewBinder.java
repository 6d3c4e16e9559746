/*
 * Connects AddCardNoActivity's annotated fields to its layout: bind finds each required view by
 * id, casts it to the field's type and stores it, and unbind sets the same fields back to null.
 * The quoted text names the field in the error raised when a view is missing or has the wrong
 * type.
 */
package com.quaberio.chargepoint.activity.card;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.materialedittext.MaterialEditText;

public class AddCardNoActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.card.AddCardNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = (View) finder.findRequiredView(source, R.id.met_card_no, "field 'mMetCardNo'");
    target.mMetCardNo = (MaterialEditText) finder.castView(view, R.id.met_card_no, "field 'mMetCardNo'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mMetCardNo = null;
  }
}
