package mvp.cooldingsoft.chargepoint.presenter.card;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.my.TradeDetail;
import com.module.mvp.model.ICallBack;

/**
 * 交易记录
 *
 */
public interface ITradeDetailPresenter {
    /**
     * 账户交易详情
     */
    void getAccountConsumeTradeDetailList(final Integer pagenum, final Integer pagesize,
                                          final Integer tradeType, final String queryDateStart,
                                          final String queryDateEnd, final ICallBack<BaseContentList<TradeDetail>.Result<TradeDetail>, String> callBack);

    /**
     * 卡交易详情
     */
    void getCardTradeDetailList(final Integer pagenum, final Integer pagesize, final Long cardId,
                                final Integer tradeType, final String queryDateStart, final String queryDateEnd,
                                final ICallBack<BaseContentList<TradeDetail>.Result<TradeDetail>, String> callBack);
}
