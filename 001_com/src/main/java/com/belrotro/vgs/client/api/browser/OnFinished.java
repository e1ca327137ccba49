/*
 * Callback with no arguments for when a task has finished.
 */
package com.belrotro.vgs.client.api.browser;

public interface OnFinished {
	public void onFinished();
}
