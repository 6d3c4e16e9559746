/*
 * Generated ButterKnife binder that looks up the progressBar view in the source and assigns it to
 * the activity's mProgressBar field; unbind sets that field back to null.
 */
package com.quaberio.chargepoint.activity.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.progress.ProgressActivity;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
  }
}
