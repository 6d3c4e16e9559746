/*
 * Declares one asynchronous deposit-withdrawal request taking an account, two passwords and a
 * mobile number.
 */
package mvp.cooldingsoft.chargepoint.presenter.balance;

import com.module.mvp.model.ICallBack;

public interface ITakeOutDepositPresenter {
    void extractDepositApply(String bankAccount, String accountPassword, String accountPayPassword, String mobileNo, ICallBack<String, String> callBack);
}
