/*
 * Connects SelectCarActivity's four @Bind fields to the views found by ID in the given source and
 * casts them to the field types; unbind sets the same fields back to null. The toolbar, both lists
 * and the state view can be used only between these two calls.
 */
package com.quaberio.chargepoint.activity.carMgr;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SelectCarActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.carMgr.SelectCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing ID fails here with the quoted field description, not later when the field is used.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.classify_mainlist, "field 'mClassifyMainlist'");
    target.mClassifyMainlist = finder.castView(view, R.id.classify_mainlist, "field 'mClassifyMainlist'");
    view = finder.findRequiredView(source, R.id.classify_morelist, "field 'mClassifyMorelist'");
    target.mClassifyMorelist = finder.castView(view, R.id.classify_morelist, "field 'mClassifyMorelist'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released after unbinding.
    target.mToolBar = null;
    target.mClassifyMainlist = null;
    target.mClassifyMorelist = null;
    target.mProgressBar = null;
  }
}
