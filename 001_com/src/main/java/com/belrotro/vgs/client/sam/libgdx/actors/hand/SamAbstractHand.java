/*
 * Lays out the parts shared by every player seat: the avatar, countdown, give-up, ready and result
 * markers, money, chat bubble, and a circular timer placed over the avatar. The constructor hides
 * the optional markers and adds the children in a fixed order, and that order sets how they
 * overlap when drawn. restart hides the markers again. rank places the result over the avatar's
 * current bounds. Subclasses supply the game-event and user-action methods declared abstract here.
 */
package com.belrotro.vgs.client.sam.libgdx.actors.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.game.sam.share.SamRank;

import java.util.Collection;

public abstract class SamAbstractHand extends AbstractHandActor {

    protected final ObjectQuery samConfigObjectQuery;

    private final TimeLeft timeLeft;

    protected CardActorFactory cardActorFactory;

    private ScreenInfo screenInfo;

    protected ThrownCardsAreaActor thrownCardsAreaActor;

    protected Actor giveUpActor;

    protected final SamResultActor samResultActor;

    protected Actor readyActor;

    public CircleProgressBar circleProgressBar;

    protected CountDownActor countDownActor;

    protected Actor samActor;

    private final SamHandPosition samHandPosition;

    public SamAbstractHand(ScreenInfo screenInfo, ObjectQuery samConfigObjectQuery, InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor, MoneyGroup moneyGroup,
                           CardActorFactory cardActorFactory, CountDownActor countDownActor, ThrownCardsAreaActor thrownCardsAreaActor,
                           Actor readyActor, Actor giveUpActor, Actor samActor, SamResultActor samResultActor, SamHandPosition samHandPosition, TimeLeft timeLeft) {
        super(avatarActor, chatBubbleActor, readyActor, moneyGroup);

        this.screenInfo = screenInfo;
        this.samConfigObjectQuery = samConfigObjectQuery;

        this.cardActorFactory = cardActorFactory;
        this.samActor = samActor;
        this.countDownActor = countDownActor;
        // Stays hidden until a subclass shows it; restart hides it again.
        this.countDownActor.setVisible(false);

        this.timeLeft = timeLeft;

        // Built here rather than passed in, so each hand owns a separate timer bar.
        circleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);

        this.thrownCardsAreaActor = thrownCardsAreaActor;

        this.samHandPosition = samHandPosition;

        this.giveUpActor = giveUpActor;
        this.giveUpActor.setVisible(false);

        this.samResultActor = samResultActor;
        this.samResultActor.setVisible(false);

        this.readyActor = readyActor;
        this.readyActor.setVisible(false);


        // Children added later draw on top. The timer, added last, covers the avatar, while rank
        // calls toFront to lift the result above everything.
        addActor(this.avatarActor);
        addActor(this.countDownActor);
        addActor(this.giveUpActor);
        addActor(this.readyActor);
        addActor(this.samResultActor);
        addActor(this.moneyGroup);
        addActor(this.chatBubbleActor);
        addActor(circleProgressBar);
    }

    public void countdown(int timeout) {
        // Sized one unit larger than the avatar on each axis and placed at the avatar's corner,
        // using the avatar's bounds at call time. Position the avatar before calling this.
        circleProgressBar.setSize(avatarActor.getWidth() + 1, avatarActor.getHeight() + 1);
        circleProgressBar.setSeconds(timeout);

        circleProgressBar.setVisible(true);
        circleProgressBar.setPosition(avatarActor.getX(), avatarActor.getY());
    }

    /**
     * Hides the countdown, give-up, result and timer actors; the ready actor's visibility is left
     * unchanged.
     */
    public void restart() {
        countDownActor.setVisible(false);
        giveUpActor.setVisible(false);
        samResultActor.setVisible(false);
        circleProgressBar.setVisible(false);
    }

    public abstract void setState(SamHandInfo state);

    public abstract void next(SamNextEvent event);

    public abstract void dealCards(Collection cards);

    public abstract void readyTurn();

    public abstract void continueTurn();

    public abstract void throwCards(Collection cards);

    public abstract void reveal(Collection cards);

    public abstract void giveUp();

    public abstract void announceSam();

    public abstract void cancelSam();

    public abstract void announceOneCard();

    public abstract void roundFinished();

    public void rank(SamRank rank) {
        samResultActor.setVisible(true);
        // Without toFront, the timer bar, which was added later, would draw over the result.
        samResultActor.toFront();
        samResultActor.showRank(rank);
        // Centers the result on the avatar using the result's width after showRank. Example:
        // avatar x 100 and width 80, result width 60, gives x = 100 + (80 - 60) / 2 = 110.
        samResultActor.setPosition(
                avatarActor.getX() + (avatarActor.getWidth() - samResultActor.getWidth()) / 2,
                avatarActor.getY() + (avatarActor.getHeight() - samResultActor.getHeight()) / 2);

        // a result wider than the avatar is aligned to the avatar's edge instead of centered
        if (samResultActor.getWidth() > avatarActor.getWidth()) {

            // For every seat except RIGHT, an oversized result starts at the avatar's left edge
            // and sticks out to the right.
            samResultActor.setX(avatarActor.getX());

            if (samHandPosition == SamHandPosition.RIGHT) {
                // For a RIGHT seat, the right edges line up, with a 5-unit inset. Example: avatar
                // x 100 and width 80, result width 120, gives x = 100 + 80 - 120 - 5 = 55.
                samResultActor.setX(avatarActor.getX() + avatarActor.getWidth() - samResultActor.getWidth() - 5);
            }
        }
    }

    public abstract void userReady();

    public abstract void userCancelReady();

    public abstract void userContinue();

    public abstract boolean isReady();

    public abstract boolean isContinue();

}
