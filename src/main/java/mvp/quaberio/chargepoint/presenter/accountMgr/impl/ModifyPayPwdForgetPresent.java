/*
 * Validates a new payment password against its confirmation, then RSA-encrypts it, Base64-encodes
 * the ciphertext and asks the DataInteractor to reset the payment password. Validation messages go
 * to the view via formValidation. The request's result goes to the caller's ICallBack on the
 * Android main thread. Nothing is sent while either check fails.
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
import mvp.quaberio.chargepoint.presenter.accountMgr.IModifyPayPwdForgetPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPayPwdForgetView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPayPwdForgetPresent extends BasePresenter<IModifyPayPwdForgetView, DataInteractor> implements IModifyPayPwdForgetPresent {
    @Override
    public void resetPayPwd(String password, String commitPassword, final ICallBack<String, String> callBack) {
        // isSuccess starts true, and each failed check clears it without returning, so both errors
        // can show together. For example, "abc" with "abd" reports only the mismatch, because the
        // password is not empty.
        boolean isSuccess = true;


        if (passwordIsEmpty(password)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.NEW_PASSWORD, BaseApplication.getInstance().getString(R.string.new_password_empty));
        }

        if (twicePasswordNotIsEqual(password, commitPassword)) {
            isSuccess = false;
            //两次输入密码不相同
            getBaseView().formValidation(FormEnum.PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD, BaseApplication.getInstance().getString(R.string.password_not_equal_commit_password));
        }

        if (isSuccess) {
            try {
                // A failure to parse this Base64 public key throws one of the two checked
                // exceptions caught below.
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                // Only the new password is encrypted, since the confirmation serves only for the
                // equality check.
                byte[] encryptOldPasswordByte = RSAUtils.encryptData(password.getBytes(), pubKey);
                // The request is subscribed on the IO scheduler and observed on the main thread,
                // so callBack runs on the UI thread.
                String s = Base64Utils.encode(encryptOldPasswordByte);
                ((DataInteractor) getDataControler()).resetPayPwd(s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The throwable's message, which can be null, becomes the failure
                                // text.
                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {
                                // Success yields the local edit_success string rather than the
                                // server content, which is used only on failure.
                                if ("success".equals(result.getType())) {
                                    callBack.onSuccess(BaseApplication.getInstance().getString(R.string.edit_success));
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                // On either key error the stack trace is printed and callBack receives nothing.
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    //新密码不能为空
    private boolean passwordIsEmpty(String password) {
        return TextUtils.isEmpty(password);
    }

    //两次输入新密码不一致
    private boolean twicePasswordNotIsEqual(String password, String commitPassword) {
        // Returns true when the strings differ. equals is case-sensitive, so "Abc" and "abc" count
        // as a mismatch.
        return !password.equals(commitPassword);
    }
}
