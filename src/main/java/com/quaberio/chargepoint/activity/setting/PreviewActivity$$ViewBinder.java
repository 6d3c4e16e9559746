/*
 * Connects PreviewActivity's pager, page label and back icon to the views in its layout, and
 * clears those three fields again in unbind.
 */
package com.quaberio.chargepoint.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.gallery.widget.GFViewPager;
import com.quaberio.chargepoint.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view's type does not match the field; both messages quote the field name given here.
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'mVpPager'");
    target.mVpPager = finder.castView(view, R.id.vp_pager, "field 'mVpPager'");
    view = finder.findRequiredView(source, R.id.tv_page, "field 'mTvPage'");
    target.mTvPage = finder.castView(view, R.id.tv_page, "field 'mTvPage'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
  }

  @Override
  public void unbind(T target) {
    target.mVpPager = null;
    target.mTvPage = null;
    target.mImgBack = null;
  }
}
