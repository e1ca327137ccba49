package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

/**
 * Everyone else passed: the thrown cards are cleared and the next player leads freely.
 */
public class TLMNRoundFinishedEvent implements TLMNEvent {
}
