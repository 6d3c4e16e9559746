/*
 * Offers two routes for the pay password: edit it directly, or go through SecurityCodeActivity to
 * reset a forgotten one. The generic layout's two rows are relabelled for this purpose in
 * initView. Result messages reach this screen in two ways. One is a request-code-0 activity result
 * from the direct edit. The other is an EventBus EToastActivity event aimed at this class, posted
 * when a reset succeeds. The bus is registered in init and unregistered in onDestroy.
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
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.ValidationCodeType;
import com.quaberio.chargepoint.event.EToastActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPayPwdActivity extends ChargeAppCompatActivity {

    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.rl_phone_available)
    RelativeLayout mRlPhoneAvailable;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.rl_phone_abandon)
    RelativeLayout mRlPhoneAbandon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EToastActivity event) {
        if (event == null) return;
        if (event.getTargetCls().equals(ModifyPayPwdActivity.class)) {
            String msg = event.getMsg();
            showToast(msg);
        }
    }


    @Override
    public void init() {
        registerEventBus();
        mToolBar.setTitle(getString(R.string.personal_modify_pay_password));
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);
    }

    @Override
    public void initView() {
        // The shared phone-modification layout is reused here, and these labels turn its two rows
        // into the edit and forgot options.
        text1.setText(R.string.personal_modify_pay_password);
        text2.setText(R.string.personal_forget_pay_password);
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
                // Request code 0 is the value that onActivityResult checks to show the success
                // toast.
                goToActivityForResult(ModifyPayPwdNewPwdActivity.class, 0);
            }
        });
        mRlPhoneAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifyPayPwdActivity.this, SecurityCodeActivity.class);
                // The UseType extra tells the next screen that this verification is for the pay
                // password. ModifyPayPwdForgetActivity reads an extra under the same key.
                intent.putExtra("UseType", ValidationCodeType.ValidationMode.PayPwd.getStatus());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with a different request code, or one that is not RESULT_OK, such as after the
        // back button, is ignored silently.
        if (resultCode == RESULT_OK && requestCode == 0) {
            showToast("编辑成功");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in init, so a destroyed screen no longer
        // receives toast events.
        unRegisterEventBus();
        ButterKnife.unbind(this);
    }
}
