/*
 * Tile for one game: an 84 by 84 ImageButton with separate up and down images, plus an optional
 * pin image laid over it. Callers switch the button between enabled and disabled. setVisible
 * supplies the image shown while it is disabled, and isSetImageOnly reports that disabled state.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.domain.GameId;

public class GameIcon extends Table {

    private ImageButton.ImageButtonStyle style;

    private ImageButton iconImg;

    private final GameId game;

    public GameIcon(GameId game, TextureRegion downSpr, TextureRegion upSpr, TextureRegion pinSpr, BitmapFont font) {
        this.game = game;
        style = new ImageButton.ImageButtonStyle();
        style.down = new TextureRegionDrawable(downSpr);
        style.up = new TextureRegionDrawable(upSpr);
        iconImg = new ImageButton(style);
        // The cell fixes the button at 84 by 84 in the table layout.
        add(iconImg).width(84).height(84);
        if (pinSpr != null) {
            Image pin = new Image(pinSpr);
            // Added with addActor rather than as a cell, so layout ignores it and it stays at 4,
            // 23 inside the tile; not touchable, so clicks on it reach the button beneath.
            pin.setPosition(4, 23);
            pin.setTouchable(Touchable.disabled);
            pin.setSize(21, 21);
            addActor(pin);
        }


    }

    @Override
    public void setSize(float width, float height) {
        // Resizes only the inner button; the table's own size is left unchanged.
        iconImg.setSize(width, height);
    }

    public void setVisible(Drawable drawable) {
        // Sets the drawable shown while disabled and then disables the button, so the tile shows
        // that image and ignores clicks.
        style.disabled = drawable;
        iconImg.setDisabled(true);
    }

    public void setEnable() {
        iconImg.setDisabled(false);
    }

    public void setDisable() {
        iconImg.setDisabled(true);
    }

    /**
     * True while the button is disabled, so the tile shows its image only and takes no choice.
     */
    public boolean isSetImageOnly() {
        return iconImg.isDisabled();
    }

    public ImageButton getIcon() {
        return iconImg;
    }

    public GameId getGame() {
        return game;
    }

    /**
     * Returns the same value as getGame.
     */
    public GameId getGameId() {
        return getGame();
    }
}
