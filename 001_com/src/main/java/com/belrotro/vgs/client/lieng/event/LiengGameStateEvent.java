/*
 * Immutable carrier that the SmartFox decoder builds from the table-state reply; readers use the
 * getters. countDown and liengHandInfos are null when the reply holds no running turn or no hands,
 * so readers must check them before use.
 */
package com.belrotro.vgs.client.lieng.event;

import com.belrotro.vgs.client.lieng.hand.LiengHandInfo;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.lieng.core.constant.LiengCountDown;
import com.belrotro.vgs.lieng.core.constant.LiengRoomData;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;

import java.util.List;

/**
 * Full snapshot of a Lieng table, sent when a player joins or rejoins it. While a game is on it
 * also holds the running turn and each seat's last action and cards.
 */
public class LiengGameStateEvent implements LiengEvent {
    private final LiengRoomState liengRoomState;
    /**
     * Owner seat and stakes; the decoder puts 0 stakes when the reply has none.
     */
    private final LiengRoomData roomData;
    private final List<CardGameUser> cardGameUsers;
    /**
     * Seat and seconds left of the turn in progress; null outside a running turn.
     */
    private final LiengCountDown countDown;
    /**
     * One entry per seat, in the reply's seat order; null when the reply carries no hands.
     */
    private final List<LiengHandInfo> liengHandInfos;

    public LiengGameStateEvent(LiengRoomState liengRoomState, LiengRoomData roomData, List<CardGameUser> cardGameUsers,
                               LiengCountDown countDown, List<LiengHandInfo> liengHandInfos) {
        this.liengRoomState = liengRoomState;
        this.roomData = roomData;
        this.cardGameUsers = cardGameUsers;
        this.countDown = countDown;
        this.liengHandInfos = liengHandInfos;
    }

    public LiengRoomState getLiengRoomState() {
        return liengRoomState;
    }

    public LiengRoomData getRoomData() {
        return roomData;
    }

    public List<CardGameUser> getCardGameUsers() {
        return cardGameUsers;
    }

    public LiengCountDown getCountDown() {
        return countDown;
    }

    public List<LiengHandInfo> getLiengHandInfos() {
        return liengHandInfos;
    }
}
