package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.libgdx.table.PhomTableConfiguratorView;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Collection;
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
import standin.game.PhomTableGame;

/**
 * Phom through PhomGameState as the assembler builds it, in the whole game (ScreensTest's harness)
 * against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox connection
 * (it picks on its turns, throws its first card, lays down three cards and sends one).
 */
@RunWith(RobolectricTestRunner.class)
public class PhomGameStateTest {
	final ScreensTest ui = new ScreensTest();
	SmartFox bot;
	final List<Card> botHand = new ArrayList<Card>();
	final List<String> botSeen = new java.util.concurrent.CopyOnWriteArrayList<String>();
	/** demo made the table, so demo2 sits next: seat 1; or demo2 made it (seat 0). */
	int botSeat = 1;
	/** The stake chosen on the create dialog. */
	int stake;

	@After
	public void stop() throws Exception {
		if (bot != null) {
			bot.disconnect();
		}
		ui.stop();
	}

	/** demo creates a Phom table from the table list; demo2 joins it and is ready. */
	Object table(boolean chicken) throws Exception {
		ui.start("0.0.0");
		ui.game.addPlayer("demo2", "123456", 2000000);
		PhomTableGame.addTo(ui.game, chicken);
		tables();
		ui.clickButton("Tạo bàn");
		// the highest stake on the dialog's stake slider
		Slider slider = ScreensTest.find(ScreensTest.find(ui.stage().getRoot(), PhomTableConfiguratorView.class,
				new ArrayList<PhomTableConfiguratorView>()).get(0), Slider.class, new ArrayList<Slider>()).get(0);
		slider.setValue(slider.getMaxValue());
		stake = (int) slider.getMaxValue();
		ui.frame();
		ui.clickButton("Tạo bàn");
		Object phom = waitForPhom();
		bot(false);
		waitBot("ry");
		return phom;
	}

	/** demo's Phom table list, once slid in. */
	void tables() throws Exception {
		ui.login("demo", "123456");
		GameSelectState select = ui.waitFor(GameSelectState.class);
		for (GameIcon icon : ScreensTest.find(select.getStage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals("phom")) {
				ui.click(icon.getIcon());
			}
		}
		ui.waitFor(GameTableSelectState.class);
		// the table list slides in from the left: its buttons take touches once on the screen
		for (int i = 0; i < 3000 && (ui.stage().getRoot().hasActions() || ui.stage().getRoot().getX() != 0); i++) {
			ui.frame();
		}
	}

	/** The Phom screen, once slid in and showing the table state it then asks for. */
	Object waitForPhom() throws Exception {
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			if (ui.state() != null && ui.state().getClass().getSimpleName().equals("PhomGameState")) {
				java.lang.reflect.Field f = ui.state().getClass().getDeclaredField("phomRoomState");
				f.setAccessible(true);
				if (f.get(ui.state()) != null) {
					return ui.state();
				}
			}
		}
		throw new AssertionError("no Phom table: " + ui.state());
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
				g.putByte("g", (byte) 1);
				send("sg", g);
				ISFSObject c = new SFSObject();
				if (creates) {
					c.putInt("$", 1000);
					c.putByte("r", (byte) 3);
				}
				send(creates ? "c2" : "pl", c);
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

	/** demo2's side: the moves of its turns. */
	synchronized void botMove(String cmd, ISFSObject p) {
		botSeen.add(cmd);
		if ("rj".equals(cmd) && botSeat == 1) {
			send("ry", new SFSObject());
		} else if ("1g".equals(cmd)) {
			botHand.addAll(cards(p.getUtfString("c")));
		} else if ("1a".equals(cmd) && p.getInt("p") == botSeat) {
			botHand.addAll(cards(p.getUtfString("c")));
		} else if (p.getInt("p") == null || p.getInt("p") != botSeat) {
			return;
		} else if ("1h".equals(cmd)) {
			send("1a", new SFSObject());
		} else if ("1i".equals(cmd)) {
			ISFSObject t = new SFSObject();
			t.putUtfString("c", encode(botHand.subList(0, 1)));
			botHand.remove(0);
			send("1b", t);
		} else if ("1j".equals(cmd)) {
			ISFSObject t = new SFSObject();
			t.putUtfString("c", encode(botHand.subList(0, 3)));
			botHand.subList(0, 3).clear();
			send("1d", t);
		} else if ("1k".equals(cmd)) {
			ISFSObject t = new SFSObject();
			t.putUtfString("c", encode(botHand.subList(0, 1)));
			botHand.remove(0);
			send("1e", t);
		}
	}

	void waitBot(String cmd) throws Exception {
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			for (String seen : botSeen) {
				if (seen.startsWith(cmd)) {
					return;
				}
			}
		}
		throw new AssertionError("demo2 got no " + cmd + ": " + botSeen);
	}

	static String encode(List<Card> cards) {
		return (String) CardEncryptors.getCharCardEncryptor().encode(new ArrayList<Card>(cards));
	}

	static Collection<Card> cards(String encoded) {
		return encoded == null || encoded.isEmpty() ? new ArrayList<Card>()
				: (Collection<Card>) CardEncryptors.getCharCardEncryptor().decode(encoded);
	}

	/** The cards of demo's hand: card actors that answer a touch. */
	List<CardActor> hand() {
		List<CardActor> hand = new ArrayList<CardActor>();
		for (CardActor c : ScreensTest.find(ui.stage().getRoot(), CardActor.class, new ArrayList<CardActor>())) {
			if (c.getListeners().size > 0) {
				hand.add(c);
			}
		}
		return hand;
	}

	List<CardActor> waitForHand(int size) throws Exception {
		for (int i = 0; i < 3000 && hand().size() != size; i++) {
			ui.frame();
		}
		assertEquals(size, hand().size());
		return hand();
	}

	Actor visible(Class<?> type) throws Exception {
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			for (Object a : ScreensTest.find(ui.stage().getRoot(), type, new ArrayList())) {
				if (((Actor) a).isVisible() && ((Actor) a).getStage() != null) {
					return (Actor) a;
				}
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Creates the table, starts it with the start button and gets the ten cards of the deal. */
	void start(boolean chicken) throws Exception {
		Object phom = table(chicken);
		Button start = (Button) phom.getClass().getField("startBtn").get(phom);
		// shown once the screen has slid in
		for (int i = 0; i < 3000 && (start.getStage() == null || ui.stage().getRoot().getX() != 0); i++) {
			ui.frame();
		}
		ui.click(start);
		waitForHand(10);
	}

	void throwFirst() throws Exception {
		int size = hand().size();
		ui.click(hand().get(0));
		ui.clickButton("Đánh");
		waitForHand(size - 1);
	}

	@Test
	public void createStartAndDeal() throws Exception {
		start(false);
		assertEquals(stake, bet());
		waitBot("1g");
		assertEquals(9, botHand.size());
	}

	@Test
	public void throwThenPickFromTheDeck() throws Exception {
		start(false);
		throwFirst();
		waitBot("1b");
		ui.clickButton("Bốc");
		waitForHand(10);
		throwFirst();
	}

	@Test
	public void eatTheCardJustThrown() throws Exception {
		start(false);
		throwFirst();
		waitForHand(9);
		ui.click(visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenSignActor")));
		waitForHand(10);
	}

	/**
	 * Four rounds: demo lays down three cards, demo2 sends one onto them, and the game ends with
	 * each player's result and the points left in hand.
	 */
	@Test
	public void revealSendAndFinish() throws Exception {
		start(false);
		toTheLastRound();
		ui.waitForText("Hạ");
		for (CardActor c : hand().subList(0, 3)) {
			ui.click(c);
		}
		ui.clickButton("Hạ");
		waitForHand(7);
		throwFirst();
		waitBot("1e");
		Class<?> phomActor = Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomActor");
		int phomCards = 0;
		for (int i = 0; i < 3000 && phomCards != 3 + 3 + 1; i++) {
			ui.frame();
			phomCards = 0;
			for (Object p : ScreensTest.find(ui.stage().getRoot(), phomActor, new ArrayList())) {
				phomCards += ((com.badlogic.gdx.scenes.scene2d.Group) p).getChildren().size;
			}
		}
		assertEquals(3 + 3 + 1, phomCards);
		waitBot("1f");
		visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor"));
		visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor"));
	}

	/** Three rounds of throwing and picking: demo then has to lay down its phoms. */
	void toTheLastRound() throws Exception {
		for (int round = 0; round < 3; round++) {
			throwFirst();
			ui.clickButton("Bốc");
			waitForHand(10);
		}
	}

	/**
	 * On a chicken table demo lays down all but one card: "u", shown without points, and the
	 * chicken pot is won.
	 */
	@Test
	public void uTakesTheChicken() throws Exception {
		start(true);
		ui.waitForText("Gà: " + 2 * bet() + " (1)");
		toTheLastRound();
		ui.waitForText("Hạ");
		for (CardActor c : hand().subList(0, 9)) {
			ui.click(c);
		}
		ui.clickButton("Hạ");
		waitBot("1m");
		ui.waitForText("Gà: 0");
		visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor"));
		for (Object a : ScreensTest.find(ui.stage().getRoot(),
				Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor"), new ArrayList())) {
			assertFalse(((Actor) a).isVisible());
		}
	}

	/** The stake of the table demo made. */
	int bet() throws Exception {
		Object phom = ui.state();
		java.lang.reflect.Method m = phom.getClass().getDeclaredMethod("getTableMoney");
		m.setAccessible(true);
		return (Integer) m.invoke(phom);
	}

	/**
	 * demo joins demo2's table and says ready; demo2 starts. In the last round demo lays down
	 * three cards and sends the card offered onto demo2's phom; at the end demo plays on.
	 */
	@Test
	public void readySendAndContinue() throws Exception {
		botSeat = 0;
		ui.start("0.0.0");
		ui.game.addPlayer("demo2", "123456", 2000000);
		PhomTableGame.addTo(ui.game, false);
		bot(true);
		waitBot("rj");
		tables();
		GameTableSelectState tables = (GameTableSelectState) ui.state();
		for (int i = 0; i < 3000 && ui.rows(tables).isEmpty(); i++) {
			ui.frame();
		}
		ui.click(ui.rows(tables).get(0));
		waitForPhom();
		for (int i = 0; i < 3000 && (ui.stage().getRoot().hasActions() || ui.stage().getRoot().getX() != 0); i++) {
			ui.frame();
		}
		ui.clickButton("Sẵn sàng");
		waitBot("ry");
		send("st", new SFSObject());
		waitForHand(9);
		for (int round = 0; round < 3; round++) {
			ui.clickButton("Bốc");
			waitForHand(10);
			throwFirst();
		}
		ui.clickButton("Bốc");
		waitForHand(10);
		ui.waitForText("Hạ");
		for (CardActor c : hand().subList(0, 3)) {
			ui.click(c);
		}
		ui.clickButton("Hạ");
		waitForHand(7);
		ui.clickButton("Gửi");
		waitForHand(6);
		waitBot("1e");
		throwFirst();
		waitBot("1f");
		ui.clickButton("Tiếp tục");
		waitBot("ur");
	}

	@Test
	public void chatAndLeave() throws Exception {
		table(false);
		ISFSObject m = new SFSObject();
		m.putUtfString("m", "xin chao");
		send("pm", m);
		ui.waitForText("xin chao");
		ui.pressBack(ui.stage());
		ui.waitFor(GameTableSelectState.class);
		waitBot("pe");
	}
}
