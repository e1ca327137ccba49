package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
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

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;
import standin.game.TlmnTableGame;

/**
 * Tien len through TLMNGameState as the assembler builds it, in the whole game (ScreensTest's
 * harness) against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox
 * connection, joining demo's table (on its turns it throws its first card, or its whole hand when allIn is set;
 * after a game it plays on: "rd").
 */
@RunWith(RobolectricTestRunner.class)
public class TLMNGameStateTest {
	final ScreensTest ui = new ScreensTest();
	SmartFox bot;
	final List<Card> botHand = new ArrayList<Card>();
	final List<String> botSeen = new java.util.concurrent.CopyOnWriteArrayList<String>();
	final int botSeat = 1;
	volatile boolean allIn;

	@After
	public void stop() throws Exception {
		if (bot != null) {
			bot.disconnect();
		}
		ui.stop();
	}

	/** demo creates a table of the game ("tlmn" or "tlmndl") from its table list and demo2 joins it. */
	TLMNGameState table(String game) throws Exception {
		ui.start("0.0.0");
		ui.game.addPlayer("demo2", "123456", 2000000);
		TlmnTableGame.addTo(ui.game);
		ui.login("demo", "123456");
		GameSelectState select = ui.waitFor(GameSelectState.class);
		for (GameIcon icon : ScreensTest.find(select.getStage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals(game)) {
				ui.click(icon.getIcon());
			}
		}
		ui.waitFor(GameTableSelectState.class);
		slideIn();
		ui.clickButton("Tạo bàn");
		ui.clickButton("Tạo bàn");
		TLMNGameState tlmn = ui.waitFor(TLMNGameState.class);
		slideIn();
		bot();
		waitBot("ry");
		return tlmn;
	}

	/** A screen slides in from the left: its buttons take touches once it is in place. */
	void slideIn() throws Exception {
		for (int i = 0; i < 3000 && (ui.stage().getRoot().hasActions() || ui.stage().getRoot().getX() != 0); i++) {
			ui.frame();
		}
	}

	void start() throws Exception {
		start(table("tlmn"));
	}

	/** demo starts once its start button shows: 13 cards in demo's hand. */
	void start(TLMNGameState tlmn) throws Exception {
		Button start = tlmn.startBtn;
		for (int i = 0; i < 3000 && start.getStage() == null; i++) {
			ui.frame();
		}
		ui.click(start);
		waitForHand(13);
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
				g.putByte("g", (byte) 2);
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

	void send(String cmd, ISFSObject p) {
		bot.send(new ExtensionRequest(cmd, p, null));
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		botSeen.add(cmd);
		if ("rj".equals(cmd)) {
			send("ry", new SFSObject());
		} else if ("0d".equals(cmd)) {
			botHand.addAll(PhomGameStateTest.cards(p.getUtfString("c")));
		} else if ("0f".equals(cmd)) {
			send("rd", new SFSObject());
		} else if ("0n".equals(cmd) && p.getInt("p") == botSeat) {
			List<Card> thrown = allIn ? botHand : botHand.subList(0, 1);
			ISFSObject t = new SFSObject();
			t.putUtfString("c", PhomGameStateTest.encode(thrown));
			thrown.clear();
			send("0a", t);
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
		waitBot("0d");
		assertEquals(13, botHand.size());
	}

	@Test
	public void throwTheSelectedCard() throws Exception {
		start();
		throwFirst();
		waitBot("0a");
	}

	/** demo2's answer lands in the thrown area beside demo's card; then demo passes the round. */
	@Test
	public void anotherThrowIsShownAndDemoPasses() throws Exception {
		start();
		throwFirst();
		int shown = 0;
		for (int i = 0; i < 3000 && shown < 2; i++) {
			ui.frame();
			shown = ScreensTest.find(ui.stage().getRoot(), CardActor.class, new ArrayList<CardActor>()).size() - hand().size();
		}
		assertEquals(2, shown);
		ui.clickButton("Bỏ lượt");
		waitBot("0r");
	}

	/** demo2 throws its whole hand: first place, the game ends with each result and the money. */
	@Test
	public void gameEndsWithResultsAndMoney() throws Exception {
		allIn = true;
		start();
		throwFirst();
		waitBot("0f");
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
		throwFirst();
		waitBot("0f");
		start(tlmn);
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
		table("tlmn");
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
