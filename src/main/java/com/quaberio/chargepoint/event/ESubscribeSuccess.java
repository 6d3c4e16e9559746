/*
 * Marker with no data; its type alone signals that a subscription succeeded.
 */
package com.quaberio.chargepoint.event;

/* 预约完成
 */
public class ESubscribeSuccess {
	public ESubscribeSuccess() {

	}
}
