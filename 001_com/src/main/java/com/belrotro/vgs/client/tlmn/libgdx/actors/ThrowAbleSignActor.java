/*
 * Draws an image that bobs up and down forever, placed by this actor's own position, rotation and
 * scale. The image is not a child actor, so act passes time to it and draw sets this actor's
 * transform on the batch before drawing it.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ThrowAbleSignActor extends Actor {

    private final Image takenSignImg;

    public ThrowAbleSignActor(TextureRegion textureRegion) {
        // Each loop rises 15 units in 0.2 s, then falls 15 units in 0.5 s with a bounce, so the
        // image is back at its start every 0.7 s.
        takenSignImg = new Image(textureRegion);
        //Action move up and down
        takenSignImg.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15, 0.2f), Actions.moveBy(0, -15, 0.5f, Interpolation.bounceOut))));
        takenSignImg.setSize(23, 15.5f);
        takenSignImg.setPosition(-2, 30);
    }

    public void setCardPosition(Vector2 vector2) {
        setPosition(vector2.x, vector2.y);
    }

    @Override
    public void setSize(float width, float height) {
        // Size stays 23 by 15.5, the same as the image, whatever the caller passes.
        super.setSize(23, 15.5f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        takenSignImg.act(delta);
    }

    /**
     * Scratch matrices shared by every instance; draw rewrites them on each call, so drawing must
     * stay on one thread.
     */
    private static final Matrix4 matrix = new Matrix4();

    private static final Matrix4 tempMatrix = new Matrix4();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        tempMatrix.set(batch.getTransformMatrix().val);

        // Translate to the origin, rotate, scale, then translate back, so rotation and scaling
        // pivot on the actor's origin; the image's (-2, 30) offset is measured in this local
        // space.
        matrix.idt();
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);

        batch.setTransformMatrix(matrix);

        takenSignImg.draw(batch, parentAlpha);

        // Restores the saved transform so later actors in the batch are not drawn through this
        // actor's matrix.
        batch.setTransformMatrix(tempMatrix);
    }


}
