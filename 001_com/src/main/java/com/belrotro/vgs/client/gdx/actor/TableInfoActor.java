/*
 * Lays out an info table of orange labels or caller-supplied actors, one per row. It also keeps a
 * 180-degree rotated background image in step with the table's position and size through the
 * setter overrides.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.List;

public class TableInfoActor extends Table {

    private final Image backgroundImg;
    private final Label.LabelStyle labelStyle;

    public TableInfoActor(Drawable background, BitmapFont font) {
        backgroundImg = new Image(background);
        backgroundImg.rotateBy(180);

        labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.ORANGE;
    }

    /**
     * Replaces the contents: clears every row, then adds one left-padded label per string and
     * packs the table to fit. An empty list leaves an empty table.
     */
    public void setTableInfo(List<String> infoList) {
        clear();
        for (String info : infoList) {
            Label label = new Label(info, labelStyle);
            add(label).padLeft(6).padBottom(1);
            row();
        }
        pack();
    }

    /**
     * Appends rows after any existing ones, since nothing is cleared first.
     */
    public void setTableInfo(Actor... actors) {
        for (Actor actor : actors) {
            add(actor).padLeft(2).padBottom(1);
            row();
        }
        pack();
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        backgroundImg.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        // The background sits 2 units below the table.
        backgroundImg.setY(y - 2);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Widened by the drawable's right border width.
        backgroundImg.setWidth(width + backgroundImg.getDrawable().getRightWidth());
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        // Heightened by the drawable's top border height, minus 6.
        backgroundImg.setHeight(height + backgroundImg.getDrawable().getTopHeight() - 6);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
