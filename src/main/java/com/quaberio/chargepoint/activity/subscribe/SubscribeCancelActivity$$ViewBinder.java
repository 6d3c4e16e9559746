/*
 * Binds the tool_bar view of a SubscribeCancelActivity layout to its mToolBar field. unbind sets
 * the field back to null, so the activity no longer holds the view.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SubscribeCancelActivity$$ViewBinder<T extends SubscribeCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
  }
}
