/*
 * Declares the one send operation; failures other than a refusal come as the checked SMSException.
 */
package vn.lanlaro.esb.notification.sms;

import vn.lanlaro.esb.notification.exception.SMSException;

public interface SMSService {
	int sendSMS(String mobile, String content, String desc, String id) throws SMSException;
}
