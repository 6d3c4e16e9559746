/*
 * Marker with no data; receiving this type signals that recharge succeeded.
 */
package com.quaberio.chargepoint.event;

/* 充值成功
 */
public class EReChargeSuccess {
	public EReChargeSuccess() {

	}
}
