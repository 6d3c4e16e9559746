/*
 * Contract for cancelling an appointment by id and loading a page of subscribe orders, both
 * returning nothing and reporting only through their callbacks.
 */
package mvp.cooldingsoft.chargepoint.presenter.subscribe;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.module.mvp.model.ICallBack;

public interface ISubscribeListPresenter {
    public void cancelAppoint(Long id, ICallBack<String, String> stringStringICallBack);

    public void getMySubscribeOrders(Integer pageNo, Integer pageSize, ICallBack<BaseContentList<SubscribeInfo>.Result<SubscribeInfo>, String> resultStringICallBack);
}
