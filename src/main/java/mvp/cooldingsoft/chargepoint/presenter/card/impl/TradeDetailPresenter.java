/*
 * Fetches paged trade records either for the account or for a single charging card. Both methods
 * forward paging, trade type and a start and end date pair to DataInteractor unchanged. Each runs
 * the request on the IO scheduler and hands the paged Result or an error string to the callback on
 * the main thread. They differ only in the DataInteractor call and the card id argument.
 */
package mvp.cooldingsoft.chargepoint.presenter.card.impl;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.my.TradeDetail;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.ITradeDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.card.ITradeDetailView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 交易记录
 *
 */
public class TradeDetailPresenter extends BasePresenter<ITradeDetailView, DataInteractor> implements
        ITradeDetailPresenter {

    /**
     * Account variant: no card id is sent. The dates are plain strings that are not parsed or
     * checked here, so their format must match what DataInteractor expects.
     */
    @Override
    public void getAccountConsumeTradeDetailList(Integer pageNum, Integer pageSize,
                                                 Integer tradeType, String queryDateStart,
                                                 String queryDateEnd,
                                                 final ICallBack<BaseContentList<TradeDetail>.Result<TradeDetail>, String> callBack) {
        getDataControler().getAccountConsumeTradeDetailList(pageNum, pageSize, tradeType,
                queryDateStart, queryDateEnd)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<TradeDetail>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseContentList<TradeDetail> result) {
                        // A reply typed "success" yields its paged Result; other types send the
                        // server's content message to onFail, while transport errors become the
                        // net_err string.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * Card variant: chargeCardId comes right after the paging values in DataInteractor's argument
     * order. Swapping it with tradeType would not compile, because one is a Long and the other an
     * Integer.
     */
    @Override
    public void getCardTradeDetailList(Integer pageNum, Integer pageSize, Long chargeCardId,
                                       Integer tradeType, String queryDateStart,
                                       String queryDateEnd,
                                       final ICallBack<BaseContentList<TradeDetail>.Result<TradeDetail>, String> callBack) {

        // As in the account variant, no argument is validated; a null chargeCardId is forwarded as
        // is.
        getDataControler().getCardTradeDetailList(pageNum, pageSize, chargeCardId, tradeType,
                queryDateStart, queryDateEnd)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<TradeDetail>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseContentList<TradeDetail> result) {
                        // Same outcome mapping as the account query: an exact "success" type goes
                        // to onSuccess, and otherwise the content text goes to onFail.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }



}
