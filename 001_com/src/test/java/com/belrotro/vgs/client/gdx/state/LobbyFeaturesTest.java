package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.actor.CommentGroup;
import com.belrotro.vgs.client.gdx.actor.ControlBarGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.brironor.royal.GameActivity;

/**
 * The lobby's feature popups, driven from game select against the stand-ins (the harness is the
 * screens test's).
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyFeaturesTest {
	final ScreensTest s = new ScreensTest();

	@After
	public void stop() throws Exception {
		s.stop();
	}

	GameSelectState lobby() throws Exception {
		s.start("0.0.0");
		s.game.addPlayer("richman", "secret", 9000000);
		s.login("demo", "123456");
		return s.waitFor(GameSelectState.class);
	}

	<T> T first(Class<T> type) {
		return ScreensTest.find(s.stage().getRoot(), type, new ArrayList<T>()).get(0);
	}

	/** The image or image button drawn with the region. */
	Actor icon(TextureRegion region) {
		for (Actor a : ScreensTest.find(s.stage().getRoot(), Actor.class, new ArrayList<Actor>())) {
			Object d = a instanceof Image ? ((Image) a).getDrawable()
					: a instanceof ImageButton ? ((ImageButton) a).getStyle().up : null;
			if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == region) {
				return a;
			}
		}
		throw new AssertionError("no icon " + region);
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
	public void theSoundSwitchTurnsTheVoiceOffAndOn() throws Exception {
		lobby();
		s.click(icon(GamesTexture.instance().settingIcon));
		ControlBarGroup sound = first(ControlBarGroup.class);
		Field voice = GameActivity.class.getDeclaredField("voice");
		voice.setAccessible(true);
		s.click(sound.getChildren().get(0));
		assertEquals(false, voice.get(s.activity));
		s.click(sound.getChildren().get(0));
		assertEquals(true, voice.get(s.activity));
	}
}
