/*
 * Write side of a single-value holder such as ObjectStore.
 */
package com.belrotro.vgs.client.api;

public interface ObjectStorage<T> {

	public void put(T object);
}
