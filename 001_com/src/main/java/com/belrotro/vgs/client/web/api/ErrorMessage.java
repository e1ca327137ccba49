/*
 * Holds the text of one error returned by a web service call; it is set once and only read.
 */
package com.belrotro.vgs.client.web.api;

/**
 * One error that a web service call answered with.
 */
public class ErrorMessage {
    private final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
