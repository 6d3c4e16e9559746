/*
 * Marker with no fields; its class alone signals that registration finished.
 */
package com.quaberio.chargepoint.event;

/* 注册完成
 */
public class ERegisterSuccess {
	public ERegisterSuccess() {

	}
}
