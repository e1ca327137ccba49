/*
 * Immutable table settings read from a table state. The owner seat and the stakes are both boxed,
 * so either may be null and must be checked before unboxing.
 */
package com.belrotro.vgs.lieng.core.constant;

/**
 * The table's settings carried by a table state: the owner's seat (null when nobody owns the
 * table) and the stakes.
 */
public class LiengRoomData {
    private final Integer ownerPosition;
    private final Integer roomStakes;

    public LiengRoomData(Integer ownerPosition, Integer roomStakes) {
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
