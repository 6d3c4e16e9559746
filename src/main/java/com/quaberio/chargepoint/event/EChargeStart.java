/*
 * Empty marker; receivers react to its class alone, with no data.
 */
package com.quaberio.chargepoint.event;

/* 充电开始
 */
public class EChargeStart {
	public EChargeStart() {

	}
}
