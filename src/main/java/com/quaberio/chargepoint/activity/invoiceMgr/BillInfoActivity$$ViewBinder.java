/*
 * Fills BillInfoActivity's two annotated view fields from the layout and clears them again. bind
 * finds each view by id and casts it into its field; unbind sets both to null.
 */
package com.quaberio.chargepoint.activity.invoiceMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.refresh.RefreshLoadView;

public class BillInfoActivity$$ViewBinder<T extends BillInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name labels that error.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rlv_bill, "field 'mRlvBill'");
    target.mRlvBill = (RefreshLoadView) finder.castView(view, R.id.rlv_bill, "field 'mRlvBill'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mRlvBill = null;
  }
}
