/*
 * Base group for one seat at the card table. It parents the avatar, countdown, give-up, ready,
 * result, money, chat and circular timer actors and hides the status overlays at start. Turn
 * handling (dealing, throwing, giving up, ready state, reveal) is left to subclasses through
 * abstract methods. The concrete helpers manage the shared overlays: rank places the result badge
 * over the avatar, countdown shows the circular timer on it, and restart hides the overlays again
 * between rounds.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.card.tienlen.TLRank;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;

import java.util.Collection;
import java.util.List;

public abstract class TLMNAbstractHandActor extends AbstractHandActor {
    protected final TLMNConfig tlmnConfig;
    public final ScreenInfo screenInfo;
    protected final TLMNCardActorFactory cardActorFactory;
    public final TimeLeft timeLeft;
    protected final CountDownActor countDownActor;
    /**
     * Seat side chosen at construction; rank uses it to decide which edge a wide result badge
     * aligns to.
     */
    private final TLMNHandPosition tlmnHandPosition;
    protected final ThrownCardsAreaActor thrownCardsAreaActor;
    /**
     * Public and not final, unlike the other parts; it is made here from the avatar loading
     * texture rather than passed in.
     */
    public CircleProgressBar circleProgressBar;
    protected final Actor giveUpActor;
    protected final Actor readyActor;
    protected final TLMNResultActor tLMNResultActor;


    public TLMNAbstractHandActor(ScreenInfo screenInfo, TLMNConfig tlmnConfig,
                                 InGameAvatarActor avatarActor,
                                 ChatBubbleActor chatBubbleActor,
                                 MoneyGroup moneyGroup, TLMNCardActorFactory cardActorFactory,
                                 CountDownActor countDownActor, ThrownCardsAreaActor thrownCardsAreaActor,
                                 Actor giveUpActor, Actor readyActor,
                                 TLMNResultActor tLMNResultActor,
                                 TLMNHandPosition tlmnHandPosition,
                                 TimeLeft timeLeft) {
        // The ready actor goes to the superclass and is also kept here, so both refer to the same
        // instance.
        super(avatarActor, chatBubbleActor, readyActor, moneyGroup);

        this.tlmnConfig = tlmnConfig;
        this.screenInfo = screenInfo;
        this.cardActorFactory = cardActorFactory;
        this.timeLeft = timeLeft;

        this.countDownActor = countDownActor;
        // Overlays start hidden; in this class only rank and countdown make one visible again.
        this.countDownActor.setVisible(false);

        this.tlmnHandPosition = tlmnHandPosition;

        this.thrownCardsAreaActor = thrownCardsAreaActor;

        circleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);

        this.giveUpActor = giveUpActor;
        this.giveUpActor.setVisible(false);

        this.readyActor = readyActor;
        this.readyActor.setVisible(false);

        this.tLMNResultActor = tLMNResultActor;
        this.tLMNResultActor.setVisible(false);
        circleProgressBar.setVisible(false);
        circleProgressBar.toBack();

        // Children added later draw on top, so the chat bubble draws over the money group and the
        // progress bar, added last, draws over everything before it.
        addActor(avatarActor);
        addActor(this.countDownActor);
        addActor(this.giveUpActor);
        addActor(this.readyActor);
        addActor(this.tLMNResultActor);
        addActor(moneyGroup);
        addActor(chatBubbleActor);
        addActor(circleProgressBar);
    }
    
    public abstract void next(TLMNNextEvent event);

    public abstract void continueTurn();

    public abstract void roundFinished();

    public abstract void setState(TLMNHandInfo handInfo);

    public abstract void dealCards(Collection cards);

    public abstract void throwCards(List cards);

    public abstract void readyTurn();

    public abstract void giveUp();

    public abstract void userContinue();

    public abstract void userReady();

    public abstract void userCancelReady();

    public abstract boolean isReady();

    public abstract boolean isContinue();

    public abstract void reveal(Collection cards);


    /**
     * Shows the result badge for the given rank and centres it on the avatar. Example: avatar at x
     * 100 with width 40 and a badge of width 60 gives x = 100 + (40 - 60) / 2 = 90 before the
     * width check below.
     */
    public void rank(TLRank rank) {
        tLMNResultActor.setVisible(true);
        tLMNResultActor.toFront();

        tLMNResultActor.showRank(rank);

        tLMNResultActor.setPosition(avatarActor.getX() + (avatarActor.getWidth() - tLMNResultActor.getWidth()) / 2,
                avatarActor.getY() + (avatarActor.getHeight() - tLMNResultActor.getHeight()) / 2);

        // A badge wider than the avatar would spill past one side, so it is aligned to an avatar
        // edge. With the numbers above it moves to x 100; on RIGHT or TOP seats it moves to 100 +
        // 40 - 60 - 5 = 75, so it extends inward.
        if (tLMNResultActor.getWidth() > avatarActor.getWidth()) {
            tLMNResultActor.setX(avatarActor.getX());
            if (tlmnHandPosition == TLMNHandPosition.RIGHT || tlmnHandPosition == TLMNHandPosition.TOP)
                tLMNResultActor.setX(avatarActor.getX() + avatarActor.getWidth() - tLMNResultActor.getWidth() - 5);
        }
    }

    /**
     * Hides the countdown, result badge, time display and progress bar; the give-up and ready
     * overlays keep their current visibility.
     */
    public void restart() {
        countDownActor.setVisible(false);
        tLMNResultActor.setVisible(false);
        timeLeft.hide();
        circleProgressBar.setVisible(false);
    }


    public void countdown(int countdown) {
        final float compressRatio = screenInfo.getScreenHeight() / 240f;
        int x = 0, y = 0;
        switch (tlmnHandPosition) {
            case TOP:
                x = (int) ((screenInfo.getScreenWidth() - avatarActor.getWidth() * compressRatio) / 2) - 1;
                y = (int) (compressRatio * 3 + 1);

                break;
            case LEFT:
                x = (int) (compressRatio * 3 + 1);
                y = (int) ((screenInfo.getScreenHeight() - compressRatio * avatarActor.getHeight()) / 2);

                break;
            case RIGHT:
                x = (int) (screenInfo.getScreenWidth() - (avatarActor.getWidth() + 3) * compressRatio);
                y = (int) ((screenInfo.getScreenHeight() - compressRatio * avatarActor.getHeight()) / 2);

                break;
            case BOTTOM:
                x = (int) ((screenInfo.getScreenWidth() - avatarActor.getWidth() * compressRatio) / 2);
                y = (int) (screenInfo.getScreenHeight() - compressRatio * (avatarActor.getHeight() + 3));

                break;
            case MAIN:
                x = (int) (compressRatio * 3 + 1);
                y = (int) (screenInfo.getScreenHeight() - compressRatio * (avatarActor.getHeight() + 5));

                break;
        }
        // The bar is one unit larger than the avatar in each dimension and sits at the avatar's
        // lower-left corner in this group's coordinates, so it frames the avatar; the countdown
        // value goes to the bar as its seconds.
        circleProgressBar.setSize(avatarActor.getWidth() + 1, avatarActor.getHeight() + 1);
        circleProgressBar.setSeconds(countdown);
        circleProgressBar.setVisible(true);
        circleProgressBar.setPosition(avatarActor.getX(), avatarActor.getY());
    }

    public CountDownActor getCountDownActor() {
        return countDownActor;
    }
}
