/*
 * Binds and releases the four view fields of ModifyPhoneNewPhoneActivity for ButterKnife. bind
 * looks up each view by id in the source, casts it to the field's type and assigns it on the
 * target; unbind sets the same fields back to null. The activity's ButterKnife.bind in onCreate
 * and ButterKnife.unbind in onDestroy reach these methods.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.widget.lib.button.CountDownButton;
import com.widget.lib.materialedittext.MaterialEditText;

public class ModifyPhoneNewPhoneActivity$$ViewBinder<T extends ModifyPhoneNewPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.rl_editText_phone, "field 'mRlEditTextPhone'");
        target.mRlEditTextPhone = finder.castView(view, R.id.rl_editText_phone, "field 'mRlEditTextPhone'");
        view = finder.findRequiredView(source, R.id.rl_editText_security, "field 'mRlEditTextSecurity'");
        target.mRlEditTextSecurity = finder.castView(view, R.id.rl_editText_security, "field 'mRlEditTextSecurity'");
        view = finder.findRequiredView(source, R.id.btn_count_down, "field 'mBtnCountDown'");
        target.mBtnCountDown = finder.castView(view, R.id.btn_count_down, "field 'mBtnCountDown'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the references to the destroyed layout's views.
        target.mToolBar = null;
        target.mRlEditTextPhone = null;
        target.mRlEditTextSecurity = null;
        target.mBtnCountDown = null;
    }
}
