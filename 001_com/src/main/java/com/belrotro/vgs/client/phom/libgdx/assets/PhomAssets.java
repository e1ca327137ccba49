package com.belrotro.vgs.client.phom.libgdx.assets;

import com.belrotro.vgs.client.api.assets.GameAsset;

/**
 * Each constant's path is relative to the asset root. The sound paths are not all under one
 * folder: some are in s/phom/ and some directly in s/.
 */
public enum PhomAssets implements GameAsset {
    BLUE_PHOM_CARD_TEXTURE("game/phom/blue.png"),
    RED_PHOM_CARD_TEXTURE("game/phom/red.png"),
    GREEN_PHOM_CARD_TEXTURE("game/phom/green.png"),


    PHOM_CONTENT("game/phom/content/pack"),


    /* ================M = M = M = M =SOUND PHOM=================M = M = M = M= */
    SOUND_TAKEN_CARD("s/phom/AnBaiRac.mp3"), //taken card
    SOUND_RANK_BA("s/phom/Ba.mp3"),  //ba
    SOUND_RANK_BET("s/phom/Bet.mp3"), //bet phom
    SOUND_RANK_NHAT("s/phom/Nhat.mp3"), //nhat phom
    SOUND_RANK_U("s/phom/U.mp3"),  //u
    SOUND_RANK_MOM("s/phom/Mom.mp3"),  //Mom
    SOUND_START("s/phom/BatDauGame.mp3"),  //Bat dau game
    SOUND_SELECT_CARD("s/phom/Chon_bai.mp3"),  //Select card
    SOUND_SEND_CARD("s/guibai.mp3"),  //send card
    SOUND_REVEAL_PHOM("s/haphom.mp3"),  //reveal phom
    SOUND_ARRANGE_CARD("s/phom/XepBai.mp3");  //Arrange card
    /* ================M = M = M = M =SOUND PHOM=================M = M = M = M= */


    private PhomAssets(String name) {
        // The field name holds the file path, while Enum.name() still returns the constant's
        // identifier. For example, SOUND_SEND_CARD.name is "s/guibai.mp3".
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public final String name;

    @Override
    public Class getAssetClass() {
        // This returns null for every constant, so the asset type has to come from where the asset
        // is registered.
        return null;
    }
}
