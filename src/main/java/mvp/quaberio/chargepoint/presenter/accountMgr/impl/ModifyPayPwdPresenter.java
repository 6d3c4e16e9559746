/*
 * Validates the old, new and confirmation payment passwords, then RSA-encrypts the old and new
 * ones with a shared public key. It Base64-encodes each ciphertext and sends both to the
 * DataInteractor's modifyPayPwd. Each failed check posts its own message to the view through
 * formValidation, and the server result goes to the caller's ICallBack on the main thread. If any
 * check fails, no encryption or request happens.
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
import mvp.quaberio.chargepoint.presenter.accountMgr.IModifyPayPwdPresenter;
import mvp.quaberio.chargepoint.view.accountMgr.IModifyPayPwdView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPayPwdPresenter extends BasePresenter<IModifyPayPwdView, DataInteractor> implements IModifyPayPwdPresenter {
    @Override
    public void modifyPayPwd(String oldPassword, String newPassword, String commitPassword, final ICallBack<String, String> callBack) {
        // The three checks are independent. For example, old "1", new "" and confirm "" raises
        // only NEW_PASSWORD, because the two empty strings are equal.
        boolean isSuccess = true;


        if (oldPasswordIsEmpty(oldPassword)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.OLD_PASSWORD, BaseApplication.getInstance().getString(R.string.old_password_empty));
        }
        if (newPasswordIsEmpty(newPassword)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.NEW_PASSWORD, BaseApplication.getInstance().getString(R.string.new_password_empty));
        }
        // twicePasswordIsEqual is true when the new password and the confirmation differ, so this
        // raises the mismatch error.
        if (twicePasswordIsEqual(newPassword, commitPassword)) {
            isSuccess = false;
            getBaseView().formValidation(FormEnum.PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD, BaseApplication.getInstance().getString(R.string.password_not_equal_commit_password));
        }


        if (isSuccess) {
            try {
                // One key instance encrypts both passwords, and loading it can throw the checked
                // exceptions handled below.
                RSAPublicKey pubKey = (RSAPublicKey) RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB");
                byte[] encryptOldPasswordByte = RSAUtils.encryptData(oldPassword.getBytes(), pubKey);
                byte[] encryptNewPasswordByte = RSAUtils.encryptData(newPassword.getBytes(), pubKey);
                // o holds the old password's Base64 ciphertext and n the new one, and they are
                // passed to modifyPayPwd in that order.
                String o = Base64Utils.encode(encryptOldPasswordByte);
                String n = Base64Utils.encode(encryptNewPasswordByte);
                ((DataInteractor) getDataControler()).modifyPayPwd(o, n)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResult<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors from the request surface as the throwable's message,
                                // which may be null.
                                callBack.onFail(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResult<String> result) {
                                // Only the exact type "success" counts. Otherwise the server's
                                // content string is passed to onFail.
                                if ("success".equals(result.getType())) {
                                    callBack.onSuccess(BaseApplication.getInstance().getString(R.string.edit_success));
                                } else {
                                    callBack.onFail(result.getContent());
                                }
                            }
                        });
            } catch (NoSuchAlgorithmException e) {
                // Key errors end here with a printed trace, and the callback gets no call.
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean oldPasswordIsEmpty(String oldPassword) {
        return TextUtils.isEmpty(oldPassword);
    }

    private boolean newPasswordIsEmpty(String newPassword) {
        // Uses TextUtils.isEmpty, so both null and "" count as empty.
        return TextUtils.isEmpty(newPassword);
    }

    private boolean twicePasswordIsEqual(String newPassword, String commitPassword) {
        // Compares case-sensitively and returns true on any difference.
        return !newPassword.equals(commitPassword);
    }
}
