/*
 * Contract for the login screen: requesting a login captcha for a user name, and logging in by
 * captcha or by password with a remember-me flag.
 */
package mvp.cooldingsoft.chargepoint.presenter.guest;

import com.module.mvp.model.ICallBack;

import mvp.cooldingsoft.chargepoint.presenter.guest.impl.LoginPresenter;

public interface ILoginPresenter {

    void getCaptchaOfLogin(String userName, ICallBack<String, String> callBack);

    void login(LoginPresenter.LoginMode loginMode, String userName, String captcha, String password, String rememberMe, ICallBack<String, String> callBack);
}
