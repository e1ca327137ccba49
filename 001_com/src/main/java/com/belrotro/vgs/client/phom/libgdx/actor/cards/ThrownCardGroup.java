/*
 * Keeps its own ordered list of thrown card actors besides the group's children, because finish
 * adds cover images as children that are not cards. Cards slide into a row spaced 13 apart and can
 * be pulled out by card value. reset empties both the children and the list.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cards one player has thrown, in a row in front of the seat. The last one is the card the
 * next player may eat.
 */
public class ThrownCardGroup extends NoHitGroup {
    /**
     * A raw list of CardActor in throw order; its last entry is what getLastCardActor returns.
     */
    private final List cardActors = new ArrayList();
    /**
     * The horizontal distance between thrown cards, half the width of a 26-wide card.
     */
    private float step = 13f;

    public void addCardActor(CardActor cardActor) {
        // Coordinates of a card coming from elsewhere on the stage are turned into this group's,
        // so it slides from where it was.
        if (cardActor.getParent() != null && cardActor.getParent() != this && cardActor.getStage() != null) {
            // Converts the card's bottom-left corner from its old parent into stage coordinates,
            // and then into this group's coordinates.
            Vector2 v = cardActor.localToStageCoordinates(new Vector2(0, 0));
            stageToLocalCoordinates(v);
            // The card is detached before the new position is set, so the position holds in this
            // group's space once the card is added.
            cardActor.remove();
            cardActor.setPosition(v.x, v.y);
        }
        cardActors.add(cardActor);
        addActor(cardActor);
        cardActor.setSize(26f, 32f);
        // The card slides to its slot by index over 0.3 s, so the fourth card ends at x = 39. The
        // slot is the list size minus one, so after a removal each new card takes the next index.
        cardActor.addAction(Actions.moveTo((cardActors.size() - 1) * step, 0, 0.3f));
    }

    public CardActor getLastCardActor() {
        // Returns null when the row is empty.
        return cardActors.isEmpty() ? null : (CardActor) cardActors.get(cardActors.size() - 1);
    }

    /**
     * Removes and returns the actor of the card, or null when the card is not here.
     */
    public CardActor removeCard(Card card) {
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); ) {
            CardActor cardActor = (CardActor) iterator.next();
            // Matches by Card.equals and removes only the first match; the other cards keep their
            // positions.
            if (cardActor.getCard().equals(card)) {
                iterator.remove();
                cardActor.remove();
                return cardActor;
            }
        }
        return null;
    }

    /**
     * At the end of a game the thrown cards are covered with the hover region, so only the hands
     * stand out.
     */
    public void finish(TextureRegion hover) {
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); ) {
            Actor cardActor = (Actor) iterator.next();
            // One cover per card, sized to the card's current bounds; the covers are not added to
            // cardActors.
            Image cover = new Image(hover);
            cover.setBounds(cardActor.getX(), cardActor.getY(), cardActor.getWidth(), cardActor.getHeight());
            addActor(cover);
        }
    }

    public void reset() {
        // Group.clear removes every child and action, covers included. The list must be cleared
        // too, or getLastCardActor would return a detached actor.
        clear();
        cardActors.clear();
    }
}
