/*
 * Owns the queue that hands SmsLog records from senders to whoever takes them.
 */
package vn.lanlaro.esb.notification.context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import vn.lanlaro.esb.notification.entity.SmsLog;

/**
 * Holds the log entries of the sent SMS until they are taken from the queue.
 */
public class SmsContext {
	/**
	 * The queue is unbounded, so adding never blocks, and records pile up if nothing takes them.
	 */
	private BlockingQueue<SmsLog> logQueue = new LinkedBlockingQueue<SmsLog>();

	public BlockingQueue<SmsLog> getLogQueue() {
		return logQueue;
	}
}
