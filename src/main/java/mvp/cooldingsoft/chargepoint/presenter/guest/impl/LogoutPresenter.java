/*
 * Logs the current user out through the data interactor and reports the outcome to a callback. The
 * call runs on the IO scheduler and results arrive on the main thread. A reply of type "success"
 * passes on the server's result string, and any other type passes its content text.
 */
package mvp.cooldingsoft.chargepoint.presenter.guest.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.guest.ILogoutPresenter;
import mvp.cooldingsoft.chargepoint.view.guest.ILogoutView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoutPresenter extends BasePresenter<ILogoutView, DataInteractor> implements ILogoutPresenter {

    @Override
    public void logout(final ICallBack<String, String> callBack) {
        getDataControler().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onFail(Throwable e) {
                        // Unlike the other presenters, this forwards the throwable's own message
                        // instead of the generic network-error string, so the text can be null.
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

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
