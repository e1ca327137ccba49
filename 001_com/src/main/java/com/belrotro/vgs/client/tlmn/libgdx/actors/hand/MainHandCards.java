/*
 * Keeps the local player's cards as CardActors in two lists: all of them in sort order, plus the
 * selected subset. It draws them as an overlapping, centred row inside the given hand Group. show
 * builds actors from Cards, sort and layout place them, throwCards moves thrown actors to the
 * thrown area, and clear empties the row. Every change to either list is followed by layout, so
 * positions always match the selection. listen turns button touches into TLMNCommandSender calls.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The local player's cards face up in one row along the bottom edge of its hand (Tien len and
 * Sam): a touch selects or unselects one, selected cards stand 10 units higher. It also sends the
 * moves of the buttons both hands have.
 */
public class MainHandCards {
	/**
	 * Public so the hand actor can read it. After show it stays in comparator order, because sort
	 * runs there and throwCards only removes entries. Its order is also the drawing order.
	 */
	public final List cardActors = new ArrayList();
	/**
	 * Subset of cardActors in the order the cards were touched.
	 */
	private final List selected = new ArrayList();
	private final Group hand;
	private final ScreenInfo screenInfo;
	private final CardActorFactory cardActorFactory;
	private final Comparator order;

	public MainHandCards(Group hand, ScreenInfo screenInfo, CardActorFactory cardActorFactory, Comparator order) {
		this.hand = hand;
		this.screenInfo = screenInfo;
		this.cardActorFactory = cardActorFactory;
		this.order = order;
	}

	private void layout() {
		float width = 240 * screenInfo.getWHRatio();
		// Cards are 30 wide and placed 18 apart, so the row is (n - 1) * 18 + 30 wide and is
		// centred in the space right of x = 50. With a width ratio of 1.5 (width 360) and 13
		// cards, the row is 246 wide. It starts at 50 + (360 - 50 - 246) / 2 = 82, and the last
		// card ends at 328.
		float x = 50 + (width - 50 - (cardActors.size() - 1) * 18 - 30) / 2;
		for (Iterator iterator = cardActors.iterator(); iterator.hasNext();) {
			CardActor cardActor = (CardActor) iterator.next();
			cardActor.setSize(30, 40);
			cardActor.setPosition(x, selected.contains(cardActor) ? 15 : 5);
			// Bringing each actor to the front in list order lays every card over the one to its
			// left, so the stacking follows the sort.
			cardActor.toFront();
			x += 18;
		}
	}

	public void show(Collection cards) {
		// Old actors are removed first, so show replaces the row rather than adding to it.
		clear();
		for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
			final CardActor cardActor = cardActorFactory.getCardActor((Card) iterator.next());
			cardActor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// remove returns false when the card was not selected, so one touch toggles
					// it.
					if (!selected.remove(cardActor)) {
						selected.add(cardActor);
					}
					layout();
				}
			});
			cardActors.add(cardActor);
			hand.addActor(cardActor);
		}
		// Actors are added in the given order and sorted once at the end; sort also runs layout.
		sort();
	}

	public void sort() {
		Collections.sort(cardActors, order);
		layout();
	}

	/**
	 * Sends the moves of the buttons both main hands have: throw the selected cards (a toast when
	 * none is), give up, unselect, ready, unready, continue.
	 */
	public void listen(final TLMNCommandSender commandSender, final Toaster toaster, Button throwBtn,
			Button giveUpBtn, Button unselectedBtn, Button readyBtn, Button unreadyBtn, Button continueBtn) {
		throwBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (selected.isEmpty()) {
					toaster.showShortTimeText("Bạn chưa chọn bài");
					return;
				}
				// Cards go out in selection order. The selection itself is left as is; throwCards
				// later removes the thrown actors from it.
				List cards = new ArrayList(selected.size());
				for (Iterator iterator = selected.iterator(); iterator.hasNext();) {
					cards.add(((CardActor) iterator.next()).getCard());
				}
				commandSender.throwCards(cards);
			}
		});
		giveUpBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commandSender.giveUp();
			}
		});
		unselectedBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unselecting is local only; nothing is sent.
				selected.clear();
				layout();
			}
		});
		readyBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commandSender.ready();
			}
		});
		unreadyBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commandSender.unready();
			}
		});
		continueBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commandSender.continues();
			}
		});
	}

	/**
	 * Moves the actors of the thrown cards from the row to the thrown area.
	 */
	public void throwCards(Collection cards, ThrownCardsAreaActor thrownCardsAreaActor) {
		List thrown = new ArrayList(cards.size());
		for (Iterator iterator = cardActors.iterator(); iterator.hasNext();) {
			CardActor cardActor = (CardActor) iterator.next();
			// Actors are matched through Card equality. Cards in the collection that are not in
			// the row are simply ignored.
			if (cards.contains(cardActor.getCard())) {
				iterator.remove();
				// Clearing listeners stops a touch in the thrown area from toggling selection, and
				// remove detaches the actor from this hand before the thrown area takes it.
				cardActor.clearListeners();
				cardActor.remove();
				thrown.add(cardActor);
			}
		}
		// Thrown actors must also leave the selection, or a later throw would send them again.
		selected.removeAll(thrown);
		thrownCardsAreaActor.throwCards(thrown);
		// The remaining cards are recentred.
		layout();
	}

	public void clear() {
		// Each actor leaves the hand group before the lists are emptied; the next show builds new
		// actors.
		for (Iterator iterator = cardActors.iterator(); iterator.hasNext();) {
			((Actor) iterator.next()).remove();
		}
		cardActors.clear();
		selected.clear();
	}
}
