package com.belrotro.vgs.client.gdx.assets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.FreeTypeBitmapFontDataLoader;
import com.badlogic.gdx.assets.loaders.resolvers.PrefixResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.belrotro.vgs.card.tienlen.TLRank;
import com.belrotro.vgs.client.bacay.libgdx.assets.BacayGameAssetLoader;
import com.belrotro.vgs.client.gdx.card.FullCardActor;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.lieng.libgdx.assets.LiengGameAssetLoader;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.assets.PhomGameAssetLoader;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.client.sam.libgdx.assets.SamGameAssetsLoader;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNGameAssetLoader;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.game.sam.share.SamRank;
import com.belrotro.vgs.phom.core.constant.PhomResultType;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * Loads every asset the loading screen and the game loaders queue from src/main/assets, through the
 * client's own resolver and loaders (GL and audio answered by plain stand-ins; textures, fonts and
 * atlases really decoded), then checks that each region the texture classes, factories and result
 * actors look up was found.
 */
public class AssetListsTest {

	/**
	 * The path is relative to the working directory, so the test must run from the module folder
	 * that holds src.
	 */
	private static final File ASSETS = new File("src/main/assets");

	@After
	public void clearStandIns() {
		Gdx.gl = Gdx.gl20 = null;
		Gdx.app = null;
		Gdx.graphics = null;
		Gdx.audio = null;
		Gdx.files = null;
	}

	@Test
	public void everyQueuedAssetLoadsAndEveryLookedUpRegionExists() throws Exception {
		GdxNativesLoader.load();
		Gdx.gl = Gdx.gl20 = standIn(GL20.class);
		Gdx.app = standIn(Application.class);
		Gdx.graphics = standIn(Graphics.class);
		Gdx.audio = standIn(Audio.class);
		// Files.internal is answered from ASSETS, so code that calls Gdx.files directly reads the
		// same folder as the resolver.
		Gdx.files = standIn(Files.class);

		FileHandleResolver internal = new FileHandleResolver() {
			public FileHandle resolve(String fileName) {
				// a path a loader built from an already resolved file stays as it is
				return new FileHandle(fileName.startsWith(ASSETS.getPath()) ? new File(fileName) : new File(ASSETS, fileName));
			}
		};
		// as GameAssemblerApplicationListener.newAssetManager and its font loader
		AssetManager assetManager = new AssetManager(new PrefixResolutionFileResolver(internal,
				new Resolution(240, 320, "r"), new Resolution(480, 800, "r")));
		// BitmapFont files go through the plain resolver given to FreeTypeBitmapFontDataLoader, so
		// they take no resolution prefix.
		assetManager.setLoader(BitmapFont.class, new FreeTypeBitmapFontDataLoader(internal));

		// as RootLoadingState.onEnter
		assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_SMALL.name, BitmapFont.class);
		LoadingTexture.instance().load(assetManager, "_");
		assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_MEDIUM.name, BitmapFont.class);
		assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_LARGE.name, BitmapFont.class);
		assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_MAX.name, BitmapFont.class);
		assetManager.load(CommonAssets.UI_SKIN.name, Skin.class);
		assetManager.load(CommonAssets.UI_TEXTFIELD_BG.name, Texture.class);
		assetManager.load(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
		assetManager.load(CommonAssets.RANK_TEXTATLAS.name, TextureAtlas.class);
		assetManager.load(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		assetManager.load(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
		GamesTexture.instance().load(assetManager, "_");
		GameTableTexture.instance().load(assetManager, "_");
		InGameTexture.instance().load(assetManager, "_");
		AnimationTexture.instance().load(assetManager, "_");
		CommonTexture.instance().load(assetManager, "_");
		GameSounds.instance().load(assetManager);
		// Each game's loader adds its own assets to the same manager, so all five games' files are
		// checked in this one run.
		GameAssetLoader[] gameLoaders = {new TLMNGameAssetLoader(), new PhomGameAssetLoader(), new SamGameAssetsLoader(),
				new BacayGameAssetLoader(), new LiengGameAssetLoader()};
		for (GameAssetLoader loader : gameLoaders) {
			loader.loadGameAssets(assetManager);
		}
		// finishLoading blocks until the queue is empty and rethrows a load failure, so a missing
		// or broken file fails the test here.
		assetManager.finishLoading();

		// assign is called only after loading has finished, when every region can be fetched from
		// the manager; GameSounds fills its sounds the same way.
		LoadingTexture.instance().assign();
		GamesTexture.instance().assign();
		GameTableTexture.instance().assign();
		CommonTexture.instance().assign();
		InGameTexture.instance().assign();
		AnimationTexture.instance().assign();
		GameSounds.instance().assign();
		Object[] holders = {LoadingTexture.instance(), GamesTexture.instance(), GameTableTexture.instance(),
				CommonTexture.instance(), InGameTexture.instance(), AnimationTexture.instance(),
				EventGameTexture.instance(), GameSounds.instance()};
		for (Object holder : holders) {
			assertAllFound(holder);
		}

		TextureAtlas score = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
		// The factory is checked the same way, using the score atlas that the game gives it.
		assertAllFound(new MoneyNumbeActorFactory(score));
		FullCardActorFactory cards = new FullCardActorFactory(
				assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class));
		// Every card in Card.cards must find its face in the full cards atlas, and a failure names
		// the card by its string.
		for (Card card : Card.cards) {
			assertNotNull(card.getCardString(), ((FullCardActor) cards.getCardActor(card)).getCardTextureRegion());
		}
		assertNotNull(((TextureRegionDrawable) CommonStyles.getBatdauImage(assetManager, null)).getRegion());
		assertNotNull(((TextureRegionDrawable) CommonStyles.getWaitImage(assetManager, null)).getRegion());
		assertNotNull(((TextureRegionDrawable) CommonStyles.getAfterImage(assetManager, null)).getRegion());
		// The chips atlas is not queued above, so one of the game loaders must load it; get throws
		// if it was never loaded.
		assertTrue(assetManager.get(CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class).getRegions().size > 0);
		// Every rank value is shown once on a fresh actor, so a rank whose region is missing from
		// the atlas fails under its own name.
		for (TLRank rank : TLRank.values()) {
			TLMNResultActor actor = new TLMNResultActor(assetManager);
			actor.showRank(rank);
			assertShown(rank, actor);
		}
		for (SamRank rank : SamRank.values()) {
			SamResultActor actor = new SamResultActor(assetManager);
			actor.showRank(rank);
			assertShown(rank, actor);
		}
		for (PhomResultType rank : PhomResultType.values()) {
			PhomResultActor actor = new PhomResultActor(assetManager);
			actor.showRank(rank);
			assertShown(rank, actor);
		}
		Skin skin = assetManager.get(CommonAssets.UI_SKIN.name, Skin.class);
		// Skin.get with only a class looks up the style named default, so the skin file must
		// define a default text field style and check box style.
		assertNotNull(skin.get(TextField.TextFieldStyle.class));
		assertNotNull(skin.get(CheckBox.CheckBoxStyle.class));
		// The small font must hold a glyph for A, which fails if FreeType produced an empty font.
		assertTrue(CommonStyles.getSmallFont(assetManager).getData().hasGlyph('A'));
	}

	/** A result actor's image must show a region found in the rank atlas. */
	private static void assertShown(Enum<?> rank, Table actor) {
		// The actor's first child must be an Image holding a TextureRegionDrawable, or the casts
		// fail before the null check.
		assertNotNull(rank.name(), ((TextureRegionDrawable) ((Image) actor.getChildren().first()).getDrawable()).getRegion());
	}

	/** Each region, sound and region list or map a holder fills must have been found. */
	private static void assertAllFound(Object holder) throws IllegalAccessException {
		int checked = 0;
		// getDeclaredFields includes private fields, which setAccessible makes readable, but
		// fields inherited from superclasses are not looked at.
		for (Field field : holder.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(holder);
			String name = holder.getClass().getSimpleName() + "." + field.getName();
			// Region and sound fields are checked by declared type, so a null one fails; list and
			// map fields are checked by value, so a null list is passed over without counting.
			if (TextureRegion.class.isAssignableFrom(field.getType()) || field.getType() == Sound.class) {
				assertNotNull(name, value);
				checked++;
			} else if (value instanceof List || value instanceof Map) {
				Iterable<?> items = value instanceof Map ? ((Map<?, ?>) value).values() : (List<?>) value;
				for (Object item : items) {
					assertNotNull(name, item);
					checked++;
				}
			}
		}
		// A holder with nothing to check fails, so a renamed or retyped field cannot let the test
		// pass by finding nothing.
		assertTrue(holder.getClass().getSimpleName(), checked > 0);
	}

	/**
	 * An interface whose methods answer zero, false or null; Graphics reports a 480x320 screen, and
	 * Audio answers a sound stand-in for a file that exists.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T standIn(final Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("equals")) return proxy == args[0];
				if (name.equals("hashCode")) return System.identityHashCode(proxy);
				if (name.equals("toString")) return type.getSimpleName();
				if (type == Graphics.class && name.equals("getWidth")) return 480;
				if (type == Graphics.class && name.equals("getHeight")) return 320;
				if (name.equals("internal")) return new FileHandle(new File(ASSETS, (String) args[0]));
				if (name.equals("newSound")) {
					// A missing sound file throws, so queued sounds are really checked even though
					// no audio is decoded.
					if (!((FileHandle) args[0]).exists()) throw new GdxRuntimeException("No file " + args[0]);
					return standIn(Sound.class);
				}
				// Primitive results need a value of their own type; returning null for them would
				// make the proxy throw a NullPointerException on unboxing.
				Class<?> r = method.getReturnType();
				if (r == boolean.class) return false;
				if (r == int.class) return 0;
				if (r == long.class) return 0L;
				if (r == float.class) return 0f;
				if (r == double.class) return 0d;
				return null;
			}
		});
	}
}
