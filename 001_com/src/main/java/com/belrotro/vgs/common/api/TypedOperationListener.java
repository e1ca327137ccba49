/*
 * Callback whose three methods split an operation's outcome; only success carries a result.
 */
package com.belrotro.vgs.common.api;

/**
 * Told the outcome of an operation that gives back a value: the value on success, nothing on a
 * failure, the cause on error.
 */
public interface TypedOperationListener<T> {

    void success(T result);

    void fail();

    void error(Throwable e);
}
