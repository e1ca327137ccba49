/*
 * Builds one opponent seat as a scene2d group. The constructor works out an anchor point from the
 * clock position, places every child actor at a fixed offset from it and adds the children in
 * drawing order. Game events arrive through the overridden hand methods, which move chips, update
 * the bet labels and toggle the action marks. The seat's cards stay face down until revealCards
 * turns them up and scores a full hand. restart clears isTurn, ready and raise; userContinue sets
 * isContinue and continueTurn clears it.
 */
package com.belrotro.vgs.client.lieng.libgdx.hand;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.BetRaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.CallActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.lieng.libgdx.FoldActor;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.RaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * A seat of the Lieng table: lays its avatar, cards, bet labels and the raise/follow/fold marks out
 * at its clock position (on the 240 px high design stage) and shows each game event of the seat.
 */
public class LiengNonHandActor extends LiengAbstractHandActor {

    protected final FoldActor foldActor;
    protected final CallActor callActor;
    protected final RaiseActor raiseActor;
    protected final ChipGroup chipGroup;
    protected final VerticalCardGroup cardGroup;
    protected final CardActorFactory cardFactory;
    protected final BetInfoActor betInfoActor;
    protected final BetRaiseActor betRaiseActor;
    protected final EventQueue eventQueue;
    /**
     * Set by turn; cleared when an action mark shows and on restart.
     */
    protected boolean isTurn;
    protected Avatar userxInfo;
    private boolean ready;
    /**
     * True once this seat has raised in the current game; read through isRaise and cleared by
     * restart.
     */
    private boolean raise;
    private boolean isContinue;

    public LiengNonHandActor(ScreenInfo screenInfo, LiengHandPosition liengHandPosition, InGameAvatarActor avatar,
                             ChatBubbleActor chatBubble, ReadyActor readyActor, FoldActor foldActor, CallActor callActor,
                             RaiseActor raiseActor, LiengScoreActor scoreActor, MoneyGroup moneyGroup, ChipGroup chipGroup,
                             VerticalCardGroup cardGroup, CardActorFactory cardFactory, BetInfoActor betInfoActor,
                             BetRaiseActor betRaiseActor, EventQueue eventQueue, CountDownActor countDownActor,
                             TimeLeft timeLeft, CircleProgressBar bar) {
        super(screenInfo, avatar, chatBubble, readyActor, scoreActor, moneyGroup, countDownActor, timeLeft,
                liengHandPosition, bar);
        this.foldActor = foldActor;
        this.callActor = callActor;
        this.raiseActor = raiseActor;
        this.chipGroup = chipGroup;
        this.cardGroup = cardGroup;
        this.cardFactory = cardFactory;
        this.betInfoActor = betInfoActor;
        this.betRaiseActor = betRaiseActor;
        this.eventQueue = eventQueue;

        // Stage width in design units: the 240 height times the width-to-height ratio, e.g. 16:9
        // gives about 426.7.
        float stageWidth = screenInfo.getWHRatio() * 240.0f;
        float x;
        float y;
        float cardX;
        // Right-side seats anchor from stageWidth and put their cards left of the avatar (cardX
        // -70); left-side seats anchor near 0 and put their cards to the right (cardX 45). E.g.
        // Clock_3 on a 426.7-wide stage gives x 381.7, with the cards at 311.7.
        switch (liengHandPosition) {
            case Clock_2:
                x = stageWidth - 150.0f; y = 180.0f; cardX = -70.0f;
                break;
            case Clock_3:
                x = stageWidth - 45.0f; y = 100.0f; cardX = -70.0f;
                break;
            case Clock_9:
                x = 5.0f; y = 100.0f; cardX = 45.0f;
                break;
            case Clock_10:
                x = 110.0f; y = 180.0f; cardX = 45.0f;
                break;
            default:
                // Any other position, Clock_6 included, is centred near the bottom; at 426.7 wide,
                // x is about 83.3.
                x = stageWidth / 2.0f - 130.0f; y = 30.0f; cardX = 50.0f;
                break;
        }
        // Every child is offset from the same anchor, so moving a seat only needs a change to x, y
        // and cardX. Labels and marks sit above the anchor (y + 40 or 45) and the score sits just
        // below it (y - 8).
        avatar.setPosition(x, y);
        cardGroup.setPosition(x + cardX, y + 10.0f);
        readyActor.setPosition(x, y + 45.0f);
        foldActor.setPosition(x, y + 45.0f);
        callActor.setPosition(x, y + 45.0f);
        raiseActor.setPosition(x, y + 45.0f);
        scoreActor.setPosition(x + cardX, y - 8.0f);
        moneyGroup.setPosition(x, y + 20.0f);
        betInfoActor.setPosition(x + cardX, y + 40.0f);
        betRaiseActor.setPosition(x + cardX, y + 40.0f);
        countDownActor.setPosition(x, y);
        chatBubble.setBubdlePosition(x, y + 45.0f);

        // scene2d draws children in the order they are added, so later actors cover earlier ones:
        // the marks draw over the cards and the chat bubble ends on top.
        addActor(avatar);
        addActor(cardGroup);
        addActor(scoreActor);
        addActor(betInfoActor);
        addActor(betRaiseActor);
        addActor(readyActor);
        addActor(foldActor);
        addActor(callActor);
        addActor(raiseActor);
        addActor(moneyGroup);
        addActor(countDownActor);
        addActor(bar);
        addActor(chatBubble);
        // The three marks are hidden after reset so that none shows before the seat's first
        // action.
        reset();
        foldActor.setVisible(false);
        callActor.setVisible(false);
        raiseActor.setVisible(false);
    }

    @Override
    public synchronized void setAvatar(Avatar avatar) {
        super.setAvatar(avatar);
        this.userxInfo = avatar;
    }

    /**
     * Sets both the disabled state and the touchability, so the button neither looks active nor
     * takes touches.
     */
    protected void disableButton(Button button) {
        button.setDisabled(true);
        button.setTouchable(Touchable.disabled);
    }

    protected void enableButton(Button button) {
        button.setDisabled(false);
        button.setTouchable(Touchable.enabled);
    }

    @Override
    public void dealCards(List cards) {
        // The cards passed in are not shown: an occupied seat gets three card backs, and an empty
        // seat gets nothing.
        if (hasUser()) {
            cardGroup.dealCards(cardFactory.getCardBackActor(), cardFactory.getCardBackActor(),
                    cardFactory.getCardBackActor());
        }
    }

    @Override
    public void readyTurn() {
    }

    @Override
    public void turn(boolean isTurn) {
        this.isTurn = true;
    }

    @Override
    public void userBet(int value) {
        // Chips move from the avatar and the plain bet label gets the value; no action mark
        // changes, unlike userRaise and userFollow.
        chipGroup.bet(avatarActor, value);
        betInfoActor.bet(value);
    }

    @Override
    public void continueTurn() {
        isContinue = false;
    }

    @Override
    public void revealCards(List cards) {
        // Each card becomes a face actor, in list order, before the group reveals them together.
        List cardActors = new ArrayList();
        for (Object card : cards) {
            cardActors.add(cardFactory.getCardActor((Card) card));
        }
        cardGroup.reveal(cardActors);
        // Only a full three-card hand is scored; a shorter list is shown without a score.
        if (cards.size() == 3) {
            rank(cards);
        }
    }

    @Override
    public void hideCards() {
        // Empties the card group, the same call restart makes for a new game.
        cardGroup.restart();
    }

    @Override
    public void userReady() {
        // readyActor is brought to the front because the fold, call and raise marks share its
        // position.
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

    @Override
    public void restart() {
        // Returns the seat to its pre-game look: no cards, no bet labels, no action mark.
        isTurn = false;
        ready = false;
        raise = false;
        cardGroup.restart();
        betInfoActor.clearBet();
        betRaiseActor.clearBet();
        foldActor.setVisible(false);
        callActor.setVisible(false);
        raiseActor.setVisible(false);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isRaise() {
        return raise;
    }

    /**
     * Shows one of the three action marks and hides the others.
     */
    private void showAction(com.badlogic.gdx.scenes.scene2d.Actor action) {
        // Any action ends this seat's turn. The three marks share one spot, so only the chosen one
        // stays visible and is raised to the front.
        isTurn = false;
        foldActor.setVisible(action == foldActor);
        callActor.setVisible(action == callActor);
        raiseActor.setVisible(action == raiseActor);
        action.toFront();
    }

    @Override
    public void userRaise(int value) {
        // Raise amounts go to the separate raise label, so a seat's followed and raised amounts
        // show apart.
        showAction(raiseActor);
        raise = true;
        chipGroup.bet(avatarActor, value);
        betRaiseActor.bet(value);
    }

    @Override
    public void userFollow(int value) {
        // A follow uses the plain bet label, the same one userBet fills.
        showAction(callActor);
        chipGroup.bet(avatarActor, value);
        betInfoActor.bet(value);
    }

    @Override
    public void userFold(int value) {
        // Folding moves no chips and ignores the value; only the fold mark shows.
        showAction(foldActor);
    }

    @Override
    public void userContinue() {
        // Stays set until continueTurn clears it; restart leaves it unchanged.
        isContinue = true;
    }

    @Override
    public boolean isContinue() {
        return isContinue;
    }
}
