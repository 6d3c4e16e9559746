/*
 * Binds the view with id rlv_evalution from the source to the fragment's mRlvEvalution field,
 * which throws if the view is missing or is not a RefreshLoadView, and unbind sets the field back
 * to null.
 */
package com.quaberio.chargepoint.fragment.site;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class EvaluationFragment$$ViewBinder<T extends EvaluationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_evalution, "field 'mRlvEvalution'");
    target.mRlvEvalution = (RefreshLoadView) finder.castView(view, R.id.rlv_evalution, "field 'mRlvEvalution'");
  }

  @Override
  public void unbind(T target) {
    target.mRlvEvalution = null;
  }
}
