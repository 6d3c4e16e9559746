/*
 * Screen that takes a phone number and a verification code and, depending on the "UseType" extra,
 * either changes the account's phone number or checks the user before a login password reset. init
 * reads the mode into flag and attaches both presenters to one DataInteractor. setListener wires
 * the count-down button to request a code, and the submit menu item sends the number and code. A
 * successful phone change chains into a logout and, after a short delay, clears stored cookies,
 * posts events and opens the login screen. Each request shows a progress dialog that its
 * callbacks, or formValidation, dismiss.
 */
package com.quaberio.chargepoint.activity.accountMgr;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.cookie.PersistentCookieStore;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.SetNewPhoneType;
import com.quaberio.chargepoint.event.ELogout;
import com.quaberio.chargepoint.event.EToastActivity;
import com.quaberio.chargepoint.utils.ACache;
import com.module.mvp.model.ICallBack;
import com.widget.lib.button.CountDownButton;
import com.widget.lib.materialedittext.MaterialEditText;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.impl.ModifyPhoneNewPhonePresent;
import mvp.cooldingsoft.chargepoint.presenter.guest.impl.LogoutPresenter;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPhoneNewPhoneView;
import mvp.cooldingsoft.chargepoint.view.guest.ILogoutView;
import mvp.cooldingsoft.chargepoint.view.pub.IPubView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPhoneNewPhoneActivity extends ChargeAppCompatActivity implements IModifyPhoneNewPhoneView, IPubView,
    ILogoutView {

  /**
   * Package-private so the view binder in the same package can assign these fields directly.
   */
  @Bind(R.id.tool_bar) Toolbar mToolBar;
  @Bind(R.id.rl_editText_phone) MaterialEditText mRlEditTextPhone;
  @Bind(R.id.rl_editText_security) MaterialEditText mRlEditTextSecurity;
  @Bind(R.id.btn_count_down) CountDownButton mBtnCountDown;

  private ModifyPhoneNewPhonePresent modifyPhoneNewPhonePresent;
  /**
   * Mode of this screen, compared against SetNewPhoneMode statuses; init replaces it with the
   * "UseType" extra, which also defaults to 1.
   */
  private int flag = 1;
  private LogoutPresenter mLogoutPresenter;

  /**
   * Closes this screen when a guest's password reset, opened from here, is done.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshList(EToastActivity event) {
    if (event != null && event.getTargetCls().equals(ModifyPhoneNewPhoneActivity.class)) {
      finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Layout and bindings come before super.onCreate, so anything the base class's onCreate does
    // with the bound views finds the fields already set.
    setContentView(R.layout.activity_modify_phone_new_phone);
    ButterKnife.bind(this);
    super.onCreate(savedInstanceState);
  }

  /**
   * public boolean onCreateOptionsMenu(Menu menu)   创建相关资源
   *
   * @param menu 菜单对象
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true shows the inflated submit item, whose clicks arrive in onOptionsItemSelected.
    getMenuInflater().inflate(R.menu.menu_submit, menu);
    return true;
  }

  /**
   * public boolean onOptionsItemSelected(MenuItem item)   菜单项Item被选择事件
   *
   * @param item 菜单项对象
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_submit:
        // Shown before the mode check; the callbacks of every branch, and formValidation, dismiss
        // it.
        showProgressDialog();
        // Both phone modes send the same request; they differ only in which activity class the
        // delayed logout step posts.
        if (flag == SetNewPhoneType.SetNewPhoneMode.Phone.getStatus() || flag == SetNewPhoneType.SetNewPhoneMode.PhoneForget
            .getStatus()) {
          /********** 修改手机号 **********/
          modifyPhoneNewPhonePresent.modifyPhoneResetPhone(mRlEditTextPhone.getText().toString().trim(),
              mRlEditTextSecurity.getText().toString().trim(), new ICallBack<String, String>() {
            @Override public void onSuccess(String result) {
              dismissProgressDialog();
              showSnackbar(mToolBar, result);
              /********** 用户退出 **********/
              mLogoutPresenter.logout(new ICallBack<String, String>() {
                @Override public void onSuccess(String result) {
                  dismissProgressDialog();
                  /* 软件提示 */
                  showToast("更换成功，请重新登录！");
                  // Runs 1000 ms after the toast is shown, then tears down the session state and
                  // leaves this screen.
                  new Handler().postDelayed(new Runnable() {
                    public void run() {
                      PersistentCookieStore persistentCookieStore = new PersistentCookieStore(ModifyPhoneNewPhoneActivity.this);
                      // Removes every cookie held by the persistent store, so the old session's
                      // cookies are gone before the login screen opens.
                      persistentCookieStore.removeAll();
                      // The cached customer goes too, as on logout in SettingActivity.
                      ACache.get(ModifyPhoneNewPhoneActivity.this).remove("cusInfo");
                      postEvent(new ELogout());
                      // Within this branch flag is Phone or PhoneForget: Phone posts
                      // SecurityCodeActivity, while PhoneForget falls to the else and posts
                      // ModifyPhoneLoginPwdActivity.
                      if (flag == SetNewPhoneType.SetNewPhoneMode.Phone.getStatus()) {
                        postEvent(new EToastActivity(SecurityCodeActivity.class, ""));
                      } else {
                        postEvent(new EToastActivity(ModifyPhoneLoginPwdActivity.class, ""));
                      }
                      goToActivity(LoginActivity.class);
                      finish();
                    }
                  }, 1000);
                }

                @Override public void onFail(String result) {
                  dismissProgressDialog();
                  showSnackbar(mToolBar, result);
                }
              });
            }

            @Override public void onFail(String result) {
              dismissProgressDialog();
              showSnackbar(mToolBar, result);
            }
          });
        } else if (flag == SetNewPhoneType.SetNewPhoneMode.LoginPwd.getStatus()) {
          /********** 修改登录密码 **********/
          modifyPhoneNewPhonePresent.forgetLoginPwdValidate(mRlEditTextPhone.getText().toString().trim(),
              mRlEditTextSecurity.getText().toString().trim(), new ICallBack<String, String>() {
            // Validation passed, so the user moves on to ModifyLoginPwdForgetActivity; unlike the
            // phone path, this screen is not finished here.
            @Override public void onSuccess(String result) {
              dismissProgressDialog();
              showSnackbar(mToolBar, result);
              goToActivity(ModifyLoginPwdForgetActivity.class);
            }

            @Override public void onFail(String result) {
              dismissProgressDialog();
              showSnackbar(mToolBar, result);
            }
          });
        }
        break;
      default:
        break;
    }
    // true is returned for every item, including ones not handled by the switch.
    return true;
  }

  @Override protected void onDestroy() {
    unRegisterEventBus();
    super.onDestroy();
    // Unbinding nulls the bound view fields through the binder's unbind.
    ButterKnife.unbind(this);
  }

  @Override public void init() {
    registerEventBus();
    // A missing extra yields 1. A value that matches no mode leaves the toolbar title unset, and
    // both the submit and count-down handlers then send no request.
    flag = getIntent().getIntExtra("UseType", 1);
    if (flag == SetNewPhoneType.SetNewPhoneMode.Phone.getStatus() || flag == SetNewPhoneType.SetNewPhoneMode.PhoneForget.getStatus()) {
      mToolBar.setTitle(getString(R.string.personal_modify_phone1));
    } else if (flag == SetNewPhoneType.SetNewPhoneMode.LoginPwd.getStatus()) {
      mToolBar.setTitle(getString(R.string.personal_forget_login_password));
    }
    mToolBar.setNavigationIcon(R.mipmap.ic_back);
    setSupportActionBar(mToolBar);
    modifyPhoneNewPhonePresent = new ModifyPhoneNewPhonePresent();
    // One DataInteractor instance is shared by both presenters.
    DataInteractor dataInteractor = new DataInteractor();
    /********** 修改手机号 && 修改登录密码 **********/
    modifyPhoneNewPhonePresent.attach(this, dataInteractor);
    /********** 用户退出 **********/
    mLogoutPresenter = new LogoutPresenter();
    mLogoutPresenter.attach(this, dataInteractor);
  }

  @Override public void initView() {

  }

  @Override public void loadData() {

  }

  @Override public void setListener() {
    mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // Requests a code for the entered number; the button's countdown starts only after the request
    // succeeds, so a failed request shows its error without starting it.
    mBtnCountDown.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showProgressDialog();
        if (flag == SetNewPhoneType.SetNewPhoneMode.Phone.getStatus() || flag == SetNewPhoneType.SetNewPhoneMode.PhoneForget
            .getStatus()) {
          /********** 获取修改手机号验证码 **********/
          modifyPhoneNewPhonePresent.getAuthCodeNewPhone(mRlEditTextPhone.getText().toString().trim(),
              new ICallBack<String, String>() {
                @Override public void onSuccess(String result) {
                  dismissProgressDialog();
                  mBtnCountDown.startCountDown();
                }

                @Override public void onFail(String result) {
                  dismissProgressDialog();
                  showSnackbar(mToolBar, result);
                }
              });
        } else if (flag == SetNewPhoneType.SetNewPhoneMode.LoginPwd.getStatus()) {
          /********** 获取忘记登录密码验证码 **********/
          modifyPhoneNewPhonePresent.getAuthCodeForgetLoginPwd(mRlEditTextPhone.getText().toString().trim(),
              new ICallBack<String, String>() {
                @Override public void onSuccess(String result) {
                  dismissProgressDialog();
                  mBtnCountDown.startCountDown();
                }

                @Override public void onFail(String result) {
                  dismissProgressDialog();
                  showSnackbar(mToolBar, result);
                }
              });
        }
      }
    });
  }

  /**
   * Dismisses the progress dialog opened by submit or the count-down click, then puts the message
   * on the matching field: MOBILE marks the phone field, VERIFICATION_CODE the code field, and any
   * other value is ignored.
   */
  @Override public void formValidation(FormEnum formEnum, String msg) {
    dismissProgressDialog();
    switch (formEnum) {
      case MOBILE:
        mRlEditTextPhone.setError(msg);
        break;
      case VERIFICATION_CODE:
        mRlEditTextSecurity.setError(msg);
        break;
      default:
        break;
    }
  }



}
