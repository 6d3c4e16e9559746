/*
 * Loads a page of station evaluations from the DataInteractor obtained through getDataControler
 * and turns the server envelope into callback outcomes. The request is subscribed on the io
 * scheduler so network work stays off the main thread, while observeOn moves delivery to the
 * Android main thread so the callback may update views. A stream failure is reported as the
 * localized net_err string, discarding the Throwable; a received envelope whose type is "success"
 * yields its result page, and any other type yields its content text. The returned Subscription
 * lets the caller cancel delivery.
 */
package mvp.cooldingsoft.chargepoint.presenter.site.impl;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.site.EvaluationInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.IEvaluationPresenter;
import mvp.cooldingsoft.chargepoint.view.site.IEvaluationView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluationPresenter extends BasePresenter<IEvaluationView, DataInteractor> implements IEvaluationPresenter {
    @Override
    public Subscription getStationComment(Integer page, Integer pageSize, Long stationId,
                                          final ICallBack<BaseContentList<EvaluationInfo>.Result<EvaluationInfo>, String> callBack) {
        return getDataControler().getStationComment(page, pageSize, stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<EvaluationInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));

                    }

                    @Override
                    public void onNext(BaseContentList<EvaluationInfo> result) {

                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());

                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
