/*
 * Shows the account-security menu: the account name from the cached CusInfo and three rows that
 * open the phone, login-password and pay-password screens. The base class's hooks are filled in as
 * follows: init registers for EventBus and installs the toolbar, loadData fills the account text,
 * and setListener wires the rows. For each password row a CusInfo flag picks the path: 1 opens the
 * modify screen, and any other value opens SecurityCodeActivity with an init mode in "UseType".
 * Toast events aimed at the two modify screens are echoed here as a snackbar until onDestroy
 * unregisters.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.event.EToastActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户安全界面
 */
public class AccountSecurityActivity extends ChargeAppCompatActivity {

    /**
     * Fields are package-private rather than private because AccountSecurityActivity$$ViewBinder
     * assigns them directly.
     */
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_modify_phone)
    RelativeLayout mRlModifyPhone;
    @Bind(R.id.rl_modify_login_password)
    RelativeLayout mRlModifyLoginPassword;
    @Bind(R.id.rl_modify_pay_password)
    RelativeLayout mRlModifyPayPassword;
    @Bind(R.id.rl_phone_value)
    TextView rlPhoneValue;

    /**
     * Runs on the main thread for every EToastActivity while registered, but only events targeting
     * ModifyPayPwdActivity or ModifyLoginPwdActivity are shown. For example, the edit-success
     * event that ModifyLoginPwdForgetActivity posts for ModifyLoginPwdActivity also appears here
     * as a snackbar on the toolbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EToastActivity event) {
        if (event != null && (event.getTargetCls().equals(ModifyPayPwdActivity.class) || event.getTargetCls().equals(ModifyLoginPwdActivity.class))) {
            String msg = event.getMsg();
            showSnackbar(mToolBar, msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // already set when the base class's onCreate runs.
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // This registration is matched by unRegisterEventBus in onDestroy.
        registerEventBus();
        mToolBar.setTitle("账户安全");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // Without a cached CusInfo, the phone text keeps whatever the layout shows.
        if(BaseApplication.getInstance().getCusInfo() != null){
            rlPhoneValue.setText(BaseApplication.getInstance().getCusInfo().getAccount());
        }
    }

    @Override
    public void setListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //修改手机号码的界面
        mRlModifyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ModifyPhoneActivity.class);
            }
        });
        //修改登录密码的界面
        mRlModifyLoginPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of 1 opens ModifyLoginPwdActivity; any other value goes through
                // SecurityCodeActivity in LoginPwdInit mode. The cached CusInfo is read at each tap,
                // so the 1 that ModifyLoginPwdForgetActivity caches after a reset in that mode counts.
                // Without a cached CusInfo, ModifyLoginPwdActivity needs login, so LoginActivity opens.
                if(BaseApplication.getInstance().getCusInfo() == null || BaseApplication.getInstance().getCusInfo().getIsLoginPwd() == 1){
                    goToActivity(ModifyLoginPwdActivity.class);
                }else{
                    Intent intent = new Intent(AccountSecurityActivity.this, SecurityCodeActivity.class);
                    intent.putExtra("UseType", ValidationCodeType.ValidationMode.LoginPwdInit.getStatus());
                    goToActivity(intent);
                }
            }
        });
        //修改支付密码的界面
        mRlModifyPayPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same choice for the pay password, using getIsPayPwd() and
                // PayPwdInit's status.
                if(BaseApplication.getInstance().getCusInfo() == null || BaseApplication.getInstance().getCusInfo().getIsPayPwd() == 1) {
                    goToActivity(ModifyPayPwdActivity.class);
                }else{
                    Intent intent = new Intent(AccountSecurityActivity.this, SecurityCodeActivity.class);
                    intent.putExtra("UseType", ValidationCodeType.ValidationMode.PayPwdInit.getStatus());
                    goToActivity(intent);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refreshList calls, and unbind then nulls the view fields through the
        // ViewBinder.
        unRegisterEventBus();
        ButterKnife.unbind(this);
    }
}
