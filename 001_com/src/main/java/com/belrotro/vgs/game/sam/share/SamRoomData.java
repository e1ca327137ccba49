/*
 * Immutable pair read from a table state. Both values are boxed Integers, so either may be null
 * and callers must check before unboxing.
 */
package com.belrotro.vgs.game.sam.share;

/**
 * The table's settings carried by a table state: the owner's seat (null when nobody owns the
 * table) and the stakes.
 */
public class SamRoomData {
    private final Integer ownerPosition;
    private final Integer roomStakes;

    public SamRoomData(Integer ownerPosition, Integer roomStakes) {
        this.ownerPosition = ownerPosition;
        this.roomStakes = roomStakes;
    }

    public Integer getOwnerPosition() {
        return ownerPosition;
    }

    public Integer getRoomStakes() {
        return roomStakes;
    }
}
