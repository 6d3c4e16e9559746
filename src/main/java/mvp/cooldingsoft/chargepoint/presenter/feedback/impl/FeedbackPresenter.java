/*
 * Loads a page of station feedback entries and forwards the page result to a callback. The page
 * number and size go to the data interactor unchanged, so the paging rules are applied there. The
 * request runs on the IO scheduler and results are delivered on the main thread. Transport errors
 * become the generic network-error string, and replies are split on their type field.
 */
package mvp.cooldingsoft.chargepoint.presenter.feedback.impl;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.feedback.FeedbackInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.feedback.IFeedbackPresenter;
import mvp.cooldingsoft.chargepoint.view.feedback.IFeedbackView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<IFeedbackView, DataInteractor> implements IFeedbackPresenter {

    @Override
    public void findStationFeedbackList(Integer pageNumber, Integer pageSize, final ICallBack<BaseContentList<FeedbackInfo>.Result<FeedbackInfo>, String> callBack) {

        getDataControler().findStationFeedbackList(pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<FeedbackInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        // The throwable itself is dropped; only the generic message reaches the
                        // caller.
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseContentList<FeedbackInfo> result) {
                        if ("success".equals(result.getType())) {
                            // Passes only the inner Result page. A type other than "success", null
                            // included, reports the content text instead.
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
