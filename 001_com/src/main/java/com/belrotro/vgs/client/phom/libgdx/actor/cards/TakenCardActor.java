/*
 * Draws a card picture covered by an animated overlay, plus an optional marker near the top edge.
 * A repeating action swaps the overlay texture through a frame list, waiting 0.1 s times the list
 * size between swaps. draw builds its own transform from position, origin, rotation and scale,
 * then restores the batch's transform. isPhom decides whether the marker is drawn, and the stored
 * scale decides where it goes.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class TakenCardActor extends CardActor {

    /**
     * The current overlay frame. It starts as frame 0 and is replaced each time the timer runs.
     */
    TextureRegion texture;
    /**
     * Position in the frame list that the timer reads next.
     */
    int index = 0;
    private CardActor inner;
    private boolean isPhom = false;
    private TextureRegion phomTexture;
    private TextureRegion cardRegion;
    private int scale;
    private final static Matrix4 matrix = new Matrix4();
    private final static Matrix4 tempMatrix = new Matrix4();

    /**
     * This constructor uses the given region both as the card picture and as the marker. The frame
     * timer is attached to the wrapped actor rather than to this one, so frames only change while
     * that wrapped actor is being acted on.
     */
    public TakenCardActor(CardActor fullCardActor, final List takenMagic, TextureRegion fullCardRegion, boolean isPhom) {
        super(fullCardActor.getCard());
        this.inner = fullCardActor;
        this.isPhom = isPhom;
        phomTexture = fullCardRegion;
        cardRegion = fullCardRegion;
        texture = (TextureRegion) takenMagic.get(0);
        setSize(inner.getWidth(), inner.getHeight());
        // The delay grows with the list, so with 5 frames the overlay changes every 0.5 s.
        inner.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f * takenMagic.size()), Actions.run(new Runnable() {
            @Override
            public void run() {
                // With a list of 3 frames, the first three runs show frames 0, 1 and 2.
                texture = (TextureRegion) takenMagic.get(index);
                if (index == takenMagic.size() - 1) {
                    index = 0;
                }
                index++;
            }
        }))));
        setTouchable(Touchable.enabled);
    }

    public TakenCardActor(final Card card, final List takenMagic, TextureRegion phomMagic, TextureRegion cardRegion, boolean isPhom) {
        super(card);
        this.isPhom = isPhom;
        this.cardRegion = cardRegion;
        phomTexture = phomMagic;
        texture = (TextureRegion) takenMagic.get(0);
        // Here the timer is attached to this actor, so it runs whenever this actor is acted on.
        addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f * takenMagic.size()), Actions.run(new Runnable() {
            @Override
            public void run() {
                texture = (TextureRegion) takenMagic.get(index);
                if (index == takenMagic.size() - 1) {
                    index = 0;
                }
                index++;
            }
        }))));
        // Cards built this way always start at 44x54.
        setSize(44, 54);
        setTouchable(Touchable.enabled);
    }

    /**
     * Only changes whether draw adds the marker; the marker texture itself stays the same.
     */
    public void setPhom(boolean phom) {
        isPhom = phom;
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
        // A value of 1 selects the left-shifted marker spot in draw. Any other value, including
        // the default 0, selects the centred spot.
        this.scale = scale;
    }

    public boolean isPhom() {
        return isPhom;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);
        batch.setTransformMatrix(matrix);
        // The card is drawn first so the overlay and marker appear on top of it.
        batch.draw(cardRegion, 0, 0, getWidth(), getHeight());
        // The overlay reaches 1 unit past each side, 2 below and 3 above. For example, a 44x54
        // card gets an overlay from (-1, -2) measuring 46x59.
        batch.draw(texture, -1, -2, getWidth() + 2, 5f + getHeight());
        if (isPhom) {
            if (scale == 1) {
                // For a 44x54 card with scale 1, the 4x4 marker lands at (13, 46); otherwise it
                // lands at (22, 48).
                batch.draw(phomTexture, (getWidth() / 2) - 9, getHeight() - 8, 4, 4);
            } else {
                batch.draw(phomTexture, (getWidth() / 2), getHeight() - 6, 4, 4);
            }
        }
        batch.setTransformMatrix(tempMatrix);
    }
}
