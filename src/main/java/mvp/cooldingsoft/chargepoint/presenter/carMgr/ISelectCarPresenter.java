/*
 * Declares the car-selection operations: listing cars, saving a chosen car by model and owner-car
 * ids, and reading it back, each reporting through a callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.carMgr;

import com.quaberio.chargepoint.bean.carMgr.CarInfo;
import com.module.mvp.model.ICallBack;

import java.util.List;

/**
 * 选择爱车
 *
 */
public interface ISelectCarPresenter {

	void findCars(final ICallBack<List<CarInfo>, String> callBack);

	void saveLoveCar(Long carModelId, Long ownerCarId, final ICallBack<String, String> callBack);

	void findLoveCar(final ICallBack<String, String> callBack);
}
