/*
 * Binds AliasActivity's three annotated view fields. bind looks up each id in the source with
 * findRequiredView, which fails with the quoted field description when the view is missing, and
 * casts the view to the field's type. unbind clears the same fields so the views are no longer
 * held.
 */
package com.quaberio.chargepoint.activity.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.materialedittext.MaterialEditText;

public class AliasActivity$$ViewBinder<T extends AliasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_edit_alias, "field 'mRlEditAlias'");
    target.mRlEditAlias = (RelativeLayout) finder.castView(view, R.id.rl_edit_alias, "field 'mRlEditAlias'");
    view = finder.findRequiredView(source, R.id.rl_alias_text, "field 'rlAliasText'");
    target.rlAliasText = (MaterialEditText) finder.castView(view, R.id.rl_alias_text, "field 'rlAliasText'");
  }

  /**
   * The fields stay null after this until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mRlEditAlias = null;
    target.rlAliasText = null;
  }
}
