/*
 * Lays out the card actors of one phom in a left-to-right row, each a fixed 26 by 32 and spaced a
 * set distance apart, and sizes the group to fit the row. addCardActor appends cards and goes back
 * to half-card spacing, while setPosition with a spacing moves the group and re-spaces the row.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;
import com.belrotro.vgs.client.gdx.card.CardActor;

/**
 * One phom laid down by a player: its cards side by side, overlapping. The id is the phom's
 * index among the player's phoms, the one cards are sent onto.
 */
public class PhomActor extends NoHitGroup {
    private final int id;
    /**
     * This card size is applied to every added card and is also used to size the group.
     */
    private float cardWidth = 26f;
    private float cardHeight = 32f;

    public PhomActor(int id, CardActor... cards) {
        this.id = id;
        addCardActor(cards);
    }

    public int getId() {
        return id;
    }

    public void addCardActor(CardActor... cards) {
        for (CardActor card : cards) {
            // Running moves and rotations from the card's previous place are dropped, so they
            // cannot fight the layout.
            card.clearActions();
            card.setRotation(0);
            card.setSize(cardWidth, cardHeight);
            // Adding the card to this group takes it off its previous parent, as Group.addActor
            // does.
            addActor(card);
        }
        // Any spacing set earlier through setPosition is reset to half a card here.
        layout(cardWidth / 2);
    }

    /**
     * Places the phom and spaces its cards disX apart (half a card when disX is 0).
     */
    public void setPosition(float x, float y, float disX) {
        setPosition(x, y);
        layout(disX > 0 ? disX : cardWidth / 2);
    }

    private void layout(float disX) {
        int i = 0;
        for (Actor card : getChildren()) {
            card.setPosition(i * disX, 0);
            i++;
        }
        // Width is the last card's x plus a full card: three cards at spacing 13 sit at 0, 13 and
        // 26, for a width of 52. An empty phom is 0 wide.
        setSize(getChildren().size == 0 ? 0 : (getChildren().size - 1) * disX + cardWidth, cardHeight);
    }
}
