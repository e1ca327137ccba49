/*
 * The outcome of the update check: no update, a suggested update or a required update.
 */
package com.belrotro.vgs.client.api.meta;

public enum UpdateAction {
	NONE, RECOMMEND, MUST
}
