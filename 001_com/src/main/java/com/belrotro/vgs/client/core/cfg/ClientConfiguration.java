/*
 * A small type-keyed registry, filled through set and read through get.
 */
package com.belrotro.vgs.client.core.cfg;

import com.belrotro.vgs.client.api.ConfigurationManager.WritableConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's shared services, set by the assembler and found by a type they have (the one set
 * first wins). Null values are not kept.
 */
public class ClientConfiguration implements WritableConfiguration {

    /**
     * A copy-on-write list, so get can iterate while another thread calls set or clear, with no
     * lock and no ConcurrentModificationException.
     */
    private final List<Object> objects = new CopyOnWriteArrayList<Object>();

    @Override
    public <T> T get(Class<T> type) {
        // Scans in insertion order. If HttpBillingService is set before another BillingService,
        // get(BillingService.class) returns the HttpBillingService, and it returns null when
        // nothing matches.
        for (Object object : objects) {
            if (type.isInstance(object)) {
                return type.cast(object);
            }
        }
        return null;
    }

    @Override
    public void set(Object object) {
        if (object != null) {
            objects.add(object);
        }
    }

    @Override
    public void clear() {
        objects.clear();
    }
}
