/*
 * Fills OrderStatusActivity's five annotated views, the toolbar, the status text, the two buttons
 * and the option row, from the layout, and sets each field to null in unbind. The fields are
 * package-private because this class, in the same package, assigns them directly.
 */
package com.quaberio.chargepoint.activity.order;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class OrderStatusActivity$$ViewBinder<T extends OrderStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, and the quoted field name identifies which
    // field could not be bound.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = (TextView) finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
    view = finder.findRequiredView(source, R.id.btn_back_home, "field 'mBtnBackHome'");
    target.mBtnBackHome = (AppCompatButton) finder.castView(view, R.id.btn_back_home, "field 'mBtnBackHome'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
    target.mBtnComment = (AppCompatButton) finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
    // mLlOption is bound like the others, even though the activity only makes it visible once
    // payment is confirmed.
    view = finder.findRequiredView(source, R.id.ll_option, "field 'mLlOption'");
    target.mLlOption = (LinearLayout) finder.castView(view, R.id.ll_option, "field 'mLlOption'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the activity release its views. Code that still runs afterwards,
    // such as a late poll response, must not rely on these fields.
    target.mToolbar = null;
    target.mTvOrderType = null;
    target.mBtnBackHome = null;
    target.mBtnComment = null;
    target.mLlOption = null;
  }
}
