package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * Everyone else passed: the thrown cards are cleared and the next player leads freely.
 */
public class SamRoundFinishedEvent implements SamEvent {
}
