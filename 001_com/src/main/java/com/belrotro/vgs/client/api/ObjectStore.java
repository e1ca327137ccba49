/*
 * Joins both sides over one field.
 */
package com.belrotro.vgs.client.api;

/**
 * Holds one value, written and read from any thread (decoders, commands, states).
 */
public class ObjectStore<T> implements ObjectQuery<T>, ObjectStorage<T> {
	/**
	 * Volatile, so a put on one thread is seen by the next get on another; get gives null before
	 * any put.
	 */
	private volatile T object;

	@Override
	public T get() {
		return object;
	}

	@Override
	public void put(T object) {
		this.object = object;
	}
}
