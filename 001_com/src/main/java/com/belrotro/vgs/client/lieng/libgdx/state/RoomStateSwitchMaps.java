/*
 * Holds three lookup tables that turn enum ordinals into fixed case numbers 1 to 5, for network
 * state, room state and connection-lost reason. They are filled once when the class initializes.
 * Because a switch reads the number stored at a constant's ordinal, its cases stay the same even
 * if the enum constants are reordered.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;

class RoomStateSwitchMaps {

    /**
     * Indexed by AndroidNetworkState ordinal: CONNECTING 1, ISLOST 2, ONLINE 3, CHANGE_NETWORK 4,
     * NOT_ONLINE 5. It is sized from values().length, so every ordinal is a valid index.
     */
    static final int $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[] = new int[AndroidNetworkState.values().length];
    /**
     * Indexed by LiengRoomState ordinal: WAITING 1, STARTING 2, PLAYING 3, ENDED 4, RESTARTING 5.
     */
    static final int $SwitchMap$com$vmg$vgs$lieng$core$constant$LiengRoomState[];
    /**
     * Indexed by LostReason ordinal: KICK 1, BAN 2, UNKNOWN 3, MANUAL 4, IDLE 5.
     */
    static final int $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[];

    static {
        // Each entry has its own try, so a constant missing from the enum at run time throws
        // NoSuchFieldError for that entry only. The error is swallowed and the slot keeps the int
        // default 0, as does the slot of any constant not listed here.
        try {
        	 $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError nosuchfielderror) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.ISLOST.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror1) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.ONLINE.ordinal()] = 3;
        } catch (NoSuchFieldError nosuchfielderror2) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.CHANGE_NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError nosuchfielderror3) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.NOT_ONLINE.ordinal()] = 5;
        } catch (NoSuchFieldError nosuchfielderror4) { }
        // This array must be created before its entries are written below. Writing into a null
        // array would throw NullPointerException, which the NoSuchFieldError catches do not
        // handle.
        $SwitchMap$com$vmg$vgs$lieng$core$constant$LiengRoomState = new int[LiengRoomState.values().length];
        try {
        	 $SwitchMap$com$vmg$vgs$lieng$core$constant$LiengRoomState[LiengRoomState.WAITING.ordinal()] = 1;
        } catch (NoSuchFieldError nosuchfielderror5) { }
        try {
        	 $SwitchMap$com$vmg$vgs$lieng$core$constant$LiengRoomState[LiengRoomState.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror6) { }
        try {
        	 $SwitchMap$com$vmg$vgs$lieng$core$constant$LiengRoomState[LiengRoomState.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError nosuchfielderror7) { }
        try {
        	 $SwitchMap$com$vmg$vgs$lieng$core$constant$LiengRoomState[LiengRoomState.ENDED.ordinal()] = 4;
        } catch (NoSuchFieldError nosuchfielderror8) { }
        try {
        	 $SwitchMap$com$vmg$vgs$lieng$core$constant$LiengRoomState[LiengRoomState.RESTARTING.ordinal()] = 5;
        } catch (NoSuchFieldError nosuchfielderror9) { }
        // Sized from LostReason.values().length so every reason's ordinal is in range, including
        // any not given a number below.
        $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason = new int[GameChannelConnectionLostEvent.LostReason.values().length];
        try {
        	 $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent.LostReason.KICK.ordinal()] = 1;
        } catch (NoSuchFieldError nosuchfielderror10) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent.LostReason.BAN.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror11) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent.LostReason.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError nosuchfielderror12) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent.LostReason.MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError nosuchfielderror13) { }
        try {
        	 $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent.LostReason.IDLE.ordinal()] = 5;
        } catch (NoSuchFieldError nosuchfielderror14) { }
    }
}
