/*
 * Asks for the login password before the phone number can be changed without the old phone.
 * Submitting shows a progress dialog and hands the trimmed text to ModifyPhoneLoginPwdPresent. On
 * success, ModifyPhoneNewPhoneActivity opens with UseType set to the PhoneForget mode; on failure,
 * the message appears in a snackbar. Field problems come back through formValidation, and an
 * EventBus event targeted at this class closes the screen.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.SetNewPhoneType;
import com.quaberio.chargepoint.event.EToastActivity;
import com.module.mvp.model.ICallBack;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.impl.ModifyPhoneLoginPwdPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPhoneLoginPwdView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPhoneLoginPwdActivity extends ChargeAppCompatActivity implements IModifyPhoneLoginPwdView {
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rl_editText)
    EditText mRlEditText;

    private ModifyPhoneLoginPwdPresent modifyPhoneLoginPwdPresent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EToastActivity eToastActivity) {

        if (eToastActivity != null && eToastActivity.getTargetCls().equals(ModifyPhoneLoginPwdActivity.class)) {

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone_login_pwd);
        // Binding comes before super.onCreate, so the toolbar and text field are already bound for
        // whatever the base onCreate does.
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

                // The dialog is dismissed by both callbacks and by formValidation, whichever one
                // the presenter uses.
                showProgressDialog();

                //验证密码
                modifyPhoneLoginPwdPresent.modifyPhoneLoginPwdValidate(mRlEditText.getText().toString().trim(), new ICallBack<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();

                        Bundle bundle = new Bundle();

                        // The PhoneForget status is stored under UseType in the bundle handed over
                        // by setBundle before navigating. This screen is not finished here.
                        bundle.putInt("UseType", SetNewPhoneType.SetNewPhoneMode.PhoneForget.getStatus());

                        setBundle(bundle);

                        goToActivity(ModifyPhoneNewPhoneActivity.class);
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
        return true;
    }

    @Override
    public void init() {

        registerEventBus();

        mToolBar.setTitle(getString(R.string.personal_modify_phone1));
        mToolBar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolBar);

        modifyPhoneLoginPwdPresent = new ModifyPhoneLoginPwdPresent();
        modifyPhoneLoginPwdPresent.attach(this, new DataInteractor());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);

        unRegisterEventBus();
    }

    @Override
    public void formValidation(FormEnum formEnum, String s) {

        // Only the PASSWORD category has a visible effect, shown as an error on the text field;
        // other categories only close the progress dialog.
        dismissProgressDialog();

        switch (formEnum) {
            case PASSWORD:
                //密码有误
                mRlEditText.setError(s);
                break;

            default:
                break;
        }

    }
}
