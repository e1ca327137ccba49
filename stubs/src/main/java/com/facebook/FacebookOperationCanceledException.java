package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 error that a dialog closed without completing reports.
 */
public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
