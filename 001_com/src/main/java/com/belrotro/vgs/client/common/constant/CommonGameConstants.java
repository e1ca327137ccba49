/*
 * Names given to shared ClientToServer command constants, used when answering an invitation.
 */
package com.belrotro.vgs.client.common.constant;

import com.belrotro.vgs.common.server.constant.Const.Commands.ClientToServer;

/**
 * Codes of the commands an invitation is answered with: joining the inviting table, or refusing
 * invitations.
 */
public class CommonGameConstants {

    public static final String CMD_PLAY = ClientToServer.JOIN_ROOM_COMMNAD;
    public static final String CMD_REJECT_INVITATION = ClientToServer.DENIEL_ALL;
    /**
     * Equal to CMD_REJECT_INVITATION, so the two cannot be told apart by their code.
     */
    public static final String CMD_UNSUBSCRIBE_INVITE = ClientToServer.DENIEL_ALL;
}
