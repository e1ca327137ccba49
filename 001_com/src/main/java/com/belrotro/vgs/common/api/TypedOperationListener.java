package com.belrotro.vgs.common.api;

/**
 * Told the outcome of an operation that gives back a value: the value on success, the cause on
 * error.
 */
public interface TypedOperationListener<T> {

    void success(T result);

    void error(Throwable e);
}
