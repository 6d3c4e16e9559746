package mvp.quaberio.chargepoint.presenter.accountMgr.impl;

import android.text.TextUtils;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.bean.pub.FormEnum;
import com.quaberio.chargepoint.utils.RSAEncript;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;
import com.module.util.ValidateUtils;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.quaberio.chargepoint.presenter.accountMgr.ISecurityCodePresenter;
import mvp.quaberio.chargepoint.view.accountMgr.ISecurityCodeView;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the SMS code to the bound phone and checks it before the phone is changed or the login or
 * pay password is reset. The phone number and the codes are RSA-encrypted with the embedded public
 * key, as in ModifyPhoneNewPhonePresent.
 */
public class SecurityCodePresenter extends BasePresenter<ISecurityCodeView, DataInteractor> implements ISecurityCodePresenter {

    @Override
    public void getSmsModidyPhone(ICallBack<String, String> callBack) {
        // No body: the server sends the code to the phone of the logged-in user.
        send(getDataControler().getAuthCodeModifyPhone(), false, callBack);
    }

    @Override
    public void getSmsPayPwd(ICallBack<String, String> callBack) {
        send(getDataControler().getSmsPayPwd(), false, callBack);
    }

    @Override
    public void payPwdValidate(String authCode, ICallBack<String, String> callBack) {
        if (captchaIsEmpty(authCode)) {
            getBaseView().formValidation(FormEnum.VERIFICATION_CODE, BaseApplication.getInstance().getString(R.string.captcha_isEmpty));
        } else {
            send(getDataControler().payPwdValidate(RSAEncript.encriptRSA(authCode)), true, callBack);
        }
    }

    @Override
    public void getAuthCodeForgetLoginPwd(String phone, ICallBack<String, String> callBack) {
        send(getDataControler().getAuthCodeForgetLoginPwd(RSAEncript.encriptRSA(phone)), false, callBack);
    }

    /**
     * phone is the account of the logged-in user, newPhone carries the code.
     */
    @Override
    public void forgetLoginPwdValidate(String phone, String newPhone, ICallBack<String, String> callBack) {
        if (captchaIsEmpty(newPhone) || !ValidateUtils.Number(newPhone)) {
            getBaseView().formValidation(FormEnum.VERIFICATION_CODE, BaseApplication.getInstance().getString(R.string.captcha_isEmpty));
        } else {
            send(getDataControler().loginPwdValidate(RSAEncript.encriptRSA(phone), RSAEncript.encriptRSA(newPhone)), true, callBack);
        }
    }

    @Override
    public void phoneValidate(String authCode, ICallBack<String, String> callBack) {
        if (captchaIsEmpty(authCode)) {
            getBaseView().formValidation(FormEnum.VERIFICATION_CODE, BaseApplication.getInstance().getString(R.string.captcha_isEmpty));
        } else {
            // type 1: checked by the code sent to the old phone, so no login password
            send(getDataControler().phoneValidate(RSAEncript.encriptRSA(authCode), "", 1), true, callBack);
        }
    }

    /**
     * Sends the request; on success the callback gets the server's message for a check
     * (withContent) and the result for a code request.
     */
    private void send(Observable<BaseResult<String>> request, final boolean withContent, final ICallBack<String, String> callBack) {
        request.subscribeOn(Schedulers.io())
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
                            callBack.onSuccess(withContent ? result.getContent() : result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    private boolean captchaIsEmpty(String captcha) {
        return TextUtils.isEmpty(captcha);
    }
}
