/*
 * Connects each field of SubscribeSuccessActivity annotated with @Bind to its view in the layout
 * and later clears those references. bind looks up every view by its id in the given source and
 * casts it to the field's declared type, and unbind sets the same eleven fields back to null, so
 * they are only usable between the two calls.
 */
package com.quaberio.chargepoint.activity.subscribe;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.countdown.CountdownView;
import com.widget.lib.progress.ProgressActivity;

public class SubscribeSuccessActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.subscribe.SubscribeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, using the field description to report which binding
    // could not be made; castView then assigns the view with the field's type.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan'");
    target.mBtnScan = finder.castView(view, R.id.btn_scan, "field 'mBtnScan'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_appoint_limit, "field 'mTvAppointLimit'");
    target.mTvAppointLimit = finder.castView(view, R.id.tv_appoint_limit, "field 'mTvAppointLimit'");
    view = finder.findRequiredView(source, R.id.tv_expiry_left_time, "field 'mTvExpiryLeftTime'");
    target.mTvExpiryLeftTime = finder.castView(view, R.id.tv_expiry_left_time, "field 'mTvExpiryLeftTime'");
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'mTvStationName'");
    target.mTvStationName = finder.castView(view, R.id.tv_station_name, "field 'mTvStationName'");
    view = finder.findRequiredView(source, R.id.tv_charge_info, "field 'mTvChargeInfo'");
    target.mTvChargeInfo = finder.castView(view, R.id.tv_charge_info, "field 'mTvChargeInfo'");
    view = finder.findRequiredView(source, R.id.tv_station_address, "field 'mTvStationAddress'");
    target.mTvStationAddress = finder.castView(view, R.id.tv_station_address, "field 'mTvStationAddress'");
    view = finder.findRequiredView(source, R.id.tv_subscribe_title, "field 'mTvSubscribeTitle'");
    target.mTvSubscribeTitle = finder.castView(view, R.id.tv_subscribe_title, "field 'mTvSubscribeTitle'");
    view = finder.findRequiredView(source, R.id.rl_scan_tips, "field 'mRlScanTips'");
    target.mRlScanTips = finder.castView(view, R.id.rl_scan_tips, "field 'mRlScanTips'");
    view = finder.findRequiredView(source, R.id.ll_count_time, "field 'mLlCountTime'");
    target.mLlCountTime = finder.castView(view, R.id.ll_count_time, "field 'mLlCountTime'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views; after this, any code
    // reading them gets null.
    target.mToolBar = null;
    target.mBtnScan = null;
    target.mProgressBar = null;
    target.mTvAppointLimit = null;
    target.mTvExpiryLeftTime = null;
    target.mTvStationName = null;
    target.mTvChargeInfo = null;
    target.mTvStationAddress = null;
    target.mTvSubscribeTitle = null;
    target.mRlScanTips = null;
    target.mLlCountTime = null;
  }
}
