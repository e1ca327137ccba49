/*
 * Draws another player's seat and keeps the few facts the table asks about it. The constructor
 * places the avatar and its give-up, ready, money, chat and countdown overlays around one anchor
 * point chosen by seat position. It also aims the back-card group from the table centre to a spot
 * beside the avatar. Table events then drive it: dealCards and setState fill the backs, throwCards
 * moves cards from the backs to the shared thrown area, next starts or stops this seat's timer,
 * reveal lays the remaining cards face up, and restart clears backs and revealed cards for the
 * next game. The ready and continue flags change only through the user* calls and continueTurn.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.hand;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Another player's seat: the avatar with its overlays and the backs of the cards it holds. Its
 * thrown cards go face up to the shared thrown area.
 */
public class TLMNNonPlayerHandActor extends TLMNAbstractHandActor {
	/**
	 * Added hidden at construction; every later call here only resets it or changes its card
	 * count.
	 */
	private final BackCardGroup backCardGroup;
	private boolean ready;
	private boolean continued;
	/**
	 * Face-up card actors added by reveal, kept so restart can remove them from this group.
	 */
	private final List revealed = new ArrayList();

	public TLMNNonPlayerHandActor(TLMNConfig tlmnConfig, ScreenInfo screenInfo,
			TLMNHandPosition position, InGameAvatarActor avatarActor,
			ChatBubbleActor chatBubbleActor, MoneyGroup moneyGroup,
			TLMNCardActorFactory cardActorFactory, CountDownActor countDownActor,
			ThrownCardsAreaActor thrownCardsAreaActor, Actor giveUpActor,
			Actor readyActor, TLMNResultActor resultActor,
			BackCardGroup backCardGroup, TextureRegion backCardRegion, TimeLeft timeLeft) {
		super(screenInfo, tlmnConfig, avatarActor, chatBubbleActor, moneyGroup,
				cardActorFactory, countDownActor, thrownCardsAreaActor, giveUpActor,
				readyActor, resultActor, position, timeLeft);
		this.backCardGroup = backCardGroup;
		backCardGroup.setVisible(false);
		addActor(backCardGroup);

		// The layout is 240 units high and 240 times the screen's width/height ratio wide, and the
		// avatar is 38 by 46. With a ratio of 1.5 the width is 360, so TOP puts the avatar at
		// (161, 169), LEFT at (5, 97), and RIGHT or BOTTOM at (317, 97).
		float width = 240 * screenInfo.getWHRatio();
		avatarActor.setSize(38, 46);
		float x = 0, y = 0;
		switch (position) {
		case TOP:
			x = (width - 38) / 2;
			y = 240 - 46 - 25;
			break;
		case LEFT:
			x = 5;
			y = (240 - 46) / 2;
			break;
		case RIGHT:
		case BOTTOM:
			x = width - 38 - 5;
			y = (240 - 46) / 2;
			break;
		default:
			break;
		}
		avatarActor.setPosition(x, y);
		// Every overlay hangs off the avatar's corner: the give-up and ready marks sit 5 left and
		// 16 up, money and chat sit just above its 46-unit top, and the countdown sits on it.
		giveUpActor.setPosition(x - 5, y + 16);
		readyActor.setPosition(x - 5, y + 16);
		moneyGroup.setPosition(x, y + 46);
		chatBubbleActor.setPosition(x, y + 46);
		countDownActor.setPosition(x, y);
		// Backs go 42 right of the avatar for LEFT and TOP and 29 left of it otherwise, which
		// keeps them on the table side; at width 360 a RIGHT seat's backs head for x 288.
		float backX = position == TLMNHandPosition.LEFT ? x + 42 : x - 29;
		if (position == TLMNHandPosition.TOP) {
			backX = x + 42;
		}
		// Dealt backs fly from the table centre, (167.5, 103.5) for 25 by 33 cards at width 360,
		// to the spot beside the avatar, 6 above its bottom.
		backCardGroup.setStart((width - 25) / 2, (240 - 33) / 2);
		backCardGroup.setDestination(backX, y + 6);
	}

	@Override
	public void next(TLMNNextEvent event) {
		// Only the seat whose turn it is runs the give-up timer; every other seat hides its
		// progress circle, so one event also stops the previous turn's timer.
		if (event.getPosition() == position) {
			countdown(tlmnConfig.getGiveUpSeconds());
		} else {
			circleProgressBar.stop();
			circleProgressBar.setVisible(false);
		}
	}

	@Override
	public void continueTurn() {
		// A new turn clears the flag that userContinue set, so isContinue is true only between
		// those two calls.
		continued = false;
	}

	@Override
	public void roundFinished() {
		// A finished round clears the give-up mark that giveUp showed.
		giveUpActor.setVisible(false);
	}

	@Override
	public void setState(TLMNHandInfo handInfo) {
		backCardGroup.reset();
		// Rebuilds the backs from the card count of a table state, as when joining a game in
		// progress.
		backCardGroup.setNumOfCard(cardActorFactory.getCardBackActor(), handInfo.getNumberOfCards());
	}

	@Override
	public void dealCards(Collection cards) {
		giveUpActor.setVisible(false);
		readyActor.setVisible(false);
		// A new deal clears readiness and the give-up mark left from the previous game.
		ready = false;
		backCardGroup.reset();
		backCardGroup.dealed(cards.size(), 1);
		// The count badge goes on once the backs are dealt (after 0.3 s), so it lies over them.
		backCardGroup.addAction(Actions.delay(1, Actions.run(() -> backCardGroup.setNumOfCard(backCardGroup.getNumOfCard()))));
	}

	@Override
	public void throwCards(List cards) {
		List cardActors = new ArrayList(cards.size());
		for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
			cardActors.add(cardActorFactory.getCardActor((Card) iterator.next()));
		}
		// The backs lose as many cards as were thrown, while those same cards appear face up in
		// the shared area.
		backCardGroup.throwCards(cards.size());
		thrownCardsAreaActor.throwCards(cardActors);
	}

	@Override
	public void readyTurn() {
	}

	@Override
	public void giveUp() {
		giveUpActor.setVisible(true);
	}

	@Override
	public void userContinue() {
		continued = true;
	}

	@Override
	public void userReady() {
		ready = true;
		readyActor.setVisible(true);
	}

	@Override
	public void userCancelReady() {
		ready = false;
		readyActor.setVisible(false);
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
	 * Shows the cards left in hand face up in place of the backs.
	 */
	@Override
	public void reveal(Collection cards) {
		backCardGroup.reset();
		// Face-up cards start at the back group's x and step 8 to the right, so the 25-wide cards
		// overlap and three of them span 41 units; their y matches the backs' destination.
		float x = backCardGroup.getX();
		for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
			Actor cardActor = cardActorFactory.getCardActor((Card) iterator.next());
			cardActor.setSize(25, 33);
			cardActor.setPosition(x, avatarActor.getY() + 6);
			addActor(cardActor);
			revealed.add(cardActor);
			x += 8;
		}
	}

	@Override
	public void restart() {
		// Removes each tracked revealed card and empties the list, so the next reveal or restart
		// starts from none.
		super.restart();
		backCardGroup.reset();
		for (Iterator iterator = revealed.iterator(); iterator.hasNext();) {
			((Actor) iterator.next()).remove();
		}
		revealed.clear();
	}
}
