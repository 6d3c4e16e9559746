/*
 * Validates the guest registration form and the request for a registration captcha, then sends the
 * fields, each RSA-encrypted, through the data interactor. Each method checks its inputs in a
 * fixed order and reports only the first failure to the view through formValidation; in that case
 * the callback is never called. Input that passes starts an Rx call on the io scheduler, and its
 * result is handled on the Android main thread. There a "success" type maps to onSuccess and any
 * other type maps to onFail with the server's content.
 */
package mvp.cooldingsoft.chargepoint.presenter.guest.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.utils.RSAEncript;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.IRegisterPresenter;
import mvp.cooldingsoft.chargepoint.view.guest.IRegisterView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter<IRegisterView, DataInteractor> implements IRegisterPresenter {

    /**
     * The checks run in this order: phone number, captcha, then (only when isSettingPwd is true)
     * password, confirmation and their equality, and last the protocol box. For example, an empty
     * captcha together with an unticked protocol reports only the captcha error.
     */
    @Override
    public void register(String mobileNo, String captcha, boolean isSettingPwd, String password, String confirmPassword, boolean isSelectProtocol, final ICallBack<String, String> callBack) {
        //表单验证
        if (accountIsEmpty(mobileNo)) {
            getBaseView().formValidation(FormEnum.ACCOUNT, "手机号不能为空");
        } else if (captchaIsEmpty(captcha)) {
            getBaseView().formValidation(FormEnum.CAPTCHA, "验证码不能为空");
        } else {
            // The password checks sit inside the else branch, so they need explicit returns to
            // stop before the protocol check and the request.
            if (isSettingPwd) {
                if (passwordIsEmpty(password)) {
                    getBaseView().formValidation(FormEnum.PASSWORD, "密码不能为空");
                    return;
                }
                if (confirmPasswordIsEmpty(confirmPassword)) {
                    getBaseView().formValidation(FormEnum.CONFIRM_PASSWORD, "密码不能为空");
                    return;
                }
                // This is reached only after both passwords are known to be non-empty, so
                // passwordNotEqual never receives a null pwd.
                if (passwordNotEqual(password, confirmPassword)) {
                    getBaseView().formValidation(FormEnum.PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD, "两次密码输入不一致");
                    return;
                }
            }
            if (!isSelectProtocol) {
                getBaseView().formValidation(FormEnum.PROTOCOL, "请同意使用协议");
            } else {
                // All three values pass through RSAEncript.encriptRSA before the request, and
                // password is passed even when isSettingPwd is false.
                getDataControler().register(RSAEncript.encriptRSA(mobileNo), RSAEncript.encriptRSA(captcha), RSAEncript.encriptRSA(password))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseResult<String>>() {
                            // Any failure that BaseSubscriber routes here becomes the app's
                            // generic network-error string, and the throwable itself is dropped.
                            @Override
                            public void onFail(Throwable e) {
                                callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                            }

                            // Nothing happens on completion because onNext has already answered
                            // the callback.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(BaseResult<String> result) {
                                // The server's type field decides the outcome. Calling equals on
                                // the literal keeps a null type on the failure branch instead of
                                // throwing.
                                if ("success".equals(result.getType())) {
                                    callBack.onSuccess("注册成功");
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Only a non-empty phone number is required. On success the callback gets the fixed success
     * text, not the server's result string.
     */
    @Override
    public void getCaptchaOfRegister(String mobileNo, final ICallBack<String, String> callBack) {
        if (accountIsEmpty(mobileNo)) {
            getBaseView().formValidation(FormEnum.ACCOUNT, "手机号不能为空");
        } else {
            getDataControler().getCaptchaOfRegister(RSAEncript.encriptRSA(mobileNo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResult<String>>() {
                        @Override
                        public void onFail(Throwable e) {
                            callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseResult<String> result) {
                            // As in register, any type other than "success" hands the server's
                            // content to onFail.
                            if ("success".equals(result.getType())) {
                                callBack.onSuccess("获取验证码成功");
                            } else {
                                callBack.onFail(result.getContent());
                            }
                        }
                    });
        }
    }

    /**
     * 判断手机号是否为空
     *
     * @param account
     * @return
     */
    private boolean accountIsEmpty(String account) {
        return TextUtils.isEmpty(account);
    }

    /**
     * 判断验证码是否为空
     *
     * @param captcha
     * @return
     */
    private boolean captchaIsEmpty(String captcha) {
        return TextUtils.isEmpty(captcha);
    }

    /**
     * 判断密码是否为空
     *
     * @param pwd
     * @return
     */
    private boolean passwordIsEmpty(String pwd) {
        return TextUtils.isEmpty(pwd);
    }

    /**
     * 判断二次输入的密码是否为空
     *
     * @param pwd
     * @return
     */
    private boolean confirmPasswordIsEmpty(String pwd) {
        return TextUtils.isEmpty(pwd);
    }

    /**
     * 判断两次输入的密码是否不一致
     *
     * @param pwd
     * @param confirmPwd
     * @return
     */
    private boolean passwordNotEqual(String pwd, String confirmPwd) {
        // Callers must pass a non-null pwd. A null confirmPwd simply counts as not equal.
        return !pwd.equals(confirmPwd);
    }

}
