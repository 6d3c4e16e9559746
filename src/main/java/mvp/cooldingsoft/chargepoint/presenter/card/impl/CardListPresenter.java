/*
 * Loads one page of charging cards. The page number and size go straight to DataInteractor. The
 * reply's inner Result, which the callback type names, is handed to onSuccess on the main thread.
 */
package mvp.cooldingsoft.chargepoint.presenter.card.impl;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.ICardListPresenter;
import mvp.cooldingsoft.chargepoint.view.card.ICardListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充电卡列表
 *
 */
public class CardListPresenter extends BasePresenter<ICardListView, DataInteractor> implements
        ICardListPresenter {

    @Override
    public void findCardList(Integer pageNum, Integer pageSize,
                             final ICallBack<BaseContentList<ChargeCard>.Result<ChargeCard>, String> callBack) {
        // Neither pageNum nor pageSize is validated or defaulted here; callers choose the paging
        // values, and nulls are forwarded as they are.
        getDataControler().findCardList(pageNum, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<ChargeCard>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseContentList<ChargeCard> result) {
                        // The callback receives result.getResult(), the paged Result part of
                        // BaseContentList, not the whole envelope. A type other than "success"
                        // sends the content message to onFail, and transport errors send net_err.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }

                });
    }

}
