/*
 * Describes a card topup transaction for a user: a numeric id, a non-empty random string, the user
 * reference, card details and a date. An uncommitted form is built without an id and holds -1,
 * while a committed form requires a positive id. The copy constructor turns an uncommitted
 * instance into a committed one by supplying the new id and taking every other field from the
 * original.
 */
package com.belrotro.vgs.client.charging.service.topup.card;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.belrotro.vgs.common.api.UserRef;
import com.belrotro.vgs.common.api.topup.CardInfo;

import java.util.Date;

/**
 * Card transaction information type
 * 
 */
public class CardTransaction {

    private final int transactionId;
    private final String transactionRandom;
    private final UserRef userRef;
    private final CardInfo cardInfo;
    private final Date transactionDate;

    /**
     * Builds the uncommitted form: transactionId is fixed at -1, a value the committed constructor
     * would reject.
     */
    public CardTransaction(String transactionRandom, UserRef userRef, CardInfo cardImfo, Date transactionDate) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionRandom), "transactionRandom isNullOrEmpty");

        this.transactionId = -1;
        this.transactionRandom = transactionRandom;
        this.userRef = userRef;
        this.cardInfo = cardImfo;
        this.transactionDate = transactionDate;
    }

    public CardTransaction(int transactionId, String transactionRandom, UserRef userRef, CardInfo cardImfo, Date transactionDate) {
        // An id of zero or below throws IllegalArgumentException, so -1 can only come from the
        // uncommitted constructor.
        Preconditions.checkArgument(transactionId > 0, "transactionId <= 0?");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionRandom), "transactionRandom isNullOrEmpty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionRandom), "transactionRandom isNullOrEmpty");

        this.transactionId = transactionId;
        this.transactionRandom = transactionRandom;
        this.userRef = userRef;
        this.cardInfo = cardImfo;
        this.transactionDate = transactionDate;
    }

    /**
     * Reads the source's fields directly and ignores its id: an uncommitted transaction with id -1
     * passed with 42 yields one with id 42 and the same random string, user, card and date. A
     * non-positive new id throws through the delegated check.
     */
    public CardTransaction(int transactionId, CardTransaction uncommitedTransaction) {
        this(transactionId, uncommitedTransaction.transactionRandom, uncommitedTransaction.userRef, uncommitedTransaction.cardInfo, uncommitedTransaction.transactionDate);
    }

    public int getTransactionId() {
        return transactionId;
    }

    public String getTransactionRandom() {
        return transactionRandom;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * Delegates to the UserRef, so a transaction built with a null user throws
     * NullPointerException here.
     */
    public int getUserId() {
        return userRef.getUserId();
    }

    public UserRef getUserRef() {
        return userRef;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    @Override
    public String toString() {
        // Prints every field, including the card details and date, via their own toString.
        return MoreObjects.toStringHelper(this)
                .add("transId", transactionId)
                .add("transRandom", transactionRandom)
                .add("userRef", userRef)
                .add("cardInfo", cardInfo)
                .add("date", transactionDate)
                .toString();
    }
}
