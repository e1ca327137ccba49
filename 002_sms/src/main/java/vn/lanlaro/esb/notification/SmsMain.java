/*
 * Command-line entry that builds the Spring context from the classpath, sends one SMS through the
 * smsService bean, and closes the context.
 */
package vn.lanlaro.esb.notification;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import vn.lanlaro.esb.notification.sms.SMSService;

/**
 * Starts the SMS service with sms-context.xml and sends one SMS: mobile, text, desc, id.
 * Prints 1 when the gateway took it, -1 otherwise.
 */
public class SmsMain {
	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("sms-context.xml");
		try {
			SMSService smsService = (SMSService) context.getBean("smsService");
			// Fewer than four arguments throw ArrayIndexOutOfBoundsException here; the finally
			// block still closes the context.
			System.out.println(smsService.sendSMS(args[0], args[1], args[2], args[3]));
		} finally {
			context.close();
		}
	}
}
