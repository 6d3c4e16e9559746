/*
 * Contract for logging the current user out, reporting a result or an error text.
 */
package mvp.cooldingsoft.chargepoint.presenter.guest;

import com.module.mvp.model.ICallBack;

public interface ILogoutPresenter {

    void logout(ICallBack<String, String> callBack);
}
