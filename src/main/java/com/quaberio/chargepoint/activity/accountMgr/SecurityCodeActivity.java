/*
 * Verifies the user by SMS code before the phone number is changed or the login or pay password is
 * reset or set. The "UseType" intent extra, read into flag in init, picks three things: the title,
 * which presenter call the count-down button uses to send a code, and which validation call and
 * next screen the submit menu item uses. Every presenter call answers through an ICallBack whose
 * handlers close the progress dialog and then either move on or show the message in a snackbar. An
 * EToastActivity event aimed at this screen or at ModifyLoginPwdActivity closes it.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.SetNewPhoneType;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.event.EToastActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.button.CountDownButton;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.impl.SecurityCodePresenter;
import mvp.quaberio.chargepoint.view.accountMgr.ISecurityCodeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityCodeActivity extends ChargeAppCompatActivity implements ISecurityCodeView {
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.mPhoneNumber)
    TextView mPhoneNumber;
    @Bind(R.id.mrl_input)
    EditText mrlInput;
    @Bind(R.id.btn_count_down)
    CountDownButton mBtnCountDown;

    private SecurityCodePresenter mSecurityCodePresenter;
    /**
     * Mode selector compared against ValidationCodeType.ValidationMode statuses; it holds 1 until
     * init reads the intent extra, and 1 is also the fallback when the extra is absent.
     */
    private int flag = 1;

    /**
     * Delivered on the main thread while registered, from init until onDestroy; null events and
     * other targets are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EToastActivity event) {
        if (event != null && event.getTargetCls().equals(SecurityCodeActivity.class)) {
            finish();
        } else if (event != null && event.getTargetCls().equals(ModifyLoginPwdActivity.class)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so anything the base class
        // runs during its own onCreate already finds mToolBar and the other bound fields filled.
        setContentView(R.layout.activity_security_code);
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
                // The dialog is shown before dispatching on flag, and each callback below
                // dismisses it on both success and failure.
                showProgressDialog();
                if (flag == ValidationCodeType.ValidationMode.Phone.getStatus()) {
                    // Phone mode sends the trimmed code to phoneValidate; on success the next
                    // screen receives UseType from SetNewPhoneMode.Phone, handed over through
                    // setBundle before goToActivity.
                    mSecurityCodePresenter.phoneValidate(mrlInput.getText().toString().trim(), new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            Bundle bundle = new Bundle();
                            bundle.putInt("UseType", SetNewPhoneType.SetNewPhoneMode.Phone.getStatus());
                            setBundle(bundle);
                            goToActivity(ModifyPhoneNewPhoneActivity.class);
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            showSnackbar(mToolBar, s);
                        }
                    });
                } else if (flag == ValidationCodeType.ValidationMode.PayPwd.getStatus() || flag == ValidationCodeType.ValidationMode.PayPwdInit.getStatus()) {
                    // Both pay-password modes share one validation call; the mode is passed on as
                    // the UseType extra so the next screen can tell a reset from a first-time set.
                    mSecurityCodePresenter.payPwdValidate(mrlInput.getText().toString().trim(), new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            Intent intent = new Intent(SecurityCodeActivity.this, ModifyPayPwdForgetActivity.class);
                            if (flag == ValidationCodeType.ValidationMode.PayPwd.getStatus()) {
                                intent.putExtra("UseType", ValidationCodeType.ValidationMode.PayPwd.getStatus());
                            } else {
                                intent.putExtra("UseType", ValidationCodeType.ValidationMode.PayPwdInit.getStatus());
                            }
                            goToActivity(intent);
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            showSnackbar(mToolBar, s);
                        }
                    });
                } else if (flag == ValidationCodeType.ValidationMode.LoginPwd.getStatus() || flag == ValidationCodeType.ValidationMode.LoginPwdInit.getStatus()) {
                    // Login-password modes also send the account from the cached customer info
                    // along with the code.
                    String phone = BaseApplication.getInstance().getCusInfo().getAccount();
                    mSecurityCodePresenter.forgetLoginPwdValidate(phone, mrlInput.getText().toString().trim(), new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            // On success the returned message is shown before moving on.
                            showSnackbar(mToolBar, s);
                            // The mode goes on, so a first login password is marked as set there.
                            Bundle bundle = new Bundle();
                            bundle.putInt("UseType", flag);
                            setBundle(bundle);
                            goToActivity(ModifyLoginPwdForgetActivity.class);
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            showSnackbar(mToolBar, s);
                        }
                    });
                }
        }
        // Every menu item is reported as handled, not only submit.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled first, while the field is still bound; ButterKnife.unbind
        // then nulls every bound view through the generated ViewBinder, and the EventBus
        // registration made in init is released last.
        mBtnCountDown.cancelCountDown();
        super.onDestroy();
        ButterKnife.unbind(this);
        unRegisterEventBus();
    }

    @Override
    public void init() {
        registerEventBus();

        // Read once here, and every later branch on flag depends on it; if the value matches none
        // of the five modes the title is left unset.
        flag = getIntent().getIntExtra("UseType", 1);
        if (flag == ValidationCodeType.ValidationMode.Phone.getStatus()) {
            mToolBar.setTitle(getString(R.string.personal_modify_phone1));
        } else if (flag == ValidationCodeType.ValidationMode.LoginPwd.getStatus()) {
            mToolBar.setTitle(getString(R.string.personal_forget_login_password));
        } else if (flag == ValidationCodeType.ValidationMode.PayPwd.getStatus()) {
            mToolBar.setTitle(getString(R.string.personal_forget_pay_password));
        } else if (flag == ValidationCodeType.ValidationMode.PayPwdInit.getStatus()) {
            mToolBar.setTitle(getString(R.string.personal_set_pay_password));
        } else if (flag == ValidationCodeType.ValidationMode.LoginPwdInit.getStatus()) {
            mToolBar.setTitle(getString(R.string.personal_set_login_password));
        }
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);

        // The submit and send-code handlers both call this presenter, so init must have run before
        // either fires.
        mSecurityCodePresenter = new SecurityCodePresenter();
        mSecurityCodePresenter.attach(this, new DataInteractor());
    }

    @Override
    public void initView() {
        if (null != BaseApplication.getInstance().getCusInfo()) {
            String phone = BaseApplication.getInstance().getCusInfo().getAccount();
            // Keeps the first three and last four characters of the account and masks the middle,
            // e.g. 12345678901 becomes 123****8901.
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
            mPhoneNumber.setText(phone);
        }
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
        // Requests an SMS code for the current mode; the count-down starts only after the request
        // succeeds, so after a failed send the button can be pressed again at once.
        mBtnCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                if (flag == ValidationCodeType.ValidationMode.Phone.getStatus()) {
                    mSecurityCodePresenter.getSmsModidyPhone(new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            if (mBtnCountDown != null) mBtnCountDown.startCountDown();
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            if (mToolBar != null) showSnackbar(mToolBar, s);
                        }
                    });
                } else if (flag == ValidationCodeType.ValidationMode.PayPwd.getStatus() || flag == ValidationCodeType.ValidationMode.PayPwdInit.getStatus()) {
                    mSecurityCodePresenter.getSmsPayPwd(new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            if (mBtnCountDown != null) mBtnCountDown.startCountDown();
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            if (mToolBar != null) showSnackbar(mToolBar, s);
                        }
                    });
                } else if (flag == ValidationCodeType.ValidationMode.LoginPwd.getStatus() || flag == ValidationCodeType.ValidationMode.LoginPwdInit.getStatus()) {
                    // The login-password modes send the code request by account, while the phone
                    // and pay-password requests pass only the callback.
                    String phone = BaseApplication.getInstance().getCusInfo().getAccount();
                    mSecurityCodePresenter.getAuthCodeForgetLoginPwd(phone, new ICallBack<String, String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            if (mBtnCountDown != null) mBtnCountDown.startCountDown();
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            if (mToolBar != null) showSnackbar(mToolBar, s);
                        }
                    });
                }
            }
        });
    }

    /**
     * View hook for form-check failures: it closes the dialog opened by submit and shows the
     * message as the input's error; other FormEnum values are ignored.
     */
    @Override
    public void formValidation(FormEnum formEnum, String msg) {
        dismissProgressDialog();
        switch (formEnum) {
            case VERIFICATION_CODE:
                mrlInput.setError(msg);
                break;
            default:
        }
    }
}
