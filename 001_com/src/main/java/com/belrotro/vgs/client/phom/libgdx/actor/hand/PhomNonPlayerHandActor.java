/*
 * Shows another player's seat without revealing their cards. One card back shows while they hold
 * any, and the cards they ate, and later the cards left at the end, are laid face up in openCards.
 * Server events only stop the progress circle, add to the thrown group or add open cards; the turn
 * methods just start the countdown. removeCards takes matching open actors out of the row so the
 * caller can move them elsewhere, for example when phoms are laid down.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.hand;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Another player's seat. Its cards are hidden: a card back stands for them while it holds any;
 * the cards it ate lie open beside the avatar, and at the end the cards left are shown.
 */
public class PhomNonPlayerHandActor extends PhomAbstractHandActor {
    private final Image cardBack;
    /**
     * Open cards are laid out from 0 in this group's own coordinates, so moving the group moves
     * the whole row.
     */
    private final NoHitGroup openCards = new NoHitGroup();

    public PhomNonPlayerHandActor(ScreenInfo screenInfo, PhomConfig phomConfig, PhomHandPosition phomHandPosition,
                                  InGameAvatarActor avatarActor, MoneyGroup moneyGroup, ChatBubbleActor chatBubbleActor,
                                  PhomCardActorFactory cardActorFactory, CountDownActor countDownActor,
                                  PhomResultActor resultActor, PhomScoreActor scoreActor, Actor readyActor,
                                  TextureRegion fullCardBack, TimeLeft timeLeft) {
        super(screenInfo, phomConfig, phomHandPosition, avatarActor, moneyGroup, chatBubbleActor, cardActorFactory,
                countDownActor, resultActor, scoreActor, readyActor, timeLeft);
        cardBack = new Image(fullCardBack);
        cardBack.setSize(20, 26);
        cardBack.setVisible(false);
        // The back card sits at the avatar's inner side; the open cards follow it.
        float x = phomHandPosition == PhomHandPosition.RIGHT ? avatarActor.getX() - 22 : avatarActor.getX() + 42;
        cardBack.setPosition(x, avatarActor.getY() + 14);
        openCards.setPosition(phomHandPosition == PhomHandPosition.RIGHT ? x - 60 : x + 22, avatarActor.getY() + 14);
        addActor(cardBack);
        addActor(openCards);
    }

    public void dealCards(int firstPlayerPosition, Collection cards, List phoms) {
        restart();
        // restart leaves the open row alone, so it is emptied here before the back shows for the
        // new hand.
        openCards.clear();
        cardBack.setVisible(true);
    }

    public void pickCard(Card card, List phoms) {
        // The picked card is not shown, so only the progress circle stops.
        circleProgressBar.setVisible(false);
    }

    public void throwCard(Card card, List phoms) {
        circleProgressBar.setVisible(false);
        thrownCardGroup.addCardActor(cardActorFactory.getCardActor(card));
    }

    public void takeCard(CardActor takenCardActor, List phoms) {
        circleProgressBar.setVisible(false);
        // The eaten actor is moved out of wherever it was into the open row.
        addOpenCard(takenCardActor);
    }

    private void addOpenCard(CardActor cardActor) {
        // Any running move is stopped so the fixed position holds. Each card is 20 wide and starts
        // 10 after the one before, so the third lands at x 20, half over the second.
        cardActor.clearActions();
        cardActor.setRotation(0);
        cardActor.setSize(20, 26);
        cardActor.setPosition(openCards.getChildren().size * 10, 0);
        openCards.addActor(cardActor);
    }

    /**
     * Eaten cards lying open are taken from there; the others come from the hidden hand.
     */
    protected CardActor[] removeCards(List cards) {
        // Open actors are matched by reference (==) and taken out of the row. Cards not found
        // there come from the hidden hand, so they get new face-up actors, and no slot is ever
        // null.
        CardActor[] actors = new CardActor[cards.size()];
        int i = 0;
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); i++) {
            Card card = (Card) iterator.next();
            for (Actor actor : openCards.getChildren()) {
                if (((CardActor) actor).getCard() == card) {
                    actors[i] = (CardActor) actor;
                    actor.remove();
                    break;
                }
            }
            if (actors[i] == null)
                actors[i] = cardActorFactory.getCardActor(card);
        }
        return actors;
    }

    public void finished(List cards) {
        circleProgressBar.setVisible(false);
        cardBack.setVisible(false);
        // The remaining cards follow the eaten ones in the same row, after the back is hidden.
        if (cards != null)
            for (Iterator iterator = cards.iterator(); iterator.hasNext(); )
                addOpenCard(cardActorFactory.getCardActor((Card) iterator.next()));
    }

    public void setState(HandInfo handInfo) {
        restart();
        openCards.clear();
        // The back shows only when the seat holds at least one card.
        cardBack.setVisible(handInfo.getNumberOfCards() > 0);
        if (handInfo.getThrownCards() != null)
            for (Iterator iterator = handInfo.getThrownCards().iterator(); iterator.hasNext(); )
                thrownCardGroup.addCardActor(cardActorFactory.getCardActor((Card) iterator.next()));
        // Eaten cards are rebuilt with the taken look, in the order the server lists them.
        if (handInfo.getTakenCards() != null)
            for (Iterator iterator = handInfo.getTakenCards().iterator(); iterator.hasNext(); )
                addOpenCard(cardActorFactory.getTakenCardActor((Card) iterator.next()));
        if (handInfo.getPhoms() != null)
            revealPhom(handInfo.getPhoms());
    }

    public void pickOrTakeCardTurn(PhomPickOrTakeCardTurnEvent event) {
        // Another player's turns only run the countdown; no controls are shown here.
        countdown(phomConfig.getPickOrTakeTurnSeconds());
    }

    public void throwCardTurn() {
        countdown(phomConfig.getPickOrTakeTurnSeconds());
    }

    public void revealPhomTurn() {
        countdown(phomConfig.getPickOrTakeTurnSeconds());
    }

    public void sendCardTurn(List cardsToSend) {
        countdown(phomConfig.getPickOrTakeTurnSeconds());
    }
}
