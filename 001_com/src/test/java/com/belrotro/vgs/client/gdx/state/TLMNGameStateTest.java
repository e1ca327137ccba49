package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.SysaRioGamePopup;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.belrotro.vgs.common.card.core.Card;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tien len through TLMNGameState as the assembler builds it, in the whole game (ScreensTest's
 * harness) against the stand-ins: "demo" plays on the screen, "demo2" over its own SmartFox
 * connection, joining demo's table (on its turns it throws its lowest card, or its whole hand when allIn is
 * set; after a game it plays on: "rd").
 */
@RunWith(RobolectricTestRunner.class)
public class TLMNGameStateTest {
	final ScreensTest ui = new ScreensTest();
	final List<Card> botHand = new ArrayList<Card>();
	final int botSeat = 1;
	volatile boolean allIn;

	@After
	public void stop() throws Exception {
		ui.stop();
	}

	/** demo creates a table of the game ("tlmn" or "tlmndl") from its table list and demo2 joins it. */
	TLMNGameState table(String game) throws Exception {
		ui.start("0.0.0");
		ui.tableList(game);
		return ui.create(TLMNGameState.class, 2, this::botMove, "jf", ScreensTest.params("n", "demo"));
	}

	void start() throws Exception {
		start(table("tlmn"));
	}

	/** demo starts once its start button shows: 13 cards in demo's hand. */
	void start(TLMNGameState tlmn) throws Exception {
		ui.clickOnTop(tlmn.startBtn);
		ui.waitForHand(13);
	}

	synchronized void botMove(String cmd, ISFSObject p) {
		if ("rj".equals(cmd)) {
			ui.send("ry", new SFSObject());
		} else if ("0d".equals(cmd)) {
			botHand.addAll(PhomGameStateTest.cards(p.getUtfString("c")));
			botHand.sort(Comparator.comparingInt(c -> (c.getRank().ordinal() + 12) % 13 * 4 + c.getSuit().ordinal()));
		} else if ("0f".equals(cmd)) {
			ui.send("rd", new SFSObject());
		} else if ("0n".equals(cmd) && p.getInt("p") == botSeat) {
			ui.sendCards("0a", allIn ? botHand : botHand.subList(0, 1));
		}
	}

	@Test
	public void readyStartAndDeal() throws Exception {
		start();
		ui.waitBot("0d");
		assertEquals(13, botHand.size());
	}

	@Test
	public void throwTheSelectedCard() throws Exception {
		start();
		ui.throwFirst();
		ui.waitBot("0a");
	}

	/** demo2's answer lands in the thrown area beside demo's card; then demo passes the round. */
	@Test
	public void anotherThrowIsShownAndDemoPasses() throws Exception {
		start();
		ui.throwFirst();
		int shown = 0;
		for (int i = 0; i < 3000 && shown < 2; i++) {
			ui.frame();
			shown = ScreensTest.find(ui.stage().getRoot(), CardActor.class, new ArrayList<CardActor>()).size() - ui.hand().size();
		}
		assertEquals(2, shown);
		ui.clickButton("Bỏ lượt");
		ui.waitBot("0r");
	}

	/** demo2 throws its whole hand: first place, the game ends with each result and the money. */
	@Test
	public void gameEndsWithResultsAndMoney() throws Exception {
		allIn = true;
		start();
		ui.throwFirst();
		ui.waitBot("0f");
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
		ui.throwFirst();
		ui.waitBot("0f");
		start(tlmn);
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
		table("tlmn");
		ui.chatInGame();
	}

	/** A keyboard's Alt key opens the chat. */
	@Test
	public void theAltKeyOpensTheChat() throws Exception {
		table("tlmn");
		Gdx.input.getInputProcessor().keyDown(Keys.ALT_LEFT);
		ui.frame();
		assertFalse(ScreensTest.find(ui.stage().getRoot(), ChatDialogActor.class, new ArrayList<ChatDialogActor>()).isEmpty());
	}

	/** With the request badge on, demo's own avatar opens demo2's friend request and demo accepts it. */
	@Test
	public void aFriendRequestAtTheTableIsAccepted() throws Exception {
		table("tlmn");
		ui.send("ba", ScreensTest.params("n", "demo"));
		InGameAvatarActor own = null;
		for (int i = 0; i < 3000 && own == null; i++) {
			ui.frame();
			for (InGameAvatarActor a : ScreensTest.find(ui.stage().getRoot(), InGameAvatarActor.class, new ArrayList<InGameAvatarActor>())) {
				own = a.hasNewMessage() ? a : own;
			}
		}
		ui.clickOnTop(own);
		FriendRequestGroup request = ScreensTest.find(ui.stage().getRoot(), FriendRequestGroup.class, new ArrayList<FriendRequestGroup>()).get(0);
		ui.click(ui.icon(request, GamesTexture.instance().okIcon));
		for (int i = 0; i < 3000 && !ui.game.friends("demo", "demo2"); i++) {
			ui.frame();
		}
		assertTrue(ui.game.friends("demo", "demo2"));
	}

	/** Chat with nothing typed sends nothing; a template and an emoticon go out as chosen, without the prompt. */
	@Test
	public void aTemplateAndAnEmoticonGoOutAsChosen() throws Exception {
		table("tlmn");
		Actor chat = ui.icon(ui.stage().getRoot(), InGameTexture.instance().chatIcon);
		ui.click(chat);
		ChatDialogActor dialog = ScreensTest.find(ui.stage().getRoot(), ChatDialogActor.class, new ArrayList<ChatDialogActor>()).get(0);
		ui.clickButton("Chat");
		ui.click(chat);
		ui.clickButton("Chào mọi người");
		ui.clickButton("Chat");
		ui.waitForBubble("Chào mọi người");
		for (Label l : ScreensTest.find(dialog, Label.class, new ArrayList<Label>())) {
			assertFalse(l.getText().toString().contains("Chạm để chát"));
		}
		ui.click(chat);
		ui.click(ui.icon(dialog, InGameTexture.instance().emotion));
		TextureRegion seven = (TextureRegion) AnimationTexture.instance().emoticons.get(7);
		ui.click(ui.icon(dialog, seven));
		ui.clickButton("Chat");
		assertTrue(emoticonShown(seven));
	}

	/** After a tap on the chat history the field still opens its keyboard, and the line typed there goes out with Chat. */
	@Test
	public void aTapOnTheChatHistoryLeavesTheFieldWorking() throws Exception {
		table("tlmn");
		ui.click(ui.icon(ui.stage().getRoot(), InGameTexture.instance().chatIcon));
		ChatDialogActor dialog = ScreensTest.find(ui.stage().getRoot(), ChatDialogActor.class, new ArrayList<ChatDialogActor>()).get(0);
		// the history comes before the input window's template list
		ui.click(ScreensTest.find(dialog, ScrollPane.class, new ArrayList<ScrollPane>()).get(0));
		ui.click(ScreensTest.find(dialog, TextField.class, new ArrayList<TextField>()).get(0));
		for (char c : "xin chao\r".toCharArray()) {
			Gdx.input.getInputProcessor().keyTyped(c);
		}
		ui.clickButton("Chat");
		ui.waitForBubble("xin chao");
	}

	/** demo2's eleventh line before any restart is kept: it heads demo's chat history. */
	@Test
	public void theEleventhChatLineIsKept() throws Exception {
		table("tlmn");
		for (int i = 1; i <= 11; i++) {
			ui.send("pm", ScreensTest.params("m", "dong " + i));
		}
		ui.waitForBubble("dong 11");
		ui.click(ui.icon(ui.stage().getRoot(), InGameTexture.instance().chatIcon));
		ChatDialogActor dialog = ScreensTest.find(ui.stage().getRoot(), ChatDialogActor.class, new ArrayList<ChatDialogActor>()).get(0);
		assertNotNull(ScreensTest.label(dialog, "dong 11"));
	}

	/** Whether an avatar has been given the emoticon (its image is set, though not a child once the avatar is sized). */
	boolean emoticonShown(TextureRegion region) throws Exception {
		Field emoticon = InGameAvatarActor.class.getDeclaredField("emoticonImg");
		emoticon.setAccessible(true);
		for (int i = 0; i < 3000; i++) {
			ui.frame();
			for (InGameAvatarActor a : ScreensTest.find(ui.stage().getRoot(), InGameAvatarActor.class, new ArrayList<InGameAvatarActor>())) {
				Object d = ((Image) emoticon.get(a)).getDrawable();
				if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == region) {
					return true;
				}
			}
		}
		return false;
	}

	/** demo2 answers demo's card: on demo's turn the sign points at a card that beats it. */
	@Test
	public void theThrowableSignShowsOnTheOwnTurn() throws Exception {
		start();
		ui.throwFirst();
		ThrowAbleSignActor sign = ScreensTest.find(ui.stage().getRoot(), ThrowAbleSignActor.class, new ArrayList<ThrowAbleSignActor>()).get(0);
		for (int i = 0; i < 3000 && !sign.isVisible(); i++) {
			ui.frame();
		}
		assertTrue(sign.isVisible());
	}

	/** demo lacks the gold for the table's bet: the start is refused and yes opens the top-up. */
	@Test
	public void notEnoughGoldOffersTheTopUp() throws Exception {
		TLMNGameState tlmn = table("tlmn");
		ui.game.setGold("demo", 0);
		ui.clickOnTop(tlmn.startBtn);
		ui.clickButton("Đồng ý");
		assertNotNull(ui.waitForText("Tỷ giá"));
	}

	/** Nobody throws for 10 seconds of demo's turn: the turn sound reminds demo. */
	@Test
	public void theTurnSoundReminds() throws Exception {
		TLMNGameState tlmn = table("tlmn");
		final List<String> played = new ArrayList<String>();
		Field turnSound = TLMNGameState.class.getDeclaredField("turnSound");
		turnSound.setAccessible(true);
		turnSound.set(tlmn, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Sound.class}, (proxy, m, args) -> {
			played.add(m.getName());
			return m.getReturnType() == long.class ? 0L : null;
		}));
		start(tlmn);
		// the actions' time is the frames' real time: 30 ms a frame
		for (int i = 0; i < 1000 && !played.contains("play"); i++) {
			ui.frame();
			Thread.sleep(30);
		}
		assertTrue(played.contains("play"));
	}

	/** demo2's card count shows beside its backs, one less after its throw. */
	@Test
	public void theOtherPlayersCardCountShows() throws Exception {
		start();
		ui.throwFirst();
		boolean shown = false;
		for (int i = 0; i < 3000 && !shown; i++) {
			ui.frame();
			for (BackCardGroup backs : ScreensTest.find(ui.stage().getRoot(), BackCardGroup.class, new ArrayList<BackCardGroup>())) {
				shown |= ScreensTest.label(backs, "12") != null;
			}
		}
		assertTrue(shown);
	}

	/** The Tai Xiu icon at the table opens its popup. */
	@Test
	public void taiXiuOpensAtTheTable() throws Exception {
		table("tlmn");
		ui.clickOnTop(ScreensTest.find(ui.stage().getRoot(), SysarioGroup.class, new ArrayList<SysarioGroup>()).get(0));
		assertFalse(ScreensTest.find(ui.stage().getRoot(), SysaRioGamePopup.class, new ArrayList<SysaRioGamePopup>()).isEmpty());
	}
}
