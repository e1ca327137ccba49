package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.SysaRioGamePopup;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengMainHandActor;
import com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.game.LiengTableGame;

/**
 * Lieng through LiengGameState as the assembler builds it, in the whole game (ScreensTest's
 * harness) against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox
 * connection (it follows a raise, raises after a follow, and folds when the first turn is its own).
 */
@RunWith(RobolectricTestRunner.class)
public class LiengGameStateTest {
	final ScreensTest ui = new ScreensTest();
	int botSeat = 1;
	boolean reraise;
	String firstMove = "4c";

	@After
	public void stop() throws Exception {
		ui.stop();
	}

	/** demo creates a lieng table, demo2 joins it and is ready. */
	LiengGameState table() throws Exception {
		ui.start("0.0.0");
		ui.game.addTable(8, 1000, 5);
		LiengTableGame.addTo(ui.game);
		ui.rows(ui.tableList("lieng"));
		return ui.create(LiengGameState.class, 8, this::botMove, "jf", ScreensTest.params("n", "demo"));
	}

	/** demo starts the table: the cards are dealt. */
	void start() throws Exception {
		ui.clickOnTop(table().startBtn);
		ui.waitBot("3a");
		ui.waitBot("4d");
		for (int i = 0; i < 3000 && !mainHand().isDealed(); i++) {
			ui.frame();
		}
		assertTrue(mainHand().isDealed());
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		boolean turn = p.get("n") != null && p.getInt("n") == botSeat;
		if ("4a".equals(cmd)) {
			ui.botSeen.add("4a$" + p.getLong("$"));
		}
		if ("rj".equals(cmd) && botSeat == 1) {
			ui.send("ry", new SFSObject());
		} else if ("4a".equals(cmd) && turn && reraise) {
			reraise = false;
			ui.send("4a", ScreensTest.params("b", 2000));
		} else if ("4a".equals(cmd) && turn) {
			ui.send("4b", new SFSObject());
		} else if ("4b".equals(cmd) && turn) {
			ui.send("4a", ScreensTest.params("b", 2000));
		} else if ("4d".equals(cmd) && turn) {
			ui.send(firstMove, new SFSObject());
		}
	}

	LiengAbstractHandActor hand(int seat) {
		for (LiengAbstractHandActor h : ScreensTest.find(ui.stage().getRoot(), LiengAbstractHandActor.class, new ArrayList<LiengAbstractHandActor>())) {
			if (h.getPosition() == seat) {
				return h;
			}
		}
		throw new AssertionError("no hand at seat " + seat);
	}

	LiengMainHandActor mainHand() {
		return ScreensTest.find(ui.stage().getRoot(), LiengMainHandActor.class, new ArrayList<LiengMainHandActor>()).get(0);
	}

	/** Both hands are shown with their rank, and demo's balance moves by the pot share. */
	void waitForTheEnd() throws Exception {
		ui.waitBot("4f");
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

	/**
	 * demo raises by the least the popup offers, the stake (40000 at demo's new table), demo2
	 * follows: the hands are shown ranked, with the money.
	 */
	@Test
	public void raiseFollowedEndsWithTheHandsRankedAndMoney() throws Exception {
		start();
		ui.press("Tố");
		ui.press("Cược");
		ui.waitBot("4a$40000");
		waitForTheEnd();
	}

	/** demo raises and demo2 raises again: the raise popup has closed, demo's first tap on "Theo" follows. */
	@Test
	public void theRaisePopupClosesOnBetting() throws Exception {
		reraise = true;
		start();
		ui.press("Tố");
		ui.press("Cược");
		ui.waitBot("4a$2000");
		ui.press("Theo");
		ui.waitBot("4b");
	}

	/** A quick double tap on "Theo" sends one call (a second one would be out of turn). */
	@Test
	public void aDoubleTapFollowsOnce() throws Exception {
		start();
		Button follow = ui.button("Theo");
		Vector2 p = follow.getStage().stageToScreenCoordinates(follow.localToStageCoordinates(new Vector2(follow.getWidth() / 2, follow.getHeight() / 2)));
		for (int tap = 0; tap < 2; tap++) {
			Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
			Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
		}
		ui.waitBot("4b");
		for (int i = 0; i < 3000 && !hand(botSeat).isRaise(); i++) {
			ui.frame();
		}
		assertNull(ScreensTest.label(ui.stage().getRoot(), "Chưa đến lượt của bạn."));
	}

	/** demo follows, demo2 raises, demo folds and loses. */
	@Test
	public void followThenFold() throws Exception {
		start();
		ui.press("Theo");
		ui.waitBot("4b");
		ui.press("Úp bỏ");
		ui.waitBot("4c");
		ui.waitBot("4f");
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
		joinTheBotsTableAndStart();
		ui.waitBot("4f");
		ui.press("Tiếp tục");
		ui.waitBot("ur");
	}

	/** demo joins the table demo2 (the bot) creates and says ready; demo2 starts. */
	void joinTheBotsTableAndStart() throws Exception {
		LiengTableGame.addTo(ui.game);
		ui.bot(8, this::botMove, "c5", ScreensTest.params("$", 1000));
		ui.waitBot("rj");
		ui.click(ui.rows(ui.tableList("lieng")).get(0));
		ui.waitFor(LiengGameState.class);
		ui.press("Sẵn sàng");
		ui.waitBot("ry");
		ui.send("st", new SFSObject());
	}

	/** A tap on the Tai Xiu icon at the table opens the game. */
	@Test
	public void taiXiuFromTheTable() throws Exception {
		table();
		ui.clickOnTop(ScreensTest.find(ui.stage().getRoot(), SysarioGroup.class, new ArrayList<SysarioGroup>()).get(0));
		assertEquals(1, ScreensTest.find(ui.stage().getRoot(), SysaRioGamePopup.class, new ArrayList<SysaRioGamePopup>()).size());
	}

	/** Back during play asks first; yes leaves the table. */
	@Test
	public void leavingDuringPlayAsks() throws Exception {
		start();
		ui.leave(true);
	}

	/** demo, short of gold after a lost hand, is offered the top-up on "Tiếp tục"; yes opens it. */
	@Test
	public void notEnoughGoldToPlayOnOffersTheTopup() throws Exception {
		botSeat = 0;
		firstMove = "4b";
		ui.start("0.0.0");
		ui.game.addPlayer("demo", "123456", 1500);
		joinTheBotsTableAndStart();
		ui.press("Úp bỏ");
		ui.press("Tiếp tục");
		ui.press("Đồng ý");
		GameSelectState select = ui.waitFor(GameSelectState.class);
		assertEquals(1, ScreensTest.find(select.getStage().getRoot(), NapXuGroup.class, new ArrayList<NapXuGroup>()).size());
	}

	@Test
	public void chatAndLeave() throws Exception {
		table();
		ui.chatAndLeave();
	}

	/**
	 * demo taps its own avatar at the table, then the picture in its popup, and picks a picture
	 * from the album: the picture is uploaded.
	 */
	@Test
	public void anAvatarPickedAtTheTableIsUploaded() throws Exception {
		table();
		ui.clickOnTop(mainHand().getInGameAvatarActor());
		InGameAvatarPopup popup = ScreensTest.find(ui.stage().getRoot(), InGameAvatarPopup.class, new ArrayList<InGameAvatarPopup>()).get(0);
		hold(ScreensTest.find(popup, RectOutGameAvatarActor.class, new ArrayList<RectOutGameAvatarActor>()).get(0));
		byte[] png = new URL(ui.http.getBaseUrl() + "/icon/64.png").openStream().readAllBytes();
		Uri uri = Uri.parse("content://album/1");
		shadowOf(ui.activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
		shadowOf(ui.activity).receiveResult(shadowOf(ui.activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		byte[] uploaded = null;
		for (int i = 0; i < 3000 && uploaded == null; i++) {
			ui.frame();
			try {
				uploaded = new URL(ui.http.getBaseUrl() + "/avatar/u1/256").openStream().readAllBytes();
			} catch (FileNotFoundException e) {
				// nothing uploaded yet
			}
		}
		assertTrue(Arrays.equals(png, uploaded));
	}

	/**
	 * A tap whose finger lifts a frame later, as a finger's does: the touch also reaches demo's
	 * avatar, which moves the popup, and the frame puts it back under the finger.
	 */
	private void hold(Actor a) throws Exception {
		Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
		ui.frame();
		Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
		ui.frame();
	}
}
