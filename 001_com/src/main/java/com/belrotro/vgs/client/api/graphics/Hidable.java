/*
 * Lets a caller ask something to hide and learn whether it did.
 */
package com.belrotro.vgs.client.api.graphics;

public interface Hidable {
	/**
	 * Returns true when something was hidden.
	 */
	public boolean doHide();
}
