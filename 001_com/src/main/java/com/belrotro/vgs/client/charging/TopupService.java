package com.belrotro.vgs.client.charging;

import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.UserRef;
import com.belrotro.vgs.common.api.topup.TopupType;

/**
 * provides API for topping up user balance
 *
 */
public interface TopupService {

    /**
     * topup user balance
     *
     * @param user - User reference
     * @param amount - amount of money to top up
     * @param topupType - top up type
     * @param ip - IP address of requesting client
     * @return updated user balance with sequence number
     */
    public BalanceSequence topup(UserRef user, int amount, TopupType topupType, int ip);
}
