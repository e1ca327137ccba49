/*
 * Shows a countdown as a clock icon beside a yellow label on a loading-style background.
 * setSeconds loads the remaining time and writes the first text. After that, each act call from
 * the stage subtracts the frame delta and rewrites the label, so both methods share the seconds
 * field. The text uses the coarsest unit that is nonzero: whole days, then HH:MM:SS, then MM:SS,
 * then a bare two-digit seconds count.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.concurrent.TimeUnit;

public class EventTimeBarActor extends Table {
    private Label timeLbl;
    /**
     * Remaining time in seconds; set by setSeconds and lowered by act, which keeps it at zero or
     * above.
     */
    private float seconds;

    public EventTimeBarActor(AssetManager assetManager, ScreenInfo screenInfo) {
        setBackground(CommonStyles.getLoadingBackground(assetManager, screenInfo));
        Image clockImg = new Image(EventGameTexture.instance().clock);
        LabelStyle timeStyle = new LabelStyle();
        timeStyle.font = CommonStyles.getMediumFont(assetManager);
        timeStyle.fontColor = Color.YELLOW;
        timeLbl = new Label("", timeStyle);
        // Negative left padding pulls the 20x20 icon past the cell's left edge; the label cell
        // expands to take the rest of the row.
        add(clockImg).size(20, 20).padLeft(-5);
        add(timeLbl).expand();
    }

    /**
     * The stored countdown gets one extra second, while the label is formatted from the argument
     * as given. Example: 3725 gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so
     * "01:02:05"; 125 gives "02:05"; 7 gives "07"; 90000 gives "1 ngày"; anything under one second
     * clears the label.
     */
    public void setSeconds(float seconds) {
        this.seconds = seconds + 1;
        if (TimeUnit.SECONDS.toDays((int) seconds) > 0) {
            timeLbl.setText(TimeUnit.SECONDS.toDays((int) seconds) + " ngày");
        } else if (TimeUnit.SECONDS.toHours((int) (seconds)) > 0) {

            timeLbl.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.SECONDS.toHours((int) seconds),
                    TimeUnit.SECONDS.toMinutes((int) seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours((int) seconds)),
                    TimeUnit.SECONDS.toSeconds((int) seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes((int) seconds))));
        } else if (TimeUnit.SECONDS.toMinutes((int) seconds) > 0) {

            timeLbl.setText(String.format("%02d:%02d",
                    TimeUnit.SECONDS.toMinutes((int) seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours((int) seconds)),
                    TimeUnit.SECONDS.toSeconds((int) seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes((int) seconds))));
        } else if ((int) seconds > 0) {

            timeLbl.setText(String.format("%02d", TimeUnit.SECONDS.toSeconds((int) seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes((int) seconds))));
        } else {
            timeLbl.setText("");
        }
    }

    /**
     * Returning null lets touches fall through this bar to actors beneath it.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    @Override
    public void act(float delta) {
        // Clamped at zero so the countdown stops instead of going negative.
        seconds -= delta;
        if (seconds < 0)
            seconds = 0;
        // The float is truncated, so 59.9 remaining seconds show as 59.
        int tmpSeconds = (int) seconds;
        if (TimeUnit.SECONDS.toDays(tmpSeconds) > 0) {
            timeLbl.setText(TimeUnit.SECONDS.toDays(tmpSeconds) + " ngày");
        } else if (TimeUnit.SECONDS.toHours(tmpSeconds) > 0) {

            timeLbl.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.SECONDS.toHours(tmpSeconds),
                    TimeUnit.SECONDS.toMinutes(tmpSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(tmpSeconds)),
                    TimeUnit.SECONDS.toSeconds(tmpSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(tmpSeconds))));
        } else if (TimeUnit.SECONDS.toMinutes(tmpSeconds) > 0) {

            timeLbl.setText(String.format("%02d:%02d",
                    TimeUnit.SECONDS.toMinutes(tmpSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(tmpSeconds)),
                    TimeUnit.SECONDS.toSeconds(tmpSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(tmpSeconds))));
        } else if (tmpSeconds > 0) {

            timeLbl.setText(String.format("%02d", TimeUnit.SECONDS.toSeconds(tmpSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(tmpSeconds))));
        }
    }

    /**
     * Returns the remaining float seconds, including the extra second that setSeconds adds until
     * act uses it up.
     */
    public float getSecond() {
        return seconds;
    }
}
