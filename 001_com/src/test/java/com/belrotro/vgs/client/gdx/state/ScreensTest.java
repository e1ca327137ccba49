package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.GameInviteGroup;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.TableJoinerGroup;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;
import standin.game.GameServer;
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
	GameActivity activity;
	SmartFox bot;
	final List<String> botSeen = new CopyOnWriteArrayList<String>();

	void start(String serverVersion) throws Exception {
		game = new GameServer(0);
		game.addPlayer("demo", "123456", 2000000);
		game.addTable(2, 1000, 4);
		game.addTable(2, 20000, 4);
		game.addTable(2, 5000, 4);
		game.start();
		http = new HttpStandIn(0, "127.0.0.1", game.getPort(), serverVersion, "19001234");
		System.setProperty("royal.http", http.getBaseUrl());
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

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

	/** Runs frames (and lets the network threads answer) until the current state is of the class. */
	<T> T waitFor(Class<T> stateClass) throws Exception {
		for (int i = 0; i < 3000; i++) {
			frame();
			if (stateClass.isInstance(state())) {
				return stateClass.cast(state());
			}
		}
		throw new AssertionError("state " + state() + " instead of " + stateClass.getSimpleName());
	}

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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		Thread.sleep(2);
	}

	Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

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

	/** A touch on the middle of the actor, through the stage's own hit test. */
	void click(Actor actor) throws Exception {
		Stage stage = actor.getStage();
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		stage.stageToScreenCoordinates(p);
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		frame();
	}

	void pressBack(Stage stage) throws Exception {
		stage.keyDown(Keys.BACK);
		stage.keyUp(Keys.BACK);
		frame();
	}

	/** Clicks the last shown button that carries the text. */
	void clickButton(String text) throws Exception {
		waitForText(text);
		Button found = null;
		for (Button button : find(stage().getRoot(), Button.class, new ArrayList<Button>())) {
			if (label(button, text) != null) {
				found = button;
			}
		}
		assertNotNull("no button \"" + text + "\"", found);
		click(found);
	}

	LoginState login(String username, String password) throws Exception {
		LoginState login = waitFor(LoginState.class);
		click(login.buttonBtn.getChildren().get(2));
		login.usernameText.setText(username);
		login.passwordText.setText(password);
		clickButton("Đăng nhập");
		return login;
	}

	GameTableSelectState tableList() throws Exception {
		login("demo", "123456");
		GameSelectState select = waitFor(GameSelectState.class);
		for (GameIcon icon : find(select.getStage().getRoot(), GameIcon.class, new ArrayList<GameIcon>())) {
			if (icon.getGame().getName().equals("tlmn")) {
				click(icon.getIcon());
			}
		}
		GameTableSelectState tables = waitFor(GameTableSelectState.class);
		// the list arrives from the server and the stage slides in from the left
		for (int i = 0; i < 3000 && (rows(tables).isEmpty() || tables.getStage().getRoot().hasActions()); i++) {
			frame();
		}
		return tables;
	}

	List<Integer> bets(GameTableSelectState tables) {
		List<Integer> bets = new ArrayList<Integer>();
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
	}

	@Test
	public void anEmptyPasswordIsRefused() throws Exception {
		start("0.0.0");
		login("demo", "");
		assertNotNull(waitForText("Vui lòng điền tên đăng nhập và mật khẩu."));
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
	public void registerANewUser() throws Exception {
		start("0.0.0");
		LoginState login = waitFor(LoginState.class);
		click(waitForText("Đăng ký"));
		login.usernameRegisterText.setText("newbie");
		login.passwordRegisterText.setText("secret");
		login.mobileRegisterText.setText("0912345678");
		clickButton("Đăng ký");
		waitFor(GameSelectState.class);
	}

	@Test
	public void forgotPasswordSendsAnSms() throws Exception {
		start("0.0.0");
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		LoginState login = waitFor(LoginState.class);
		click(login.buttonBtn.getChildren().get(2));
		click(waitForText("Quên mật khẩu"));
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
		click(waitForText("Mức cược"));
		List<Integer> first = bets(tables);
		click(waitForText("Mức cược"));
		List<Integer> second = bets(tables);
		assertEquals(3, first.size());
		assertTrue(first.toString(), first.get(0) < first.get(2));
		assertTrue(second.toString(), second.get(0) > second.get(2));
	}

	List<GameTableInfoGroup> rows(GameTableSelectState tables) {
		return find(tables.getStage().getRoot(), GameTableInfoGroup.class, new ArrayList<GameTableInfoGroup>());
	}

	@Test
	public void refreshShowsTheServersNewTables() throws Exception {
		start("0.0.0");
		GameTableSelectState tables = tableList();
		game.addTable(2, 7000, 4);
		for (Image image : find(tables.getStage().getRoot(), Image.class, new ArrayList<Image>())) {
			if (image.getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) image.getDrawable()).getRegion() == GameTableTexture.instance().f5) {
				click(image);
			}
		}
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
		clickButton("Tạo bàn");
		clickButton("Tạo bàn");
		waitFor(TLMNGameState.class);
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
		assertEquals(FinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * demo2, on its own SmartFox connection, makes a tlmn table with the password (null for none)
	 * and, if invitee is given, invites that user to it.
	 */
	void botTable(final String password, final String invitee) throws Exception {
		game.addPlayer("demo2", "123456", 2000000);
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
				ISFSObject lobby = new SFSObject();
				lobby.putByte("g", (byte) 2);
				bot.send(new ExtensionRequest("sg", lobby, null));
				ISFSObject create = new SFSObject();
				create.putInt("$", 3000);
				if (password != null) {
					create.putUtfString("p", password);
				}
				bot.send(new ExtensionRequest("cr", create, null));
				if (invitee != null) {
					ISFSObject invite = new SFSObject();
					invite.putUtfString("u", invitee);
					bot.send(new ExtensionRequest("iv", invite, null));
				}
			}
		});
		bot.addEventListener(SFSEvent.EXTENSION_RESPONSE, new IEventListener() {
			public void handleEvent(BaseEvent event) {
				botSeen.add((String) event.getArguments().get("cmd"));
			}
		});
		bot.connect("127.0.0.1", game.getPort());
		for (int i = 0; i < 3000 && !botSeen.contains("rj"); i++) {
			frame();
		}
	}

	/** Clicks the locked table's row and types the password in the joiner's dialog. */
	void joinLocked(GameTableSelectState tables, String password) throws Exception {
		for (GameTableInfoGroup row : rows(tables)) {
			for (Image image : find(row, Image.class, new ArrayList<Image>())) {
				if (((TextureRegionDrawable) image.getDrawable()).getRegion() == GameTableTexture.instance().lockIcon) {
					click(row);
				}
			}
		}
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
		for (int i = 0; i < 3000 && find(stage().getRoot(), GameInviteGroup.class, new ArrayList<GameInviteGroup>()).isEmpty(); i++) {
			frame();
		}
		clickButton("Đồng ý");
		waitFor(TLMNGameState.class);
	}
}
