/*
 * Runs the whole app once under Robolectric and logs its screens. start() brings up the local game
 * and HTTP servers, builds GameActivity, then advances the main looper in 16 ms ticks. After each
 * tick, state() reaches the current State through the libGDX application listener, stage() finds
 * that state's Stage, and texts() flattens the visible actor tree into strings. state() and
 * stage() both rest on value(), which reads the first field of a wanted type found anywhere in an
 * object's class hierarchy. Both servers are stopped in the finally block, even when the activity
 * or a reflective read throws.
 */
package vn.brironor.royal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.meta.CurrentVersion;
import com.belrotro.vgs.client.gdx.state.LoginState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.game.GameServer;
import standin.http.HttpStandIn;

/**
 * Starts the program: the game server stand-in (accounts demo/123456 and demo2/123456) and the
 * HTTP stand-in on 127.0.0.1, then GameActivity under Robolectric. Prints what each screen shows,
 * the texts of the visible actors of the current state's stage, whenever they change, until the
 * login screen has come (or -Dsteps=N screens have been printed, or -Dseconds=N seconds of the
 * game's time have passed). Not a test: surefire runs it only when named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		int steps = Integer.getInteger("steps", Integer.MAX_VALUE);
		// There is one frame per 16 ms tick, with integer division: the default 120 seconds gives
		// 120000 / 16 = 7500 frames, and -Dseconds=1 gives 62 frames, or 992 ms.
		long frames = Long.getLong("seconds", 120) * 1000 / 16;
		// The server's port is read back with getPort() below rather than fixed here.
		GameServer game = GameServer.demo(0);
		HttpStandIn http = new HttpStandIn(0, "127.0.0.1", game.getPort(), CurrentVersion.CURRENT_VERSION.toString(), "19001234");
		// This is set before the activity is built, so the property is already in place during its
		// setup.
		System.setProperty("royal.http", http.getBaseUrl());
		System.out.println("Game server stand-in on 127.0.0.1:" + game.getPort() + ", HTTP stand-in on " + http.getBaseUrl());
		try {
			Robolectric.buildActivity(GameActivity.class).setup();
			String shown = "";
			int screens = 0;
			int loginFrames = 0;
			// loginFrames is never reset, so the run ends after 60 ticks spent in LoginState in
			// total, about 960 ms of the game's time.
			for (long i = 0; i < frames && screens < steps && loginFrames < 60; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				// idleFor only moves the looper's clock; the short real sleep gives threads
				// outside the main looper time to run.
				Thread.sleep(2);
				State state = state();
				Stage stage = stage(state);
				// For example "LoginState: [Login, [demo]]"; "-" means there is no state yet.
				String screen = (state == null ? "-" : state.getClass().getSimpleName()) + ": "
						+ (stage == null ? "" : texts(stage.getRoot(), new ArrayList<String>()));
				// Only a change is printed and counted, so -Dsteps=3 stops after three different
				// screens.
				if (!screen.equals(shown)) {
					System.out.println(screen);
					shown = screen;
					screens++;
				}
				if (state instanceof LoginState) {
					loginFrames++;
				}
			}
		} finally {
			game.stop();
			http.stop();
		}
	}

	/** The state the game's StateContext holds. */
	static State state() throws Exception {
		Object listener = Gdx.app == null ? null : Gdx.app.getApplicationListener();
		Object context = listener == null ? null : value(listener, StateContext.class);
		return context == null ? null : ((StateContext) context).getState();
	}

	/** The state's stage: its getStage(), else its Stage field. */
	static Stage stage(State state) throws Exception {
		if (state == null) {
			return null;
		}
		try {
			// getMethod sees only public methods, inherited ones included. An exception thrown
			// inside getStage comes out wrapped in InvocationTargetException and is not caught
			// here.
			Method m = state.getClass().getMethod("getStage");
			return (Stage) m.invoke(state);
		} catch (NoSuchMethodException e) {
			return (Stage) value(state, Stage.class);
		}
	}

	static Object value(Object o, Class type) throws Exception {
		// Walks from the runtime class up to Object. The first field whose declared type is the
		// wanted type or a subtype wins, and within one class getDeclaredFields has no fixed
		// order. Returns null when no class declares such a field.
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (type.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					return f.get(o);
				}
			}
		}
		return null;
	}

	/** The texts of the visible labels and text fields under the actor, in drawing order. */
	static List<String> texts(Actor actor, List<String> into) {
		// A hidden actor hides its whole subtree, so none of its children are read.
		if (!actor.isVisible()) {
			return into;
		}
		if (actor instanceof Label && ((Label) actor).getText().length() > 0) {
			into.add(((Label) actor).getText().toString());
		}
		if (actor instanceof TextField) {
			String text = ((TextField) actor).getText();
			// Text fields are always listed, in brackets, showing the hint message when empty: an
			// empty field whose message is "Password" gives "[Password]".
			into.add("[" + (text.length() > 0 ? text : ((TextField) actor).getMessageText()) + "]");
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				texts(child, into);
			}
		}
		return into;
	}
}
