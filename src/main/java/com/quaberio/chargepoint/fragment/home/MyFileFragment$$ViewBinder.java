/*
 * Looks up the thirteen views MyFileFragment needs in its layout, casts each to its field's type
 * and stores it. On unbind it sets every one of those fields back to null. MyFileFragment binds in
 * init and unbinds in onDestroyView, so the fields are non-null only between those calls.
 */
package com.quaberio.chargepoint.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.CircleImageView;

/**
 * The type bound T lets this binder write the package-visible fields of MyFileFragment or of any
 * subclass.
 */
public class MyFileFragment$$ViewBinder<T extends com.quaberio.chargepoint.fragment.home.MyFileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. If the layout lacks any of these ids, or a view has another type,
    // binding fails and the fields after it are left unset.
    view = (View) finder.findRequiredView(source, R.id.rl_my_balance, "field 'mRlMyBalance'");
    target.mRlMyBalance = (RelativeLayout) finder.castView(view, R.id.rl_my_balance, "field 'mRlMyBalance'");
    view = (View) finder.findRequiredView(source, R.id.rl_my_charge_card, "field 'mRlMyChargeCard'");
    target.mRlMyChargeCard = (RelativeLayout) finder.castView(view, R.id.rl_my_charge_card, "field 'mRlMyChargeCard'");
    view = (View) finder.findRequiredView(source, R.id.rl_my_appointment, "field 'mRlMyAppointment'");
    target.mRlMyAppointment = (RelativeLayout) finder.castView(view, R.id.rl_my_appointment, "field 'mRlMyAppointment'");
    view = (View) finder.findRequiredView(source, R.id.rl_charge_order, "field 'mRlChargeOrder'");
    target.mRlChargeOrder = (RelativeLayout) finder.castView(view, R.id.rl_charge_order, "field 'mRlChargeOrder'");
    view = (View) finder.findRequiredView(source, R.id.rl_my_collection, "field 'mRlMyCollection'");
    target.mRlMyCollection = (RelativeLayout) finder.castView(view, R.id.rl_my_collection, "field 'mRlMyCollection'");
    view = (View) finder.findRequiredView(source, R.id.rl_my_feedback, "field 'mRlMyFeedback'");
    target.mRlMyFeedback = (RelativeLayout) finder.castView(view, R.id.rl_my_feedback, "field 'mRlMyFeedback'");
    view = (View) finder.findRequiredView(source, R.id.rl_setting, "field 'mRlSetting'");
    target.mRlSetting = (RelativeLayout) finder.castView(view, R.id.rl_setting, "field 'mRlSetting'");
    // mIvHead is a CircleImageView, and MyFileFragment loads the avatar into it through
    // PicassoUtil.
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = (View) finder.findRequiredView(source, R.id.ll_login_area, "field 'mLlLoginArea'");
    target.mLlLoginArea = (LinearLayout) finder.castView(view, R.id.ll_login_area, "field 'mLlLoginArea'");
    // rl_balance_value is cast to TextView, not RelativeLayout, because mRlBalanceValue is
    // declared as a TextView and MyFileFragment fills it with text.
    view = (View) finder.findRequiredView(source, R.id.rl_balance_value, "field 'mRlBalanceValue'");
    target.mRlBalanceValue = (TextView) finder.castView(view, R.id.rl_balance_value, "field 'mRlBalanceValue'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_login_area, "field 'mTvLoginArea'");
    target.mTvLoginArea = (TextView) finder.castView(view, R.id.tv_login_area, "field 'mTvLoginArea'");
    view = (View) finder.findRequiredView(source, R.id.tv_register_area, "field 'mTvRegisterArea'");
    target.mTvRegisterArea = (TextView) finder.castView(view, R.id.tv_register_area, "field 'mTvRegisterArea'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the destroyed view hierarchy. This
    // set must match the one in bind, or a stale view is left behind.
    target.mRlMyBalance = null;
    target.mRlMyChargeCard = null;
    target.mRlMyAppointment = null;
    target.mRlChargeOrder = null;
    target.mRlMyCollection = null;
    target.mRlMyFeedback = null;
    target.mRlSetting = null;
    target.mIvHead = null;
    target.mLlLoginArea = null;
    target.mRlBalanceValue = null;
    target.mTvName = null;
    target.mTvLoginArea = null;
    target.mTvRegisterArea = null;
  }
}
