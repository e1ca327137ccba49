/*
 * A single no-argument setup call for the implementing object.
 */
package com.belrotro.vgs.client.api.lifecycle;

public interface Initable {
	public void init();
}
