/*
 * Drives the player's own seat on top of the other-seat actor it extends. The constructor drops
 * the children the superclass placed and lays them out again left of center. It then adds a button
 * table, in which showButton keeps at most one action button. Server-driven callbacks for dealing,
 * betting, ready and continue turns swap that button and set the flags kept here. Each button
 * click sends one command through the command sender, and callers read the flags back through
 * isDealed, isBet, isReady and isContinue.
 */
package com.belrotro.vgs.client.bacay.libgdx.hand;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.hand.BacayHandPosition;
import com.belrotro.vgs.client.bacay.libgdx.BacayBetPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayReplyBoundPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.BetBoundActor;
import com.belrotro.vgs.client.bacay.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;

import java.util.List;

/**
 * The player's own seat: its cards face down until revealed (one by tapping it, all with the
 * reveal button), the bet and side bet popup, and the ready/unready/continue buttons.
 */
public class BacayMainHandActor extends BacayNonHandActor {

    private final BacayCommandSender bacayCommandSender;
    private final BacayBetPopup betPopup;
    private final MainHandVerticalCardGroup mainCardGroup;
    private final Button revealBtn;
    private final Button betBtn;
    private final Button readyBtn;
    private final Button unreadyBtn;
    private final Button continueBtn;
    private final Table buttonTable;
    /**
     * Ready and continue flags of this class, separate from the superclass's private fields of the
     * same names; isReady and isContinue here read only these.
     */
    private boolean ready;
    private boolean isContinue;
    /**
     * True once this player has bet in the current game: set by userBet, cleared by startBet and
     * restart; while true, showBetOptions does not offer the bet button.
     */
    private boolean isBet;
    private boolean isDealed;

    public BacayMainHandActor(ScreenInfo screenInfo, InGameAvatarActor avatar, ChatBubbleActor chatBubble,
                              ReadyActor readyActor, BacayScoreActor scoreActor, MoneyGroup moneyGroup,
                              ChipGroup chipGroup, MainHandVerticalCardGroup cardGroup, CardActorFactory cardFactory,
                              BetInfoActor betInfoActor, BetBoundActor betBoundActor,
                              BacayReplyBoundPopup replyBoundPopup, InGameAvatarPopup gameAvatarPopup,
                              final BacayCommandSender bacayCommandSender, Drawable chuongDrawable,
                              Drawable background, BacayBetPopup betPopup, Button revealBtn, Button betBtn,
                              Button readyBtn, Button unreadyBtn, Button continueBtn, Button boundButton,
                              EventQueue eventQueue) {
        // Always seated at Clock_6 with no side bet button, so the inherited cancelBet does
        // nothing here; the superclass constructor has already run its own layout and reset before
        // the lines below.
        super(screenInfo, BacayHandPosition.Clock_6, avatar, chatBubble, readyActor, scoreActor, moneyGroup, chipGroup,
                cardGroup, cardFactory, betInfoActor, betBoundActor, replyBoundPopup, null, chuongDrawable, eventQueue);
        this.bacayCommandSender = bacayCommandSender;
        this.betPopup = betPopup;
        this.mainCardGroup = cardGroup;
        this.revealBtn = revealBtn;
        this.betBtn = betBtn;
        this.readyBtn = readyBtn;
        this.unreadyBtn = unreadyBtn;
        this.continueBtn = continueBtn;

        float stageWidth = screenInfo.getWHRatio() * 240.0f;
        clearChildren();
        // Avatar 90 left of center at y 5, with the cards 50 to its right: at a stage width of
        // 426.7 (ratio 16:9) the avatar sits at x 123.3 and the cards at 173.3.
        layout(stageWidth / 2.0f - 90.0f, 5.0f, 50.0f);

        revealBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.reveal();
                // Removes the reveal button at once rather than waiting for revealCards.
                buttonTable.clear();
            }
        });
        betBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Off stage there is nowhere to show the popup, so the click does nothing.
                if (getStage() != null) {
                    getStage().addActor(BacayMainHandActor.this.betPopup);
                }
            }
        });
        readyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.ready();
            }
        });
        unreadyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.unready();
            }
        });
        continueBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bacayCommandSender.continues();
            }
        });

        // Created after the listeners, which read the field only when clicked and so find it
        // assigned.
        buttonTable = new Table();
        buttonTable.setSize(stageWidth / 2.0f, 24.0f);
        // Half the stage wide, starting 10 left of center at the avatar's height; the popup is
        // placed above the table's right part.
        buttonTable.setPosition(stageWidth / 2.0f - 10.0f, 5.0f);
        betPopup.setPosition(stageWidth / 2.0f + 44.0f, 25.0f);
        addActor(buttonTable);
    }

    private void showButton(Button button) {
        buttonTable.clear();
        // A 55 by 24 cell expanded over the table and pushed to its bottom right, 10 in from the
        // edge.
        buttonTable.add(button).width(55.0f).height(24.0f).expand().right().bottom().padRight(10.0f);
    }

    /**
     * The bet range of a normal bet: the bet button opens the popup that sends it.
     */
    public void showBetOptions(List betOptions, boolean isBetChuong) {
        betPopup.setBets(betOptions, getPosition(), isBetChuong, this);
        // Neither a player who has already bet nor the dealer, as isChuong reports, gets the bet
        // button; the popup still receives the range.
        if (!isBet && !isChuong()) {
            showButton(betBtn);
        }
    }

    /**
     * The side bet range with the seat at pos: the popup opens at once and sends the invitation.
     */
    public void showBetOptions(List betOptions, int pos) {
        betPopup.setBets(betOptions, pos, true, this);
        if (getStage() != null) {
            getStage().addActor(betPopup);
        }
    }

    public void hideBetOptions() {
        betPopup.doHide();
        // Identity check on the bet button only, so a reveal or ready button shown instead stays.
        if (buttonTable.getChildren().contains(betBtn, true)) {
            buttonTable.clear();
        }
    }

    public void handReset() {
        buttonTable.clear();
    }

    /**
     * Betting opens: the stake each hand is given at its start is not yet the player's own bet.
     */
    @Override
    public void startBet() {
        isBet = false;
    }

    @Override
    public void userBet(int money, BacayGameType gameType) {
        super.userBet(money, gameType);
        isBet = true;
        hideBetOptions();
    }

    @Override
    public void dealCards(List cards) {
        if (hasUser()) {
            // The real cards go into the card group, which the superclass holds as well, before it
            // deals three backs into that same group.
            mainCardGroup.setCards(cards);
            isDealed = true;
            super.dealCards(cards);
            showButton(revealBtn);
        }
    }

    /**
     * The cards of a game joined while playing: dealt as the others', not yet revealed.
     */
    public void squeezeCards(List cards) {
        dealCards(cards);
    }

    @Override
    public void revealCards(List cards) {
        super.revealCards(cards);
        // Runs even when the superclass skipped a null or empty list, so a reveal button left from
        // the deal is still removed.
        if (buttonTable.getChildren().contains(revealBtn, true)) {
            buttonTable.clear();
        }
    }

    public boolean isDealed() {
        return isDealed;
    }

    public boolean isBet() {
        return isBet;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void readyTurn() {
        ready = false;
        showButton(readyBtn);
    }

    @Override
    public void userReady() {
        // After the superclass shows the ready marker, the unready button replaces the ready one.
        super.userReady();
        ready = true;
        showButton(unreadyBtn);
    }

    @Override
    public void userCancelReady() {
        super.userCancelReady();
        ready = false;
        showButton(readyBtn);
    }

    @Override
    public void continueTurn() {
        isContinue = false;
        showButton(continueBtn);
    }

    @Override
    public void userContinue() {
        isContinue = true;
        buttonTable.clear();
    }

    @Override
    public boolean isContinue() {
        return isContinue;
    }

    @Override
    public void restart() {
        // The superclass clears cards, bets and the side bet; ready is not changed here, since
        // only readyTurn, userCancelReady and setReady set it.
        super.restart();
        isBet = false;
        isDealed = false;
        hideBetOptions();
    }

    public void disableAvatar() {
        // A disabled avatar receives no touch events until enableAvatar.
        avatarActor.setTouchable(Touchable.disabled);
    }

    public void enableAvatar() {
        avatarActor.setTouchable(Touchable.enabled);
    }
}
