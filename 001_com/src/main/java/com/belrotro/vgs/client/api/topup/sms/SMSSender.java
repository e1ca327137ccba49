/*
 * Takes the message before the number, which is the reverse of SMSFeatureChecker's order.
 */
package com.belrotro.vgs.client.api.topup.sms;

/**
 * Opens the platform's SMS window with the message and the number to send it to.
 */
public interface SMSSender {
	public void showSMSWindow(String message, String number);
}
