/*
 * Runs the SMS service end to end against a local SmsGateway and the local RabbitMQ. start()
 * points sms.gateway.uri at the port the gateway reports before the Spring context is built. It
 * then takes the service, its SMSConfig and the RabbitTemplate from that one shared context. Each
 * test begins with an emptied smsOut queue, so queued() sees only that test's message. Tests that
 * change the shared config or the converter restore it in finally for the next test.
 */
package vn.lanlaro.esb.notification.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.MessageConversionException;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.amqp.support.converter.SimpleMessageConverter;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import standin.sms.SmsGateway;
import vn.lanlaro.esb.notification.context.SmsPrefix;
import vn.lanlaro.esb.notification.exception.SMSException;
import vn.lanlaro.esb.notification.sms.info.SMSConfig;

/**
 * The service as sms-context.xml builds it, against the gateway stand-in and the local RabbitMQ.
 */
public class OneSMSServiceImplTest {
	private static SmsGateway gateway;
	private static ClassPathXmlApplicationContext context;
	private static SMSService smsService;
	private static SMSConfig smsConfig;
	private static RabbitTemplate rabbit;

	@BeforeClass
	public static void start() throws Exception {
		gateway = new SmsGateway(0);
		// Set before the context is created, so it is in place while sms-context.xml is loaded.
		System.setProperty("sms.gateway.uri", "http://127.0.0.1:" + gateway.getPort() + "/SendMT");
		context = new ClassPathXmlApplicationContext("sms-context.xml");
		smsService = (SMSService) context.getBean("smsService");
		smsConfig = context.getBean(SMSConfig.class);
		rabbit = context.getBean(RabbitTemplate.class);
	}

	@AfterClass
	public static void stop() {
		// The property is cleared so that later test classes in the same JVM do not see it.
		context.close();
		gateway.stop();
		System.clearProperty("sms.gateway.uri");
	}

	@Before
	public void purge() {
		// false makes the purge wait until it is done.
		context.getBean(RabbitAdmin.class).purgeQueue("smsOut", false);
	}

	/** The queued PB_SMS as text: its string fields stand in it as they are. */
	private static String queued() {
		// Gives null after 5 seconds without a message, which fails the assertion.
		Message message = rabbit.receive("smsOut", 5000);
		assertNotNull(message);
		return new String(message.getBody(), StandardCharsets.UTF_8);
	}

	@Test
	public void sentSmsReachesGatewayAndQueue() throws Exception {
		// the gateway stand-in accepts only the 84 form of the number
		assertEquals(1, smsService.sendSMS("0912345678", "a<b & \"c\"", "otp", "p1"));

		String sms = queued();
		// The queue keeps the local form of the number and the content unescaped, and "GPC" is the
		// operator picked from the configured prefixes.
		assertTrue(sms.contains("0912345678"));
		assertTrue(sms.contains("a<b & \"c\""));
		assertTrue(sms.contains("GPC"));
	}

	@Test
	public void refusalGivesMinusOneAndNothingQueued() throws Exception {
		assertEquals(-1, smsService.sendSMS("12345", "hello", "otp", "p2"));
		// A refused number queues nothing; one second of waiting shows this.
		assertNull(rabbit.receive("smsOut", 1000));
	}

	@Test(expected = SMSException.class)
	public void unreadableReplyThrows() throws Exception {
		String uri = smsConfig.getUri();
		// a wrong path: the gateway answers its HTML "404 Not Found" page
		smsConfig.setUri(uri.replace("/SendMT", "/sms/SendMT"));
		try {
			smsService.sendSMS("0912345678", "hello", "otp", "p3");
		} finally {
			smsConfig.setUri(uri);
		}
	}

	@Test
	public void aFailedQueueSendLeavesTheNextSendWorking() throws Exception {
		MessageConverter converter = rabbit.getMessageConverter();
		// The converter throws on every message, so queuing fails inside sendSMS. The test expects
		// that failure to surface as SMSException, and fail() catches a send that returns instead.
		rabbit.setMessageConverter(new SimpleMessageConverter() {
			@Override
			protected Message createMessage(Object object, MessageProperties properties) {
				throw new MessageConversionException("queue down");
			}
		});
		try {
			smsService.sendSMS("0912345678", "first", "otp", "p5");
			fail();
		} catch (SMSException expected) {
		} finally {
			rabbit.setMessageConverter(converter);
		}
		// After the converter is restored, the next send works and queues, so the failure left no
		// broken state behind.
		assertEquals(1, smsService.sendSMS("0912345678", "second", "otp", "p6"));
		assertTrue(queued().contains("second"));
	}

	@Test
	public void firstMatchingPrefixWins() throws Exception {
		List<SmsPrefix> operators = smsConfig.getOperators();
		// Both prefixes match "0912345678"; VMS comes first and wins, so list order decides, not
		// prefix length.
		smsConfig.setOperators(Arrays.asList(prefix("VMS", "09"), prefix("GPC", "091")));
		try {
			assertEquals(1, smsService.sendSMS("0912345678", "hello", "otp", "p4"));
		} finally {
			smsConfig.setOperators(operators);
		}
		String sms = queued();
		assertTrue(sms.contains("VMS"));
		assertFalse(sms.contains("GPC"));
	}

	private static SmsPrefix prefix(String operatorName, String mobilePrefix) {
		SmsPrefix prefix = new SmsPrefix();
		prefix.setOperatorName(operatorName);
		prefix.setMobilePrefix(mobilePrefix);
		return prefix;
	}
}
