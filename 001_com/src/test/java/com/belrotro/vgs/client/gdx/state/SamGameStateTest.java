package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.actor.MoneyActor;
import com.belrotro.vgs.client.gdx.actor.SysaRioGamePopup;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.client.sam.libgdx.state.SamGameState;
import com.belrotro.vgs.common.card.core.Card;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
	final List<Card> botHand = new ArrayList<Card>();
	int botSeat = 1;
	volatile boolean allIn;
	long gold = 2000000;

	@After
	public void stop() throws Exception {
		ui.stop();
	}

	/** demo creates a sam table, demo2 joins it, and demo starts: 10 cards in demo's hand. */
	void start() throws Exception {
		ui.clickOnTop(created().startBtn);
		ui.waitForHand(10);
	}

	/** demo creates a sam table and demo2 joins it. */
	SamGameState created() throws Exception {
		table();
		return ui.create(SamGameState.class, 4, this::botMove, "pl", ScreensTest.params("$", 1000, "r", (byte) 3));
	}

	/** demo's sam table list (with demo2's table when demo2 made one). */
	GameTableSelectState table() throws Exception {
		ui.start("0.0.0");
		ui.game.setGold("demo", gold);
		SamTableGame.addTo(ui.game);
		if (botSeat == 0) {
			ui.bot(4, this::botMove, "c3", ScreensTest.params("$", 1000, "r", (byte) 3));
			ui.waitBot("rj");
		}
		return ui.tableList("sam");
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		if ("rj".equals(cmd) && botSeat != 0) {
			ui.send("ry", new SFSObject());
		} else if ("2g".equals(cmd)) {
			botHand.addAll(PhomGameStateTest.cards(p.getUtfString("c")));
			ui.send("2d", new SFSObject());
		} else if ("2n".equals(cmd) && p.getInt("p") == botSeat) {
			ui.sendCards("2a", botHand.subList(0, allIn ? Math.max(1, botHand.size() - 1) : 1));
		}
	}

	@Test
	public void readyStartAndDeal() throws Exception {
		start();
		ui.waitBot("2g");
		assertEquals(10, botHand.size());
	}

	@Test
	public void announceSam() throws Exception {
		start();
		ui.clickButton("Báo sâm");
		ui.clickButton("Đồng ý");
		ui.waitBot("2c");
	}

	/** Both decline, so the turns begin and demo throws its selected card. */
	@Test
	public void declineThenThrow() throws Exception {
		start();
		ui.clickButton("Huỷ sâm");
		ui.waitBot("2n");
		ui.throwFirst();
		ui.waitBot("2a");
	}

	/** After demo2's answer demo passes (gives up the turn): all others gave up, the round is over. */
	@Test
	public void giveUpTheTurn() throws Exception {
		start();
		ui.clickButton("Huỷ sâm");
		ui.throwFirst();
		for (int i = 0; i < 3000 && !ui.botSeen.contains("2a"); i++) {
			ui.frame();
		}
		ui.clickButton("Bỏ lượt");
		ui.waitBot("2b");
		ui.waitBot("2r");
	}

	/** demo2 throws all but one card: the table is told, and demo's screen shows the warning. */
	@Test
	public void oneCardWarningShown() throws Exception {
		allIn = true;
		start();
		ui.clickButton("Huỷ sâm");
		ui.throwFirst();
		ui.waitBot("2e");
		ui.waitForText("Báo 1 lá");
	}

	/** demo2 throws all but one, demo passes, demo2 throws its last: each result and demo's money show. */
	@Test
	public void gameEndsWithResultsAndMoney() throws Exception {
		allIn = true;
		start();
		ui.clickButton("Huỷ sâm");
		ui.throwFirst();
		ui.clickButton("Bỏ lượt");
		ui.waitBot("2f");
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
		ui.waitFor(SamGameState.class);
		ui.clickButton("Sẵn sàng");
		ui.waitBot("ry");
		ui.send("st", new SFSObject());
		ui.waitForHand(10);
		ui.clickButton("Huỷ sâm");
		ui.clickButton("Bỏ lượt");
		ui.waitBot("2f");
		ui.clickButton("Tiếp tục");
		ui.waitBot("ur");
		for (int i = 0; i < 3000 && ScreensTest.label(ui.stage().getRoot(), "Tiếp tục") != null; i++) {
			ui.frame();
		}
		assertNull(ScreensTest.label(ui.stage().getRoot(), "Tiếp tục"));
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
		start();
		ui.chatInGame();
	}

	/** demo lacks the gold for the table's bet: the start is refused and yes opens the top-up. */
	@Test
	public void notEnoughGoldOffersTheTopUp() throws Exception {
		SamGameState sam = created();
		ui.game.setGold("demo", 0);
		ui.clickOnTop(sam.startBtn);
		ui.clickButton("Đồng ý");
		assertNotNull(ui.waitForText("Tỷ giá"));
	}

	/** The top-up icon of the table opens the top-up. */
	@Test
	public void theTopUpIconOpensTheTopUp() throws Exception {
		created();
		ui.click(ui.icon(ui.stage().getRoot(), InGameTexture.instance().napxuIcon));
		assertNotNull(ui.waitForText("Tỷ giá"));
	}

	/**
	 * demo2 waits in the sam lobby under a full name other than its username; demo, alone at its
	 * table, taps an empty seat and "Mời" on demo2's row of the invite list: demo2 is invited.
	 */
	@Test
	public void anInviteFromTheListReachesAUserWithAFullName() throws Exception {
		table();
		ui.clickButton("Tạo bàn");
		ui.clickButton("Tạo bàn");
		ui.waitFor(SamGameState.class);
		ui.bot(4, null);
		Field players = ui.game.getClass().getDeclaredField("players");
		players.setAccessible(true);
		Object demo2 = ((Map) players.get(ui.game)).get("demo2");
		Field fullname = demo2.getClass().getDeclaredField("fullname");
		fullname.setAccessible(true);
		fullname.set(demo2, "Demo Hai");
		ui.waitBot("lj");
		for (InGameAvatarActor a : ScreensTest.find(ui.stage().getRoot(), InGameAvatarActor.class, new ArrayList<InGameAvatarActor>())) {
			if (a.getAvatar() == null && ScreensTest.visible(a)) {
				ui.clickOnTop(a);
				break;
			}
		}
		ui.waitForText("Demo Hai");
		ui.press("Mời");
		ui.waitBot("gi");
	}

	/** The Tai Xiu icon at the table opens its popup. */
	@Test
	public void taiXiuOpensAtTheTable() throws Exception {
		created();
		ui.clickOnTop(ScreensTest.find(ui.stage().getRoot(), SysarioGroup.class, new ArrayList<SysarioGroup>()).get(0));
		assertFalse(ScreensTest.find(ui.stage().getRoot(), SysaRioGamePopup.class, new ArrayList<SysaRioGamePopup>()).isEmpty());
	}

	/**
	 * demo (42000 gold, so the stake of its table is 200) bets 40000 on tai: that fits beside the
	 * 1200 a tlmn table would hold back but not beside the 4000 its sam table holds back, so it is
	 * refused and no gold is taken.
	 */
	@Test
	public void aTaiXiuBetOverTheGoldBesideTheSamTableIsRefused() throws Exception {
		gold = 42000;
		created();
		InGameAvatarActor demo = ui.seated("demo");
		boolean warned = ui.taiXiuBetRefused(() -> demo.getAvatar().getMoney().getBalance());
		assertEquals(42000, demo.getAvatar().getMoney().getBalance());
		assertTrue(warned);
	}
}
