/*
 * Sets a new pay password, or a first one, from two GridPasswordView grids and submits both
 * through the toolbar menu. The UseType extra read in init chooses the title. It also decides
 * whether success marks the cached customer as having a pay password. The grid listeners keep the
 * two password strings current. The presenter validates them and reports back through
 * formValidation or the ICallBack. On success, EToastActivity events tell SecurityCodeActivity and
 * ModifyPayPwdActivity about the result, and this screen closes.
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
import com.widget.lib.password.GridPasswordView;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.impl.ModifyPayPwdForgetPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPayPwdForgetView;

public class ModifyPayPwdForgetActivity extends ChargeAppCompatActivity implements IModifyPayPwdForgetView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_editText_newPwd)
    GridPasswordView mRlEditTextNewPwd;
    @Bind(R.id.rl_editText_commitPwd)
    GridPasswordView mRlEditTextCommitPwd;

    private ModifyPayPwdForgetPresent modifyPayPwdForgetPresent;
    /**
     * Both strings stay empty until their grid is fully filled, and any later edit resets them to
     * empty. The presenter therefore never sees a partly entered password.
     */
    private String newPassword = "";
    private String commitPassword = "";
    /**
     * Holds the UseType status from the launching intent and selects the modify flow or the
     * first-time set flow.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pay_pwd_forget);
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
                // The dialog is shown before the call and closed by onSuccess, onFail or
                // formValidation, whichever the presenter takes.
                showProgressDialog();
                modifyPayPwdForgetPresent.resetPayPwd(newPassword, commitPassword, new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        // Only the first-time set flow updates the cached CusInfo. It sets the
                        // pay-password flag to 1 and writes the object back to ACache under
                        // "cusInfo", so later reads of the cache see the new flag.
                        if (flag == ValidationCodeType.ValidationMode.PayPwdInit.getStatus()) {
                            CusInfo cusInfo = BaseApplication.getInstance().getCusInfo();
                            if (cusInfo != null) {
                                cusInfo.setIsPayPwd(1);
                                ACache.get(ModifyPayPwdForgetActivity.this).put("cusInfo", cusInfo);
                            }
                        }
                        // SecurityCodeActivity gets an empty message, while ModifyPayPwdActivity
                        // gets the edit-success text, which it shows as a toast.
                        postEvent(new EToastActivity(SecurityCodeActivity.class, ""));
                        postEvent(new EToastActivity(ModifyPayPwdActivity.class, BaseApplication.getInstance().getString(R.string.edit_success)));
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
        return true;
    }

    @Override
    public void initView() {

    }


    @Override
    public void init() {
        // If the intent has no UseType, the modify-password flow is assumed.
        flag = getIntent().getIntExtra("UseType", ValidationCodeType.ValidationMode.PayPwd.getStatus());
        if (flag == ValidationCodeType.ValidationMode.PayPwd.getStatus())
            mToolBar.setTitle(getString(R.string.personal_modify_pay_password));
        else
            mToolBar.setTitle(getString(R.string.personal_set_pay_password));
            // Despite the indentation, this call sits outside the else branch and sets the back
            // icon in both flows.
            mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        modifyPayPwdForgetPresent = new ModifyPayPwdForgetPresent();
        modifyPayPwdForgetPresent.attach(this, new DataInteractor());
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


    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        switch (formEnum) {
            case NEW_PASSWORD:
                showSnackbar(mToolBar, msg);
                break;
            case PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD:
                showSnackbar(mToolBar, msg);
                break;
        }
    }

}
