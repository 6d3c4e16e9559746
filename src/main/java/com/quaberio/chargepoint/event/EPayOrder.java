/*
 * Event about unpaid fees, carrying a type code and a map of extra values. Its codes mark either
 * that the debt was paid or that debt exists, for the charge, subscribe and deposit-withdraw
 * flows.
 */
package com.quaberio.chargepoint.event;

import java.util.HashMap;
import java.util.Map;

/* 欠费 EventBus
 */
public class EPayOrder {
	public static final int PAY_ORDER_SUC_OF_CHARGE = 2000001;//充电 欠费支付成功
	public static final int PAY_ORDER_SUC_OF_SUBSCRIBE = 2000002;//预约 欠费支付成功
	public static final int PAY_ORDER_SUC_OF_TAKE_OUT_DEPOSIT = 2000011;//取出保证金 欠费支付成功
	/**
	 * Each flow has two outstanding-debt codes, one for existing debt and one for debt awaiting
	 * payment. The codes are not in numeric order, and none equals 2000003 or 2000004.
	 */
	public static final int NO_PAY_ORDER_OF_CHARGE_CDZ = 2000005;//充电 存在欠费
	public static final int NO_PAY_ORDER_OF_CHARGE_DZF = 2000007;//充电 存在待支付的欠费
	public static final int NO_PAY_ORDER_OF_SUBSCRIBE_CDZ = 2000006;//预约 存在欠费
	public static final int NO_PAY_ORDER_OF_SUBSCRIBE_DZF = 2000008;//预约 存在待支付的欠费
	public static final int NO_PAY_ORDER_OF_TAKE_OUT_DEPOSIT_CDZ = 2000009;//取出保证金 存在欠费
	public static final int NO_PAY_ORDER_OF_TAKE_OUT_DEPOSIT_DZF = 2000010;//取出保证金 存在待支付的欠费

	private Map<String, Object> params;
	private int type;

	public EPayOrder(int type) {
		this.type = type;
		this.params = new HashMap<>();
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(String key, Object value) {
		this.params.put(key, value);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
