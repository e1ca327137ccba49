/*
 * Plays a looping frame animation from the shared baosam frame list. It does this through an Image
 * that is not a child of this actor, so draw, act and setPosition are all passed on to that image
 * by hand.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;

import java.util.List;

public class SamActor extends Actor
{

    List textureRegions;

    final Image img;
    int index = 0;
    public SamActor(AssetManager assetManager)
    {
        textureRegions = AnimationTexture.instance().baosam;


        setSize(49,14);
        // The first frame shows at once, so the frame list must hold at least one TextureRegion or
        // get(0) throws.
        img = new Image((TextureRegion) textureRegions.get(0));

        // cycle through the animation frames every 0.1 seconds
        img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable()
        {
            @Override
            public void run() {
                // Increments first and then wraps: with 3 frames, index runs 1, 2, then 3 wraps
                // back to 0.
                if(++index >= textureRegions.size()) {
                    index = 0;
                }
                img.setDrawable(new TextureRegionDrawable((TextureRegion) textureRegions.get(index)));

            }
        }))));

    }

    @Override
    public void setPosition(float x, float y)
    {
        // Only the image moves; the actor's own x and y keep their old values, so getX and getY do
        // not reflect this call.
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        img.setSize(49,14);

        img.draw(batch, parentAlpha);

    }

    public void act(float delta)
    {
        super.act(delta);
        // The image is not in any group, so its forever action only advances because of this call.
        img.act(delta);
    }
}
