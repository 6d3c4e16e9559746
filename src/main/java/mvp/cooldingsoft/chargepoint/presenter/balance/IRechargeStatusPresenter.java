/*
 * Declares one asynchronous lookup that reports a recharge order's result as an Integer.
 */
package mvp.cooldingsoft.chargepoint.presenter.balance;

import com.module.mvp.model.ICallBack;

public interface IRechargeStatusPresenter {

    /**
     * 获取充值结果
     * @param orderNo 订单号
     */
    void getRechargeResult(String orderNo, ICallBack<Integer, String> callBack);
}
