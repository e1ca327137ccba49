/*
 * Draws the deck as two regions scaled to the actor's bounds, tinted by the actor's colour and the
 * parent's alpha. It has no children and takes its size from whoever places it.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The deck ("noc") in the middle of the table: the dock region over the actor's bounds with a card
 * back standing on it.
 */
public class NocActor extends Actor {
    private final TextureRegion dockRegion;
    private final TextureRegion cardBack;

    public NocActor(TextureRegion dockRegion, TextureRegion cardBack) {
        this.dockRegion = dockRegion;
        this.cardBack = cardBack;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Multiplying by parentAlpha makes the deck fade with its parent; the batch colour stays
        // set after drawing.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The dock fills the full bounds. For a 40 by 30 actor at the origin, the card back drawn
        // next lands at (10, 15), 20 wide and 24 high.
        batch.draw(dockRegion, getX(), getY(), getWidth(), getHeight());
        // The back card is as high as the dock is wide, centred on it.
        batch.draw(cardBack, getX() + getWidth() / 4, getY() + getHeight() / 2, getWidth() / 2, getWidth() * 0.6f);
    }
}
