/*
 * Empty marker; its type alone asks for the home map to refresh.
 */
package com.quaberio.chargepoint.event;

/* 刷新首页地图
 */
public class ERefreshHomeMap {
	public ERefreshHomeMap() {

	}
}
