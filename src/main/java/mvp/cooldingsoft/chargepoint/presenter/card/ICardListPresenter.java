package mvp.cooldingsoft.chargepoint.presenter.card;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.module.mvp.model.ICallBack;

/**
 * 充电卡列表
 *
 */
public interface ICardListPresenter {
    /**
     * 获取充电卡列表
     */
    void findCardList(Integer pageNum, Integer pageSize, final ICallBack<BaseContentList<ChargeCard>.Result<ChargeCard>, String> callBack);
}
