package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengMainHandActor;
import com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState;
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
import standin.game.LiengTableGame;

/**
 * Lieng through LiengGameState as the assembler builds it, in the whole game (ScreensTest's
 * harness) against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox
 * connection (it follows a raise, raises after a follow, and folds when the first turn is its own).
 */
@RunWith(RobolectricTestRunner.class)
public class LiengGameStateTest {
	final ScreensTest ui = new ScreensTest();
	SmartFox bot;
	final List<String> botSeen = new java.util.concurrent.CopyOnWriteArrayList<String>();
	int botSeat = 1;

	@After
	public void stop() throws Exception {
		if (bot != null) {
			bot.disconnect();
		}
		ui.stop();
	}

	/** The lieng table list on demo's screen. */
	GameTableSelectState tables() throws Exception {
		ui.login("demo", "123456");
		GameSelectState select = ui.waitFor(GameSelectState.class);
		for (GameIcon icon : ScreensTest.find(select.getStage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals("lieng")) {
				ui.click(icon.getIcon());
			}
		}
		GameTableSelectState tables = ui.waitFor(GameTableSelectState.class);
		for (int i = 0; i < 3000 && (ui.rows(tables).isEmpty() || tables.getStage().getRoot().hasActions()); i++) {
			ui.frame();
		}
		return tables;
	}

	/** demo creates a lieng table, demo2 joins it and is ready. */
	LiengGameState table() throws Exception {
		ui.start("0.0.0");
		ui.game.addPlayer("demo2", "123456", 2000000);
		ui.game.addTable(8, 1000, 5);
		LiengTableGame.addTo(ui.game);
		tables();
		ui.clickButton("Tạo bàn");
		ui.clickButton("Tạo bàn");
		LiengGameState lieng = ui.waitFor(LiengGameState.class);
		bot(false);
		waitBot("ry");
		return lieng;
	}

	/** demo starts the table: the cards are dealt. */
	void start() throws Exception {
		Button start = table().startBtn;
		clickUntil(start, "3a");
		waitBot("4d");
		for (int i = 0; i < 3000 && !mainHand().isDealed(); i++) {
			ui.frame();
		}
		assertTrue(mainHand().isDealed());
	}

	void bot(final boolean creates) {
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
				g.putByte("g", (byte) 8);
				send("sg", g);
				ISFSObject f = new SFSObject();
				if (creates) {
					f.putInt("$", 1000);
					send("c5", f);
				} else {
					f.putUtfString("n", "demo");
					send("jf", f);
				}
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
		throw new AssertionError(a + " not on top");
	}

	void send(String cmd, ISFSObject p) {
		bot.send(new ExtensionRequest(cmd, p, null));
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		botSeen.add(cmd);
		boolean turn = p.get("n") != null && p.getInt("n") == botSeat;
		if ("rj".equals(cmd) && botSeat == 1) {
			send("ry", new SFSObject());
		} else if ("4a".equals(cmd) && turn) {
			send("4b", new SFSObject());
		} else if ("4b".equals(cmd) && turn) {
			ISFSObject r = new SFSObject();
			r.putInt("b", 2000);
			send("4a", r);
		} else if ("4d".equals(cmd) && turn) {
			send("4c", new SFSObject());
		}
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

	LiengMainHandActor mainHand() {
		return ScreensTest.find(ui.stage().getRoot(), LiengMainHandActor.class, new ArrayList<LiengMainHandActor>()).get(0);
	}

	/** Both hands are shown with their rank, and demo's balance moves by the pot share. */
	void waitForTheEnd() throws Exception {
		waitBot("4f");
		int ranks = 0;
		for (int i = 0; i < 3000 && (ranks < 2 || mainHand().getAvatar().getMoney().getBalance() == 2000000); i++) {
			ui.frame();
			ranks = 0;
			for (LiengScoreActor s : ScreensTest.find(ui.stage().getRoot(), LiengScoreActor.class, new ArrayList<LiengScoreActor>())) {
				ranks += s.isVisible() && s.getParent().isVisible() && s.getChildren().size > 0 ? 1 : 0;
			}
		}
		assertEquals(2, ranks);
		assertTrue(mainHand().getAvatar().getMoney().getBalance() != 2000000);
	}

	@Test
	public void createReadyStartAndDeal() throws Exception {
		start();
	}

	/** demo raises, demo2 follows: the hands are shown ranked, with the money. */
	@Test
	public void raiseFollowedEndsWithTheHandsRankedAndMoney() throws Exception {
		start();
		press("Tố");
		press("Cược");
		waitBot("4a");
		waitForTheEnd();
	}

	/** demo follows, demo2 raises, demo folds and loses. */
	@Test
	public void followThenFold() throws Exception {
		start();
		press("Theo");
		waitBot("4b");
		press("Úp bỏ");
		waitBot("4c");
		waitBot("4f");
		for (int i = 0; i < 3000 && mainHand().getAvatar().getMoney().getBalance() == 2000000; i++) {
			ui.frame();
		}
		assertTrue(mainHand().getAvatar().getMoney().getBalance() < 2000000);
	}

	/** demo joins demo2's table and says ready; demo2 starts and folds; demo plays on. */
	@Test
	public void readyThenContinue() throws Exception {
		botSeat = 0;
		ui.start("0.0.0");
		ui.game.addPlayer("demo2", "123456", 2000000);
		LiengTableGame.addTo(ui.game);
		bot(true);
		waitBot("rj");
		GameTableSelectState tables = tables();
		ui.click(ui.rows(tables).get(0));
		ui.waitFor(LiengGameState.class);
		ui.waitForText("Sẵn sàng");
		clickUntil(button("Sẵn sàng"), "ry");
		send("st", new SFSObject());
		waitBot("4f");
		ui.waitForText("Tiếp tục");
		clickUntil(button("Tiếp tục"), "ur");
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
