/*
 * A checked exception carrying only a message, declared by SMSService.sendSMS.
 */
package vn.lanlaro.esb.notification.exception;

public class SMSException extends Exception {
	private static final long serialVersionUID = 1L;

	public SMSException(String message) {
		super(message);
	}
}
