/*
 * Groups string constants in nested holder classes: command codes set from the shared
 * ClientToServer constants, and the keys used in request content.
 */
package com.belrotro.vgs.client.common;

import com.belrotro.vgs.common.server.constant.Const.Commands.ClientToServer;

/**
 * Codes of the commands sent from the in-game user info, and the keys of their content.
 */
public class CommonConstants {

    /**
     * Each code equals the ClientToServer constant it is set from.
     */
    public static class WebCommandCode {
        public static final String ADD_BUDDY = ClientToServer.ADD_BUDDY_REQUEST;
        public static final String DEL_BUDDY = ClientToServer.REMOVE_BUDDY_REQUEST;
        public static final String REQUEST_VOTEKICK = ClientToServer.KICK_USER;
    }

    public static class RequestContent {
        /**
         * The buddy's name, as the buddy requests carry it.
         */
        public static final String BUDDY_ID = "n";
    }
}
