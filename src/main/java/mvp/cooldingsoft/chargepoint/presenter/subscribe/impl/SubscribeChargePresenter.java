/*
 * Loads subscription orders for a charging screen and reports the outcome through a callback
 * supplied by the caller, not through the attached view. Both methods follow the same path. The
 * DataInteractor builds the request, which runs on the io scheduler, and its results are handled
 * on the Android main thread. A transport error becomes the localized net_err text. A response
 * whose type is "success" passes its result to onSuccess, and any other response passes its
 * content text to onFail. No state is kept between calls.
 */
package mvp.cooldingsoft.chargepoint.presenter.subscribe.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.subscribe.ISubscribeChargePresenter;
import mvp.cooldingsoft.chargepoint.view.subscribe.ISubscribeChargeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscribeChargePresenter extends BasePresenter<ISubscribeChargeView, DataInteractor> implements
		ISubscribeChargePresenter {

	@Override
	public void getSubscribeOrderDetail(Long id, final ICallBack<SubscribeInfo, String> callBack) {
		// subscribeOn keeps the network work off the main thread, and observeOn brings the
		// handlers below back to it.
		getDataControler().getSubscribeOrderDetail(id).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResult<SubscribeInfo>>() {

					@Override
					public void onFail(Throwable e) {
						// The Throwable is dropped, so every failure reaches the caller as the
						// same localized message.
						callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(BaseResult<SubscribeInfo> result) {
						// Putting the literal first means a null type does not throw and falls to
						// the failure branch.
						if ("success".equals(result.getType())) {
							callBack.onSuccess(result.getResult());
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}

	@Override
	public void getSubscribeOrder(Long stationId, Integer gunType, final ICallBack<SubscribeInfo, String> callBack) {
		// stationId and gunType are forwarded unchanged, and the result handling matches the
		// detail lookup above.
		getDataControler().getSubscribeOrder(stationId, gunType).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResult<SubscribeInfo>>() {

					@Override
					public void onFail(Throwable e) {
						callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(BaseResult<SubscribeInfo> result) {
						if ("success".equals(result.getType())) {
							callBack.onSuccess(result.getResult());
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}
}
