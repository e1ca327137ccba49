/*
 * Filled through setters; the short code is the value that getUSSD returns.
 */
package com.belrotro.vgs.client.api.meta;

/**
 * The SMS that the server names, here for password recovery: its command and the short code it
 * goes to.
 */
public class SMSInfo {
	private String command;
	private String shorcode;

	public void setCommand(String command) {
		this.command = command;
	}

	public void setShorcode(String shorcode) {
		this.shorcode = shorcode;
	}

	/**
	 * The number the SMS goes to.
	 */
	public String getUSSD() {
		return shorcode;
	}
}
