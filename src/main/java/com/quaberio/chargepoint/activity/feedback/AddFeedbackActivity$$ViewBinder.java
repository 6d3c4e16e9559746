/*
 * Fills AddFeedbackActivity's five view fields from the layout. It looks up each id as a required
 * view and casts it to the field's declared type. unbind clears the same fields. Each lookup
 * carries the field name, so a missing or mistyped view in the layout is reported against that
 * field.
 */
package com.quaberio.chargepoint.activity.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.widget.picgrid.PicGridView;
import com.widget.lib.materialedittext.MaterialEditText;

public class AddFeedbackActivity$$ViewBinder<T extends com.quaberio.chargepoint.activity.feedback.AddFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is found with findRequiredView, so none of them can be left null after bind; a
    // missing id fails here instead of later in init or setListener.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rl_feedback_type, "field 'mRlFeedbackType'");
    target.mRlFeedbackType = finder.castView(view, R.id.rl_feedback_type, "field 'mRlFeedbackType'");
    view = finder.findRequiredView(source, R.id.met_feedback_content, "field 'mMetFeedbackContent'");
    target.mMetFeedbackContent = finder.castView(view, R.id.met_feedback_content, "field 'mMetFeedbackContent'");
    view = finder.findRequiredView(source, R.id.tv_back_type, "field 'mTvBackType'");
    target.mTvBackType = finder.castView(view, R.id.tv_back_type, "field 'mTvBackType'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'mPicGrid'");
    target.mPicGrid = finder.castView(view, R.id.pic_grid, "field 'mPicGrid'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views. Any use after unbind meets
    // null.
    target.mToolBar = null;
    target.mRlFeedbackType = null;
    target.mMetFeedbackContent = null;
    target.mTvBackType = null;
    target.mPicGrid = null;
  }
}
