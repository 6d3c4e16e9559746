/*
 * Declares changing the payment password given old, new and confirmation passwords.
 */
package mvp.quaberio.chargepoint.presenter.accountMgr;

import com.module.mvp.model.ICallBack;

public interface IModifyPayPwdPresenter {
    void modifyPayPwd(String oldPassword, String newPassword, String commitPassword, ICallBack<String, String> callBack);
}
