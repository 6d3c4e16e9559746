/*
 * Validates a new login password and its confirmation, then RSA-encrypts the password,
 * Base64-encodes it and asks the DataInteractor to reset the login password. Field errors go to
 * the view through formValidation. The request's outcome goes to the caller's ICallBack on the
 * Android main thread. No request is made unless both checks pass.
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
import mvp.quaberio.chargepoint.presenter.accountMgr.IModifyLoginPwdForgetPresent;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyLoginPwdForgetView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyLoginPwdForgetPresent extends BasePresenter<IModifyLoginPwdForgetView, DataInteractor> implements IModifyLoginPwdForgetPresent {
    @Override
    public void resetLoginPwd(String password, String commitPassword, final ICallBack<String, String> callBack) {
        // Every check runs even after one fails, so the view can mark several fields at once. For
        // example, password "" with confirmation "abc" reports both the empty error and the
        // mismatch error, and nothing is sent.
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
                // The public key is rebuilt from its Base64 text on every call, and a parse
                // failure lands in the catch blocks below.
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                // getBytes() with no argument encodes with the platform default charset, so the
                // ciphertext of a non-ASCII password depends on that charset.
                byte[] encryptOldPasswordByte = RSAUtils.encryptData(password.getBytes(), pubKey);
                // The ciphertext is Base64-encoded so it can travel as a string. The request runs
                // on the IO scheduler and its callbacks are delivered on the main thread.
                String s = Base64Utils.encode(encryptOldPasswordByte);
                ((DataInteractor) getDataControler()).resetLoginPwd(s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport or stream errors pass the throwable's message, which
                                // may be null, to onFail.
                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {
                                // Putting the literal first sends a null type to the failure
                                // branch instead of throwing. Success reports a local string,
                                // while failure reports the server's content.
                                if ("success".equals(result.getType())) {
                                    callBack.onSuccess(BaseApplication.getInstance().getString(R.string.edit_success));
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                // If the key cannot be loaded, the stack trace is printed and the callback is not
                // called.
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
        // Returns true when the two strings differ, and it runs even for an empty password.
        return !password.equals(commitPassword);
    }
}
