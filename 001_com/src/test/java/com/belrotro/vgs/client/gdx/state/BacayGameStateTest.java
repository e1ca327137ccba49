package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;
import com.belrotro.vgs.client.bacay.libgdx.state.BacayGameState;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.SysaRioGamePopup;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
	BacayGameState bacay;
	long gold = 2000000;
	long seed = SEED;

	@After
	public void stop() throws Exception {
		ui.stop();
	}

	/** demo creates a ba cay table, demo2 joins it and is ready. */
	void table() throws Exception {
		ui.start("0.0.0");
		ui.game.addPlayer("demo", "123456", gold);
		ui.game.addTable(3, 1000, 7);
		BacayTableGame.addTo(ui.game);
		BacayTableGame.RANDOM.setSeed(seed);
		ui.rows(ui.tableList("bacay"));
		bacay = ui.create(BacayGameState.class, 3, this::botMove, "jf", ScreensTest.params("n", "demo"));
	}

	/** demo starts: demo2 is made the dealer. */
	void start() throws Exception {
		table();
		ui.clickOnTop(bacay.startBtn);
		ui.waitBot("3a");
		ui.waitBot("3j");
		for (int i = 0; i < 20000 && !hand(1).isChuong(); i++) {
			ui.frame();
		}
		assertTrue(hand(1).isChuong());
	}

	static final long SEED = 1;

	synchronized void botMove(String cmd, ISFSObject p) {
		if (p.get("e") != null) {
			ui.botSeen.add(cmd + p.getInt("e"));
		}
		if ("rj".equals(cmd)) {
			ui.send("ry", new SFSObject());
		} else if ("3k".equals(cmd) && p.getInt("e") == 1) {
			ui.send("3l", bound(0, true));
		} else if ("3d".equals(cmd) && p.getInt("p") == 0) {
			ui.send("3a", new SFSObject());
		}
	}

	static ISFSObject bound(int seat, boolean accept) {
		return ScreensTest.params("i", (byte) seat, "a", accept, "$", 1000);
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
		ui.press("Cược");
		ui.press("Cược");
		ui.waitBot("3b");
		ui.waitBot("3e");
		ui.press("Lật bài");
		ui.waitBot("3d");
		ui.waitBot("3f");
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
		for (int i = 0; i < 20000 && !ui.botSeen.contains("ur"); i++) {
			ui.frame();
		}
		ui.waitBot("ur");
	}

	/** Two taps on demo's stacked backs turn up its first two cards, each shown once. */
	@Test
	public void revealOneCardAtATime() throws Exception {
		start();
		ui.press("Cược");
		ui.press("Cược");
		ui.waitBot("3e");
		for (int i = 0; i < 3000 && backs().size() < 3; i++) {
			ui.frame();
		}
		for (int tap = 1; tap <= 2; tap++) {
			ui.clickOnTop(backs().get(backs().size() - 1));
			for (int i = 0; i < 3000 && faces().size() < tap; i++) {
				ui.frame();
			}
		}
		List<String> faces = faces();
		assertEquals(2, faces.size());
		assertTrue(faces.toString(), !faces.get(0).equals(faces.get(1)));
	}

	/** The cards shown face up in demo's card group. */
	List<String> faces() {
		List<String> faces = new ArrayList<String>();
		for (MainHandVerticalCardGroup g : ScreensTest.find(ui.stage().getRoot(), MainHandVerticalCardGroup.class, new ArrayList<MainHandVerticalCardGroup>())) {
			for (CardActor c : ScreensTest.find(g, CardActor.class, new ArrayList<CardActor>())) {
				faces.add(c.getCard().getCardString());
			}
		}
		return faces;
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
		ui.clickOnTop(invite);
		ui.press("Cược");
		ui.waitBot("3l1");
		for (int i = 0; i < 3000 && hand(1).isBoundStatus() != Boolean.TRUE; i++) {
			ui.frame();
		}
		assertEquals(Boolean.TRUE, hand(1).isBoundStatus());
		ui.send("3k", bound(0, true));
		ui.press("OK");
		ui.waitBot("3l0");
	}

	/** A tap on demo2's avatar shows its profile. */
	@Test
	public void aPlayersProfile() throws Exception {
		table();
		ui.clickOnTop(hand(1).getInGameAvatarActor());
		assertEquals(1, ScreensTest.find(ui.stage().getRoot(), IngameUserInfoActor.class, new ArrayList<IngameUserInfoActor>()).size());
	}

	/** A tap on the Tai Xiu icon at the table opens the game. */
	@Test
	public void taiXiuFromTheTable() throws Exception {
		table();
		ui.clickOnTop(ScreensTest.find(ui.stage().getRoot(), SysarioGroup.class, new ArrayList<SysarioGroup>()).get(0));
		assertEquals(1, ScreensTest.find(ui.stage().getRoot(), SysaRioGamePopup.class, new ArrayList<SysaRioGamePopup>()).size());
	}

	/**
	 * demo (41000 gold, so the stake of its table is 200) bets 40000 on tai: that fits its gold
	 * but not beside what its table holds back, so it is refused and no gold is taken.
	 */
	@Test
	public void aTaiXiuBetOverTheGoldBesideTheTableIsRefused() throws Exception {
		gold = 41000;
		table();
		boolean warned = ui.taiXiuBetRefused(() -> hand(0).getAvatar().getMoney().getBalance());
		assertEquals(41000, hand(0).getAvatar().getMoney().getBalance());
		assertTrue(warned);
	}

	/**
	 * demo (300 gold, so the stake of its table is 200) bets the stake and loses it (seed 4): as
	 * play goes on it is told it has too little gold; yes opens the top-up.
	 */
	@Test
	public void notEnoughGoldToPlayOnOffersTheTopup() throws Exception {
		gold = 300;
		seed = 4;
		start();
		ui.press("Cược");
		ui.press("Cược");
		ui.waitBot("3e");
		ui.press("Lật bài");
		ui.waitBot("3f");
		for (int i = 0; i < 20000 && ScreensTest.label(ui.stage().getRoot(), "Đồng ý") == null; i++) {
			ui.frame();
		}
		ui.press("Đồng ý");
		GameSelectState select = ui.waitFor(GameSelectState.class);
		assertEquals(1, ScreensTest.find(select.getStage().getRoot(), NapXuGroup.class, new ArrayList<NapXuGroup>()).size());
	}

	/** The top-up icon at the table leads to the game select screen with the top-up open. */
	@Test
	public void topupFromTheTable() throws Exception {
		table();
		ui.clickOnTop(ui.icon(ui.stage().getRoot(), InGameTexture.instance().napxuIcon));
		GameSelectState select = ui.waitFor(GameSelectState.class);
		assertEquals(1, ScreensTest.find(select.getStage().getRoot(), NapXuGroup.class, new ArrayList<NapXuGroup>()).size());
	}

	@Test
	public void chatAndLeave() throws Exception {
		table();
		ui.chatAndLeave();
	}
}
