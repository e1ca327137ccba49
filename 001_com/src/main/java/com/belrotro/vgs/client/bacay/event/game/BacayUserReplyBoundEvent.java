/*
 * Repeats the inviter, invitee and amount of the offer and adds whether it was accepted. All four
 * values are fixed at construction.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * The invitee accepted or refused the inviter's side bet of this amount.
 */
public class BacayUserReplyBoundEvent implements BacayEvent {
    private final int inviter;
    private final int invitee;
    private final int amount;
    /**
     * True means accepted and false means refused; it is read through isAceept.
     */
    private final boolean aceept;

    public BacayUserReplyBoundEvent(int inviter, int invitee, int amount, boolean aceept) {
        this.inviter = inviter;
        this.invitee = invitee;
        this.amount = amount;
        this.aceept = aceept;
    }

    public int getInviter() {
        return inviter;
    }

    public int getInvitee() {
        return invitee;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isAceept() {
        return aceept;
    }
}
