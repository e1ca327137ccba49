/*
 * A version's three numeric parts plus a single version code.
 */
package com.belrotro.vgs.client.api.meta;

public interface Version {
	public int getMajor();

	public int getMinor();

	public int getPatch();

	public int getVersionCode();
}
