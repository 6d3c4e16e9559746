/*
 * Declares resetting the login password from a new password and its confirmation.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr;

import com.module.mvp.model.ICallBack;

public interface IModifyLoginPwdForgetPresent {
    void resetLoginPwd(String password, String commitPassword, ICallBack<String, String> callBack);
}
