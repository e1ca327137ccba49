/*
 * Displays one 40 by 20 result image, picked by name from the rank atlas each time showRank is
 * called. The Table serves only as a sized container, with the image added as a plain child rather
 * than as a cell.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.phom.core.constant.PhomResultType;

/**
 * Shows a seat's result as the region of the rank atlas named after the result in lower case
 * ("nhat", "nhi", "ba", "bet", "mom", "u", "u_khan", "u_den", "den").
 */
public class PhomResultActor extends Table {
    private final AssetManager assetManager;
    private final Image img;

    public PhomResultActor(AssetManager assetManager) {
        this.assetManager = assetManager;
        img = new Image();
        addActor(img);
    }

    public void showRank(PhomResultType rank) {
        // AssetManager.get needs the atlas to be loaded already; otherwise it throws.
        TextureAtlas atlas = assetManager.get(CommonAssets.RANK_TEXTATLAS.name, TextureAtlas.class);
        // The region name is the enum constant's name in lower case, so a new PhomResultType needs
        // a matching region in the atlas; findRegion returns null when the region is missing.
        img.setDrawable(new TextureRegionDrawable(atlas.findRegion(rank.name().toLowerCase())));
        img.setSize(40, 20);
        // The table takes the image's size, so callers can centre it using getHeight, as
        // PhomAbstractHandActor.rank does.
        setSize(img.getWidth(), img.getHeight());
    }
}
