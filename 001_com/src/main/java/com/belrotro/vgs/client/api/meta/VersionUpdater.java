/*
 * Two no-argument entry points, processUpdateMust and processUpdateFast, one for each kind of
 * update.
 */
package com.belrotro.vgs.client.api.meta;

/**
 * Takes the user to the update of the client, when it must be installed or when it is recommended.
 */
public interface VersionUpdater {
	public void processUpdateMust();

	public void processUpdateFast();
}
