/*
 * Builds and caches the libGDX scene2d look shared across the client: bitmap fonts, nine-patch
 * drawables, button styles, ready-made text and image buttons, and text-field and check-box
 * styles. Most getters build their object on the first call and keep it in a private static field,
 * so every later call returns that same instance and ignores its arguments. A nine-patch is built
 * from the current display resolution's split values and scale ratio. Its padding is then
 * overwritten with the split sizes of the resolution's default, measured through a plain
 * NinePatch. Fonts and atlases must already be loaded in the AssetManager, and texture regions
 * come from the texture holders' instance() accessors.
 */
package com.belrotro.vgs.client.gdx.util;

import static com.belrotro.vgs.client.gdx.assets.CommonAssets.FONT_MYRIADPRO_BOLD_LARGE;
import static com.belrotro.vgs.client.gdx.assets.CommonAssets.FONT_MYRIADPRO_BOLD_MAX;
import static com.belrotro.vgs.client.gdx.assets.CommonAssets.FONT_MYRIADPRO_BOLD_MEDIUM;
import static com.belrotro.vgs.client.gdx.assets.CommonAssets.FONT_MYRIADPRO_BOLD_SMALL;
import static com.belrotro.vgs.client.gdx.assets.CommonAssets.RANK_TEXTATLAS;
import static com.belrotro.vgs.client.gdx.assets.CommonAssets.UI_SKIN;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.BACAY_TIENCUOC_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.BG_CHAT_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.BLUE_BTN_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.BROWN_BTN_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.CHAT_BG_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.FRIEND_BG_NINEPATH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.GREEN_BTN_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.LOADING_BG_NINEPATH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.POPUP_BG_NINEPATH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.PROGRESS_BAR_NINEPATCH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.TAB_NINEPATH;
import static com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches.TX_HISTORY_NINEPATCH;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FreeTypeBitmapFontDataLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ScalableNinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.DisplayResolution;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;

public class CommonStyles {
	
	/**
	 * One loader instance is created when the class is initialized and shared through this public
	 * static field for the whole run.
	 */
	public static FreeTypeBitmapFontDataLoader freeTypeBitmapFontDataLoader = new FreeTypeBitmapFontDataLoader();

	/**
	 * Font caches filled lazily by the four font getters below. Once set, they are never cleared,
	 * so they keep pointing at the font object the AssetManager held at the first call.
	 */
	private static BitmapFont smallFont;
	private static BitmapFont mediumFont;
	private static BitmapFont largeFont;
	private static BitmapFont maxFont;

	/**
	 * Returns the small bold font, fetched from the AssetManager on the first call and cached. The
	 * first call both looks up the font and switches its page textures to linear filtering; later
	 * calls only return the cached object.
	 */
	public static BitmapFont getSmallFont(AssetManager assetManager) {
		// The null check makes the filter setup run once. The cached font skips the AssetManager
		// on later calls, including after the manager has unloaded or reloaded that asset.
		if (smallFont == null) {
			// AssetManager.get throws if the asset has not finished loading, so this must not run
			// before the font is loaded. In that case nothing is cached and the next call tries
			// again.
			smallFont = assetManager.get(FONT_MYRIADPRO_BOLD_SMALL.name, BitmapFont.class);
			// A BitmapFont may span several page textures, and each has its own region here.
			// Setting the filter on the Texture changes sampling for every user of that texture,
			// not just this font object, so glyphs scaled up or down are sampled smoothly.
			for (TextureRegion textureRegion : smallFont.getRegions()) {
				textureRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		return smallFont;
	}

	/**
	 * Same lazy fetch-and-filter steps as getSmallFont, applied to the medium bold font asset and
	 * cached in mediumFont.
	 */
	public static BitmapFont getMediumFont(AssetManager assetManager) {
		if (mediumFont == null) {
			mediumFont = assetManager.get(FONT_MYRIADPRO_BOLD_MEDIUM.name, BitmapFont.class);
			for (TextureRegion textureRegion : mediumFont.getRegions()) {
				textureRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		return mediumFont;
	}

	/**
	 * Same lazy fetch-and-filter steps, applied to the large bold font asset. getTextFieldStyle
	 * uses it for text-field input.
	 */
	public static BitmapFont getLargeFont(AssetManager assetManager) {
		if (largeFont == null) {
			largeFont = assetManager.get(FONT_MYRIADPRO_BOLD_LARGE.name, BitmapFont.class);
			for (TextureRegion textureRegion : largeFont.getRegions()) {
				textureRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		return largeFont;
	}

	/**
	 * Same lazy fetch-and-filter steps, applied to the largest bold font asset and cached in
	 * maxFont.
	 */
	public static BitmapFont getMaxFont(AssetManager assetManager) {
		if (maxFont == null) {
			maxFont = assetManager.get(FONT_MYRIADPRO_BOLD_MAX.name, BitmapFont.class);
			for (TextureRegion textureRegion : maxFont.getRegions()) {
				textureRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		return maxFont;
	}

	/**
	 * Each call creates a new LabelStyle, so changing one label's style later does not affect
	 * labels made by other calls. The font is passed through as given; a Label needs a non-null
	 * font to lay out its text.
	 */
	public static Label getLabel(String text, BitmapFont font, Color fontColor) {
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = fontColor;
		return new Label(text, labelStyle);
	}

	/**
	 * Lazily built and shared progress bar drawables. Whichever ScreenInfo reaches the first call
	 * fixes their resolution for the rest of the run.
	 */
	private static Drawable progressBarForegroundDrawable;
	private static Drawable progressBarBackgroundDrawable;

	/**
	 * Builds the drawable once: a ScalableNinePatch over the region, using the current
	 * resolution's splits and scale ratio. It then forces a 12 by 12 minimum size and copies
	 * padding from an unscaled NinePatch with default-resolution splits.
	 */
	public static Drawable getProgressBarForegroundDrawable(AssetManager assetManager, ScreenInfo screenInfo) {
		if (progressBarForegroundDrawable == null) {
			// Two resolutions are read. The current one shapes the drawn patch, and its
			// getDefault() result supplies the split sizes used only for padding.
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = resolution.getDefault();
			// NinePatchDrawable copies minimum size and padding from the patch when it is built.
			// The setter calls that follow must therefore come after this line, or the constructor
			// would overwrite them.
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(GamesTexture.instance().progressbg,
					PROGRESS_BAR_NINEPATCH.left(resolution), PROGRESS_BAR_NINEPATCH.right(resolution), PROGRESS_BAR_NINEPATCH.top(resolution),
					PROGRESS_BAR_NINEPATCH.bottom(resolution), resolution.getScaleRatio()));
			// This NinePatch is never drawn. It only measures the default-resolution split widths
			// and heights so they can be copied into the drawable's padding below.
			NinePatch knobInfo = new NinePatch(GamesTexture.instance().progressbg, PROGRESS_BAR_NINEPATCH.left(defaultResolution),
					PROGRESS_BAR_NINEPATCH.right(defaultResolution), PROGRESS_BAR_NINEPATCH.top(defaultResolution),
					PROGRESS_BAR_NINEPATCH.bottom(defaultResolution));
			// A fixed 12 by 12 minimum replaces the patch's own total size. This lets the bar be
			// laid out shorter or narrower than its corners would otherwise allow.
			drawable.setMinWidth(12);
			drawable.setMinHeight(12);
			// Padding comes from the default-resolution splits, not the scaled ones. For example,
			// if the default left split is 10, the left padding stays 10 even when the current
			// resolution uses a different split.
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			progressBarForegroundDrawable = drawable;
		}
		return progressBarForegroundDrawable;
	}

	/**
	 * Mirrors the foreground getter step for step, using the other progress region with
	 * PROGRESS_BAR_BG_NINEPATCH splits, and caches the result in progressBarBackgroundDrawable.
	 */
	public static Drawable getProgressBarBackgroundDrawable(AssetManager assetManager, ScreenInfo screenInfo) {
		if (progressBarBackgroundDrawable == null) {
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = resolution.getDefault();
			
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(GamesTexture.instance().progressfg,
					PROGRESS_BAR_BG_NINEPATCH.left(resolution), PROGRESS_BAR_BG_NINEPATCH.right(resolution),
					PROGRESS_BAR_BG_NINEPATCH.top(resolution), PROGRESS_BAR_BG_NINEPATCH.bottom(resolution), resolution.getScaleRatio()));
			NinePatch knobInfo = new NinePatch(GamesTexture.instance().progressfg, PROGRESS_BAR_BG_NINEPATCH.left(defaultResolution),
					PROGRESS_BAR_BG_NINEPATCH.right(defaultResolution), PROGRESS_BAR_BG_NINEPATCH.top(defaultResolution),
					PROGRESS_BAR_BG_NINEPATCH.bottom(defaultResolution));
			// Same 12 by 12 minimum override as the foreground, so both bar layers can shrink to
			// the same size.
			drawable.setMinWidth(12);
			drawable.setMinHeight(12);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			progressBarBackgroundDrawable = drawable;
		}
		return progressBarBackgroundDrawable;
	}

	
	/**
	 * Cached button styles, one per colour getter. Each holds up, down and disabled drawables
	 * built once from the resolution seen at that getter's first call.
	 */
	private static Button.ButtonStyle blueButtonStyle;
	private static Button.ButtonStyle greenButtonStyle;
	private static Button.ButtonStyle yellowButtonStyle;
	private static Button.ButtonStyle brownButtonStyle;
	private static Button.ButtonStyle grayButtonStyle;
	
	/**
	 * Builds three nine-patch drawables: hover for down, normal for up and disable for disabled.
	 * All share the BLUE_BTN_NINEPATCH splits and the same default-resolution padding, and the
	 * finished style is cached.
	 */
	public static Button.ButtonStyle getBlueButtonStyle(AssetManager assetManager, ScreenInfo screenInfo){
		if(blueButtonStyle == null){
			TextureRegion bgImgHover = CommonTexture.instance().bt1_hover;
			TextureRegion bgImgNormal = CommonTexture.instance().bt1_normal;
			TextureRegion bgImgDisable = CommonTexture.instance().bt1_disable;
			Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
			
			DisplayResolution r = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = r.getDefault();
			// Measurements are taken from the hover region only. The normal and disable regions
			// get the same padding, so the three states are expected to share one layout.
			NinePatch knobInfo = new NinePatch(bgImgHover, BLUE_BTN_NINEPATCH.left(defaultResolution),
					BLUE_BTN_NINEPATCH.right(defaultResolution), BLUE_BTN_NINEPATCH.top(defaultResolution),
					BLUE_BTN_NINEPATCH.bottom(defaultResolution));
			
			// The pressed state draws the hover image. The button has no separate over state here
			// because ButtonStyle.over is never set.
			NinePatchDrawable downDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgHover,
					BLUE_BTN_NINEPATCH.left(r), BLUE_BTN_NINEPATCH.right(r), BLUE_BTN_NINEPATCH.top(r),
					BLUE_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
			downDrawable.setLeftWidth(knobInfo.getLeftWidth());
			downDrawable.setRightWidth(knobInfo.getRightWidth());
			downDrawable.setTopHeight(knobInfo.getTopHeight());
			downDrawable.setBottomHeight(knobInfo.getBottomHeight());
			buttonStyle.down = downDrawable;
			// The up drawable is what an idle, enabled button draws. Its padding also sets how
			// much room the text keeps from the edges.
			NinePatchDrawable upDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgNormal,
					BLUE_BTN_NINEPATCH.left(r), BLUE_BTN_NINEPATCH.right(r), BLUE_BTN_NINEPATCH.top(r),
					BLUE_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
			upDrawable.setLeftWidth(knobInfo.getLeftWidth());
			upDrawable.setRightWidth(knobInfo.getRightWidth());
			upDrawable.setTopHeight(knobInfo.getTopHeight());
			upDrawable.setBottomHeight(knobInfo.getBottomHeight());
			
			buttonStyle.up = upDrawable;
			
			// A Button draws this drawable while it is disabled. If it were null, the Button would
			// fall back to the up drawable.
			NinePatchDrawable disableDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgDisable,
					BLUE_BTN_NINEPATCH.left(r), BLUE_BTN_NINEPATCH.right(r), BLUE_BTN_NINEPATCH.top(r),
					BLUE_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
			disableDrawable.setLeftWidth(knobInfo.getLeftWidth());
			disableDrawable.setRightWidth(knobInfo.getRightWidth());
			disableDrawable.setTopHeight(knobInfo.getTopHeight());
			disableDrawable.setBottomHeight(knobInfo.getBottomHeight());
			
			buttonStyle.disabled = disableDrawable;
			// The cache field is set only after all three states are filled, so a failure part-way
			// leaves it null and the next call rebuilds from scratch.
			blueButtonStyle = buttonStyle;
		}
		return blueButtonStyle;
	}
	
	
/**
 * Same construction as getBlueButtonStyle, using the bt2 regions and GREEN_BTN_NINEPATCH splits,
 * cached in greenButtonStyle. getGreenButton wraps its drawables in text buttons.
 */
public static Button.ButtonStyle getGreenButtonStyle(AssetManager assetManager, ScreenInfo screenInfo){
		
		if(greenButtonStyle == null){
			TextureRegion bgImgHover = CommonTexture.instance().bt2_hover;
			TextureRegion bgImgNormal = CommonTexture.instance().bt2_normal;
			TextureRegion bgImgDisable = CommonTexture.instance().bt2_disable;
			Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
			
			DisplayResolution r = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = r.getDefault();
			NinePatch knobInfo = new NinePatch(bgImgHover, GREEN_BTN_NINEPATCH.left(defaultResolution),
					GREEN_BTN_NINEPATCH.right(defaultResolution),GREEN_BTN_NINEPATCH.top(defaultResolution),
					GREEN_BTN_NINEPATCH.bottom(defaultResolution));
			
			NinePatchDrawable downDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgHover,
					GREEN_BTN_NINEPATCH.left(r), GREEN_BTN_NINEPATCH.right(r), GREEN_BTN_NINEPATCH.top(r),
					GREEN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
			downDrawable.setLeftWidth(knobInfo.getLeftWidth());
			downDrawable.setRightWidth(knobInfo.getRightWidth());
			downDrawable.setTopHeight(knobInfo.getTopHeight());
			downDrawable.setBottomHeight(knobInfo.getBottomHeight());
			buttonStyle.down = downDrawable;
			NinePatchDrawable upDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgNormal,
					GREEN_BTN_NINEPATCH.left(r), GREEN_BTN_NINEPATCH.right(r), GREEN_BTN_NINEPATCH.top(r),
					GREEN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
			upDrawable.setLeftWidth(knobInfo.getLeftWidth());
			upDrawable.setRightWidth(knobInfo.getRightWidth());
			upDrawable.setTopHeight(knobInfo.getTopHeight());
			upDrawable.setBottomHeight(knobInfo.getBottomHeight());
			
			buttonStyle.up = upDrawable;
			
			NinePatchDrawable disableDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgDisable,
					GREEN_BTN_NINEPATCH.left(r), GREEN_BTN_NINEPATCH.right(r), GREEN_BTN_NINEPATCH.top(r),
					GREEN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
			disableDrawable.setLeftWidth(knobInfo.getLeftWidth());
			disableDrawable.setRightWidth(knobInfo.getRightWidth());
			disableDrawable.setTopHeight(knobInfo.getTopHeight());
			disableDrawable.setBottomHeight(knobInfo.getBottomHeight());
			
			buttonStyle.disabled = disableDrawable;
			greenButtonStyle = buttonStyle;
		}
		return greenButtonStyle;
	}


/**
 * Same construction as the other colour styles, but every state draws one region and the splits
 * come from GREEN_BTN_NINEPATCH. The result is cached in yellowButtonStyle.
 */
public static Button.ButtonStyle getYelloButtonStyle(AssetManager assetManager, ScreenInfo screenInfo){
	
	if(yellowButtonStyle == null){
		// Hover, normal and disable all point at the same yellowButton region. The three drawables
		// differ only as objects, not in what they draw.
		TextureRegion bgImgHover = InGameTexture.instance().yellowButton;
		TextureRegion bgImgNormal = InGameTexture.instance().yellowButton;
		TextureRegion bgImgDisable = InGameTexture.instance().yellowButton;
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		
		DisplayResolution r = screenInfo.getDisplayResolution();
		DisplayResolution defaultResolution = r.getDefault();
		
		// Padding and scaled splits both use the GREEN_BTN_NINEPATCH values, so this style lays
		// out text with the same insets as the green style.
		NinePatch knobInfo = new NinePatch(bgImgHover, GREEN_BTN_NINEPATCH.left(defaultResolution),
				GREEN_BTN_NINEPATCH.right(defaultResolution),GREEN_BTN_NINEPATCH.top(defaultResolution),
				GREEN_BTN_NINEPATCH.bottom(defaultResolution));
		
		NinePatchDrawable downDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgHover,
				GREEN_BTN_NINEPATCH.left(r), GREEN_BTN_NINEPATCH.right(r), GREEN_BTN_NINEPATCH.top(r),
				GREEN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		downDrawable.setLeftWidth(knobInfo.getLeftWidth());
		downDrawable.setRightWidth(knobInfo.getRightWidth());
		downDrawable.setTopHeight(knobInfo.getTopHeight());
		downDrawable.setBottomHeight(knobInfo.getBottomHeight());
		buttonStyle.down = downDrawable;
		NinePatchDrawable upDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgNormal,
				GREEN_BTN_NINEPATCH.left(r), GREEN_BTN_NINEPATCH.right(r), GREEN_BTN_NINEPATCH.top(r),
				GREEN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		upDrawable.setLeftWidth(knobInfo.getLeftWidth());
		upDrawable.setRightWidth(knobInfo.getRightWidth());
		upDrawable.setTopHeight(knobInfo.getTopHeight());
		upDrawable.setBottomHeight(knobInfo.getBottomHeight());
		
		buttonStyle.up = upDrawable;
		
		NinePatchDrawable disableDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgDisable,
				GREEN_BTN_NINEPATCH.left(r), GREEN_BTN_NINEPATCH.right(r), GREEN_BTN_NINEPATCH.top(r),
				GREEN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		disableDrawable.setLeftWidth(knobInfo.getLeftWidth());
		disableDrawable.setRightWidth(knobInfo.getRightWidth());
		disableDrawable.setTopHeight(knobInfo.getTopHeight());
		disableDrawable.setBottomHeight(knobInfo.getBottomHeight());
		
		buttonStyle.disabled = disableDrawable;
		yellowButtonStyle = buttonStyle;
	}
	return yellowButtonStyle;
}	

/**
 * Same construction again, using the bt3 regions and BROWN_BTN_NINEPATCH splits, cached in
 * brownButtonStyle.
 */
public static Button.ButtonStyle getBrownButtonStyle(AssetManager assetManager, ScreenInfo screenInfo){
	
	if(brownButtonStyle == null){
		TextureRegion bgImgHover = CommonTexture.instance().bt3_hover;
		TextureRegion bgImgNormal = CommonTexture.instance().bt3_normal;
		TextureRegion bgImgDisable = CommonTexture.instance().bt3_disable;
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		
		DisplayResolution r = screenInfo.getDisplayResolution();
		DisplayResolution defaultResolution = r.getDefault();
		NinePatch knobInfo = new NinePatch(bgImgHover, BROWN_BTN_NINEPATCH.left(defaultResolution),
				BROWN_BTN_NINEPATCH.right(defaultResolution),BROWN_BTN_NINEPATCH.top(defaultResolution),
				BROWN_BTN_NINEPATCH.bottom(defaultResolution));
		
		NinePatchDrawable downDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgHover,
				BROWN_BTN_NINEPATCH.left(r), BROWN_BTN_NINEPATCH.right(r), BROWN_BTN_NINEPATCH.top(r),
				BROWN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		downDrawable.setLeftWidth(knobInfo.getLeftWidth());
		downDrawable.setRightWidth(knobInfo.getRightWidth());
		downDrawable.setTopHeight(knobInfo.getTopHeight());
		downDrawable.setBottomHeight(knobInfo.getBottomHeight());
		buttonStyle.down = downDrawable;
		NinePatchDrawable upDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgNormal,
				BROWN_BTN_NINEPATCH.left(r), BROWN_BTN_NINEPATCH.right(r), BROWN_BTN_NINEPATCH.top(r),
				BROWN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		upDrawable.setLeftWidth(knobInfo.getLeftWidth());
		upDrawable.setRightWidth(knobInfo.getRightWidth());
		upDrawable.setTopHeight(knobInfo.getTopHeight());
		upDrawable.setBottomHeight(knobInfo.getBottomHeight());
		
		buttonStyle.up = upDrawable;
		
		NinePatchDrawable disableDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgDisable,
				BROWN_BTN_NINEPATCH.left(r), BROWN_BTN_NINEPATCH.right(r), BROWN_BTN_NINEPATCH.top(r),
				BROWN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		disableDrawable.setLeftWidth(knobInfo.getLeftWidth());
		disableDrawable.setRightWidth(knobInfo.getRightWidth());
		disableDrawable.setTopHeight(knobInfo.getTopHeight());
		disableDrawable.setBottomHeight(knobInfo.getBottomHeight());
		
		buttonStyle.disabled = disableDrawable;
		brownButtonStyle = buttonStyle;
	}
	return brownButtonStyle;
}	

/**
 * Same construction, using the bt4 regions and cached in grayButtonStyle.
 */
public static Button.ButtonStyle getGrayButtonStyle(AssetManager assetManager, ScreenInfo screenInfo){
	if(grayButtonStyle == null){
		TextureRegion bgImgHover = CommonTexture.instance().bt4_hover;
		TextureRegion bgImgNormal = CommonTexture.instance().bt4_normal;
		TextureRegion bgImgDisable = CommonTexture.instance().bt4_disable;
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		DisplayResolution r = screenInfo.getDisplayResolution();
		DisplayResolution defaultResolution = r.getDefault();
		// Splits and padding are taken from BROWN_BTN_NINEPATCH, so the bt4 regions are cut and
		// padded with the brown button's values.
		NinePatch knobInfo = new NinePatch(bgImgHover, BROWN_BTN_NINEPATCH.left(defaultResolution),
				BROWN_BTN_NINEPATCH.right(defaultResolution), BROWN_BTN_NINEPATCH.top(defaultResolution),
				BROWN_BTN_NINEPATCH.bottom(defaultResolution));
		NinePatchDrawable downDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgHover,
				BROWN_BTN_NINEPATCH.left(r), BROWN_BTN_NINEPATCH.right(r), BROWN_BTN_NINEPATCH.top(r),
				BROWN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		downDrawable.setLeftWidth(knobInfo.getLeftWidth());
		downDrawable.setRightWidth(knobInfo.getRightWidth());
		downDrawable.setTopHeight(knobInfo.getTopHeight());
		downDrawable.setBottomHeight(knobInfo.getBottomHeight());
		buttonStyle.down = downDrawable;
		NinePatchDrawable upDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgNormal,
				BROWN_BTN_NINEPATCH.left(r), BROWN_BTN_NINEPATCH.right(r), BROWN_BTN_NINEPATCH.top(r),
				BROWN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		upDrawable.setLeftWidth(knobInfo.getLeftWidth());
		upDrawable.setRightWidth(knobInfo.getRightWidth());
		upDrawable.setTopHeight(knobInfo.getTopHeight());
		upDrawable.setBottomHeight(knobInfo.getBottomHeight());
		buttonStyle.up = upDrawable;
		NinePatchDrawable disableDrawable = new NinePatchDrawable(new ScalableNinePatch(bgImgDisable,
				BROWN_BTN_NINEPATCH.left(r), BROWN_BTN_NINEPATCH.right(r), BROWN_BTN_NINEPATCH.top(r),
				BROWN_BTN_NINEPATCH.bottom(r), r.getScaleRatio()));
		disableDrawable.setLeftWidth(knobInfo.getLeftWidth());
		disableDrawable.setRightWidth(knobInfo.getRightWidth());
		disableDrawable.setTopHeight(knobInfo.getTopHeight());
		disableDrawable.setBottomHeight(knobInfo.getBottomHeight());
		buttonStyle.disabled = disableDrawable;
		grayButtonStyle = buttonStyle;
	}
	return grayButtonStyle;
}	
	
	/**
	 * Each call makes a new TextButtonStyle, but up, down and disabled are the cached shared
	 * drawables. Changing a drawable through one button changes it on every button built from the
	 * same colour style.
	 */
	public static Button getBlueButton(AssetManager assetManager, ScreenInfo screenInfo, String text){
		Button.ButtonStyle style = getBlueButtonStyle(assetManager, screenInfo);
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = style.up;
		textButtonStyle.down = style.down;
		textButtonStyle.disabled = style.disabled;
		// Button text uses the shared small font, which also makes sure its textures get linear
		// filtering if this is the font's first use.
		textButtonStyle.font = getSmallFont(assetManager);
		return new TextButton(text, textButtonStyle);

	}
	
	public static Button getRedButton(AssetManager assetManager, ScreenInfo screenInfo, String text){
		Button.ButtonStyle style = getGreenButtonStyle(assetManager, screenInfo);
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = style.up;
		textButtonStyle.down = style.down;
		textButtonStyle.disabled = style.disabled;
		textButtonStyle.font = getSmallFont(assetManager);
		return new TextButton(text, textButtonStyle);

	}
	
	/**
	 * Wraps the cached green style's three drawables in a new TextButtonStyle with the small font.
	 * fontColor is left unset.
	 */
	public static Button getGreenButton(AssetManager assetManager, ScreenInfo screenInfo, String text){
		Button.ButtonStyle style = getGreenButtonStyle(assetManager, screenInfo);
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = style.up;
		textButtonStyle.down = style.down;
		textButtonStyle.disabled = style.disabled;
		textButtonStyle.font = getSmallFont(assetManager);
		return new TextButton(text, textButtonStyle);

	}

	/**
	 * Wraps the cached yellow style in a TextButton and, unlike the blue, green and brown
	 * variants, sets an explicit font colour.
	 */
	public static Button getYellowButton(AssetManager assetManager, ScreenInfo screenInfo, String text){
		Button.ButtonStyle style = getYelloButtonStyle(assetManager, screenInfo);
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = style.up;
		textButtonStyle.down = style.down;
		textButtonStyle.disabled = style.disabled;
		textButtonStyle.font = getSmallFont(assetManager);
		// Color.valueOf parses the hex string into a new Color on every call, so each yellow
		// button gets its own Color object.
		textButtonStyle.fontColor = Color.valueOf("#680000");
		return new TextButton(text, textButtonStyle);

	}
	
	/**
	 * Wraps the cached gray style and sets white text. Color.WHITE is a shared constant, so the
	 * style must not modify it in place.
	 */
	public static Button getGrayButton(AssetManager assetManager, ScreenInfo screenInfo, String text){
		Button.ButtonStyle style = getGrayButtonStyle(assetManager, screenInfo);
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = style.up;
		textButtonStyle.down = style.down;
		textButtonStyle.disabled = style.disabled;
		textButtonStyle.font = getSmallFont(assetManager);
		textButtonStyle.fontColor = Color.WHITE;
		return new TextButton(text, textButtonStyle);

	}
	
	/**
	 * Image button drawn from one region. up and disabled are two drawables over the same region,
	 * and with down unset, a Button falls back to up while it is pressed.
	 */
	public static Button getLikeButton(AssetManager assetManager, ScreenInfo screenInfo){
		TextureRegion textureRegion = GameTableTexture.instance().likeFb;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(textureRegion);
		style.disabled = new TextureRegionDrawable(textureRegion);
		Button button = new ImageButton(style);
		return button;
	}
	/**
	 * Image button with only an up drawable. Pressed and disabled states therefore draw the same
	 * image.
	 */
	public static Button getShareButton(AssetManager assetManager, ScreenInfo screenInfo){
		TextureRegion textureRegion = GameTableTexture.instance().shareFb;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(textureRegion);
		Button button = new ImageButton(style);
		return button;
	}
	/**
	 * Same single-drawable image button pattern as getShareButton, over the inviteFb region.
	 */
	public static Button getInviteButton(AssetManager assetManager, ScreenInfo screenInfo){
		TextureRegion textureRegion = GameTableTexture.instance().inviteFb;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(textureRegion);
		Button button = new ImageButton(style);
		return button;
	}
	/**
	 * Wraps the cached brown style's drawables in a new TextButtonStyle with the small font and no
	 * explicit font colour.
	 */
	public static Button getBrownButton(AssetManager assetManager, ScreenInfo screenInfo, String text){
		Button.ButtonStyle style = getBrownButtonStyle(assetManager, screenInfo);
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.up = style.up;
		textButtonStyle.down = style.down;
		textButtonStyle.disabled = style.disabled;
		textButtonStyle.font = getSmallFont(assetManager);
		return new TextButton(text, textButtonStyle);
	}
	
	/**
	 * Cached text-field background shared by every style from getCommonTextFieldStyle.
	 */
	private static Drawable commonTextFieldBackground;
	
	
	/**
	 * Builds the input background once from the current resolution's INPUT_TEXTFIELD_BG_NINEPATCH
	 * splits. It lowers only the minimum height to 16; the minimum width stays at the patch's
	 * total width.
	 */
	public static Drawable getCommonTextFieldBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (commonTextFieldBackground == null) {
			TextureRegion textureRegion = CommonTexture.instance().input;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, INPUT_TEXTFIELD_BG_NINEPATCH.left(defaultResolution),
					INPUT_TEXTFIELD_BG_NINEPATCH.right(defaultResolution), INPUT_TEXTFIELD_BG_NINEPATCH.top(defaultResolution),
					INPUT_TEXTFIELD_BG_NINEPATCH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					INPUT_TEXTFIELD_BG_NINEPATCH.left(resolution), INPUT_TEXTFIELD_BG_NINEPATCH.right(resolution),
					INPUT_TEXTFIELD_BG_NINEPATCH.top( resolution), INPUT_TEXTFIELD_BG_NINEPATCH.bottom(resolution),
					resolution.getScaleRatio()));
			// Only the height floor is overridden. Fields can get as short as 16 but no narrower
			// than the left and right splits together.
			drawable.setMinHeight(16);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			commonTextFieldBackground = drawable;
		}
		return commonTextFieldBackground;
	}

	/**
	 * Returns a new style per call, starting from the skin's default TextFieldStyle. The medium
	 * font, white text and the cached common background are set here.
	 */
	public static TextFieldStyle getCommonTextFieldStyle(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font, Color fontColor){
		Skin skin = assetManager.get(UI_SKIN.name, Skin.class);
		// Skin.get(Class) looks up the resource named "default" and throws if the skin has none.
		// UI_SKIN must also be loaded, or AssetManager.get throws first.
		TextFieldStyle textFieldStyle = skin.get(TextField.TextFieldStyle.class);
		// The copy constructor keeps the changes below off the skin's own shared style. Without
		// it, every text field using the skin default would change too.
		TextFieldStyle textFieldStylet = new TextFieldStyle(textFieldStyle);
		textFieldStylet.font = CommonStyles.getMediumFont(assetManager);
		textFieldStylet.fontColor = Color.WHITE;
		textFieldStylet.background = getCommonTextFieldBackground(assetManager, screenInfo);
		return textFieldStylet;
	}

	/**
	 * Like getCommonTextFieldStyle, but uses the large font, the caller's fontColor and the cached
	 * loading background instead of the input background.
	 */
	public static TextFieldStyle getTextFieldStyle(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font, Color fontColor){
		Skin skin = assetManager.get(UI_SKIN.name, Skin.class);
		TextFieldStyle textFieldStyle = skin.get(TextField.TextFieldStyle.class);
		TextFieldStyle textFieldStylet = new TextFieldStyle(textFieldStyle);
		textFieldStylet.font = CommonStyles.getLargeFont(assetManager);
		textFieldStylet.fontColor = fontColor;
		// The returned drawable is the same shared object getLoadingBackground gives other
		// callers, so its sizes must not be changed through this style.
		textFieldStylet.background = getLoadingBackground(assetManager, screenInfo);
		return textFieldStylet;
	}
	
	/**
	 * Cached background built from the bg_chat region with BG_CHAT_NINEPATCH splits.
	 */
	private static Drawable historyChatBg;
	
	/**
	 * Builds and caches a nine-patch over bg_chat. Unlike most drawables here, it sets no minimum
	 * size, so its minimum stays at the patch's total size.
	 */
	public static Drawable getChatHistoryBackground(AssetManager assetManager, ScreenInfo screenInfo){
		if (historyChatBg == null) {
			// getChatBackground uses this same region with CHAT_BG_NINEPATCH splits and a separate
			// cache, so the two can differ in cut and padding.
			TextureRegion textureRegion = InGameTexture.instance().bg_chat;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, BG_CHAT_NINEPATCH.left(defaultResolution),
					BG_CHAT_NINEPATCH.right(defaultResolution),
					BG_CHAT_NINEPATCH.top(defaultResolution),
					BG_CHAT_NINEPATCH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					BG_CHAT_NINEPATCH.left(resolution), BG_CHAT_NINEPATCH.right(resolution),
					BG_CHAT_NINEPATCH.top(resolution), BG_CHAT_NINEPATCH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			historyChatBg = drawable;
		}
		return historyChatBg;
	}
	
	/**
	 * Two cached popup backgrounds, each filled by its own getter below.
	 */
	private static Drawable popupBackground;
	private static Drawable friendBg;

	
	/**
	 * Builds and caches the popup background from bg_tb with POPUP_BG_NINEPATH splits,
	 * default-resolution padding and a fixed minimum height.
	 */
	public static Drawable getPopupBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (popupBackground == null) {
			TextureRegion textureRegion = CommonTexture.instance().bg_tb;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, POPUP_BG_NINEPATH.left(defaultResolution),
					POPUP_BG_NINEPATH.right(defaultResolution),
					POPUP_BG_NINEPATH.top(defaultResolution),
					POPUP_BG_NINEPATH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					POPUP_BG_NINEPATH.left(resolution), POPUP_BG_NINEPATH.right(resolution),
					POPUP_BG_NINEPATH.top(resolution), POPUP_BG_NINEPATH.bottom(resolution), resolution.getScaleRatio()));
			// The minimum height is set to 32, while the minimum width stays at the patch's total
			// width.
			drawable.setMinHeight(32);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			popupBackground = drawable;
		}
		return popupBackground;
	}
	
	/**
	 * Same build steps as getPopupBackground, over the bg_shop region with FRIEND_BG_NINEPATH
	 * splits and the same 32 minimum height.
	 */
	public static Drawable getPopupFriend(AssetManager assetManager, ScreenInfo screenInfo) {
		if (friendBg == null) {
			TextureRegion textureRegion = GamesTexture.instance().bg_shop;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, FRIEND_BG_NINEPATH.left(defaultResolution),
					FRIEND_BG_NINEPATH.right(defaultResolution), FRIEND_BG_NINEPATH.top(defaultResolution),
					FRIEND_BG_NINEPATH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					FRIEND_BG_NINEPATH.left(resolution), FRIEND_BG_NINEPATH.right(resolution),
					FRIEND_BG_NINEPATH.top(resolution), FRIEND_BG_NINEPATH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setMinHeight(32);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			friendBg = drawable;
		}
		return friendBg;
	}
	
	
	private static Drawable tabActive;
	private static Drawable tabNormal;
	
	/**
	 * Builds and caches the active tab drawable from TAB_NINEPATH splits with a 32 minimum height.
	 * getTabNormal uses identical splits, so switching between the two drawables keeps the tab's
	 * size and padding.
	 */
	public static Drawable getTabActive(AssetManager assetManager, ScreenInfo screenInfo) {
		if (tabActive == null) {
			TextureRegion textureRegion = 	GamesTexture.instance().tab_active;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, TAB_NINEPATH.left(defaultResolution),
					TAB_NINEPATH.right(defaultResolution),
					TAB_NINEPATH.top(defaultResolution),
					TAB_NINEPATH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					TAB_NINEPATH.left(resolution), TAB_NINEPATH.right(resolution),
					TAB_NINEPATH.top(resolution), TAB_NINEPATH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setMinHeight(32);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			tabActive = drawable;
		}
		return tabActive;
	}
	
	/**
	 * Mirror of getTabActive for the tab_normal region, sharing TAB_NINEPATH splits and the 32
	 * minimum height.
	 */
	public static Drawable getTabNormal(AssetManager assetManager, ScreenInfo screenInfo) {
		if (tabNormal == null) {
			TextureRegion textureRegion = GamesTexture.instance().tab_normal;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, TAB_NINEPATH.left(defaultResolution),
					TAB_NINEPATH.right(defaultResolution),
					TAB_NINEPATH.top(defaultResolution),
					TAB_NINEPATH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					TAB_NINEPATH.left(resolution), TAB_NINEPATH.right(resolution),
					TAB_NINEPATH.top(resolution), TAB_NINEPATH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setMinHeight(32);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			tabNormal = drawable;
		}
		return tabNormal;
	}

	/**
	 * Cached loading background, also used as the text-field background by getTextFieldStyle.
	 */
	private static Drawable loadingBg;
	/**
	 * Builds the drawable once from bgloading with LOADING_BG_NINEPATH splits and a 12 minimum
	 * height, then returns the shared instance.
	 */
	public static Drawable getLoadingBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (loadingBg == null) {
			TextureRegion textureRegion = CommonTexture.instance().bgloading;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, LOADING_BG_NINEPATH.left(defaultResolution),
					LOADING_BG_NINEPATH.right(defaultResolution),
					LOADING_BG_NINEPATH.top(defaultResolution),
					LOADING_BG_NINEPATH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					LOADING_BG_NINEPATH.left(resolution), LOADING_BG_NINEPATH.right(resolution),
					LOADING_BG_NINEPATH.top(resolution), LOADING_BG_NINEPATH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setMinHeight(12);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			loadingBg = drawable;
		}
		return loadingBg;
	}
	
	
	private static Drawable chatBackground;

	/**
	 * Takes only ScreenInfo because the region comes from InGameTexture rather than the
	 * AssetManager. The first caller's resolution is kept for the rest of the run.
	 */
	public static Drawable getChatBackground(ScreenInfo screenInfo) {
		if (chatBackground == null) {
			TextureRegion textureRegion = InGameTexture.instance().bg_chat;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, CHAT_BG_NINEPATCH.left(defaultResolution),
					CHAT_BG_NINEPATCH.right(defaultResolution),
					CHAT_BG_NINEPATCH.top(defaultResolution),
					CHAT_BG_NINEPATCH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					CHAT_BG_NINEPATCH.left(resolution), CHAT_BG_NINEPATCH.right(resolution),
					CHAT_BG_NINEPATCH.top(resolution), CHAT_BG_NINEPATCH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setMinHeight(16);
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			chatBackground = drawable;
		}
		return chatBackground;
	}
	
	/**
	 * Not cached: each call builds a new style and image button over playButton, drawing the same
	 * image in every state.
	 */
	public static Button getBatdauButton(AssetManager assetManager, ScreenInfo screenInfo){
		TextureRegion textureRegion = InGameTexture.instance().playButton;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(textureRegion);
		Button button = new ImageButton(style);
		return button;
	}
	
	/**
	 * Not cached: each call fetches the RANK_TEXTATLAS atlas and wraps a named region in a new
	 * drawable. findRegion returns null for an absent name and nothing here checks for that, so
	 * the atlas must contain this region.
	 */
	public static Drawable getBatdauImage(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureAtlas skin = assetManager.get(RANK_TEXTATLAS.name,TextureAtlas.class);
		TextureAtlas.AtlasRegion textureRegion = skin.findRegion("cho_nguoi_khac");
		Drawable drawable = new TextureRegionDrawable(textureRegion);
		return drawable;
	}
	

	/**
	 * Same per-call atlas lookup as getBatdauImage for another region name, returning a new
	 * drawable each time.
	 */
	public static Drawable getWaitImage(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureAtlas skin = assetManager.get(RANK_TEXTATLAS.name,TextureAtlas.class);
		TextureAtlas.AtlasRegion textureRegion = skin.findRegion("doi_chu_ban");
		Drawable drawable = new TextureRegionDrawable(textureRegion);
		return drawable;
	}
	

	/**
	 * Same per-call atlas lookup for a third region name. The AssetManager fetch throws if
	 * RANK_TEXTATLAS is not loaded.
	 */
	public static Drawable getAfterImage(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureAtlas skin = assetManager.get(RANK_TEXTATLAS.name,TextureAtlas.class);
		TextureAtlas.AtlasRegion textureRegion = skin.findRegion("van_moi_count_down");
		Drawable drawable = new TextureRegionDrawable(textureRegion);
		return drawable;
	}
	
	
	/**
	 * Cached in-game backgrounds, each built once by its getter below.
	 */
	private static Drawable bacayTienCuocBg;
	private static Drawable bgHistory;
	
	/**
	 * Builds and caches a nine-patch over boxcuoc with BACAY_TIENCUOC_NINEPATCH splits. Its
	 * minimum size is left as the patch's total.
	 */
	public static Drawable getBacayTienCuocBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (bacayTienCuocBg == null) {
			TextureRegion textureRegion = InGameTexture.instance().boxcuoc;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, BACAY_TIENCUOC_NINEPATCH.left(defaultResolution),
					BACAY_TIENCUOC_NINEPATCH.right(defaultResolution),
					BACAY_TIENCUOC_NINEPATCH.top(defaultResolution),
					BACAY_TIENCUOC_NINEPATCH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					BACAY_TIENCUOC_NINEPATCH.left(resolution), BACAY_TIENCUOC_NINEPATCH.right(resolution),
					BACAY_TIENCUOC_NINEPATCH.top(resolution), BACAY_TIENCUOC_NINEPATCH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			bacayTienCuocBg = drawable;
		}
		return bacayTienCuocBg;
	}
	
	/**
	 * Same pattern over bghistory with TX_HISTORY_NINEPATCH splits and no minimum-size override,
	 * cached in bgHistory.
	 */
	public static Drawable getBgHistory(AssetManager assetManager, ScreenInfo screenInfo) {
		if (bgHistory == null) {
			TextureRegion textureRegion = InGameTexture.instance().bghistory;
			DisplayResolution resolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution =resolution.getDefault();
			NinePatch knobInfo = new NinePatch(textureRegion, TX_HISTORY_NINEPATCH.left(defaultResolution),
					TX_HISTORY_NINEPATCH.right(defaultResolution),
					TX_HISTORY_NINEPATCH.top(defaultResolution),
					TX_HISTORY_NINEPATCH.bottom(defaultResolution));
			Drawable drawable = new NinePatchDrawable(new ScalableNinePatch(textureRegion,
					TX_HISTORY_NINEPATCH.left(resolution), TX_HISTORY_NINEPATCH.right(resolution),
					TX_HISTORY_NINEPATCH.top(resolution), TX_HISTORY_NINEPATCH.bottom(resolution), resolution.getScaleRatio()));
			drawable.setLeftWidth(knobInfo.getLeftWidth());
			drawable.setBottomHeight(knobInfo.getBottomHeight());
			drawable.setRightWidth(knobInfo.getRightWidth());
			drawable.setTopHeight(knobInfo.getTopHeight());
			bgHistory = drawable;
		}
		return bgHistory;
	}
	
	/**
	 * Builds a new check-box style on every call from the two checkbox regions, with the caller's
	 * font and colour. Nothing is cached, so each result can be changed independently.
	 */
	public static CheckBox.CheckBoxStyle getCheckBoxStyle(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font, Color fontColor){
		TextureRegionDrawable checkBox = new TextureRegionDrawable(GameTableTexture.instance().checkboxOff);
		// The 14 by 14 minimum replaces the region's own size as the box's minimum, which is what
		// the CheckBox uses for its image cell.
		checkBox.setMinHeight(14);
		checkBox.setMinWidth(14);
		TextureRegionDrawable checkBoxOn = new TextureRegionDrawable(GameTableTexture.instance().checkboxOn);
		checkBoxOn.setMinHeight(14);
		checkBoxOn.setMinWidth(14);
		CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
		checkBoxStyle.checkboxOff = checkBox;
		checkBoxStyle.checkboxOn = checkBoxOn;
		checkBoxStyle.font = font;
		checkBoxStyle.fontColor = fontColor;
		
		return checkBoxStyle;
	}
	/**
	 * Image button with up and down drawables over the same region, so pressing shows no change.
	 * Only the disabled state is left unset.
	 */
	public static Button getCuocbienButton(AssetManager assetManager, ScreenInfo screenInfo){
		TextureRegion textureRegion = InGameTexture.instance().cuocbienButton;
		ImageButtonStyle imageButtonStyle1 = new ImageButtonStyle();
		imageButtonStyle1.up = new TextureRegionDrawable(textureRegion);
		imageButtonStyle1.down = new TextureRegionDrawable(textureRegion);
		Button button = new ImageButton(imageButtonStyle1);
		return button;
	}
}
