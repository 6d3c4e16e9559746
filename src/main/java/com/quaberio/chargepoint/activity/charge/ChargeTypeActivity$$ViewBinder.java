/*
 * Connects each view field of a ChargeTypeActivity to the view with the matching id in the layout,
 * and clears those fields again. bind looks up thirteen views in order, each through
 * findRequiredView followed by castView. unbind sets the same thirteen fields back to null. The
 * activity calls ButterKnife.bind(this) and then reads these fields, so every listed id must exist
 * in the layout it inflates.
 */
package com.quaberio.chargepoint.activity.charge;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.progress.ProgressActivity;

/**
 * T is bounded to ChargeTypeActivity so that bind and unbind can reach its package-private view
 * fields directly.
 */
public class ChargeTypeActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.charge.ChargeTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until castView stores
    // it in its field.
    View view;
    // The quoted field text only labels the failure if the view is missing; it does not select
    // anything.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_type_tip, "field 'mTvTypeTip'");
    target.mTvTypeTip = finder.castView(view, R.id.tv_type_tip, "field 'mTvTypeTip'");
    view = finder.findRequiredView(source, R.id.rb_full, "field 'mRbFull'");
    target.mRbFull = finder.castView(view, R.id.rb_full, "field 'mRbFull'");
    view = finder.findRequiredView(source, R.id.rb_degree, "field 'mRbDegree'");
    target.mRbDegree = finder.castView(view, R.id.rb_degree, "field 'mRbDegree'");
    view = finder.findRequiredView(source, R.id.et_degree, "field 'mEtDegree'");
    target.mEtDegree = finder.castView(view, R.id.et_degree, "field 'mEtDegree'");
    view = finder.findRequiredView(source, R.id.rb_money, "field 'mRbMoney'");
    target.mRbMoney = finder.castView(view, R.id.rb_money, "field 'mRbMoney'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'mEtMoney'");
    target.mEtMoney = finder.castView(view, R.id.et_money, "field 'mEtMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_ele, "field 'mTvMoneyEle'");
    target.mTvMoneyEle = finder.castView(view, R.id.tv_money_ele, "field 'mTvMoneyEle'");
    view = finder.findRequiredView(source, R.id.tv_money_service, "field 'mTvMoneyService'");
    target.mTvMoneyService = finder.castView(view, R.id.tv_money_service, "field 'mTvMoneyService'");
    view = finder.findRequiredView(source, R.id.tv_charge_notice, "field 'mTvChargeNotice'");
    target.mTvChargeNotice = finder.castView(view, R.id.tv_charge_notice, "field 'mTvChargeNotice'");
    view = finder.findRequiredView(source, R.id.btn_charge_sure, "field 'mBtnChargeSure'");
    target.mBtnChargeSure = finder.castView(view, R.id.btn_charge_sure, "field 'mBtnChargeSure'");
    view = finder.findRequiredView(source, R.id.btn_charge_cancel, "field 'mBtnChargeCancel'");
    target.mBtnChargeCancel = finder.castView(view, R.id.btn_charge_cancel, "field 'mBtnChargeCancel'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTypeTip = null;
    target.mRbFull = null;
    target.mRbDegree = null;
    target.mEtDegree = null;
    target.mRbMoney = null;
    target.mEtMoney = null;
    target.mTvMoneyEle = null;
    target.mTvMoneyService = null;
    target.mTvChargeNotice = null;
    target.mBtnChargeSure = null;
    target.mBtnChargeCancel = null;
    target.mProgressBar = null;
  }
}
