/*
 * Sends a head picture change through the data interactor and reports the reply to the caller's
 * callback. A success reply gives a localized edit-success message, and any other reply or an
 * error gives a failure message.
 */
package mvp.cooldingsoft.chargepoint.presenter.personal.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.personal.IPersonalPresenter;
import mvp.cooldingsoft.chargepoint.view.personal.IPersonalView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the user's head picture. The caller passes the uploaded attachment's id, which is sent
 * as the photo field.
 */
public class PersonalPresenter extends BasePresenter<IPersonalView, DataInteractor> implements IPersonalPresenter {
    @Override
    public void modifyHeaderInfo(String headerUrl, final ICallBack<String, String> callBack) {
        // Work is subscribed on the io scheduler and observed on the main thread, so the callback
        // runs on the UI thread.
        getDataControler().modifyHeaderInfo(headerUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message may be null; it is passed to onFail as it is.
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        // Only a type equal to "success" counts. Comparing from the literal also
                        // handles a null type, which goes to onFail with the content text.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(BaseApplication.getInstance().getString(R.string.edit_success));
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
