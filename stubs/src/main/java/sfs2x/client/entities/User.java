package sfs2x.client.entities;

/**
 * Stand-in for the SmartFox 2X client's user: the id and name the server gave at login.
 */
public interface User {

    int getId();

    String getName();
}
