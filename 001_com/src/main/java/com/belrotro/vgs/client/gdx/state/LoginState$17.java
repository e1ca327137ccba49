/*
 * Per-run task that keeps the loading bar in step with the AssetManager. Each run adds the frame
 * time and updates the label. When the bar reports done, it calls assetManager.update(): false,
 * meaning loading is still going on, resets the bar for another pass, and true clears the bar's
 * actions.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;

class LoginState$17 implements Runnable {
    final int elapsedTime;
    final LoginState loginState;
    /**
     * Starts at elapsedTime and grows by Gdx.graphics.getDeltaTime() seconds on each run.
     */
    private float time;

    LoginState$17(LoginState loginState, int elapsedTime) {
        this.loginState = loginState;
        this.elapsedTime = elapsedTime;
        this.time = (float) elapsedTime;
    }

    public void run() {
        this.time += Gdx.graphics.getDeltaTime();
        // percent caches the last AssetManager progress, a value from 0 to 1, so the bar is
        // updated only when that progress has changed since the previous run.
        if (this.loginState.percent != this.loginState.assetManager.getProgress()) {
            this.loginState.loadingBarActor.setProgress(this.loginState.percent);
            this.loginState.percent = this.loginState.assetManager.getProgress();
        }
        this.loginState.loadingBarActor.setLabel(this.loginState.percent);
        if (this.loginState.loadingBarActor.isDone()) {
            // In libGDX, update() both moves loading forward and returns true once every queued
            // asset is loaded.
            if (!this.loginState.assetManager.update()) {
                this.loginState.loadingBarActor.reset();
            } else {
                this.loginState.loadingBarActor.clearActions();
            }
        }
    }
}
