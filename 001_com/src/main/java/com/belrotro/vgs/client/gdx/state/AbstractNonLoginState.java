/*
 * Abstract libgdx state whose subclasses must implement back(); it adds nothing else.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.gdx.AbstractLibgdxState;

public abstract class AbstractNonLoginState extends AbstractLibgdxState {
    protected abstract void back();
}
