/*
 * Shows a plain loading screen until the supplied LoadingListener reports that loading is done,
 * then hands the StateContext a wrapper state that forwards every call to nextState. Each render
 * clears the screen and either switches state or draws the stage. While waiting, once the common
 * texture atlas is present in the AssetManager, it queues the common textures and adds a
 * full-stage background image. The optional loadedRunner is shared with the wrapper, which runs it
 * once when the wrapper is entered.
 */
package com.belrotro.vgs.client.gdx.state.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.WrappedState;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.loading.LoadingListener;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;

import java.util.List;

public class LoadingState implements State {
  private StateContext stateContext;
  boolean inited = false;
  private ScreenInfo screenInfo;
  private final AssetManager assetManager;
  final State nextState;
  private final Stage stage;
  private final LoadingListener loadingListener;
  Runnable loadedRunner;
  private ProgressDialog progressDialog;
  private ClientMetaData clientMetaData;

  /**
   * Builds the stage on a ScreenViewport sized to the screen, then replaces it with a
   * StretchViewport whose world is 240 units high and 240 × width/height ratio wide, for example
   * about 426.67 × 240 on a 16:9 screen.
   */
  public LoadingState(ScreenInfo screenInfo, SpriteBatch spriteBatch, AssetManager assetManager, ClientMetaData clientMetaData,
                      ProgressDialog progressDialog, final State nextState, LoadingListener loadingListener, Runnable loadedRunner) {
    this.screenInfo = screenInfo;
    this.assetManager = assetManager;
    this.nextState = nextState;
    float w = 240f * screenInfo.getWHRatio();
    stage = new Stage(new ScreenViewport());
    this.loadingListener = loadingListener;
    this.loadedRunner = loadedRunner;
    this.progressDialog = progressDialog;
    this.clientMetaData = clientMetaData;
    stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), false);
    setViewport(new StretchViewport(w, 240));
  }

  /**
   * Same as the full constructor but with no runner to call after loading.
   */
  public LoadingState(ScreenInfo screenInfo, SpriteBatch spriteBatch, AssetManager assetManager, ClientMetaData clientMetaData,
                      ProgressDialog progressDialog, final State nextState, LoadingListener loadingListener) {
    this(screenInfo, spriteBatch, assetManager, clientMetaData, progressDialog, nextState, loadingListener, null);
  }

  /**
   * Updates the new viewport to the current window size without centering, then puts the camera at
   * half the world size so the world origin sits at the bottom-left corner; for a 426.67 × 240
   * world the camera lands at (213.33, 120).
   */
  public void setViewport(Viewport viewport) {
    stage.setViewport(viewport);
    stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    Camera camera = stage.getViewport().getCamera();
    camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
  }

  @Override
  public String getStateId() {
    return "Load";
  }

  @Override
  public void setStateContext(StateContext stateContext) {
    this.stateContext = stateContext;
  }

  /**
   * Removes actors left from an earlier visit so the screen starts empty.
   */
  @Override
  public void onEnter(State preState) {
    stage.clear();
  }

  @Override
  public void pause() {

  }

  @Override
  public List processEvent(List eventQueue) {
    return eventQueue;
  }

  @Override
  public void render() {
    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // Once loading is reported done, the context switches to the wrapper on this frame and nothing
    // is drawn.
    if (loadingListener.isLoaded()) { // All loading procedures are done
      stateContext.setState(new WrappedState() {
        @Override
        public State getUnWrappedState() {
          return nextState;
        }

        @Override
        public void resize(int width, int height) {

        }

        @Override
        public String getStateId() {
          return "WrappedState";
        }

        @Override
        public void setStateContext(StateContext stateContext) {
          nextState.setStateContext(stateContext);
        }

        @Override
        public void render() {
          nextState.render();
        }

        @Override
        public List processEvent(List eventQueue) {
          return nextState.processEvent(eventQueue);
        }

        @Override
        public void pause() {
          nextState.pause();
        }

        // Runs loadedRunner and then clears the shared field, so leaving and re-entering the
        // wrapper does not run it a second time.
        @Override
        public void onEnter(State preState) {
          if (loadedRunner != null) {
            loadedRunner.run();
          }
          loadedRunner = null;
        }

        @Override
        public void dispose() {
          nextState.dispose();
        }

        @Override
        public boolean inited() {
          return true;
        }

        @Override
        public boolean isProcess() {
          return true;
        }

        @Override
        public void setProcess(boolean process) {
        }
      });
    } else {
      // Runs on every frame in which the atlas is loaded, so the texture load request and the
      // background image are repeated for each such frame.
      if (assetManager.isLoaded(CommonAssets.COMMON_TEXTATLAS.name)) {
        CommonTexture texture = CommonTexture.instance();
        // The sub-id is prefixed with an underscore before it is passed to the texture loader.
        String subcp = "_" + clientMetaData.getSubcp();
        texture.load(assetManager, subcp);
        Image image = new Image(LoadingTexture.instance().background);
        image.setSize(stage.getWidth(), stage.getHeight());
        Image xIcon = new Image(LoadingTexture.instance().logo);
        xIcon.setSize(163f, 58f);
        stage.addActor(image);
        // Re-applies the screen size with centerCamera set to true, which moves the camera back to
        // the middle of the world.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
        inited = true;
      }
      stage.act();
      stage.draw();
    }
    // Every actor currently on the stage is made non-touchable on each frame, so the loading
    // screen ignores touches.
    for (Actor actor : stage.getActors()) {
      actor.setTouchable(Touchable.disabled);
    }
  }

  @Override
  public boolean inited() {
    return true;
  }

  @Override
  public boolean isProcess() {
    return true;
  }

  @Override
  public void setProcess(boolean process) {
  }

  @Override
  public void dispose() {

  }

  @Override
  public void resize(int width, int height) {
  }
}
