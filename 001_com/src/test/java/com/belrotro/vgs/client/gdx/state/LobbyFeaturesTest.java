/*
 * Drives the lobby's feature popups end to end, each test starting the harness in `s` and reaching
 * game select either by logging in (lobby) or through the table list. Tests find actors by type or
 * by the texture region they draw, tap them, then poll frames in bounded loops until the expected
 * label, toast, server record or state appears, and assert on it. A second player, demo2, acts
 * over its own connection through bot(), and helpers build on each other: requested() leaves a
 * friend request open, befriended() accepts it. Activity fields are read by reflection, and
 * Android results such as the album pick are answered through Robolectric shadows.
 */
package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.actor.CommentGroup;
import com.belrotro.vgs.client.gdx.actor.ControlBarGroup;
import com.belrotro.vgs.client.gdx.actor.DetailsMessageGroup;
import com.belrotro.vgs.client.gdx.actor.FriendGroup;
import com.belrotro.vgs.client.gdx.actor.FriendInfoGroup;
import com.belrotro.vgs.client.gdx.actor.FriendMessageGroup;
import com.belrotro.vgs.client.gdx.actor.FriendMessageInfoGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.MarqueeActor;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.PopupChangePassGroup;
import com.belrotro.vgs.client.gdx.actor.ProgressActor;
import com.belrotro.vgs.client.gdx.actor.PushMessageGroup;
import com.belrotro.vgs.client.gdx.actor.SettingGameGroup;
import com.belrotro.vgs.client.gdx.actor.TableJoinerWithFriendGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.requests.LoginRequest;
import vn.brironor.royal.GameActivity;

/**
 * The lobby's feature popups, driven from game select against the stand-ins (the harness is the
 * screens test's).
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyFeaturesTest {
	/**
	 * One harness per test, since JUnit makes a new instance of the class for each test method;
	 * every helper below goes through it, and stop() tears it down after the test.
	 */
	final ScreensTest s = new ScreensTest();

	@After
	public void stop() throws Exception {
		s.stop();
	}

	/**
	 * Adds a second player with 9000000 gold before demo logs in, so the gold board has someone
	 * besides demo to list; the board is expected to show the name with a capital first letter.
	 */
	GameSelectState lobby() throws Exception {
		s.start("0.0.0");
		s.game.addPlayer("richman", "secret", 9000000);
		s.login("demo", "123456");
		return s.waitFor(GameSelectState.class);
	}

	<T> T first(Class<T> type) {
		// get(0) throws when nothing of the type is on the stage, so a popup that never opened
		// fails the test here rather than later.
		return ScreensTest.find(s.stage().getRoot(), type, new ArrayList<T>()).get(0);
	}

	Actor icon(TextureRegion region) throws Exception {
		// Searches the whole stage, so where two actors draw the same region the harness's choice
		// decides which one is tapped.
		return s.icon(s.stage().getRoot(), region);
	}

	/** demo2, sitting at a table of its own, sends the command with the texts (name, value...). */
	void bot(String reply, String cmd, String... params) throws Exception {
		// Clearing the seen commands first keeps an entry left by an earlier command of the same
		// name from satisfying the wait below.
		s.botSeen.clear();
		s.send(cmd, ScreensTest.params(params));
		s.waitBot(reply);
	}

	/** The error code of another login of the user with the password (the account plays: 6). */
	Object loginError(final String user, final String password) throws Exception {
		// A separate client on the game's port, so the attempt does not touch the session the
		// screen is using.
		final SmartFox other = new SmartFox();
		// A one-element array, because the anonymous listeners cannot assign to a local variable.
		final Object[] error = {null};
		other.addEventListener(SFSEvent.CONNECTION, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				// The login is sent only from the connection event, because a request needs an
				// open connection.
				other.send(new LoginRequest(user, password, "royal", ScreensTest.params("$", "1", "7", password)));
			}
		});
		other.addEventListener(SFSEvent.LOGIN_ERROR, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				error[0] = event.getArguments().get("errorCode");
			}
		});
		other.connect("127.0.0.1", s.game.getPort());
		// Pumps up to 3000 frames for the error; if none comes, null is returned, and the caller
		// treats that as no match.
		for (int i = 0; i < 3000 && error[0] == null; i++) {
			s.frame();
		}
		// Disconnects in both cases, so no second session is left open on the server.
		other.disconnect();
		return error[0];
	}

	/** Opens the friends panel, once the server's friend list is in, on the tab. */
	void panel(GameSelectState select, String tab) throws Exception {
		s.click(first(FriendGroup.class));
		// Waits, at most 3000 frames, for the progress dialog the tap opens to close before
		// choosing the tab.
		for (int i = 0; i < 3000 && select.progressDialog.isShow(); i++) {
			s.frame();
		}
		s.clickButton(tab);
	}

	void waitToast(String text) throws Exception {
		// Only the latest toast counts, so an earlier toast with other text never ends the wait;
		// on timeout assertEquals fails and shows both texts.
		for (int i = 0; i < 3000 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			s.frame();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * demo2, at a table with the password (null for none), asks demo to be friends; demo logs in
	 * and opens the requests of the friends panel.
	 */
	GameSelectState requested(String password) throws Exception {
		// demo is not logged in yet: demo2 takes its table first, then sends the request, and
		// waits for the same command name to come back.
		s.start("0.0.0");
		s.botTable(password, null);
		bot("ba", "ba", "n", "demo");
		s.login("demo", "123456");
		GameSelectState select = s.waitFor(GameSelectState.class);
		// the request comes after the login: the badge counts it
		for (int i = 0; i < 3000 && ScreensTest.label(first(FriendGroup.class), "1") == null; i++) {
			s.frame();
		}
		panel(select, "Lời mời");
		return select;
	}

	GameSelectState befriended(String password) throws Exception {
		// Accepts the request through the ok icon inside the request row, then waits for the
		// confirmation toast that names demo2.
		GameSelectState select = requested(password);
		s.click(s.icon(first(FriendMessageInfoGroup.class), GamesTexture.instance().okIcon));
		waitToast("Đã đồng ý kết bạn với demo2");
		return select;
	}

	@Test
	public void theGoldBoardListsThePlayers() throws Exception {
		lobby();
		s.click(icon(GamesTexture.instance().topIcon));
		assertNotNull(s.waitForText("Richman"));
		assertNotNull(s.waitForText("Demo"));
	}

	@Test
	public void theFreeGoldPopupShowsTheServersOffer() throws Exception {
		lobby();
		s.click(icon(GamesTexture.instance().xuFreeIcon));
		assertNotNull(s.waitForText("1. Like Fanpage"));
	}

	@Test
	public void feedbackIsSentAndThanked() throws Exception {
		lobby();
		s.click(first(UserInfoGroup.class));
		CommentGroup comment = first(CommentGroup.class);
		ScreensTest.find(comment, TextField.class, new ArrayList<TextField>()).get(0).setText("Game hay");
		s.clickButton("Gửi");
		s.frame();
		assertEquals("Cảm ơn Anh/Chị đã góp ý.\nChúng tôi sẽ sớm phản hồi!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSoundAndVibrationSwitchesTurnThemOffAndOn() throws Exception {
		lobby();
		s.click(icon(GamesTexture.instance().settingIcon));
		ControlBarGroup sound = first(ControlBarGroup.class);
		// "voice" is a private field of the activity, read by reflection; the first child of the
		// first control bar is the switch, and each tap flips the value, false then true.
		Field voice = GameActivity.class.getDeclaredField("voice");
		voice.setAccessible(true);
		s.click(sound.getChildren().get(0));
		assertEquals(false, voice.get(s.activity));
		s.click(sound.getChildren().get(0));
		assertEquals(true, voice.get(s.activity));
		// The vibration bar is the second control bar in the order find returns them.
		ControlBarGroup vibration = ScreensTest.find(s.stage().getRoot(), ControlBarGroup.class, new ArrayList<ControlBarGroup>()).get(1);
		Field vibrate = GameActivity.class.getDeclaredField("vibrate");
		vibrate.setAccessible(true);
		s.click(vibration.getChildren().get(0));
		assertEquals(false, vibrate.get(s.activity));
	}

	/** The settings, closed with their close icon and opened again, still switch the sound. */
	@Test
	public void theSettingsReopenedAfterTheCloseIconStillSwitchTheSound() throws Exception {
		lobby();
		s.click(icon(GamesTexture.instance().settingIcon));
		// Closes through the close icon rather than any other way; the second popup's switch must
		// still change the activity's field.
		s.click(s.icon(first(SettingGameGroup.class), CommonTexture.instance().closeIcon));
		s.click(icon(GamesTexture.instance().settingIcon));
		Field voice = GameActivity.class.getDeclaredField("voice");
		voice.setAccessible(true);
		s.click(first(ControlBarGroup.class).getChildren().get(0));
		assertEquals(false, voice.get(s.activity));
	}

	@Test
	public void aRequestIsAcceptedTheFriendsTableJoinedAndTheFriendshipEndedThere() throws Exception {
		GameSelectState select = befriended(null);
		// Hides the panel directly, then opens the friends group again; the vs icon is the route
		// into the friend's table.
		select.friendPanelActor.doHide();
		s.click(first(FriendGroup.class));
		s.click(icon(GamesTexture.instance().vsIcon));
		s.waitFor(TLMNGameState.class);
		// at the table, the friend's profile ends the friendship
		s.click(s.seated("demo2"));
		s.clickButton("Huỷ bạn");
		// Friendship is checked on the server, not on the screen, for up to 3000 frames after the
		// button press.
		for (int i = 0; i < 3000 && s.game.friends("demo", "demo2"); i++) {
			s.frame();
		}
		assertFalse(s.game.friends("demo", "demo2"));
	}

	@Test
	public void aFriendsLockedTableIsJoinedWithItsPassword() throws Exception {
		GameSelectState select = befriended("secret");
		select.friendPanelActor.doHide();
		s.click(first(FriendGroup.class));
		s.click(icon(GamesTexture.instance().vsIcon));
		// The password goes into the first text field of the join popup before the join button is
		// pressed.
		ScreensTest.find(first(TableJoinerWithFriendGroup.class), TextField.class, new ArrayList<TextField>()).get(0).setText("secret");
		s.clickButton("Vào bàn");
		s.waitFor(TLMNGameState.class);
	}

	@Test
	public void aRequestThatComesInTheLobbyShowsWithItsBadgeAndIsAccepted() throws Exception {
		s.start("0.0.0");
		// Here demo logs in before demo2 sends the request, so the request arrives while the lobby
		// is already up.
		s.botTable(null, null);
		s.login("demo", "123456");
		s.waitFor(GameSelectState.class);
		bot("ba", "ba", "n", "demo");
		// The ok icon is looked up before the badge is checked, so it must already be on the stage
		// once the bot's reply is in.
		Actor yes = icon(GamesTexture.instance().okIcon);
		assertNotNull(ScreensTest.label(first(FriendGroup.class), "1"));
		s.click(yes);
		waitToast("Đã đồng ý kết bạn với demo2");
	}

	@Test
	public void aDeclinedRequestIsDropped() throws Exception {
		requested(null);
		s.click(s.icon(first(FriendMessageInfoGroup.class), GamesTexture.instance().closeIcon));
		waitToast("Đã từ chối kết bạn với demo2");
		// The request row must no longer carry demo2's name once the decline toast has shown.
		assertNull(ScreensTest.label(first(FriendMessageInfoGroup.class), "Demo2"));
	}

	@Test
	public void aFriendIsRemoved() throws Exception {
		befriended(null);
		FriendInfoGroup friends = first(FriendInfoGroup.class);
		s.click(s.icon(friends, GamesTexture.instance().closeIcon));
		s.clickButton("Đồng ý");
		// Polls the friends group for up to 3000 frames, since the removal only shows after the
		// server answers the confirmation.
		for (int i = 0; i < 3000 && ScreensTest.label(friends, "demo2") != null; i++) {
			s.frame();
		}
		assertNull(ScreensTest.label(friends, "demo2"));
	}

	/** A locked table's row asks its password and sends nothing: its spinner goes away by itself. */
	@Test
	public void theSpinnerOfALockedTablesRowGoesAwayByItself() throws Exception {
		s.start("0.0.0");
		s.botTable("secret", null);
		s.tableList();
		// Tapping the lock icon opens the password prompt; the spinner is taken from the stage
		// right after the tap.
		s.click(icon(GameTableTexture.instance().lockIcon));
		ProgressActor spinner = first(ProgressActor.class);
		// its dismissal waits ten seconds of frames
		for (int i = 0; i < 10000 && spinner.getStage() != null; i++) {
			s.frame();
		}
		assertNull("the spinner is still up", spinner.getStage());
	}

	@Test
	public void aPlayerIsAskedToBeFriendsFromTheirProfile() throws Exception {
		s.start("0.0.0");
		s.botTable(null, null);
		s.tableList();
		s.clickButton("Tạo bàn");
		s.clickButton("Tạo bàn");
		s.waitFor(TLMNGameState.class);
		// The result is unused; the call looks demo up at its seat before demo2 joins.
		s.seated("demo");
		// demo2 joins demo's table with the same command and parameters the other tests use for
		// joining, then waits for its own join reply.
		bot("rj", "jf", "n", "demo");
		s.click(s.seated("demo2"));
		s.clickButton("Kết bạn");
		// The request from demo's profile is confirmed by the command demo2 receives.
		s.waitBot("bi");
	}

	@Test
	public void theInboxShowsReadsAndDeletesAMessage() throws Exception {
		s.start("0.0.0");
		s.botTable(null, null);
		// The message is sent before demo logs in, so it has to come in with the inbox at login.
		bot("md", "md", "n", "demo", "c", "Chào bạn");
		s.login("demo", "123456");
		GameSelectState select = s.waitFor(GameSelectState.class);
		for (int i = 0; i < 3000 && select.getUserMessages().isEmpty(); i++) {
			s.frame();
		}
		panel(select, "Tin nhắn");
		// The label's grandparent is the whole message row, which is the part that answers the
		// tap.
		s.click(s.waitForText("Demo2").getParent().getParent());
		for (int i = 0; i < 3000 && ScreensTest.find(s.stage().getRoot(), DetailsMessageGroup.class, new ArrayList<DetailsMessageGroup>()).isEmpty(); i++) {
			s.frame();
		}
		assertEquals("Chào bạn", ScreensTest.find(first(DetailsMessageGroup.class), TextArea.class, new ArrayList<TextArea>()).get(0).getText());
		s.click(s.icon(first(DetailsMessageGroup.class), CommonTexture.instance().closeIcon));
		// Closing the detail view is what marks the message seen; the loop waits for the server's
		// answer to reach the list.
		for (int i = 0; i < 3000 && !select.getUserMessages().get(0).getSeen(); i++) {
			s.frame();
		}
		assertTrue(select.getUserMessages().get(0).getSeen());
		s.click(s.icon(first(FriendMessageGroup.class), GamesTexture.instance().closeIcon));
		// A fixed 100 frames with no early exit: the deletion must be done within them for both
		// checks below.
		for (int i = 0; i < 100; i++) {
			s.frame();
		}
		assertTrue(select.getUserMessages().isEmpty());
		assertNull(ScreensTest.label(first(FriendMessageGroup.class), "Demo2"));
	}

	@Test
	public void aMessageIsSentToAFriend() throws Exception {
		befriended(null);
		s.click(s.icon(first(FriendInfoGroup.class), GamesTexture.instance().messageIcon));
		ScreensTest.find(first(PushMessageGroup.class), TextField.class, new ArrayList<TextField>()).get(0).setText("Chơi không?");
		s.clickButton("Gửi");
		s.waitBot("mw");
		waitToast("Bạn đã gửi tin nhắn thành công tới demo2");
	}

	@Test
	public void theBoardOfTheGameListsThePlayers() throws Exception {
		s.start("0.0.0");
		s.tableList();
		s.click(icon(GamesTexture.instance().topCaothu));
		assertNotNull(s.waitForText("Danh sách cao thủ"));
		assertNotNull(s.waitForText("Demo"));
	}

	@Test
	public void theProfileShowsTheUserAndChangesThePasswordAndMobile() throws Exception {
		s.start("0.0.0");
		s.tableList();
		s.click(first(UserInfoGroup.class));
		assertNotNull(s.waitForText("Tài khoản: demo"));
		s.click(s.waitForText("Đổi mật khẩu"));
		// The change-password fields are taken as the last two text fields found, old password
		// then new one.
		List<TextField> fields = ScreensTest.find(s.stage().getRoot(), TextField.class, new ArrayList<TextField>());
		fields.get(fields.size() - 2).setText("123456");
		fields.get(fields.size() - 1).setText("654321");
		s.clickButton("Đổi mật khẩu");
		Object error = null;
		// Short.valueOf is needed because the error code arrives as a boxed Short, and an Integer
		// 6 would never equal it; up to 100 fresh logins are tried until the new password gives
		// code 6.
		for (int i = 0; i < 100 && !Short.valueOf((short) 6).equals(error); i++) {
			error = loginError("demo", "654321");
		}
		assertEquals((short) 6, error);
		s.click(s.waitForText("Đổi điện thoại"));
		fields = ScreensTest.find(s.stage().getRoot(), TextField.class, new ArrayList<TextField>());
		fields.get(fields.size() - 1).setText("0987654321");
		s.clickButton("Đổi điện thoại");
		// The new number is checked in the server's record, not on the profile screen.
		for (int i = 0; i < 3000 && !"0987654321".equals(s.game.mobile("demo")); i++) {
			s.frame();
		}
		assertEquals("0987654321", s.game.mobile("demo"));
	}

	/** The toast of the empty password lies over the new password's field: a tap still reaches it. */
	@Test
	public void aToastLetsTouchesThrough() throws Exception {
		s.start("0.0.0");
		s.tableList();
		s.click(first(UserInfoGroup.class));
		s.click(s.waitForText("Đổi mật khẩu"));
		List<TextField> fields = ScreensTest.find(first(PopupChangePassGroup.class), TextField.class, new ArrayList<TextField>());
		// An empty old password makes the popup show its toast instead of sending anything.
		fields.get(0).setText("");
		s.clickButton("Đổi mật khẩu");
		s.waitForText("Mật khẩu cũ không được bỏ trống!");
		// Focus is recorded before the tap, so the check below proves the tap moved it to another
		// text field.
		Actor before = s.stage().getKeyboardFocus();
		s.click(fields.get(1));
		assertTrue(s.stage().getKeyboardFocus() instanceof TextField && s.stage().getKeyboardFocus() != before);
	}

	@Test
	public void anAvatarPickedFromTheAlbumIsUploaded() throws Exception {
		s.start("0.0.0");
		// The table list state is kept because it leads to the game select state's avatar query
		// used below.
		GameTableSelectState tables = s.tableList();
		s.click(first(UserInfoGroup.class));
		s.waitForText("Tài khoản: demo");
		s.click(ScreensTest.find(first(UserDetailInfoGroup.class), RectOutGameAvatarActor.class, new ArrayList<RectOutGameAvatarActor>()).get(0));
		// The picture bytes come from the harness's HTTP server, and the same bytes must come back
		// as the avatar.
		byte[] png = new URL(s.http.getBaseUrl() + "/icon/64.png").openStream().readAllBytes();
		Uri uri = Uri.parse("content://album/1");
		// The shadow content resolver serves those bytes for the album URI.
		shadowOf(s.activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
		// Answers the activity that the avatar tap started with RESULT_OK and the URI, as the
		// album would.
		shadowOf(s.activity).receiveResult(shadowOf(s.activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		Avatar avatar = (Avatar) tables.gameSelectState.avatarQuery.get();
		// Polls up to 3000 frames until the avatar holds exactly the picked bytes.
		for (int i = 0; i < 3000 && !Arrays.equals(png, avatar.getPicture()); i++) {
			s.frame();
		}
		assertTrue(Arrays.equals(png, avatar.getPicture()));
	}

	@Test
	public void theAnnouncementRunsInTheMarquee() throws Exception {
		s.start("0.0.0");
		// Announced before login, so the marquee must show it on arrival; startsWith allows for
		// further text in the label.
		s.game.announce("Tặng 50% khi nạp thẻ");
		s.login("demo", "123456");
		s.waitFor(GameSelectState.class);
		for (int i = 0; i < 3000 && ScreensTest.find(s.stage().getRoot(), MarqueeActor.class, new ArrayList<MarqueeActor>()).isEmpty(); i++) {
			s.frame();
		}
		Label text = ScreensTest.find(first(MarqueeActor.class), Label.class, new ArrayList<Label>()).get(0);
		assertTrue(text.getText().toString(), text.getText().toString().startsWith("Tặng 50% khi nạp thẻ"));
	}

	/** Taps the promotion icon (its picture came over HTTP): the event lobby. */
	EventGameSelectState eventLobby() throws Exception {
		// The promotion icon is told apart as an image whose texture wraps a Pixmap, a
		// ManagedPixmapTextureData, and every such image is tapped.
		for (Image image : ScreensTest.find(s.stage().getRoot(), Image.class, new ArrayList<Image>())) {
			if (image.getDrawable() instanceof TextureRegionDrawable && ((TextureRegionDrawable) image.getDrawable())
					.getRegion().getTexture().getTextureData() instanceof ManagedPixmapTextureData) {
				s.click(image);
			}
		}
		return s.waitFor(EventGameSelectState.class);
	}

	/** Taps the icon of the game (its name) on the screen. */
	void chooseGame(String name) throws Exception {
		// Every icon whose game has that name is tapped; with no match nothing is tapped, and the
		// caller's wait fails.
		for (GameIcon icon : ScreensTest.find(s.stage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals(name)) {
				s.click(icon.getIcon());
			}
		}
	}

	@Test
	public void thePromotionIconOpensTheEventLobbyWithItsMarquee() throws Exception {
		lobby();
		// Announced after login, while demo is already in the lobby, so the event lobby must pick
		// it up.
		s.game.announce("Giải đấu Tiến lên");
		eventLobby();
		String text = "";
		for (int i = 0; i < 3000 && !text.startsWith("Giải đấu Tiến lên"); i++) {
			s.frame();
			text = ScreensTest.find(first(MarqueeActor.class), Label.class, new ArrayList<Label>()).get(0).getText().toString();
		}
		assertTrue(text, text.startsWith("Giải đấu Tiến lên"));
	}

	@Test
	public void aGameChosenInTheEventLobbyOpensItsTable() throws Exception {
		lobby();
		eventLobby();
		chooseGame("tlmn");
		s.waitFor(TLMNGameState.class);
	}

	@Test
	public void theOwnBadgeInTheEventLobbyShowsTheServersBalance() throws Exception {
		lobby();
		eventLobby();
		// The gold changes on the server only after the event lobby is open; the badge must show
		// the server's balance.
		s.game.setGold("demo", 777);
		s.click(first(UserInfoGroup.class));
		s.waitForText("777");
	}

	@Test
	public void theRulesImageOfTheEventLobbyOpensTheTopUp() throws Exception {
		lobby();
		eventLobby();
		s.click(icon(EventGameTexture.instance().thele));
		assertNotNull(first(NapXuGroup.class).getStage());
	}

	@Test
	public void theEventLobbyMenuOpensTheSettings() throws Exception {
		lobby();
		eventLobby();
		s.click(icon(GamesTexture.instance().settingIcon));
		// The menu's settings entry, not the menu itself, is what opens the settings popup.
		s.click(first(MenuSettingGroup.class).getSettingTbl());
		assertNotNull(first(SettingGameGroup.class).getStage());
	}

	@Test
	public void aGameComingLaterOpensNothing() throws Exception {
		lobby();
		// Choosing a game that is not available yet only shows the toast; the 100 frames give any
		// screen change the time to happen.
		chooseGame("poker");
		waitToast("Game sẽ ra mắt trong phiên bản tới");
		for (int i = 0; i < 100; i++) {
			s.frame();
		}
		assertTrue(s.state() instanceof GameSelectState);
	}

	@Test
	public void theFanPageIconOpensTheFanPage() throws Exception {
		lobby();
		s.click(icon(GamesTexture.instance().fanPageIcon));
		// The tap must start an activity whose "url" extra holds the fan page address.
		assertEquals("https://fanpage.example/", shadowOf(s.activity).getNextStartedActivity().getStringExtra("url"));
	}
}
