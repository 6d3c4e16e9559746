/*
 * Declares six presenter calls for requesting codes and validating codes or phones. None returns a
 * value, so every outcome arrives through the ICallBack's success or failure strings.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr;

import com.module.mvp.model.ICallBack;

public interface ISecurityCodePresenter {
    void getSmsModidyPhone(ICallBack<String, String> callBack);

    void getSmsPayPwd(ICallBack<String, String> callBack);

    void payPwdValidate(String authCode, ICallBack<String, String> callBack);

    void getAuthCodeForgetLoginPwd(String phone, ICallBack<String, String> callBack);

    void forgetLoginPwdValidate(String phone, String newPhone, ICallBack<String, String> callBack);

    void phoneValidate(String authCode, ICallBack<String, String> callBack);
}
