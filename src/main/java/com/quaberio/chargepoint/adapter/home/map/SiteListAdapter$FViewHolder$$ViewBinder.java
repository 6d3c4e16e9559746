/*
 * Binds the nine views of a site-list row to the fields of a SiteListAdapter.FViewHolder and
 * clears them on unbind. The nine are a container layout, cover and badge images, the title, a
 * rating bar, and the score, distance and fast and slow count texts.
 */
package com.quaberio.chargepoint.adapter.home.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class SiteListAdapter$FViewHolder$$ViewBinder<T extends SiteListAdapter.FViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the type in angle brackets. A missing id, or a view
   * of another type, raises an error naming the quoted field, so the row must hold all nine ids.
   * The order of lookups does not matter, as each pair writes only its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_contailer, "field 'mRlContailer'");
    target.mRlContailer = finder.<RelativeLayout>castView(view, R.id.rl_contailer, "field 'mRlContailer'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'");
    target.mIvHeader = finder.<ImageView>castView(view, R.id.iv_header, "field 'mIvHeader'");
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'mIvBadge'");
    target.mIvBadge = finder.<ImageView>castView(view, R.id.iv_badge, "field 'mIvBadge'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rb_site_score, "field 'rbSiteScore'");
    target.rbSiteScore = finder.<RatingBar>castView(view, R.id.rb_site_score, "field 'rbSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_score, "field 'tvSiteScore'");
    target.tvSiteScore = finder.<TextView>castView(view, R.id.tv_site_score, "field 'tvSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_distance, "field 'tvSiteDistance'");
    target.tvSiteDistance = finder.<TextView>castView(view, R.id.tv_site_distance, "field 'tvSiteDistance'");
    view = finder.findRequiredView(source, R.id.tv_fast_num, "field 'tvFastNum'");
    target.tvFastNum = finder.<TextView>castView(view, R.id.tv_fast_num, "field 'tvFastNum'");
    view = finder.findRequiredView(source, R.id.tv_slow_num, "field 'tvSlowNum'");
    target.tvSlowNum = finder.<TextView>castView(view, R.id.tv_slow_num, "field 'tvSlowNum'");
  }

  /**
   * Nulls each bound field so the holder stops holding the row's views; the holder must be bound
   * again before its fields are read.
   */
  @Override public void unbind(T target) {
    target.mRlContailer = null;
    target.mIvHeader = null;
    target.mIvBadge = null;
    target.mTvTitle = null;
    target.rbSiteScore = null;
    target.tvSiteScore = null;
    target.tvSiteDistance = null;
    target.tvFastNum = null;
    target.tvSlowNum = null;
  }
}
