/*
 * Fills the six view fields of a CardAdapter row holder from the inflated card row, and clears
 * them on unbind. ButterKnife.bind in the holder's constructor runs bind with the row view as the
 * source.
 */
package com.quaberio.chargepoint.adapter.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class CardAdapter$CardHolder$$ViewBinder<T extends CardAdapter.CardHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in the row view and cast to its field's type. A missing id fails the
   * bind, with the quoted field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_card_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_card_bg, "field 'mTvCardBg'");
    target.mTvCardBg = finder.castView(view, R.id.tv_card_bg, "field 'mTvCardBg'");
    view = finder.findRequiredView(source, R.id.tv_card_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_card_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_card_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_card_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_card_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.rl_card_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_card_container, "field 'rlContainer'");
  }

  /**
   * Sets all six fields to null so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.mTvCardBg = null;
    target.tvBalance = null;
    target.tvType = null;
    target.tvNo = null;
    target.rlContainer = null;
  }
}
