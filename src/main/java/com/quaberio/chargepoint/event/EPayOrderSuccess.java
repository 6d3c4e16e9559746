/*
 * Marker with no fields; its type alone reports a paid order.
 */
package com.quaberio.chargepoint.event;

/* 订单支付成功
 */
public class EPayOrderSuccess {
	public EPayOrderSuccess() {

	}
}
