/*
 * Loads the detail of one charge order by asking the DataInteractor for it on the IO scheduler and
 * answering the ICallBack on the Android main thread.
 */
package mvp.cooldingsoft.chargepoint.presenter.charge.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.charge.IChargeOrderDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.charge.IChargeOrderDetailView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 超充流程的业务流程
 */

public class ChargeOrderDetailPresenter extends BasePresenter<IChargeOrderDetailView, DataInteractor>
        implements IChargeOrderDetailPresenter {

    @Override
    public void getChargeOrderDetail(Long chargeOrderId, final ICallBack<ChargeOrderDetail, String> callBack) {
        getDataControler().getChargeOrderDetail(chargeOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<ChargeOrderDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Network and other subscriber failures all collapse into the localized
                        // net_err message, and the Throwable itself is dropped.
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onNext(BaseResult<ChargeOrderDetail> result) {
                        // A reply whose type is anything but the exact string "success", null
                        // included, goes to onFail with the server's content text in place of the
                        // order detail.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
