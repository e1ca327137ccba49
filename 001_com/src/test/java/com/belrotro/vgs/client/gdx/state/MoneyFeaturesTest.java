/*
 * Drives the lobby's money features through the ScreensTest harness: each test logs "demo" in (or
 * opens the table list), clicks the real actors, and then checks the avatar's balance, labels,
 * toasts, dialogs or started intents. Waits step the UI frame by frame, up to a bound, until the
 * expected answer shows, so no test sleeps. The harness s and the game select state select are
 * shared by the helpers, and gold() needs select set first. The tests take 2000000 as demo's
 * starting balance. The Tai Xiu system properties set by one test are cleared after every test.
 */
package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistory;
import com.belrotro.vgs.client.gdx.actor.CashOutIconGroup;
import com.belrotro.vgs.client.gdx.actor.CashOutInfoGroup;
import com.belrotro.vgs.client.gdx.actor.LogCashOutGroup;
import com.belrotro.vgs.client.gdx.actor.LogSysaRioGroup;
import com.belrotro.vgs.client.gdx.actor.PopupNaptheGroup;
import com.belrotro.vgs.client.gdx.actor.PushXuGroup;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Top-up, free gold, cash-out, gold transfer and Tai Xiu, driven from game select through their
 * own actors against the stand-ins (the harness is the screens test's).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyFeaturesTest {
	/**
	 * JUnit builds a new instance per test, so each test gets its own harness.
	 */
	final ScreensTest s = new ScreensTest();
	/**
	 * Set by lobby() or from the table list; gold() and the clicks on its info actors read it.
	 */
	GameSelectState select;

	@After
	public void stop() throws Exception {
		// System properties outlive a test, so they are cleared even for tests that never set
		// them.
		System.clearProperty("standin.game.sysarioSeconds");
		System.clearProperty("standin.game.sysarioSeed");
		s.stop();
	}

	void lobby() throws Exception {
		s.start("0.0.0");
		// demo2 is created so that the transfer tests have a real recipient.
		s.game.addPlayer("demo2", "123456", 0);
		s.login("demo", "123456");
		select = s.waitFor(GameSelectState.class);
	}

	<T> List<T> all(Actor from, Class<T> type) {
		// Collects every descendant of the type in tree order, so get(0) is the first one found.
		return ScreensTest.find(from, type, new ArrayList<T>());
	}

	Actor icon(TextureRegion region) throws Exception {
		return s.icon(s.stage().getRoot(), region);
	}

	/** Waits for a visible label whose text holds the part. */
	String waitForTextWith(String part) throws Exception {
		// Each pass draws one frame, then scans every label; after 3000 frames the wait fails with
		// the text it looked for.
		for (int i = 0; i < 3000; i++) {
			s.frame();
			for (Label l : all(s.stage().getRoot(), Label.class)) {
				// The label lookup on the label's own text must also succeed, which is what makes
				// this a wait for a visible label and not just any label holding the part.
				if (l.getText().toString().contains(part) && ScreensTest.label(l, l.getText().toString()) != null) {
					return l.getText().toString();
				}
			}
		}
		throw new AssertionError("no text with \"" + part + "\" on the screen");
	}

	void waitForGold(long gold) throws Exception {
		// Stops as soon as the balance matches; the assert then reports the balance actually
		// reached if it never did.
		for (int i = 0; i < 3000 && gold() != gold; i++) {
			s.frame();
		}
		assertEquals(gold, gold());
	}

	long gold() {
		return ((Avatar) select.getAvatarQuery().get()).getMoney().getBalance();
	}

	/** Sends a scratch card (pin, serial) from the card top-up popup. */
	void topUpCard(String pin, String serial) throws Exception {
		s.click(select.getXuInfo());
		s.click(icon(GamesTexture.instance().vttIcon));
		// In the popup's tree order the first field is the pin and the second is the serial.
		List<TextField> fields = all(all(s.stage().getRoot(), PopupNaptheGroup.class).get(0), TextField.class);
		fields.get(0).setText(pin);
		fields.get(1).setText(serial);
		s.clickButton("Nạp Vàng");
	}

	@Test
	public void aRefusedCardShowsTheError() throws Exception {
		lobby();
		topUpCard("123456789", "987654321");
		waitForTextWith("Thẻ không hợp lệ hoặc đã được sử dụng.");
		// The balance stays at the starting 2000000, so a refused card credits nothing.
		waitForGold(2000000);
	}

	@Test
	public void aValidCardTopsUpTheGold() throws Exception {
		lobby();
		s.game.addCard("111122223333", "444455556666", 50000);
		topUpCard("111122223333", "444455556666");
		// 2000000 plus the card's 50000.
		waitForGold(2050000);
	}

	@Test
	public void smsTopUpAsksThePhoneToSendTheChosenSyntax() throws Exception {
		lobby();
		s.click(select.getXuInfo());
		s.click(icon(GamesTexture.instance().sms15Icon));
		Intent sms = shadowOf(s.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:8738", sms.getDataString());
		assertEquals("NAP demo", sms.getStringExtra("sms_body"));
	}

	@Test
	public void smsTopUpWithoutSmsShowsTheMessage() throws Exception {
		lobby();
		// With checkActivities on, Robolectric fails a startActivity whose intent resolves to no
		// activity, so the app takes its no-SMS path and shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		s.click(select.getXuInfo());
		s.click(icon(GamesTexture.instance().sms10Icon));
		// One frame lets the toast be posted before it is read.
		s.frame();
		assertEquals("Thiết bị của bạn không có chức năng này.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anInAppPurchaseEndsUnpaidAndCreditsNothing() throws Exception {
		lobby();
		s.click(select.getXuInfo());
		s.clickButton("Thẻ tín dụng");
		s.click(icon(GamesTexture.instance().iapIcon));
		// Up to 100 frames for the purchase flow to raise its alert dialog.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			s.frame();
		}
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Error purchasing"));
		waitForGold(2000000);
	}

	@Test
	public void likingTheFanPagePaysFreeGold() throws Exception {
		lobby();
		s.click(icon(GamesTexture.instance().xuFreeIcon));
		s.waitForText("1. Like Fanpage");
		s.click(icon(GameTableTexture.instance().likeFb));
		// 2000000 plus 5000 of free gold.
		waitForGold(2005000);
	}

	@Test
	public void cashOutForACardShowsInItsHistory() throws Exception {
		lobby();
		cashOutACard();
	}

	@Test
	public void cashOutFromTheTableListShowsInItsHistory() throws Exception {
		s.start("0.0.0");
		// Here select comes from the table list's state, without going through lobby().
		select = s.tableList().gameSelectState;
		cashOutACard();
	}

	/** Exchanges gold for the first card the cash-out panel shows; its history then lists it. */
	void cashOutACard() throws Exception {
		s.click(all(s.stage().getRoot(), CashOutInfoGroup.class).get(0));
		s.clickButton("Thẻ cào");
		// the first card that the scrolled list shows uncovered
		for (CashOutIconGroup card : all(s.stage().getRoot(), CashOutIconGroup.class)) {
			// The card's centre in stage coordinates; a touchable hit there returns the topmost
			// actor, so a card clipped by the scroll pane or covered by another actor is skipped.
			Vector2 p = card.localToStageCoordinates(new Vector2(card.getWidth() / 2, card.getHeight() / 2));
			Actor hit = s.stage().hit(p.x, p.y, true);
			if (hit != null && hit.isDescendantOf(card)) {
				s.click(card);
				break;
			}
		}
		s.clickButton("Đồng ý");
		// Waits for any change from the starting balance, since the exact price depends on the
		// card chosen.
		for (int i = 0; i < 3000 && gold() == 2000000; i++) {
			s.frame();
		}
		assertTrue(gold() < 2000000);
		s.clickButton("Lịch sử");
		LogCashOutGroup log = all(s.stage().getRoot(), LogCashOutGroup.class).get(0);
		// The history panel must be on the stage and list a row showing "demo".
		assertTrue(log.getStage() != null && ScreensTest.label(log, "demo") != null);
	}

	/** The third operator's card (Vinaphone) is asked for as that card: its record has card type 3. */
	@Test
	public void cashOutForAVinaphoneCardAsksForThatCard() throws Exception {
		lobby();
		s.click(all(s.stage().getRoot(), CashOutInfoGroup.class).get(0));
		s.clickButton("Thẻ cào");
		// The click goes to the icon's parent group, on top, so the whole Vinaphone entry receives
		// it.
		s.clickOnTop(icon(GamesTexture.instance().vinaCashOut).getParent());
		s.clickButton("Đồng ý");
		for (int i = 0; i < 3000 && gold() == 2000000; i++) {
			s.frame();
		}
		// the card type is on the record the server answered, which the history keeps but does not show
		Field histories = LogCashOutGroup.class.getDeclaredField("cashOutHistories");
		Field cardType = CashOutHistory.class.getDeclaredField("cardType");
		histories.setAccessible(true);
		cardType.setAccessible(true);
		List<?> records = (List<?>) histories.get(select.getLogCashOutGroup());
		// Exactly one record, the one from this cash-out.
		assertEquals(1, records.size());
		assertEquals(Integer.valueOf(3), cardType.get(records.get(0)));
	}

	/** Opens the transfer tab of the friend panel and sends the amount to the user. */
	void transfer(String to, String amount) throws Exception {
		// a tap on the friends is ignored while the login's spinner is still up
		for (int i = 0; i < 3000 && s.activity.isShow(); i++) {
			s.frame();
		}
		s.click(select.getFriendInfo());
		// the buddy list's answer turns the panel to its first tab
		for (int i = 0; i < 3000 && s.activity.isShow(); i++) {
			s.frame();
		}
		s.clickButton("Tặng xu");
		// The first text field of the panel is the recipient and the second is the amount.
		PushXuGroup push = all(s.stage().getRoot(), PushXuGroup.class).get(0);
		List<TextField> fields = all(push, TextField.class);
		fields.get(0).setText(to);
		fields.get(1).setText(amount);
		// Only buttons inside the panel are searched, so the tab button of the same name is not
		// clicked again.
		for (Button b : all(push, Button.class)) {
			if (ScreensTest.label(b, "Tặng xu") != null) {
				s.click(b);
			}
		}
	}

	@Test
	public void transferGivesGoldToAnotherUser() throws Exception {
		lobby();
		transfer("demo2", "300.000");
		// "300.000" is taken as 300000: 2000000 minus 300000 is 1700000.
		waitForGold(1700000);
	}

	@Test
	public void aTransferToAnUnknownUserIsRefused() throws Exception {
		lobby();
		transfer("nobody", "300.000");
		waitForTextWith("Người nhận không hợp lệ.");
		waitForGold(2000000);
	}

	@Test
	public void aTransferAmountThatIsNoNumberIsRefused() throws Exception {
		lobby();
		transfer("demo2", "3 trăm");
		// The toast is read with no frame in between, so the refusal is shown during the click
		// itself.
		assertEquals("Số Vàng tặng không hợp lệ", ShadowToast.getTextOfLatestToast());
	}

	/** Seed 4 throws tai (12) in the first round: the log reads its result as tai. */
	@Test
	public void sysaRioTakesABetShowsTheResultAndTheLogAndTheNextRoundTakesABet() throws Exception {
		// A five-second round and a fixed seed make the first result predictable.
		System.setProperty("standin.game.sysarioSeconds", "5");
		System.setProperty("standin.game.sysarioSeed", "4");
		lobby();
		s.click(all(s.stage().getRoot(), SysarioGroup.class).get(0));
		s.waitForText("#1");
		s.click(icon(InGameTexture.instance().taiButton));
		s.clickButton("+40K");
		s.clickButton("Đồng ý");
		// The 40000 bet is taken as soon as it is placed.
		waitForGold(2000000 - 40000);
		assertTrue(waitForTextWith("Kết quả: ").startsWith("Kết quả: TÀI"));
		// The win returns the bet plus 40000: 1960000 goes to 2040000.
		waitForGold(2000000 + 40000);
		s.waitForText("#2");
		s.click(icon(InGameTexture.instance().taiButton));
		s.clickButton("+40K");
		s.press("Đồng ý");
		for (int i = 0; i < 3000 && gold() == 2000000 + 40000; i++) {
			s.frame();
		}
		// A lower balance shows that the round #2 bet was accepted.
		assertTrue(gold() < 2000000 + 40000);
		s.click(icon(InGameTexture.instance().historyIcon));
		assertTrue(waitForTextWith("Tài: 40000").startsWith("Tài: 40000"));
		LogSysaRioGroup log = all(s.stage().getRoot(), LogSysaRioGroup.class).get(0);
		// The log shows a Tai entry and no Xiu entry, matching the two bets placed on tai.
		assertTrue(ScreensTest.label(log, "Tài") != null && ScreensTest.label(log, "Xỉu") == null);
	}
}
