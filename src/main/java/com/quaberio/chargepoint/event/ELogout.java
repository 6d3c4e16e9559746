/*
 * Empty marker; receiving its type alone signals the logout or user switch.
 */
package com.quaberio.chargepoint.event;

/* 退出登录切换用户
 */
public class ELogout {
	public ELogout() {

	}
}
