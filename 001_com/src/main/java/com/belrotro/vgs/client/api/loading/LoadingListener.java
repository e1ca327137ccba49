/*
 * Answers whether something has finished loading.
 */
package com.belrotro.vgs.client.api.loading;

public interface LoadingListener {
	public boolean isLoaded();
}
