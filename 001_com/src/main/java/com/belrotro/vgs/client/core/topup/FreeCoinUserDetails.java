/*
 * Mutable bean of free-coin progress. The Boolean flags start null, so readers must treat null
 * apart from false, because unboxing a null flag into a boolean throws NullPointerException.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * What the user has done for free coins: liked, shared, and whom they invited.
 */
public class FreeCoinUserDetails {

    private Boolean likedFb;
    private Boolean sharedFb;
    private List fbInvitedIds;

    public Boolean getLikedFb() {
        return likedFb;
    }

    public void setLikedFb(Boolean likedFb) {
        this.likedFb = likedFb;
    }

    public Boolean getSharedFb() {
        return sharedFb;
    }

    public void setSharedFb(Boolean sharedFb) {
        this.sharedFb = sharedFb;
    }

    public void setFbInvitedIds(List fbInvitedIds) {
        this.fbInvitedIds = fbInvitedIds;
    }
}
