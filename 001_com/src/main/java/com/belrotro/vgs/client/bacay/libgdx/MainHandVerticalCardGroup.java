/*
 * The base class lays out the three backs in dealCards. This class then puts a listener on each
 * back that sends the next card from the list given to setCards. It also disables the seat avatar
 * until restart enables it again, so setActor and setCards must come before dealCards.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayMainHandActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player's own three cards, dealt face down: each tap on the backs (they lie stacked) asks the
 * server to show the next card of the hand to the table (reveal one).
 */
public class MainHandVerticalCardGroup extends VerticalCardGroup {
	/**
	 * Must be set through setActor before dealCards or restart, since both of them call it.
	 */
	private BacayMainHandActor actor;
	/**
	 * A raw list of Card, in the order the cards are revealed; while it is null, taps send
	 * nothing.
	 */
	private List cards;
	private final BacayCommandSender bacayCommandSender;
	/**
	 * Index of the next card to reveal. All three listeners share it, so it does not matter which
	 * back is tapped.
	 */
	private int tapped;

	public MainHandVerticalCardGroup(CardActorFactory cardActorFactory, BacayCommandSender bacayCommandSender, Label.LabelStyle rankLabelStyle, Drawable cardDrawable) {
		super(rankLabelStyle, cardDrawable);
		this.bacayCommandSender = bacayCommandSender;
	}

	public void setActor(BacayMainHandActor actor) {
		this.actor = actor;
	}

	public void setCards(List cards) {
		this.cards = cards;
	}

	@Override
	public void dealCards(Actor actor1, Actor actor2, Actor actor3) {
		super.dealCards(actor1, actor2, actor3);
		Actor[] backs = {actor1, actor2, actor3};
		// Reset for each deal, so a new hand is revealed from its first card.
		tapped = 0;
		for (int i = 0; i < backs.length; i++) {
			backs[i].addListener(new ClickListenerWrapper() {
				@Override
				public void click(InputEvent event, float x, float y, int button) {
					// Stops once every card has been sent: with three cards, a fourth tap sends
					// nothing.
					if (cards != null && tapped < cards.size()) {
						// Post-increment: the first tap sends cards.get(0) and leaves tapped at 1.
						bacayCommandSender.revealOne((Card) cards.get(tapped++));
					}
				}
			});
		}
		actor.disableAvatar();
	}

	@Override
	public void restart() {
		actor.enableAvatar();
		super.restart();
	}
}
