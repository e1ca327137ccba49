/*
 * A bean pairing an operator name with its prefixes; neither field is checked, so either may be
 * null.
 */
package vn.lanlaro.esb.notification.context;

/**
 * A mobile operator and its number prefixes, separated by ';'.
 */
public class SmsPrefix {
	private String operatorName;
	private String mobilePrefix;

	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public String getMobilePrefix() {
		return mobilePrefix;
	}
	public void setMobilePrefix(String mobilePrefix) {
		this.mobilePrefix = mobilePrefix;
	}
}
