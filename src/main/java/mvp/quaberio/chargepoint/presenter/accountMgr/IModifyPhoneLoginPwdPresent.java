/*
 * Declares validating an entered password, reporting the outcome through a string callback.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr;

import com.module.mvp.model.ICallBack;

public interface IModifyPhoneLoginPwdPresent {
    void modifyPhoneLoginPwdValidate(String password, ICallBack<String, String> iCallBack);
}
