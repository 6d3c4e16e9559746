/*
 * Fills the four view fields of a TradeDetailAdapter row holder (title, amount, title layout and
 * date) from the row view, and clears them on unbind.
 */
package com.quaberio.chargepoint.adapter.card;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class TradeDetailAdapter$FViewHolder$$ViewBinder<T extends TradeDetailAdapter.FViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to its field's type. A view missing from the row fails
   * the bind and names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
  }

  /**
   * Sets each field to null so the holder keeps no views afterwards.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvBalance = null;
    target.mRlTitle = null;
    target.mTvDate = null;
  }
}
