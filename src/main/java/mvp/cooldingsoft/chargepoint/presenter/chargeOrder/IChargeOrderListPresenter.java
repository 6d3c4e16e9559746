/*
 * Contract for loading one page of the user's charge orders, handing the inner page result or an
 * error message to a callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.chargeOrder;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.module.mvp.model.ICallBack;

public interface IChargeOrderListPresenter {

    void getMyChargeOrderList(Integer pageNumber, Integer pageSize, ICallBack<BaseContentList<ChargeOrderDetail>.Result<ChargeOrderDetail>, String> callBack);
}
