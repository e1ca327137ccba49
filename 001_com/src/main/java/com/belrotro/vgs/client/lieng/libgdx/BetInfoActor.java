/*
 * A small non-touchable table that shows a bet amount as white centred text over a background
 * drawable, shortening large sums with K or M suffixes.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BetInfoActor extends Table {

    private final Label betLabel;

    public BetInfoActor(BitmapFont font, Drawable imgDrawable) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        style.fontColor = Color.WHITE;
        // Holds placeholder text until bet or clearBet sets it.
        betLabel = new Label("2000", style);
        betLabel.setAlignment(Align.center);
        add(betLabel).expand().fill().padLeft(9).padTop(-1);
        setBackground(imgDrawable);
        setSize(38,12);
        // Disabled so touches pass through it to the actors below.
        setTouchable(Touchable.disabled);
    }

    public void bet(int money) {
        betLabel.setText(formatMoney(money));
    }

    /**
     * Amounts from 100,000 to 999,999 get K: 250000 gives 250K, and 123456 gives 123.5K with the
     * default locale's decimal mark. From 1,000,000 up, thousands are truncated first, so 1500999
     * gives 1.5M. Anything else is grouped with dots, so 25000 gives 25.000.
     */
    public String formatMoney(long money) {
        String moneyUnit="";
        long t = money/1000;
        if(t>=100&&t<1000){
            if(money%1000==0) moneyUnit = t+"K";
            else moneyUnit = String.format("%.1f",money/1000f)+"K";

        }else if(t>=1000&&t<10000000){
            if(t%1000==0) moneyUnit = (t/1000)+"M";
            else moneyUnit = String.format("%.1f",t/1000f)+"M";
        }else{
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            moneyUnit = new DecimalFormat("#,###,###",symbols).format(money);
        }
        return moneyUnit;
    }

    public void clearBet() {
        betLabel.setText("");
    }
}
