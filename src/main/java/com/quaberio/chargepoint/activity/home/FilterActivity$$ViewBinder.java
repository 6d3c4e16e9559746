/*
 * ButterKnife binder for FilterActivity: bind looks up seven required views by id in the source
 * and puts each into its matching field, from the toolbar and progress view to the three option
 * containers, the finish button and the search field. findRequiredView throws if the layout lacks
 * any of these ids, and the description string names the field in that message. unbind sets all
 * seven fields back to null, so the activity keeps no view references after unbinding.
 */
package com.quaberio.chargepoint.activity.home;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.ItemContainer;
import com.widget.lib.materialedittext.MaterialEditText;
import com.widget.lib.progress.ProgressActivity;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    // The explicit casts give each field its declared type, and castView makes a view of the wrong
    // class fail at binding time rather than later.
    target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressActivity) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.ic_inter_standard, "field 'mIcInterStandard'");
    target.mIcInterStandard = (ItemContainer) finder.castView(view, R.id.ic_inter_standard, "field 'mIcInterStandard'");
    view = finder.findRequiredView(source, R.id.ic_union, "field 'mIcUnion'");
    target.mIcUnion = (ItemContainer) finder.castView(view, R.id.ic_union, "field 'mIcUnion'");
    view = finder.findRequiredView(source, R.id.ic_type, "field 'mIcType'");
    target.mIcType = (ItemContainer) finder.castView(view, R.id.ic_type, "field 'mIcType'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
    target.mBtnFinish = (AppCompatButton) finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view = finder.findRequiredView(source, R.id.et_search_station, "field 'mEtSearchStation'");
    target.mEtSearchStation = (MaterialEditText) finder.castView(view, R.id.et_search_station, "field 'mEtSearchStation'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mProgressBar = null;
    target.mIcInterStandard = null;
    target.mIcUnion = null;
    target.mIcType = null;
    target.mBtnFinish = null;
    target.mEtSearchStation = null;
  }
}
