/*
 * Hands the disposal of a fixed list of Disposables to an ExecutorService, so the caller is not
 * blocked while they are torn down.
 */
package com.belrotro.vgs.client.core.init;

import com.belrotro.vgs.client.api.lifecycle.Disposable;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Disposes the root services (the game channel) on the executor, off the render thread.
 */
public class RootDisposer {

    private final ExecutorService executorService;
    private final List<Disposable> disposables;

    public RootDisposer(ExecutorService executorService, List<Disposable> disposables) {
        this.executorService = executorService;
        this.disposables = disposables;
    }

    /**
     * Returns as soon as the task is submitted, and the disposables then run later on an executor
     * thread, in list order. If one throws, the loop ends and the rest are not disposed.
     */
    public void dispose() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                for (Disposable disposable : disposables) {
                    disposable.dispose();
                }
            }
        });
    }
}
