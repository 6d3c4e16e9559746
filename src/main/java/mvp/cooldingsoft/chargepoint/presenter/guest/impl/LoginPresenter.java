/*
 * Drives the login screen by checking the form, sending the captcha request and logging in by one
 * of two modes. Empty fields are reported to the view through formValidation, which stops the flow
 * before any network call. Captcha login sends the code directly. Password login is a two-step
 * chain: getPublicKeyOfLogin fetches a key, and only its success triggers the real login with the
 * password encrypted under that key. Each request reports on the main thread, maps transport
 * errors to the network-error string and sorts server replies by their type.
 */
package mvp.cooldingsoft.chargepoint.presenter.guest.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.bean.pub.PublicKey;
import com.quaberio.chargepoint.utils.RSAEncript;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.ILoginPresenter;
import mvp.cooldingsoft.chargepoint.view.guest.ILoginView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView, DataInteractor> implements ILoginPresenter {

    @Override
    public void getCaptchaOfLogin(String userName, final ICallBack<String, String> callBack) {
        // An empty or null user name is reported against the account field and no request is sent;
        // the callback is not called in that case.
        if (accountIsEmpty(userName)) {
            getBaseView().formValidation(FormEnum.ACCOUNT, "手机号不能为空");
            return;
        }
        // The user name is encrypted with encriptRSA before sending; no server-supplied key is
        // used here, unlike password login.
        getDataControler().getCaptchaOfLogin(RSAEncript.encriptRSA(userName))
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
                        if ("success".equals(result.getType())) {
                            // On success the callback gets a fixed confirmation message, not the
                            // server's payload.
                            callBack.onSuccess("获取验证码成功");
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * Fetches the key that password login encrypts with. On success the callback gets the
     * PublicKey payload; otherwise it gets the server's content or the network-error string.
     */
    public void getPublicKeyOfLogin(final ICallBack<PublicKey, String> callBack) {
        getDataControler().getPublicKeyOfLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PublicKey>>() {

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PublicKey> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    @Override
    public void login(LoginMode loginMode, final String userName, String captcha, final String password, final String rememberMe, final ICallBack<String, String> callBack) {
        // A null loginMode throws here, because switching on an enum dereferences it.
        switch (loginMode) {
            case CAPTCHA:
                // Checks run in field order, so with both account and captcha empty only the
                // account message appears.
                if (accountIsEmpty(userName)) {
                    getBaseView().formValidation(FormEnum.ACCOUNT, "手机号不能为空");
                } else if (captchaIsEmpty(captcha)) {
                    getBaseView().formValidation(FormEnum.CAPTCHA, "验证码不能为空");
                } else {
                    // In this mode the password argument is null, and the captcha goes out with
                    // the user name as entered, unencrypted.
                    getDataControler().login(userName, captcha, null, rememberMe)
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
                                    // On success the server's string result goes to the callback;
                                    // any other type passes its content text.
                                    if ("success".equals(result.getType())) {
                                        callBack.onSuccess(result.getResult());
                                    } else {
                                        callBack.onFail(result.getContent());
                                    }
                                }
                            });
                }
                break;
            case PASSWORD:
                // The same field-order rule applies: an empty account is reported before an empty
                // password.
                if (accountIsEmpty(userName)) {
                    getBaseView().formValidation(FormEnum.ACCOUNT, "手机号不能为空");
                } else if (passwordIsEmpty(password)) {
                    getBaseView().formValidation(FormEnum.PASSWORD, "密码不能为空");
                } else {
                    // the password is encrypted with a public key fetched just before each login
                    getPublicKeyOfLogin(new ICallBack<PublicKey, String>() {
                        @Override
                        public void onSuccess(PublicKey publicKey) {
                            // Runs only inside the key request's success callback, so the password
                            // is never sent before a key is known. It is encrypted with
                            // encriptRSADynamic using that key, and the captcha argument is null.
                            getDataControler().login(userName, null, RSAEncript.encriptRSADynamic(password, publicKey.getPublicKey()), rememberMe)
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
                                            if ("success".equals(result.getType())) {
                                                callBack.onSuccess(result.getResult());
                                            } else {
                                                callBack.onFail(result.getContent());
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failed key request is reported as the network-error string,
                            // dropping the server message passed in, and no login is attempted.
                            callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                        }
                    });
                }
                break;
            // With the two current enum values this branch is never reached; if it is reached, it
            // does nothing.
            default:
                break;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, but whitespace-only
     * input such as " " passes; the captcha and password helpers below work the same way.
     */
    private boolean accountIsEmpty(String account) {
        return TextUtils.isEmpty(account);
    }

    private boolean captchaIsEmpty(String captcha) {
        return TextUtils.isEmpty(captcha);
    }

    private boolean passwordIsEmpty(String password) {
        return TextUtils.isEmpty(password);
    }

    /**
     * Selects which credentials login validates and sends: CAPTCHA needs the account and captcha,
     * and PASSWORD needs the account and password.
     */
    public enum LoginMode {
        CAPTCHA, PASSWORD
    }
}
