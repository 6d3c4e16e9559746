/*
 * Drives the screen shown while a charge is running: it reads the live charging data of an order
 * and asks for that charge to be ended. Both methods subscribe to a DataInteractor stream on the
 * IO scheduler, switch to the Android main thread, and map the BaseResult to the ICallBack by its
 * type field, sending a localized network error when the subscriber fails.
 */
package mvp.cooldingsoft.chargepoint.presenter.charge.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.charge.ChargingData;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.charge.IChargeStartPresenter;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeStartView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 超充流程的业务流程
 */

public class ChargeStartPresenter extends BasePresenter<IChargeStartView, DataInteractor>
        implements IChargeStartPresenter {

    @Override
    public void getChargingData(Long chargeOrderId, final ICallBack<ChargingData, String> callBack) {
        // Each call subscribes once and returns no Subscription, so the caller cannot cancel it
        // through this presenter.
        getDataControler().getChargingData(chargeOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<ChargingData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The caller sees only the net_err text here and cannot tell one kind of
                        // failure from another.
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<ChargingData> result) {
                        // Only the exact "success" type delivers the ChargingData. Any other type,
                        // null included, sends the server's content message to onFail.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    @Override
    public void endCharge(Long chargeOrderId, final ICallBack<String, String> callBack) {
        // Ending a charge yields a String payload on success. A non-success reply comes back as
        // its content message, and a failed request comes back as net_err.
        getDataControler().endCharge(chargeOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
