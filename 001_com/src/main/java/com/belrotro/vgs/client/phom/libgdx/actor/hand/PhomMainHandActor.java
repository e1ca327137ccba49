/*
 * Draws the local player's hand and turns its buttons and taps into commands for the command
 * sender. Server events such as deal, pick, throw, take, turn prompts and table state rebuild the
 * card actors through setCards. setCards discards every actor and the whole selection and builds
 * fresh ones, so a selection never lasts past a change to the hand. cardActors keeps the display
 * order and selected holds the actors lifted by a tap. layoutCards places and raises the cards
 * from both, and selectedCards builds the card list a command carries. Each click that sends a
 * turn command first hides the turn buttons, and only the next turn method shows them again.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.hand;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PickSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.ThrownCardGroup;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The local player's seat: the cards in hand face up (tap to pick them out), and the buttons of
 * each turn: pick ("Bốc", or tap the sign over the deck), eat (tap the sign over the card just
 * thrown), throw ("Đánh"), lay down phoms ("Hạ"), send cards onto another's phom ("Gửi", or
 * "Bỏ gửi" to send none), sort ("Xếp"), and ready, unready and continue between games.
 */
public class PhomMainHandActor extends PhomAbstractHandActor {
    /**
     * Sizes are in stage units. Each card starts CARD_STEP right of the one before, so 35-wide
     * cards overlap by 13, and a picked-out card sits SELECTED_UP higher than CARD_Y.
     */
    private static final float CARD_WIDTH = 35, CARD_HEIGHT = 45, CARD_STEP = 22, CARD_Y = 3, SELECTED_UP = 10;
    private final PhomCommandSender phomCommandSender;
    private final InGameAvatarPopup inGameAvatarPopup;
    private final TakenSignActor takenSign;
    private final PickSignActor pickSign;
    /**
     * These buttons are made by the caller; this class only places them, shows and hides them, and
     * wires their clicks.
     */
    private final Button pickBtn, throwBtn, revealBtn, sendBtn, unsendBtn, sortBtn, readyBtn, unreadyBtn, continueBtn;
    /**
     * Cards in hand, in the order shown, and the ones picked out.
     */
    private final List cardActors = new ArrayList();
    /**
     * Holds actors from cardActors, not cards. It is cleared whenever the hand is rebuilt, because
     * those actors are thrown away.
     */
    private final Set selected = new HashSet();
    /**
     * Eaten cards stay marked as taken while in hand.
     */
    private final Set takenCards = new HashSet();
    /**
     * Set from outside. Its last card actor is the card that may be eaten, and both places that
     * read it treat null as nothing to eat.
     */
    private ThrownCardGroup previousThrownCardGroup;

    public PhomMainHandActor(ScreenInfo screenInfo, PhomConfig phomConfig, final PhomCommandSender phomCommandSender,
                             InGameAvatarActor avatarActor, MoneyGroup moneyGroup, ChatBubbleActor chatBubbleActor,
                             InGameAvatarPopup inGameAvatarPopup, PhomCardActorFactory cardActorFactory,
                             CountDownActor countDownActor, PhomResultActor resultActor, PhomScoreActor scoreActor,
                             TakenSignActor takenSign, PickSignActor pickSign, Actor readyActor,
                             Button pickBtn, Button throwBtn, Button revealBtn, Button sendBtn, Button unsendBtn,
                             Button sortBtn, Button readyBtn, Button unreadyBtn, Button continueBtn, TimeLeft timeLeft) {
        // The parent is built for the MAIN seat before the buttons are placed, because the layout
        // below reads stageWidth.
        super(screenInfo, phomConfig, PhomHandPosition.MAIN, avatarActor, moneyGroup, chatBubbleActor, cardActorFactory,
                countDownActor, resultActor, scoreActor, readyActor, timeLeft);
        this.phomCommandSender = phomCommandSender;
        this.inGameAvatarPopup = inGameAvatarPopup;
        this.takenSign = takenSign;
        this.pickSign = pickSign;
        this.pickBtn = pickBtn;
        this.throwBtn = throwBtn;
        this.revealBtn = revealBtn;
        this.sendBtn = sendBtn;
        this.unsendBtn = unsendBtn;
        this.sortBtn = sortBtn;
        this.readyBtn = readyBtn;
        this.unreadyBtn = unreadyBtn;
        this.continueBtn = continueBtn;
        // Turn buttons stack at the right edge; the ready buttons stand over the middle.
        float right = stageWidth - 58;
        // The four turn buttons share one spot at the right edge, so each turn method shows only
        // the one it needs.
        Button[] turnButtons = {pickBtn, throwBtn, revealBtn, sendBtn};
        for (int i = 0; i < turnButtons.length; i++) {
            turnButtons[i].setBounds(right, 3, 55, 26);
            addActor(turnButtons[i]);
        }
        // Unsend and sort stack 29 units apart above the turn buttons, so both can show alongside
        // them.
        unsendBtn.setBounds(right, 32, 55, 26);
        sortBtn.setBounds(right, 61, 55, 26);
        addActor(unsendBtn);
        addActor(sortBtn);
        Button[] waitButtons = {readyBtn, unreadyBtn, continueBtn};
        for (int i = 0; i < waitButtons.length; i++) {
            // Centred for a width of 61. On a 480-wide stage, for example, x is (480 - 61) / 2 =
            // 209.5.
            waitButtons[i].setBounds((stageWidth - 61) / 2, 55, 61, 26);
            addActor(waitButtons[i]);
        }
        // Everything starts hidden until a turn or ready event shows it.
        hideTurnButtons();
        handReset();

        pickBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                pick();
            }
        });
        // The sign takes touches over its 23 x 15.5 (PickSignActor keeps that size whatever is asked).
        pickSign.setSize(23, 15.5f);
        pickSign.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                pick();
            }
        });
        takenSign.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // The card to eat is read when the tap happens, so it follows the latest
                // previousThrownCardGroup; with no group or no card, the tap does nothing.
                CardActor last = previousThrownCardGroup != null ? previousThrownCardGroup.getLastCardActor() : null;
                if (last != null) {
                    hideTurnButtons();
                    phomCommandSender.takeCard(last.getCard(), null);
                }
            }
        });
        throwBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Exactly one card must be picked out to throw.
                if (selected.size() == 1) {
                    hideTurnButtons();
                    // Only one card is picked out at this point, so the iterator's first element
                    // is that card.
                    phomCommandSender.throwCard(((CardActor) selected.iterator().next()).getCard(), null);
                }
            }
        });
        revealBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                hideTurnButtons();
                // The cards go in hand order, because selectedCards walks cardActors.
                phomCommandSender.revealPhom(selectedCards(), null);
            }
        });
        sendBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                hideTurnButtons();
                phomCommandSender.sendCard(selectedCards(), null);
            }
        });
        unsendBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                hideTurnButtons();
                // An empty list sends no card, and it still ends the send turn.
                phomCommandSender.sendCard(new ArrayList(), null);
            }
        });
        sortBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Only the order of the same actors changes, so the selection survives, and
                // layoutCards places and raises the cards again in their new order.
                Collections.sort(cardActors, cardComparator);
                layoutCards();
            }
        });
        readyBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                phomCommandSender.ready();
            }
        });
        unreadyBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                phomCommandSender.unready();
            }
        });
        continueBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                phomCommandSender.continues();
            }
        });
        avatarActor.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // The popup needs a stage, so a tap on an avatar not yet on one does nothing.
                if (getStage() != null)
                    PhomMainHandActor.this.inGameAvatarPopup.show(getStage(), PhomMainHandActor.this.avatarActor);
            }
        });
    }

    /**
     * By rank, then by suit.
     */
    private static final Comparator cardComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            Card c1 = ((CardActor) o1).getCard();
            Card c2 = ((CardActor) o2).getCard();
            // Ordinal differences are small, so subtracting them cannot overflow. Rank decides
            // first, and suit only breaks a tie.
            int byRank = c1.getRank().ordinal() - c2.getRank().ordinal();
            return byRank != 0 ? byRank : c1.getSuit().ordinal() - c2.getSuit().ordinal();
        }
    };

    private void pick() {
        hideTurnButtons();
        // The hand does not change here; it is rebuilt when the pickCard event comes back from the
        // server.
        phomCommandSender.pickCard(null);
    }

    private List selectedCards() {
        List cards = new ArrayList();
        // It walks cardActors rather than selected, so the result follows the hand on screen. For
        // a hand A, B, C where C and then A were tapped, it gives [A, C].
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); ) {
            CardActor cardActor = (CardActor) iterator.next();
            if (selected.contains(cardActor))
                cards.add(cardActor.getCard());
        }
        return cards;
    }

    public void setPreviousThrownCardGroup(ThrownCardGroup previousThrownCardGroup) {
        this.previousThrownCardGroup = previousThrownCardGroup;
    }

    /**
     * Sort and the ready buttons are left as they are; only the controls of a pending turn are
     * hidden.
     */
    private void hideTurnButtons() {
        pickBtn.setVisible(false);
        throwBtn.setVisible(false);
        revealBtn.setVisible(false);
        sendBtn.setVisible(false);
        unsendBtn.setVisible(false);
        takenSign.setVisible(false);
        pickSign.setVisible(false);
        circleProgressBar.setVisible(false);
    }

    /**
     * Cards of the suggested phoms get the marker of their phom; eaten cards keep the eaten look.
     */
    private CardActor newCardActor(Card card, List phoms) {
        // When a card is in more than one suggested phom, the last match wins. Only the first
        // three phoms get a marker, and eaten cards only the first two. A taken card in
        // phoms.get(1), for example, gets the phom-2 taken actor.
        int phom = -1;
        if (phoms != null)
            for (int i = 0; i < phoms.size(); i++)
                if (((List) phoms.get(i)).contains(card))
                    phom = i;
        if (takenCards.contains(card)) {
            if (phom == 0)
                return cardActorFactory.getPhom1TakenCardActor(card);
            if (phom == 1)
                return cardActorFactory.getPhom2TakenCardActor(card);
            return cardActorFactory.getTakenCardActor(card);
        }
        switch (phom) {
            case 0:
                return cardActorFactory.getPhom1CardActor(card);
            case 1:
                return cardActorFactory.getPhom2CardActor(card);
            case 2:
                return cardActorFactory.getPhom3CardActor(card);
            default:
                return cardActorFactory.getCardActor(card);
        }
    }

    private void addCard(final CardActor cardActor) {
        // Listeners already on the actor are dropped, so a tap does only the toggle below.
        cardActor.clearListeners();
        cardActor.setRotation(0);
        cardActor.setSize(CARD_WIDTH, CARD_HEIGHT);
        cardActor.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // remove returns false when the actor was not picked out, and then it is added, so
                // each tap flips the state.
                if (!selected.remove(cardActor))
                    selected.add(cardActor);
                layoutCards();
            }
        });
        cardActors.add(cardActor);
        addActor(cardActor);
    }

    /**
     * Builds the hand again from its cards, marking the suggested phoms.
     */
    private void setCards(Collection cards, List phoms) {
        // Old actors are removed from the group before the list is cleared; otherwise they would
        // stay drawn with no way to reach them.
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); ((Actor) iterator.next()).remove()) ;
        cardActors.clear();
        selected.clear();
        // The cards are added in the order of the given collection, which becomes the display
        // order until the player sorts.
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); )
            addCard(newCardActor((Card) iterator.next(), phoms));
        layoutCards();
    }

    private List handCards() {
        // Returns the cards in display order, so an added card lands at the right end once the
        // hand is rebuilt.
        List cards = new ArrayList();
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); )
            cards.add(((CardActor) iterator.next()).getCard());
        return cards;
    }

    private void layoutCards() {
        // The first card starts at x 48 and each next one 22 further right, so the third sits at
        // 92. clearActions stops any running move so the position sticks, and toFront in order
        // keeps later cards over earlier ones.
        float x = 48;
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); x += CARD_STEP) {
            CardActor cardActor = (CardActor) iterator.next();
            cardActor.clearActions();
            cardActor.setPosition(x, CARD_Y + (selected.contains(cardActor) ? SELECTED_UP : 0));
            cardActor.toFront();
        }
    }

    public void dealCards(int firstPlayerPosition, Collection cards, List phoms) {
        // restart already empties the hand; takenCards is cleared again before the new cards are
        // built.
        restart();
        takenCards.clear();
        setCards(cards, phoms);
    }

    public void pickCard(Card card, List phoms) {
        hideTurnButtons();
        List cards = handCards();
        // A null card leaves the hand as it is, but it is still rebuilt with the new phom
        // suggestions.
        if (card != null)
            cards.add(card);
        setCards(cards, phoms);
    }

    public void throwCard(Card card, List phoms) {
        hideTurnButtons();
        List cards = handCards();
        // List.remove drops the first card equal to the thrown one. The thrown group then gets a
        // plain face-up actor rather than a reused hand actor.
        cards.remove(card);
        setCards(cards, phoms);
        thrownCardGroup.addCardActor(cardActorFactory.getCardActor(card));
    }

    public void takeCard(CardActor takenCardActor, List phoms) {
        hideTurnButtons();
        // The card is marked as taken before the rebuild, so newCardActor gives it the eaten look.
        takenCards.add(takenCardActor.getCard());
        List cards = handCards();
        cards.add(takenCardActor.getCard());
        setCards(cards, phoms);
    }

    /**
     * Returns one actor per card, in the order of cards. Hand actors are matched by reference (==)
     * and detached, unselected and stripped of listeners so the caller can move them. A card not
     * found gets a new plain actor, so no slot is ever null.
     */
    protected CardActor[] removeCards(List cards) {
        CardActor[] actors = new CardActor[cards.size()];
        int i = 0;
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); i++) {
            Card card = (Card) iterator.next();
            for (Iterator actorIterator = cardActors.iterator(); actorIterator.hasNext(); ) {
                CardActor cardActor = (CardActor) actorIterator.next();
                if (cardActor.getCard() == card) {
                    actorIterator.remove();
                    selected.remove(cardActor);
                    cardActor.remove();
                    cardActor.clearListeners();
                    actors[i] = cardActor;
                    break;
                }
            }
            if (actors[i] == null)
                actors[i] = cardActorFactory.getCardActor(card);
        }
        layoutCards();
        return actors;
    }

    /**
     * The cards left stay in hand, face up.
     */
    public void finished(List cards) {
        // The list is not drawn here, since the cards are already in hand. Dropping the selection
        // and laying out again makes sure no card stays raised.
        hideTurnButtons();
        selected.clear();
        layoutCards();
    }

    public void setState(HandInfo handInfo) {
        restart();
        takenCards.clear();
        // Eaten cards are loaded before setCards, so they are built with the taken look; passing
        // null for phoms means no phom markers.
        if (handInfo.getTakenCards() != null)
            takenCards.addAll(handInfo.getTakenCards());
        if (handInfo.getThrownCards() != null)
            for (Iterator iterator = handInfo.getThrownCards().iterator(); iterator.hasNext(); )
                thrownCardGroup.addCardActor(cardActorFactory.getCardActor((Card) iterator.next()));
        if (handInfo.getPhoms() != null)
            revealPhom(handInfo.getPhoms());
        // An absent card list gives an empty hand rather than a failure.
        setCards(handInfo.getCards() != null ? handInfo.getCards() : new ArrayList(), null);
    }

    /**
     * Pick from the deck; when the card just thrown may be eaten, the sign over it eats it.
     */
    public void pickOrTakeCardTurn(PhomPickOrTakeCardTurnEvent event) {
        countdown(phomConfig.getPickOrTakeTurnSeconds());
        pickBtn.setVisible(true);
        // The pick sign is centred over the deck. On a 480-wide stage it sits at x 228.5, y 120.
        pickSign.setPosition((stageWidth - 23) / 2, 120);
        pickSign.setVisible(true);
        pickSign.toFront();
        CardActor last = previousThrownCardGroup != null ? previousThrownCardGroup.getLastCardActor() : null;
        // The take sign shows only when the server allows eating and there is a thrown card to
        // eat. It is placed at the stage position of that card's lower-left corner.
        if (event.isCanTake() && last != null) {
            takenSign.setCardPosition(last.localToStageCoordinates(new Vector2(0, 0)));
            takenSign.setVisible(true);
            takenSign.toFront();
        }
    }

    public void throwCardTurn() {
        // The throw turn uses the same pick-or-take seconds, and sorting is offered only here.
        countdown(phomConfig.getPickOrTakeTurnSeconds());
        throwBtn.setVisible(true);
        sortBtn.setVisible(true);
    }

    /**
     * The cards of the phoms last suggested are picked out; "Hạ" lays down what is picked out.
     */
    public void revealPhomTurn() {
        countdown(phomConfig.getPickOrTakeTurnSeconds());
        selected.clear();
        // Actors that are PhomCardActor instances and eaten cards are picked out in advance, so a
        // tap on "Hạ" lays them down unless the player changes the choice.
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); ) {
            CardActor cardActor = (CardActor) iterator.next();
            if (cardActor instanceof PhomCardActor
                    || takenCards.contains(cardActor.getCard()))
                selected.add(cardActor);
        }
        layoutCards();
        revealBtn.setVisible(true);
    }

    /**
     * The cards the server says may be sent are picked out.
     */
    public void sendCardTurn(List cardsToSend) {
        countdown(phomConfig.getPickOrTakeTurnSeconds());
        selected.clear();
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); ) {
            CardActor cardActor = (CardActor) iterator.next();
            // A null list picks out nothing. The player can still send what they pick, or send
            // nothing through the unsend button.
            if (cardsToSend != null && cardsToSend.contains(cardActor.getCard()))
                selected.add(cardActor);
        }
        layoutCards();
        sendBtn.setVisible(true);
        unsendBtn.setVisible(true);
    }

    @Override
    public void restart() {
        // The parent resets first, then this hand drops its actors, its selection, its eaten cards
        // and every ready and continue button.
        super.restart();
        hideTurnButtons();
        for (Iterator iterator = cardActors.iterator(); iterator.hasNext(); ((Actor) iterator.next()).remove()) ;
        cardActors.clear();
        selected.clear();
        takenCards.clear();
        readyBtn.setVisible(false);
        unreadyBtn.setVisible(false);
        continueBtn.setVisible(false);
    }

    /**
     * At the end of a game a player who is not the owner is offered "continue".
     */
    @Override
    public void continueTurn() {
        super.continueTurn();
        continueBtn.setVisible(true);
    }

    public void readyTurn() {
        // ready comes from the parent, and exactly one of the two buttons shows. When ready is
        // false, for example, the ready button shows and the unready button is hidden.
        readyBtn.setVisible(!ready);
        unreadyBtn.setVisible(ready);
        continueBtn.setVisible(false);
    }

    /**
     * No ready buttons: the owner starts the game, and other rooms start by themselves.
     */
    public void handReset() {
        readyBtn.setVisible(false);
        unreadyBtn.setVisible(false);
        continueBtn.setVisible(false);
    }

    public void setReady(boolean ready) {
        // The ready marker and both buttons are hidden whatever the value; the buttons come back
        // only through readyTurn.
        this.ready = ready;
        readyActor.setVisible(false);
        readyBtn.setVisible(false);
        unreadyBtn.setVisible(false);
    }

    @Override
    public void userReady() {
        super.userReady();
        // The buttons are refreshed only while one of them is on screen, so a ready change cannot
        // bring them back after handReset or setReady hid them.
        if (readyBtn.isVisible() || unreadyBtn.isVisible())
            readyTurn();
    }

    @Override
    public void userCancelReady() {
        super.userCancelReady();
        if (readyBtn.isVisible() || unreadyBtn.isVisible())
            readyTurn();
    }

    @Override
    public void userContinue() {
        super.userContinue();
        // Once this player continues, the offer is withdrawn.
        continueBtn.setVisible(false);
    }
}
