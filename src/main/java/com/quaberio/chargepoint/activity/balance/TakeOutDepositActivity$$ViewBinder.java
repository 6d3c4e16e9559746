/*
 * Connects TakeOutDepositActivity's eight @Bind fields to views: bind finds each ID in the given
 * source and casts it to the field's type, and unbind clears the same fields. The activity may use
 * these views only between the two calls.
 */
package com.quaberio.chargepoint.activity.balance;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class TakeOutDepositActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.balance.TakeOutDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent, so a layout
    // missing one of these views fails at binding time and not later at first use.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts the found View to the declared field type, here Toolbar.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'mTvDeposit'");
    target.mTvDeposit = finder.castView(view, R.id.tv_deposit, "field 'mTvDeposit'");
    view = finder.findRequiredView(source, R.id.met_name, "field 'mMetName'");
    target.mMetName = finder.castView(view, R.id.met_name, "field 'mMetName'");
    view = finder.findRequiredView(source, R.id.met_bank, "field 'mMetBank'");
    target.mMetBank = finder.castView(view, R.id.met_bank, "field 'mMetBank'");
    view = finder.findRequiredView(source, R.id.met_sub_bank, "field 'mMetSubBank'");
    target.mMetSubBank = finder.castView(view, R.id.met_sub_bank, "field 'mMetSubBank'");
    view = finder.findRequiredView(source, R.id.met_card_no, "field 'mMetCardNo'");
    target.mMetCardNo = finder.castView(view, R.id.met_card_no, "field 'mMetCardNo'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the views be released once the activity is unbound.
    target.mToolbar = null;
    target.mBtnSubmit = null;
    target.mTvDeposit = null;
    target.mMetName = null;
    target.mMetBank = null;
    target.mMetSubBank = null;
    target.mMetCardNo = null;
    target.mContainer = null;
  }
}
