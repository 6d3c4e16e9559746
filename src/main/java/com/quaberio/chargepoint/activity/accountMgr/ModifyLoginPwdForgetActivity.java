/*
 * Collects a new login password and its confirmation, then submits a reset through
 * ModifyLoginPwdForgetPresent from the toolbar submit action. init reads the "UseType" mode from
 * the intent, picks the title and attaches the presenter with a DataInteractor. Submit shows a
 * progress dialog that is closed by the callback or by formValidation. On success it may mark the
 * cached CusInfo, posts EToastActivity events for ModifyLoginPwdActivity and
 * ModifyPhoneNewPhoneActivity, and finishes; on failure it shows the message as a snackbar.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.event.EToastActivity;
import com.quaberio.chargepoint.utils.ACache;
import com.module.mvp.model.ICallBack;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.impl.ModifyLoginPwdForgetPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyLoginPwdForgetView;

/**
 * 修改登陆密码的遗忘密码界面
 */
public class ModifyLoginPwdForgetActivity extends ChargeAppCompatActivity implements IModifyLoginPwdForgetView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_editText_newPwd)
    MaterialEditText mRlEditTextNewPwd;
    @Bind(R.id.rl_editText_commitPwd)
    MaterialEditText mRlEditTextCommitPwd;
    /**
     * The presenter is created and attached in init, and onOptionsItemSelected uses it, so init
     * must run before the menu is tapped.
     */
    private ModifyLoginPwdForgetPresent modifyLoginPwdForgetPresent;
    /**
     * The mode comes from the "UseType" extra and is compared with ValidationMode statuses to
     * choose the title and whether success updates CusInfo.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pwd_forget);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates menu_submit; returning true makes the menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_submit:
                // The dialog stays up until onSuccess, onFail or formValidation dismisses it.
                showProgressDialog();
                // Both fields are trimmed before submission, so "  abc  " is sent as "abc".
                modifyLoginPwdForgetPresent.resetLoginPwd(mRlEditTextNewPwd.getText().toString().trim(), mRlEditTextCommitPwd.getText().toString().trim(), new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        // Only LoginPwdInit mode touches CusInfo. The flag becomes 1 and the
                        // object is written to ACache under "cusInfo", the value
                        // AccountSecurityActivity tests to open ModifyLoginPwdActivity directly.
                        if (flag == ValidationCodeType.ValidationMode.LoginPwdInit.getStatus()) {
                            CusInfo cusInfo = BaseApplication.getInstance().getCusInfo();
                            // With no cached CusInfo, nothing is updated or saved.
                            if (cusInfo != null) {
                                cusInfo.setIsLoginPwd(1);
                                ACache.get(ModifyLoginPwdForgetActivity.this).put("cusInfo", cusInfo);
                            }
                        }
                        // The success text goes to ModifyLoginPwdActivity, which toasts it, and
                        // AccountSecurityActivity echoes it as a snackbar. The second event
                        // carries an empty message for ModifyPhoneNewPhoneActivity.
                        postEvent(new EToastActivity(ModifyLoginPwdActivity.class, BaseApplication.getInstance().
                                getString(R.string.edit_success)));
                        postEvent(new EToastActivity(ModifyPhoneNewPhoneActivity.class, ""));
                        finish();
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        // The failure string from the callback is shown unchanged.
                        showSnackbar(mToolBar, result);
                    }
                });
                break;
            default:
                break;
        }
        // Every item, including unknown ones, is reported as handled.
        return true;
    }

    @Override
    public void init() {
        // When the extra is absent, the mode defaults to LoginPwd's status.
        flag = getIntent().getIntExtra("UseType", ValidationCodeType.ValidationMode.LoginPwd.getStatus());
        // LoginPwd (the reset) gets the literal reset-login-password title; every other mode uses
        // the set-login-password string resource.
        if (flag == ValidationCodeType.ValidationMode.LoginPwd.getStatus()){
            mToolBar.setTitle("重置登录密码");
        }else{
            mToolBar.setTitle(getString(R.string.personal_set_login_password));
        }
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        modifyLoginPwdForgetPresent = new ModifyLoginPwdForgetPresent();
        modifyLoginPwdForgetPresent.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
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

    /**
     * Closes the progress dialog opened on submit, then puts the message on the matching field.
     * NEW_PASSWORD marks the new-password box and PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD marks the
     * confirmation box; any other FormEnum value only closes the dialog.
     */
    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        switch (formEnum) {
            case NEW_PASSWORD:
                mRlEditTextNewPwd.setError(msg);
                break;
            case PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD:
                mRlEditTextCommitPwd.setError(msg);
                break;
        }
    }

}
