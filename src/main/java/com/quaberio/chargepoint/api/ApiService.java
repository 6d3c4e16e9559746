package com.quaberio.chargepoint.api;

import com.common.http.bean.base.BaseContentList;
import com.common.http.bean.base.BaseResult;
import com.common.http.bean.base.BaseResultList;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 接口路径常量
 */
public interface ApiService {
    //公共----------------------------------------------------------------------------------------

    /**
     * [guest]获取公钥
     */
    @GET("guest/common/publicKey")
    Observable<BaseResult<PublicKey>> getPublicKey();

    /**
     * [common]获取公钥
     */
    @GET("guest/common/publicKey")
    Observable<BaseResult<PublicKey>> getPublicKeyOfLogin();

    /**
     * [guest]获取支付宝参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/aliAppPay/getPayString")
    Observable<BaseResult<PayAli>> getPayParamOfAliByAccount(@Field("businessType") String businessType,
                                                             @Field("money") Double money,
                                                             @Field("payerId") String payerId);

    /**
     * [guest]获取支付宝参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/aliAppPay/getPayString")
    Observable<BaseResult<PayAli>> getPayParamOfAliByChargeCardRecharge(@Field("businessType") String businessType,
                                                                        @Field("money") Double money,
                                                                        @Field("cardId") String cardId);

    /**
     * [guest]获取支付宝参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/aliAppPay/getPayString")
    Observable<BaseResult<PayAli>> getPayParamOfAliBySubscribe(@Field("businessType") String businessType,
                                                               @Field("appointOrderId") String appointOrderId,
                                                               @Field("payerId") Long payerId);

    /**
     * [guest]获取支付宝参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/aliAppPay/getPayString")
    Observable<BaseResult<PayAli>> getPayParamOfAliByCharge(@Field("businessType") String businessType,
                                                            @Field("chargeOrderId") String chargeOrderId,
                                                            @Field("payerId") String payerId);


    /**
     * [guest]获取支付宝参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/aliAppPay/getPayString")
    Observable<BaseResult<PayAli>> getPayParamOfAliByDeposit(@Field("businessType") String businessType,
                                                             @Field("payerId") String payerId);

    /**
     * [guest]获取汇聚(微信)参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/weChatAppPay/getPayParam")
    Observable<BaseResult<PayWechat>> getPayParamOfWeChatBySubscribe(@Field("businessType") String businessType,
                                                                     @Field("appointOrderId") Long appointOrderId,
                                                                     @Field("payerId") String payerId);

    /**
     * [guest]获取汇聚(微信)参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/weChatAppPay/getPayParam")
    Observable<BaseResult<PayWechat>> getPayParamOfWeChatByChargeCardRecharge(@Field("businessType") String businessType,
                                                                              @Field("money") Double money,
                                                                              @Field("cardId") String cardId);

    /**
     * [guest]获取汇聚(微信)参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/weChatAppPay/getPayParam")
    Observable<BaseResult<PayWechat>> getPayParamOfWeChatByAccount(@Field("businessType") String businessType,
                                                                   @Field("money") Double money,
                                                                   @Field("payerId") String payerId);

    /**
     * [guest]获取汇聚(微信)参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/weChatAppPay/getPayParam")
    Observable<BaseResult<PayWechat>> getPayParamOfWeChatByCharge(@Field("businessType") String businessType,
                                                                  @Field("chargeOrderId") Long chargeOrderId,
                                                                  @Field("payerId") String payerId);

    /**
     * [guest]获取汇聚(微信)参数-需签名
     * businessType=1 业务类型：1充电支付、2余额充值、3充值结果查询、4电卡充值、5微信支付
     */
    @FormUrlEncoded
    @POST("pay/weChatAppPay/getPayParam")
    Observable<BaseResult<PayWechat>> getPayParamOfWeChatByDeposit(@Field("businessType") String businessType,
                                                                   @Field("payerId") String payerId);

    /**
     * [guest]获取所有城市
     */
    @GET("guest/baseData/getAllWithCitiesAndCounty")
    Observable<BaseResult<List<Province>>> getCitiesAndCountry();

    /**
     * [guest]获取最新版本
     */
    @GET("guest/baseData/getLatestVersion")
    Observable<BaseResult<LastVersion>> getLasterVersion();


    //附件----------------------------------------------------------------------------------------

    /**
     * [guest]附件上传单个文件
     */
    @Multipart
    @POST("attachment/fileUpload")
    Observable<BaseResultList<Attachment>> fileUploadSingle(@Part MultipartBody.Part file,
                                                            @Part("isDB") RequestBody isDb);


    /**
     * [guest]附件上传多个文件
     */
    @Multipart
    @POST("attachment/fileUpload")
    Observable<BaseResultList<Attachment>> fileUploadMulti(@PartMap Map<String, RequestBody> map,
                                                           @Part("isDB") RequestBody isDb);

    //公共枚举类型

    /**
     * [common]获取枚举类型
     */
    @GET("pub/enumMgr/find")
    Observable<BaseResultList<PubEnum>> getPubEnum(@Query("enumTblName") String enumTblName);

    /**
     * [common]获取公共设置
     */
    @GET("admin/pub/pubsetup/getPublicSet")
    Observable<BaseResult<PublicSet>> getPublicSet();

    //帐号----------------------------------------------------------------------------------------

    /**
     * [guest]获取认证码
     */
    @FormUrlEncoded
    @POST("guest/sms/send")
    Observable<BaseResult<String>> getAuthCode(@Field("mobileNo") String mobileNo);

    /**
     * [guest]获取登录认证码
     */
    @FormUrlEncoded
    @POST("guest/sms/send?type=login")
    Observable<BaseResult<String>> getCaptchaOfLogin(@Field("mobileNo") String mobileNo);

    /**
     * [guest]获取注册认证码
     */
    @FormUrlEncoded
    @POST("guest/sms/send?type=register")
    Observable<BaseResult<String>> getCaptchaOfRegister(@Field("mobileNo") String mobileNo);

    /**
     * [guest]获取登录密码认证码（老手机号）
     */
    @FormUrlEncoded
    @POST("guest/sms/send?type=forgetPwd")
    Observable<BaseResult<String>> getAuthCodeForgetLoginPwd(@Field("mobileNo") String mobileNo);

    /**
     * [guest]获取绑定电卡认证码
     */
    @FormUrlEncoded
    @POST("guest/sms/send?type=addCard")
    Observable<BaseResult<String>> getBoundCardCaptcha(@Field("mobileNo") String mobileNo);

    /**
     * [common]获取支付密码认证码
     */
    @POST("guest/sms/send?type=setPayPwd")
    Observable<BaseResult<String>> getSmsPayPwd();

    /**
     * [common]获取修改手机号认证码
     */
    @POST("guest/sms/send?type=modifyMobile")
    Observable<BaseResult<String>> getAuthCodeModifyPhone();

    /**
     * [guest]获取新手机号认证码
     */
    @FormUrlEncoded
    @POST("guest/sms/send?type=modifyMobile")
    Observable<BaseResult<String>> getAuthCodeNewPhone(@Field("mobileNo") String type);

    /**
     * [guest]根据卡号获取持卡人信息
     */
    @GET("admin/cardMgr/getCardMobile")
    Observable<BaseResult<CardHolder>> getCardMobile(@Query("cardNo") String type);

    /**
     * [guest]获取所有信息
     */
    @GET("admin/customerMgr/cusInfo/findLoginCusDetailInfo")
    Observable<BaseResult<CusInfo>> getCusDetailInfo(@Query("isOrderStatus") Integer isOrderStatus);

    /**
     * [guest]获取所有信息
     */
    @GET("admin/customerMgr/cusInfo/findLoginCusDetailInfo")
    Observable<BaseResult<CusInfo>> getCusDetailInfo();

    /**
     * [guest]获取基本信息
     */
    @GET("admin/customerMgr/cusInfo/findLoginCusInfo")
    Observable<BaseResult<CusInfo>> getCusInfo();

    /**
     * [guest]密码登录
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResult<String>> login(@Field("username") String username,
                                         @Field("captcha") String captcha,
                                         @Field("enPassword") String enPassword,
                                         @Field("rememberMe") String rememberMe);

    /**
     * [guest]注册
     */
    @FormUrlEncoded
    @POST("guest/register")
    Observable<BaseResult<String>> register(@Field("mobileNo") String mobileNo,
                                            @Field("captcha") String captcha,
                                            @Field("password") String password);

    /**
     * [guest]登出
     */
    @GET("logout")
    Observable<BaseResult<String>> logout();

    /**
     * [reg]忘记登录密码-认证老手机号
     */
    @FormUrlEncoded
    @POST("guest/common/personalCenter/forgetPwdValidate")
    Observable<BaseResult<String>> loginPwdValidate(@Field("mobileNo") String mobileNo,
                                                    @Field("captcha") String captcha);

    /**
     * [reg]忘记登录密码-重置登录密码
     */
    @FormUrlEncoded
    @POST("guest/common/personalCenter/forgetPwdReset")
    Observable<BaseResult<String>> resetLoginPwd(@Field("password") String password);

    /**
     * [common]修改登录密码
     */
    @FormUrlEncoded
    @POST("admin/common/personalCenter/modifyPassword")
    Observable<BaseResult<String>> modifyLoginPwd(@Field("oldPassword") String oldPassword,
                                                  @Field("newPassword") String newPassword);

    /**
     * [common]修改支付密码
     */
    @FormUrlEncoded
    @POST("admin/common/personalCenter/modifyPayPwd")
    Observable<BaseResult<String>> modifyPayPwd(@Field("oldPassword") String oldPassword,
                                                @Field("newPassword") String newPassword);

    /**
     * [common]重置支付密码
     */
    @FormUrlEncoded
    @POST("admin/common/personalCenter/setPayPwd")
    Observable<BaseResult<String>> resetPayPwd(@Field("password") String password);

    /**
     * [common]校验支付密码
     */
    @FormUrlEncoded
    @POST("admin/common/personalCenter/setPayPwdValidate")
    Observable<BaseResult<String>> payPwdValidate(@Field("captcha") String captcha);

    /**
     * [common]校验旧手机号
     * type 类型（1修改手机号，2修改支付密码）
     */
    @FormUrlEncoded
    @POST("admin/common/personalCenter/modifyMobileValidate")
    Observable<BaseResult<String>> phoneValidate(@Field("captcha") String captcha,
                                                 @Field("oldPassword") String oldPassword,
                                                 @Field("type") Integer type);

    /**
     * [common]重置手机号
     */
    @FormUrlEncoded
    @POST("admin/common/personalCenter/modifyMobile")
    Observable<BaseResult<String>> modifyPhoneResetPhone(@Field("mobileNo") String mobileNo,
                                                         @Field("captcha") String captcha);

    //个人信息管理-----------------------------------------------------------------------------------------
    /**
     * [common]修改头像
     */
    @FormUrlEncoded
    @POST("admin/customerMgr/cusInfo/modifyPhoto")
    Observable<BaseResult<String>> modifyHeaderInfo(@Field("photo") String photo);

    // 修改昵称
    @FormUrlEncoded
    @POST("admin/customerMgr/cusInfo/modifyName")
    Observable<BaseResult<String>> modifyName(@Field("name") String name);

    //首页-----------------------------------------------------------------------------------------
    //1、站点信息

    /**
     * [guest]根据经纬度获取充电站信息列表
     *
     * @param orderType 排序类型（1:距离最近 2:评价最优）
     * @param union     是否联网（0：不联网 1：联网）
     * @param type      快充、慢冲（1：快充，2：慢冲）
     */
    @FormUrlEncoded
    @POST("guest/stationMgr/stationInfo/findStationInfoList")
    Observable<BaseContentList<SiteInfo>> findStationInfoList(@Field("pageNo") Integer pageNo,
                                                              @Field("pageSize") Integer pageSize,
                                                              @Field("longitude") Double longitude,
                                                              @Field("latitude") Double latitude,
                                                              @Field("points") String points,
                                                              @Field("name") String name,
                                                              @Field("pileInterStandard") Integer pileInterStandard,
                                                              @Field("union") Integer union,
                                                              @Field("pileType") Integer type,
                                                              @Field("orderType") Integer orderType);

    /**
     * [guest]获取站点界面
     */
    @GET("guest/stationMgr/stationInfo/getStationDetail")
    Observable<BaseResult<SiteInfo>> getSiteDetail(@Query("stationId") Long stationId);

    /**
     * [guest]获取站点评论列表
     */
    @GET("guest/stationMgr/stationInfo/getStationComment")
    Observable<BaseContentList<EvaluationInfo>> getStationComment(@Query("pageNo") Integer pageNo,
                                                                  @Query("pageSize") Integer pageSize,
                                                                  @Query("stationId") Long stationId);

    /**
     * [common]缴纳预约押金,网银支付
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/appointOrder/personCardPay")
    Observable<BaseResult<String>> appointOrderPersonCardPay(@Field("appointOrderId") Long appointOrderId,
                                                             @Field("payPwd") String payPwd);

    /**
     * [common]取消预约
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/appointOrder/cancelAppoint")
    Observable<BaseResult<String>> cancelAppoint(@Field("appointOrderId") Long appointOrderId);

    /**
     * [common]获取预约表单
     * <p>
     * STATE --> appiontState
     * appiontState 预约单状态(10:待支付、15：已支付、20:已到期、30:已完成)
     */
    @GET("admin/orderMgr/appointOrder/getOrderDetail")
    Observable<BaseResult<SubscribeInfo>> getSubscribeOrderDetail(@Query("id") Long id);

    /**
     * [common]获取我预约的记录
     * <p>
     * 有预约判断
     */
    @GET("admin/orderMgr/appointOrder/getMyAppointList")
    Observable<BaseContentList<SubscribeInfo>> getMySubscribeOrders(@Query("pageNo") Integer pageNo,
                                                                    @Query("pageSize") Integer pageSize);

    /**
     * [common]生成预约单（制定）
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/appointOrder/order")
    Observable<BaseResult<SubscribeInfo>> getSubscribeOrder(@Field("stationId") Long stationId,
                                                            @Field("gunType") Integer gunType);


    /**
     * [common]收藏站点
     */
    @FormUrlEncoded
    @POST("admin/customerMgr/cusCollection/collectStation")
    Observable<BaseResult<String>> collectStation(@Field("stationId") Long stationId);


    /**
     * [common]取消收藏站点
     */
    @FormUrlEncoded
    @POST("admin/customerMgr/cusCollection/cancelCollectStation")
    Observable<BaseResult<String>> cancelCollectStation(@Field("stationId") Long stationId);


    /**
     * [common]获取收藏站点列表
     */
    @GET("admin/customerMgr/cusCollection/findCollectStationList")
    Observable<BaseContentList<SiteInfo>> getCollectionList(@Query("pageNo") Integer pageNo,
                                                            @Query("pageSize") Integer pageSize);

    //2、车辆信息
    /**
     * [common]获取所有车辆品牌及已具备的功能
     */
    @GET("admin/pub/publicBrand/findList")
    Observable<BaseResultList<CarInfo>> findCars();

    /**
     * [common]保存我的车
     */
    @FormUrlEncoded
    @POST("admin/customerMgr/cusVehicle/saveLoveCar")
    Observable<BaseResult<String>> saveLoveCar(@Field("brandId") Long brandId,
                                               @Field("modelId") Long modelId);

    /**
     * [common]获取我的车信息
     */
    @GET("admin/customerMgr/cusVehicle/findLoveCar")
    Observable<BaseResult<String>> findLoveCar();

    //充电启动设备-----------------------------------------------------------------------------------
    /**
     * [common]根据用户和租电使用信息生成租电订单(同步返回）
     * gunId：枪id
     * chargeType：充电类型(1、金额，2、电量，3、SOC，4、时间，5、自动) 充电类型不能为空
     * chargeMoneySetting：充电金额，chargeType为1，2时必填
     * chargeEnergySetting：充电电量， chargeType为3、4，时必填
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/chargeOrder/order")
    Observable<BaseResult<ChargeOrder>> chargeOrder(@Field("gunId") Long gunId,
                                                    @Field("chargeType") Integer chargeType,          //充电类型
                                                    @Field("chargeMoneySetting") Integer chargeMoneySetting,      //充电金额
                                                    @Field("chargeEnergySetting") Integer chargeEnergySetting);   //充电电量

    /**
     * [common]充电结束
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/chargeOrder/endCharge")
    Observable<BaseResult<String>> endCharge(@Field("chargeOrderId") Long chargeOrderId);

    //充电订单-----------------------------------------------------------------------------------

    /**
     * [common]获取充电状态 eventId //充电事件id，用于进度条(1:正在启动 2:启动成功   -1:启动失败 3:正在充电 10:拔枪结算 )
     */
    @GET("admin/orderMgr/chargeOrder/getOrderStatus")
    Observable<BaseResult<OrderStatus>> getOrderStatus(@Query("id") Long id);

    /**
     * [common]获取充电数据
     */
    @GET("admin/orderMgr/chargeOrder/getChargingData")
    Observable<BaseResult<ChargingData>> getChargingData(@Query("id") Long id);

    /**
     * [common]获取充电订单详情
     */
    @GET("admin/orderMgr/chargeOrder/getOrderDetail")
    Observable<BaseResult<ChargeOrderDetail>> getChargeOrderDetail(@Query("id") Long id);

    /**
     * [common]获取自己充电订单
     */
    @GET("admin/orderMgr/chargeOrder/getMyChargeOrderList")
    Observable<BaseContentList<ChargeOrderDetail>> getMyChargeOrderList(@Query("pageNo") Integer pageNo,
                                                                        @Query("pageSize") Integer pageSize);

    /**
     * [汇聚宝]获取充电桩枪信息
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/chargeOrder/getPilGunInfo")
    Observable<BaseResult<GunInfo>> getPilGunInfo(@Field("qrCode") String qrCode);

    //钱包账户-----------------------------------------------------------------------------------
    /**
     * [common]获取个人消费和充值记录
     *
     * @param filterType 消费和充值记录类型-全部(0)；充值(1)；消费(2)，提现(4)，全部未充映射
     */
    @GET("admin/customerMgr/accountConsume/list")
    Observable<BaseContentList<TradeDetail>> getAccountConsumeTradeDetailList(@Query("pageNo") Integer pageNo,
                                                                              @Query("pageSize") Integer pageSize,
                                                                              @Query("filterType") Integer filterType,
                                                                              @Query("createDateStart") String createDateStart,
                                                                              @Query("createDateEnd") String createDateEnd);

    /**
     * [common]获取最近一次充值记录
     */
    @GET("admin/customerMgr/accountConsume/getLastRecharge")
    Observable<BaseResult<LastRecharge>> getLastRecharge();


    /**
     * [common] 根据系统的充值订单号获取充值结果--查询第三方APP支付结果
     */
    @GET("admin/customerMgr/accountConsume/getRechargeResult")
    Observable<BaseResult<Integer>> getRechargeResult(@Query("payOrderNo") String payOrderNo);
    //电卡钱包-----------------------------------------------------------------------------------

    /**
     * [common]绑定电卡
     */
    @FormUrlEncoded
    @POST("admin/cardMgr/addCard")
    Observable<BaseResult<String>> addCard(@Field("cardNo") String cardNo,
                                           @Field("captcha") String captcha);

    /**
     * [common]获取电卡列表
     */
    @GET("admin/cardMgr/findCardList")
    Observable<BaseContentList<ChargeCard>> findCardList(@Query("pageNo") Integer pageNo,
                                                         @Query("pageSize") Integer pageSize);

    /**
     * [common]获取电卡信息
     */
    @GET("admin/cardMgr/getCardDetail")
    Observable<BaseResult<ChargeCard>> getCardDetail(@Query("id") Long id);

    //我的钱包-----------------------------------------------------------------------------------
    /**
     * [common]获得人电卡交易记录
     *
     * @param filterType 交易记录的过滤类型
     */
    @GET("admin/cardMgr/getCardTradeDetailList")
    Observable<BaseContentList<TradeDetail>> getCardTradeDetailList(@Query("pageNo") Integer pageNo,
                                                                    @Query("pageSize") Integer pageSize,
                                                                    @Query("cardId") Long cardId,
                                                                    @Query("filterType") Integer filterType,
                                                                    @Query("createDateStart") String createDateStart,
                                                                    @Query("createDateEnd") String createDateEnd);

    //评价反馈管理-------------------------------------------------------------------
    /**
     * [common]保存评论
     */
    @FormUrlEncoded
    @POST("admin/stationMgr/stationComment/comment")
    Observable<BaseResult<String>> addChargeComment(@Field("chargeOrderId") Long chargeOrderId,
                                                    @Field("score") String score,
                                                    @Field("content") String content,
                                                    @Field("filePath") String filePath);

    /**
     * [common]提交反馈
     */
    @FormUrlEncoded
    @POST("admin/stationMgr/stationFeedback/stationFeedback")
    Observable<BaseResult<String>> addFeedback(@Field("stationId") Long stationId,
                                               @Field("backType") Integer backType,
                                               @Field("content") String content,
                                               @Field("filePath") String filePath);

    /**
     * [common]获取评论
     */
    @GET("admin/stationMgr/stationComment/getOrderComment")
    Observable<BaseResult<ChargeComment>> getOrderComment(@Query("chargeOrderId") Long chargeOrderId);

    //获取评论标签
    @GET("admin/stationMgr/stationComment/getPresetCommentList")
    Observable<BaseResult<PresetComment>> getPresetCommentList(@Query("chargeId") Long chargeId);

    /**
     * [common]获取反馈信息
     */
    @GET("admin/stationMgr/stationFeedback/findStationFeedbackList")
    Observable<BaseContentList<FeedbackInfo>> findStationFeedbackList(@Query("pageNo") Integer pageNo,
                                                                      @Query("pageSize") Integer pageSize);

    //发票管理----------------------------------------------------------------------------------

    /**
     * [common]获取发票管理列表
     */
    @GET("admin/cusinvoice/findCusInvoiceList")
    Observable<BaseContentList<BillInfo>> findCusInvoiceList(@Query("pageNo") Integer pageNo,
                                                             @Query("pageSize") Integer pageSize);

    /**
     * [common]删除发票
     *
     * @param invoiceId 发票id集合，多个以逗号隔开
     */
    @FormUrlEncoded
    @POST("admin/cusinvoice/delete")
    Observable<BaseResult<String>> deleteInvoice(@Field("invoiceId") String invoiceId);


    /**
     * [common]保存发票
     */
    @FormUrlEncoded
    @POST("admin/cusinvoice/saveOrUpdate")
    Observable<BaseResult<String>> saveOrUpdateInvoice(@Field("id") String id,
                                                       @Field("invoiceName") String invoiceName,
                                                       @Field("type") Integer type,
                                                       @Field("content") Integer content);

    /**
     * [common]提前结算押金申请接口
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/extractOrder/apply")
    Observable<BaseResult<String>> extractDepositApply(@Field("bankType") Integer bankType,
                                                       @Field("branch") String branch,
                                                       @Field("bankAccount") String bankAccount,
                                                       @Field("bankCard") String bankCard);


    //支付管理----------------------------------------------------------------------------------

    /**
     * [common]获取支付列表
     */
    @GET("admin/orderMgr/appointOrder/getPaymentList")
    Observable<BaseResultList<PaymentInfo>> getPaymentList(@Query("orderType") Integer orderType,
                                                           @Query("orderId") Long orderId);


    /**
     * [common]充电订单支付-余额
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/chargeOrder/balancePay")
    Observable<BaseResult<String>> chargeOrderBalancePay(@Field("chargeOrderId") Long chargeOrderId,
                                                         @Field("payPwd") String payPwd);

    /**
     * [common]充电订单支付-网银支付
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/chargeOrder/personCardPay")
    Observable<BaseResult<String>> chargeOrderPersonCardPay(@Field("chargeOrderId") Long chargeOrderId,
                                                            @Field("payPwd") String payPwd);

    /**
     * [common]缴纳预约押金-余额支付
     */
    @FormUrlEncoded
    @POST("admin/orderMgr/appointOrder/balancePay")
    Observable<BaseResult<String>> appointOrderBalancePay(@Field("appointOrderId") Long appointOrderId,
                                                          @Field("payPwd") String payPwd);
}
