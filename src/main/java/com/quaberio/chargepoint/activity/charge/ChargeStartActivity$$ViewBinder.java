/*
 * Connects ChargeStartActivity's view fields to the views in its layout. bind looks up each id in
 * source through the ButterKnife Finder and casts the view to the field's type, and unbind clears
 * the same thirteen fields. bind needs the layout to be in place already, and unbind drops the
 * activity's references to those views.
 */
package com.quaberio.chargepoint.activity.charge;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.countdown.CountdownView;
import com.widget.lib.progress.ProgressActivity;
import com.widget.lib.wave.WaveView;

public class ChargeStartActivity$$ViewBinder<T extends ChargeStartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws when the id is missing from source, and the
   * quoted field name goes into that error. castView then casts to the declared field type, so a
   * layout view of another class fails here instead of at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each view is stored in its target field right
    // after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_charge_finish, "field 'mBtnChargeFinish'");
    target.mBtnChargeFinish = finder.castView(view, R.id.btn_charge_finish, "field 'mBtnChargeFinish'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_present, "field 'mTvPresent'");
    target.mTvPresent = finder.castView(view, R.id.tv_present, "field 'mTvPresent'");
    view = finder.findRequiredView(source, R.id.cdv_charge_left_time, "field 'mCdvChargeLeftTime'");
    target.mCdvChargeLeftTime = finder.castView(view, R.id.cdv_charge_left_time, "field 'mCdvChargeLeftTime'");
    view = finder.findRequiredView(source, R.id.cdv_charge_long, "field 'mCdvChargeLong'");
    target.mCdvChargeLong = finder.castView(view, R.id.cdv_charge_long, "field 'mCdvChargeLong'");
    view = finder.findRequiredView(source, R.id.tv_charge_degree, "field 'mTvChargeDegree'");
    target.mTvChargeDegree = finder.castView(view, R.id.tv_charge_degree, "field 'mTvChargeDegree'");
    view = finder.findRequiredView(source, R.id.tv_charge_money, "field 'mTvChargeMoney'");
    target.mTvChargeMoney = finder.castView(view, R.id.tv_charge_money, "field 'mTvChargeMoney'");
    // The string in each call names the field, not the id, so wv_charge_car is reported as
    // waveView and iv_charge_car as mIvCar.
    view = finder.findRequiredView(source, R.id.wv_charge_car, "field 'waveView'");
    target.waveView = finder.castView(view, R.id.wv_charge_car, "field 'waveView'");
    view = finder.findRequiredView(source, R.id.iv_charge_car, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, R.id.iv_charge_car, "field 'mIvCar'");
    view = finder.findRequiredView(source, R.id.tv_status_name, "field 'mTvStatusName'");
    target.mTvStatusName = finder.castView(view, R.id.tv_status_name, "field 'mTvStatusName'");
    view = finder.findRequiredView(source, R.id.tv_charge_voltage, "field 'mTvChargeVoltage'");
    target.mTvChargeVoltage = finder.castView(view, R.id.tv_charge_voltage, "field 'mTvChargeVoltage'");
    view = finder.findRequiredView(source, R.id.tv_charge_current, "field 'mTvChargeCurrent'");
    target.mTvChargeCurrent = finder.castView(view, R.id.tv_charge_current, "field 'mTvChargeCurrent'");
  }

  /**
   * Sets back to null every field assigned in bind and leaves the rest of the target alone.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mBtnChargeFinish = null;
    target.mProgressBar = null;
    target.mTvPresent = null;
    target.mCdvChargeLeftTime = null;
    target.mCdvChargeLong = null;
    target.mTvChargeDegree = null;
    target.mTvChargeMoney = null;
    target.waveView = null;
    target.mIvCar = null;
    target.mTvStatusName = null;
    target.mTvChargeVoltage = null;
    target.mTvChargeCurrent = null;
  }
}
