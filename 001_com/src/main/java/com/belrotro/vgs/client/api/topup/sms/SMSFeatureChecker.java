/*
 * Given the number, the message text, a sender and a toaster, it either opens the SMS window or
 * shows a message.
 */
package com.belrotro.vgs.client.api.topup.sms;

import com.belrotro.vgs.client.api.Toaster;

/**
 * Sends the SMS through the sender where the platform can, and otherwise tells the user through
 * the toaster.
 */
public interface SMSFeatureChecker {
	public void checkSMSRegister(String number, String message, SMSSender smsSender, Toaster toaster);
}
