package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.belrotro.vgs.common.card.core.Card;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tien len through TLMNGameState as the assembler builds it, in the whole game (ScreensTest's
 * harness) against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox
 * connection, joining demo's table (on its turns it throws its first card, or its whole hand when allIn is set;
 * after a game it plays on: "rd").
 */
@RunWith(RobolectricTestRunner.class)
public class TLMNGameStateTest {
	final ScreensTest ui = new ScreensTest();
	final List<Card> botHand = new ArrayList<Card>();
	final int botSeat = 1;
	volatile boolean allIn;

	@After
	public void stop() throws Exception {
		ui.stop();
	}

	/** demo creates a table of the game ("tlmn" or "tlmndl") from its table list and demo2 joins it. */
	TLMNGameState table(String game) throws Exception {
		ui.start("0.0.0");
		ui.tableList(game);
		return ui.create(TLMNGameState.class, 2, this::botMove, "jf", ScreensTest.params("n", "demo"));
	}

	void start() throws Exception {
		start(table("tlmn"));
	}

	/** demo starts once its start button shows: 13 cards in demo's hand. */
	void start(TLMNGameState tlmn) throws Exception {
		ui.clickOnTop(tlmn.startBtn);
		ui.waitForHand(13);
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		if ("rj".equals(cmd)) {
			ui.send("ry", new SFSObject());
		} else if ("0d".equals(cmd)) {
			botHand.addAll(PhomGameStateTest.cards(p.getUtfString("c")));
		} else if ("0f".equals(cmd)) {
			ui.send("rd", new SFSObject());
		} else if ("0n".equals(cmd) && p.getInt("p") == botSeat) {
			ui.sendCards("0a", allIn ? botHand : botHand.subList(0, 1));
		}
	}

	@Test
	public void readyStartAndDeal() throws Exception {
		start();
		ui.waitBot("0d");
		assertEquals(13, botHand.size());
	}

	@Test
	public void throwTheSelectedCard() throws Exception {
		start();
		ui.throwFirst();
		ui.waitBot("0a");
	}

	/** demo2's answer lands in the thrown area beside demo's card; then demo passes the round. */
	@Test
	public void anotherThrowIsShownAndDemoPasses() throws Exception {
		start();
		ui.throwFirst();
		int shown = 0;
		for (int i = 0; i < 3000 && shown < 2; i++) {
			ui.frame();
			shown = ScreensTest.find(ui.stage().getRoot(), CardActor.class, new ArrayList<CardActor>()).size() - ui.hand().size();
		}
		assertEquals(2, shown);
		ui.clickButton("Bỏ lượt");
		ui.waitBot("0r");
	}

	/** demo2 throws its whole hand: first place, the game ends with each result and the money. */
	@Test
	public void gameEndsWithResultsAndMoney() throws Exception {
		allIn = true;
		start();
		ui.throwFirst();
		ui.waitBot("0f");
		int results = 0;
		for (int i = 0; i < 3000 && results < 2; i++) {
			ui.frame();
			results = 0;
			for (Actor a : ScreensTest.find(ui.stage().getRoot(), TLMNResultActor.class, new ArrayList<TLMNResultActor>())) {
				results += a.isVisible() ? 1 : 0;
			}
		}
		assertEquals(2, results);
	}

	/** In tlmndl, after the end demo2 plays on and the restart gives demo, the owner, the next game. */
	@Test
	public void tlmndlGoesOnToTheNextGame() throws Exception {
		allIn = true;
		TLMNGameState tlmn = table("tlmndl");
		ui.waitForText("TLDL");
		start(tlmn);
		ui.throwFirst();
		ui.waitBot("0f");
		start(tlmn);
	}

	/** Leaving during play asks first; on yes demo is back at the table list, its seat freed. */
	@Test
	public void leaveTheTableDuringPlay() throws Exception {
		start();
		ui.leave(true);
	}

	/** demo's line, sent through its chat dialog, and demo2's answer show in their bubbles. */
	@Test
	public void chatInGame() throws Exception {
		table("tlmn");
		ui.chatInGame();
	}
}
