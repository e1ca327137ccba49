/*
 * Drives the local player's seat from server events. Each event method switches which buttons and
 * overlays are visible, while MainHandCards owns the card actors, their selection and the
 * listeners of the throw, give-up, unselect, ready, unready and continue buttons. Dealing shows
 * the announce and decline pair. The first next hides that pair and, on the player's own turn,
 * shows throw, give-up and the turn sign by the first card and starts the countdown. The ready and
 * continued flags keep the player's state between games for isReady and isContinue, and handReset
 * is the common way to hide every button.
 */
package com.belrotro.vgs.client.sam.libgdx.actors.hand;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.sam.command.SamCommandSender;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.MainHandCards;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * The local player's seat: its cards face up (a touch selects or unselects one), and the buttons
 * that send its moves: announce or decline Sam, throw the selected cards, give up the turn,
 * ready, unready, continue.
 */
public class SamMainHand extends SamAbstractHand {
    /**
     * Receives the Sam announce and cancel calls here; it is also handed to MainHandCards for the
     * other moves.
     */
    private final SamCommandSender samCommandSender;
    /**
     * Buttons share screen spots: announce with throw, decline with give-up, and ready, unready
     * and continue in the centre. The event methods keep only one button of each shared spot
     * visible.
     */
    private final Button announceSamBtn, cancelSamBtn, throwBtn, giveUpBtn, unselectedBtn, readyBtn, unreadyBtn, continueBtn;
    private final ThrowAbleSignActor turnSignActor;
    private final WarningActor warningActor;
    private final MainHandCards mainHandCards;
    /**
     * Own ready flag, set by userReady and userCancelReady and read by readyTurn to choose between
     * the ready and unready button.
     */
    private boolean ready;
    /**
     * Cleared by continueTurn and set by userContinue, so isContinue is true only after this
     * player confirmed for the current end of game.
     */
    private boolean continued;

    /**
     * Sam order: threes lowest, deuces highest; suits do not count.
     */
    private static final Comparator CARD_ORDER = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            // Both values lie in 0..12, so the subtraction cannot overflow; a negative result puts
            // o1 first. The casts assume every element is a CardActor.
            return value(((CardActor) o1).getCard()) - value(((CardActor) o2).getCard());
        }
    };

    public SamMainHand(ScreenInfo screenInfo, SamCommandSender samCommandSender,
                       final InGameAvatarPopup inGameAvatarPopup, Button announceSamBtn, Button cancelSamBtn,
                       Button throwBtn, Button giveUpBtn, Button unselectedBtn, Button readyBtn,
                       Button unreadyBtn, Button continueBtn, ObjectQuery samConfigObjectQuery,
                       final InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor,
                       MoneyGroup moneyGroup, CardActorFactory cardActorFactory, CountDownActor countDownActor,
                       ThrownCardsAreaActor thrownCardsAreaActor, ThrowAbleSignActor turnSignActor,
                       Actor readyActor, Actor giveUpActor, Actor samActor, SamResultActor samResultActor,
                       Toaster toaster, TimeLeft timeLeft, WarningActor warningActor) {
        super(screenInfo, samConfigObjectQuery, avatarActor, chatBubbleActor, moneyGroup, cardActorFactory,
                countDownActor, thrownCardsAreaActor, readyActor, giveUpActor, samActor, samResultActor,
                SamHandPosition.MAIN, timeLeft);
        this.samCommandSender = samCommandSender;
        this.announceSamBtn = announceSamBtn;
        this.cancelSamBtn = cancelSamBtn;
        this.throwBtn = throwBtn;
        this.giveUpBtn = giveUpBtn;
        this.unselectedBtn = unselectedBtn;
        this.readyBtn = readyBtn;
        this.unreadyBtn = unreadyBtn;
        this.continueBtn = continueBtn;
        this.turnSignActor = turnSignActor;
        this.warningActor = warningActor;
        // Built once the buttons are stored, with CARD_ORDER as its comparator.
        mainHandCards = new MainHandCards(this, screenInfo, cardActorFactory, CARD_ORDER);

        // Width is in layout units and the height is fixed at 240. With a ratio of 1.5 the width
        // is 360, so the right-hand buttons sit at x 300 and 245 and the centred ones at (360 -
        // 55) / 2 = 152.5.
        float width = 240 * screenInfo.getWHRatio();
        avatarActor.setSize(38, 46);
        avatarActor.setPosition(5, 5);
        // Overlays sit above the avatar at x 0. Give-up and ready share one spot, and the Sam mark
        // stays hidden until announceSam.
        giveUpActor.setPosition(0, 21);
        readyActor.setPosition(0, 21);
        samActor.setPosition(0, 35);
        samActor.setVisible(false);
        addActor(samActor);
        moneyGroup.setPosition(5, 51);
        chatBubbleActor.setPosition(5, 51);
        countDownActor.setPosition(5, 5);
        avatarActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With the friend request badge on, the popup shows the requests (set by setFriendPopup).
                if (avatarActor.hasNewMessage()) {
                    inGameAvatarPopup.show(getStage());
                } else {
                    inGameAvatarPopup.show(getStage(), avatarActor);
                }
            }
        });

        placeButton(announceSamBtn, width - 60, 65);
        placeButton(cancelSamBtn, width - 115, 65);
        placeButton(throwBtn, width - 60, 65);
        placeButton(giveUpBtn, width - 115, 65);
        placeButton(unselectedBtn, 50, 65);
        placeButton(readyBtn, (width - 55) / 2, 80);
        placeButton(unreadyBtn, (width - 55) / 2, 80);
        placeButton(continueBtn, (width - 55) / 2, 80);
        // Hides every button before any event arrives, so a new seat shows no controls.
        handReset();

        announceSamBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A failed Sam pays for everyone, so the player confirms first.
                SamMainHand.this.warningActor.showWarningYesNo(getStage(),
                        Arrays.asList(new String[]{"Báo sâm? Nếu bị chặn bạn sẽ phải đền cho cả bàn."}),
                        new Runnable() {
                            @Override
                            public void run() {
                                SamMainHand.this.samCommandSender.announceSam();
                            }
                        });
            }
        });
        cancelSamBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SamMainHand.this.samCommandSender.cancelAnnounceSam();
            }
        });
        // MainHandCards attaches the listeners of the remaining buttons, so their clicks reach the
        // command sender through it and not through this class.
        mainHandCards.listen(samCommandSender, toaster, throwBtn, giveUpBtn, unselectedBtn, readyBtn, unreadyBtn,
                continueBtn);
    }

    private void placeButton(Button button, float x, float y) {
        // Every button gets the same 55 by 20 size, and the offsets above rely on this width:
        // width - 60 leaves 5 units at the right edge.
        button.setSize(55, 20);
        button.setPosition(x, y);
        addActor(button);
    }

    static int value(Card card) {
        // Shifts each rank ordinal down by one and wraps ordinal 0 to the top: ordinal 0 gives 12,
        // ordinal 1 gives 0 and ordinal 12 gives 11. CARD_ORDER compares only these values, so two
        // cards of equal rank compare as 0.
        return (card.getRank().ordinal() + 12) % 13;
    }

    private void showCards(Collection cards) {
        mainHandCards.show(cards);
        // The unselect button appears whenever cards are laid out, on a deal as well as through
        // setState.
        unselectedBtn.setVisible(true);
    }

    @Override
    public void setState(SamHandInfo state) {
    }

    public void setState(int position, Collection cards) {
        // Takes the seat and the real cards, unlike setState(SamHandInfo); the seat is set before
        // the cards are laid out.
        setPosition(position);
        showCards(cards);
    }

    /**
     * Dealing opens the Sam announcement: the player announces or declines.
     */
    @Override
    public void dealCards(Collection cards) {
        // Clears every marker and button left from the last game, so only the new cards and the
        // Sam pair remain.
        giveUpActor.setVisible(false);
        readyActor.setVisible(false);
        samActor.setVisible(false);
        readyBtn.setVisible(false);
        unreadyBtn.setVisible(false);
        continueBtn.setVisible(false);
        showCards(cards);
        announceSamBtn.setVisible(true);
        cancelSamBtn.setVisible(true);
    }

    @Override
    public void next(SamNextEvent event) {
        // The first turn ends the announcement phase, so the Sam pair is hidden on every next,
        // whoever's turn it is.
        announceSamBtn.setVisible(false);
        cancelSamBtn.setVisible(false);
        // A null position never matches, so a next without a seat only stops this seat's
        // countdown.
        boolean myTurn = event.getPosition() != null && event.getPosition().intValue() == position;
        // Reads the live actor list of MainHandCards; an empty hand shows no turn controls, even
        // on the player's own turn.
        List cardActors = mainHandCards.cardActors;
        throwBtn.setVisible(myTurn && !cardActors.isEmpty());
        // A new round is led by a throw: nothing to give up on while the thrown area is empty.
        giveUpBtn.setVisible(myTurn && !cardActors.isEmpty() && thrownCardsAreaActor.getLastestCards() != null);
        turnSignActor.setVisible(myTurn && !cardActors.isEmpty());
        if (myTurn) {
            if (!cardActors.isEmpty()) {
                CardActor first = (CardActor) cardActors.get(0);
                // The sign takes the first card actor's coordinates at this moment; if that card
                // moves later, the sign does not follow.
                turnSignActor.setCardPosition(new Vector2(first.getX(), first.getY()));
            }
            // The timer length comes from the shared config query; the cast assumes it holds a
            // SamConfig.
            countdown(((SamConfig) samConfigObjectQuery.get()).getGiveUpSeconds());
        } else {
            // On another seat's turn this seat's timer stops and hides, so only the active seat
            // shows one.
            circleProgressBar.stop();
            circleProgressBar.setVisible(false);
        }
    }

    @Override
    public void readyTurn() {
        // Starts with every button hidden, then shows exactly one of ready and unready according
        // to the stored flag.
        handReset();
        readyBtn.setVisible(!ready);
        unreadyBtn.setVisible(ready);
    }

    public void handReset() {
        // Hides every button and the turn sign but leaves the overlays and cards alone; dealCards
        // and restart take care of those.
        announceSamBtn.setVisible(false);
        cancelSamBtn.setVisible(false);
        throwBtn.setVisible(false);
        giveUpBtn.setVisible(false);
        unselectedBtn.setVisible(false);
        readyBtn.setVisible(false);
        unreadyBtn.setVisible(false);
        continueBtn.setVisible(false);
        turnSignActor.setVisible(false);
    }

    /**
     * After a game ends a player who is not the owner confirms with continue.
     */
    @Override
    public void continueTurn() {
        // Resetting the flag keeps isContinue false until this player clicks continue at the new
        // end of game.
        continued = false;
        handReset();
        continueBtn.setVisible(true);
    }

    @Override
    public void throwCards(Collection cards) {
        // The turn controls are hidden first, and hidden scene2d actors take no touches, so they
        // cannot be clicked again during the throw.
        throwBtn.setVisible(false);
        giveUpBtn.setVisible(false);
        turnSignActor.setVisible(false);
        // The move of these cards is handed to MainHandCards, with the shared thrown area as the
        // target.
        mainHandCards.throwCards(cards, thrownCardsAreaActor);
    }

    /**
     * The own cards are already face up.
     */
    @Override
    public void reveal(Collection cards) {
    }

    @Override
    public void giveUp() {
        // Shows the pass mark, which stays until roundFinished hides it or dealCards clears it.
        giveUpActor.setVisible(true);
        throwBtn.setVisible(false);
        giveUpBtn.setVisible(false);
        turnSignActor.setVisible(false);
    }

    @Override
    public void announceSam() {
        // Announcing and declining both end this player's choice, so either way the pair is
        // hidden; only the Sam mark differs.
        samActor.setVisible(true);
        announceSamBtn.setVisible(false);
        cancelSamBtn.setVisible(false);
    }

    @Override
    public void cancelSam() {
        samActor.setVisible(false);
        announceSamBtn.setVisible(false);
        cancelSamBtn.setVisible(false);
    }

    @Override
    public void announceOneCard() {
        // Uses the inherited message helper with the same text as the other seats.
        message("Báo 1 lá");
    }

    @Override
    public void roundFinished() {
        // A new round lets everyone play again, so the pass mark goes, and give-up is hidden while
        // the thrown area is empty.
        giveUpActor.setVisible(false);
        giveUpBtn.setVisible(false);
    }

    @Override
    public void userReady() {
        // Keeps the flag, the ready mark and the ready and unready pair in step; userCancelReady
        // undoes the same three.
        setReady(true);
        readyActor.setVisible(true);
        readyBtn.setVisible(false);
        unreadyBtn.setVisible(true);
    }

    @Override
    public void userCancelReady() {
        setReady(false);
        readyActor.setVisible(false);
        readyBtn.setVisible(true);
        unreadyBtn.setVisible(false);
    }

    @Override
    public void userContinue() {
        // Only the flag and the button change; nothing else on this seat reacts to continuing.
        continued = true;
        continueBtn.setVisible(false);
    }

    /**
     * Sets only the flag, without the button and overlay changes that userReady makes.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isContinue() {
        return continued;
    }

    @Override
    public void restart() {
        // Runs the base reset first, then clears this seat's buttons, Sam mark and card actors, so
        // no card or control of the last game carries into the next.
        super.restart();
        handReset();
        samActor.setVisible(false);
        mainHandCards.clear();
    }
}
