/*
 * A mutable bean for one SMS record, filled through setters. partnerId, contentType, transId,
 * status, receiveTime and deliveryTime have setters only, so in the shown code they can be set but
 * never read back.
 */
package vn.lanlaro.esb.notification.entity;

import java.util.Date;

/**
 * The record of one SMS sent through the gateway.
 */
public class SmsLog {
	private String receiver;
	private String sender;
	private String desc;
	private String partnerId;
	private String content;
	private String contentType;
	private String operator;
	private String requestId;
	private String transId;
	private String status;
	/**
	 * The setter keeps the caller's Date object itself, so a later change to that object shows
	 * here too; the same holds for deliveryTime.
	 */
	private Date receiveTime;
	private Date deliveryTime;

	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setTransId(String transId) {
		this.transId = transId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}
	public void setDeliveryTime(Date deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
}
