/*
 * Contract for fetching an order's status by id, returning it or an error text through a callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.chargeOrder;

import com.quaberio.chargepoint.bean.chargeOrder.OrderStatus;
import com.module.mvp.model.ICallBack;

public interface IOrderStatusPresenter {

    void getOrderStatus(Long orderId, ICallBack<OrderStatus, String> callBack);
}
