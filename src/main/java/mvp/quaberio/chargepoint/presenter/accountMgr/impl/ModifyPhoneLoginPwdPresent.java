/*
 * Checks that a password was entered, RSA-encrypts it, Base64-encodes the ciphertext and submits
 * it through the DataInteractor's phoneValidate. An empty entry is reported to the view through
 * formValidation on the PASSWORD field and stops the call. The server's answer is handed to the
 * caller's ICallBack on the Android main thread.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;
import com.module.util.security.Base64Utils;
import com.module.util.security.RSAUtils;

import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.IModifyPhoneLoginPwdPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPhoneLoginPwdView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPhoneLoginPwdPresent extends BasePresenter<IModifyPhoneLoginPwdView, DataInteractor> implements IModifyPhoneLoginPwdPresent {
    @Override
    public void modifyPhoneLoginPwdValidate(String password, final ICallBack<String, String> callBack) {
        // With a single check, isSuccess is false exactly when the password is null or empty.
        boolean isSuccess = true;


        if (passwordIsEmpty(password)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.PASSWORD, BaseApplication.getInstance().getString(R.string.old_password_empty));
        }
        if (isSuccess) {
            try {
                // The public key is parsed on each call, and a malformed key lands in the catch
                // blocks.
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                byte[] encryptOldPasswordByte = RSAUtils.encryptData(password.getBytes(), pubKey);
                // phoneValidate receives an empty first argument, the encrypted password second
                // and the constant 2 third.
                String s = Base64Utils.encode(encryptOldPasswordByte);
                ((DataInteractor) getDataControler()).phoneValidate("", s, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The throwable's message, which may be null, is forwarded to
                                // onFail.
                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {
                                // A type of exactly "success" yields the local edit_success text.
                                // Anything else forwards the server's content to onFail.
                                if ("success".equals(result.getType())) {
                                    callBack.onSuccess(BaseApplication.getInstance().getString(R.string.edit_success));
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                // On key errors only the stack trace is printed, so callBack is left uncalled.
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    //旧密码不能为空
    private boolean passwordIsEmpty(String oldPassword) {
        // Both null and the empty string count as missing.
        return TextUtils.isEmpty(oldPassword);
    }

}
