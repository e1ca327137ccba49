/*
 * Enumerates the shared client assets, pairing each file path with the libGDX type an AssetManager
 * should load it as: skin, fonts, texture atlases and sounds. AnimationTexture uses
 * ANIMATION_TEXTATLAS's path, and CommonAssetLister exposes all constants as a list.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.belrotro.vgs.client.api.assets.GameAsset;

import java.util.Arrays;
import java.util.List;

public enum CommonAssets implements GameAsset {
	UI_SKIN("skin/uiskin.json", Skin.class),
	UI_TEXTFIELD_BG("skin/textfield.png", Texture.class),
	
	/**
	 * Every font constant points at a Roboto-Medium file; the suffix after ttf is part of the
	 * path, and the last two constants share one path and class.
	 */
	FONT_MYRIADPRO_BOLD_MAX2("f/Roboto-Medium.ttf_20", BitmapFont.class),
	FONT_MYRIADPRO_BOLD_MAX("f/Roboto-Medium.ttf_16", BitmapFont.class),
	FONT_MYRIADPRO_BOLD_LARGE("f/Roboto-Medium.ttf_12", BitmapFont.class),
	FONT_MYRIADPRO_BOLD_MEDIUM("f/Roboto-Medium.ttf_10", BitmapFont.class),
	FONT_MYRIADPRO_BOLD_SMALL("f/Roboto-Medium.ttf_8", BitmapFont.class),
	FONT_MYRIADPRO("f/Roboto-Medium.ttf", BitmapFont.class),
	FONT_MYRIADPRO_BOLD("f/Roboto-Medium.ttf", BitmapFont.class),
	
	LOADING_TEXTATLAS("loading/loading.txt", TextureAtlas.class),
	COMMON_TEXTATLAS("common/common.txt", TextureAtlas.class),
	GAMES_TEXTATLAS("select-game/selectgame.txt", TextureAtlas.class),
	INGAME_TEXTATLAS("ingame/ingame.txt", TextureAtlas.class),
	ANIMATION_TEXTATLAS("animation/animation.txt", TextureAtlas.class),
	TABLES_TEXTATLAS("select-table/select-table.txt", TextureAtlas.class),
	EVENT_GAME_TEXTATLAS("event/event.txt", TextureAtlas.class),
	SCORE_TEXTATLAS("score/score.txt", TextureAtlas.class),
	RANK_TEXTATLAS("rank/rank.txt", TextureAtlas.class),
	FULLCARDS_TEXTATLAS("cards/fullcard.txt", TextureAtlas.class),
	CHIPS_TEXTURE_ATLAS("chip/chips.txt", TextureAtlas.class),
	COMMON_TEXTURE_ATLAS("thirdparty/thirdparty.txt", TextureAtlas.class),

	
	// Sounds
	// Common
	SOUND_TAKEN_CARD("s/an_quan.mp3", Sound.class),
	SOUND_BLIND_CHANGED("s/blind_changed.mp3", Sound.class),
	SOUND_CARD_FLIP("s/card_flip.mp3", Sound.class),
	SOUND_READY("s/ready.mp3", Sound.class),
	
	SOUND_CHANGE_SCREEN("s/change_screen.mp3", Sound.class),
	SOUND_POPUP_SCREEN("s/pop.mp3", Sound.class),
	SOUND_CHAT("s/chat.mp3", Sound.class),
	
	SOUND_THROW_CARD("s/danh_bai.mp3", Sound.class),
	SOUND_DEAL_CARD("s/deal_card.mp3", Sound.class),
	SOUND_KOIN_OUT("s/koin_out.mp3", Sound.class),
	
	SOUND_REVEAL_PHOM("s/phom_ha_bai.mp3", Sound.class),
	SOUND_SEND_PHOM("s/phom_rut_bai.mp3", Sound.class),
	
	SOUND_DEAL_3("s/sound_deal_3.mp3", Sound.class),
	SOUND_DEAL_10("s/sound_deal_10.mp3", Sound.class),
	SOUND_DEAL_13("s/sound_deal_13.mp3", Sound.class),
	SOUND_DEAL_1("s/sound01.mp3", Sound.class),
	SOUND_WIN("s/win.mp3", Sound.class),
	/**
	 * The lone semicolon ends the constant list, so new constants can go above it without changing
	 * the last entry's separator.
	 */
	;

	/**
	 * Set once per constant; getAssetClass and getName return these, and name is also public.
	 */
	private final Class clazz;
	public final String name;

	private CommonAssets(String name, Class clazz) {
		this.name = name;
		this.clazz = clazz;
	}

	@Override 
	public Class getAssetClass() {
		return clazz;
	} 

	@Override 
	public String getName() {
		return name;
	}

	/**
	 * Returns the constants in declaration order as a fixed-size list backed by a fresh values()
	 * array, so adding or removing elements throws.
	 */
	public static class CommonAssetLister implements AssetLister {
		@Override
		public List getAssets() {
			return Arrays.asList(CommonAssets.values());
		}
	}
}
