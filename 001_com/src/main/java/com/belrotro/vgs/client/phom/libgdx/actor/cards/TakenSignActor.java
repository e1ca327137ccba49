/*
 * Starts two endless actions at construction: one cycles the eat frame index, and the other
 * bounces the whole actor up and down. draw renders the arrow and the current frame at fixed
 * offsets from the actor's position, so both follow the bounce together.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;

/**
 * Marks the thrown card the player may eat: a bouncing arrow over the card and the "eat" frames
 * played in turn beside it.
 */
public class TakenSignActor extends Actor {
    private final TextureRegion arrow;
    /**
     * A raw list of TextureRegion frames, cast on each draw; null entries are skipped when
     * drawing.
     */
    private final List eatRegions;
    private int frame = 0;
    /**
     * A fixed offset above the card position. The bounce moves the actor itself, not this value.
     */
    private float arrowY = 30;

    public TakenSignActor(TextureRegion arrow, final List eatRegions) {
        this.arrow = arrow;
        this.eatRegions = eatRegions;
        setSize(23f, 15.5f);
        // The arrow rises 15 over 0.2s and drops back over 0.5s; each step also shows the next
        // "eat" frame.
        addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f * eatRegions.size()), Actions.run(new Runnable() {
            public void run() {
                // The frame advances once every 0.1 s times the frame count, so with 4 frames each
                // one shows for 0.4 s.
                frame = (frame + 1) % eatRegions.size();
            }
        }))));
        // The actor rises 15 in 0.2 s, then falls 15 with a bounce in 0.5 s, a 0.7 s loop that
        // ends where it began.
        addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15f, 0.2f), Actions.moveBy(0, -15f, 0.5f, Interpolation.bounceOut))));
    }

    public void setCardPosition(Vector2 cardPosition) {
        setPosition(cardPosition.x, cardPosition.y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The arrow is drawn 2 left of the position at a fixed 23 by 15.5, not at the actor's
        // size.
        batch.draw(arrow, getX() - 2, getY() + arrowY, 23f, 15.5f);
        TextureRegion eat = (TextureRegion) eatRegions.get(frame);
        // The frame sits 15.5 above the arrow's base, at 32 by 12.
        if (eat != null)
            batch.draw(eat, getX() - 2, getY() + arrowY + 15.5f, 32f, 12f);
    }
}
