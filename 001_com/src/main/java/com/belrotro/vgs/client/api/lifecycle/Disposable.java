/*
 * One call that releases whatever the implementing object holds.
 */
package com.belrotro.vgs.client.api.lifecycle;

public interface Disposable {
	public void dispose();
}
