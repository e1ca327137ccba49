/*
 * Gives each value holder a toString of its runtime class name with the value in parentheses, e.g.
 * a value abc prints as Name(abc).
 */
package org.c.base;

import org.value.ValueHolder;

public abstract class AbstractNamedValue extends ValueBase implements ValueHolder {

    @Override
    public String toString() {
        return new StringBuffer().append(this.getClass().getName())
                .append("(").append(getValue()).append(")")
                .toString();
    }

}
