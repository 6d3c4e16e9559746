/*
 * Fetches one charging card's details by id and reports a ChargeCard or an error message through
 * the callback. The id is forwarded unchecked, including when it is null.
 */
package mvp.cooldingsoft.chargepoint.presenter.card.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.ICardDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.card.ICardDetailView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充电卡详情
 *
 */
public class CardDetailPresenter extends BasePresenter<ICardDetailView, DataInteractor> implements
        ICardDetailPresenter {

    @Override
    public void getCardDetail(Long id, final ICallBack<ChargeCard, String> callBack) {
        // subscribeOn places the fetch on the IO scheduler and observeOn moves the result to the
        // main thread, where the callback can update views.
        getDataControler().getCardDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<ChargeCard>>() {
                    @Override
                    public void onFail(Throwable e) {
                        // Transport errors are reduced to the net_err string, discarding the
                        // Throwable.
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseResult<ChargeCard> result) {
                        // Only type "success" returns the card; any other type sends the content
                        // text to onFail.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }

                });
    }

}
