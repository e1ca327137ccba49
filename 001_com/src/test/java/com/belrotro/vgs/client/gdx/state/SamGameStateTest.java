package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.MoneyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.client.sam.libgdx.state.SamGameState;
import com.belrotro.vgs.common.card.core.Card;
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
import standin.game.SamTableGame;

/**
 * Sam through SamGameState as the assembler builds it, in the whole game (ScreensTest's harness)
 * against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox connection (it
 * declines Sam after the deal; on its turns it throws its first card, or all but one when allIn is
 * set; its table's owner when botSeat is 0).
 */
@RunWith(RobolectricTestRunner.class)
public class SamGameStateTest {
	final ScreensTest ui = new ScreensTest();
	SmartFox bot;
	final List<Card> botHand = new ArrayList<Card>();
	final List<String> botSeen = new java.util.concurrent.CopyOnWriteArrayList<String>();
	int botSeat = 1;
	volatile boolean allIn;

	@After
	public void stop() throws Exception {
		if (bot != null) {
			bot.disconnect();
		}
		ui.stop();
	}

	/** demo creates a sam table, demo2 joins it, and demo starts: 10 cards in demo's hand. */
	void start() throws Exception {
		table();
		ui.clickButton("Tạo bàn");
		ui.clickButton("Tạo bàn");
		SamGameState sam = ui.waitFor(SamGameState.class);
		bot();
		waitBot("ry");
		Button start = sam.startBtn;
		// the button shows once demo2 is in; the table slides in from the left
		for (int i = 0; i < 3000 && (start.getStage() == null || sam.getStage().getRoot().hasActions()); i++) {
			ui.frame();
		}
		ui.click(start);
		waitForHand(10);
	}

	/** demo's sam table list, slid in (with demo2's table when demo2 made one). */
	GameTableSelectState table() throws Exception {
		ui.start("0.0.0");
		ui.game.addPlayer("demo2", "123456", 2000000);
		SamTableGame.addTo(ui.game);
		if (botSeat == 0) {
			bot();
			waitBot("rj");
		}
		ui.login("demo", "123456");
		GameSelectState select = ui.waitFor(GameSelectState.class);
		for (GameIcon icon : ScreensTest.find(select.getStage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals("sam")) {
				ui.click(icon.getIcon());
			}
		}
		GameTableSelectState tables = ui.waitFor(GameTableSelectState.class);
		for (int i = 0; i < 3000 && (botSeat == 0 && ui.rows(tables).isEmpty() || ui.stage().getRoot().hasActions() || ui.stage().getRoot().getX() != 0); i++) {
			ui.frame();
		}
		return tables;
	}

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
				g.putByte("g", (byte) 4);
				send("sg", g);
				ISFSObject c = new SFSObject();
				c.putInt("$", 1000);
				c.putByte("r", (byte) 3);
				send(botSeat == 0 ? "c3" : "pl", c);
			}
		});
		bot.addEventListener(SFSEvent.EXTENSION_RESPONSE, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				botMove((String) event.getArguments().get("cmd"), (ISFSObject) event.getArguments().get("params"));
			}
		});
		bot.connect("127.0.0.1", ui.game.getPort());
	}

	void send(String cmd, ISFSObject p) {
		bot.send(new ExtensionRequest(cmd, p, null));
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		botSeen.add(cmd);
		if ("rj".equals(cmd) && botSeat != 0) {
			send("ry", new SFSObject());
		} else if ("2g".equals(cmd)) {
			botHand.addAll(PhomGameStateTest.cards(p.getUtfString("c")));
			send("2d", new SFSObject());
		} else if ("2n".equals(cmd) && p.getInt("p") == botSeat) {
			List<Card> thrown = botHand.subList(0, allIn ? Math.max(1, botHand.size() - 1) : 1);
			ISFSObject t = new SFSObject();
			t.putUtfString("c", PhomGameStateTest.encode(thrown));
			thrown.clear();
			send("2a", t);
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

	List<CardActor> hand() {
		List<CardActor> hand = new ArrayList<CardActor>();
		for (CardActor c : ScreensTest.find(ui.stage().getRoot(), CardActor.class, new ArrayList<CardActor>())) {
			if (c.getListeners().size > 0) {
				hand.add(c);
			}
		}
		return hand;
	}

	void waitForHand(int size) throws Exception {
		for (int i = 0; i < 3000 && hand().size() != size; i++) {
			ui.frame();
		}
		assertEquals(size, hand().size());
	}

	void throwFirst() throws Exception {
		int size = hand().size();
		ui.click(hand().get(0));
		ui.clickButton("Đánh");
		waitForHand(size - 1);
	}

	@Test
	public void readyStartAndDeal() throws Exception {
		start();
		waitBot("2g");
		assertEquals(10, botHand.size());
	}

	@Test
	public void announceSam() throws Exception {
		start();
		ui.clickButton("Báo sâm");
		ui.clickButton("Đồng ý");
		waitBot("2c");
	}

	/** Both decline, so the turns begin and demo throws its selected card. */
	@Test
	public void declineThenThrow() throws Exception {
		start();
		ui.clickButton("Huỷ sâm");
		waitBot("2n");
		throwFirst();
		waitBot("2a");
	}

	/** After demo2's answer demo passes (gives up the turn): all others gave up, the round is over. */
	@Test
	public void giveUpTheTurn() throws Exception {
		start();
		ui.clickButton("Huỷ sâm");
		throwFirst();
		for (int i = 0; i < 3000 && !botSeen.contains("2a"); i++) {
			ui.frame();
		}
		ui.clickButton("Bỏ lượt");
		waitBot("2b");
		waitBot("2r");
	}

	/** demo2 throws all but one card: the table is told, and demo's screen shows the warning. */
	@Test
	public void oneCardWarningShown() throws Exception {
		allIn = true;
		start();
		ui.clickButton("Huỷ sâm");
		throwFirst();
		waitBot("2e");
		ui.waitForText("Báo 1 lá");
	}

	/** demo2 throws all but one, demo passes, demo2 throws its last: each result and demo's money show. */
	@Test
	public void gameEndsWithResultsAndMoney() throws Exception {
		allIn = true;
		start();
		ui.clickButton("Huỷ sâm");
		throwFirst();
		ui.clickButton("Bỏ lượt");
		waitBot("2f");
		int results = 0;
		for (int i = 0; i < 3000 && (results < 2 || ScreensTest.find(ui.stage().getRoot(), MoneyActor.class, new ArrayList<MoneyActor>()).isEmpty()); i++) {
			ui.frame();
			results = 0;
			for (Actor a : ScreensTest.find(ui.stage().getRoot(), SamResultActor.class, new ArrayList<SamResultActor>())) {
				results += a.isVisible() ? 1 : 0;
			}
		}
		assertEquals(2, results);
		assertFalse(ScreensTest.find(ui.stage().getRoot(), MoneyActor.class, new ArrayList<MoneyActor>()).isEmpty());
	}

	/** demo joins demo2's table and says ready, demo2 starts and wins; demo plays on. */
	@Test
	public void readyThenContinue() throws Exception {
		botSeat = 0;
		allIn = true;
		ui.click(ui.rows(table()).get(0));
		SamGameState sam = ui.waitFor(SamGameState.class);
		for (int i = 0; i < 3000 && (sam.getStage().getRoot().hasActions() || sam.getStage().getRoot().getX() != 0); i++) {
			ui.frame();
		}
		ui.clickButton("Sẵn sàng");
		waitBot("ry");
		send("st", new SFSObject());
		waitForHand(10);
		ui.clickButton("Huỷ sâm");
		ui.clickButton("Bỏ lượt");
		waitBot("2f");
		ui.clickButton("Tiếp tục");
		waitBot("ur");
	}

	/** Leaving during play asks first; on yes demo is back at the table list, its seat freed. */
	@Test
	public void leaveTheTableDuringPlay() throws Exception {
		start();
		ui.pressBack(ui.stage());
		ui.clickButton("Đồng ý");
		ui.waitFor(GameTableSelectState.class);
		waitBot("pe");
	}

	/** demo's line, sent through its chat dialog, and demo2's answer show in their bubbles. */
	@Test
	public void chatInGame() throws Exception {
		start();
		for (ImageButton b : ScreensTest.find(ui.stage().getRoot(), ImageButton.class, new ArrayList<ImageButton>())) {
			if (b.getStyle().up instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) b.getStyle().up).getRegion() == InGameTexture.instance().chatIcon) {
				ui.click(b);
			}
		}
		ChatDialogActor dialog = ScreensTest.find(ui.stage().getRoot(), ChatDialogActor.class, new ArrayList<ChatDialogActor>()).get(0);
		ScreensTest.find(dialog, TextField.class, new ArrayList<TextField>()).get(0).setText("xin chao");
		ui.clickButton("Chat");
		waitForBubble("xin chao");
		ISFSObject m = new SFSObject();
		m.putUtfString("m", "chao ban");
		send("pm", m);
		waitForBubble("chao ban");
	}

	void waitForBubble(String text) throws Exception {
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			for (ChatBubbleActor b : ScreensTest.find(ui.stage().getRoot(), ChatBubbleActor.class, new ArrayList<ChatBubbleActor>())) {
				if (ScreensTest.label(b, text) != null) {
					return;
				}
			}
		}
		throw new AssertionError("no bubble \"" + text + "\"");
	}
}
