/*
 * Drives the seat at the bottom of the table (Clock_6) for the local player in a Lieng card game,
 * adding the player's own controls to the shared seat display it inherits. Touch listeners set up
 * in the constructor turn button presses into commands sent through LiengCommandSender, while
 * server-driven callbacks (turn, readyTurn, continueTurn, userReady, userFold and others) rebuild
 * buttonTable so it shows only the controls valid at that moment. The flags ready, isContinue,
 * isBet and isDealed are read by the listeners and by callers. restart clears the per-hand flags.
 */
package com.belrotro.vgs.client.lieng.libgdx.hand;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.BetRaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.CallActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.lieng.libgdx.FoldActor;
import com.belrotro.vgs.client.lieng.libgdx.LiengBetPopup;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.lieng.libgdx.RaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;

import java.util.List;

public class LiengMainHandActor extends LiengNonHandActor {

    /**
     * While true, the call, fold and avatar listeners consume the touch without acting. Only
     * restart writes it here, setting it back to false.
     */
    private boolean isBet = false;
    private boolean ready = false;
    private boolean isContinue = false;

    final LiengCommandSender liengCommandSender;
    final InGameAvatarPopup gameAvatarPopup;

    private final LiengBetPopup liengBetPopup;

    private final Button raiseBtn;
    private final Button callBtn;
    private final Button foldBtn;
    private final Button readyBtn;
    private final Button unreadyBtn;
    private final Button continueBtn;

    private Toaster toaster;

    /**
     * Same object as the card group passed to the superclass, kept under its concrete type so
     * dealCards can call setCards.
     */
    private MainHandVerticalCardGroup verticalCardGroup;

    /**
     * Width of the layout in stage units: screen aspect ratio times a fixed 240-unit height.
     */
    private float stageWidth;

    /**
     * Set when cards are dealt or squeezed, and cleared by restart.
     */
    private boolean isDealed;

    /**
     * Holds whichever action buttons apply right now. Every state change clears it before adding
     * buttons again, so old buttons never stay behind.
     */
    final Table buttonTable;

    public LiengMainHandActor(ScreenInfo screenInfo, InGameAvatarActor avatar,
                              ChatBubbleActor chatBubble,
                              ReadyActor readyActor,
                              FoldActor foldActor,
                              CallActor callActor,
                              RaiseActor raiseActor,
                              LiengScoreActor scoreActor,
                              MoneyGroup moneyGroup,
                              ChipGroup chipGroup,
                              VerticalCardGroup cardGroup,
                              CardActorFactory cardFactory,
                              BetInfoActor betInfoActor,
                              BetRaiseActor betRaiseActor,
                              InGameAvatarPopup gameAvatarPopup,
                              LiengCommandSender liengCommandSender,
                              Drawable raisedBets,
                              LiengBetPopup liengBetPopup,
                              Button raiseBtn,
                              Button callBtn,
                              Button foldBtn,
                              Button readyBtn,
                              Button unreadyBtn,
                              Button continueBtn, EventQueue eventQueue, CountDownActor countDownActor, TimeLeft timeLeft, Toaster toaster, CircleProgressBar bar) {

        super(screenInfo, LiengHandPosition.Clock_6, avatar, chatBubble, readyActor, foldActor, callActor, raiseActor,
                scoreActor, moneyGroup, chipGroup, cardGroup, cardFactory, betInfoActor, betRaiseActor, eventQueue,
                countDownActor, timeLeft, bar);

        this.liengCommandSender = liengCommandSender;
        this.gameAvatarPopup = gameAvatarPopup;
        this.liengBetPopup = liengBetPopup;

        this.raiseBtn = raiseBtn;
        this.callBtn = callBtn;
        this.foldBtn = foldBtn;
        this.readyBtn = readyBtn;
        this.unreadyBtn = unreadyBtn;
        this.continueBtn = continueBtn;

        this.toaster = toaster;

        // Throws ClassCastException unless the card group is a MainHandVerticalCardGroup, so
        // callers must pass that subtype.
        this.verticalCardGroup = (MainHandVerticalCardGroup) cardGroup;

        this.readyBtn.setPosition(75.0f, 2.0f);
        this.readyBtn.setPosition(75.0f, 2.0f);
        this.continueBtn.setPosition(75.0f, 2.0f);

        this.raiseBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                liengBetPopup.doShow();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        this.callBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true still consumes the touch, so nothing below this listener reacts
                // and no command is sent.
                if (isBet)
                    return true;

                // isTurn comes from the superclass. Disabling the button at once keeps a second
                // tap from sending the command twice before the server replies.
                if (isTurn) disableButton(callBtn);

                liengCommandSender.follow();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        this.foldBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (isBet)
                    return true;

                if (isTurn) disableButton(foldBtn);

                liengCommandSender.fold();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        this.avatarActor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (isBet)
                    return true;

                // Shows this seat's own profile. The popup becomes a child of the avatar, so the
                // offsets place it above and to the left of the avatar's position.
                gameAvatarPopup.setUsername(userxInfo.getUsername());

                gameAvatarPopup.setPosition(avatarActor.getX() - 160.0f, avatarActor.getY() + 70.0f);

                avatarActor.addActor(gameAvatarPopup);

                return true;
            }
        });

        this.readyBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                liengCommandSender.ready();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        this.unreadyBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                liengCommandSender.cancelReady();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        this.continueBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                liengCommandSender.readyNextHand();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Example: with a 16:9 screen the ratio is about 1.78, so stageWidth is about 426.7. The
        // table is then about 253.3 wide, and the popup sits at x ≈ 257.3, just right of the
        // table.
        this.stageWidth = screenInfo.getWHRatio() * 240.0f;

        buttonTable = new Table();
        this.buttonTable.setSize(stageWidth / 2.0f + 40.0f, 24.0f);
        this.buttonTable.setPosition(avatar.getX() - 70.0f, 5.0f);

        liengBetPopup.setPosition(stageWidth / 2.0f + 44.0f, 25.0f);

        addActor(buttonTable);
        // The popup is attached first so doHide acts on an actor that is already on the stage. It
        // stays hidden until the raise button calls doShow.
        addActor(liengBetPopup);
        liengBetPopup.doHide();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    @Override
    public void dealCards(List cards) {
        // Runs even when no user is seated, so any old bet popup is gone before the new hand.
        hideBetOptions();
        if (hasUser()) {
            // A Lieng hand is exactly three cards. Any other count stops the deal before any state
            // changes.
            if (cards.size() != 3)
                throw new IllegalArgumentException("dealCards must == 3");
            // Ranking happens before the superclass deals the cards, so the cards are already
            // ranked when they are shown.
            rank(cards);
            this.isDealed = true;

            super.dealCards(cards);

            verticalCardGroup.setCards(cards);
        }
    }

    @Override
    public void turn(boolean canRaise) {
        super.turn(canRaise);
        // Both buttons may have been disabled by a tap on an earlier turn. They are turned back on
        // for every new turn.
        enableButton(callBtn);
        enableButton(foldBtn);

        buttonTable.clear();

        // expand().left() pushes fold to the left edge and leaves call on the right, with raise
        // between them only when it is allowed.
        buttonTable.add(this.foldBtn).width(50.0f).height(24.0f).expand().left();

        if (canRaise) {
            buttonTable.add(this.raiseBtn).width(50.0f).height(24.0f).padRight(3.0f);
        }

        buttonTable.add(this.callBtn).width(50.0f).height(24.0f).right().padRight(3.0f);
    }

    /**
     * The cards are not used here. Squeezing counts as dealt and closes the bet popup.
     */
    public void squeezeCards(List cards) {
        this.isDealed = true;

        liengBetPopup.doHide();
    }

    public void showBetOptions(List betOptions) {
        liengBetPopup.setBets(betOptions);
    }

    public void hideBetOptions() {
        // Unlike doHide, this detaches the popup from its parent.
        liengBetPopup.remove();
    }

    public boolean isDealed() {
        return this.isDealed;
    }

    public boolean isBet() {
        return this.isBet;
    }

    @Override
    public void restart() {
        super.restart();
        this.isBet = false;
        this.isDealed = false;

        hideBetOptions();
    }

    @Override
    public void readyTurn() {
        buttonTable.clear();
        // A new ready phase starts with the player not ready, so isReady stays false until
        // userReady is called.
        ready = false;
        buttonTable.add(this.readyBtn).width(55.0f).height(24.0f).expand().right().bottom().padTop(10.0f).padRight(10.0f);
    }

    public void handFinish() {
        buttonTable.clear();
    }

    @Override
    public void continueTurn() {
        buttonTable.clear();
        isContinue = false;
        buttonTable.add(this.continueBtn).width(55.0f).height(24.0f).expand().right().bottom();
    }

    @Override
    public void userReady() {
        readyActor.setVisible(true);
        readyActor.toFront();

        // The flag is written before avatarActor.setReady so the avatar and isReady agree.
        ready = true;
        avatarActor.setReady(ready);
        // Removes the ready button only when it is the table's only child, then shows unready in
        // its place. With any other child count, the unready button is added after the buttons
        // already there.
        if (buttonTable.getChildren().size == 1)
            buttonTable.clear();
        buttonTable.add(this.unreadyBtn).width(60.0f).height(24.0f).expand().right().bottom().padTop(10.0f).padRight(10.0f);
    }

    @Override
    public void userContinue() {
        isContinue = true;
        // Only takes down the lone continue button. No replacement is shown because there is
        // nothing to undo.
        if (buttonTable.getChildren().size == 1)
            buttonTable.clear();
    }

    public void handReset() {
        buttonTable.clear();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isContinue() {
        return isContinue;
    }

    @Override
    public void money(Receipt sender) {
        super.money(sender);
        // Brings the money display to the front so it is drawn over the other seat actors after
        // the superclass updates it.
        moneyGroup.toFront();
    }

    public void disableAvatar() {
        // With the avatar untouchable, its listener cannot open the profile popup.
        avatarActor.setTouchable(Touchable.disabled);
    }

    public void enableAvatar() {
        avatarActor.setTouchable(Touchable.enabled);
    }

    @Override
    public void userRaise(int userId) {
        super.userRaise(userId);

        // The player's action for this turn is done, so all action buttons are taken down.
        // userFold and userFollow do the same.
        buttonTable.clear();
    }

    @Override
    public void userFold(int userId) {
        super.userFold(userId);

        buttonTable.clear();
    }

    @Override
    public void userFollow(int userId) {
        super.userFollow(userId);

        buttonTable.clear();
    }

    @Override
    public void userCancelReady() {
        // Undoes userReady step by step and brings back the ready button with the same layout
        // readyTurn uses.
        avatarActor.setReady(false);
        readyActor.setVisible(false);
        buttonTable.clear();
        ready = false;
        buttonTable.add(this.readyBtn).width(55.0f).height(24.0f).expand().right().bottom().padTop(10.0f).padRight(10.0f);
    }
}
