/*
 * Shared constants: string keys, dictionary codes and integer codes used across the app. LAT, LNG
 * and the "cusInfo" string match the keys BaseApplication uses with ACache. Several names share
 * one value, so code that compares by value cannot tell those names apart.
 */
package com.quaberio.chargepoint.app;

public class Params {

    public static final String ID = "id";
    public static final String SUCC = "success";
    public static final String TYPE = "type";
    public static final String STATIONID = "stationId";
    public static final String CHARGEID = "chargeId";
    public static final String GUNTYPE = "gunType";
    /**
     * Page size of 10 items; nothing in this document uses it.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Same value as the picker's multi-select limit in BaseApplication.buildPicConfig, but that
     * code uses its own literal 9.
     */
    public static final int MAX_PIC_SIZE = 9;

    /**
     * Uppercase values in TABLE_FIELD style; CUS_TYPE and CUS_INTER further down are separate
     * short keys and are not equal to these.
     */
    public static final String BANK_TYPE = "T_EXTRACT_ORDER_I_BANK_TYPE"; //开户行类型
    public static final String INTER_STANDARD = "T_PILE_INFO_I_INTER_STANDARD"; //接口标准
    public static final String PILE_TYPE = "T_PILE_INFO_I_TYPE";   //  充电桩类型
    /**
     * Holds the same string "type" as TYPE, so the two keys collide in any map or bundle that uses
     * both.
     */
    public static final String CUS_TYPE = "type"; // 用户类型
    public static final String CUS_INTER = "inter"; // 接口标准
    public static final String INVOICE_TYPE = "T_CUS_INVOICE_I_TYPE"; //发票类型
    public static final String INVOICE_CONTENT = "T_CUS_INVOICE_I_CONTENT"; //发票内容
    public static final String UNION = "T_CUS_INFO_I_UNION"; //联盟
    public static final String CUS_UNION = "union"; // 联盟

    public static final String DEPSIT_TYPE = "depsitType"; //储蓄卡

    public static final String MOBILE_NO = "mobileNo"; // 手机号码
    public static final String LATITUDE = "Latitude"; // 纬度
    public static final String LONGITUDE = "Longitude"; // 经度
    public static final String ISRELOGIN = "isReLogin"; // 是否被踢下线

    public static final String SITEINFO = "siteInfo"; // 发布站点的基本信息
    public static final String CARD_NO = "cardNo";
    public static final String ORDER_TYPE = "orderType"; // 订单类型
    public static final String QR_CODE = "qrCode";
    public static final String PAYORDERCODE = "payOrderCode";
    public static final String ERROR_INFO = "errorInfo";
    public static final String APPOINTORDERID = "appointOrderId";
    public static final String CUS_INVOICE_TYPE = "invoiceType";
    public static final String CUS_INVOICE_NAME = "invoiceName";
    public static final String CUS_INVOICE_CONTENT = "invoiceContent";
    public static final String POSITION = "position";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String TRADE_DETAIL_TYPE = "tradeDetailType";
    public static final String PROCESS_FLAG = "processFlag";
    public static final String NAVI_START = "navi_start";
    public static final String NAVI_END = "navi_end";
    /**
     * VALIDATION_MODE and ModifyPHONE_MODE both equal "UseType", so they cannot be told apart by
     * value.
     */
    public static final String VALIDATION_MODE = "UseType"; //手机校验方式
    public static final String ModifyPHONE_MODE = "UseType"; //手机校验方式
    public static final String ORDER_STATUS = "orderStatus"; //订单状态

    /**
     * noLogin and getCusInfo use the literal "cusInfo" instead of this constant, so changing the
     * value here would not move them.
     */
    public static final String CUSINFO = "cusInfo"; // Key经值对储存用户信息Key
    /**
     * TRADE_ACCOUNT/TRADE_CARD have the same values, 1 and 2, as
     * RECHARGE_OF_ACCOUNT/RECHARGE_OF_CARD below.
     */
    public static final int TRADE_ACCOUNT = 1;  //账户充值
    public static final int TRADE_CARD = 2; //卡充值
    public static final String LAST_VERSION = "lastVersion";
    public static final String IS_PROCESS = "isProcess";
    public static final String IS_CHECK_WHETHER_PAY_ORDER = "isCheckWhetherPayOrder";

    /**
     * Keys for the cached location read by getMyPoint and written by setMyPoint; these are
     * separate from LATITUDE and LONGITUDE above.
     */
    public static final String LAT = "lat";
    public static final String LNG = "lng";

    public static final String CUS_NAME = "name";

    public static final int NICKNAME_MODE = 1;
    public static final int EDIT_MODE = 0;

    public static final int RECHARGE_OF_ACCOUNT = 1; // 充值,订单类型1
    public static final int RECHARGE_OF_CARD = 2; // 充值卡,订单类型2

    public static final String RECHARGE_TYPE = "rechargeType"; //充值类型

    public static final int ORDER_STATUS_CHARGE = 1;
}
