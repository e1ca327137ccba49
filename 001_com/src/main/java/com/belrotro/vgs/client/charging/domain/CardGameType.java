/*
 * Two constants: Normal has ordinal 0 and Event ordinal 1.
 */
package com.belrotro.vgs.client.charging.domain;

/**
 * The kind of game a card top-up was made for: a normal table, or the event (arena).
 */
public enum CardGameType {
    Normal, Event
}
