/*
 * Declares changing the login password given old, new and confirmation passwords.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr;

import com.module.mvp.model.ICallBack;

public interface IModifyLoginPwdNewPwdPresent {
    void modifyLoginPwd(String oldPassword, String newPassword, String commitPassword, ICallBack<String, String> callBack);
}
