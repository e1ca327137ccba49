package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 session states that the stand-in session reaches.
 */
public enum SessionState {
    OPENED
}
