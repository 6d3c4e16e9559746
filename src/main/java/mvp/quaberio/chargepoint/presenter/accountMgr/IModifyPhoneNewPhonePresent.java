/*
 * Declares four presenter calls that request auth codes for a phone number or submit a code with a
 * phone. Each call answers through an ICallBack.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr;

import com.module.mvp.model.ICallBack;

public interface IModifyPhoneNewPhonePresent {
    void getAuthCodeNewPhone(String phone, ICallBack<String, String> callBack);

    void getAuthCodeForgetLoginPwd(String phone, ICallBack<String, String> callBack);

    void forgetLoginPwdValidate(String authCode, String phone, ICallBack<String, String> callBack);

    void modifyPhoneResetPhone(String authCode, String phone, ICallBack<String, String> callBack);
}
