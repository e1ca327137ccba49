package sfs2x.client.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.entities.variables.RoomVariable;

/**
 * Stand-in for the SmartFox 2X client's room implementation. The project builds it from an id
 * and a name to address a request to a table; it holds no variables or users until given some.
 */
public class SFSRoom implements Room {

    private final int id;
    private final String name;
    private final Map<String, RoomVariable> variables = new HashMap<String, RoomVariable>();
    private final List<User> users = new ArrayList<User>();

    public SFSRoom(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean containsVariable(String name) {
        return variables.containsKey(name);
    }

    @Override
    public RoomVariable getVariable(String name) {
        return variables.get(name);
    }

    @Override
    public int getUserCount() {
        return users.size();
    }

    /**
     * These three give fixed values here (0, true, false) whatever the room; the real client
     * reports each room's own settings from the server.
     */
    @Override
    public int getMaxUsers() {
        return 0;
    }

    @Override
    public boolean isGame() {
        return true;
    }

    @Override
    public boolean isPasswordProtected() {
        return false;
    }

    @Override
    public List<User> getUserList() {
        return users;
    }
}
