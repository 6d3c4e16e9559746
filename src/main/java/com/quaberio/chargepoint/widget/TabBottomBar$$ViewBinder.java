/*
 * Binds the nine home, scan and my tab views of a TabBottomBar to its fields, and clears them
 * again. bind looks up each id under source, requires it to exist, casts it to the field's type
 * and assigns it. unbind sets the same nine fields to null, so the bar no longer holds those
 * views.
 */
package com.quaberio.chargepoint.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class TabBottomBar$$ViewBinder<T extends TabBottomBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up one id and then casts it; the quoted field name serves only as the
    // description in the error raised when the view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.iv_home, "field 'mIvHome'");
    target.mIvHome = finder.castView(view, R.id.iv_home, "field 'mIvHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mTvHome'");
    target.mTvHome = finder.castView(view, R.id.tv_home, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.ll_home, "field 'mLlHome'");
    target.mLlHome = finder.castView(view, R.id.ll_home, "field 'mLlHome'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan'");
    target.mIvScan = finder.castView(view, R.id.iv_scan, "field 'mIvScan'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'mTvScan'");
    target.mTvScan = finder.castView(view, R.id.tv_scan, "field 'mTvScan'");
    view = finder.findRequiredView(source, R.id.ll_scan, "field 'mLlScan'");
    target.mLlScan = finder.castView(view, R.id.ll_scan, "field 'mLlScan'");
    view = finder.findRequiredView(source, R.id.iv_my, "field 'mIvMy'");
    target.mIvMy = finder.castView(view, R.id.iv_my, "field 'mIvMy'");
    view = finder.findRequiredView(source, R.id.tv_my, "field 'mTvMy'");
    target.mTvMy = finder.castView(view, R.id.tv_my, "field 'mTvMy'");
    view = finder.findRequiredView(source, R.id.ll_my, "field 'mLlMy'");
    target.mLlMy = finder.castView(view, R.id.ll_my, "field 'mLlMy'");
  }

  @Override public void unbind(T target) {
    // Undoes every assignment made in bind, field for field.
    target.mIvHome = null;
    target.mTvHome = null;
    target.mLlHome = null;
    target.mIvScan = null;
    target.mTvScan = null;
    target.mLlScan = null;
    target.mIvMy = null;
    target.mTvMy = null;
    target.mLlMy = null;
  }
}
