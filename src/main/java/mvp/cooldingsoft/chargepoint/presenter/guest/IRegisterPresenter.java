/*
 * Contract for registration: requesting a captcha for a mobile number and submitting the
 * registration form through a callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.guest;

import com.module.mvp.model.ICallBack;

public interface IRegisterPresenter {

    void getCaptchaOfRegister(String mobileNo, ICallBack<String, String> callBack);

    void register(String mobileNo, String captcha, boolean isActive, String password, String invitationCode, boolean rank, ICallBack<String, String> callBack);

}
