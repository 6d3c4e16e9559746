/*
 * Empty marker; its class alone tells receivers that charging progress changed.
 */
package com.quaberio.chargepoint.event;

/* 充电服务进度
 */
public class EProcess {
	public EProcess() {

	}
}
