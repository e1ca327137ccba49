/*
 * Displays the pot as a yellow label over the given background and re-centres it horizontally on
 * the stage after every text change. The money group, added as a child, pops the difference
 * whenever setAmount changes the amount. setChickenAmount restores a value without any pop,
 * setAmount applies live updates, and clear empties the pot through setAmount.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;

/**
 * The chicken ("ga") pot of a Phom Ga table, centred across the stage: the amount in the pot and
 * the rounds it has left. A change of the pot shows the difference on the money group.
 */
public class ChickenActor extends NoHitGroup {
    private final Label label;
    private final MoneyGroup moneyGroup;
    private final ScreenInfo screenInfo;
    /**
     * The last value shown, and the base from which setAmount computes the difference it pops.
     */
    private int amount;
    /**
     * Rounds left. They appear in brackets only when above 0, and setChickenAmount leaves this
     * field untouched.
     */
    private int remain;

    public ChickenActor(Drawable background, BitmapFont font, MoneyGroup moneyGroup, ScreenInfo screenInfo) {
        this.moneyGroup = moneyGroup;
        this.screenInfo = screenInfo;
        LabelStyle style = new LabelStyle(font, Color.YELLOW);
        style.background = background;
        label = new Label("", style);
        addActor(label);
        addActor(moneyGroup);
        // Placeholder size, used until show first measures the label.
        setSize(80, 14);
    }

    /**
     * Sets the pot from a table snapshot, without showing a change.
     */
    public void setChickenAmount(int amount) {
        this.amount = amount;
        show();
    }

    public void setAmount(int amount, int remain) {
        // The difference from the previous amount: going from 500 to 800 pops +300, and clear from
        // 800 pops -800.
        int change = amount - this.amount;
        this.amount = amount;
        this.remain = remain;
        // An unchanged amount pops nothing, so a repeat of the same value with a new remain only
        // updates the text.
        if (change != 0)
            moneyGroup.money(change);
        show();
    }

    /**
     * The pot was won: it is empty again.
     */
    @Override
    public void clear() {
        // Overrides Group.clear without calling super, so the label and the money group stay
        // attached and only the values drop to 0.
        setAmount(0, 0);
    }

    private void show() {
        // For example, amount 800 with remain 3 reads "Gà: 800 (3)"; remain 0 drops the bracket.
        label.setText("G\u00E0: " + amount + (remain > 0 ? " (" + remain + ")" : ""));
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        // The group takes the label's preferred size, so the centring uses the real text width.
        // For example, a 100-wide label on a 16:9 screen gives x = (426.7 - 100) / 2 ≈ 163.3.
        setSize(label.getWidth(), label.getHeight());
        // The difference pops from the top centre of the label.
        moneyGroup.setPosition(getWidth() / 2, getHeight());
        // The stage is 240 high and 240 x ratio wide.
        setX((240f * screenInfo.getWHRatio() - getWidth()) / 2f);
    }
}
