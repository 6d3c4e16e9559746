package mvp.cooldingsoft.chargepoint.presenter.card;

import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.module.mvp.model.ICallBack;

/**
 * 充电卡详情
 *
 */
public interface ICardDetailPresenter {
    /**
     * 获取卡详情
     */
    void getCardDetail(Long id, ICallBack<ChargeCard, String> callBack);
}
