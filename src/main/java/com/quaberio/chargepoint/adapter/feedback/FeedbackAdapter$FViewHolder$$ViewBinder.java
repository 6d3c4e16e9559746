/*
 * Binds a feedback row's picture grid and four TextViews to the fields of a
 * FeedbackAdapter.FViewHolder, and clears them on unbind.
 */
package com.quaberio.chargepoint.adapter.feedback;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.picgrid.PicGridView;

public class FeedbackAdapter$FViewHolder$$ViewBinder<T extends FeedbackAdapter.FViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must resolve to a view in source. findRequiredView and castView raise an error naming
   * the quoted field if a view is missing or not of the given type, so the row must contain all
   * five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_grid_doc, "field 'picGridDoc'");
    target.picGridDoc = finder.<PicGridView>castView(view, R.id.pic_grid_doc, "field 'picGridDoc'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.<TextView>castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.<TextView>castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_site_content, "field 'mTvContent'");
    target.mTvContent = finder.<TextView>castView(view, R.id.tv_site_content, "field 'mTvContent'");
  }

  /**
   * Drops the view references; the picAdapter field is left as is, since bind never sets it.
   */
  @Override public void unbind(T target) {
    target.picGridDoc = null;
    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mTvDate = null;
    target.mTvContent = null;
  }
}
