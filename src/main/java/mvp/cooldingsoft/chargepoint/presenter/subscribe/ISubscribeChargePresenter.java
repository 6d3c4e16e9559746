/*
 * Contract for fetching a SubscribeInfo by station and pile or by subscribe id; methods return
 * void, so results arrive only via callback.
 */
package mvp.cooldingsoft.chargepoint.presenter.subscribe;

import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.module.mvp.model.ICallBack;

public interface ISubscribeChargePresenter {
    public void getSubscribeOrder(Long stationId, Integer pileId, ICallBack<SubscribeInfo, String> SubscribeInfoStringICallBack);

    public void getSubscribeOrderDetail(Long subscribeId, ICallBack<SubscribeInfo, String> SubscribeInfoStringICallBack);
}
