/*
 * Draws a horizontal progress bar: a background track, a foreground fill stretched over it, and an
 * optional percentage label. setProgress and setLabel each clamp their input to the range 0..1.
 * The fill never narrows below the foreground drawable's minimum width, which reset restores, and
 * done records that full progress was reached.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ProgressBarActor extends NoHitGroup {

    private final Image background;
    private final Image foreground;

    private Label label;

    private final float minWidth;

    private boolean done;

    public ProgressBarActor(Drawable background, Drawable foreground, BitmapFont bitmapFont) {

        this.background = new Image(background);
        this.foreground = new Image(foreground);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = bitmapFont;
        style.fontColor = Color.WHITE;

        label = new Label("" , style );
        // The foreground drawable's minimum width is both the floor that setProgress must exceed
        // and the width reset returns to.
        minWidth = foreground.getMinWidth();

        label.setVisible(false);

        // The fill is added last so it draws over the label, and setLabel brings the label to the
        // front once it is shown.
        addActor(this.background);
        addActor(label);
        addActor(this.foreground);
    }

    public void setProgress(float progress) {
        if (progress > 0) progress = Math.min(1, progress);
        else
            progress = 0;

        float p = this.background.getWidth() * progress;

        // The fill only changes when the new width exceeds the minimum. With a 200-wide track and
        // a 10-pixel minimum, progress 0.03 gives 6 and leaves the fill as it was, while 0.5 sets
        // it to 100.
        if (minWidth < p) {
            this.foreground.setWidth(p);
            // Exactly 1 snaps the fill to the track's full width and sets done, which only reset
            // clears.
            if (progress == 1) {
                this.foreground.setWidth(this.background.getWidth());
                done = true;
            }

            this.foreground.layout();
        }
    }

    public void setLabel(float progress) {
        if (progress > 0) progress = Math.min(1, progress);
        else
            progress = 0;

        // The percentage is truncated, so 0.456 shows as "45 %".
        label.setText( (int) (progress * 100) + " %");
        label.setVisible(true);
        label.toFront();
        // The label is centred horizontally over the track, with its bottom at half the track's
        // height.
        label.setPosition((background.getWidth() - label.getWidth())/2, background.getHeight()/2);

    }

    public void reset() {
        foreground.setWidth(minWidth);
        foreground.layout();

        done = false;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Only the track takes the new width; the fill is recomputed from it on the next
        // setProgress.
        background.setWidth(width);

        label.setPosition(background.getWidth()/2, background.getHeight()/2);
    }

    @Override
    public void setHeight(float height) {
        background.setHeight(height);

        foreground.setHeight(height);
    }
}
