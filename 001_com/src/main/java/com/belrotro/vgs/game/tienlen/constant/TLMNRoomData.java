/*
 * Immutable table settings: the stakes are a primitive int and always present, while the owner
 * seat stays a nullable Integer.
 */
package com.belrotro.vgs.game.tienlen.constant;

/**
 * The table's settings carried by a table state: the owner's seat (null when nobody owns the
 * table) and the stakes.
 */
public class TLMNRoomData {
    private final Integer ownerPosition;
    private final int roomStakes;

    public TLMNRoomData(Integer ownerPosition, int roomStakes) {
        this.ownerPosition = ownerPosition;
        this.roomStakes = roomStakes;
    }

    public Integer getOwnerPosition() {
        return ownerPosition;
    }

    public int getRoomStakes() {
        return roomStakes;
    }
}
