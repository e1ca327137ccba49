/*
 * Takes the server's version and the client's metadata and returns an UpdateAction.
 */
package com.belrotro.vgs.client.api.meta;

import com.belrotro.vgs.client.api.ClientMetaData;

/**
 * Decides whether the server's version asks this client for an update.
 */
public interface VersionUpdateAbitor {
	public UpdateAction needUpdate(Version version, ClientMetaData clientMetaData);
}
