package org.c.base;

import java.io.Serializable;

import org.value.ValueHolder;

/**
 * Base class holding a string value
 *
 */
abstract class ValueBase implements Serializable, ValueHolder
{

    /**
     * Current value
     */
    protected String value;

    /**
     * Returns the field as is. It is null until a subclass assigns it.
     */
    public String getValue() {
        return value;
    }

}
