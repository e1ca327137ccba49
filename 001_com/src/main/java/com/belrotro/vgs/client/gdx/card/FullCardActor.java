/*
 * Draws one card's texture region as a scene2d actor, putting the actor's position, rotation and
 * scale into the batch transform instead of into the draw call. Each draw saves the batch's
 * current transform, swaps in one built for this card, draws, then puts the saved one back.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.belrotro.vgs.common.card.core.Card;

public class FullCardActor extends CardActor {

    private final TextureRegion cardTextureRegion;
    private final Matrix4 matrix = new Matrix4();
    private final Matrix4 tempMatrix = new Matrix4();

    public FullCardActor(Card card, TextureRegion cardTextureRegion) {
        super(card);
        this.cardTextureRegion = cardTextureRegion;
        setSize(44, 54);
    }

    public TextureRegion getCardTextureRegion() {
        return cardTextureRegion;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The parent's transform is copied so it can be restored at the end; anything drawn
        // afterwards with this batch relies on it.
        tempMatrix.set(batch.getTransformMatrix().val);

        matrix.idt();
        // Read from the last step back, a point is shifted by minus the origin, scaled, rotated,
        // then moved to position plus origin, so rotation and scale turn about the actor's origin.
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);

        batch.setTransformMatrix(matrix);
        batch.draw(cardTextureRegion, 0, 0, getWidth(), getHeight());

        batch.setTransformMatrix(tempMatrix);
    }

    @Override
    public void rotateBy(float rotation) {
        super.rotateBy(rotation);
    }
}
