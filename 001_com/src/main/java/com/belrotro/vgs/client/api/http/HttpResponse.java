/*
 * Gives the status, the raw body bytes and a success flag of one response.
 */
package com.belrotro.vgs.client.api.http;

/**
 * The status and body of one HTTP exchange.
 */
public interface HttpResponse {

	int getStatus();

	byte[] getBody();

	/**
	 * True for a 2xx status.
	 */
	boolean isOk();
}
