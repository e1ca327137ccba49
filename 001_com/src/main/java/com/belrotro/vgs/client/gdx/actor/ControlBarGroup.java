/*
 * Acts as a two-state toggle. The group holds exactly one of two images, starting with the on
 * image, and a click swaps it for the other and reports the new state to the audio manager. The
 * type argument picks the setting: 0 for voice, any other value for vibration.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;

public class ControlBarGroup extends Group {
    Image onImg = new Image(GamesTexture.instance().onSound);
    Image offImg;
    public ControlBarGroup(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font,
                           final AudioManager audioManager, final int type) {

        onImg.setSize(43, 21);
        offImg = new Image(GamesTexture.instance().offSound);
        // The off image is a little smaller than the on image, 40 by 18 against 43 by 21, and both
        // sit at the group's origin.
        offImg.setSize(40, 18);
        this.addActor(onImg);

        onImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The clicked image is removed before the other is added, which keeps a single
                // child, so only one of the two images can receive clicks at a time.
                onImg.remove();
                ControlBarGroup.this.addActor(offImg);
                if(type == 0) {
                    audioManager.turnVoice(false);
                }else {
                    audioManager.turnVibrate(false);
                }
            }
        });

        offImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                offImg.remove();
                ControlBarGroup.this.addActor(onImg);
                if(type == 0) {
                    audioManager.turnVoice(true);
                }else {
                    audioManager.turnVibrate(true);
                }
            }
        });

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
