/*
 * Read side of a single-value holder such as ObjectStore.
 */
package com.belrotro.vgs.client.api;

public interface ObjectQuery<T> {

	public T get();
}
