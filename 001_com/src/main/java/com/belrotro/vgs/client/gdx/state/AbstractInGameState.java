/*
 * Abstract libgdx state whose subclasses must implement inited(); it adds nothing else.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.gdx.AbstractLibgdxState;

public abstract class AbstractInGameState extends AbstractLibgdxState {
    public abstract boolean inited();

}
