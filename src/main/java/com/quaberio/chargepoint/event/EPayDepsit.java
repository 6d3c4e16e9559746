/*
 * Event about deposit payment, with paired "not paid" and "paid" codes for each screen or flow,
 * plus an open map of extra values. The type code picks the case and can be changed after
 * construction.
 */
package com.quaberio.chargepoint.event;

import java.util.HashMap;
import java.util.Map;

/* 保证金支付 EventBus
 */
public class EPayDepsit {
	public static final int PAY_DEPSIT_SUC_OF_CHARGE = 1000001;//充电 保证金支付成功
	public static final int PAY_DEPSIT_SUC_OF_ACCOUNT_RECHARGE = 1000002;//账户充值 保证金支付成功
	public static final int NO_PAY_DEPSIT_OF_CHARGE = 1000003;//充电 未缴保证金
	public static final int NO_PAY_DEPSIT_OF_ACCOUNT_RECHARGE = 1000004;//账户充值 未缴保证金
	public static final int NO_PAY_DEPSIT_OF_SUBSCRIBE = 1000005;//预约充电 未缴保证金
	public static final int PAY_DEPSIT_SUC_OF_SUBSCRIBE = 1000006;//预约充电 保证金支付成功
	public static final int PAY_DEPSIT_SUC_OF_BALANCE_TRADE_DETAIL = 1000007;//余额交易明细
	public static final int NO_PAY_DEPSIT_OF_BALANCE_TRADE_DETAIL = 1000008;//余额交易明细
	public static final int NO_PAY_DEPSIT_OF_SUBSCRIBE_LIST = 1000009;//预约列表 未缴保证金
	public static final int PAY_DEPSIT_SUC_OF_SUBSCRIBE_LIST = 1000010;//预约列表 保证金支付成功
	public static final int NO_PAY_DEPSIT_OF_CHARGE_ORDER_LIST = 1000011;//充电订单列表　未缴保证金
	public static final int PAY_DEPSIT_SUC_OF_CHARGE_ORDER_LIST = 1000012;//充电订单列表　保证金支付成功
	public static final int PAY_DEPSIT_SUC = 1000013;//保证金支付成功
	/**
	 * The generic not-paid code sits below all the others, so the fourteen codes run from 1000000
	 * to 1000013 with no repeats.
	 */
	public static final int NO_PAY_DEPSIT = 1000000;//未缴保证金

	private Map<String, Object> params;
	private int type;

	public EPayDepsit(int type) {
		this.type = type;
		// The map starts empty here, so setParams can add entries without a null check. Putting an
		// existing key replaces its value.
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
