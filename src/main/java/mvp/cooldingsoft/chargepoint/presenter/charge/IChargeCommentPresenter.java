package mvp.cooldingsoft.chargepoint.presenter.charge;

import com.quaberio.chargepoint.bean.chargeOrder.ChargeComment;
import com.quaberio.chargepoint.bean.chargeOrder.PresetComment;
import com.module.mvp.model.ICallBack;

/**
 * 超充流程Presenter接口
 */

public interface IChargeCommentPresenter {

    /**
     * 获取预设评论列表
     *
     * @param callBack ICallBack
     */
    void getPresetCommentList(Long chargeStationId, ICallBack<PresetComment, String> callBack);

    /**
     * 添加评论
     *
     * @param callBack ICallBack
     */
    void addChargeComment(Long chargeOrderId, String score, String content, String filePath,
                          ICallBack<String, String> callBack);

    /**
     * 获取订单评论
     *
     * @param callBack ICallBack
     */
    void getOrderComment(Long chargeOrderId, ICallBack<ChargeComment, String> callBack);
}
