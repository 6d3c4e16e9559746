/*
 * Asks the data layer for the outcome of one recharge, identified by its pay order number, and
 * reports it to an ICallBack on the Android main thread. The request runs on RxJava's I/O
 * scheduler. A "success" envelope yields its Integer result, any other envelope yields the server
 * message, and a stream failure yields the generic network-error string.
 */
package mvp.cooldingsoft.chargepoint.presenter.balance.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.IRechargeStatusPresenter;
import mvp.cooldingsoft.chargepoint.view.balance.IRechargeStatusView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值状态
 */
public class RechargeStatusPresenter extends BasePresenter<IRechargeStatusView, DataInteractor> implements IRechargeStatusPresenter {

    /**
     * 获取充值结果
     *
     * @param payOrderNo
     * @param callBack
     */
    @Override
    public void getRechargeResult(String payOrderNo, final ICallBack<Integer, String> callBack) {
        // payOrderNo is sent unencrypted, and the Integer returned is forwarded as is; what each
        // value means is left to the caller.
        getDataControler().getRechargeResult(payOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<Integer>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<Integer> result) {
                        // Only an exact "success" type counts, and a null type falls to the
                        // failure branch.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
