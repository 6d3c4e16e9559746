/*
 * Backs the charge type step: it looks up the charging gun behind a scanned QR code and creates a
 * charge order for a gun with the chosen type and its money and energy settings. Both requests run
 * on the IO scheduler through the DataInteractor, and results are delivered to the caller's
 * ICallBack on the Android main thread. The gun lookup hands back nothing, while order creation
 * returns its Subscription.
 */
package mvp.cooldingsoft.chargepoint.presenter.charge.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.charge.ChargeOrder;
import com.quaberio.chargepoint.bean.charge.GunInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.charge.IChargeTypePresenter;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeTypeView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 超级充电的业务流程
 */

public class ChargeTypePresenter extends BasePresenter<IChargeTypeView, DataInteractor>
        implements IChargeTypePresenter {
    @Override
    public Subscription chargeOrder(Long gunId, Integer chargeType, Integer chargeMoneySetting, Integer chargeEnergySetting, final ICallBack<ChargeOrder, String> callBack) {
        // The four order arguments go to the model unchanged. The nullable Integer settings are
        // not checked or defaulted here.
        Subscription subscription = getDataControler()
                .chargeOrder(gunId,
                        chargeType,
                        chargeMoneySetting,
                        chargeEnergySetting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<ChargeOrder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<ChargeOrder> result) {
                        // A "success" type hands the created ChargeOrder to onSuccess. Any other
                        // type, null included, hands the server's content message to onFail.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
        // Returning the Subscription lets the caller unsubscribe, for example when its screen
        // closes, so the callback is not invoked after that point.
        return subscription;
    }

    @Override
    public void getPilGunInfo(String qrCode, final ICallBack<GunInfo, String> callBack) {
        // The qrCode string is forwarded as is. A subscriber failure yields net_err rather than
        // the Throwable, and a non-success reply yields the server's content text.
        getDataControler().getPilGunInfo(qrCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<GunInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<GunInfo> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
