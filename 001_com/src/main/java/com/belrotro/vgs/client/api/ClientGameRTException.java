/*
 * Unchecked exception for client failures; ConfigurationManager throws it when the configuration
 * cannot be built.
 */
package com.belrotro.vgs.client.api;

public class ClientGameRTException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ClientGameRTException(String message) {
		super(message);
	}
}
