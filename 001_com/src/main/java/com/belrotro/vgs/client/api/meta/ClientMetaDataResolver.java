/*
 * Fetches client and server metadata separately; each result goes to the given listener rather
 * than being returned.
 */
package com.belrotro.vgs.client.api.meta;

import com.belrotro.vgs.common.api.TypedOperationListener;

public interface ClientMetaDataResolver {
	public void resolveClientMetaData(TypedOperationListener typedOperationListener);

	public void resolveServerMetaData(TypedOperationListener typedOperationListener);
}
