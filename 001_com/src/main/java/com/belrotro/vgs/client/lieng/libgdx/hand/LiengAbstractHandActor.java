/*
 * Base for a seat's hand: declares the card and betting lifecycle that each seat type implements,
 * and supplies the shared overlays. rank(List) resolves a three-card hand and shows either its
 * point score or its hand type on the score actor, while rank(long) shows a plain number.
 * countdown starts the circular timer over the avatar, and reset hides the score, countdown and
 * timer.
 */
package com.belrotro.vgs.client.lieng.libgdx.hand;

import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.lieng.card.LiengCardComparator;
import com.belrotro.vgs.client.lieng.card.LiengCards;
import com.belrotro.vgs.client.lieng.card.LiengCardsResolver;
import com.belrotro.vgs.client.lieng.card.LiengRankComparator;
import com.belrotro.vgs.client.lieng.card.LiengSuitComparator;
import com.belrotro.vgs.client.lieng.card.LiengType;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.lieng.core.CardRankTranslator;

import java.util.List;

public abstract class LiengAbstractHandActor extends AbstractHandActor {

    public abstract void dealCards(List cards);

    public abstract void readyTurn();

    public abstract void turn(boolean isTurn);

    public abstract void userBet(int value);

    public abstract void continueTurn();

    public abstract void revealCards(List cards);

    public abstract void hideCards();

    public abstract void userReady();

    public abstract void userCancelReady();

    public abstract void restart();

    public abstract boolean isReady();

    public abstract boolean isRaise();

    public abstract void userRaise(int value);

    public abstract void userFollow(int value);

    public abstract void userFold(int value);

    public abstract void userContinue();

    public abstract boolean isContinue();

    protected final ScreenInfo screenInfo;
    private LiengHandPosition liengHandPosition;
    private LiengScoreActor scoreActor;
    protected final CountDownActor countDownActor;
    public final TimeLeft timeLeft;
    /**
     * Public and non-final, unlike the countdown actor, so countdown and reset act on whatever bar
     * this field holds at the time of the call.
     */
    public CircleProgressBar circleProgressBar;

    public LiengAbstractHandActor(ScreenInfo screenInfo, InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor,
                                  ReadyActor readyActor, LiengScoreActor scoreActor, MoneyGroup moneyActor,
                                  CountDownActor countDownActor, TimeLeft timeLeft, LiengHandPosition liengHandPosition, CircleProgressBar circleProgressBar) {
        // The avatar, chat bubble, ready and money actors go to the base class; the other
        // arguments are kept here.
        super(avatarActor, chatBubbleActor, readyActor, moneyActor);
        this.screenInfo = screenInfo;
        this.scoreActor = scoreActor;
        this.timeLeft = timeLeft;
        this.countDownActor = countDownActor;
        this.circleProgressBar = circleProgressBar;
        this.liengHandPosition = liengHandPosition;
    }

    public void rank(final List revealCards) {
        // Exactly three cards are required; any other count throws before the score actor is
        // touched.
        if (revealCards.size() != 3) {
            throw new IllegalArgumentException("revealCards must == 3");
        }
        int score = CardRankTranslator.rank(revealCards);
        // A value of 10 is shown as 0; other values pass through unchanged.
        if (score == 10)
            score = 0;
        scoreActor.setVisible(true);
        // toFront keeps the score actor drawn above its siblings.
        scoreActor.toFront();
        // A new resolver with rank and suit comparators is built on each call. Only the Diem type
        // shows the numeric score; any other type is passed to showRank instead.
        LiengCards resolve = new LiengCardsResolver(new LiengCardComparator(new LiengRankComparator(), new LiengSuitComparator())).resolve(revealCards);
        if (resolve.getType() == LiengType.Diem)
            scoreActor.setScore((long) score);
        else
            scoreActor.showRank(resolve.getType());
    }

    @Override
    public void reset() {
        // The base reset runs first, then the three overlays owned here are hidden.
        super.reset();
        scoreActor.setVisible(false);
        countDownActor.setVisible(false);
        circleProgressBar.setVisible(false);
    }

    /**
     * Shows the value given directly, with no card resolution or size check.
     */
    public void rank(long chips) {
        scoreActor.setVisible(true);
        scoreActor.toFront();
        scoreActor.setScore(chips);
    };

    /**
     * sec goes to the bar's setSeconds. The bar becomes visible here and stays so until reset
     * hides it.
     */
    public void countdown(int sec) {
        int x = 0;
        int y = 0;
        float factor = screenInfo.getScreenHeight() / (float) 240;
        switch (liengHandPosition) {
            case Clock_10:
                x = (int) (((screenInfo.getScreenWidth() - avatarActor.getWidth() * factor)/2) - ((avatarActor.getWidth() + 10) * factor)) - 1;
                y = (int) ((5)*factor + 1);
                break;
            case Clock_2:
                x = (int) (((screenInfo.getScreenWidth() - avatarActor.getWidth() * factor)/2) - 1+ (avatarActor.getWidth() + 10) * factor);
                y = (int) ((5)*factor + 1);
                break;
            case Clock_3:
                x = (int) (screenInfo.getScreenWidth() -((avatarActor.getWidth() + 5) * factor));
                y = (int) (((screenInfo.getScreenHeight() - avatarActor.getHeight() * factor)/2));
                break;
            case Clock_6:
                x = (int) (((screenInfo.getScreenWidth() - avatarActor.getWidth() * factor)/2));
                y = (int) ((screenInfo.getScreenHeight() - (avatarActor.getHeight() + 25)* factor));
                break;
            case Clock_9:
                x = (int) ((5)*factor +1);
                y = (int) (((screenInfo.getScreenHeight() - avatarActor.getHeight() * factor)/2));
                break;
        }


        // The bar takes the avatar's own x and y and is made one unit larger in each dimension, so
        // it covers the avatar. With a 40x40 avatar the bar is 41x41.
        circleProgressBar.setSize(avatarActor.getWidth() + 1, avatarActor.getHeight() + 1);
        circleProgressBar.setSeconds(sec);
        circleProgressBar.setVisible(true);
        circleProgressBar.setPosition(avatarActor.getX(), avatarActor.getY());
    }

    public CountDownActor getCountDownActor() {
        return this.countDownActor;
    }
}
