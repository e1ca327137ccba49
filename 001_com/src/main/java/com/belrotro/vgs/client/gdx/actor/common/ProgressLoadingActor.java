/*
 * Shows and hides a loading indicator on a scene2d Stage. showLoading resizes one shared
 * ProgressActor, positions it, adds it on top of the stage and sets the show flag. It can also
 * schedule an automatic dismiss after a delay. dismiss cancels pending actions, detaches the actor
 * and clears the flag.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.ProgressActor;

public class ProgressLoadingActor implements ProgressDialog {
  ProgressActor progressActor;
  boolean show;
  
  @Override
  public void showLoading(Object parent, String message) {
    // The parent must be a Stage; any other object throws ClassCastException here.
    showLoading((Stage)parent, message);
  }
  
  @Override
  public void showLoading(Object parent, String message, long delay) {
    showLoading((Stage)parent, message, delay);
  }
  
  public ProgressLoadingActor(AssetManager assetManager, ScreenInfo screenInfo) {
    progressActor = new ProgressActor(assetManager);
  }
  
  @Override
  public void init() {
    progressActor.init();
  }
  
  public void showLoading(Stage view, String message) {
    // The default delay of 10 is passed to Actions.delay, which counts seconds.
    showLoading(view, message, 10);
  }
  
  public void showLoading(Stage view, String message, long delay) {
    // Cancels any auto-dismiss left from an earlier show, so it cannot remove this new showing
    // early.
    progressActor.clearActions();
    progressActor.setSize(view.getWidth(), view.getHeight());
    // For an 800x480 stage this gives (388.75, 228.75).
    progressActor.setPosition((view.getWidth() - 22.5F) / 2, (view.getHeight() - 22.5F) / 2);
    view.addActor(progressActor);
    progressActor.toFront();
    show = true;
    
    // A delay of zero or less leaves the indicator up until dismiss is called.
    if(delay > 0L)
      progressActor.addAction(Actions.delay(delay, Actions.run(new Runnable() {
        @Override
        public void run() {
          // Skips the dismiss if the indicator was already dismissed by hand.
          if(show)
            dismiss();
        }
      })));
  }
  
  @Override
  public void dismiss() {
    progressActor.clearActions();
    progressActor.remove();
    show = false;
  }
  
  @Override
  public boolean isShow() {
    return show;
  }
  
}
