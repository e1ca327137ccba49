/*
 * Runnable that advances the turn progress bar by one frame. It starts from the seconds already
 * elapsed and divides by the total seconds.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.Gdx;

class PhomGameState$18 implements Runnable {
    final PhomGameState phomGameState;

    private float time;
    final int elapsedTime;
    final int totalTime;

    PhomGameState$18(PhomGameState state, int elapsedTime, int totalTime) {
        this.phomGameState = state;
        this.elapsedTime = elapsedTime;
        this.totalTime = totalTime;
        this.time = elapsedTime;
    }

    @Override
    public void run() {
        // Each call adds one frame's delta, so this must run once per frame to track real time.
        time += Gdx.graphics.getDeltaTime();
        // This is float division, so it does not truncate. Example: elapsed 5 and total 20 start
        // at 0.25, and a 0.016 s frame adds 0.0008.
        float value = time / totalTime;
        phomGameState.progressBarActor.setProgress(value);
        if (phomGameState.progressBarActor.isDone()) {
            // Once the bar reports done, all actions on it are removed.
            phomGameState.progressBarActor.clearActions();
        }
    }
}
