/*
 * Lets a signed-in user change the login password by typing the old password, a new one and a
 * confirmation, then submitting through the toolbar menu. The three field texts go to a presenter
 * that validates them and calls back either formValidation, to mark one field with an error, or
 * the ICallBack passed in, to report the server result. On success the screen returns RESULT_OK to
 * whichever screen started it and closes. init must run before any submit, because it creates and
 * attaches the presenter.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.module.mvp.model.ICallBack;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.impl.ModifyLoginPwdNewPwdPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyLoginPwdNewPwdView;

public class ModifyLoginPwdNewPwdActivity extends ChargeAppCompatActivity implements IModifyLoginPwdNewPwdView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_editText_oldPwd)
    MaterialEditText mRlEditTextOldPwd;
    @Bind(R.id.rl_editText_newPwd)
    MaterialEditText mRlEditTextNewPwd;
    @Bind(R.id.rl_editText_commitPwd)
    MaterialEditText mRlEditTextCommitPwd;

    private ModifyLoginPwdNewPwdPresent modifyLoginPwdNewPwdPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so any setup the base
        // class runs during onCreate already finds non-null views.
        setContentView(R.layout.activity_modify_login_pwd_new_pwd);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_submit:
                // The texts are trimmed first, so an entry made only of spaces reaches the
                // presenter as an empty string. Success closes the screen with RESULT_OK; failure
                // keeps it open and shows the returned message in a snackbar anchored to the
                // toolbar.
                modifyLoginPwdNewPwdPresent.modifyLoginPwd(mRlEditTextOldPwd.getText().toString().trim(), mRlEditTextNewPwd.getText().toString().trim(), mRlEditTextCommitPwd.getText().toString().trim(), new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        showSnackbar(mToolBar, result);
                    }
                });
                break;
            default:
                break;
        }
        // Returns true for every item, so the event is treated as handled even when the item is
        // not the submit button.
        return true;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        mToolBar.setTitle(getString(R.string.personal_modify_login_password));
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        // Submitting dereferences this presenter, so the menu handler depends on init having
        // created and attached it.
        modifyLoginPwdNewPwdPresent = new ModifyLoginPwdNewPwdPresent();
        modifyLoginPwdNewPwdPresent.attach(this, new DataInteractor());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        switch (formEnum) {
            case OLD_PASSWORD:
                mRlEditTextOldPwd.setError(msg);
                break;
            case NEW_PASSWORD:
                mRlEditTextNewPwd.setError(msg);
                break;
            case PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD:
                mRlEditTextCommitPwd.setError(msg);
                break;
        }
    }
}
