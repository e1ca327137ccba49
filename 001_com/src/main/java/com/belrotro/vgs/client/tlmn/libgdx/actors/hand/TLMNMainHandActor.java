/*
 * Builds and drives the local player's seat. The constructor lays out the avatar, markers and
 * seven 55-by-20 buttons. It hands the card row to a MainHandCards sorted by value, and wires the
 * buttons to the TLMNCommandSender. The overridden hooks of the base hand actor each switch button
 * and marker visibility for one phase of play. ready and continued record the local player's
 * answers, which isReady and isContinue read back.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.hand;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The local player's seat: its cards face up (a touch selects or unselects one), and the buttons
 * that send its moves: throw the selected cards, give up the turn, ready, unready, continue.
 */
public class TLMNMainHandActor extends TLMNAbstractHandActor {
	/**
	 * readyBtn, unreadyBtn and continueBtn sit on the same spot; readyTurn and continueTurn run
	 * handReset first, so only one of them appears.
	 */
	private final Button throwBtn, giveUpBtn, unselectedBtn, arrangeBtn, readyBtn, unreadyBtn, continueBtn;
	private final ThrowAbleSignActor throwAbleSignActor;
	private final MainHandCards mainHandCards;
	/**
	 * Set through setReady by userReady and userCancelReady; readyTurn uses it to choose between
	 * the ready and unready button.
	 */
	private boolean ready;
	/**
	 * True once userContinue runs, and false again at each continueTurn.
	 */
	private boolean continued;

	/**
	 * Tien len order: threes lowest, deuces highest, then spade, club, diamond, heart.
	 */
	private static final Comparator CARD_ORDER = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			// value stays small, so the difference gives the right sign without overflow.
			return value(((CardActor) o1).getCard()) - value(((CardActor) o2).getCard());
		}
	};

	public TLMNMainHandActor(ScreenInfo screenInfo, TLMNCommandSender tlmnCommandSender,
			final InGameAvatarPopup inGameAvatarPopup, Button throwBtn, Button giveUpBtn,
			Button unselectedBtn, Button arrangeBtn, Button readyBtn, Button unreadyBtn,
			Button continueBtn, TLMNConfig tlmnConfig, final InGameAvatarActor avatarActor,
			ChatBubbleActor chatBubbleActor, MoneyGroup moneyGroup,
			TLMNCardActorFactory cardActorFactory, CountDownActor countDownActor,
			ThrownCardsAreaActor thrownCardsAreaActor, ThrowAbleSignActor throwAbleSignActor,
			Actor giveUpActor, Actor readyActor, TLMNResultActor resultActor, Toaster toaster,
			TimeLeft timeLeft) {
		super(screenInfo, tlmnConfig, avatarActor, chatBubbleActor, moneyGroup, cardActorFactory,
				countDownActor, thrownCardsAreaActor, giveUpActor, readyActor, resultActor,
				TLMNHandPosition.MAIN, timeLeft);
		this.throwBtn = throwBtn;
		this.giveUpBtn = giveUpBtn;
		this.unselectedBtn = unselectedBtn;
		this.arrangeBtn = arrangeBtn;
		this.readyBtn = readyBtn;
		this.unreadyBtn = unreadyBtn;
		this.continueBtn = continueBtn;
		this.throwAbleSignActor = throwAbleSignActor;
		// The card row lives inside this actor, which serves as its Group.
		mainHandCards = new MainHandCards(this, screenInfo, cardActorFactory, CARD_ORDER);

		// Width in stage units: 240 scaled by the width-height ratio. The right-side buttons and
		// the centred ones are placed from it.
		float width = 240 * screenInfo.getWHRatio();
		avatarActor.setSize(38, 46);
		avatarActor.setPosition(5, 5);
		giveUpActor.setPosition(0, 21);
		readyActor.setPosition(0, 21);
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

		// Throw and give-up sit side by side at the right edge, with give-up ending where throw
		// begins; with width 360, throw starts at 300 and give-up at 245. Unselect and arrange
		// likewise sit side by side from x = 50.
		placeButton(throwBtn, width - 60, 65);
		placeButton(giveUpBtn, width - 115, 65);
		placeButton(unselectedBtn, 50, 65);
		placeButton(arrangeBtn, 105, 65);
		// (width - 55) / 2 centres a 55-wide button: 152.5 for width 360.
		placeButton(readyBtn, (width - 55) / 2, 80);
		placeButton(unreadyBtn, (width - 55) / 2, 80);
		placeButton(continueBtn, (width - 55) / 2, 80);
		// All seven buttons start hidden until a hook shows them.
		handReset();

		// Arranging only re-sorts and lays out the local row; nothing is sent, so it stays out of
		// listen.
		arrangeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainHandCards.sort();
			}
		});
		mainHandCards.listen(tlmnCommandSender, toaster, throwBtn, giveUpBtn, unselectedBtn, readyBtn, unreadyBtn,
				continueBtn);
	}

	private void placeButton(Button button, float x, float y) {
		button.setSize(55, 20);
		button.setPosition(x, y);
		addActor(button);
	}

	/**
	 * Gives each card one number, used both for sorting and for beating a thrown card. The rank
	 * ordinal is shifted down by one, wrapping ordinal 0 to the top (12), then multiplied by 4
	 * with the suit ordinal added. Rank ordinal 1 with suit 0 gives 0, ordinal 2 with suit 3 gives
	 * 7, and ordinal 0 with suit 2 gives 50. A suit ordinal above 3 would collide with the next
	 * rank.
	 */
	static int value(Card card) {
		return ((card.getRank().ordinal() + 12) % 13) * 4 + card.getSuit().ordinal();
	}

	private void showCards(Collection cards) {
		// show replaces the row, so the buttons that work on it become visible.
		mainHandCards.show(cards);
		unselectedBtn.setVisible(true);
		arrangeBtn.setVisible(true);
	}

	@Override
	public void next(TLMNNextEvent event) {
		// An empty row means the local player has played out, so there is no throw button even on
		// its own seat.
		boolean myTurn = event.getPosition() == position && !mainHandCards.cardActors.isEmpty();
		// On the own turn the sign that checkThrowCard has just shown stays.
		if (!myTurn) {
			throwAbleSignActor.setVisible(false);
		}
		throwBtn.setVisible(myTurn);
		// A new round is led by a throw: nothing to give up on while the thrown area is empty.
		giveUpBtn.setVisible(myTurn && thrownCardsAreaActor.getLastestCards() != null);
		// The timer runs on the own seat whether or not cards remain; for any other seat the
		// progress bar is stopped and hidden.
		if (event.getPosition() == position) {
			countdown(tlmnConfig.getGiveUpSeconds());
		} else {
			circleProgressBar.stop();
			circleProgressBar.setVisible(false);
		}
	}

	/**
	 * After a game ends a player who is not the owner confirms with continue.
	 */
	@Override
	public void continueTurn() {
		// continued is cleared first, so isContinue reports false until userContinue runs.
		continued = false;
		handReset();
		continueBtn.setVisible(true);
	}

	@Override
	public void roundFinished() {
		giveUpActor.setVisible(false);
		giveUpBtn.setVisible(false);
	}

	@Override
	public void setState(TLMNHandInfo handInfo) {
	}

	/**
	 * Table-state overload for the own cards. It shows them like a deal but leaves the ready and
	 * continue buttons and the markers as they are.
	 */
	public void setState(Collection cards) {
		showCards(cards);
	}

	@Override
	public void dealCards(Collection cards) {
		// A deal starts a game, so the pass and ready markers and the ready and continue buttons
		// of the previous phase are hidden. Throw stays hidden until next.
		giveUpActor.setVisible(false);
		readyActor.setVisible(false);
		readyBtn.setVisible(false);
		unreadyBtn.setVisible(false);
		continueBtn.setVisible(false);
		showCards(cards);
	}

	@Override
	public void throwCards(List cards) {
		// Throw and give-up hide at once; only a later next can show them again.
		throwBtn.setVisible(false);
		giveUpBtn.setVisible(false);
		mainHandCards.throwCards(cards, thrownCardsAreaActor);
	}

	/**
	 * Points the throwable sign at the lowest own card that beats a thrown single card.
	 */
	public void checkThrowCard(Collection cards) {
		// The sign is hidden on every call, so a throw that is not a single card, or a hand with
		// nothing higher, leaves it hidden.
		throwAbleSignActor.setVisible(false);
		if (cards == null || cards.size() != 1) {
			return;
		}
		int thrownValue = value((Card) cards.iterator().next());
		// cardActors is always in CARD_ORDER order, so the first card above the thrown value is
		// the lowest one that beats it. A thrown value of 20 against 5, 18, 23 and 40 marks 23.
		// The sign takes the card's current position, which is higher if the card is selected.
		for (Iterator iterator = mainHandCards.cardActors.iterator(); iterator.hasNext();) {
			CardActor cardActor = (CardActor) iterator.next();
			if (value(cardActor.getCard()) > thrownValue) {
				throwAbleSignActor.setCardPosition(new Vector2(cardActor.getX(), cardActor.getY()));
				throwAbleSignActor.setVisible(true);
				return;
			}
		}
	}

	@Override
	public void readyTurn() {
		handReset();
		// Only one of the pair shows, picked by the current ready flag.
		readyBtn.setVisible(!ready);
		unreadyBtn.setVisible(ready);
	}

	/**
	 * Hides all seven buttons; the markers, the sign and the cards are left alone.
	 */
	public void handReset() {
		throwBtn.setVisible(false);
		giveUpBtn.setVisible(false);
		unselectedBtn.setVisible(false);
		arrangeBtn.setVisible(false);
		readyBtn.setVisible(false);
		unreadyBtn.setVisible(false);
		continueBtn.setVisible(false);
	}

	/**
	 * The local player's own cards are gone: no more moves this game.
	 */
	public void handFinish() {
		// Unlike handReset, it also hides the throwable sign but leaves ready, unready and
		// continue as they are.
		throwBtn.setVisible(false);
		giveUpBtn.setVisible(false);
		unselectedBtn.setVisible(false);
		arrangeBtn.setVisible(false);
		throwAbleSignActor.setVisible(false);
	}

	@Override
	public void giveUp() {
		// Shows the pass marker and removes both move buttons; the row stays selectable.
		giveUpActor.setVisible(true);
		throwBtn.setVisible(false);
		giveUpBtn.setVisible(false);
	}

	@Override
	public void userContinue() {
		continued = true;
		continueBtn.setVisible(false);
	}

	@Override
	public void userReady() {
		// The flag, marker and ready/unready pair change together, so a later readyTurn shows the
		// matching button.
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

	/**
	 * The own cards are already face up.
	 */
	@Override
	public void reveal(Collection cards) {
	}

	@Override
	public void restart() {
		// The base restart runs first. Then the move buttons and sign are hidden and the card
		// actors removed, which also empties the selection.
		super.restart();
		handFinish();
		mainHandCards.clear();
	}
}
