/*
 * Shows a friend icon with a small badge image and count label drawn over it. setNumber shows the
 * badge with the count when the number is positive and hides it otherwise.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class FriendGroup extends Table {
    Label numMessage;
    Image numImage;

    public FriendGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont fontSmall) {

        Image imgIcon = new Image(GamesTexture.instance().friendIcon);

        LabelStyle msgStyle = new LabelStyle(fontSmall, Color.WHITE);
        add(imgIcon).size(22.5f, 22.5f).left().expand();

        numImage = new Image(GameTableTexture.instance().number);
        numImage.setSize(14f, 14f);

        LabelStyle style = new LabelStyle();
        style.fontColor = Color.WHITE;
        style.font = CommonStyles.getMediumFont(assetManager);
        // Shows "2" until setNumber is first called.
        numMessage = new Label("2", style);

        // The badge and label are added with addActor, outside any cell, so table layout never
        // moves them. Their positions are local, and getX/getY are still 0 here, which places the
        // badge at 18,20.
        numImage.setPosition(getX() + 18, getY() + 20);
        numMessage.setPosition(numImage.getX() + 4.5f, numImage.getY() + 1.5f);
        addActor(numImage);
        addActor(numMessage);
        // Table defaults to childrenOnly; enabling it lets taps anywhere on the table reach its
        // listeners.
        setTouchable(Touchable.enabled);
    }

    /**
     * Zero or negative hides the badge image and blanks the label; 5 shows "5" on the badge.
     */
    public void setNumber(int number) {
        if (number > 0) {
            numImage.setVisible(true);
            numMessage.setText(number + "");
        } else {
            numImage.setVisible(false);
            numMessage.setText("");
        }
    }
}
