package com.belrotro.vgs.common.api.topup;

/**
 * The way a balance is topped up.
 */
public enum TopupType {
}
