/*
 * Builds a touchable group from an SMS icon and two empty labels, a gray one and a white one, all
 * made untouchable so touches resolve to the group rather than a child. It also provides two
 * static helpers that turn an amount into a short display string.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SMSIconGroup extends Group {
    private final Image smsIcon;
    private Label moneyLabel;
    private Label vndLabel;

    public SMSIconGroup(TextureRegion smsIconTextureRegion, BitmapFont moneyFond, BitmapFont vndFont) {
        smsIcon = new Image(smsIconTextureRegion);
        smsIcon.setSize(70,43.5f);
        smsIcon.setTouchable(Touchable.disabled);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = moneyFond;
        labelStyle.fontColor = Color.GRAY;
        moneyLabel = new Label("",labelStyle);
        moneyLabel.setTouchable(Touchable.disabled);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = vndFont;
        labelStyle2.fontColor = Color.WHITE;
        vndLabel = new Label("",labelStyle2);
        vndLabel.setTouchable(Touchable.disabled);

        addActor(smsIcon);
        addActor(moneyLabel);
        addActor(vndLabel);

        setTouchable(Touchable.enabled);
    }

    public void setText(long exchangedMoney,long remainMoney) {


    }

    /**
     * Whole thousands become "K" once there are at least ten of them. For example, 15000 gives
     * "15K" and 10500 gives "10K", because the remainder is dropped. 9999 gives "9999", and a
     * negative amount such as -15000 is printed in full.
     */
    public static String formatMoney2(long value){
        String label = "";
        long valueCheck = (value / 1000);
        if(valueCheck >= 10) {
            label = valueCheck + "K";
        } else {
            label = "" + value;
        }
        return label;
    }
    /**
     * Picks the format from the count of whole thousands. 100 to 999 thousands gives K. Whole
     * millions and up, below 10^10, gives M. Anything else, including negatives and amounts under
     * 100000, is printed with dot grouping, for example 99999 gives "99.999".
     */
    public  static String formatMoney(long value){
        String label = "";
        long valueCheck = (value / 1000);
        if(valueCheck >= 100 && valueCheck < 1000){
            if(value % 1000 == 0){
                label = valueCheck + "K";
            } else {
                // Non-round thousands get one decimal, e.g. 150500 gives "150.5K"; the replace
                // turns a comma decimal mark from the default locale into a dot.
                label = String.format("%.1f",value/1000f) + "K";
                label = label.replace(",", ".");
            }
        } else if(valueCheck >= 1000 && valueCheck < 10000000){
            // Millions are computed from the thousands count, so digits below a thousand are
            // ignored: 2000500 gives "2M" and 2500000 gives "2.5M".
            if(valueCheck % 1000 == 0){
                label = (valueCheck / 1000) + "M";
            } else {
                label = String.format("%.1f",valueCheck/1000f) + "M";
                label = label.replace(",", ".");
            }
        } else {
            DecimalFormatSymbols otherSymbol = new DecimalFormatSymbols();
            otherSymbol.setDecimalSeparator(',');
            otherSymbol.setGroupingSeparator('.');
            DecimalFormat decimaFormat = new DecimalFormat("#,###,###",otherSymbol);
            label = decimaFormat.format(value);
        }
        return label;
    }
}
