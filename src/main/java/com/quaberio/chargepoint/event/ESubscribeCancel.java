/*
 * Empty marker; receiving this type alone signals that a subscription was cancelled.
 */
package com.quaberio.chargepoint.event;

/* 预约取消
 */
public class ESubscribeCancel {
	public ESubscribeCancel() {

	}
}
