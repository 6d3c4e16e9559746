/*
 * Fills the six view fields of an EvaluationAdapter row holder, including the avatar image,
 * picture grid and rating bar. Each id is looked up as a required view and cast to the field's
 * type, and unbind nulls them in the same order. picAdapter is not touched here because it is set
 * per row in onBindViewHolder.
 */
package com.quaberio.chargepoint.adapter.site;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.picgrid.PicGridView;
import com.widget.lib.CircleImageView;

public class EvaluationAdapter$FViewHolder$$ViewBinder<T extends EvaluationAdapter.FViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.iv_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.pic_grid_doc, "field 'picGridDoc'");
    target.picGridDoc = finder.castView(view, R.id.pic_grid_doc, "field 'picGridDoc'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    // The id tv_site_content feeds mTvContent; the quoted field name only appears in the failure
    // message when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_site_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_site_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.rb_site_score, "field 'mRbSiteScore'");
    target.mRbSiteScore = finder.castView(view, R.id.rb_site_score, "field 'mRbSiteScore'");
  }

  @Override
  public void unbind(T target) {
    target.mHead = null;
    target.picGridDoc = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mRbSiteScore = null;
  }
}
