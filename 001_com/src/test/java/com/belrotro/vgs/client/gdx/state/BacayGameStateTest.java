package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;
import com.belrotro.vgs.client.bacay.libgdx.state.BacayGameState;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;
import standin.game.BacayTableGame;

/**
 * Ba cay through BacayGameState as the assembler builds it, in the whole game (ScreensTest's
 * harness) against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox
 * connection joins demo's table. The stand-in's shuffle is seeded so that demo2 draws the dealer
 * (chuong); demo2 accepts a side bet offered to it and turns its hand up after demo's.
 */
@RunWith(RobolectricTestRunner.class)
public class BacayGameStateTest {
	final ScreensTest ui = new ScreensTest();
	SmartFox bot;
	final List<String> botSeen = new java.util.concurrent.CopyOnWriteArrayList<String>();
	BacayGameState bacay;

	@After
	public void stop() throws Exception {
		if (bot != null) {
			bot.disconnect();
		}
		ui.stop();
	}

	/** demo creates a ba cay table, demo2 joins it and is ready. */
	void table() throws Exception {
		ui.start("0.0.0");
		ui.game.addPlayer("demo2", "123456", 2000000);
		ui.game.addTable(3, 1000, 7);
		BacayTableGame.addTo(ui.game);
		BacayTableGame.RANDOM.setSeed(SEED);
		ui.login("demo", "123456");
		GameSelectState select = ui.waitFor(GameSelectState.class);
		for (GameIcon icon : ScreensTest.find(select.getStage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals("bacay")) {
				ui.click(icon.getIcon());
			}
		}
		GameTableSelectState tables = ui.waitFor(GameTableSelectState.class);
		for (int i = 0; i < 3000 && (ui.rows(tables).isEmpty() || tables.getStage().getRoot().hasActions()); i++) {
			ui.frame();
		}
		ui.clickButton("Tạo bàn");
		ui.clickButton("Tạo bàn");
		bacay = ui.waitFor(BacayGameState.class);
		bot();
		waitBot("ry");
	}

	/** demo starts: demo2 is made the dealer. */
	void start() throws Exception {
		table();
		Button start = bacay.startBtn;
		clickUntil(start, "3a");
		waitBot("3j");
		for (int i = 0; i < 20000 && !hand(1).isChuong(); i++) {
			ui.frame();
		}
		assertTrue(hand(1).isChuong());
	}

	static final long SEED = 1;

	void bot() {
		bot = new SmartFox();
		bot.addEventListener(SFSEvent.CONNECTION, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				ISFSObject p = new SFSObject();
				p.putUtfString("$", "1");
				p.putUtfString("7", "123456");
				bot.send(new LoginRequest("demo2", "123456", "royal", p));
			}
		});
		bot.addEventListener(SFSEvent.LOGIN, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				ISFSObject g = new SFSObject();
				g.putByte("g", (byte) 3);
				send("sg", g);
				ISFSObject f = new SFSObject();
				f.putUtfString("n", "demo");
				send("jf", f);
			}
		});
		bot.addEventListener(SFSEvent.EXTENSION_RESPONSE, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				botMove((String) event.getArguments().get("cmd"), (ISFSObject) event.getArguments().get("params"));
			}
		});
		bot.connect("127.0.0.1", ui.game.getPort());
	}

	/** The last shown button with the text. */
	Button button(String text) {
		Button found = null;
		for (Button b : ScreensTest.find(ui.stage().getRoot(), Button.class, new ArrayList<Button>())) {
			found = ScreensTest.label(b, text) != null ? b : found;
		}
		return found;
	}

	/** Presses the last shown button with the text once nothing lies over it. */
	void press(String text) throws Exception {
		ui.waitForText(text);
		clickOnTop(button(text));
	}

	/** Clicks the actor until demo2 gets the command (a touch while the table slides in can be lost). */
	void clickUntil(Actor a, String cmd) throws Exception {
		for (int i = 0; i < 20 && !botSeen.contains(cmd); i++) {
			clickOnTop(a);
			for (int j = 0; j < 50 && !botSeen.contains(cmd); j++) {
				ui.frame();
			}
		}
		waitBot(cmd);
	}

	/** Clicks the actor once it is on the stage and nothing (a dialog, a slide) lies over it. */
	void clickOnTop(Actor a) throws Exception {
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			if (a.getStage() != null) {
				Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
				Actor hit = a.getStage().hit(p.x, p.y, true);
				if (hit != null && hit.isDescendantOf(a)) {
					ui.click(a);
					return;
				}
			}
		}
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		Actor hit = a.getStage().hit(p.x, p.y, true);
		throw new AssertionError(a + " not on top: " + hit + " in " + (hit == null ? null : hit.getParent()) + " at " + p);
	}

	void send(String cmd, ISFSObject p) {
		bot.send(new ExtensionRequest(cmd, p, null));
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		botSeen.add(cmd + (p.get("e") != null ? p.getInt("e") : ""));
		if ("rj".equals(cmd)) {
			send("ry", new SFSObject());
		} else if ("3k".equals(cmd) && p.getInt("e") == 1) {
			send("3l", bound(0, true));
		} else if ("3d".equals(cmd) && p.getInt("p") == 0) {
			send("3a", new SFSObject());
		}
	}

	static ISFSObject bound(int seat, boolean accept) {
		ISFSObject b = new SFSObject();
		b.putByte("i", (byte) seat);
		b.putBool("a", accept);
		b.putInt("$", 1000);
		return b;
	}

	void waitBot(String cmd) throws Exception {
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			if (botSeen.contains(cmd)) {
				return;
			}
		}
		throw new AssertionError("demo2 got no " + cmd + ": " + botSeen);
	}

	BacayAbstractHandActor hand(int seat) {
		for (BacayAbstractHandActor h : ScreensTest.find(ui.stage().getRoot(), BacayAbstractHandActor.class, new ArrayList<BacayAbstractHandActor>())) {
			if (h.getPosition() == seat) {
				return h;
			}
		}
		throw new AssertionError("no hand at seat " + seat);
	}

	/** The backs of demo's dealt cards: those that answer a touch. */
	List<Actor> backs() {
		List<Actor> backs = new ArrayList<Actor>();
		for (MainHandVerticalCardGroup g : ScreensTest.find(ui.stage().getRoot(), MainHandVerticalCardGroup.class, new ArrayList<MainHandVerticalCardGroup>())) {
			for (Actor a : ScreensTest.find(g, Actor.class, new ArrayList<Actor>())) {
				if (a != g && a.getListeners().size > 0) {
					backs.add(a);
				}
			}
		}
		return backs;
	}

	@Test
	public void createReadyStartAndTheDealerChosen() throws Exception {
		start();
		assertTrue(!hand(0).isChuong());
	}

	/**
	 * demo bets the stake, the cards are dealt, demo turns one card and then the hand up, demo2
	 * answers with its own: the game ends with both scores, the money, and demo plays on.
	 */
	@Test
	public void betDealRevealAndTheEndWithScoresAndMoney() throws Exception {
		start();
		press("Cược");
		press("Cược");
		waitBot("3b");
		waitBot("3e");
		press("Lật bài");
		waitBot("3d");
		waitBot("3f");
		int scores = 0;
		long balance = 2000000;
		for (int i = 0; i < 3000 && (scores < 2 || balance == 2000000); i++) {
			ui.frame();
			scores = 0;
			for (BacayScoreActor s : ScreensTest.find(ui.stage().getRoot(), BacayScoreActor.class, new ArrayList<BacayScoreActor>())) {
				scores += s.isVisible() && s.hasParent() ? 1 : 0;
			}
			balance = hand(0).getAvatar().getMoney().getBalance();
		}
		assertEquals(2, scores);
		assertTrue(balance != 2000000);
		for (int i = 0; i < 20000 && !botSeen.contains("ur"); i++) {
			ui.frame();
		}
		waitBot("ur");
	}

	@Test
	public void revealOneCard() throws Exception {
		start();
		press("Cược");
		press("Cược");
		waitBot("3e");
		for (int i = 0; i < 3000 && backs().size() < 3; i++) {
			ui.frame();
		}
		clickUntil(backs().get(2), "3c");
	}

	/** demo offers demo2 a side bet, which demo2 accepts; demo2 offers one back and demo accepts it. */
	@Test
	public void sideBetsOfferedAndAnswered() throws Exception {
		start();
		Button invite = null;
		for (int i = 0; i < 3000 && invite == null; i++) {
			ui.frame();
			for (Button b : ScreensTest.find(hand(1), Button.class, new ArrayList<Button>())) {
				invite = b.isVisible() ? b : invite;
			}
		}
		clickOnTop(invite);
		press("Cược");
		waitBot("3l1");
		for (int i = 0; i < 3000 && hand(1).isBoundStatus() != Boolean.TRUE; i++) {
			ui.frame();
		}
		assertEquals(Boolean.TRUE, hand(1).isBoundStatus());
		send("3k", bound(0, true));
		ui.waitForText("OK");
		clickUntil(button("OK"), "3l0");
	}

	@Test
	public void chatAndLeave() throws Exception {
		table();
		ISFSObject m = new SFSObject();
		m.putUtfString("m", "xin chao");
		send("pm", m);
		ui.waitForText("xin chao");
		for (int i = 0; i < 20 && !botSeen.contains("pe"); i++) {
			ui.pressBack(ui.stage());
			for (int j = 0; j < 50 && !botSeen.contains("pe"); j++) {
				ui.frame();
			}
		}
		waitBot("pe");
		ui.waitFor(GameTableSelectState.class);
	}
}
