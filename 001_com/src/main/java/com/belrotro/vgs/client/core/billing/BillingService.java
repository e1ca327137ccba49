package com.belrotro.vgs.client.core.billing;

/**
 * Scratch-card top-up service handed to the screens (the top-up itself goes through the game
 * channel, CommonCommandSender.topupCard).
 */
public interface BillingService {
}
