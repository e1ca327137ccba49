/*
 * Lookup tables that turn the ordinal of each AndroidNetworkState, BacayRoomState and LostReason
 * constant into a small case number starting at 1, so callers can switch on that number. Each
 * array is sized to its enum's constant count at load time. Each entry is filled in its own try
 * block: if a named constant is absent at run time, the NoSuchFieldError is swallowed and that
 * slot stays 0, which matches no case.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;

class BacayGameStateSwitchMaps {
    /**
     * For example, the slot at ONLINE's ordinal holds 3 whatever that ordinal is, and any constant
     * not listed below keeps the default 0.
     */
    static final int[] networkStateMap = new int[AndroidNetworkState.values().length];
    static final int[] roomStateMap;
    static final int[] lostReasonMap;

    static {
        try {
            networkStateMap[AndroidNetworkState.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            networkStateMap[AndroidNetworkState.ISLOST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            networkStateMap[AndroidNetworkState.ONLINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            networkStateMap[AndroidNetworkState.CHANGE_NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            networkStateMap[AndroidNetworkState.NOT_ONLINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized after the network table is filled, so a failure there does not stop this table
        // from being built.
        roomStateMap = new int[BacayRoomState.values().length];
        try {
            roomStateMap[BacayRoomState.WAITING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            roomStateMap[BacayRoomState.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            roomStateMap[BacayRoomState.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            roomStateMap[BacayRoomState.ENDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            roomStateMap[BacayRoomState.RESTARTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Case numbers here run KICK 1, BAN 2, UNKNOWN 3, MANUAL 4, IDLE 5.
        lostReasonMap = new int[GameChannelConnectionLostEvent.LostReason.values().length];
        try {
            lostReasonMap[GameChannelConnectionLostEvent.LostReason.KICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lostReasonMap[GameChannelConnectionLostEvent.LostReason.BAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            lostReasonMap[GameChannelConnectionLostEvent.LostReason.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            lostReasonMap[GameChannelConnectionLostEvent.LostReason.MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            lostReasonMap[GameChannelConnectionLostEvent.LostReason.IDLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
