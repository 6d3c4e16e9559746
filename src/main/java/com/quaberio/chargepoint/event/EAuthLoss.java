package com.quaberio.chargepoint.event;

/* 扫码授权 失效
 */
public class EAuthLoss {
	/**
	 * Carries no data; subscribers react to the event type alone.
	 */
	public EAuthLoss() {

	}
}
