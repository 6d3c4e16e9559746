/*
 * Serves the screen shown after a subscription: it looks up one order's detail and cancels an
 * order, with both results going to a callback. Each request runs on the io scheduler and is
 * observed on the main thread. Network errors become the net_err text, and the response type
 * "success" chooses onSuccess over onFail. A successful cancel also triggers a background reload
 * of the customer details, which is written to ACache under "cusInfo" without affecting the
 * callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.subscribe.impl;

import com.common.http.bean.base.BaseResult;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.quaberio.chargepoint.utils.ACache;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.subscribe.ISubscribeSuccessPresenter;
import mvp.cooldingsoft.chargepoint.view.subscribe.ISubscribeSuccessView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscribeSuccessPresenter extends BasePresenter<ISubscribeSuccessView, DataInteractor> implements
		ISubscribeSuccessPresenter {

	@Override
	public void getSubscribeOrderDetail(Long id, final ICallBack<SubscribeInfo, String> callBack) {
		// The id is forwarded unchanged, and the order detail arrives on the main thread.
		getDataControler().getSubscribeOrderDetail(id).subscribeOn(Schedulers.io())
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
						// Comparing from the literal keeps a null type from throwing and routes it
						// to onFail with the content text.
						if ("success".equals(result.getType())) {
							callBack.onSuccess(result.getResult());
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}

	@Override
	public void cancelAppoint(Long appointOrderId, final ICallBack<String, String> callBack) {
		// Cancels by order id. Only a "success" reply continues to the customer refresh below.
		getDataControler().cancelAppoint(appointOrderId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResult<String>>() {

					@Override
					public void onFail(Throwable e) {
						callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(BaseResult<String> result) {
						if ("success".equals(result.getType())) {
							// The callback fires first, so the cached customer details may still
							// be stale when the caller reacts.
							callBack.onSuccess(result.getResult());

							// The customer refresh is a separate subscription that runs on io and
							// is handled on the main thread.
							getDataControler().getCusDetailInfo(null).subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new BaseSubscriber<BaseResult<CusInfo>>() {

										// Refresh failures are ignored and leave the existing
										// cached entry as it was.
										@Override
										public void onFail(Throwable e) {
										}

										@Override
										public void onCompleted() {
										}

										@Override
										public void onNext(BaseResult<CusInfo> result) {
											// The cache is written only on "success", and the
											// result replaces any value stored under "cusInfo".
											if ("success".equals(result.getType())) {
												ACache aCache = ACache.get(BaseApplication.getInstance());
												aCache.put("cusInfo", result.getResult());
											}
										}
									});
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}
}
