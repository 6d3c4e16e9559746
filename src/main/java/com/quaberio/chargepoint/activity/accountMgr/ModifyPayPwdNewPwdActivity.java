/*
 * Collects the old, new and confirmation payment passwords from three grid password views and
 * submits them through ModifyPayPwdPresenter when the submit menu item is tapped. Each grid's
 * listener keeps a matching string field, which holds a value only once that grid reports its
 * input finished; any later edit clears it back to empty, so an unfinished entry is sent as an
 * empty string. The presenter answers in one of two ways: the submit callback either closes the
 * screen with RESULT_OK or shows the failure text, or formValidation receives a field category and
 * a message.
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
import com.widget.lib.password.GridPasswordView;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.impl.ModifyPayPwdPresenter;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPayPwdView;

/**
 * 支付密码新密码
 */
public class ModifyPayPwdNewPwdActivity extends ChargeAppCompatActivity implements IModifyPayPwdView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_editText_oldPwd)
    GridPasswordView mRlEditTextOldPwd;
    @Bind(R.id.rl_editText_newPwd)
    GridPasswordView mRlEditTextNewPwd;
    @Bind(R.id.rl_editText_commitPwd)
    GridPasswordView mRlEditTextCommitPwd;

    /**
     * Stays null until init creates it and attaches this view to it with a new DataInteractor.
     */
    private ModifyPayPwdPresenter modifyPayPwdPresenter;

    /**
     * Holds the last completed entry of each grid; it is empty until the grid finishes input and
     * is reset to empty on every later change.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String commitPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the toolbar and grids are already
        // bound for anything the base class does during its own onCreate.
        setContentView(R.layout.activity_modify_pay_pwd_new_pwd);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_submit:
                //发送修改密码请求
                modifyPayPwdPresenter.modifyPayPwd(oldPassword, newPassword, commitPassword, new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();

                        // On success, the launching screen receives RESULT_OK with an empty
                        // intent, and then this screen closes.
                        Intent intent = new Intent();

                        setResult(RESULT_OK, intent);

                        finish();
                    }

                    @Override
                    public void onFail(String s) {
                        dismissProgressDialog();

                        showSnackbar(mToolBar, s);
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
    public void formValidation(FormEnum formEnum, String s) {
        dismissProgressDialog();

        switch (formEnum) {
            case OLD_PASSWORD:
                //旧密码错误
                showSnackbar(mToolBar, s);
                break;

            case NEW_PASSWORD:
                //新密码错误
                showSnackbar(mToolBar, s);
                break;

            case PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD:
                //密码不匹配
                showSnackbar(mToolBar, s);
                break;

            default:
                break;
        }
    }

    @Override
    public void init() {

        mToolBar.setTitle(getString(R.string.personal_modify_pay_password));
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);

        // A fresh presenter is created for each activity instance and attached to this view and a
        // new DataInteractor.
        modifyPayPwdPresenter = new ModifyPayPwdPresenter();
        modifyPayPwdPresenter.attach(this, new DataInteractor());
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

        mRlEditTextOldPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Any change empties the stored value, so only a password that onInputFinish has
                // reported is kept. For example, deleting one digit after finishing resets
                // oldPassword to an empty string.
                oldPassword = "";
            }

            @Override
            public void onInputFinish(String psw) {
                oldPassword = psw;
            }
        });

        mRlEditTextNewPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                newPassword = "";
            }

            @Override
            public void onInputFinish(String psw) {
                newPassword = psw;
            }
        });

        mRlEditTextCommitPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                commitPassword = "";
            }

            @Override
            public void onInputFinish(String psw) {
                commitPassword = psw;
            }
        });
    }
}
