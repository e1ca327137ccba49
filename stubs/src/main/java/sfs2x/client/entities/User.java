package sfs2x.client.entities;

/**
 * Stand-in for the SmartFox 2X client's user: the name the server gave at login.
 */
public interface User {

    String getName();
}
