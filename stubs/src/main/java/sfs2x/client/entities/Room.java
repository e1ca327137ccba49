package sfs2x.client.entities;

import java.util.List;

import sfs2x.client.entities.variables.RoomVariable;

/**
 * Stand-in for the SmartFox 2X client's room: the members the project reads, and the id that a
 * room-bound request carries.
 */
public interface Room {

    int getId();

    boolean containsVariable(String name);

    RoomVariable getVariable(String name);

    int getUserCount();

    int getMaxUsers();

    boolean isGame();

    boolean isPasswordProtected();

    List<User> getUserList();
}
