/*
 * Shows one other player's seat. The constructor turns the clock position into an avatar point on
 * the design stage and puts the cards on the side facing the center. layout then places and adds
 * every seat actor as a child. An optional side bet button posts a click event with this seat's
 * position to the event queue. Server-driven callbacks then deal card backs, turn cards up, show
 * bets and track the side bet in boundStatus until restart clears it all for the next game.
 */
package com.belrotro.vgs.client.bacay.libgdx.hand;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.event.game.BacayButtonBoundClickEvent;
import com.belrotro.vgs.client.bacay.hand.BacayHandPosition;
import com.belrotro.vgs.client.bacay.libgdx.BacayReplyBoundPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.BetBoundActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Another player's seat: lays its avatar, cards, bet and side bet out at its clock position (on
 * the 240 px high design stage). Its side bet button asks the game state for the side bet range
 * with this seat; its reply popup answers a side bet this seat offers the player.
 */
public class BacayNonHandActor extends BacayAbstractHandActor {

    protected final ChipGroup chipGroup;
    protected final VerticalCardGroup cardGroup;
    protected final CardActorFactory cardFactory;
    protected final BetInfoActor betInfoActor;
    protected final BetBoundActor betBoundActor;
    protected final BacayReplyBoundPopup replyBoundPopup;
    protected final Button boundButton;
    protected final EventQueue eventQueue;
    private boolean ready;
    private boolean isContinue;
    /**
     * Three states: null when there is no side bet, false while an offer waits for an answer, true
     * once it is accepted.
     */
    private Boolean boundStatus;

    public BacayNonHandActor(ScreenInfo screenInfo, BacayHandPosition handPosition, InGameAvatarActor avatar,
                             ChatBubbleActor chatBubble, ReadyActor readyActor, BacayScoreActor scoreActor,
                             MoneyGroup moneyGroup, ChipGroup chipGroup, VerticalCardGroup cardGroup,
                             CardActorFactory cardFactory, BetInfoActor betInfoActor, BetBoundActor betBoundActor,
                             BacayReplyBoundPopup replyBoundPopup, Button boundButton, Drawable chuongDrawable,
                             EventQueue eventQueue) {
        super(screenInfo, avatar, chatBubble, readyActor, scoreActor, moneyGroup, chuongDrawable);
        this.chipGroup = chipGroup;
        this.cardGroup = cardGroup;
        this.cardFactory = cardFactory;
        this.betInfoActor = betInfoActor;
        this.betBoundActor = betBoundActor;
        this.replyBoundPopup = replyBoundPopup;
        this.boundButton = boundButton;
        this.eventQueue = eventQueue;

        float stageWidth = screenInfo.getWHRatio() * 240.0f;
        float x;
        float y;
        // Avatar point for each clock position; Clock_6 and any position without a case fall to
        // the default, right of center near the bottom. With width 426.7, Clock_2 gives (306.7,
        // 190).
        switch (handPosition) {
            case Clock_12: x = stageWidth / 2.0f - 20.0f; y = 195.0f; break;
            case Clock_2: x = stageWidth - 120.0f; y = 190.0f; break;
            case Clock_3: x = stageWidth - 45.0f; y = 130.0f; break;
            case Clock_4: x = stageWidth - 45.0f; y = 65.0f; break;
            case Clock_8: x = 5.0f; y = 65.0f; break;
            case Clock_9: x = 5.0f; y = 130.0f; break;
            case Clock_10: x = 80.0f; y = 190.0f; break;
            default: x = stageWidth / 2.0f + 60.0f; y = 20.0f; break;
        }
        // Cards go toward the center: seats left of it get them 45 to the right, others 60 to the
        // left. Clock_12 at x 193.3 < 213.3 gets 45; the default at x 273.3 gets -60.
        float cardX = x < stageWidth / 2.0f ? 45.0f : -60.0f;
        layout(x, y, cardX);

        if (boundButton != null) {
            boundButton.setSize(30.0f, 14.0f);
            // Placed at the card column 40 above the avatar, the same spot as the bet info;
            // startBet raises it to the front.
            boundButton.setPosition(x + cardX, y + 40.0f);
            boundButton.setVisible(false);
            boundButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    try {
                        // The position is read at click time. putEvent declares
                        // InterruptedException; the interrupt flag is restored so the thread's
                        // owner can see it, and that click posts no event.
                        BacayNonHandActor.this.eventQueue.putEvent(new BacayButtonBoundClickEvent(getPosition()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
            // Added after layout, so it draws above the seat's other actors.
            addActor(boundButton);
        }
        if (replyBoundPopup != null) {
            // Not a child of this seat; it stays hidden until userInviteBound adds it to the
            // stage, 45 left of center at y 100.
            replyBoundPopup.setVisible(false);
            replyBoundPopup.setPosition(stageWidth / 2.0f - 45.0f, 100.0f);
        }
        reset();
    }

    /**
     * Places the seat's actors around its avatar at (x, y), the cards cardX to its side.
     */
    protected void layout(float x, float y, float cardX) {
        avatarActor.setPosition(x, y);
        cardGroup.setPosition(x + cardX, y + 10.0f);
        readyActor.setPosition(x, y + 45.0f);
        scoreActor.setPosition(x + cardX, y - 8.0f);
        moneyGroup.setPosition(x, y + 20.0f);
        betInfoActor.setPosition(x + cardX, y + 40.0f);
        betBoundActor.setPosition(x + cardX, y + 28.0f);
        chuongImage.setPosition(x - 8.0f, y + 30.0f);
        chatBubbleActor.setBubdlePosition(x, y + 45.0f);
        // Adding order is drawing order: the avatar lies at the bottom and the chat bubble, added
        // last, on top.
        addActor(avatarActor);
        addActor(cardGroup);
        addActor(scoreActor);
        addActor(betInfoActor);
        addActor(betBoundActor);
        addActor(readyActor);
        addActor(chuongImage);
        addActor(moneyGroup);
        addActor(chatBubbleActor);
    }

    /**
     * One face actor per card in list order; an element that is not a Card throws
     * ClassCastException.
     */
    protected List cardActors(List cards) {
        List actors = new ArrayList();
        for (Object card : cards) {
            actors.add(cardFactory.getCardActor((Card) card));
        }
        return actors;
    }

    /**
     * The card each player draws to choose the dealer, face up.
     */
    @Override
    public void dealChuong(List cards) {
        if (hasUser() && cards != null && cards.size() > 0) {
            // Clears what was shown before, so only the drawn card is visible.
            cardGroup.restart();
            cardGroup.reveal(cardActors(cards));
        }
    }

    /**
     * The card drawn to choose the dealer slides in face up.
     */
    @Override
    public void dealOneCard(List cards) {
        if (hasUser() && cards != null && cards.size() > 0) {
            cardGroup.restart();
            // Only the first card of the list is used.
            cardGroup.dealCards(cardFactory.getCardActor((Card) cards.get(0)));
        }
    }

    @Override
    public void dealCards(List cards) {
        if (hasUser()) {
            // Other seats see three backs whatever the list holds; the list itself is not read.
            cardGroup.dealCards(cardFactory.getCardBackActor(), cardFactory.getCardBackActor(),
                    cardFactory.getCardBackActor());
        }
    }

    @Override
    public void startBet() {
        if (boundButton != null && hasUser()) {
            boundButton.setVisible(true);
            boundButton.setTouchable(Touchable.enabled);
            // Only a seat with a user and a button shows it, brought in front of the bet info it
            // covers.
            boundButton.toFront();
        }
    }

    @Override
    public void cancelBet() {
        if (boundButton != null) {
            boundButton.setVisible(false);
        }
    }

    @Override
    public void userBet(int money, BacayGameType gameType) {
        betInfoActor.setVisible(true);
        betInfoActor.bet(money);
        // Chips fly from this seat's avatar for the amount bet.
        chipGroup.bet(avatarActor, money);
    }

    @Override
    public void revealOneCard(List cards) {
        for (Object card : cards) {
            cardGroup.revealOne(cardFactory.getCardActor((Card) card));
        }
    }

    @Override
    public void revealCards(List cards) {
        // A null or empty list changes nothing.
        if (cards == null || cards.isEmpty())
            return;
        cardGroup.reveal(cardActors(cards));
        // A rank is shown only for a full hand of three; fewer cards are only turned up.
        if (cards.size() == 3) {
            rank(cards);
        }
    }

    @Override
    public void hideCards() {
        cardGroup.restart();
        scoreActor.setVisible(false);
    }

    /**
     * The seat that offered the player a side bet shows the reply popup; the seat the player
     * invited shows the offer.
     */
    @Override
    public void userInviteBound(int inviter, int amount) {
        if (inviter == getPosition() && replyBoundPopup != null) {
            replyBoundPopup.setPos(inviter);
            replyBoundPopup.setAmount(amount);
            replyBoundPopup.setVisible(true);
            if (getStage() != null) {
                getStage().addActor(replyBoundPopup);
            }
        } else {
            betBoundActor.bound(amount, false);
        }
        // Either way an offer is now pending, and the side bet button is hidden so this seat
        // cannot be offered a second side bet.
        boundStatus = false;
        cancelBet();
    }

    @Override
    public void userReplyBound(int amount, boolean accept) {
        if (accept) {
            betBoundActor.bound(amount, true);
            boundStatus = true;
        } else {
            betBoundActor.clearBound();
            // A refusal returns to no side bet, as restart leaves it.
            boundStatus = null;
        }
        cancelBet();
    }

    @Override
    public Boolean isBoundStatus() {
        return boundStatus;
    }

    @Override
    public void readyTurn() {
    }

    @Override
    public void continueTurn() {
        isContinue = false;
    }

    @Override
    public void userReady() {
        ready = true;
        readyActor.setVisible(true);
        readyActor.toFront();
        avatarActor.setReady(true);
    }

    @Override
    public void userCancelReady() {
        ready = false;
        readyActor.setVisible(false);
        avatarActor.setReady(false);
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void userContinue() {
        isContinue = true;
    }

    @Override
    public boolean isContinue() {
        return isContinue;
    }

    @Override
    public void restart() {
        // Returns the seat to its state before betting; the ready marker and the avatar's ready
        // look are left as they are.
        ready = false;
        cardGroup.restart();
        betInfoActor.clearBet();
        betInfoActor.setVisible(false);
        betBoundActor.clearBound();
        boundStatus = null;
        cancelBet();
        scoreActor.setVisible(false);
    }
}
