/*
 * Fills the seven view fields of a CollectionAdapter row holder from the inflated row, and clears
 * them again on unbind. ButterKnife.bind, called in the holder's constructor, runs bind with the
 * row view as the source.
 */
package com.quaberio.chargepoint.adapter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class CollectionAdapter$FViewHolder$$ViewBinder<T extends CollectionAdapter.FViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in the row view and cast to its field's type. A missing id fails the
   * bind, with the quoted field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_site, "field 'ivSite'");
    target.ivSite = finder.castView(view, R.id.iv_site, "field 'ivSite'");
    view = finder.findRequiredView(source, R.id.tv_site_name, "field 'tvSiteName'");
    target.tvSiteName = finder.castView(view, R.id.tv_site_name, "field 'tvSiteName'");
    view = finder.findRequiredView(source, R.id.rb_site_score, "field 'rbSiteScore'");
    target.rbSiteScore = finder.castView(view, R.id.rb_site_score, "field 'rbSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_score, "field 'tvSiteScore'");
    target.tvSiteScore = finder.castView(view, R.id.tv_site_score, "field 'tvSiteScore'");
    view = finder.findRequiredView(source, R.id.tv_site_distance, "field 'tvSiteDistance'");
    target.tvSiteDistance = finder.castView(view, R.id.tv_site_distance, "field 'tvSiteDistance'");
    view = finder.findRequiredView(source, R.id.tv_site_content, "field 'tvSiteContent'");
    target.tvSiteContent = finder.castView(view, R.id.tv_site_content, "field 'tvSiteContent'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
  }

  /**
   * Sets every field to null so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.ivSite = null;
    target.tvSiteName = null;
    target.rbSiteScore = null;
    target.tvSiteScore = null;
    target.tvSiteDistance = null;
    target.tvSiteContent = null;
    target.rlContainer = null;
  }
}
