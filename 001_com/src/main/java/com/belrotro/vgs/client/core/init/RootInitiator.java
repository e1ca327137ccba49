/*
 * Runs a fixed list of Initables in order, on the calling thread.
 */
package com.belrotro.vgs.client.core.init;

import com.belrotro.vgs.client.api.lifecycle.Initable;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Initialises the root services after a login. Each init runs on the caller's thread, in order,
 * so what it stores is there when the caller goes on; slow work is handed to the executor by the
 * initables themselves.
 */
public class RootInitiator {

    private final List<Initable> initables;

    public RootInitiator(ExecutorService executorService, List<Initable> initables) {
        this.initables = initables;
    }

    /**
     * Returns only after every init call has finished. An exception from one stops the loop and
     * leaves the later initables uninitialised, and calling init twice runs each initable again.
     */
    public void init() {
        for (Initable initable : initables) {
            initable.init();
        }
    }
}
