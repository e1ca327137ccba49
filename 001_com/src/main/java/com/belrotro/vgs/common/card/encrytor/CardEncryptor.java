/*
 * Generic over the wire type T, so a String encoder and others share one interface; senders call
 * encode and decoders call decode.
 */
package com.belrotro.vgs.common.card.encrytor;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;
import java.util.List;

/**
 * Turns a list of cards into its form on the wire and back, keeping the order.
 */
public interface CardEncryptor<T> {

    T encode(Collection<Card> cards);

    List<Card> decode(T encoded);
}
