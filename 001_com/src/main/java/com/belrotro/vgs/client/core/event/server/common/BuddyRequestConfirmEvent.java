/*
 * Immutable answer that adds one id to the status and message.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * The answer to a buddy request: the message is the confirmation ("A" accepts), the invitation id
 * the requester's user id.
 */
public class BuddyRequestConfirmEvent extends BuddyEvent {

    /**
     * Boxed, so it can be null. Check it before unboxing to int.
     */
    private final Integer invitationID;

    public BuddyRequestConfirmEvent(boolean status, String message, Integer invitationID) {
        super(status, message);
        this.invitationID = invitationID;
    }

    public Integer getInvitationID() {
        return invitationID;
    }
}
