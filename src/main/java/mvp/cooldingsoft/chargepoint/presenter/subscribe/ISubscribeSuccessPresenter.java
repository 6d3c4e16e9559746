/*
 * Contract for reloading one subscribe order's details and cancelling an appointment by id, with
 * outcomes delivered only through callbacks.
 */
package mvp.cooldingsoft.chargepoint.presenter.subscribe;

import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.module.mvp.model.ICallBack;

public interface ISubscribeSuccessPresenter {
    public void getSubscribeOrderDetail(Long subscribeId, ICallBack<SubscribeInfo, String> SubscribeInfoStringICallBack);

    public void cancelAppoint(Long appointId, ICallBack<String, String> stringStringICallBack);
}
