/*
 * Binds ListModeFragment's two annotated view fields: bind looks each id up in the inflated layout
 * and casts it to the field's type, and unbind clears both fields so the fragment drops its view
 * references.
 */
package com.quaberio.chargepoint.fragment.home.map;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class ListModeFragment$$ViewBinder<T extends com.quaberio.chargepoint.fragment.home.map.ListModeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is absent, and castView throws the same
    // way if the view is not of the declared type.
    view = (View) finder.findRequiredView(source, R.id.tl_list_mode, "field 'mTlListMode'");
    target.mTlListMode = (TabLayout) finder.castView(view, R.id.tl_list_mode, "field 'mTlListMode'");
    view = (View) finder.findRequiredView(source, R.id.vp_list_mode, "field 'mVpListMode'");
    target.mVpListMode = (ViewPager) finder.castView(view, R.id.vp_list_mode, "field 'mVpListMode'");
  }

  @Override
  public void unbind(T target) {
    // From here until the next bind both fields are null.
    target.mTlListMode = null;
    target.mVpListMode = null;
  }
}
