/*
 * Presenter for the recharge and payment screens, and it keeps no fields of its own. Each public
 * method asks the DataInteractor from getDataControler() for an Observable and runs the request on
 * RxJava's I/O scheduler. It then delivers the server envelope on the Android main thread and
 * turns that envelope into a single onSuccess or onFail on the caller's ICallBack. The four
 * recharge methods that take an amount reject sums under 0.01 through the view before any request
 * is made. Payer ids, card ids and payment passwords are passed through RSAEncript.encriptRSA
 * before they reach the data layer. The two balance-payment methods chain a second request that
 * refreshes the customer info cached in ACache under the key "cusInfo".
 */
package mvp.cooldingsoft.chargepoint.presenter.balance.impl;

import com.common.http.bean.base.BaseResult;
import com.common.http.bean.base.BaseResultList;
import com.quaberio.app.R;
import com.quaberio.chargepoint.app.BaseApplication;
import com.quaberio.chargepoint.base.BaseSubscriber;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.balance.LastRecharge;
import com.quaberio.chargepoint.bean.pub.PayAli;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.bean.subscribe.PaymentInfo;
import com.quaberio.chargepoint.utils.ACache;
import com.quaberio.chargepoint.utils.RSAEncript;
import com.module.mvp.model.ICallBack;
import com.module.mvp.presenter.impl.BasePresenter;

import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.IRechargePresenter;
import mvp.cooldingsoft.chargepoint.view.balance.IRechargeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值
 */
public class RechargePresenter extends BasePresenter<IRechargeView, DataInteractor> implements IRechargePresenter {

    /**
     * Fetches the latest recharge record and hands it to callBack; it makes one request and runs
     * no local checks first.
     */
    @Override
    public void getLastRecharge(final ICallBack<LastRecharge, String> callBack) {
        // subscribeOn(Schedulers.io()) runs the request on RxJava's I/O pool and
        // observeOn(AndroidSchedulers.mainThread()) moves every callback below to the main thread,
        // so callBack may touch views directly; every method in this class uses the same pair.
        getDataControler().getLastRecharge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<LastRecharge>>() {

                    // Left empty because the outcome is already fully reported from onNext or
                    // onFail; completion adds nothing for the caller.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<LastRecharge> result) {
                        // The envelope counts as successful only when its type is exactly
                        // "success"; any other value goes to the failure branch, and a null type
                        // does too because equals is called on the literal.
                        if ("success".equals(result.getType())) {
                            // The payload is forwarded as the server sent it, with no conversion
                            // or checks.
                            callBack.onSuccess(result.getResult());
                        } else {
                            // On a business failure the server's own message from getContent()
                            // reaches the caller, unlike onFail, which always uses a fixed string.
                            callBack.onFail(result.getContent());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Stream and transport errors become the localized net_err text; the
                        // Throwable is neither logged nor forwarded, so the caller cannot tell one
                        // kind of error from another.
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }
                });
    }

    /**
     * Loads the payment options for one order; orderType and orderId go to the data layer
     * unchanged and unencrypted.
     */
    @Override
    public void getPaymentList(Integer orderType, Long orderId, final ICallBack<List<PaymentInfo>, String> callBack) {
        getDataControler().getPaymentList(orderType, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResultList<PaymentInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        // Same fixed network-error message as every other request here.
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResultList<PaymentInfo> result) {
                        // Only a "success" envelope yields the list; anything else reports the
                        // server message instead.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 定金微信充值
     *
     * @param businessType
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfWeChatByDeposit(String businessType, Long payerId, final ICallBack<PayWechat, String> callBack) {
        // payerId is turned into its decimal string by concatenation (for example 1024L becomes
        // "1024") and that string is RSA-encrypted before sending; no amount is passed for a
        // deposit recharge.
        getDataControler().getPayParamOfWeChatByDeposit(businessType, RSAEncript.encriptRSA(payerId + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayWechat>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayWechat> result) {
                        if ("success".equals(result.getType())) {
                            // The PayWechat object is forwarded untouched; starting the payment
                            // with it is left to the caller.
                            callBack.onSuccess(result.getResult());
                        } else {
                            // The server text is passed on as is, so what the user reads comes
                            // from the server.
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 定金支付宝充值
     *
     * @param businessType
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfAliByDeposit(String businessType, Long payerId, final ICallBack<PayAli, String> callBack) {
        // Same request shape as the WeChat deposit method; only the data-layer call and the PayAli
        // payload type differ.
        getDataControler().getPayParamOfAliByDeposit(businessType, RSAEncript.encriptRSA(payerId + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayAli>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayAli> result) {
                        if ("success".equals(result.getType())) {
                            // The PayAli object is forwarded untouched to the caller.
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 账户微信充值
     *
     * @param businessType
     * @param money
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfWeChatByAccount(String businessType, Double money, Long payerId, final ICallBack<PayWechat, String> callBack) {

        // Validates before any network work: an amount below 0.01 is reported through the view's
        // formValidation with a null field key, and the method returns without touching callBack,
        // so the caller gets no onFail for this case. For example, 0.005 is rejected here, while
        // 0.01 passes and is sent.
        if (money < 0.01) {
            getBaseView().formValidation(null, "金额不能小于0.01元");
            return;
        }

        // The amount is sent as given; only payerId is encrypted, as its decimal string.
        getDataControler().getPayParamOfWeChatByAccount(businessType, money, RSAEncript.encriptRSA(payerId + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayWechat>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayWechat> result) {
                        if ("success".equals(result.getType())) {
                            // A "success" envelope hands the WeChat parameters to the caller.
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 账户支付宝充值
     *
     * @param businessType
     * @param money
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfAliByAccount(String businessType, Double money, Long payerId, final ICallBack<PayAli, String> callBack) {
        // Same minimum-amount rule as the WeChat account recharge; again the rejection goes to the
        // view and not to callBack.
        if (money < 0.01) {
            getBaseView().formValidation(null, "金额不能小于0.01元");
            return;
        }

        // Mirrors the WeChat account request: the amount is sent plain and the payerId string is
        // encrypted.
        getDataControler().getPayParamOfAliByAccount(businessType, money, RSAEncript.encriptRSA(payerId + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayAli>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayAli> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 充电卡微信充值
     *
     * @param businessType
     * @param money
     * @param cardId
     * @param callBack
     */
    @Override
    public void getPayParamOfWeChatByChargeCardRecharge(String businessType, Double money, Long cardId, final ICallBack<PayWechat, String> callBack) {

        // Card recharges keep the same 0.01 floor, so an entry of 0.009 stops here with no request
        // made.
        if (money < 0.01) {
            getBaseView().formValidation(null, "金额不能小于0.01元");
            return;
        }

        // cardId takes the place of payerId as the encrypted identifier, again through its decimal
        // string; for example card 7 becomes "7" before encryption.
        getDataControler().getPayParamOfWeChatByChargeCardRecharge(businessType, money, RSAEncript.encriptRSA(cardId + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayWechat>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayWechat> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 充电卡支付宝充值
     *
     * @param businessType
     * @param money
     * @param cardId
     * @param callBack
     */
    @Override
    public void getPayParamOfAliByChargeCardRecharge(String businessType, Double money, Long cardId, final ICallBack<PayAli, String> callBack) {
        // Same amount check as the WeChat card recharge, reported to the view only.
        if (money < 0.01) {
            getBaseView().formValidation(null, "金额不能小于0.01元");
            return;
        }

        // The amount is sent plain and the cardId string is encrypted, as in the WeChat card
        // variant.
        getDataControler().getPayParamOfAliByChargeCardRecharge(businessType, money, RSAEncript.encriptRSA(cardId + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayAli>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayAli> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 预约订单微信支付
     *
     * @param businessType
     * @param appointOrderId
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfWeChatBySubscribe(String businessType, Long appointOrderId, Long payerId, final ICallBack<PayWechat, String> callBack) {
        // For an appointment order appointOrderId is sent in plain form and only payerId is
        // encrypted; there is no amount check because no amount is passed.
        getDataControler().getPayParamOfWeChatBySubscribe(businessType, appointOrderId, RSAEncript.encriptRSA(payerId + ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayWechat>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayWechat> result) {
                        if ("success".equals(result.getType())) {
                            // The WeChat parameters for the appointment payment go to the caller
                            // unchanged.
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 预约订单支付宝支付
     *
     * @param businessType
     * @param appointOrderId
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfAliBySubscribe(String businessType, Long appointOrderId, Long payerId, final ICallBack<PayAli, String> callBack) {

        getDataControler().getPayParamOfAliBySubscribe(businessType, RSAEncript.encriptRSA(appointOrderId + ""), payerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayAli>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayAli> result) {
                        // Only a "success" envelope yields the Alipay parameters; anything else
                        // reports the server message.
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 账户支付预约订单
     *
     * @param appointOrderId 预约订单ID
     * @param payPwd         支付密码
     * @param callBack
     */
    @Override
    public void appointOrderBalancePay(Long appointOrderId, String payPwd, final ICallBack<String, String> callBack) {
        // The payment password is encrypted before it leaves this method; the order id goes
        // unencrypted.
        getDataControler().appointOrderBalancePay(appointOrderId, RSAEncript.encriptRSA(payPwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if ("success".equals(result.getType())) {
                            // callBack hears of success first, and the balance refresh below
                            // starts only afterwards, so while onSuccess runs the cached customer
                            // info has not yet been updated by this refresh.
                            callBack.onSuccess(result.getResult());

                            //获取最新账户余额
                            getDataControler().getCusDetailInfo(null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseResult<CusInfo>>() {

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onNext(BaseResult<CusInfo> result) {
                                            // Only a "success" envelope overwrites the cached
                                            // entry; otherwise the cache keeps its earlier value.
                                            if ("success".equals(result.getType())) {
                                                ACache aCache = ACache.get(BaseApplication.getInstance());
                                                // The new CusInfo replaces whatever was stored under
                                                // "cusInfo", so later reads of that key see the
                                                // post-payment account details.
                                                aCache.put("cusInfo", result.getResult());
                                            }
                                        }

                                        // Refresh failures are swallowed on purpose: the payment
                                        // itself has already succeeded and been reported, so the
                                        // cached info just stays as it was.
                                        @Override
                                        public void onFail(Throwable e) {

                                        }
                                    });
                        } else {
                            // The payment itself failed, and in this branch no balance refresh is
                            // started.
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 充电卡支付预约订单
     *
     * @param appointOrderId 预约订单ID
     * @param payPwd         支付密码
     * @param callBack
     */
    @Override
    public void appointOrderPersonCardPay(Long appointOrderId, String payPwd, final ICallBack<String, String> callBack) {
        // Card payment of an appointment order: the request has the same shape as the balance
        // payment above but makes no follow-up cusInfo refresh, so the cached customer info is not
        // updated here.
        getDataControler().appointOrderPersonCardPay(appointOrderId, RSAEncript.encriptRSA(payPwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 账户支付充电订单
     *
     * @param chargeOrderId 充电订单ID
     * @param payPwd        支付密码
     * @param callBack
     */
    @Override
    public void chargeOrderBalancePay(Long chargeOrderId, String payPwd, final ICallBack<String, String> callBack) {
        // Balance payment of a charge order: only payPwd is encrypted, and on success the cached
        // customer info is refreshed just as in appointOrderBalancePay.
        getDataControler().chargeOrderBalancePay(chargeOrderId, RSAEncript.encriptRSA(payPwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if ("success".equals(result.getType())) {
                            // As above, the caller is told first and the refresh runs afterwards
                            // on its own subscription.
                            callBack.onSuccess(result.getResult());

                            //获取最新账户余额
                            getDataControler().getCusDetailInfo(null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseResult<CusInfo>>() {

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onNext(BaseResult<CusInfo> result) {
                                            if ("success".equals(result.getType())) {
                                                ACache aCache = ACache.get(BaseApplication.getInstance());
                                                // The fresh CusInfo replaces the entry under
                                                // "cusInfo".
                                                aCache.put("cusInfo", result.getResult());
                                            }
                                        }

                                        // A failed refresh is ignored because the charge payment
                                        // has already been reported as successful.
                                        @Override
                                        public void onFail(Throwable e) {

                                        }
                                    });
                        } else {
                            // Payment rejected by the server; the cache is left alone.
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 充电卡支付充电订单
     *
     * @param chargeOrderId 充电订单ID
     * @param payPwd        支付密码
     * @param callBack
     */
    @Override
    public void chargeOrderPersonCardPay(Long chargeOrderId, String payPwd, final ICallBack<String, String> callBack) {
        // Card payment of a charge order: there is no cache refresh on success, unlike the balance
        // payment.
        getDataControler().chargeOrderPersonCardPay(chargeOrderId, RSAEncript.encriptRSA(payPwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 微信充电订单支付
     * @param businessType
     * @param chargeOrderId
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfWeChatByCharge(String businessType, Long chargeOrderId, String payerId, final ICallBack<PayWechat, String> callBack) {
        // payerId is already a String here, so it is encrypted directly with no concatenation;
        // chargeOrderId stays an unencrypted Long.
        getDataControler().getPayParamOfWeChatByCharge(businessType, chargeOrderId, RSAEncript.encriptRSA(payerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayWechat>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayWechat> result) {
                        if ("success".equals(result.getType())) {
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }

    /**
     * 支付宝充电订单支付
     * @param businessType
     * @param chargeOrderId
     * @param payerId
     * @param callBack
     */
    @Override
    public void getPayParamOfAliByCharge(String businessType, String chargeOrderId, String payerId, final ICallBack<PayAli, String> callBack) {
        // This Alipay variant takes chargeOrderId as a String and passes it through unencrypted,
        // while payerId is encrypted directly.
        getDataControler().getPayParamOfAliByCharge(businessType, chargeOrderId, RSAEncript.encriptRSA(payerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult<PayAli>>() {
                    @Override
                    public void onFail(Throwable e) {
                        callBack.onFail(BaseApplication.getInstance().getString(R.string.net_err));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResult<PayAli> result) {
                        if ("success".equals(result.getType())) {
                            // The Alipay parameters for the charge order go to the caller as
                            // received.
                            callBack.onSuccess(result.getResult());
                        } else {
                            callBack.onFail(result.getContent());
                        }
                    }
                });
    }
}
