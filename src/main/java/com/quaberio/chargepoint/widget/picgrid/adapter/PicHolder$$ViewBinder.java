/*
 * Fills the four PicHolder view fields from an item view and clears them again. bind requires each
 * id to exist under source and casts it to the field's type; unbind nulls all four.
 */
package com.quaberio.chargepoint.widget.picgrid.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

public class PicHolder$$ViewBinder<T extends PicHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names appear only in the error raised for a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.rl_pic, "field 'rlPic'");
    target.rlPic = finder.castView(view, R.id.rl_pic, "field 'rlPic'");
  }

  @Override public void unbind(T target) {
    target.llAdd = null;
    target.img = null;
    target.del = null;
    target.rlPic = null;
  }
}
