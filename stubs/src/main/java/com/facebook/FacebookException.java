package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 error type that its dialogs report.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
