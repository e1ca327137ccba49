/*
 * Implemented by MoneyNumbeActorFactory for money amounts, using regions from the score atlas.
 */
package com.belrotro.vgs.client.gdx.number;

/**
 * Makes a new number actor for a value.
 */
public interface NumberActorFactory {
    NumberActor getNumberActor(Long value);
}
