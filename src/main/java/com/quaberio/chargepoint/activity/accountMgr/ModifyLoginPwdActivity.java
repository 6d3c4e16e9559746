/*
 * Offers two routes to change the login password, reusing the phone-change layout with its two
 * labels replaced. The first row opens ModifyLoginPwdNewPwdActivity for a result with request code
 * 0, and a RESULT_OK with that code shows an edit-success toast. The second row starts
 * SecurityCodeActivity with LoginPwd's status as "UseType" and expects no result. Feedback from
 * that route arrives as an EToastActivity event aimed at this class, shown as a toast while the
 * screen is registered between init and onDestroy.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.event.EToastActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改登陆密码界面
 */
public class ModifyLoginPwdActivity extends ChargeAppCompatActivity {

    /**
     * These fields are package-private because ModifyLoginPwdActivity$$ViewBinder writes them
     * directly.
     */
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_phone_available)
    RelativeLayout mRlPhoneAvailable;
    @Bind(R.id.rl_phone_abandon)
    RelativeLayout mRlPhoneAbandon;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;

    /**
     * Only events whose target is exactly this class are toasted, such as the edit-success message
     * from ModifyLoginPwdForgetActivity; events for other screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EToastActivity event){
        if(event != null && event.getTargetCls().equals(ModifyLoginPwdActivity.class)){
            String msg = event.getMsg();
            showToast(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity_modify_phone is reused here, and initView relabels text1 and text2 for the
        // login password. Views are bound before super.onCreate so the fields are set when the
        // base class runs.
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        registerEventBus();
        mToolBar.setTitle(getString(R.string.personal_modify_login_password));
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
    }

    @Override
    public void initView() {
        text1.setText(R.string.personal_modify_login_password);
        text2.setText(R.string.personal_forget_login_password);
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
        mRlPhoneAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 must match the case in onActivityResult for the success toast to
                // appear.
                goToActivityForResult(ModifyLoginPwdNewPwdActivity.class,0);
            }
        });
        mRlPhoneAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifyLoginPwdActivity.this, SecurityCodeActivity.class);
                intent.putExtra("UseType", ValidationCodeType.ValidationMode.LoginPwd.getStatus());
                // This is a plain startActivity, so no result returns from this route and
                // onActivityResult never sees it.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and request codes other than 0 are ignored without a message.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 0:
                    showToast(getString(R.string.edit_success));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops the subscription made in init; unbind then releases the view fields.
        unRegisterEventBus();
        ButterKnife.unbind(this);
    }
}
