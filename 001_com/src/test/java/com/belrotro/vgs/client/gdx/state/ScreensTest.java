/*
 * Runs the whole game activity under Robolectric against a local game server and HTTP server,
 * touching its libGDX actors as a player would. Each test calls start first, which sets up the
 * server's player and tables, points the royal.http system property at the HTTP server and
 * launches the activity. The @After method, stop, closes the bot connection and both servers.
 * Helpers advance time one frame at a time and poll the stage, or the state read by reflection,
 * until a state, text, button, icon or seat appears, failing after 3000 frames. A second SmartFox
 * connection, logged in as demo2, plays the other side at tables, and every command it receives is
 * appended to botSeen.
 */
package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.domain.Triple;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.gdx.actor.CreateRoomGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.GameInviteGroup;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.ProgressActor;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.TableJoinerGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.state.loading.RootLoadingState;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.belrotro.vgs.common.card.core.Card;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.LongSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;
import standin.game.GameServer;
import standin.game.TlmnTableGame;
import standin.http.HttpStandIn;
import vn.brironor.royal.GameActivity;
import vn.brironor.royal.FinActivity;

/**
 * The screens of the whole game (GameActivity with the game server and HTTP stand-ins), driven
 * through their own actors: loading, login, register, forgot password, game select, table list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	GameServer game;
	HttpStandIn http;
	ActivityController<GameActivity> controller;
	GameActivity activity;
	SmartFox bot;
	/**
	 * Copy-on-write, so waitBot and the assertions can iterate it while the bot's event callbacks
	 * may still be appending commands.
	 */
	final List<String> botSeen = new CopyOnWriteArrayList<String>();

	void start(String serverVersion) throws Exception {
		// Both the HTTP server and the bot read the port back with getPort, so neither uses the 0
		// passed here as an address.
		game = new GameServer(0);
		// demo with password 123456 is the account that login and tableList sign in with.
		game.addPlayer("demo", "123456", 2000000);
		// Three tables: choosingAGameShowsItsTables expects exactly three rows, and
		// refreshShowsTheServersNewTables expects four once one more is added.
		game.addTable(2, 1000, 4);
		game.addTable(2, 20000, 4);
		game.addTable(2, 5000, 4);
		TlmnTableGame.addTo(game);
		game.start();
		// The server version decides the first screen: "0.0.0" goes straight to login, while
		// "1.9.0" first shows the update offer. "19001234" is the hotline number the dialing tests
		// click and expect in the tel: URI.
		http = new HttpStandIn(0, "127.0.0.1", game.getPort(), serverVersion, "19001234");
		// Set before the activity is built, so the value is in place by the time the game starts
		// up.
		System.setProperty("royal.http", http.getBaseUrl());
		// Robolectric's setup moves the activity through create, start and resume, so the libGDX
		// application and Gdx statics exist once it returns.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Each field is checked for null because start may have failed partway, and most tests never
	 * create a bot.
	 */
	@After
	public void stop() throws Exception {
		if (bot != null) {
			bot.disconnect();
		}
		if (game != null) {
			game.stop();
		}
		if (http != null) {
			http.stop();
		}
	}

	/**
	 * Runs frames (and lets the network threads answer) until the current state is of the class
	 * and its screen has slid in.
	 */
	<T> T waitFor(Class<T> stateClass) throws Exception {
		// 3000 frames of 16 ms is about 48 s of looper time. Returning only after slideIn keeps
		// later clicks from landing on a screen that is still partly off the viewport.
		for (int i = 0; i < 3000; i++) {
			frame();
			if (stateClass.isInstance(state())) {
				slideIn();
				return stateClass.cast(state());
			}
		}
		throw new AssertionError("state " + state() + " instead of " + stateClass.getSimpleName());
	}

	/**
	 * A new screen slides in from the left (its root moves back to x 0): till then its actors lie
	 * partly off the viewport, where the stage drops touches.
	 */
	void slideIn() throws Exception {
		// Both conditions matter: the root can reach x 0 while its slide action is still attached,
		// and it can have no actions before the slide is queued.
		for (int i = 0; i < 3000 && (stage().getRoot().hasActions() || stage().getRoot().getX() != 0); i++) {
			frame();
		}
	}

	/**
	 * A frame runs before every check, so text that appears after the call is found too. The label
	 * returned is the last visible match in tree order.
	 */
	Label waitForText(String text) throws Exception {
		for (int i = 0; i < 3000; i++) {
			frame();
			Label label = label(stage().getRoot(), text);
			if (label != null) {
				return label;
			}
		}
		throw new AssertionError("no text \"" + text + "\" on the screen");
	}

	void frame() throws InterruptedException {
		// Advances the paused main looper by one 60 Hz frame (16 ms), running whatever is due. The
		// 2 ms real sleep gives the server and SmartFox threads time to answer between frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		Thread.sleep(2);
	}

	Stage stage() {
		// Assumes the current input processor is a Stage; any other processor makes this cast
		// throw.
		return (Stage) Gdx.input.getInputProcessor();
	}

	/**
	 * The field may be declared on a superclass of the application listener, so the class chain is
	 * walked upward. Null means no class in the chain declares stateContext.
	 */
	State state() throws Exception {
		Object listener = Gdx.app.getApplicationListener();
		for (Class c = listener.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField("stateContext");
				f.setAccessible(true);
				return ((StateContext) f.get(listener)).getState();
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		return null;
	}

	/** The last visible label with the text, searched from the given actor. */
	static Label label(Actor actor, String text) {
		// Children are searched in order and a later hit replaces an earlier one, so the
		// deepest-last match wins. An invisible actor hides its whole subtree, but ancestors above
		// the starting actor are not checked.
		Label found = null;
		if (!actor.isVisible()) {
			return null;
		}
		if (actor instanceof Label && text.equals(((Label) actor).getText().toString())) {
			found = (Label) actor;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Label l = label(child, text);
				if (l != null) {
					found = l;
				}
			}
		}
		return found;
	}

	/**
	 * Depth-first, parent before children, with no visibility check. The list passed in is filled
	 * and returned so calls can be chained.
	 */
	static <T> List<T> find(Actor actor, Class<T> type, List<T> into) {
		if (type.isInstance(actor)) {
			into.add(type.cast(actor));
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				find(child, type, into);
			}
		}
		return into;
	}

	/** A finger's touch on the middle of the actor: through Gdx.input's input processor, as on a phone. */
	void click(Actor actor) throws Exception {
		// The actor's centre is converted to stage coordinates and then to screen coordinates,
		// because the input processor expects screen pixels with y growing downward.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(p);
		// Pointer 0 and button 0 stand for a single finger, and down then up on the same point
		// makes a click for scene2d listeners.
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
		frame();
	}

	void pressBack(Stage stage) throws Exception {
		// BACK goes through the same input processor as touches, so the current state's key
		// handling sees it.
		Gdx.input.getInputProcessor().keyDown(Keys.BACK);
		Gdx.input.getInputProcessor().keyUp(Keys.BACK);
		frame();
	}

	/** The last shown button that carries the text, waited for. */
	Button button(String text) throws Exception {
		// Waiting for the text first guarantees the label exists. The scan then keeps the last
		// button that holds a visible label with that text, which is how a dialog's button wins
		// over the one that opened the dialog.
		waitForText(text);
		Button found = null;
		for (Button button : find(stage().getRoot(), Button.class, new ArrayList<Button>())) {
			if (label(button, text) != null) {
				found = button;
			}
		}
		assertNotNull("no button \"" + text + "\"", found);
		return found;
	}

	/** Clicks the last shown button that carries the text. */
	void clickButton(String text) throws Exception {
		click(button(text));
	}

	/** Presses the last shown button with the text once nothing lies over it. */
	void press(String text) throws Exception {
		clickOnTop(button(text));
	}

	/** Clicks the actor once it is on the stage and nothing (a dialog, a slide) lies over it. */
	void clickOnTop(Actor a) throws Exception {
		// Stage.hit with touchable true finds what a touch would reach. Clicking only when the hit
		// lands in a's own subtree avoids clicks swallowed by a dialog or an overlay still
		// sliding.
		for (int i = 0; i < 3000; i++) {
			frame();
			if (a.getStage() != null) {
				Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
				Actor hit = a.getStage().hit(p.x, p.y, true);
				if (hit != null && hit.isDescendantOf(a)) {
					click(a);
					return;
				}
			}
		}
		throw new AssertionError(a + " not on top");
	}

	/**
	 * Opens the Tai Xiu popup with the table's Tai Xiu button and bets 40000 on tai: whether the
	 * popup refused it for want of gold. The refusal stays 2 s, time enough for a bet sent with it
	 * to change the balance (the player's gold as its seat shows it).
	 */
	boolean taiXiuBetRefused(LongSupplier balance) throws Exception {
		// The first SysarioGroup on the stage is taken as the popup's opener, and "#1" appearing
		// shows the popup is open.
		clickOnTop(find(stage().getRoot(), SysarioGroup.class, new ArrayList<SysarioGroup>()).get(0));
		waitForText("#1");
		click(icon(stage().getRoot(), InGameTexture.instance().taiButton));
		// 16K + 16K + 8K = 40000, the amount the confirm button then sends.
		clickButton("+16K");
		clickButton("+16K");
		clickButton("+8K");
		clickButton("Đồng ý");
		String refused = "Vàng cược không được lớn hơn Vàng đang có.";
		long before = balance.getAsLong();
		// Stops at whichever comes first: the refusal text appears, or the balance moves away from
		// its value before the bet.
		for (int i = 0; i < 3000 && label(stage().getRoot(), refused) == null && balance.getAsLong() == before; i++) {
			frame();
		}
		boolean warned = label(stage().getRoot(), refused) != null;
		// Waits for the refusal to leave the screen so the next step does not find a stale
		// warning.
		for (int i = 0; i < 3000 && label(stage().getRoot(), refused) != null; i++) {
			frame();
		}
		return warned;
	}

	/** The seat of the user, once the table shows it. */
	InGameAvatarActor seated(String name) throws Exception {
		// Polls every frame until an avatar with a loaded avatar object carries the username.
		for (int i = 0; i < 3000; i++) {
			frame();
			for (InGameAvatarActor a : find(stage().getRoot(), InGameAvatarActor.class, new ArrayList<InGameAvatarActor>())) {
				if (a.getAvatar() != null && name.equals(a.getAvatar().getUsername())) {
					return a;
				}
			}
		}
		throw new AssertionError(name + " not seated");
	}

	/** The visible image or image button under the actor drawn with the region, waited for. */
	Actor icon(Actor root, TextureRegion region) throws Exception {
		// The region is matched by identity, not by equal texture coordinates. An Image is matched
		// on its drawable and an ImageButton on its up drawable.
		for (int i = 0; i < 3000; i++) {
			for (Actor a : find(root, Actor.class, new ArrayList<Actor>())) {
				Object d = a instanceof Image ? ((Image) a).getDrawable()
						: a instanceof ImageButton ? ((ImageButton) a).getStyle().up : null;
				if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == region
						&& visible(a)) {
					return a;
				}
			}
			frame();
		}
		throw new AssertionError("no icon " + region);
	}

	static boolean visible(Actor a) {
		// Visible only if every ancestor up to the root is visible. The null parent above the root
		// ends the recursion as true.
		return a == null || a.isVisible() && visible(a.getParent());
	}

	LoginState login(String username, String password) throws Exception {
		LoginState login = waitFor(LoginState.class);
		// Child 2 of buttonBtn opens the username/password group. The fields are then filled with
		// setText, without typing.
		clickOnTop(login.buttonBtn.getChildren().get(2));
		login.usernameText.setText(username);
		login.passwordText.setText(password);
		clickButton("Đăng nhập");
		return login;
	}

	GameTableSelectState tableList() throws Exception {
		// Waiting for the rows makes sure the server's list has arrived before the caller reads
		// tables.tables.
		GameTableSelectState tables = tableList("tlmn");
		rows(tables);
		return tables;
	}

	/** demo logs in and chooses the game (its name): its table list. */
	GameTableSelectState tableList(String name) throws Exception {
		login("demo", "123456");
		GameSelectState select = waitFor(GameSelectState.class);
		// Clicks the icon of every game whose name matches, so a missing name only fails later, in
		// waitFor.
		for (GameIcon icon : find(select.getStage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals(name)) {
				click(icon.getIcon());
			}
		}
		return waitFor(GameTableSelectState.class);
	}

	List<Integer> bets(GameTableSelectState tables) {
		List<Integer> bets = new ArrayList<Integer>();
		// Reads tables.tables in its current order, so calling it right after a sort click shows
		// that sort.
		for (Object t : tables.tables) {
			bets.add(((SimpleTableRef) t).getBetAmount());
		}
		return bets;
	}

	@Test
	public void loadingMovesOnToLogin() throws Exception {
		start("0.0.0");
		waitFor(LoginState.class);
		assertNotNull(waitForText("Đăng ký"));
	}

	@Test
	public void anOutdatedVersionOffersTheUpdate() throws Exception {
		start("1.9.0");
		waitFor(LoginState.class);
		assertNotNull(waitForText("Đã có phiên bản 1.9.0, mời bạn cập nhật."));
		// Declining the update has to lead on to the normal login screen with its register text.
		clickButton("Không");
		assertNotNull(waitForText("Đăng ký"));
	}

	/** Yes to the update opens the store only: the declined update's login screen stays away. */
	@Test
	public void takingTheUpdateOnlyOpensTheStore() throws Exception {
		start("1.9.0");
		waitFor(LoginState.class);
		waitForText("Đã có phiên bản 1.9.0, mời bạn cập nhật.");
		clickButton("Đồng ý");
		// The store URI is built from the activity's own package name.
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		// 20 frames give a wrongly shown login screen time to appear before its absence is
		// asserted.
		for (int i = 0; i < 20; i++) {
			frame();
		}
		assertNull("the login screen of a declined update", label(stage().getRoot(), "Đăng ký"));
	}

	@Test
	public void backOnTheLoginScreenAsksAndExits() throws Exception {
		start("0.0.0");
		waitFor(LoginState.class);
		pressBack(stage());
		clickButton("Đồng ý");
		for (int i = 0; i < 20; i++) {
			frame();
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyPasswordIsRefused() throws Exception {
		start("0.0.0");
		login("demo", "");
		assertNotNull(waitForText("Vui lòng điền tên đăng nhập và mật khẩu."));
	}

	@Test
	public void theUntouchedUserNamePlaceholderIsRefused() throws Exception {
		start("0.0.0");
		// The username field's placeholder text counts as empty, so it gets the same refusal as an
		// empty password.
		login("Tài khoản", "123456");
		assertNotNull(waitForText("Vui lòng điền tên đăng nhập và mật khẩu."));
	}

	@Test
	public void theLoginAndRegisterButtonsAnswerAgain() throws Exception {
		start("0.0.0");
		LoginState login = waitFor(LoginState.class);
		// Two rounds show that the open button still answers after the group has been closed once.
		for (int i = 0; i < 2; i++) {
			clickOnTop(login.buttonBtn.getChildren().get(2));
			assertNotNull(login.loginGroup.getStage());
			click(icon(login.loginGroup, CommonTexture.instance().closeIcon));
			assertNull(login.loginGroup.getStage());
		}
		click(waitForText("Đăng ký"));
		// The group is removed directly rather than closed, and the register text must still open
		// it again.
		login.registerGroup.remove();
		click(waitForText("Đăng ký"));
		assertNotNull(login.registerGroup.getStage());
	}

	/** The dialer the game opened, with the number. */
	void assertDialled(String number) {
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}

	@Test
	public void theLoadingScreensHotlineDials() throws Exception {
		start("0.0.0");
		waitFor(RootLoadingState.class);
		click(waitForText("19001234"));
		assertDialled("19001234");
	}

	@Test
	public void theLoginScreensHotlineDials() throws Exception {
		start("0.0.0");
		waitFor(LoginState.class);
		click(waitForText("19001234"));
		assertDialled("19001234");
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		start("0.0.0");
		login("demo", "bad");
		assertNotNull(waitForText("Có lỗi trong quá trình đăng nhập."));
	}

	@Test
	public void loginWithUserAndPasswordOpensGameSelect() throws Exception {
		start("0.0.0");
		login("demo", "123456");
		waitFor(GameSelectState.class);
	}

	@Test
	public void facebookSignInLogsInAndIsReplayedAtTheNextStart() throws Exception {
		start("0.0.0");
		LoginState login = waitFor(LoginState.class);
		// Child 1 of buttonBtn is the social sign-in button. It reaches game select without any
		// typing.
		clickOnTop(login.buttonBtn.getChildren().get(1));
		waitFor(GameSelectState.class);
		Triple remembered = login.rememberMeService.getUsernamePasswordLogin();
		assertEquals("2", remembered.getType());
		// The remembered left value is the id, a bar and a name built from that same id, so the id
		// is taken from before the first bar.
		String id = ((String) remembered.getLeft()).split("\\|")[0];
		assertEquals(id + "|Facebook " + id, remembered.getLeft());

		// The old activity is destroyed and its session dropped on the server, so the new activity
		// has to log in by itself from the remembered data.
		controller.pause().stop().destroy();
		game.disconnect(id, "manual");
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		waitFor(LoginState.class);
		// No click comes between the login and game select screens: the remembered login is
		// replayed on its own.
		waitFor(GameSelectState.class);
	}

	/** A remembered password login, at the next start, shows one user panel and logs in again. */
	@Test
	public void aRememberedLoginShowsOneUserPanelAndIsReplayedAtTheNextStart() throws Exception {
		start("0.0.0");
		login("demo", "123456");
		waitFor(GameSelectState.class);

		controller.pause().stop().destroy();
		game.disconnect("demo", "manual");
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		LoginState login = waitFor(LoginState.class);
		// Ten more frames give any duplicate user panel time to be added before the count is
		// checked.
		for (int i = 0; i < 10; i++) {
			frame();
		}
		assertEquals(1, find(login.getStage().getRoot(), UserInfoGroup.class, new ArrayList<UserInfoGroup>()).size());
		waitFor(GameSelectState.class);
	}

	/** The account button logs in with the device's Google account. */
	@Test
	public void theAccountButtonLogsInWithTheDevicesAccount() throws Exception {
		start("0.0.0");
		// The account is added before the login screen is reached, so it exists when the account
		// button is used.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("someone@example.com", "com.google"));
		waitFor(LoginState.class);
		click(waitForText("|  Đăng nhập tài khoản "));
		waitFor(GameSelectState.class);
	}

	@Test
	public void registerANewUser() throws Exception {
		start("0.0.0");
		LoginState login = waitFor(LoginState.class);
		click(waitForText("Đăng ký"));
		login.usernameRegisterText.setText("newbie");
		login.passwordRegisterText.setText("secret");
		login.mobileRegisterText.setText("0912345678");
		// The last button carrying this text is the register group's submit button, not the opener
		// clicked above.
		clickButton("Đăng ký");
		waitFor(GameSelectState.class);
	}

	@Test
	public void forgotPasswordSendsAnSms() throws Exception {
		start("0.0.0");
		// Telephony is enabled before the flow starts, so the device can send an SMS.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		LoginState login = waitFor(LoginState.class);
		clickOnTop(login.buttonBtn.getChildren().get(2));
		click(waitForText("Quên mật khẩu"));
		// The first text field on the stage is taken as the forgot-password dialog's username
		// field.
		TextField name = find(stage().getRoot(), TextField.class, new ArrayList<TextField>()).get(0);
		name.setText("demo");
		clickButton("Lấy lại mật khẩu");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("EX BONG demo", sms.getStringExtra("sms_body"));
	}

	@Test
	public void choosingAGameShowsItsTables() throws Exception {
		start("0.0.0");
		GameTableSelectState tables = tableList();
		waitForText("Mức cược");
		assertEquals(3, find(tables.getStage().getRoot(), GameTableInfoGroup.class, new ArrayList<GameTableInfoGroup>()).size());
	}

	@Test
	public void theTableListSortsByBet() throws Exception {
		start("0.0.0");
		GameTableSelectState tables = tableList();
		// The first click must give ascending bets and the second descending, checked by comparing
		// only the first and last rows.
		click(waitForText("Mức cược"));
		List<Integer> first = bets(tables);
		click(waitForText("Mức cược"));
		List<Integer> second = bets(tables);
		assertEquals(3, first.size());
		assertTrue(first.toString(), first.get(0) < first.get(2));
		assertTrue(second.toString(), second.get(0) > second.get(2));
	}

	@Test
	public void theTableListSortsByPlayers() throws Exception {
		start("0.0.0");
		// The bot's table holds demo2, and the extra table makes five. Sorting by players must put
		// the four empty tables first.
		botTable(null, null);
		game.addTable(2, 8000, 4);
		GameTableSelectState tables = tableList();
		click(waitForText("Số người"));
		List<Integer> users = new ArrayList<Integer>();
		for (Object t : tables.tables) {
			users.add(((SimpleTableRef) t).getUserCount());
		}
		assertEquals(Arrays.asList(0, 0, 0, 0, 1), users);
	}

	/** The rows of the table list, once the server's list is in. */
	List<GameTableInfoGroup> rows(GameTableSelectState tables) throws Exception {
		List<GameTableInfoGroup> rows = null;
		for (int i = 0; i < 3000 && (rows == null || rows.isEmpty()); i++) {
			rows = find(tables.getStage().getRoot(), GameTableInfoGroup.class, new ArrayList<GameTableInfoGroup>());
			frame();
		}
		return rows;
	}

	@Test
	public void refreshShowsTheServersNewTables() throws Exception {
		start("0.0.0");
		GameTableSelectState tables = tableList();
		game.addTable(2, 7000, 4);
		// Clicks every image drawn with the f5 region, the table list's refresh control.
		for (Image image : find(tables.getStage().getRoot(), Image.class, new ArrayList<Image>())) {
			if (image.getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) image.getDrawable()).getRegion() == GameTableTexture.instance().f5) {
				click(image);
			}
		}
		// rows itself waits only until the list is non-empty, so this loop keeps going until all
		// four rows are shown.
		for (int i = 0; i < 3000 && rows(tables).size() != 4; i++) {
			frame();
		}
		assertEquals(4, rows(tables).size());
	}

	@Test
	public void joiningATableOpensItsGame() throws Exception {
		start("0.0.0");
		GameTableSelectState tables = tableList();
		click(rows(tables).get(0));
		waitFor(TLMNGameState.class);
	}

	@Test
	public void playNowOpensAGame() throws Exception {
		start("0.0.0");
		GameTableSelectState tables = tableList();
		for (ImageButton b : find(tables.getStage().getRoot(), ImageButton.class, new ArrayList<ImageButton>())) {
			// Casts every ImageButton's up drawable, so each one on this screen must be a
			// TextureRegionDrawable.
			if (((TextureRegionDrawable) b.getStyle().up).getRegion() == GameTableTexture.instance().choingay) {
				click(b);
			}
		}
		waitFor(TLMNGameState.class);
	}

	@Test
	public void createATableOpensItsGame() throws Exception {
		start("0.0.0");
		tableList();
		// The first click opens the create dialog; the second hits the dialog's own button, now
		// the last one with the text.
		clickButton("Tạo bàn");
		clickButton("Tạo bàn");
		waitFor(TLMNGameState.class);
	}

	/** A password typed before the bet field is tapped stays: the created table is locked with it. */
	@Test
	public void aPasswordTypedBeforeTheBetIsTappedLocksTheCreatedTable() throws Exception {
		start("0.0.0");
		tableList();
		clickButton("Tạo bàn");
		CreateRoomGroup dialog = find(stage().getRoot(), CreateRoomGroup.class, new ArrayList<CreateRoomGroup>()).get(0);
		List<TextField> fields = find(dialog, TextField.class, new ArrayList<TextField>());
		// Field 1 takes the password and field 0 is the bet field. Tapping the bet field opens a
		// chooser that "Xong" closes, and the password must survive that.
		fields.get(1).setText("secret");
		click(fields.get(0));
		clickButton("Xong");
		clickButton("Tạo bàn");
		waitFor(TLMNGameState.class);
		// demo2 sends jf naming demo without a password. The table counts as locked when er
		// arrives and rj never does.
		bot(2, null, "jf", params("n", "demo"));
		waitBot("er");
		assertFalse(botSeen.toString(), botSeen.contains("rj"));
	}

	@Test
	public void goToTableJoinsTheTableOfItsNumberWithItsPassword() throws Exception {
		start("0.0.0");
		botTable("secret", null);
		GameTableSelectState tables = tableList();
		int number = 0;
		for (Object t : tables.tables) {
			if (((SimpleTableRef) t).isLocked()) {
				// The id of the last locked table in the list; it stays 0 if none is locked.
				number = ((SimpleTableRef) t).getId();
			}
		}
		clickButton("Đến bàn");
		List<TextField> fields = find(stage().getRoot(), TextField.class, new ArrayList<TextField>());
		// The dialog's number and password fields are the last two text fields on the stage.
		fields.get(fields.size() - 2).setText(String.valueOf(number));
		fields.get(fields.size() - 1).setText("secret");
		clickButton("Đi đến");
		waitFor(TLMNGameState.class);
	}

	@Test
	public void goToTableWithoutANumberStaysOnTheTableList() throws Exception {
		start("0.0.0");
		tableList();
		clickButton("Đến bàn");
		clickButton("Đi đến");
		// 100 frames give a wrong join time to start before the state and the absence of a
		// progress spinner are checked.
		for (int i = 0; i < 100; i++) {
			frame();
		}
		assertTrue(String.valueOf(state()), state() instanceof GameTableSelectState);
		assertTrue(find(stage().getRoot(), ProgressActor.class, new ArrayList<ProgressActor>()).isEmpty());
	}

	@Test
	public void backGoesToGameSelectAndAgainAsksAndExits() throws Exception {
		start("0.0.0");
		GameTableSelectState tables = tableList();
		pressBack(tables.getStage());
		GameSelectState select = waitFor(GameSelectState.class);
		pressBack(select.getStage());
		clickButton("Đồng ý");
		for (int i = 0; i < 20; i++) {
			frame();
		}
		assertTrue(activity.isFinishing());
		// Besides finishing, the exit starts FinActivity.
		assertEquals(FinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * demo2 logs in on its own SmartFox connection, chooses the game (its type: "sg") and sends the
	 * commands (names and params: a join or a create); each command it gets is handed to the moves
	 * (the test's reactions, if any) and then recorded.
	 */
	void bot(final int gameType, final BiConsumer<String, ISFSObject> moves, final Object... sends) {
		// Connecting triggers login, and login triggers the sg message followed by the given
		// commands in order. The listeners are added before connect so no event is missed.
		game.addPlayer("demo2", "123456", 2000000);
		bot = new SmartFox();
		bot.addEventListener(SFSEvent.CONNECTION, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				// Logs in to zone "royal" with the params built here.
				bot.send(new LoginRequest("demo2", "123456", "royal", params("$", "1", "7", "123456")));
			}
		});
		bot.addEventListener(SFSEvent.LOGIN, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				send("sg", params("g", (byte) gameType));
				// sends holds name/params pairs, so an odd length throws on the missing params.
				for (int i = 0; i < sends.length; i += 2) {
					send((String) sends[i], (ISFSObject) sends[i + 1]);
				}
			}
		});
		bot.addEventListener(SFSEvent.EXTENSION_RESPONSE, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				String cmd = (String) event.getArguments().get("cmd");
				// Moves run before the command is recorded, so once waitBot sees a command, the
				// reaction to it has already been sent.
				if (moves != null) {
					moves.accept(cmd, (ISFSObject) event.getArguments().get("params"));
				}
				botSeen.add(cmd);
			}
		});
		bot.connect("127.0.0.1", game.getPort());
	}

	void send(String cmd, ISFSObject p) {
		bot.send(new ExtensionRequest(cmd, p, null));
	}

	/** demo2 plays the cards (taken out of its hand) with the command. */
	void sendCards(String cmd, List<Card> cards) {
		ISFSObject p = params("c", PhomGameStateTest.encode(cards));
		// Emptying the caller's list removes the played cards from the hand it keeps for demo2.
		cards.clear();
		send(cmd, p);
	}

	/** The names and values (texts, ints, bytes, booleans) as SFS params. */
	static ISFSObject params(Object... values) {
		// values alternates names and values, for example params("g", (byte) 2) stores a byte and
		// params("$", 3000) an int. A value that is not a String, Integer or Byte is cast to
		// Boolean, so any other type throws.
		ISFSObject p = new SFSObject();
		for (int i = 0; i < values.length; i += 2) {
			String name = (String) values[i];
			Object v = values[i + 1];
			if (v instanceof String) {
				p.putUtfString(name, (String) v);
			} else if (v instanceof Integer) {
				p.putInt(name, (Integer) v);
			} else if (v instanceof Byte) {
				p.putByte(name, (Byte) v);
			} else {
				p.putBool(name, (Boolean) v);
			}
		}
		return p;
	}

	void waitBot(String cmd) throws Exception {
		// botSeen is never cleared, so a command received earlier in the test satisfies the wait
		// at once.
		for (int i = 0; i < 3000; i++) {
			frame();
			if (botSeen.contains(cmd)) {
				return;
			}
		}
		throw new AssertionError("demo2 got no " + cmd + ": " + botSeen);
	}

	/** demo creates a table from its table list; demo2 joins it (the commands) and is ready. */
	<T> T create(Class<T> stateClass, int gameType, BiConsumer<String, ISFSObject> moves, Object... sends) throws Exception {
		// Two clicks as in createATableOpensItsGame: open the dialog, then confirm it. The bot
		// joins only once demo's game screen is up.
		clickButton("Tạo bàn");
		clickButton("Tạo bàn");
		T state = waitFor(stateClass);
		bot(gameType, moves, sends);
		waitBot("ry");
		return state;
	}

	/** The cards of demo's hand: card actors that answer a touch. */
	List<CardActor> hand() {
		List<CardActor> hand = new ArrayList<CardActor>();
		for (CardActor c : find(stage().getRoot(), CardActor.class, new ArrayList<CardActor>())) {
			// Only card actors with listeners count as demo's hand, which leaves out cards that do
			// not answer a touch.
			if (c.getListeners().size > 0) {
				hand.add(c);
			}
		}
		return hand;
	}

	void waitForHand(int size) throws Exception {
		for (int i = 0; i < 3000 && hand().size() != size; i++) {
			frame();
		}
		assertEquals(size, hand().size());
	}

	void throwFirst() throws Exception {
		int size = hand().size();
		// Selects the first card, plays it, and waits until the hand is one card smaller.
		click(hand().get(0));
		clickButton("Đánh");
		waitForHand(size - 1);
	}

	/** demo's line, sent through its chat dialog, and demo2's answer show in their bubbles. */
	void chatInGame() throws Exception {
		click(icon(stage().getRoot(), InGameTexture.instance().chatIcon));
		ChatDialogActor dialog = find(stage().getRoot(), ChatDialogActor.class, new ArrayList<ChatDialogActor>()).get(0);
		find(dialog, TextField.class, new ArrayList<TextField>()).get(0).setText("xin chao");
		clickButton("Chat");
		waitForBubble("xin chao");
		// demo2's answer goes out only after demo's own line is in a bubble, so the two bubbles
		// arrive in that order.
		send("pm", params("m", "chao ban"));
		waitForBubble("chao ban");
	}

	void waitForBubble(String text) throws Exception {
		for (int i = 0; i < 3000; i++) {
			frame();
			for (ChatBubbleActor b : find(stage().getRoot(), ChatBubbleActor.class, new ArrayList<ChatBubbleActor>())) {
				if (label(b, text) != null) {
					return;
				}
			}
		}
		throw new AssertionError("no bubble \"" + text + "\"");
	}

	/** demo2's line shows; back leaves the table. */
	void chatAndLeave() throws Exception {
		send("pm", params("m", "xin chao"));
		waitForText("xin chao");
		leave(false);
	}

	/** Back (and yes, when asked) leaves the table: demo is at the table list, its seat freed. */
	void leave(boolean asked) throws Exception {
		// asked says whether the table shows a confirm dialog, which depends on the game state. pe
		// reaching demo2 confirms the seat was freed.
		pressBack(stage());
		if (asked) {
			clickButton("Đồng ý");
		}
		waitFor(GameTableSelectState.class);
		waitBot("pe");
	}

	/**
	 * demo2 makes a tlmn table with the password (null for none) and, if invitee is given, invites
	 * that user to it.
	 */
	void botTable(String password, String invitee) throws Exception {
		// "$" is sent as an int, and the password goes under "p" only when one is given.
		ISFSObject create = params("$", 3000);
		if (password != null) {
			create.putUtfString("p", password);
		}
		bot(2, null, "cr", create);
		// rj means demo2 sits at its table before any invitation goes out.
		waitBot("rj");
		if (invitee != null) {
			send("iv", params("u", invitee));
		}
	}

	/** Clicks the locked table's row and types the password in the joiner's dialog. */
	void joinLocked(GameTableSelectState tables, String password) throws Exception {
		for (GameTableInfoGroup row : rows(tables)) {
			for (Image image : find(row, Image.class, new ArrayList<Image>())) {
				// Every Image in a row is cast to TextureRegionDrawable, and each row that shows
				// the lock icon is clicked.
				if (((TextureRegionDrawable) image.getDrawable()).getRegion() == GameTableTexture.instance().lockIcon) {
					click(row);
				}
			}
		}
		// The first joiner dialog on the stage and its first text field take the password.
		TableJoinerGroup joiner = find(stage().getRoot(), TableJoinerGroup.class, new ArrayList<TableJoinerGroup>()).get(0);
		find(joiner, TextField.class, new ArrayList<TextField>()).get(0).setText(password);
		clickButton("Vào bàn");
	}

	@Test
	public void aLockedTableIsJoinedWithItsPassword() throws Exception {
		start("0.0.0");
		botTable("secret", null);
		GameTableSelectState tables = tableList();
		joinLocked(tables, "bad");
		Label refused = waitForText("Sai mật khẩu.");
		// The retry waits until the refusal has left the stage, so it cannot hide the joiner's
		// next dialog.
		for (int i = 0; i < 3000 && refused.getStage() != null; i++) {
			frame();
		}
		assertTrue(state() instanceof GameTableSelectState);
		joinLocked(tables, "secret");
		waitFor(TLMNGameState.class);
	}

	@Test
	public void anInvitationIsAcceptedIntoTheTable() throws Exception {
		start("0.0.0");
		tableList();
		botTable(null, "demo");
		// The invite dialog may arrive several frames after the bot sends iv, so the test waits
		// for it before pressing the accept button.
		for (int i = 0; i < 3000 && find(stage().getRoot(), GameInviteGroup.class, new ArrayList<GameInviteGroup>()).isEmpty(); i++) {
			frame();
		}
		clickButton("Đồng ý");
		waitFor(TLMNGameState.class);
	}

	@Test
	public void allInvitationsAreRefused() throws Exception {
		start("0.0.0");
		tableList();
		botTable(null, "demo");
		clickButton("Từ chối tất cả");
		// Polls the server until it records demo as refusing invites.
		for (int i = 0; i < 3000 && !game.refusesInvites("demo"); i++) {
			frame();
		}
		assertTrue(game.refusesInvites("demo"));
	}
}
