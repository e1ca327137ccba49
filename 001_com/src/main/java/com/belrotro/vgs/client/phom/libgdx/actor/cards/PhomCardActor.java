/*
 * Draws a card picture with a small marker texture near its top edge, using its own transform
 * built from position, origin, rotation and scale instead of relying on the batch's current one.
 * One constructor copies the card, picture and current size from a full card actor. The other
 * takes the card, marker and picture directly and uses a fixed 44x54 size. setPhomScale only
 * stores a value that draw later reads to choose between two marker placements. The other
 * overrides pass straight through to the superclass.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.FullCardActor;
import com.belrotro.vgs.common.card.core.Card;

public class PhomCardActor extends CardActor {

    /**
     * Both matrices are shared by every instance of this class. draw refills them on each call and
     * puts the batch's transform back before returning, so nothing carries over from one draw to
     * the next.
     */
    private final static Matrix4 matrix = new Matrix4();
    private final static Matrix4 tempMatrix = new Matrix4();

    private TextureRegion texture;
    private TextureRegion cardTextureRegion;
    int index = 0;
    /**
     * A value of 1 selects the left-shifted marker spot in draw. Any other value, including the
     * default 0, selects the centred spot.
     */
    private int scale;
    private CardActor inner;

    /**
     * Takes the card, its picture and current size from the given full card actor, so a later
     * resize of that actor is not followed.
     */
    public PhomCardActor(CardActor fullCardActor, TextureRegion texture) {
        // The argument must really be a FullCardActor, because the cast below throws
        // ClassCastException for any other CardActor.
        super(fullCardActor.getCard());
        this.inner = fullCardActor;
        this.cardTextureRegion = ((FullCardActor) fullCardActor).getCardTextureRegion();
        this.texture = texture;
        setSize(inner.getWidth(), inner.getHeight());
        setTouchable(Touchable.enabled);
    }

    public PhomCardActor( final Card card, TextureRegion phomMagic, TextureRegion cardRegion) {
        super(card);
        cardTextureRegion = cardRegion;
        texture = phomMagic;
        // Cards built this way always start at 44x54, whatever size the full-card actor for the
        // same card has.
        setSize(44, 54);
    }

    @Override
    public void moveBy(float x, float y) {
        super.moveBy(x, y);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
    }
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    @Override
    public void setOrigin(float originX, float originY) {
        super.setOrigin(originX, originY);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
    }
    @Override
    public void setPhomScale(int scale) {
        this.scale = scale;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch's transform is saved so it can be restored at the end; without that, actors
        // drawn after this one would inherit this card's transform.
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        // The matrix moves to the origin, rotates and scales about it, then moves back. That lets
        // the card be drawn at local (0,0) while still honouring rotation and scale.
        matrix.translate(getX() +  getOriginX(), getY()+  getOriginY(), 0);
        matrix.rotate(0,0,1,getRotation());
        matrix.scale(getScaleX(), getScaleY() , 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);
        batch.setTransformMatrix(matrix);
        batch.draw(cardTextureRegion, 0, 0 , getWidth(), getHeight());
        // For a 44x54 card with scale 1, the 4x4 marker lands at (13, 46); otherwise it lands at
        // (22, 48).
        if (scale == 1) {
            batch.draw(texture, (getWidth() / 2) - 9, getHeight() - 8, 4, 4);
        } else {
            batch.draw(texture, (getWidth() / 2) , getHeight() - 6, 4, 4);
        }
        // The saved transform is restored so the parent's drawing continues unchanged.
        batch.setTransformMatrix(tempMatrix);
    }
}
