/*
 * Fetches the status of one order by id and reports it through a callback. The request runs on the
 * IO scheduler and results arrive on the main thread. Any transport error is reported as the
 * localized network-error string. A server reply is split on its type: "success" yields the status
 * payload, and anything else yields the server's content message.
 */
package mvp.cooldingsoft.chargepoint.presenter.chargeOrder.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.chargeOrder.OrderStatus;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.chargeOrder.IOrderStatusPresenter;
import mvp.cooldingsoft.chargepoint.view.chargeOrder.IOrderStatusView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderStatusPresenter extends BasePresenter<IOrderStatusView, DataInteractor> implements IOrderStatusPresenter {

    @Override
    public void getOrderStatus(Long orderId, final ICallBack<OrderStatus, String> callBack) {
        getDataControler().getOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<OrderStatus>>() {
                    @Override
                    public void onFail(Throwable e) {
                        // The throwable's detail is not passed on, so the caller sees only the
                        // generic message.
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<OrderStatus> result) {
                        // Comparing from the literal keeps a null type from throwing, so a null
                        // type falls to the failure branch.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
