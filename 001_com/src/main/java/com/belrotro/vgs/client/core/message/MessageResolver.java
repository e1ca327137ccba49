/*
 * Single-method strategy that maps a server message string to display text.
 */
package com.belrotro.vgs.client.core.message;

/**
 * Turns a server message into the text shown to the user.
 */
public interface MessageResolver {

    String resolveMessage(String message);
}
