/*
 * Unchecked exception carrying only a message, so game code can throw it without declaring it.
 */
package com.belrotro.vgs.common.api;

/**
 * Unchecked error of the game code: a value or state that cannot be handled.
 */
public class GameRTException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public GameRTException(String message) {
        super(message);
    }
}
