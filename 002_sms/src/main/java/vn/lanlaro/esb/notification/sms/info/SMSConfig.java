/*
 * A Spring-filled bean with the gateway URI, the account used against it, and the operator prefix
 * list. The tests change uri and operators through these setters between sends and expect the next
 * send to use the new values.
 */
package vn.lanlaro.esb.notification.sms.info;

import java.util.List;

import vn.lanlaro.esb.notification.context.SmsPrefix;

/**
 * The gateway's address and account, and the operators' number prefixes.
 */
public class SMSConfig {
	private String uri;
	private String apiUser;
	private String apiPass;
	private String apiSenderName;
	/**
	 * The list is kept by reference, not copied. Order matters, since the first matching prefix
	 * decides the operator.
	 */
	private List<SmsPrefix> operators;

	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public String getApiUser() {
		return apiUser;
	}
	public void setApiUser(String apiUser) {
		this.apiUser = apiUser;
	}
	public String getApiPass() {
		return apiPass;
	}
	public void setApiPass(String apiPass) {
		this.apiPass = apiPass;
	}
	public String getApiSenderName() {
		return apiSenderName;
	}
	public void setApiSenderName(String apiSenderName) {
		this.apiSenderName = apiSenderName;
	}
	public List<SmsPrefix> getOperators() {
		return operators;
	}
	public void setOperators(List<SmsPrefix> operators) {
		this.operators = operators;
	}
}
