/*
 * Declares the lookup of a charging card's holder details from its card number.
 */
package mvp.cooldingsoft.chargepoint.presenter.card;

import com.quaberio.chargepoint.bean.card.CardHolder;
import com.module.mvp.model.ICallBack;

/**
 * 添加充电卡信息
 *
 */
public interface IAddCardNoPresenter {
    void getCardMobile(String cardNo, final ICallBack<CardHolder, String> callBack);
}
