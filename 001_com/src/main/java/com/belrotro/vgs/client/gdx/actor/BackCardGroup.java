/*
 * Stacks face-down card images and shows their count in a small badge. dealed animates up to 13
 * backs from the start point to the destination, and throwCards lowers the count and clears the
 * stack at zero. The setNumOfCard overloads restore a count directly. setStart and setDestination
 * must come before dealing because each card reads those fields when it is added, and getX and
 * getY report the destination.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;

public class BackCardGroup extends NoHitGroup {
	private int numOfCard;
	private int cardWidth;
	private int cardHeight;

	private float startX;
	private float startY;
	private float desX;
	private float desY;
	private final int maxCardNum;
	private final Label numOfCardLabel;
	private final Image backCardImg;

	private boolean inverseOrder;

	final Group backs;
	Table backNum;

	public BackCardGroup(int maxCardNum, TextureRegion backCardRegion, LabelStyle labelStyle) {
		this.maxCardNum = maxCardNum;
		numOfCardLabel = new Label("", labelStyle);
		numOfCardLabel.setVisible(true);
		backCardImg = new Image(backCardRegion);
		cardWidth = 25;
		cardHeight = 33;
		backCardImg.setSize(cardWidth, cardHeight);

		backs = new Group();
		setPosition(desX, desY);
		addActor(backs);

		backNum = new Table();
		backNum.setBackground(new TextureRegionDrawable(GameTableTexture.instance().checkboxOff));
		backNum.add(numOfCardLabel).expand().center();
		backNum.setVisible(false);

	}

	public void dealed(int numOfCard, float offDelay) {
		this.numOfCard = numOfCard;

		// Counts over 13 get no backs and no badge update, only visibility. Example: dealed(10, 1)
		// updates the badge now and adds 10 backs after 0.3 s.
		if (numOfCard <= 13) {
			displayLabel();

			backs.addAction(Actions.delay(offDelay * 0.3f,
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							// Reads the field when the action runs, not the argument, so a
							// throwCards before the delay ends changes how many backs appear.
							for (int i = 0; i < BackCardGroup.this.numOfCard; i++) {
								dealBackCard(new BackCardActor(
										((TextureRegionDrawable) backCardImg.getDrawable()).getRegion()));
							}
						}
					})));
		}
		setVisible(true);
	}
	public void dealed(int numOfCard ) {
		dealed(numOfCard, 0);
	}

	public void throwCards(int numOfCard) {
		this.numOfCard = this.numOfCard - numOfCard;

		if (this.numOfCard < 0) {
			throw new IllegalStateException("numOfCard < 0");
		}
		displayLabel();
		switch (this.numOfCard) {
		case 0:
			reset();
			break;
		}
	}

	public void setNumOfCard(Actor drawCompat,int numOfCard) {
		// drawCompat goes straight to the destination with a zero-length move.
		addBackCard(drawCompat, 0);
		if(numOfCard>13){
			dealed(numOfCard);
		} else if (numOfCard == 0) {
			setVisible(false);
		} else {
			// Counts from 1 to 13 are shown by dealing maxCardNum and throwing the surplus.
			// Example: with maxCardNum 13 and a count of 5, it deals 13 and throws 8. The delayed
			// runnable then reads 5 and adds 5 backs.
			backNum.setVisible(true);
			dealed(maxCardNum);
			throwCards(maxCardNum - numOfCard);
		}
	}
	
	public void setNumOfCard(int numOfCard){
		if (numOfCard != 0) {
			this.numOfCard = numOfCard;
			backs.addActor(backNum);
			backNum.setVisible(true);
			displayLabel();
		}
	}

	public int getNumOfCard() {
		return numOfCard;
	}

	public void dealBackCard(Actor actor) {
		addBackCard(actor, 0.35f);
	}

	private void addBackCard(Actor actor, float animTime) {
		actor.setPosition(startX, startY);
		actor.setSize(cardWidth, cardHeight);
		backs.addActor(actor);
		if (inverseOrder) {
			actor.toBack();
		}
		// Each card waits 0.05 s for every card already in backs before it moves, so a deal fans
		// out: the fifth card starts after 0.2 s.
		actor.addAction(Actions.delay((backs.getChildren().size - 1) * 0.05f, Actions.parallel(
				Actions.moveTo(desX, desY, animTime),
				Actions.sizeTo(cardWidth, cardHeight, animTime))));
	}

	public void reset() {
		backs.clear();
	}

	public Image getBackCardImg() {
		return backCardImg;
	}

	private void displayLabel() {
		numOfCardLabel.setText(String.valueOf(numOfCard));
		numOfCardLabel.setSize(numOfCardLabel.getPrefWidth(), numOfCardLabel.getPrefHeight());
		// The badge is a fixed 16 by 14 placed 5 to the right of and 10 above the destination,
		// whatever the digit count.
		backNum.setSize(15 + 1, 13 + 1);

		if (numOfCard > 9) {
			backNum.setPosition(desX + 5, desY + 10);
		} else {
			backNum.setPosition(desX + 5, desY + 10);
		}
		backNum.setVisible(true);
	}

	public void setStart(float startX, float startY) {
		this.startX = startX;
		this.startY = startY;
	}

	public void setDestination(float desX, float desY) {
		this.desX = desX;
		this.desY = desY;
	}

	@Override
	public float getX() {
		return desX;
	}

	@Override
	public float getY() {
		return desY;
	}
	
	

}
