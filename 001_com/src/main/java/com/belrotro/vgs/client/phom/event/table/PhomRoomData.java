/*
 * Immutable table settings bundled into a table snapshot.
 */
package com.belrotro.vgs.client.phom.event.table;

/**
 * The table's settings carried by a table state: the rules (PhomGameType's number), the owner's
 * seat (null when nobody owns the table) and the stakes.
 */
public class PhomRoomData {
    private final int gameRule;
    /**
     * Boxed so that absence can be sent as null. Unboxing a null Integer throws
     * NullPointerException, so check before comparing it with an int seat or doing arithmetic on
     * the stakes.
     */
    private final Integer ownerPosition;
    private final Integer roomStakes;

    public PhomRoomData(int gameRule, Integer ownerPosition, Integer roomStakes) {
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

    public Integer getRoomStakes() {
        return roomStakes;
    }
}
