/*
 * Base for numbers drawn from images. Subclasses take the value through setValue. This class keeps
 * only a score flag, set through setScore, and a number flag that isNumber reports; both are false
 * by default.
 */
package com.belrotro.vgs.client.gdx.number;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws a number from images. As a score it is drawn with the score label instead
 * of a sign.
 */
public abstract class NumberActor extends Actor {

    private boolean score;
    private boolean number;

    public NumberActor(Long value) {
    }

    public abstract void setValue(Long value);

    public boolean isScore() {
        return score;
    }

    public void setScore(boolean score) {
        this.score = score;
    }

    public boolean isNumber() {
        return number;
    }
}
