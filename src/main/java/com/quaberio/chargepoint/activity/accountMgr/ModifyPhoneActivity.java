/*
 * Lets the user choose how to change the bound phone number. If the old phone is still usable,
 * SecurityCodeActivity opens with the phone validation mode; if not, ModifyPhoneLoginPwdActivity
 * opens to verify the login password instead. While it is alive, the screen listens on EventBus
 * and shows toasts addressed to it.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.event.EToastActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPhoneActivity extends ChargeAppCompatActivity {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_phone_available)
    RelativeLayout mRlPhoneAvailable;
    @Bind(R.id.rl_phone_abandon)
    RelativeLayout mRlPhoneAbandon;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EToastActivity eToastActivity) {

        if (eToastActivity != null && eToastActivity.getTargetCls().equals(ModifyPhoneActivity.class)) {

            String msg = eToastActivity.getMsg();

            showToast(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }


    @Override
    public void init() {

        // This registration is paired with unRegisterEventBus in onDestroy.
        registerEventBus();

        mToolBar.setTitle("修改手机号");
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Views are unbound and the bus subscription is removed after the base teardown, so no
        // further events reach this destroyed screen.
        ButterKnife.unbind(this);

        unRegisterEventBus();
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

        //可用
        mRlPhoneAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifyPhoneActivity.this, SecurityCodeActivity.class);
                // UseType carries the status value of the Phone validation mode for
                // SecurityCodeActivity to read.
                intent.putExtra("UseType", ValidationCodeType.ValidationMode.Phone.getStatus());

                startActivity(intent);
            }
        });

        //不可用
        mRlPhoneAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ModifyPhoneLoginPwdActivity.class);
            }
        });
    }
}
