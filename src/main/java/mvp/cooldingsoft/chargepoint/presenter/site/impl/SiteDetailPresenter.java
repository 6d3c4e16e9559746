/*
 * Runs the station detail, collect, uncollect and feedback requests through the DataInteractor
 * from getDataControler, and maps each BaseResult envelope onto the caller's callback. The four
 * methods share one pattern: the Observable is subscribed on the io scheduler, observed on the
 * Android main thread, and consumed by an anonymous BaseSubscriber whose onNext and onFail hand
 * the outcome to the callback. The class adds no fields of its own, so the methods do not depend
 * on each other's call order; the returned Subscription is the handle for cancelling a pending
 * request.
 */
package mvp.cooldingsoft.chargepoint.presenter.site.impl;

import android.util.Log;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.ISiteDetailPresenter;
import mvp.cooldingsoft.chargepoint.view.site.ISiteDetailView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SiteDetailPresenter extends BasePresenter<ISiteDetailView, DataInteractor> implements ISiteDetailPresenter {

    @Override
    public Subscription getSiteDetail(Long id, final ICallBack<SiteInfo, String> callBack) {
        // subscribeOn(io) puts the request on a background thread, and observeOn(mainThread) must
        // come after it so that both callback branches run on the UI thread.
        return getDataControler().getSiteDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<SiteInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        // String.valueOf turns a null exception message into the text "null"
                        // before it reaches Log.e; the user-facing error here is the generic
                        // net_err text, never the exception's own message.
                        Log.e("SiteDetailPresenter", String.valueOf(e.getMessage()));
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));

                    }

                    @Override
                    public void onNext(BaseResult<SiteInfo> result) {
                        // Comparing with the literal first means a null type falls into the else
                        // branch instead of throwing; only an exact, case-sensitive "success"
                        // counts, and any other type hands the server's content text to onFail.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());

                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    @Override
    public Subscription collectStation(Long stationId, final ICallBack<String, String> callBack) {
        // Same flow as getSiteDetail with a String payload: on success the callback gets the
        // server's result string, on a non-success envelope its content, and on a stream failure
        // net_err after logging.
        return getDataControler().collectStation(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("SiteDetailPresenter", String.valueOf(e.getMessage()));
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

    @Override
    public Subscription cancelCollectStation(Long stationId, final ICallBack<String, String> callBack) {
        // Mirror of collectStation calling the interactor's cancelCollectStation, with the same
        // logging, net_err fallback and success check.
        return getDataControler().cancelCollectStation(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("SiteDetailPresenter", String.valueOf(e.getMessage()));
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

    @Override
    public Subscription addFeedback(Long stationId, Integer backType, String content, String filePath, final ICallBack<String, String> callBack) {
        // All four arguments go to the interactor's addFeedback unchanged; this presenter neither
        // checks backType nor reads the file at filePath, so it performs no validation of its own.
        return getDataControler().addFeedback(stationId, backType, content, filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("SiteDetailPresenter", String.valueOf(e.getMessage()));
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
