/*
 * Wraps the app's remote calls for accounts, stations, invoices, cars, payments, charge cards,
 * reservations and charging orders in one class, and each method returns an RxJava 1 Observable.
 * Every method fetches the API service through HttpHelper.getInstance() at call time and forwards
 * its arguments in the same order. It returns the service's Observable as is, with no scheduling,
 * retry or error mapping added, so callers choose threads and handle failures. The class holds no
 * fields, so calls share no state here and can be made in any order; any sequencing, such as
 * captcha steps, rests with callers and the server. Only the four recharge-parameter methods
 * change an argument, turning a yuan Double into a rounded fen value first.
 */
package mvp.cooldingsoft.chargepoint.model;

import com.common.http.bean.base.BaseContentList;
import com.common.http.bean.base.BaseResult;
import com.common.http.bean.base.BaseResultList;
import com.quaberio.chargepoint.api.HttpHelper;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.quaberio.chargepoint.bean.balance.LastRecharge;
import com.quaberio.chargepoint.bean.carMgr.CarInfo;
import com.quaberio.chargepoint.bean.card.CardHolder;
import com.quaberio.chargepoint.bean.charge.ChargeOrder;
import com.quaberio.chargepoint.bean.charge.ChargingData;
import com.quaberio.chargepoint.bean.charge.GunInfo;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeComment;
import com.quaberio.chargepoint.bean.chargeOrder.ChargeOrderDetail;
import com.quaberio.chargepoint.bean.chargeOrder.OrderStatus;
import com.quaberio.chargepoint.bean.chargeOrder.PresetComment;
import com.quaberio.chargepoint.bean.feedback.FeedbackInfo;
import com.quaberio.chargepoint.bean.invoiceMgr.BillInfo;
import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.quaberio.chargepoint.bean.my.TradeDetail;
import com.quaberio.chargepoint.bean.pub.Attachment;
import com.quaberio.chargepoint.bean.pub.LastVersion;
import com.quaberio.chargepoint.bean.pub.PayAli;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.bean.pub.Province;
import com.quaberio.chargepoint.bean.pub.PubEnum;
import com.quaberio.chargepoint.bean.pub.PublicKey;
import com.quaberio.chargepoint.bean.pub.PublicSet;
import com.quaberio.chargepoint.bean.site.EvaluationInfo;
import com.quaberio.chargepoint.bean.site.SiteInfo;
import com.quaberio.chargepoint.bean.subscribe.PaymentInfo;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;
import com.module.mvp.model.BaseDataInteractor;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Stateless facade: it keeps no fields, so one instance can serve any caller, and each method
 * reaches the API service afresh on every call. Each method that returns a BaseContentList takes a
 * page number and page size first. The BaseResultList methods (uploads, enums, car brands, payment
 * methods) take no paging arguments, so paging is available only where the wrapper type is
 * BaseContentList.
 */
public class DataInteractor extends BaseDataInteractor {

    /**
     * 文件上传-单个
     */
    public Observable<BaseResultList<Attachment>> fileUploadSingle(
            MultipartBody.Part file,
            RequestBody isDB) {
        // The file part and the isDB body reach the service as multipart values the caller has
        // already built, and nothing here creates or checks them. Even a single upload yields a
        // BaseResultList of Attachment.
        return HttpHelper.getInstance().getApiService().fileUploadSingle(file, isDB);
    }

    /**
     * 文件上传-多个
     */
    public Observable<BaseResultList<Attachment>> fileUploadMulti(
            Map<String, RequestBody> files,
            RequestBody isDB) {
        // The map keys are passed through untouched alongside each RequestBody, so the part names
        // the server sees are exactly the caller's keys; an empty map is forwarded as is.
        return HttpHelper.getInstance().getApiService().fileUploadMulti(files, isDB);
    }

    /**
     * 获取公钥
     */
    public Observable<BaseResult<PublicKey>> getPublicKey() {
        // Takes no arguments, and the key arrives as one PublicKey inside BaseResult; using it to
        // protect later fields is up to the caller.
        return HttpHelper.getInstance().getApiService().getPublicKey();
    }

    /**
     * 获取枚举值
     */
    public Observable<BaseResultList<PubEnum>> getPubEnum(String tableName) {
        // tableName is the only selector for which enum list comes back, and it is forwarded
        // verbatim with no null or empty check here.
        return HttpHelper.getInstance().getApiService().getPubEnum(tableName);
    }

    /**
     * 获取验证码
     */
    public Observable<BaseResult<String>> getAuthCode(String mobileNo) {
        // Only the mobile number is sent, and nothing here checks its format or emptiness.
        return HttpHelper.getInstance().getApiService().getAuthCode(mobileNo);
    }

    /**
     * 登录
     */
    public Observable<BaseResult<String>> login(String mobileNo, String captcha, String password, String rememberMe) {
        // All four values are Strings, rememberMe included, sent in the order mobileNo, captcha,
        // password, rememberMe; swapping two positions still compiles but sends the wrong field.
        return HttpHelper.getInstance().getApiService().login(mobileNo, captcha, password, rememberMe);
    }

    /**
     * 退出登录
     */
    public Observable<BaseResult<String>> logout() {
        // Takes no arguments, so this class passes nothing that names the session being ended.
        return HttpHelper.getInstance().getApiService().logout();
    }

    /**
     * 获取基本信息
     */
    public Observable<BaseResult<PublicSet>> getPublicSet() {
        return HttpHelper.getInstance().getApiService().getPublicSet();
    }

    /**
     * 获取当前用户
     */
    public Observable<BaseResult<CusInfo>> getCusInfo() {
        // getCusInfo, getCusDetailInfo() and getCusDetailInfo(Integer) all return CusInfo but
        // reach three different service methods, so choosing one changes the request made, not the
        // result type.
        return HttpHelper.getInstance().getApiService().getCusInfo();
    }

    /**
     * 获取当前用户详细信息
     */
    public Observable<BaseResult<CusInfo>> getCusDetailInfo() {
        // The no-argument form calls the service overload without isOrderStatus rather than
        // passing null through the other overload.
        return HttpHelper.getInstance().getApiService().getCusDetailInfo();
    }

    /**
     * 获取当前用户详细信息
     */
    public Observable<BaseResult<CusInfo>> getCusDetailInfo(Integer isOrderStatus) {
        // isOrderStatus is a boxed Integer forwarded as is; a null argument still resolves to this
        // overload, since it is the only one-argument form.
        return HttpHelper.getInstance().getApiService().getCusDetailInfo(isOrderStatus);
    }

    /**
     * 获取最新版本信息
     */
    public Observable<BaseResult<LastVersion>> getLasterVersion() {
        // Returns LastVersion wrapped in BaseResult, and any comparison with local version data is
        // left to the caller.
        return HttpHelper.getInstance().getApiService().getLasterVersion();
    }

    /**
     * 获取城市配置区域信息
     */
    public Observable<BaseResult<List<Province>>> getCitiesAndCountry() {
        // Unlike the other list calls, this returns a plain List of Province inside BaseResult
        // rather than a BaseResultList or BaseContentList, so callers unwrap it differently.
        return HttpHelper.getInstance().getApiService().getCitiesAndCountry();
    }

    /**
     * 注册
     *
     * @param mobileNo 手机号
     * @param captcha 手机验证码
     * @param password 密码
     */
    public Observable<BaseResult<String>> register(String mobileNo, String captcha, String password) {
        // The password is forwarded exactly as received; no hashing or encryption happens in this
        // method.
        return HttpHelper.getInstance().getApiService().register(mobileNo, captcha, password);
    }

    /**
     * 获取注册手机验证码
     */
    public Observable<BaseResult<String>> getCaptchaOfRegister(String mobileNo) {
        // Registration, login and the generic getAuthCode each send a mobile number to a separate
        // service method, so the kind of captcha is chosen by which wrapper is called, not by a
        // parameter.
        return HttpHelper.getInstance().getApiService().getCaptchaOfRegister(mobileNo);
    }

    /**
     * 获取登录页面手机验证码
     */
    public Observable<BaseResult<String>> getCaptchaOfLogin(String mobileNo) {
        // Same shape as getCaptchaOfRegister, but routed to the login variant of the service call.
        return HttpHelper.getInstance().getApiService().getCaptchaOfLogin(mobileNo);
    }

    /**
     * 获取登录公钥
     */
    public Observable<BaseResult<PublicKey>> getPublicKeyOfLogin() {
        // Yields the same PublicKey type as getPublicKey but through its own service method, so
        // the two keys are fetched independently and are not interchangeable.
        return HttpHelper.getInstance().getApiService().getPublicKeyOfLogin();
    }

    /**
     * 搜索充电站
     *
     * @param pageNo 页码
     * @param pageSize 页大小
     * @param longitude 经度
     * @param latitude 纬度
     * @param name 名称
     * @param pileInterStandard 充电接口标准
     * @param pileType 充电桩类型
     * @param orderType 排序类型
     */
    public Observable<BaseContentList<SiteInfo>> findStationInfoList(Integer pageNo,
                                                                     Integer pageSize,
                                                                     Double longitude,
                                                                     Double latitude,
                                                                     String points,
                                                                     String name,
                                                                     Integer pileInterStandard,
                                                                     Integer union,
                                                                     Integer pileType,
                                                                     Integer orderType) {
        // Ten arguments are forwarded by position in this signature's order: points sits between
        // latitude and name, and union between pileInterStandard and pileType, so the service
        // signature must keep that same order. The boxed types let a caller leave any filter or
        // the coordinates as null, and such nulls pass through with no defaults applied.
        return HttpHelper.getInstance().getApiService().findStationInfoList(pageNo, pageSize, longitude, latitude, points,
                name, pileInterStandard, union, pileType, orderType);
    }


    /**
     * 修改支付密码
     */
    public Observable<BaseResult<String>> modifyPayPwd(String oldpaypwd, String newpaypwd) {
        // The old and new payment passwords are two String arguments, old first; reversing them
        // compiles fine but changes the meaning.
        return HttpHelper.getInstance().getApiService().modifyPayPwd(oldpaypwd, newpaypwd);
    }

    /**
     * 获取支付密码验证码
     */
    public Observable<BaseResult<String>> getSmsPayPwd() {
        // No mobile number is passed, unlike the registration and login captcha calls, so the
        // recipient is not chosen here.
        return HttpHelper.getInstance().getApiService().getSmsPayPwd();
    }


    /**
     * 设置支付密码手机验证
     */
    public Observable<BaseResult<String>> payPwdValidate(String captcha) {
        // Only the captcha is sent, and resetPayPwd later takes just the new password, so this
        // class links the two calls by nothing but the order in which callers make them.
        return HttpHelper.getInstance().getApiService().payPwdValidate(captcha);
    }

    /**
     * 设置支付密码
     */
    public Observable<BaseResult<String>> resetPayPwd(String newpaypwd) {
        // Sends the new password alone, without the old one that modifyPayPwd requires.
        return HttpHelper.getInstance().getApiService().resetPayPwd(newpaypwd);
    }

    /**
     * 修改登录密码
     */
    public Observable<BaseResult<String>> modifyLoginPwd(String oldpwd, String newpwd) {
        // Same two-String shape as modifyPayPwd, old password first, but routed to the
        // login-password service method.
        return HttpHelper.getInstance().getApiService().modifyLoginPwd(oldpwd, newpwd);
    }

    /**
     * 忘记登录密码
     */
    public Observable<BaseResult<String>> getAuthCodeForgetLoginPwd(String mobileNo) {
        // This step only requests a code for mobileNo; validation and the reset itself are the
        // separate loginPwdValidate and resetLoginPwd calls.
        return HttpHelper.getInstance().getApiService().getAuthCodeForgetLoginPwd(mobileNo);
    }

    /**
     * 登录密码手机验证码验证
     */
    public Observable<BaseResult<String>> loginPwdValidate(String mobileNo, String captcha) {
        // Sends both the mobile number and the captcha, whereas the following resetLoginPwd sends
        // neither.
        return HttpHelper.getInstance().getApiService().loginPwdValidate(mobileNo, captcha);
    }

    /**
     * 密码重置
     */
    public Observable<BaseResult<String>> resetLoginPwd(String newpwd) {
        // Only newpwd is forwarded; no confirmation value or strength rule is applied here.
        return HttpHelper.getInstance().getApiService().resetLoginPwd(newpwd);
    }

    /**
     * 修改手机号验证前获取短信
     */
    public Observable<BaseResult<String>> getAuthCodeModifyPhone() {
        // Takes no mobile number, in contrast to getAuthCodeNewPhone, which names the number that
        // receives the second code.
        return HttpHelper.getInstance().getApiService().getAuthCodeModifyPhone();
    }

    /**
     * 修改手机号验证（验证用户老手机是否正确）
     *
     * @param captcha 验证码
     * @param password 密码
     * @param type 验证类型
     */
    public Observable<BaseResult<String>> phoneValidate(String captcha, String password, Integer type) {
        // captcha, password and type go out together in that order, and the type value is neither
        // checked nor mapped here.
        return HttpHelper.getInstance().getApiService().phoneValidate(captcha, password, type);
    }

    /**
     * 修改手机号获取短信（向新手机号发送短信）
     */
    public Observable<BaseResult<String>> getAuthCodeNewPhone(String mobileNo) {
        // Only the new number is sent; modifyPhoneResetPhone later takes that number again
        // together with a captcha.
        return HttpHelper.getInstance().getApiService().getAuthCodeNewPhone(mobileNo);
    }

    /**
     * 验证短信并修改手机号
     */
    public Observable<BaseResult<String>> modifyPhoneResetPhone(String mobileNo, String captcha) {
        return HttpHelper.getInstance().getApiService().modifyPhoneResetPhone(mobileNo, captcha);
    }

    /**
     * 获取充电站详情
     *
     * @param stationId 充电站id
     */
    public Observable<BaseResult<SiteInfo>> getSiteDetail(Long stationId) {
        // stationId is a boxed Long, so a null id is forwarded to the service rather than rejected
        // here.
        return HttpHelper.getInstance().getApiService().getSiteDetail(stationId);
    }

    /**
     * 获取充电站评价
     *
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @param stationId 充电站id
     */
    public Observable<BaseContentList<EvaluationInfo>> getStationComment(Integer pageNo,
                                                                         Integer pageSize,
                                                                         Long stationId) {
        // Paging comes before the station id, both in this signature and in the forwarded call.
        return HttpHelper.getInstance().getApiService().getStationComment(pageNo, pageSize, stationId);
    }

    /**
     * 收藏充电站
     */
    public Observable<BaseResult<String>> collectStation(Long stationId) {
        // collectStation and cancelCollectStation share the same signature and differ only in
        // which service method they reach, so calling the wrong one flips the favourite state the
        // other way.
        return HttpHelper.getInstance().getApiService().collectStation(stationId);
    }

    /**
     * 取消收藏充电站
     */
    public Observable<BaseResult<String>> cancelCollectStation(Long stationId) {
        return HttpHelper.getInstance().getApiService().cancelCollectStation(stationId);
    }

    /**
     * 新增站点反馈
     */
    public Observable<BaseResult<String>> addFeedback(Long stationId,
                                                      Integer feedBackType,
                                                      String content,
                                                      String filePath) {
        // filePath is sent as a plain String, not a multipart part, so this call uploads no file
        // itself.
        return HttpHelper.getInstance().getApiService().addFeedback(stationId, feedBackType, content, filePath);
    }

    /**
     * 查询收藏的充电站（收藏查询）
     */
    public Observable<BaseContentList<SiteInfo>> getCollectionList(Integer pageNo, Integer pageSize) {
        // Returns a paged BaseContentList of SiteInfo, the same element type findStationInfoList
        // returns, so callers can handle both lists the same way.
        return HttpHelper.getInstance().getApiService().getCollectionList(pageNo, pageSize);
    }

    /**
     * 查询充电站反馈
     */
    public Observable<BaseContentList<FeedbackInfo>> findStationFeedbackList(Integer pageNo,
                                                                             Integer pageSize) {
        // Takes only paging arguments; no station id is passed, so this method does not narrow
        // which feedback is listed.
        return HttpHelper.getInstance().getApiService().findStationFeedbackList(pageNo, pageSize);
    }

    /**
     * 查询发票分页列表
     */
    public Observable<BaseContentList<BillInfo>> findCusInvoiceList(Integer pageNo,
                                                                    Integer pageSize) {
        // Only paging is sent, and no filter narrows the invoices requested.
        return HttpHelper.getInstance().getApiService().findCusInvoiceList(pageNo, pageSize);
    }

    /**
     * 添加修改发票信息
     *
     * @param id 发票id
     * @param invoiceTitle 发票抬头
     * @param invoiceType 发票类型
     * @param invoiceContent 发票内容
     */
    public Observable<BaseResult<String>> saveOrUpdateInvoice(String id,
                                                              String invoiceTitle,
                                                              Integer invoiceType,
                                                              Integer invoiceContent) {
        // invoiceType and invoiceContent are boxed Integer codes forwarded without mapping, and id
        // is a String, unlike the Long ids used for stations and orders.
        return HttpHelper.getInstance().getApiService().saveOrUpdateInvoice(id, invoiceTitle, invoiceType, invoiceContent);
    }

    /**
     * 根据id删除发票
     */
    public Observable<BaseResult<String>> deleteInvoice(String id) {
        // The invoice id is a String here too, matching saveOrUpdateInvoice.
        return HttpHelper.getInstance().getApiService().deleteInvoice(id);
    }

    /**
     * 查询汽车品牌
     */
    public Observable<BaseResultList<CarInfo>> findCars() {
        // Returns the whole BaseResultList of CarInfo in one response, with no paging arguments.
        return HttpHelper.getInstance().getApiService().findCars();
    }

    /**
     * 保存爱车
     */
    public Observable<BaseResult<String>> saveLoveCar(Long brandId, Long modelId) {
        // Both Long ids are forwarded by position, brand before model; this class does not check
        // that the model belongs to the brand.
        return HttpHelper.getInstance().getApiService().saveLoveCar(brandId, modelId);
    }

    /**
     * 查询爱车
     */
    public Observable<BaseResult<String>> findLoveCar() {
        // The result type is BaseResult of String, not CarInfo, so callers receive the saved car
        // only in whatever string form the service returns.
        return HttpHelper.getInstance().getApiService().findLoveCar();
    }

    /**
     * 修改头像
     */
    public Observable<BaseResult<String>> modifyHeaderInfo(String fileId) {
        // Takes a fileId String, not image bytes, so this call uploads nothing itself.
        return HttpHelper.getInstance().getApiService().modifyHeaderInfo(fileId);
    }

    /**
     * 修改昵称
     */
    public Observable<BaseResult<String>> modifyName(String cusName) {
        // The nickname is forwarded without trimming or length checks.
        return HttpHelper.getInstance().getApiService().modifyName(cusName);
    }

    /**
     * 获取微信充值押金参数
     */
    public Observable<BaseResult<PayWechat>> getPayParamOfWeChatByDeposit(String payType, String payerId) {
        // payType and payerId are both Strings passed in that order; the PayWechat result holds
        // whatever parameters the service returns for the deposit payment.
        return HttpHelper.getInstance().getApiService().getPayParamOfWeChatByDeposit(payType, payerId);
    }

    /**
     * 获取支付宝充值押金参数
     */
    public Observable<BaseResult<PayAli>> getPayParamOfAliByDeposit(String payType, String payerId) {
        // Takes the same arguments as the WeChat deposit call; only the service method and the
        // PayAli result type differ.
        return HttpHelper.getInstance().getApiService().getPayParamOfAliByDeposit(payType, payerId);
    }

    /**
     * 申请提取充电押金
     *
     * @param bankType 银行类型
     * @param branch 开户行
     * @param bankAccount 账户名
     * @param bankCard 银行卡号
     */
    public Observable<BaseResult<String>> extractDepositApply(Integer bankType,
                                                              String branch,
                                                              String bankAccount,
                                                              String bankCard) {
        // bankType is a boxed Integer code and the other three bank fields are Strings forwarded
        // verbatim; no card-number format check happens here.
        return HttpHelper.getInstance().getApiService().extractDepositApply(bankType, branch, bankAccount, bankCard);
    }

    /**
     * 获取微信充值参数（用户账户充值）
     *
     * @param money 金额（元，请求时乘以100换算为分）
     */
    public Observable<BaseResult<PayWechat>> getPayParamOfWeChatByAccount(String payType,
                                                                          Double money,
                                                                          String customerAccountId) {
        // Math.round rounds half up to a long, and the cast turns it back into a double, so 0.125
        // yuan gives 12.5, which becomes 13.0. Rounding also absorbs binary error: 0.29 * 100 is
        // 28.999999999999996 in double arithmetic and still becomes 29.0. A null money fails
        // unboxing with a NullPointerException before any Observable exists.
        return HttpHelper.getInstance().getApiService().getPayParamOfWeChatByAccount(payType, (double) Math.round(money * 100), customerAccountId);
    }

    /**
     * 获取支付宝充值参数（用户账户充值）
     *
     * @param money 金额（元，请求时乘以100换算为分）
     */
    public Observable<BaseResult<PayAli>> getPayParamOfAliByAccount(String payType,
                                                                    Double money,
                                                                    String customerAccountId) {
        // Uses the same fen conversion as the WeChat account call. Math.round maps NaN to 0 and
        // clamps values beyond the long range, so such inputs are sent as 0.0 or a very large
        // value instead of raising an error here.
        return HttpHelper.getInstance().getApiService().getPayParamOfAliByAccount(payType, (double) Math.round(money * 100), customerAccountId);
    }

    /**
     * 查询用户账户消费，充值的交易记录
     */
    public Observable<BaseContentList<TradeDetail>> getAccountConsumeTradeDetailList(Integer pageNo,
                                                                                     Integer pageSize,
                                                                                     Integer searchType,
                                                                                     String startDate,
                                                                                     String endDate) {
        // searchType is forwarded unmapped and the dates are plain Strings, so their format is
        // whatever the caller builds; null dates are passed through.
        return HttpHelper.getInstance().getApiService().getAccountConsumeTradeDetailList(pageNo, pageSize,
                searchType, startDate, endDate);
    }

    /**
     * 获取充值结果
     */
    public Observable<BaseResult<Integer>> getRechargeResult(String outTradeNo) {
        // The status comes back as a bare Integer inside BaseResult, with no mapping to named
        // states here.
        return HttpHelper.getInstance().getApiService().getRechargeResult(outTradeNo);
    }

    /**
     * 获取上一次充值信息
     */
    public Observable<BaseResult<LastRecharge>> getLastRecharge() {
        return HttpHelper.getInstance().getApiService().getLastRecharge();
    }

    /**
     * 充电卡列表
     */
    public Observable<BaseContentList<ChargeCard>> findCardList(Integer pageno,
                                                                Integer pagesize) {
        return HttpHelper.getInstance().getApiService().findCardList(pageno, pagesize);
    }

    /**
     * 充电卡详情
     */
    public Observable<BaseResult<ChargeCard>> getCardDetail(Long id) {
        // The card id is a Long here, while the charge-card recharge methods below take their id
        // as a String, so callers convert between the two.
        return HttpHelper.getInstance().getApiService().getCardDetail(id);
    }

    /**
     * 查询充电卡交易历史
     */
    public Observable<BaseContentList<TradeDetail>> getCardTradeDetailList(Integer pageNo,
                                                                           Integer pageSize,
                                                                           Long cardId,
                                                                           Integer type,
                                                                           String startDate,
                                                                           String endDate) {
        // Six arguments go through in order: paging, cardId, type, then the start and end date
        // Strings, the same layout as getAccountConsumeTradeDetailList apart from cardId.
        return HttpHelper.getInstance().getApiService().getCardTradeDetailList(pageNo, pageSize, cardId, type,
                startDate, endDate);
    }

    /**
     * 绑卡步骤1（根据卡号获取持卡人手机号）
     *
     * @param cardNum 卡号
     */
    public Observable<BaseResult<CardHolder>> getCardMobile(String cardNum) {
        // Takes the card number only and returns a CardHolder rather than a bare String, so the
        // caller reads the holder's details from that object.
        return HttpHelper.getInstance().getApiService().getCardMobile(cardNum);
    }

    /**
     * 绑卡步骤1（获取绑卡验证码）
     */
    public Observable<BaseResult<String>> getBoundCardCaptcha(String mobileNo) {
        return HttpHelper.getInstance().getApiService().getBoundCardCaptcha(mobileNo);
    }

    /**
     * 绑卡步骤2（添加充电卡）
     */
    public Observable<BaseResult<String>> addCard(String cardNum, String captcha) {
        // Sends the card number with the captcha; the mobile number used to request the code is
        // not sent again, so the two steps are tied only by the values the caller keeps.
        return HttpHelper.getInstance().getApiService().addCard(cardNum, captcha);
    }

    /**
     * 获取微信充值参数（充电卡充值）
     *
     * @param customerId 充电卡的ID
     * @param money 金额（元，请求时乘以100换算为分）
     */
    public Observable<BaseResult<PayWechat>> getPayParamOfWeChatByChargeCardRecharge(String payType,
                                                                                     Double money,
                                                                                     String customerId) {
        // Applies the same yuan-to-fen rounding as the account recharge calls before forwarding
        // the card's customerId as the third argument.
        return HttpHelper.getInstance().getApiService().getPayParamOfWeChatByChargeCardRecharge(payType, (double) Math.round(money * 100), customerId);
    }

    /**
     * 获取支付宝充值参数（充电卡充值）
     *
     * @param customerId 充电卡的ID
     * @param money 金额（元，请求时乘以100换算为分）
     */
    public Observable<BaseResult<PayAli>> getPayParamOfAliByChargeCardRecharge(String payType,
                                                                               Double money,
                                                                               String customerId) {
        // Mirrors the WeChat card-recharge call and differs only in its service method and its
        // PayAli result.
        return HttpHelper.getInstance().getApiService().getPayParamOfAliByChargeCardRecharge(payType, (double) Math.round(money * 100), customerId);
    }

    /**
     * 获取预约订单
     *
     * @param stationId 充电站id
     * @param gunType 充电枪类型
     */
    public Observable<BaseResult<SubscribeInfo>> getSubscribeOrder(Long stationId,
                                                                   Integer gunType) {
        // gunType is a boxed Integer forwarded unmapped alongside the station id.
        return HttpHelper.getInstance().getApiService().getSubscribeOrder(stationId, gunType);
    }

    /**
     * 获取预约订单详情
     */
    public Observable<BaseResult<SubscribeInfo>> getSubscribeOrderDetail(Long appointOrderId) {
        return HttpHelper.getInstance().getApiService().getSubscribeOrderDetail(appointOrderId);
    }

    /**
     * 获取我的预约订单
     */
    public Observable<BaseContentList<SubscribeInfo>> getMySubscribeOrders(Integer pageno,
                                                                           Integer pagesize) {
        return HttpHelper.getInstance().getApiService().getMySubscribeOrders(pageno, pagesize);
    }

    /**
     * 获取支付方式列表
     */
    public Observable<BaseResultList<PaymentInfo>> getPaymentList(Integer orderType, Long orderId) {
        // Both values pass through unchecked, order type first.
        return HttpHelper.getInstance().getApiService().getPaymentList(orderType, orderId);
    }

    /**
     * 预约单支付 (余额)
     *
     * @param apmtId 预约单id
     * @param paypwd 支付密码
     */
    public Observable<BaseResult<String>> appointOrderBalancePay(Long apmtId, String paypwd) {
        // Balance and charge-card payment of a reservation take identical arguments and differ
        // only in the service method they reach.
        return HttpHelper.getInstance().getApiService().appointOrderBalancePay(apmtId, paypwd);
    }

    /**
     * 预约单支付 (充电卡)
     *
     * @param apmtId 预约单id
     * @param paypwd 支付密码
     */
    public Observable<BaseResult<String>> appointOrderPersonCardPay(Long apmtId, String paypwd) {
        return HttpHelper.getInstance().getApiService().appointOrderPersonCardPay(apmtId, paypwd);
    }

    /**
     * 获取微信支付参数（支付预约单）
     */
    public Observable<BaseResult<PayWechat>> getPayParamOfWeChatBySubscribe(String payType,
                                                                            Long apmtId,
                                                                            String payerId) {
        // Here the reservation id is a Long and the payer id a String.
        return HttpHelper.getInstance().getApiService().getPayParamOfWeChatBySubscribe(payType, apmtId, payerId);
    }

    /**
     * 获取支付宝参数（预约单支付）
     */
    public Observable<BaseResult<PayAli>> getPayParamOfAliBySubscribe(String payType,
                                                                      String apmtId,
                                                                      Long payerId) {
        // In this Alipay variant the types are swapped: apmtId is a String and payerId a Long,
        // each forwarded as given, so callers convert to match.
        return HttpHelper.getInstance().getApiService().getPayParamOfAliBySubscribe(payType, apmtId, payerId);
    }

    /**
     * 取消预约单
     */
    public Observable<BaseResult<String>> cancelAppoint(Long id) {
        // Cancels by id alone; no reason or confirmation value is sent.
        return HttpHelper.getInstance().getApiService().cancelAppoint(id);
    }

    /**
     * 获取枪口信息
     */
    public Observable<BaseResult<GunInfo>> getPilGunInfo(String code) {
        // The gun is looked up by a String code rather than a numeric id, while chargeOrder then
        // takes the numeric gunId.
        return HttpHelper.getInstance().getApiService().getPilGunInfo(code);
    }

    /**
     * 提交充电订单
     */
    public Observable<BaseResult<ChargeOrder>> chargeOrder(Long gunId,
                                                           Integer chargeType,
                                                           Integer chargeMoney,
                                                           Integer chargeEnergy) {
        // chargeMoney and chargeEnergy are Integers forwarded unchanged, with none of the
        // yuan-to-fen scaling that the recharge calls apply.
        return HttpHelper.getInstance().getApiService().chargeOrder(gunId, chargeType, chargeMoney, chargeEnergy);
    }

    /**
     * 获取充电实时数据
     */
    public Observable<BaseResult<ChargingData>> getChargingData(Long id) {
        // Each call fetches one snapshot; nothing here repeats or polls, so any refresh is the
        // caller's job.
        return HttpHelper.getInstance().getApiService().getChargingData(id);
    }

    /**
     * 结束充电
     */
    public Observable<BaseResult<String>> endCharge(Long chargeOrderId) {
        return HttpHelper.getInstance().getApiService().endCharge(chargeOrderId);
    }

    /**
     * 获取充电订单状态
     */
    public Observable<BaseResult<OrderStatus>> getOrderStatus(Long chargeOrderId) {
        // Returns an OrderStatus for one order id; like getChargingData it makes a single request,
        // so watching for a status change means calling it again.
        return HttpHelper.getInstance().getApiService().getOrderStatus(chargeOrderId);
    }

    /**
     * 获取充电订单详情
     *
     * @param id 订单ID
     */
    public Observable<BaseResult<ChargeOrderDetail>> getChargeOrderDetail(Long id) {
        return HttpHelper.getInstance().getApiService().getChargeOrderDetail(id);
    }

    /**
     * 充电订单使用余额支付
     *
     * @param id 订单ID
     * @param entrypwd 支付密码
     */
    public Observable<BaseResult<String>> chargeOrderBalancePay(Long id, String entrypwd) {
        // The password is forwarded as entrypwd exactly as received, and nothing here hashes or
        // clears it.
        return HttpHelper.getInstance().getApiService().chargeOrderBalancePay(id, entrypwd);
    }

    /**
     * 充电订单使用充电卡支付
     *
     * @param id 订单ID
     * @param entrypwd 支付密码
     */
    public Observable<BaseResult<String>> chargeOrderPersonCardPay(Long id, String entrypwd) {
        return HttpHelper.getInstance().getApiService().chargeOrderPersonCardPay(id, entrypwd);
    }

    /**
     * 获取微信支付参数（支付充电订单）
     *
     * @param id 订单ID
     * @param flag 付款人标识
     */
    public Observable<BaseResult<PayWechat>> getPayParamOfWeChatByCharge(String payType, Long id, String flag) {
        // payType, id and flag are sent in that order, and id is a Long here.
        return HttpHelper.getInstance().getApiService().getPayParamOfWeChatByCharge(payType, id, flag);
    }

    /**
     * 获取支付宝参数（充电订单支付）
     *
     * @param id 订单ID
     * @param customer_id 付款人ID
     */
    public Observable<BaseResult<PayAli>> getPayParamOfAliByCharge(String payType, String id, String customer_id) {
        // This Alipay counterpart takes the order id as a String rather than a Long, so the same
        // order needs converting depending on the payment channel.
        return HttpHelper.getInstance().getApiService().getPayParamOfAliByCharge(payType, id, customer_id);
    }


    /**
     * 获取我的充电记录
     */
    public Observable<BaseContentList<ChargeOrderDetail>> getMyChargeOrderList(Integer pageno,
                                                                               Integer pagesize) {
        // The list elements are ChargeOrderDetail, the same type that getChargeOrderDetail returns
        // for a single order.
        return HttpHelper.getInstance().getApiService().getMyChargeOrderList(pageno, pagesize);
    }

    /**
     * 获取预设评论列表
     */
    public Observable<BaseResult<PresetComment>> getPresetCommentList(Long chargeOrderId) {
        // The result is a single PresetComment inside BaseResult, not a list wrapper.
        return HttpHelper.getInstance().getApiService().getPresetCommentList(chargeOrderId);
    }

    /**
     * 充电订单评论
     */
    public Observable<BaseResult<String>> addChargeComment(Long chargeId,
                                                           String score,
                                                           String content,
                                                           String fileId) {
        // score and fileId are Strings, not numbers or uploads; they and content are forwarded as
        // given, so no score range is enforced here.
        return HttpHelper.getInstance().getApiService().addChargeComment(chargeId, score, content, fileId);
    }

    /**
     * 获取订单评价详情
     */
    public Observable<BaseResult<ChargeComment>> getOrderComment(Long chargeOrderId) {
        // Fetches the saved comment for one order as a ChargeComment, whereas addChargeComment
        // returns only a String result.
        return HttpHelper.getInstance().getApiService().getOrderComment(chargeOrderId);
    }

}
