/*
 * Draws another player's seat from server events. The constructor places the avatar, overlays and
 * card stack according to the screen side, and each event method updates the back card stack, the
 * overlays or the turn countdown. The hand is shown only as backs counted by BackCardGroup. Thrown
 * cards become face-up actors in the shared thrown area, and reveal lays the remaining cards out
 * and records them in the revealed list. The ready and continued flags mirror that player's state,
 * and restart clears the stack, the Sam mark and the revealed cards.
 */
package com.belrotro.vgs.client.sam.libgdx.actors.hand;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Another player's seat: the avatar with its overlays and the backs of the cards it holds. Its
 * thrown cards go face up to the shared thrown area.
 */
public class SamNonPlayerHand extends SamAbstractHand {
    private final BackCardGroup backCardGroup;
    /**
     * Holds the card actors added by reveal, so restart can remove them; they are children of this
     * seat, not of the back stack.
     */
    private final List revealed = new ArrayList();
    private boolean ready;
    private boolean continued;

    public SamNonPlayerHand(ScreenInfo screenInfo, SamHandPosition position, BackCardGroup backCardGroup,
                            ObjectQuery samConfigObjectQuery, InGameAvatarActor avatarActor,
                            ChatBubbleActor chatBubbleActor, MoneyGroup moneyGroup,
                            CardActorFactory cardActorFactory, CountDownActor countDownActor,
                            ThrownCardsAreaActor thrownCardsAreaActor, Actor readyActor, Actor giveUpActor,
                            Actor samActor, SamResultActor samResultActor, TextureRegion backCard,
                            TimeLeft timeLeft) {
        super(screenInfo, samConfigObjectQuery, avatarActor, chatBubbleActor, moneyGroup, cardActorFactory,
                countDownActor, thrownCardsAreaActor, readyActor, giveUpActor, samActor, samResultActor,
                position, timeLeft);
        this.backCardGroup = backCardGroup;
        backCardGroup.setVisible(false);
        addActor(backCardGroup);
        samActor.setVisible(false);
        addActor(samActor);

        float width = 240 * screenInfo.getWHRatio();
        avatarActor.setSize(38, 46);
        float x = 0, y = 0;
        // TOP centres the avatar near the top edge, LEFT puts it at x 5, and every other value,
        // RIGHT included, goes to the right edge. With width 360 that gives TOP (161, 169), LEFT
        // (5, 97) and RIGHT (317, 97).
        switch (position) {
            case TOP:
                x = (width - 38) / 2;
                y = 240 - 46 - 25;
                break;
            case LEFT:
                x = 5;
                y = (240 - 46) / 2;
                break;
            default:
                x = width - 38 - 5;
                y = (240 - 46) / 2;
                break;
        }
        avatarActor.setPosition(x, y);
        // Overlays are placed relative to the avatar, so they follow whichever side was chosen
        // above.
        giveUpActor.setPosition(x - 5, y + 16);
        readyActor.setPosition(x - 5, y + 16);
        samActor.setPosition(x - 5, y + 30);
        moneyGroup.setPosition(x, y + 46);
        chatBubbleActor.setPosition(x, y + 46);
        countDownActor.setPosition(x, y);
        // Backs start at the table centre, (167.5, 103.5) for width 360, and end beside the
        // avatar: on its right for LEFT and TOP, on its left otherwise. For RIGHT at x 317 that is
        // x 288, 6 units above the avatar's bottom.
        backCardGroup.setStart((width - 25) / 2, (240 - 33) / 2);
        backCardGroup.setDestination(position == SamHandPosition.LEFT || position == SamHandPosition.TOP ? x + 42 : x - 29, y + 6);
    }

    @Override
    public void setState(SamHandInfo state) {
        // Rebuilds the stack straight from the count in the state, replacing whatever the seat
        // showed before.
        backCardGroup.reset();
        backCardGroup.setNumOfCard(cardActorFactory.getCardBackActor(), state.getNumberOfCards());
        // Boolean.TRUE.equals treats null as false, so a state without the flag shows no message.
        if (Boolean.TRUE.equals(state.getIsOneCard())) {
            announceOneCard();
        }
    }

    @Override
    public void next(SamNextEvent event) {
        // Only the seat named by the event runs the timer; a null position stops it on every seat.
        if (event.getPosition() != null && event.getPosition().intValue() == position) {
            countdown(((SamConfig) samConfigObjectQuery.get()).getGiveUpSeconds());
        } else {
            circleProgressBar.stop();
            circleProgressBar.setVisible(false);
        }
    }

    @Override
    public void dealCards(Collection cards) {
        giveUpActor.setVisible(false);
        readyActor.setVisible(false);
        samActor.setVisible(false);
        // A new deal clears the previous ready flag; the ready mark is hidden just above.
        ready = false;
        // Reset before dealing so the new backs do not add to the last game's stack.
        backCardGroup.reset();
        backCardGroup.dealed(cards.size(), 1);
        // The count badge goes on once the backs are dealt (after 0.3 s), so it lies over them.
        backCardGroup.addAction(Actions.delay(1, Actions.run(() -> backCardGroup.setNumOfCard(backCardGroup.getNumOfCard()))));
    }

    @Override
    public void readyTurn() {
    }

    @Override
    public void continueTurn() {
        continued = false;
    }

    @Override
    public void throwCards(Collection cards) {
        // Turns each thrown Card into a face-up actor; every element must be a Card, or the cast
        // fails.
        List cardActors = new ArrayList(cards.size());
        for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
            cardActors.add(cardActorFactory.getCardActor((Card) iterator.next()));
        }
        // The back stack is told how many cards left the hand, while the face-up actors go to the
        // shared thrown area.
        backCardGroup.throwCards(cards.size());
        thrownCardsAreaActor.throwCards(cardActors);
    }

    /**
     * Shows the cards left in hand face up in place of the backs.
     */
    @Override
    public void reveal(Collection cards) {
        // The backs are cleared first so the face-up cards take their place instead of lying over
        // them.
        backCardGroup.reset();
        float x = backCardGroup.getX();
        for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
            Actor cardActor = cardActorFactory.getCardActor((Card) iterator.next());
            cardActor.setSize(25, 33);
            // Each card is 25 by 33 and sits 8 units right of the last, so they overlap: three
            // cards start at x, x + 8 and x + 16 and span 41 units.
            cardActor.setPosition(x, avatarActor.getY() + 6);
            addActor(cardActor);
            revealed.add(cardActor);
            x += 8;
        }
    }

    @Override
    public void giveUp() {
        // Shows only the pass mark, since this seat has no buttons to hide.
        giveUpActor.setVisible(true);
    }

    @Override
    public void announceSam() {
        samActor.setVisible(true);
    }

    @Override
    public void cancelSam() {
        samActor.setVisible(false);
    }

    /**
     * The seat has one card left: the player before it must throw its highest single.
     */
    @Override
    public void announceOneCard() {
        message("Báo 1 lá");
    }

    @Override
    public void roundFinished() {
        // The pass mark goes when a new round starts.
        giveUpActor.setVisible(false);
    }

    @Override
    public void userReady() {
        // Sets the flag and the ready mark together; userCancelReady clears both.
        ready = true;
        readyActor.setVisible(true);
    }

    @Override
    public void userCancelReady() {
        ready = false;
        readyActor.setVisible(false);
    }

    @Override
    public void userContinue() {
        // Set here and cleared by continueTurn; it is the only change on this seat.
        continued = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isContinue() {
        return continued;
    }

    @Override
    public void restart() {
        super.restart();
        samActor.setVisible(false);
        backCardGroup.reset();
        // Removes each revealed actor from the stage, then empties the list so the next reveal
        // starts from nothing.
        for (Iterator iterator = revealed.iterator(); iterator.hasNext();) {
            ((Actor) iterator.next()).remove();
        }
        revealed.clear();
    }
}
