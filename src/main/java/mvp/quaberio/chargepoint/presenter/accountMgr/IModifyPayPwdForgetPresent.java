/*
 * Declares resetting the payment password from a new password and its confirmation.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr;

import com.module.mvp.model.ICallBack;

public interface IModifyPayPwdForgetPresent {
    void resetPayPwd(String password, String commitPassword, ICallBack<String, String> callBack);
}
