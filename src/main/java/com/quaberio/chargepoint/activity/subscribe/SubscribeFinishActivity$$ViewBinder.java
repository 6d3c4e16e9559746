/*
 * Binds the tool_bar view of a SubscribeFinishActivity layout to mToolBar, and unbind sets the
 * field back to null. findRequiredView throws if the id is missing.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SubscribeFinishActivity$$ViewBinder<T extends SubscribeFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
  }
}
