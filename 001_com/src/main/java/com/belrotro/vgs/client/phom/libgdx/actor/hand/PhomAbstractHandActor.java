/*
 * Builds one seat's on-screen group. The constructor lays out the avatar and the actors around it
 * for the seat's side of the table, then adds the children in a fixed order that sets the drawing
 * order, phoms at the bottom and the turn ring on top. Concrete subclasses own the hand and the
 * card moves, and the shared methods here such as revealPhom and removeSendCard call their
 * removeCards. This class also handles the end-of-game display (result and points) and the ready
 * and continue flags. restart clears the last game's table parts, while reset, after the parent's
 * reset, also drops the ready flag.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomGroup;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.ThrownCardGroup;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.phom.core.constant.PhomResultType;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * One seat of the Phom table: avatar, the cards it threw, the phoms it laid down, the result and
 * score at the end, the ready mark and the turn ring. Subclasses keep the cards in hand.
 * The group stands at the stage origin, so its children are placed in stage units (240 high,
 * 240 x ratio wide).
 */
public abstract class PhomAbstractHandActor extends AbstractHandActor {
    protected final ScreenInfo screenInfo;
    protected final PhomConfig phomConfig;
    protected final PhomHandPosition phomHandPosition;
    protected final PhomCardActorFactory cardActorFactory;
    protected final CountDownActor countDownActor;
    protected final PhomResultActor resultActor;
    protected final PhomScoreActor scoreActor;
    protected final TimeLeft timeLeft;
    /**
     * Created for every seat and positioned by layoutSeat; it is reachable through
     * getThrownCardGroup.
     */
    protected final ThrownCardGroup thrownCardGroup = new ThrownCardGroup();
    protected final PhomGroup phomGroup = new PhomGroup();
    /**
     * Public and reassignable; countdown, rank and restart all use whichever instance is current.
     */
    public CircleProgressBar circleProgressBar;
    /**
     * Set by userReady and cleared by userCancelReady and reset, but not by restart.
     */
    protected boolean ready;
    /**
     * Set by userContinue; cleared by continueTurn and restart.
     */
    protected boolean isContinue;
    /**
     * The stage width in stage units, for example 240 x 16/9 ≈ 426.7 on a 16:9 screen.
     */
    protected final float stageWidth;

    public PhomAbstractHandActor(ScreenInfo screenInfo, PhomConfig phomConfig, PhomHandPosition phomHandPosition,
                                 InGameAvatarActor avatarActor, MoneyGroup moneyGroup, ChatBubbleActor chatBubbleActor,
                                 PhomCardActorFactory cardActorFactory, CountDownActor countDownActor,
                                 PhomResultActor resultActor, PhomScoreActor scoreActor, Actor readyActor,
                                 TimeLeft timeLeft) {
        super(avatarActor, chatBubbleActor, readyActor, moneyGroup);
        this.screenInfo = screenInfo;
        this.phomConfig = phomConfig;
        this.phomHandPosition = phomHandPosition;
        this.cardActorFactory = cardActorFactory;
        this.countDownActor = countDownActor;
        this.resultActor = resultActor;
        this.scoreActor = scoreActor;
        this.timeLeft = timeLeft;
        // This must come before layoutSeat below, which reads it for every side except LEFT.
        stageWidth = 240f * screenInfo.getWHRatio();
        // Phoms of a seat are spaced half a card apart and stacked 3/4 of 40 units apart.
        PhomGroup.disX = 13;
        // disX and disY are static, so every seat's constructor writes the same values into state
        // shared by all PhomGroup instances.
        PhomGroup.disY = 40;
        // The turn ring starts hidden; countdown shows it.
        circleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);
        circleProgressBar.setVisible(false);
        // Every status actor starts hidden until the game shows it.
        countDownActor.setVisible(false);
        resultActor.setVisible(false);
        scoreActor.setVisible(false);
        readyActor.setVisible(false);
        // Positions are set before the children are added; the group itself stays at the origin.
        layoutSeat();
        // The add order is the draw order: phoms first, then thrown cards, avatar, countdown,
        // ready mark, result, score, money, chat bubble, and finally the turn ring on top.
        addActor(phomGroup);
        addActor(thrownCardGroup);
        addActor(avatarActor);
        addActor(countDownActor);
        addActor(readyActor);
        addActor(resultActor);
        addActor(scoreActor);
        addActor(moneyGroup);
        addActor(chatBubbleActor);
        addActor(circleProgressBar);
    }

    /**
     * Places the avatar, the thrown cards and the phoms around the seat's side of the table.
     */
    private void layoutSeat() {
        // a* is the avatar's corner, t* the start of the thrown-card row, and p* the phom group's
        // origin.
        float ax = 0, ay = 0, tx = 0, ty = 0, px = 0, py = 0;
        // The phom group is laid out for the seat's own side, except for MAIN.
        PhomHandPosition groupPosition = phomHandPosition;
        switch (phomHandPosition) {
            case MAIN:
                // MAIN keeps its avatar in the bottom-left corner and its phoms at (50, 62), but
                // lays them out as BOTTOM does.
                ax = 3; ay = 3; tx = stageWidth / 2 - 60; ty = 72; px = 50; py = 62;
                groupPosition = PhomHandPosition.BOTTOM;
                break;
            case BOTTOM:
                // For example, with stageWidth 426.7 the avatar sits at x 193.3, the thrown row
                // starts at 153.3 and the phoms at 243.3.
                ax = (stageWidth - 40) / 2; ay = 3; tx = stageWidth / 2 - 60; ty = 72; px = stageWidth / 2 + 30; py = 20;
                break;
            case TOP:
                // The avatar's y is 240 - 54 - 24 = 162.
                ax = (stageWidth - 40) / 2; ay = 240 - 54 - 24; tx = stageWidth / 2 - 60; ty = 135; px = stageWidth / 2 + 30; py = 170;
                break;
            case LEFT:
                ax = 3; ay = 93; tx = 50; ty = 100; px = 50; py = 130;
                break;
            case RIGHT:
                // The mirror of LEFT: the avatar sits 43 in from the right edge, the phoms 50 in,
                // and the thrown row starts 110 in.
                ax = stageWidth - 43; ay = 93; tx = stageWidth - 50 - 60; ty = 100; px = stageWidth - 50; py = 130;
                break;
        }
        avatarActor.setPosition(ax, ay);
        // These positions are offsets from the avatar's corner, so changing ax and ay moves them
        // all together.
        readyActor.setPosition(ax + 14, ay + 20);
        chatBubbleActor.setPosition(ax + 20, ay + 54);
        moneyGroup.setPosition(ax + 20, ay + 54);
        // The countdown is offset 11 to the left of and 4 below the avatar's corner.
        countDownActor.setPosition(ax - 11, ay - 4);
        thrownCardGroup.setPosition(tx, ty);
        phomGroup.setGroupPosition(groupPosition);
        // The phom group also learns where the thrown row starts.
        phomGroup.setThrownCardsPositionX(tx);
        phomGroup.setPosition(px, py);
    }

    public ThrownCardGroup getThrownCardGroup() {
        return thrownCardGroup;
    }

    public abstract void dealCards(int firstPlayerPosition, Collection cards, List phoms);

    public abstract void pickCard(Card card, List phoms);

    public abstract void throwCard(Card card, List phoms);

    public abstract void takeCard(CardActor takenCardActor, List phoms);

    /**
     * Takes the cards of the phoms out of the hand; the actors come back in the order given.
     */
    protected abstract CardActor[] removeCards(List cards);

    public abstract void finished(List cards);

    /**
     * Restores the seat from its HandInfo in a table snapshot.
     */
    public abstract void setState(HandInfo handInfo);

    public abstract void pickOrTakeCardTurn(PhomPickOrTakeCardTurnEvent event);

    public abstract void throwCardTurn();

    public abstract void revealPhomTurn();

    public abstract void sendCardTurn(List cardsToSend);

    /**
     * Lays the phoms down in front of the seat, numbered after those already there.
     */
    public void revealPhom(List phoms) {
        for (Iterator iterator = phoms.iterator(); iterator.hasNext(); ) {
            // Each element is one phom's card list, whose actors leave the hand through
            // removeCards.
            List phom = (List) iterator.next();
            // The id is the phom group's child count at that moment, so with two phoms already
            // shown the next two get ids 2 and 3.
            phomGroup.addPhom(new PhomActor(phomGroup.getChildren().size, removeCards(phom)));
        }
    }

    /**
     * The sender's side of a send: the same removal used for revealing, returning the actors so
     * they can be passed to the receiving seat's acceptSendCard.
     */
    public CardActor[] removeSendCard(List cards) {
        return removeCards(cards);
    }

    /**
     * The receiver's side: phomId is the id that revealPhom gave the target phom on this seat.
     */
    public void acceptSendCard(int phomId, CardActor[] cards) {
        phomGroup.sendCard(phomId, cards);
    }

    /**
     * The seat's turn: the ring runs for the given seconds.
     */
    public void countdown(int seconds) {
        // The ring is one unit larger than the avatar and shares its corner.
        circleProgressBar.setSize(avatarActor.getWidth() + 1, avatarActor.getHeight() + 1);
        circleProgressBar.setSeconds(seconds);
        circleProgressBar.setVisible(true);
        circleProgressBar.setPosition(avatarActor.getX(), avatarActor.getY());
    }

    /**
     * Shows the result over the avatar and, unless someone won by "u" (then no points count), the
     * points left in the hand: the sum of the card values, ace 1 to king 13.
     */
    public void rank(PhomResultType resultType, List cards, boolean hasSpecialWin) {
        // The turn ring stops at the end whatever the result.
        circleProgressBar.setVisible(false);
        // A null resultType skips the image, but the points may still show.
        if (resultType != null) {
            resultActor.showRank(resultType);
            // The image is centred vertically on the avatar: a 50-high avatar puts the 20-high
            // image 15 above its bottom.
            resultActor.setPosition(avatarActor.getX(), avatarActor.getY() + (avatarActor.getHeight() - resultActor.getHeight()) / 2);
            resultActor.setVisible(true);
            // Brought to the front so it draws over siblings added later, such as the turn ring.
            resultActor.toFront();
        }
        // A null cards list also skips the score.
        if (!hasSpecialWin && cards != null) {
            scoreActor.setScore(points(cards));
            // The score sits just to the right of the avatar.
            scoreActor.setPosition(avatarActor.getX() + avatarActor.getWidth(), avatarActor.getY());
            scoreActor.setVisible(true);
        }
    }

    static int points(List cards) {
        int points = 0;
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
            Rank rank = ((Card) iterator.next()).getRank();
            // An ace counts 1, and any other rank scores its ordinal plus 2. Ranks at ordinals 3
            // and 11 give 5 and 13, so with an ace the hand totals 19; an empty list gives 0.
            points += rank == Rank.ACE ? 1 : rank.ordinal() + 2;
        }
        return points;
    }

    /**
     * Clears the table of the last game: thrown cards, phoms, result and score.
     */
    public void restart() {
        // Both groups are emptied, but the hand itself is left to the subclasses.
        thrownCardGroup.reset();
        phomGroup.reset();
        resultActor.setVisible(false);
        scoreActor.setVisible(false);
        countDownActor.setVisible(false);
        circleProgressBar.setVisible(false);
        // The continue flag is cleared but ready is kept; only reset and userCancelReady clear it.
        isContinue = false;
        timeLeft.hide();
    }

    public void continueTurn() {
        // Clears the flag that userContinue set; the ready mark stays visible.
        isContinue = false;
    }

    public void userReady() {
        ready = true;
        readyActor.setVisible(true);
    }

    public void userCancelReady() {
        ready = false;
        readyActor.setVisible(false);
    }

    public void userContinue() {
        isContinue = true;
        // Shows the same mark as userReady but leaves ready untouched.
        readyActor.setVisible(true);
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void reset() {
        // The parent's reset runs first, then ready is dropped; the ready mark's visibility is not
        // changed here.
        super.reset();
        ready = false;
    }
}
