/*
 * Implements the car-selection presenter by turning each DataInteractor observable into one
 * callback outcome. All three methods follow one pattern. They subscribe on the IO scheduler and
 * observe on the Android main thread. They then map the server reply to onSuccess when its type is
 * "success" and to onFail otherwise. This class adds no fields, so its methods need no particular
 * call order.
 */
package mvp.cooldingsoft.chargepoint.presenter.carMgr.impl;

import com.common.http.bean.base.BaseResult;
import com.common.http.bean.base.BaseResultList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.carMgr.CarInfo;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.carMgr.ISelectCarPresenter;
import mvp.cooldingsoft.chargepoint.view.carMgr.ISelectCarView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择爱车
 * 
 */
public class SelectCarPresenter extends BasePresenter<ISelectCarView, DataInteractor> implements
		ISelectCarPresenter {

	@Override
	public void findCars(final ICallBack<List<CarInfo>, String> callBack) {
		// The request starts on the IO scheduler and results are observed on the main thread, so
		// the callback may touch views directly; without observeOn they would arrive on a
		// background thread.
		getDataControler().findCars().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResultList<CarInfo>>() {
					@Override
					public void onFail(Throwable e) {
						// Any transport failure becomes the generic net_err resource string; the
						// Throwable is not passed on, so callers cannot tell error kinds apart.
						callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(BaseResultList<CarInfo> result) {
						// Only the exact lowercase type "success" counts as success; any other
						// type, including null, sends the server's content text to onFail. Putting
						// the literal first avoids a NullPointerException when getType() is null.
						if ("success".equals(result.getType())) {
							callBack.onSuccess(result.getResult());
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}

	@Override
	public void saveLoveCar(Long carModelId, Long ownerCarId,  final ICallBack<String, String> callBack) {
		getDataControler().saveLoveCar(carModelId, ownerCarId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResult<String>>() {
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
							callBack.onSuccess(result.getResult());
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}


	@Override
	public void findLoveCar(final ICallBack<String, String> callBack) {
		getDataControler().findLoveCar().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResult<String>>() {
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
							callBack.onSuccess(result.getResult());
						} else {
							callBack.onFail(result.getContent());
						}
					}
				});
	}

}
