/*
 * Extends AbstractHandActor with Ba cay state: a flag and an image for the dealer, and a score
 * actor for the points of a hand. The abstract methods are the per-seat reactions to table events:
 * dealing, betting, side bets, revealing, the ready and continue turns, and restart. The concrete
 * code here handles only the dealer mark, the score and reset.
 */
package com.belrotro.vgs.client.bacay.libgdx.hand;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.lieng.core.CardRankTranslator;

import java.util.List;

/**
 * Base for Ba cay seats: the dealer (chuong) mark and the points of a revealed hand; the game
 * events of a seat are left to the subclasses.
 */
public abstract class BacayAbstractHandActor extends AbstractHandActor {

    public abstract void dealChuong(List cards);

    public abstract void dealOneCard(List cards);

    public abstract void dealCards(List cards);

    public abstract void startBet();

    public abstract void cancelBet();

    public abstract void userBet(int money, BacayGameType gameType);

    public abstract void revealOneCard(List cards);

    public abstract void revealCards(List cards);

    public abstract void hideCards();

    public abstract void userInviteBound(int inviter, int amount);

    public abstract void userReplyBound(int amount, boolean accept);

    /**
     * The side bet with the player: null for none, false while offered, true once accepted.
     */
    public abstract Boolean isBoundStatus();

    public abstract void readyTurn();

    public abstract void continueTurn();

    public abstract void userReady();

    public abstract void userCancelReady();

    public abstract void userContinue();

    public abstract boolean isContinue();

    public abstract void restart();

    protected final ScreenInfo screenInfo;
    /**
     * Shared with subclasses, which place it; this class only sets its value and its visibility.
     */
    protected final BacayScoreActor scoreActor;
    /**
     * Built from the given drawable and hidden until setChuong(true) is called.
     */
    protected final Image chuongImage;
    /**
     * Mirrors chuongImage's visibility and is read back through isChuong.
     */
    private boolean chuong;

    public BacayAbstractHandActor(ScreenInfo screenInfo, InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor,
                                  ReadyActor readyActor, BacayScoreActor scoreActor, MoneyGroup moneyGroup, Drawable chuongDrawable) {
        super(avatarActor, chatBubbleActor, readyActor, moneyGroup);
        this.screenInfo = screenInfo;
        this.scoreActor = scoreActor;
        this.chuongImage = new Image(chuongDrawable);
        this.chuongImage.setVisible(false);
    }

    public void setChuong(boolean chuong) {
        this.chuong = chuong;
        chuongImage.setVisible(chuong);
        if (chuong) {
            // Raised to the front only when shown, so it draws over the seat's other actors;
            // hiding it needs no reordering.
            chuongImage.toFront();
        }
    }

    public boolean isChuong() {
        return chuong;
    }

    /**
     * Shows the points of three revealed cards (a sum ending in 0 shows 0).
     */
    public void rank(List cards) {
        int score = CardRankTranslator.rank(cards);
        // If the rank comes back as 10, 0 is shown; any other value, such as 7, is shown as it is.
        if (score == 10)
            score = 0;
        scoreActor.setScore((long) score);
        // Made visible and raised on every call, because reset hides it between games.
        scoreActor.setVisible(true);
        scoreActor.toFront();
    }

    @Override
    public void reset() {
        super.reset();
        // Only the score is hidden; the dealer mark stays as setChuong last left it.
        scoreActor.setVisible(false);
    }
}
