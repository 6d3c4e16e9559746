/*
 * Registration screen that passes the phone number, SMS captcha, password pair and protocol
 * checkbox to RegisterPresenter and shows what comes back. init creates the presenter and attaches
 * it to this view with a new DataInteractor. setListener wires the toolbar back arrow, the captcha
 * button and the register button. Each request is wrapped in a progress dialog that both callbacks
 * dismiss. Validation failures arrive through formValidation, which also dismisses the dialog and
 * puts each message on the matching input.
 */
package com.quaberio.chargepoint.activity.guest;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.event.ERegisterSuccess;
import com.module.mvp.model.ICallBack;
import com.widget.lib.button.CountDownButton;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.impl.RegisterPresenter;
import mvp.cooldingsoft.chargepoint.view.guest.IRegisterView;

/**
 * 注册：手机号、短信验证码、登录密码与确认密码，需同意使用协议。注册成功后提示、发出
 * ERegisterSuccess 并关闭，注册本身不登录。
 */
public class RegisterActivity extends ChargeAppCompatActivity implements IRegisterView {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.met_account)
    MaterialEditText mMetAccount;
    @Bind(R.id.met_captcha)
    MaterialEditText mMetCaptcha;
    @Bind(R.id.btn_count_down)
    CountDownButton mBtnCountDown;
    @Bind(R.id.met_password)
    MaterialEditText mMetPassword;
    @Bind(R.id.met_confirm_password)
    MaterialEditText mMetConfirmPassword;
    @Bind(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @Bind(R.id.btn_register)
    AppCompatButton mBtnRegister;

    /**
     * Created in init, so it is null until init has run, and every click handler relies on it.
     */
    private RegisterPresenter mRegisterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so any code the base
        // class's onCreate runs sees bound fields.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A running countdown would otherwise tick on the unbound button.
        mBtnCountDown.cancelCountDown();
        // Views are unbound only after super.onDestroy, so the base class still finds them set
        // during its own teardown.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {
        mToolBar.setTitle("注册");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
        // Each activity instance gets its own presenter, attached to this view with a fresh
        // DataInteractor.
        mRegisterPresenter = new RegisterPresenter();
        mRegisterPresenter.attach(this, new DataInteractor());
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

        // 获取验证码，成功后才开始倒计时
        mBtnCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed in onSuccess, in onFail, and in formValidation, so a
                // request the presenter rejects does not leave it showing.
                showProgressDialog();
                // The number is trimmed, so surrounding spaces never reach the presenter; for
                // example " 13800000000 " is sent without its spaces.
                mRegisterPresenter.getCaptchaOfRegister(mMetAccount.getText().toString().trim(), new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        showSnackbar(mBtnRegister, result);
                        // The countdown starts only after a successful send, so after a failure
                        // the button can be pressed again right away.
                        mBtnCountDown.startCountDown();
                    }

                    @Override
                    public void onFail(String result) {
                        dismissProgressDialog();
                        showSnackbar(mBtnRegister, result);
                    }
                });
            }
        });

        // 注册，密码总是随注册一起设置
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // All text fields are trimmed, including both passwords, so leading or trailing
                // spaces in a password are dropped before validation and sending; the checkbox
                // state is passed so the protocol check happens with the rest.
                mRegisterPresenter.register(mMetAccount.getText().toString().trim(),
                        mMetCaptcha.getText().toString().trim(), true,
                        mMetPassword.getText().toString().trim(),
                        mMetConfirmPassword.getText().toString().trim(),
                        mCbProtocol.isChecked(), new ICallBack<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                showToast(result);
                                // The event is posted before finish so that listeners hear of the
                                // registration while this screen is closing.
                                postEvent(new ERegisterSuccess());
                                finish();
                            }

                            @Override
                            public void onFail(String result) {
                                dismissProgressDialog();
                                showSnackbar(mBtnRegister, result);
                            }
                        });
            }
        });
    }

    /**
     * Field errors go on their field; the protocol error has no field and shows as a snackbar.
     */
    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        // The error is set on the input that caused it. Both an empty confirmation and a mismatch
        // land on the confirm field, and any FormEnum value not listed here falls to the snackbar.
        switch (formEnum) {
            case ACCOUNT:
                mMetAccount.setError(msg);
                break;
            case CAPTCHA:
                mMetCaptcha.setError(msg);
                break;
            case PASSWORD:
                mMetPassword.setError(msg);
                break;
            case CONFIRM_PASSWORD:
            case PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD:
                mMetConfirmPassword.setError(msg);
                break;
            default:
                showSnackbar(mBtnRegister, msg);
                break;
        }
    }
}
