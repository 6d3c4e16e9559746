/*
 * Binds PersonalActivity's seven annotated view fields from the layout. For each id,
 * findRequiredView fails with the quoted field description if the view is missing, and castView
 * converts the view to the field's declared type: Toolbar, CircleImageView, TextView or
 * RelativeLayout. Each assignment stands alone, so the order of the lookups does not affect the
 * result. unbind sets every one of those fields back to null; after that, the activity's listeners
 * and image loads must not touch them until bind runs again.
 */
package com.quaberio.chargepoint.activity.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.CircleImageView;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.rl_nick_name_value, "field 'mRlNickNameValue'");
    target.mRlNickNameValue = (TextView) finder.castView(view, R.id.rl_nick_name_value, "field 'mRlNickNameValue'");
    view = finder.findRequiredView(source, R.id.rl_nick_name, "field 'mRlNickName'");
    target.mRlNickName = (RelativeLayout) finder.castView(view, R.id.rl_nick_name, "field 'mRlNickName'");
    view = finder.findRequiredView(source, R.id.rl_invoice_mgr, "field 'mRlInvoiceMgr'");
    target.mRlInvoiceMgr = (RelativeLayout) finder.castView(view, R.id.rl_invoice_mgr, "field 'mRlInvoiceMgr'");
    view = finder.findRequiredView(source, R.id.rl_car_mgr, "field 'mRlCarMgr'");
    target.mRlCarMgr = (RelativeLayout) finder.castView(view, R.id.rl_car_mgr, "field 'mRlCarMgr'");
    view = finder.findRequiredView(source, R.id.rl_account_mgr, "field 'mRlAccountMgr'");
    target.mRlAccountMgr = (RelativeLayout) finder.castView(view, R.id.rl_account_mgr, "field 'mRlAccountMgr'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mIvHead = null;
    target.mRlNickNameValue = null;
    target.mRlNickName = null;
    target.mRlInvoiceMgr = null;
    target.mRlCarMgr = null;
    target.mRlAccountMgr = null;
  }
}
