/*
 * Integer codes naming the action to resume after a successful login.
 */
package com.quaberio.chargepoint.app;

/**
 * 跳转登录页面登录成功后，执行事件标识
 */
public class ProcessFlag {
    public static final int PROCESS_CHARGE = 10001;
    public static final int PROCESS_SUBSCRIBE = 10002;
    public static final int PROCESS_RECHARGE = 10003;
    public static final int PROCESS_CHECK_TRADE_RECORD = 10004; //查看余额退押记录
    public static final int PROCESS_TAKE_OUT_DEPOSIT = 10005; //退押金
    public static final int PROCESS_PAY_DEPOSIT = 10006; //支付押金
}
