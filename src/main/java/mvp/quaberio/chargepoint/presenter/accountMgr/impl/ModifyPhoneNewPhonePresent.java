/*
 * Sends four phone-number requests: an auth code and a phone-plus-captcha validation through
 * getAuthCodeForgetLoginPwd and loginPwdValidate, and an auth code and a phone-plus-captcha reset
 * through getAuthCodeNewPhone and modifyPhoneResetPhone. Each public method first checks its
 * inputs and reports bad fields to the view through formValidation. It then RSA-encrypts the phone
 * number and any captcha with one embedded public key, Base64-encodes the ciphertext and passes it
 * to the data controller's observable. Work runs on the IO scheduler and results arrive on the
 * Android main thread. A response typed "success" goes to callBack.onSuccess, while any other
 * response or a stream error goes to callBack.onFail. The presenter keeps no state of its own
 * between calls.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;
import com.module.util.ValidateUtils;
import com.module.util.security.Base64Utils;
import com.module.util.security.RSAUtils;

import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.IModifyPhoneNewPhonePresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPhoneNewPhoneView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type parameters bind the view that receives form-validation errors and the DataInteractor
 * whose methods return the request observables.
 */
public class ModifyPhoneNewPhonePresent extends BasePresenter<IModifyPhoneNewPhoneView, DataInteractor> implements IModifyPhoneNewPhonePresent {

    @Override
    public void getAuthCodeForgetLoginPwd(String mobileNo , final ICallBack<String, String> callBack) {

        // TextUtils.isEmpty is tested first, so ValidateUtils.Mobile only ever sees a non-empty
        // number. Both an empty and a malformed number skip the request and flag the MOBILE field
        // with the same message.
        if (!TextUtils.isEmpty(mobileNo) && ValidateUtils.Mobile(mobileNo)) {
            try {
                // The key is parsed afresh on every call, and the same key string is repeated in
                // each of the four request methods.
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                // String.getBytes() uses the platform default charset. The ciphertext is
                // Base64-encoded next so it can be sent as a string parameter.
                byte[] encryptByte = RSAUtils.encryptData(mobileNo.getBytes(), pubKey);
                String encryptedMobileNo = Base64Utils.encode(encryptByte);
                // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread)
                // delivers onNext and onError on the UI thread so callbacks can touch the view.
                getDataControler().getAuthCodeForgetLoginPwd(encryptedMobileNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            // Left empty because the callback is answered only from onNext or
                            // onError.
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                                // Stream errors forward the throwable's message, which can be
                                // null.
                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {

                                // Putting the literal first means a null type falls through to
                                // onFail instead of throwing.
                                if ("success".equals(result.getType())) {

                                    // The two auth-code requests hand getResult() to onSuccess,
                                    // whereas the validate and reset requests hand over
                                    // getContent().
                                    callBack.onSuccess(result.getResult());
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }else {
            // One message covers both the empty and the malformed-number case.
            getBaseView().formValidation(FormEnum.MOBILE, BaseApplication.getInstance().getString(R.string.phone_is_empty));
        }
    }

    @Override
    public void forgetLoginPwdValidate(String mobileNo, String captcha, final ICallBack<String, String> callBack) {

        // Each field is checked on its own before deciding, so the view can flag MOBILE and
        // VERIFICATION_CODE in the same pass. The request runs only if both checks pass.
        boolean isSuccess = true;

        // The || short-circuits, so ValidateUtils.Mobile runs only for a non-empty number.
        if (mobileNoIsEmpty(mobileNo) || !ValidateUtils.Mobile(mobileNo)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.MOBILE, BaseApplication.getInstance().getString(R.string.phone_is_empty));
        }

        // The captcha must be non-empty and pass ValidateUtils.Number. An empty captcha flags the
        // field without Number being called.
        if (captchaIsEmpty(captcha) || !ValidateUtils.Number(captcha)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.VERIFICATION_CODE, BaseApplication.getInstance().getString(R.string.captcha_isEmpty));
        }

        if (isSuccess) {
            try {
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                // The number and the captcha are encrypted separately with the same key, giving
                // two independent Base64 strings.
                byte[] encryptMobileNoByte = RSAUtils.encryptData(mobileNo.getBytes(), pubKey);
                byte[] encryptCaptchaByte = RSAUtils.encryptData(captcha.getBytes(), pubKey);

                String encryptedCaptcha = Base64Utils.encode(encryptCaptchaByte);
                String encryptedMobileNo = Base64Utils.encode(encryptMobileNoByte);

                // Arguments go in the order number then captcha.
                getDataControler().loginPwdValidate(encryptedMobileNo, encryptedCaptcha)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {

                                if ("success".equals(result.getType())) {

                                    // Success here hands on the response's content message, not
                                    // getResult().
                                    callBack.onSuccess(result.getContent());
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getAuthCodeNewPhone(String mobileNo , final ICallBack<String, String> callBack) {


        // Unlike getAuthCodeForgetLoginPwd, only emptiness is checked, so any non-empty number is
        // encrypted and sent whatever its format.
        if (TextUtils.isEmpty(mobileNo)) {
            getBaseView().formValidation(FormEnum.MOBILE, BaseApplication.getInstance().getString(R.string.phone_is_empty));
        }  else {
            try {
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                byte[] encryptByte = RSAUtils.encryptData(mobileNo.getBytes(), pubKey);
                String encryptedMobileNo = Base64Utils.encode(encryptByte);

                getDataControler().getAuthCodeNewPhone(encryptedMobileNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                                callBack.onFail(e.getMessage());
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
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void modifyPhoneResetPhone(String mobileNo, String captcha, final ICallBack<String, String> callBack) {

        boolean isSuccess = true;

        // Only emptiness is checked for both fields here. The ValidateUtils format checks used in
        // forgetLoginPwdValidate are not applied, so, for example, a non-numeric captcha is still
        // sent.
        if (mobileNoIsEmpty(mobileNo)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.MOBILE, BaseApplication.getInstance().getString(R.string.phone_is_empty));
        }

        if (captchaIsEmpty(captcha)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.VERIFICATION_CODE, BaseApplication.getInstance().getString(R.string.captcha_isEmpty));
        }

        if (isSuccess) {
            try {
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                byte[] encryptMobileNoByte = RSAUtils.encryptData(mobileNo.getBytes(), pubKey);
                byte[] encryptCaptchaByte = RSAUtils.encryptData(captcha.getBytes(), pubKey);

                String encryptedCaptcha = Base64Utils.encode(encryptCaptchaByte);
                String encryptedMobileNo = Base64Utils.encode(encryptMobileNoByte);

                // On success the caller receives getContent(), the same as loginPwdValidate's
                // handling.
                getDataControler().modifyPhoneResetPhone(encryptedMobileNo, encryptedCaptcha)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {

                                if ("success".equals(result.getType())) {

                                    callBack.onSuccess(result.getContent());
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True for null or a zero-length string, following TextUtils.isEmpty. A string of spaces
     * counts as non-empty.
     */
    private boolean mobileNoIsEmpty(String mobileNo) {
        return TextUtils.isEmpty(mobileNo);
    }

    private boolean captchaIsEmpty(String captcha) {
        return TextUtils.isEmpty(captcha);
    }
}
