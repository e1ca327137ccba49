/*
 * Shows a small sign image bouncing above a card position. The Image is held privately and never
 * added to a group. act forwards time to it so its animation runs, and draw applies this actor's
 * transform before drawing the image at its local offset, so the sign follows this actor.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PickSignActor extends Actor {

    private final Image takenSignImg;
    private final static Matrix4 matrix = new Matrix4();
    private final static Matrix4 tempMatrix = new Matrix4();

    public PickSignActor(TextureRegion pickSedCard) {
        takenSignImg = new Image(pickSedCard);
        // Each cycle rises 15 units in 0.2 s, then falls the same 15 in 0.5 s with a bounce, so
        // the image returns to its start point and the loop can repeat forever.
        takenSignImg.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15f, 0.2f), Actions.moveBy(0, -15, 0.5f, Interpolation.bounceOut))));
        takenSignImg.setSize(23f, 15.5f);
        // This offset is relative to this actor, because draw first applies this actor's position.
        takenSignImg.setPosition(-2, 30);
    }

    public void setCardPosition(Vector2 chooseCardPosition) {
        setPosition(chooseCardPosition.x, chooseCardPosition.y);
    }

    @Override
    public void setSize(float width, float height) {
        // The arguments are ignored: the size is always 23x15.5, the same as the image.
        super.setSize(23, 15.5f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The image is not a child, so its bounce action only advances because time is forwarded
        // here.
        takenSignImg.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The batch transform is saved and restored around the image draw, so later actors are not
        // drawn with this one's transform.
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);
        batch.setTransformMatrix(matrix);
        takenSignImg.draw(batch, parentAlpha);
        batch.setTransformMatrix(tempMatrix);
    }

}
