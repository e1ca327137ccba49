package sfs2x.client.entities.variables;

/**
 * Stand-in for the SmartFox 2X room variable: a named value of a room.
 */
public interface RoomVariable {

    Object getValue();
}
