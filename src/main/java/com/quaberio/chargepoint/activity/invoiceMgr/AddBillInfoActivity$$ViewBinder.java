/*
 * Binds the six views that AddBillInfoActivity declares with @Bind. For each id, bind finds the
 * required view in the source, casts it to the field's type and assigns it; unbind sets all six
 * fields back to null. The quoted field names label ButterKnife's error when a view is missing or
 * has the wrong type.
 */
package com.quaberio.chargepoint.activity.invoiceMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.ItemContainer;
import com.widget.lib.materialedittext.MaterialEditText;
import com.widget.lib.progress.ProgressActivity;

public class AddBillInfoActivity$$ViewBinder<T extends AddBillInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs when onCreate binds the activity right after setting activity_add_bill_info, so
   * every id looked up here must exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = (View) finder.findRequiredView(source, R.id.rl_project, "field 'mRlProject'");
    target.mRlProject = (RelativeLayout) finder.castView(view, R.id.rl_project, "field 'mRlProject'");
    view = (View) finder.findRequiredView(source, R.id.ic_bill_type, "field 'mIcBillType'");
    target.mIcBillType = (ItemContainer) finder.castView(view, R.id.ic_bill_type, "field 'mIcBillType'");
    view = (View) finder.findRequiredView(source, R.id.ic_bill_content, "field 'mIcBillContent'");
    target.mIcBillContent = (ItemContainer) finder.castView(view, R.id.ic_bill_content, "field 'mIcBillContent'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressActivity) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.met_invoice_name, "field 'mMetInvoiceName'");
    target.mMetInvoiceName = (MaterialEditText) finder.castView(view, R.id.met_invoice_name, "field 'mMetInvoiceName'");
  }

  /**
   * After unbind, any code that still touches these fields, such as the chip builders or the save
   * handler, would find null.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mRlProject = null;
    target.mIcBillType = null;
    target.mIcBillContent = null;
    target.mProgressBar = null;
    target.mMetInvoiceName = null;
  }
}
