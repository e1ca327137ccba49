package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;

/**
 * Image actor that draws the sysario region at a fixed 31.5-unit square; show only adds it to the
 * stage.
 */
public class SysarioGroup extends Image {

  public SysarioGroup(ScreenInfo scrInfo, AssetManager assetManager) {
    Drawable drawable = new TextureRegionDrawable(CommonTexture.instance().sysario);
    setDrawable(drawable);
    setSize(31.5f, 31.5f);
  }

  public void show(Stage stage) {
    stage.addActor(this);
  }

}
