/*
 * Draws a number as a row of digit textures, using each digit's value as an index into the txs
 * list. The constructor and setValue split the formatted value into one-character strings. draw
 * parses each string back to an int and applies no transform of its own.
 */
package com.belrotro.vgs.client.gdx.number;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class TXNumberActor extends NumberActor {

    private List values = new ArrayList<String>();
    private List txs;

    public TXNumberActor(Long value, List txs) {
        super(value);
        this.txs = txs;
        setSize(17.5f, 26);
        String val = format(value);

        for (int i = 0; i < val.length(); i++) {
            String substring = val.substring(i, i + 1);

            values.add(substring);
        }
    }

    @Override
    public void setValue(Long value) {
        values.clear();
        String val = format(value);

        for (int i = 0; i < val.length(); i++) {
            String substring = val.substring(i, i + 1);
            values.add(substring);
        }
    }

    public String format(long num) {
        NumberFormat formatter = null;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        formatter = new DecimalFormat("#,###,###", symbols);

        return formatter.format(num);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < values.size(); i++) {


            // Digits start two widths in: at width 17.5 the first sits at 35 and the next at 52.5.
            float x = (i + 2) * getWidth();

            // Only plain digits parse: values of 1000 or more contain '.', negative ones contain
            // '-', and Integer.parseInt throws NumberFormatException on either.
            batch.draw((TextureRegion) txs.get(Integer.parseInt((String) values.get(i))), x, 0, getWidth(), getHeight());
        }
    }
}
