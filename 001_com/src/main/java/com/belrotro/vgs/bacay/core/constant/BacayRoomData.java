/*
 * Immutable value built from a table state and read through getters.
 */
package com.belrotro.vgs.bacay.core.constant;

/**
 * The table's settings carried by a table state: the rules (BacayGameType's number), the owner's
 * seat (null when nobody owns the table) and the stakes.
 */
public class BacayRoomData {
    /**
     * Plain int, so a rule is always present; BacayGameType.fromValue turns it into a constant and
     * gives null for numbers it lacks.
     */
    private final int gameRule;
    /**
     * Boxed, unlike the other two fields, so a table without an owner can carry null.
     */
    private final Integer ownerPosition;
    private final int roomStakes;

    public BacayRoomData(int gameRule, Integer ownerPosition, int roomStakes) {
        this.gameRule = gameRule;
        this.ownerPosition = ownerPosition;
        this.roomStakes = roomStakes;
    }

    public int getGameRule() {
        return gameRule;
    }

    public Integer getOwnerPosition() {
        return ownerPosition;
    }

    public int getRoomStakes() {
        return roomStakes;
    }
}
