/*
 * Declares one accessor through which an implementor exposes its string value.
 */
package org.value;

/**
 * Something that holds a string value.
 */
public interface ValueHolder {

    String getValue();
}
