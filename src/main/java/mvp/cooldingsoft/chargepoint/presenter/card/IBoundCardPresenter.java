/*
 * Declares card binding: requesting a captcha for a mobile number and adding a card with a
 * captcha.
 */
package mvp.cooldingsoft.chargepoint.presenter.card;

import com.module.mvp.model.ICallBack;

/**
 * 绑定充电卡
 *
 */
public interface IBoundCardPresenter {

    void getBoundCardCaptcha(String mobileNo, final ICallBack<String, String> callBack);


    void addCard(String cardNo, String captcha, final ICallBack<String, String> callBack);
}
