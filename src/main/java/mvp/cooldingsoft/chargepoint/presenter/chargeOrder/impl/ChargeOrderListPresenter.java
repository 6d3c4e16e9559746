/*
 * Loads a page of charge orders from the data interactor and reports it to a callback. The request
 * runs on the IO scheduler and its results are delivered on the Android main thread, so callback
 * code may touch views. A transport failure becomes the app's generic network-error string. A
 * server reply is sorted by its type field into success or failure.
 */
package mvp.cooldingsoft.chargepoint.presenter.chargeOrder.impl;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.chargeOrder.IChargeOrderListPresenter;
import mvp.cooldingsoft.chargepoint.view.chargeOrder.IChargeOrderListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeOrderListPresenter extends BasePresenter<IChargeOrderListView, DataInteractor> implements IChargeOrderListPresenter {

    @Override
    public void getMyChargeOrderList(Integer pageNumber, Integer pageSize, final ICallBack<BaseContentList<ChargeOrderDetail>.Result<ChargeOrderDetail>, String> callBack) {
        getDataControler().getMyChargeOrderList(pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<ChargeOrderDetail>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseContentList<ChargeOrderDetail> result) {
                        // Only the exact type "success" counts. A null or any other type, such as
                        // "error", sends the server's content text to onFail.
                        if ("success".equals(result.getType())) {
                            // Passes on the inner page result, not the whole wrapper, to match the
                            // interface's callback type.
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
