/*
 * Finds the tool_bar and tv_error_info views in a SubscribeErrorActivity layout and stores them in
 * mToolBar and mTvErrorInfo. unbind sets both fields back to null.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SubscribeErrorActivity$$ViewBinder<T extends SubscribeErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is absent from the layout, and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_error_info, "field 'mTvErrorInfo'");
    target.mTvErrorInfo = finder.castView(view, R.id.tv_error_info, "field 'mTvErrorInfo'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mTvErrorInfo = null;
  }
}
