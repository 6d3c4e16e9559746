package com.quaberio.chargepoint;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_OPEN_LOG = false; //日志开关 关闭
    public static final String APP_ROOT_DIR = "Chargepoint"; //项目根目录名
    public static final String PIC_ROOT_DIR = APP_ROOT_DIR + "Pic"; //图片根目录名
    public static final String PROVINCE_ROOT_DIR = "CHARGEPOINTPROVINCE"; //省份根目录名
    public static final String APPLICATION_ID = "com.quaberio.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.1";
    public static final String HTTP_BASE = "http://203.0.113.10/chargeMobile/";
    public static final String WECHAT_HTTP_BASE = "http://tunnel.example/wfxWechatShop";//微信http
    public static final String WECHAT_APPID = "WECHAT_APP_ID_PLACEHOLDER";//对应微信应用APPID
    public static final String LOG_TAG = "Chargepoint";
    public static final int HTTP_REQUEST_TIME_OUT = 40 * 1000;//请求超时时间:40秒
    public static final String FIXED_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOw+nzih+ZmMw5aFNqDsqMfA14EE1/lijZGOLRabLHL6P3qf1du1UY56vPbXz8woQNdSFE7XNTzDekAvsyjC/ccDktv5P9VjhLjEWFQ56uM3TSPTG2TooERNQQZ8lJfDbS2yPwaIbnNdd9Ikkkft0aORzA3iU8c92SJN6ZtKGUCQIDAQAB";
}
