package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.Gdx;

/**
 * Advances the game's progress bar by frame time, starting from an elapsed offset, and clears the
 * bar's actions once it reports done.
 */
class ProgressRunnable implements Runnable {
    final TLMNGameState gameState;
    final int elapsedTime;
    final int totalTime;
    private float time;

    ProgressRunnable(TLMNGameState gameState, int elapsedTime, int totalTime) {
	this.gameState = gameState;
	this.elapsedTime = elapsedTime;
	this.totalTime = totalTime;
	this.time = this.elapsedTime;

    }

    @Override public void run() {
	this.time += Gdx.graphics.getDeltaTime();
	// Progress is a fraction of totalTime; for example, with elapsed 5 and total 20, one second
	// later it is 6/20 = 0.3.
	float process = this.time / this.totalTime;
	this.gameState.progressBarActor.setProgress(process);
	if (this.gameState.progressBarActor.isDone()) {
	    this.gameState.progressBarActor.clearActions();
	}
    }
}
