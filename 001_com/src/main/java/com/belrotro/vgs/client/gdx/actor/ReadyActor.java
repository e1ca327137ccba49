/*
 * Shows a 49×14 looping frame animation from the shared "ready" frame list. It wraps an Image that
 * is not a child of the actor. An action on that image swaps in the next frame every 0.3 seconds.
 * The actor forwards positioning, drawing and per-frame time to the image, so the animation only
 * advances while the actor's act is called.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;

import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ReadyActor extends Actor {

    /**
     * Index of the next frame the action will show; it is incremented after each swap.
     */
    int index = 0;
    List<TextureRegion> textureRegions = AnimationTexture.instance().ready;
    /**
     * Starts on frame 0, so the list needs at least one entry; the first tick shows index 0 again,
     * so frame 0 stays up for 0.6 seconds before frame 1 appears.
     */
    final Image img = new Image(textureRegions.get(0));

    public ReadyActor(AssetManager assetManager) {
        // Each pass of the loop waits 0.3 seconds of act time and then shows one frame, so four
        // frames make a 1.2 second cycle.
        img.addAction(
                forever(
                        sequence(
                                delay(0.3f),
                                run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The index wraps once it passes the last position, so
                                        // the cycle shows every frame.
                                        if (index >= textureRegions.size()) {
                                            index = 0;
                                        }
                                        TextureRegion textureRegion = textureRegions.get(index);
                                        TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(textureRegion);
                                        img.setDrawable(textureRegionDrawable);
                                        index++;
                                    }
                                })
                        )
                )
        );
        // Gives the actor itself the same 49×14 bounds that draw forces on the image.
        this.setSize(49, 14);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the image moves; the actor's own x and y are left as they were, and draw uses the
        // image's coordinates.
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The size is reapplied before every draw, so frames of any region size render at 49×14.
        img.setSize(49, 14);
        img.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The image has no parent, so the stage never ticks it; this forwarding is what runs its
        // frame action.
        img.act(delta);
    }
}
