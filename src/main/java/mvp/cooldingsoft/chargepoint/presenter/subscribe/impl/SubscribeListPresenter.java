/*
 * Fetches the user's subscription orders one page at a time and cancels an order, reporting each
 * outcome to a callback. Each request runs on the io scheduler and is handled on the main thread.
 * Transport errors map to the net_err string, and the "success" type decides between onSuccess and
 * onFail. After a successful cancel, a second request reloads the customer details and stores them
 * in ACache under "cusInfo". That refresh runs on its own and never touches the callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.subscribe.impl;

import com.common.http.bean.base.BaseContentList;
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
import mvp.cooldingsoft.chargepoint.presenter.subscribe.ISubscribeListPresenter;
import mvp.cooldingsoft.chargepoint.view.subscribe.ISubscricbeListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscribeListPresenter extends BasePresenter<ISubscricbeListView, DataInteractor> implements
		ISubscribeListPresenter {

	@Override
	public void getMySubscribeOrders(Integer pageNo, Integer pageSize,
			final ICallBack<BaseContentList<SubscribeInfo>.Result<SubscribeInfo>, String> callBack) {
		// pageNo and pageSize are passed through without checks, and on success the callback
		// receives the list's inner Result, not the whole wrapper.
		getDataControler().getMySubscribeOrders(pageNo, pageSize).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseContentList<SubscribeInfo>>() {

					@Override
					public void onFail(Throwable e) {
						callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(BaseContentList<SubscribeInfo> result) {
						// A null or non-"success" type sends the server's content text to onFail.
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
							// The caller is notified before the customer refresh starts, so it
							// cannot rely on the cached cusInfo being updated yet.
							callBack.onSuccess(result.getResult());

							// This refresh is started only after the server reports the cancel as
							// successful. A rejected cancel leaves the cache alone.
							getDataControler().getCusDetailInfo(null).subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new BaseSubscriber<BaseResult<CusInfo>>() {

										// Errors from the refresh are swallowed, which leaves the
										// earlier cached cusInfo in place.
										@Override
										public void onFail(Throwable e) {
										}

										@Override
										public void onCompleted() {
										}

										@Override
										public void onNext(BaseResult<CusInfo> result) {
											// Only a "success" response overwrites the cache
											// entry. Any other type keeps the old value.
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
