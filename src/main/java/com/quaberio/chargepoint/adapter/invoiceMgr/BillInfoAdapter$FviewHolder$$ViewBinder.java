/*
 * Fills the six view fields of a BillInfoAdapter row holder from a row view and clears them again.
 * bind looks each id up as a required view and casts it to the field's declared type. unbind nulls
 * the same six fields so the holder stops referencing the row's views.
 */
package com.quaberio.chargepoint.adapter.invoiceMgr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class BillInfoAdapter$FviewHolder$$ViewBinder<T extends BillInfoAdapter.FviewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in the error reported when the id is missing or has
    // the wrong type; note that tv_company lands in rlName.
    view = finder.findRequiredView(source, R.id.ll_out, "field 'llOut'");
    target.llOut = finder.castView(view, R.id.ll_out, "field 'llOut'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.tv_company, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.rl_editBtn, "field 'rlEditBtn'");
    target.rlEditBtn = finder.castView(view, R.id.rl_editBtn, "field 'rlEditBtn'");
    view = finder.findRequiredView(source, R.id.rl_deleteBtn, "field 'rlDeleteBtn'");
    target.rlDeleteBtn = finder.castView(view, R.id.rl_deleteBtn, "field 'rlDeleteBtn'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.llOut = null;
    target.rlName = null;
    target.rlEditBtn = null;
    target.rlDeleteBtn = null;
    target.mTvType = null;
    target.mTvContent = null;
  }
}
