package mvp.cooldingsoft.chargepoint.presenter.charge;

import com.quaberio.chargepoint.bean.charge.ChargeOrder;
import com.quaberio.chargepoint.bean.charge.GunInfo;
import com.module.mvp.model.ICallBack;

import rx.Subscription;

/**
 * 充电方式Presenter接口
 */

public interface IChargeTypePresenter {

    /**
     * 获取扫码枪的信息
     *
     * @param code     二维码code字符串
     * @param callBack ICallBack
     */
    void getPilGunInfo(String code, ICallBack<GunInfo, String> callBack);

    /**
     * 创建订单
     *
     * @param gunId                充电枪id
     * @param chargeType           充电类型
     * @param chargeMoneySetting   按充金额
     * @param chargeEnergySetting  按充电量
     * @param callBack             ICallBack
     */
    Subscription chargeOrder(Long gunId, Integer chargeType, Integer chargeMoneySetting,
                             Integer chargeEnergySetting,
                             ICallBack<ChargeOrder, String> callBack);
}
