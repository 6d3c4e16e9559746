/*
 * Marker with no fields; its type alone signals the change.
 */
package com.quaberio.chargepoint.event;

/* 收藏的站点变更
 */
public class EFavouriteSite {
	public EFavouriteSite() {

	}
}
