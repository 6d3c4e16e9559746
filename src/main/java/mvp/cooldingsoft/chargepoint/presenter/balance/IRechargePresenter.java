/*
 * Declares the recharge and payment operations a presenter offers. These cover listing payment
 * methods and reading the last recharge, and requesting Alipay or WeChat payment parameters for
 * account balance, charge card, deposit, monthly subscription and charging orders. They also cover
 * paying charging or appointment orders from the balance or a personal card with a password. Every
 * method is asynchronous and answers through an ICallBack whose failure type is String. The
 * success type depends on the request: a PaymentInfo list, LastRecharge, PayAli, PayWechat or
 * String.
 */
package mvp.cooldingsoft.chargepoint.presenter.balance;

import com.quaberio.chargepoint.bean.balance.LastRecharge;
import com.quaberio.chargepoint.bean.pub.PayAli;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.bean.subscribe.PaymentInfo;
import com.module.mvp.model.ICallBack;

import java.util.List;

/**
 * Payment-parameter methods come in Alipay and WeChat pairs per purpose, and each pair takes the
 * same arguments except the charging pair. There the Alipay variant takes a terminal ID string and
 * the WeChat variant a Long order ID. Deposit requests carry no amount, and subscription requests
 * name a card and a package instead of an amount.
 */
public interface IRechargePresenter {

    /**
     * 获取指定类型的充值方式列表
     */
    void getPaymentList(Integer type, Long id, ICallBack<List<PaymentInfo>, String> callBack);

    /**
     * 获取上次充值信息
     */
    void getLastRecharge(ICallBack<LastRecharge, String> callBack);

    /**
     * 账户余额充值支付宝支付
     */
    void getPayParamOfAliByAccount(String orderNo, Double rechargeAmount, Long paymentId, ICallBack<PayAli, String> callBack);

    /**
     * 账户余额充值微信支付
     */
    void getPayParamOfWeChatByAccount(String orderNo, Double rechargeAmount, Long paymentId, ICallBack<PayWechat, String> callBack);

    /**
     * 电卡充值补缴支付宝支付
     */
    void getPayParamOfAliByChargeCardRecharge(String orderNo, Double rechargeAmount, Long cardId, ICallBack<PayAli, String> callBack);

    /**
     * 电卡充值补缴微信支付
     */
    void getPayParamOfWeChatByChargeCardRecharge(String orderNo, Double rechargeAmount, Long cardId, ICallBack<PayWechat, String> callBack);

    /**
     * 押金充值支付宝支付
     */
    void getPayParamOfAliByDeposit(String orderNo, Long paymentId, ICallBack<PayAli, String> callBack);

    /**
     * 押金充值微信支付
     */
    void getPayParamOfWeChatByDeposit(String orderNo, Long paymentId, ICallBack<PayWechat, String> callBack);

    /**
     * 包月充值支付宝支付
     */
    void getPayParamOfAliBySubscribe(String orderNo, Long cardId, Long packageId, ICallBack<PayAli, String> callBack);

    /**
     * 包月充值微信支付
     */
    void getPayParamOfWeChatBySubscribe(String orderNo, Long cardId, Long packageId, ICallBack<PayWechat, String> callBack);

    /**
     * 充电支付宝支付
     */
    void getPayParamOfAliByCharge(String orderNo, String terminalID, String queuedId, ICallBack<PayAli, String> callBack);

    /**
     * 充电微信支付
     */
    void getPayParamOfWeChatByCharge(String orderNo, Long orderId, String queuedId, ICallBack<PayWechat, String> callBack);

    /**
     * 余额支付
     * @param orderId 充电订单Id
     * @param password 密码
     */
    void chargeOrderBalancePay(Long orderId, String password, ICallBack<String, String> callBack);

    /**
     * 个人电卡支付
     * @param orderId 充电订单Id
     * @param password 密码
     */
    void chargeOrderPersonCardPay(Long orderId, String password, ICallBack<String, String> callBack);

    /**
     * 余额支付
     * @param orderId 预约订单Id
     * @param password 密码
     */
    void appointOrderBalancePay(Long orderId, String password, ICallBack<String, String> callBack);

    /**
     * 个人电卡支付
     * @param orderId 预约订单Id
     * @param password 密码
     */
    void appointOrderPersonCardPay(Long orderId, String password, ICallBack<String, String> callBack);
}
