/*
 * Holds the coin rewards for liking, sharing and inviting, plus the text of a share and the invite
 * cap per round. ShareLoginCallback reads the three share texts, and InviteLoginCallback reads the
 * per-round count when sign-in succeeds. Every field is a boxed value or a String, so an unset one
 * reads as null.
 */
package com.belrotro.vgs.client.core.topup;

/**
 * Free coins for Facebook actions: the amounts and the share text.
 */
public class TopupFreeCoin {

    private Integer fbLikeAmount;
    private Integer fbShareAmount;
    private Integer fbInvitePerFriendAmount;
    /**
     * ShareLoginCallback passes the caption, the description and the link to shareFacebook in that
     * order.
     */
    private String fbShareCaption;
    private String fbShareDesciption;
    private String fbShareLink;
    /**
     * InviteLoginCallback passes this value unchanged to inviteFacebook as the limit of friends
     * for one round.
     */
    private Integer fbInviteCountPerRound;

    public Integer getFbLikeAmount() {
        return fbLikeAmount;
    }

    public void setFbLikeAmount(Integer fbLikeAmount) {
        this.fbLikeAmount = fbLikeAmount;
    }

    public Integer getFbShareAmount() {
        return fbShareAmount;
    }

    public void setFbShareAmount(Integer fbShareAmount) {
        this.fbShareAmount = fbShareAmount;
    }

    public Integer getFbInvitePerFriendAmount() {
        return fbInvitePerFriendAmount;
    }

    public void setFbInvitePerFriendAmount(Integer fbInvitePerFriendAmount) {
        this.fbInvitePerFriendAmount = fbInvitePerFriendAmount;
    }

    public String getFbShareCaption() {
        return fbShareCaption;
    }

    public void setFbShareCaption(String fbShareCaption) {
        this.fbShareCaption = fbShareCaption;
    }

    public String getFbShareDesciption() {
        return fbShareDesciption;
    }

    public void setFbShareDesciption(String fbShareDesciption) {
        this.fbShareDesciption = fbShareDesciption;
    }

    public String getFbShareLink() {
        return fbShareLink;
    }

    public void setFbShareLink(String fbShareLink) {
        this.fbShareLink = fbShareLink;
    }

    public Integer getFbInviteCountPerRound() {
        return fbInviteCountPerRound;
    }

    public void setFbInviteCountPerRound(Integer fbInviteCountPerRound) {
        this.fbInviteCountPerRound = fbInviteCountPerRound;
    }
}
