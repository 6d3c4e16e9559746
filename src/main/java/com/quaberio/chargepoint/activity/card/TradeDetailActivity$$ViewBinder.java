/*
 * Finds TradeDetailActivity's toolbar, refresh list and trade-detail row by id in the given
 * source, casts each one to its field's type and assigns it; unbind sets all three fields back to
 * null.
 */
package com.quaberio.chargepoint.activity.card;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class TradeDetailActivity$$ViewBinder<T extends TradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the bound layout must contain tool_bar, rlv_refresh and
   * rl_check_trade_detail; the string names the field in the error if one is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rlv_refresh, "field 'mRlvRefresh'");
    target.mRlvRefresh = finder.castView(view, R.id.rlv_refresh, "field 'mRlvRefresh'");
    view = finder.findRequiredView(source, R.id.rl_check_trade_detail, "field 'mRlCheckTradeDetail'");
    target.mRlCheckTradeDetail = finder.castView(view, R.id.rl_check_trade_detail, "field 'mRlCheckTradeDetail'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so they are no longer
   * reachable through it after unbind.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mRlvRefresh = null;
    target.mRlCheckTradeDetail = null;
  }
}
