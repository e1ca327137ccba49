/*
 * Tears down the SmartFox client held in an ObjectStore.
 */
package com.belrotro.vgs.sfs2x;

import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.lifecycle.Disposable;

import sfs2x.client.SmartFox;

/**
 * Closes the game channel's SmartFox client, if there is one, and empties its store.
 */
public class SmartfoxDisposer implements Disposable {

	private final ObjectStore smartFoxStore;

	public SmartfoxDisposer(ObjectStore smartFoxStore) {
		this.smartFoxStore = smartFoxStore;
	}

	@Override
	public void dispose() {
		SmartFox sfs = (SmartFox) smartFoxStore.get();
		if (sfs != null) {
			// Listeners go first, so the handlers registered on this client are no longer attached
			// when it disconnects.
			sfs.removeAllEventListeners();
			sfs.disconnect();
		}
		// Runs even when no client was stored, so every call leaves the store emptied.
		smartFoxStore.put(null);
	}
}
