/*
 * Binds FeedbackActivity's toolbar and refresh list to their layout views and clears both on
 * unbind. Each view is looked up as required and cast to its field's type, with the field name
 * attached, so a missing view fails during bind.
 */
package com.quaberio.chargepoint.activity.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class FeedbackActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.feedback.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rlv_refresh, "field 'mRlvRefresh'");
    target.mRlvRefresh = finder.castView(view, R.id.rlv_refresh, "field 'mRlvRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mRlvRefresh = null;
  }
}
