/*
 * Finds CardListActivity's toolbar and refresh list by id in the given source, casts each view to
 * its field's type and assigns it; unbind clears both fields.
 */
package com.quaberio.chargepoint.activity.card;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so the bound layout must contain toolbar and rlv_card; the string
    // names the field in the error if one is missing.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rlv_card, "field 'mRlvCard'");
    target.mRlvCard = finder.castView(view, R.id.rlv_card, "field 'mRlvCard'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.mRlvCard = null;
  }
}
