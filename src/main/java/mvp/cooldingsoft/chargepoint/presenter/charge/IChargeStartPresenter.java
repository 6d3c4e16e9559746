package mvp.cooldingsoft.chargepoint.presenter.charge;

import com.quaberio.chargepoint.bean.charge.ChargingData;
import com.module.mvp.model.ICallBack;

/**
 * 超充流程Presenter接口
 */

public interface IChargeStartPresenter {

    /**
     * 获取实时的充电数据
     *
     * @param chargeOrderId 订单id
     * @param callBack         ICallBack
     */
    void getChargingData(Long chargeOrderId, ICallBack<ChargingData, String> callBack);

    /**
     * 结束充电
     *
     * @param chargeOrderId 订单id
     * @param callBack        ICallBack
     */
    void endCharge(Long chargeOrderId, ICallBack<String, String> callBack);
}
