package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.PopupNaptheGroup;
import com.belrotro.vgs.client.gdx.actor.ProgressActor;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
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

import standin.game.PhomTableGame;

/**
 * Phom through PhomGameState as the assembler builds it, in the whole game (ScreensTest's harness)
 * against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox connection
 * (it picks on its turns, throws its first card, lays down three cards and sends one).
 */
@RunWith(RobolectricTestRunner.class)
public class PhomGameStateTest {
	final ScreensTest ui = new ScreensTest();
	final List<Card> botHand = new ArrayList<Card>();
	/** demo made the table, so demo2 sits next: seat 1; or demo2 made it (seat 0). */
	int botSeat = 1;
	/** The stake chosen on the create dialog. */
	int stake;

	@After
	public void stop() throws Exception {
		ui.stop();
	}

	/** demo creates a Phom table from the table list; demo2 joins it and is ready. */
	Object table(boolean chicken) throws Exception {
		ui.start("0.0.0");
		PhomTableGame.addTo(ui.game, chicken);
		ui.tableList("phom");
		ui.clickButton("Tạo bàn");
		// the highest stake on the dialog's stake slider
		Slider slider = ScreensTest.find(ScreensTest.find(ui.stage().getRoot(), PhomTableConfiguratorView.class,
				new ArrayList<PhomTableConfiguratorView>()).get(0), Slider.class, new ArrayList<Slider>()).get(0);
		slider.setValue(slider.getMaxValue());
		stake = (int) slider.getMaxValue();
		ui.frame();
		ui.clickButton("Tạo bàn");
		Object phom = waitForPhom();
		ui.bot(1, this::botMove, "pl", new SFSObject());
		ui.waitBot("ry");
		return phom;
	}

	/** The Phom screen, once slid in and showing the table state it then asks for. */
	Object waitForPhom() throws Exception {
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			if (ui.state() != null && ui.state().getClass().getSimpleName().equals("PhomGameState")) {
				java.lang.reflect.Field f = ui.state().getClass().getDeclaredField("phomRoomState");
				f.setAccessible(true);
				if (f.get(ui.state()) != null) {
					ui.slideIn();
					return ui.state();
				}
			}
		}
		throw new AssertionError("no Phom table: " + ui.state());
	}

	/** demo2's side: the moves of its turns. */
	synchronized void botMove(String cmd, ISFSObject p) {
		if ("rj".equals(cmd) && botSeat == 1) {
			ui.send("ry", new SFSObject());
		} else if ("1g".equals(cmd)) {
			botHand.addAll(cards(p.getUtfString("c")));
		} else if ("1a".equals(cmd) && p.getInt("p") == botSeat) {
			botHand.addAll(cards(p.getUtfString("c")));
		} else if (p.getInt("p") == null || p.getInt("p") != botSeat) {
			return;
		} else if ("1h".equals(cmd)) {
			ui.send("1a", new SFSObject());
		} else if ("1i".equals(cmd)) {
			ui.sendCards("1b", botHand.subList(0, 1));
		} else if ("1j".equals(cmd)) {
			ui.sendCards("1d", botHand.subList(0, 3));
		} else if ("1k".equals(cmd)) {
			ui.sendCards("1e", botHand.subList(0, 1));
		}
	}

	static String encode(List<Card> cards) {
		return (String) CardEncryptors.getCharCardEncryptor().encode(new ArrayList<Card>(cards));
	}

	static Collection<Card> cards(String encoded) {
		return encoded == null || encoded.isEmpty() ? new ArrayList<Card>()
				: (Collection<Card>) CardEncryptors.getCharCardEncryptor().decode(encoded);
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

	/** A bet typed as letters on the create dialog makes no table: demo stays on the table list. */
	@Test
	public void aBetOfLettersCreatesNoTable() throws Exception {
		ui.start("0.0.0");
		PhomTableGame.addTo(ui.game, false);
		ui.tableList("phom");
		ui.clickButton("Tạo bàn");
		TextField bet = ScreensTest.find(ScreensTest.find(ui.stage().getRoot(), PhomTableConfiguratorView.class,
				new ArrayList<PhomTableConfiguratorView>()).get(0), TextField.class, new ArrayList<TextField>()).get(0);
		ui.click(bet);
		for (char c : "abc".toCharArray()) {
			Gdx.input.getInputProcessor().keyTyped(c);
		}
		ui.clickButton("Xong");
		assertEquals("abc", bet.getText());
		ui.clickButton("Tạo bàn");
		for (int i = 0; i < 100; i++) {
			ui.frame();
		}
		assertTrue(String.valueOf(ui.state()), ui.state() instanceof GameTableSelectState);
	}

	/** Creates the table, starts it with the start button and gets the ten cards of the deal. */
	void start(boolean chicken) throws Exception {
		Object phom = table(chicken);
		ui.clickOnTop((Button) phom.getClass().getField("startBtn").get(phom));
		ui.waitForHand(10);
	}

	@Test
	public void createStartAndDeal() throws Exception {
		start(false);
		assertEquals(stake, bet());
		ui.waitBot("1g");
		assertEquals(9, botHand.size());
	}

	@Test
	public void throwThenPickFromTheDeckBySign() throws Exception {
		start(false);
		ui.throwFirst();
		ui.waitBot("1b");
		ui.click(visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PickSignActor")));
		ui.waitForHand(10);
		ui.throwFirst();
	}

	@Test
	public void eatTheCardJustThrown() throws Exception {
		start(false);
		ui.throwFirst();
		ui.waitForHand(9);
		ui.click(visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenSignActor")));
		ui.waitForHand(10);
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
		for (CardActor c : ui.hand().subList(0, 3)) {
			ui.click(c);
		}
		ui.clickButton("Hạ");
		ui.waitForHand(7);
		ui.throwFirst();
		ui.waitBot("1e");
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
		ui.waitBot("1f");
		Actor result = visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor"));
		visible(Class.forName("com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor"));
		// before the restart the screen asks for the table again: the restart clears the results
		for (int i = 0; i < 3000 && result.isVisible(); i++) {
			ui.frame();
		}
		assertFalse(result.isVisible());
	}

	/** Three rounds of throwing and picking: demo then has to lay down its phoms. */
	void toTheLastRound() throws Exception {
		for (int round = 0; round < 3; round++) {
			ui.throwFirst();
			ui.clickButton("Bốc");
			ui.waitForHand(10);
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
		for (CardActor c : ui.hand().subList(0, 9)) {
			ui.click(c);
		}
		ui.clickButton("Hạ");
		ui.waitBot("1m");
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
		PhomTableGame.addTo(ui.game, false);
		ui.bot(1, this::botMove, "c2", ScreensTest.params("$", 1000, "r", (byte) 3));
		ui.waitBot("rj");
		ui.click(ui.rows(ui.tableList("phom")).get(0));
		waitForPhom();
		ui.clickButton("Sẵn sàng");
		ui.waitBot("ry");
		ui.send("st", new SFSObject());
		ui.waitForHand(9);
		for (int round = 0; round < 3; round++) {
			ui.clickButton("Bốc");
			ui.waitForHand(10);
			ui.throwFirst();
		}
		ui.clickButton("Bốc");
		ui.waitForHand(10);
		ui.waitForText("Hạ");
		for (CardActor c : ui.hand().subList(0, 3)) {
			ui.click(c);
		}
		ui.clickButton("Hạ");
		ui.waitForHand(7);
		ui.clickButton("Gửi");
		ui.waitForHand(6);
		ui.waitBot("1e");
		ui.throwFirst();
		ui.waitBot("1f");
		ui.clickButton("Tiếp tục");
		ui.waitBot("ur");
	}

	/**
	 * The top-up icon on the table opens the top-up panel there; a scratch card pays, and its OK
	 * closes the panel with the new balance stored.
	 */
	@Test
	public void topUpACardAtTheTable() throws Exception {
		table(false);
		ui.game.addCard("123456789", "987654321", 50000);
		ui.click(ui.icon(ui.stage().getRoot(), InGameTexture.instance().napxuIcon));
		ui.click(ui.icon(ui.stage().getRoot(), GamesTexture.instance().vttIcon));
		List<TextField> fields = ScreensTest.find(ScreensTest.find(ui.stage().getRoot(), PopupNaptheGroup.class,
				new ArrayList<PopupNaptheGroup>()).get(0), TextField.class, new ArrayList<TextField>());
		fields.get(0).setText("123456789");
		fields.get(1).setText("987654321");
		ui.clickButton("Nạp Vàng");
		ui.clickButton("OK");
		assertTrue(ScreensTest.find(ui.stage().getRoot(), NapXuGroup.class, new ArrayList<NapXuGroup>()).isEmpty());
		assertTrue(ScreensTest.find(ui.stage().getRoot(), ProgressActor.class, new ArrayList<ProgressActor>()).isEmpty());
		java.lang.reflect.Field tables = ui.state().getClass().getDeclaredField("gameTableSelectState");
		tables.setAccessible(true);
		Avatar avatar = (Avatar) ((GameTableSelectState) tables.get(ui.state())).getGameSelectState().getAvatarQuery().get();
		assertEquals(2000000 + 50000, avatar.getMoney().getBalance());
	}

	/** A tap on demo2's avatar shows its account in the profile popup. */
	@Test
	public void anotherPlayersProfile() throws Exception {
		table(false);
		ui.click(ui.seated("demo2"));
		ui.waitForText("Tài khoản: demo2");
	}

	/** The Tai Xiu icon on the table opens the Tai Xiu round over it. */
	@Test
	public void taiXiuAtTheTable() throws Exception {
		table(false);
		ui.click(ScreensTest.find(ui.stage().getRoot(), SysarioGroup.class, new ArrayList<SysarioGroup>()).get(0));
		ui.waitForText("#1");
	}

	@Test
	public void chatAndLeave() throws Exception {
		table(false);
		ui.chatAndLeave();
	}
}
