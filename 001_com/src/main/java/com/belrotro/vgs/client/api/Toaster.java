/*
 * Platform contract for brief text notices, either short or long.
 */
package com.belrotro.vgs.client.api;

public interface Toaster {
	public void init();

	public void showShortTimeText(String text);

	public void showLongTimeText(String text);
}
