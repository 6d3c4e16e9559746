/*
 * Empty marker; its class alone signals that the deposit withdrawal request succeeded.
 */
package com.quaberio.chargepoint.event;

/* 申请取出成功
 */
public class ETakeOutDepositApply {
	public ETakeOutDepositApply() {

	}
}
