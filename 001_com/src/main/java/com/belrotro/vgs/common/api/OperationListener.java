package com.belrotro.vgs.common.api;

/**
 * Told the outcome of an operation that gives back no value.
 */
public interface OperationListener {
}
