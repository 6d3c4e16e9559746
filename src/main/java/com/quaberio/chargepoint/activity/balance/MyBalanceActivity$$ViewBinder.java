/*
 * Binds MyBalanceActivity's six @Bind fields to views from the given source and clears them again
 * on unbind. Each field is looked up by its resource id and cast to the field's declared type.
 */
package com.quaberio.chargepoint.activity.balance;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.IDTextView;
import com.widget.lib.progress.ProgressActivity;

public class MyBalanceActivity$$ViewBinder<T extends MyBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the message names the
    // field; castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_my_deposit, "field 'mTvMyDeposit'");
    target.mTvMyDeposit = finder.castView(view, R.id.tv_my_deposit, "field 'mTvMyDeposit'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'mBtnRecharge'");
    target.mBtnRecharge = finder.castView(view, R.id.btn_recharge, "field 'mBtnRecharge'");
    view = finder.findRequiredView(source, R.id.tv_take_out_deposit, "field 'mTvTakeOutDeposit'");
    target.mTvTakeOutDeposit = finder.castView(view, R.id.tv_take_out_deposit, "field 'mTvTakeOutDeposit'");
    view = finder.findRequiredView(source, R.id.tv_remainder_money, "field 'mTvRemainderMoney'");
    target.mTvRemainderMoney = finder.castView(view, R.id.tv_remainder_money, "field 'mTvRemainderMoney'");
  }

  @Override public void unbind(T target) {
    // Clears every field bound above so the target no longer holds its views.
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mTvMyDeposit = null;
    target.mBtnRecharge = null;
    target.mTvTakeOutDeposit = null;
    target.mTvRemainderMoney = null;
  }
}
