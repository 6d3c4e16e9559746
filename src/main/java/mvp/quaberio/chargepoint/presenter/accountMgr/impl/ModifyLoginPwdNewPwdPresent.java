/*
 * Checks the old, new and confirmation login passwords, then RSA-encrypts the old and new
 * passwords with one public key. It Base64-encodes each ciphertext and sends both to the
 * DataInteractor's modifyLoginPwd. Field errors are pushed to the view through formValidation, and
 * the server's answer reaches the caller's ICallBack on the main thread. The confirmation is only
 * compared and is never sent.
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
import mvp.quaberio.chargepoint.presenter.accountMgr.IModifyLoginPwdNewPwdPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyLoginPwdNewPwdView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyLoginPwdNewPwdPresent extends BasePresenter<IModifyLoginPwdNewPwdView, DataInteractor> implements IModifyLoginPwdNewPwdPresent {
    @Override
    public void modifyLoginPwd(String oldPassword, String newPassword, String commitPassword, final ICallBack<String, String> callBack) {

        // All three checks run without stopping at the first failure. For example, old "", new "a"
        // and confirm "b" flags OLD_PASSWORD and the mismatch, and no request is sent.
        boolean isSuccess = true;
        if (oldPasswordIsEmpty(oldPassword)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.OLD_PASSWORD, BaseApplication.getInstance().getString(R.string.old_password_empty));
        }
        if (newPasswordIsEmpty(newPassword)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.NEW_PASSWORD, BaseApplication.getInstance().getString(R.string.new_password_empty));
        }
        // twicePasswordIsEqual returns true when the passwords differ, which is what triggers this
        // mismatch error.
        if (twicePasswordIsEqual(newPassword, commitPassword)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD, BaseApplication.getInstance().getString(R.string.password_not_equal_commit_password));
        }
        if (isSuccess) {
            try {
                // Both passwords are encrypted with the same key instance, which is parsed once
                // per call.
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                byte[] encryptOldPasswordByte = RSAUtils.encryptData(oldPassword.getBytes(), pubKey);
                byte[] encryptNewPasswordByte = RSAUtils.encryptData(newPassword.getBytes(), pubKey);
                // s carries the old password and s1 the new one, and they are passed to
                // modifyLoginPwd in that order.
                String s = Base64Utils.encode(encryptOldPasswordByte);
                String s1 = Base64Utils.encode(encryptNewPasswordByte);
                ((DataInteractor) getDataControler()).modifyLoginPwd(s, s1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or stream errors hand the throwable's message, possibly
                                // null, to onFail.
                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {
                                // A result counts as success only when its type is exactly
                                // "success". Any other type, or a null type, returns the server
                                // content as the failure text.
                                if ("success".equals(result.getType())) {
                                    callBack.onSuccess(BaseApplication.getInstance().getString(R.string.edit_success));
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                // Key-loading failures are only printed, and the callback is not invoked in that
                // case.
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean oldPasswordIsEmpty(String password) {
        return TextUtils.isEmpty(password);
    }

    private boolean newPasswordIsEmpty(String password) {
        return TextUtils.isEmpty(password);
    }

    //两次输入的密码不相同
    private boolean twicePasswordIsEqual(String password, String commitPassword) {
        // Returns true when the two strings differ, comparing case-sensitively.
        return !password.equals(commitPassword);
    }
}
