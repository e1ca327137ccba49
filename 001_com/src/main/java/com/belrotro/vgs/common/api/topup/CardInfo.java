package com.belrotro.vgs.common.api.topup;

/**
 * The prepaid card of a card top-up.
 */
public class CardInfo {
}
