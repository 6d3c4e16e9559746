/*
 * Fills CollectionActivity's mToolBar and mRlvRefresh from the views with ids tool_bar and
 * rlv_refresh, and unbind sets both back to null so the activity stops referencing them.
 */
package com.quaberio.chargepoint.activity.collection;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than return null when the id is absent from source, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rlv_refresh, "field 'mRlvRefresh'");
    target.mRlvRefresh = finder.castView(view, R.id.rlv_refresh, "field 'mRlvRefresh'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mRlvRefresh = null;
  }
}
