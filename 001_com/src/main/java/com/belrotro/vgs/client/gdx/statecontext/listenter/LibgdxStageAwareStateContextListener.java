/*
 * Keeps the scene2d Stage of the state a StateContext last switched to, so it can be read back
 * through StageAware. A wrapped new state is unwrapped before the check. A state that is not an
 * AbstractLibgdxState leaves the stage null, and so does disposal.
 */
package com.belrotro.vgs.client.gdx.statecontext.listenter;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.StateContextListener;
import com.belrotro.vgs.client.api.WrappedState;
import com.belrotro.vgs.client.gdx.AbstractLibgdxState;
import com.belrotro.vgs.client.gdx.StageAware;

public class LibgdxStageAwareStateContextListener implements StateContextListener, StageAware {
    /**
     * volatile, so a read from another thread sees the latest write.
     */
    private volatile Stage stage;
    @Override
    public void onStateChanged(StateContext sender, State oldState, State newState) {
        State stateToCheck = newState instanceof WrappedState ? ((WrappedState) newState).getUnWrappedState() : newState;
        if (stateToCheck instanceof AbstractLibgdxState) {
            stage = ((AbstractLibgdxState) stateToCheck).getStage();
        } else {
            stage = null;
        }
    }

    @Override
    public void onDispose() {
        stage = null;
    }

    @Override
    public Stage getStage() {
        return stage;
    }
}
