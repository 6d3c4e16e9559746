package mvp.cooldingsoft.chargepoint.presenter.charge;

import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.module.mvp.model.ICallBack;

/**
 * 超充流程Presenter接口
 */

public interface IChargeOrderDetailPresenter {

    /**
     * 获取订单详情
     *
     * @param chargeOrderId 订单id
     * @param callBack         ICallBack
     */
    void getChargeOrderDetail(Long chargeOrderId, ICallBack<ChargeOrderDetail, String> callBack);
}
