/*
 * Platform contract for showing a web page under a title.
 */
package com.belrotro.vgs.client.api.browser;

public interface WebBrowser {
	public void showWeb(String url, String title);
}
