/*
 * Builds a small top-up entry widget: a 45×47 framed icon cell next to a two-line large-font
 * label, placed in the same table row. No listener is attached here, and the size overrides only
 * forward to Table.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class XuInfoGroup extends Table {



    public XuInfoGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font) {
        // Cells are added with no space between them.
        defaults().space(0);
        Image btn;
        btn = new Image(GamesTexture.instance().naptien);

        Table btn1 = new Table();


        btn1.setBackground(new TextureRegionDrawable(GamesTexture.instance().bongvang1));


        // The 20.5×23 icon sits inside the framed background cell, centred by the cell's default
        // alignment.
        btn1.add(btn).width(20.5f).height(23f);

        // A Table defaults to childrenOnly touch in libGDX. Setting it to enabled makes the whole
        // framed cell hittable, not just the icon.
        btn1.setTouchable(Touchable.enabled);

        add(btn1).size(45f, 47f);
        add(CommonStyles.getLabel("NẠP\nVÀNG", CommonStyles.getLargeFont(assetManager), Color.WHITE)).padLeft(0);
    }


    /**
     * Forwards to Table unchanged, so width changes behave exactly as Table's.
     */
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }


}
