/*
 * Lays out groups of thrown CardActors on a table area: each throwCards call adds one group and
 * animates it into a tilted row near the middle. Cards of groups already shown are swapped for
 * ThrowCardActor copies. thrownCards holds the groups oldest first and is capped at two.
 * thrownCardActors records every actor added, and laterCards holds the newest group, whose
 * position decides where the next group goes. roundFinished detaches everything after half a
 * second, while reset clears at once.
 */
package com.belrotro.vgs.client.gdx.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.card.CardActor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ThrownCardsAreaActor extends NoHitGroup {
	final List thrownCards;
	private int radius;
	/**
	 * Every actor recorded across throwCards calls, including the ThrowCardActor copies;
	 * roundFinished detaches them from a snapshot of this list.
	 */
	private final List thrownCardActors;

	List laterCards;
	private final ScreenInfo screenInfo;
	private final TextureRegion throwCardTexture;
	protected final int middeX;
	protected final int middeY;
	protected final int minX;
	protected final int minY;
	protected final int maxX;
	protected final int maxY;

	public ThrownCardsAreaActor(ScreenInfo screenInfo_,
			TextureRegion avatarBackground, TextureRegion throwCardTexture_) {
		super();
		thrownCards = new LinkedList();

		thrownCardActors = new java.util.ArrayList();
		laterCards = new java.util.ArrayList();
		this.screenInfo = screenInfo_;
		this.throwCardTexture = throwCardTexture_;

		// The area is 240 tall and 240 times the screen width/height ratio wide; a ratio of 1.5
		// gives width 360, so middeX = 180 and middeY = 120.
		float bgWidth = 240 * screenInfo.getWHRatio();
		int bgHeight = (int) (240 * 1);

		middeX = ((int) (bgWidth / 2f));
		middeY = ((int) (bgHeight / 2f));

		int sumWidth = 150;
		int sumHeight = 100;

		// A 150x100 box is centred in the area and shifted up 10: with width 360, minX = 105 and
		// minY = 70 + 10 = 80, so maxX = 105 + 76 = 181 and maxY = 106.
		minX = ((int) ((bgWidth - sumWidth) / 2));
		minY = ((int) (bgHeight - sumHeight) / 2 + 10);

		maxX = minX + 6 * 8 + 28;
		maxY = minY + 26;
	}

	public void throwCards(Collection collection) {
		if (!thrownCards.isEmpty()) {
			thrownCards.get(thrownCards.size() - 1);
		}

		Iterator groupIterator = thrownCards.iterator();
		while (groupIterator.hasNext()) {
			Collection cards = (Collection) groupIterator.next();
			Iterator cardIterator = cards.iterator();
			while (cardIterator.hasNext()) {
				CardActor cardActor = (CardActor) cardIterator.next();
				// Advancing by 999 seconds completes any running move or rotate, so the copy takes
				// the card's final position.
				cardActor.act(999);
				cardActor.setSize(32, 39);
				
				
				ThrowCardActor throwCardActor = new ThrowCardActor(cardActor, throwCardTexture);

				float currentCardX = cardActor.getX();
				float currentCardY = cardActor.getY();

				throwCardActor.setPosition(currentCardX, currentCardY);

				throwCardActor.setSize(cardActor.getWidth(), cardActor.getHeight());
				throwCardActor.setRadius(cardActor.getRadius());

				int zIndex = cardActor.getZIndex();

				thrownCardActors.add(throwCardActor);

				if (!cardActor.remove())
					continue;
				addActor(throwCardActor);
				// A new copy starts unrotated, so rotating by the stored tilt reproduces the
				// original card's angle.
				throwCardActor.addAction(Actions.rotateBy(throwCardActor.getRadius()));
				
				// This restores the original z-order, because addActor appended the copy on top.
				throwCardActor.setZIndex(zIndex);

			}
		}

		thrownCards.add(collection);
		int cardCount = collection.size();

		// Cards are spaced 15 apart in moveTo, but the offset uses 18 per card: 4 cards with
		// middeX 180 give startX 144 and x values 144, 159, 174 and 189.
		int startX = middeX - 18 * cardCount / 2;
		int startY = middeY;
		// When a third group arrives, recorded actors whose card matches a card of the oldest
		// group are detached; the && calls remove only on a match. The oldest group is then
		// dropped, and every recorded actor moves up 20.
		if (thrownCards.size() > 2) {
			Collection deadCards = (Collection) thrownCards.get(0);
			Iterator deadIterator = deadCards.iterator();

			while (deadIterator.hasNext()) {
				CardActor deadCardActor = (CardActor) deadIterator.next();
				Iterator actorIterator = thrownCardActors.iterator();
				while (actorIterator.hasNext()) {
					CardActor throwingCardActor = (CardActor) actorIterator.next();

					if (deadCardActor.getCard() == throwingCardActor.getCard()
							&& throwingCardActor.remove())
						;
				}

			}

			thrownCards.remove(0);
			Iterator actorIterator = thrownCardActors.iterator();
			while (actorIterator.hasNext()) {
				CardActor thrownCardActor = (CardActor) actorIterator.next();
				thrownCardActor.setY(thrownCardActor.getY() + 20);
			}

		}

		Iterator newCardIterator = collection.iterator();
		while (newCardIterator.hasNext()) {
			CardActor cardActor = (CardActor) newCardIterator.next();
			thrownCardActors.add(cardActor);
		}

		if (laterCards.size() > 0) {
			if (collection.size() < 3 && thrownCards.size() < 3) {

			}
			// The new row goes 20 below the first card of the previous group. After construction,
			// reset or roundFinished, laterCards is empty and middeY is used.
			startY = (int) (((CardActor) laterCards.get(0)).getY() - 20);

		}

		laterCards.clear();

		int i = 0;
		Iterator cardIterator = collection.iterator();

		int previousRadius = 0;

		Random rand = new Random();
		while (cardIterator.hasNext()){
			CardActor cardActor = (CardActor) cardIterator.next();
			cardActor.setSize(32, 39);
			addActor(cardActor);
			laterCards.add(cardActor);
			// Each tilt after the first keeps the previous card's sign: -15..0 after a negative
			// tilt, 0..15 after a positive one, and -15..15 after zero.
			if (previousRadius < 0)
				radius = nextIntInRange(-15, 0, rand);
			else if (previousRadius > 0)
				radius = nextIntInRange(0, 15, rand);
			else
				radius = nextIntInRange(-15, 15, rand);
			
			cardActor.setRadius(radius);
			previousRadius = radius;
			i++;

			// Card i, counting from 1, slides to startX + (i-1)*15 over 0.5 s while rotating by
			// its tilt.
			cardActor.addAction(parallel(
					moveTo(startX + ((i - 1) * 15), startY, 0.5f),
					Actions.rotateBy(radius)));
		}
	}

	/**
	 * The range is inclusive: min + nextInt(max - min + 1), so (-15, 15) draws from 31 values. If
	 * max - min overflows or equals Integer.MAX_VALUE, raw ints are drawn until one falls in
	 * range.
	 */
	int nextIntInRange(int min, int max, Random rng) {
		if (min > max) {
			throw new IllegalArgumentException("Cannot draw random int from invalid range ["
					+ min + ", " + max + "].");
		}
		int diff = max - min;
		if (diff >= 0 && diff != Integer.MAX_VALUE) {
			return (min + rng.nextInt(diff + 1));
		} else {
			int i;
			do {
				i = rng.nextInt();
			} while (i < min || i > max);

			return i;
		}
	}

	/**
	 * Returns the card values of the newest group, or null (not an empty set) when no group is
	 * held.
	 */
	public Set getLastestCards() {
		Set ret = null;
		if (!thrownCards.isEmpty()) {
			Collection cards = (Collection) thrownCards.get(thrownCards.size() - 1);
			ret = new HashSet(cards.size());
			Iterator cardIterator = cards.iterator();
			while (cardIterator.hasNext()) {
				CardActor cardActor = (CardActor) cardIterator.next();
				ret.add(cardActor.getCard());
			}

		}
		return ret;
	}

	/**
	 * Group bookkeeping is cleared now, but actors are detached 0.5 s later from a snapshot, so
	 * cards thrown during the delay stay. clearActions drops a cleanup still pending from an
	 * earlier call. Each ThrowCardActor that was attached also has its origin card unwrapped and
	 * detached.
	 */
	public void roundFinished() {
		thrownCards.clear();
		laterCards.clear();
		final List _thrownCardActors = new ArrayList(thrownCardActors);
		clearActions();
		addAction(delay(0.5f, run(new Runnable() {
			public void run() {
				for (Iterator actorIterator = _thrownCardActors.iterator(); actorIterator.hasNext();) {
					CardActor cardActor = (CardActor) actorIterator.next();
					if (cardActor.remove() && cardActor instanceof ThrowCardActor) {
						CardActor originCardActor = ((ThrowCardActor) cardActor).getOriginCardActor();
						if (originCardActor != null) {
							originCardActor.setWrap(false);
							originCardActor.remove();
						}
					}
				}

			}
		})));
	}

	/**
	 * Unlike roundFinished, this takes effect immediately: clear() removes all children and
	 * actions before the lists are emptied.
	 */
	public void reset() {
		clear();
		thrownCards.clear();
		laterCards.clear();
		thrownCardActors.clear();
	}

	public void finish() {
	}
}
