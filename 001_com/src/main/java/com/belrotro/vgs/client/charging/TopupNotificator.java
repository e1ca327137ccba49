/*
 * Declares a callback that reports a balance increase for a user, passing the amount, a balance
 * with its sequence number, and a listener for the operation.
 */
package com.belrotro.vgs.client.charging;

import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.OperationListener;
import com.belrotro.vgs.common.api.UserRef;

/**
 * Describes notification about topup (balance incrementation).
 *
 */
public interface TopupNotificator {

    void notifyTopup(UserRef userRef, int topup, BalanceSequence balanceSequence, OperationListener listener);

}
