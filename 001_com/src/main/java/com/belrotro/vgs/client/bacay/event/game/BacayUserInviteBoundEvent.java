/*
 * Holds three ints fixed at construction: the inviting seat, the invited seat and the offered
 * amount. Both parties are given as seat numbers.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * The player at the inviter's seat offered the one at the invitee's seat a side bet of this amount.
 */
public class BacayUserInviteBoundEvent implements BacayEvent {
    private final int inviter;
    private final int invitee;
    private final int amount;

    public BacayUserInviteBoundEvent(int inviter, int invitee, int amount) {
        this.inviter = inviter;
        this.invitee = invitee;
        this.amount = amount;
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
}
