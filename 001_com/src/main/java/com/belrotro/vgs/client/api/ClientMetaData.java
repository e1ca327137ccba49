/*
 * Accessors a client supplies for its version code, device details, email, package and other
 * identifying strings.
 */
package com.belrotro.vgs.client.api;

public interface ClientMetaData {
	public String getVersionCode();

	public String getDeviceId_2();

	public String getDeviceModel();

	public String getDeviceType();

	public String getEmail();

	public String getSubcp();

	public String getPackage();
}
