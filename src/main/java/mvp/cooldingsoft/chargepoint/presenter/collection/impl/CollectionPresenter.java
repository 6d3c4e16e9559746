/*
 * Loads a page of collected sites and reports the whole response to a callback. The call returns
 * the RxJava Subscription, which lets the owner unsubscribe, for example when its screen closes,
 * and that stops further callbacks. Work runs on the IO scheduler and results are observed on the
 * main thread. Failures are logged and turned into the generic network-error string, and replies
 * with type "success" go to onSuccess.
 */
package mvp.cooldingsoft.chargepoint.presenter.collection.impl;

import android.util.Log;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.collection.ICollectionPresenter;
import mvp.cooldingsoft.chargepoint.view.collection.ICollectionView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionPresenter extends BasePresenter<ICollectionView, DataInteractor> implements ICollectionPresenter {


    @Override
    public Subscription getCollectionList(Integer pageNumber, Integer pageSize, final ICallBack<BaseContentList<SiteInfo>, String> callBack) {
        return getDataControler().getCollectionList(pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseContentList<SiteInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        // Log rejects a null message, so guard exceptions without one
                        Log.e("SiteDetailPresenter", String.valueOf(e.getMessage()));
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseContentList<SiteInfo> result) {
                        if ("success".equals(result.getType())) {
                            // Unlike the order and feedback presenters, this passes on the full
                            // BaseContentList, not only its inner result.
                            callBack.onSuccess(result);
                        } else {
                            // Any other type, null included, reports the server's content text
                            // instead.
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
