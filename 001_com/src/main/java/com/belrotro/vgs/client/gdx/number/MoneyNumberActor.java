/*
 * Draws a signed money amount as a row of glyph textures looked up by string key. The constructor
 * and setValue turn the value into a string with '.' between each group of three digits, then
 * split it into per-character keys. draw walks those keys left to right, placing digits and
 * separators, with a sign glyph before them or a score suffix after them. Unless isNumber() holds,
 * draw sets its own transform on the batch and restores the previous one afterwards.
 */
package com.belrotro.vgs.client.gdx.number;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoneyNumberActor extends NumberActor {

    /**
     * Glyph keys in display order, such as "1", "." or "-3".
     */
    private List values = new ArrayList<String>();
    private Map numberTextureRegionMap;
    private final Matrix4 matrix = new Matrix4();
    /**
     * Holds the batch transform that was in effect before draw replaced it, so that it can be put
     * back at the end.
     */
    private final Matrix4 tempMatrix = new Matrix4();
    private Long value;

    public MoneyNumberActor(Long value, Map numberTextureRegionMap) {
        super(value);
        this.value = value;
        this.numberTextureRegionMap = numberTextureRegionMap;
        setSize(16, 19);
        String val = format(value);
        int start = 0;
        // format(-1234) gives "-1.234"; starting at index 1 skips the minus so it never becomes a
        // key of its own.
        if(value < 0){
            start = 1;
        }
        // negative values prefix each character with "-" to pick the negative glyphs
        for (int i = start; i < val.length(); i++) {

            String substring = val.substring(i, i + 1);
            if(value < 0){
                substring = "-" + substring;
            }
            values.add(substring);
        }
    }

    @Override
    public void setValue(Long value) {
        this.value = value;
        values.clear();
        String val = format(value);
        int start = 0;
        if(value < 0){
            start = 1;
        }
        for (int i = start; i < val.length(); i++) {

            String substring = val.substring(i, i + 1);
            if(value < 0){
                substring = "-" + substring;
            }
            values.add(substring);
        }
    }

    public String format(long num) {
        NumberFormat formatter = null;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        // Groups of three joined by '.' turn 1234567 into "1.234.567"; a long has no fraction, so
        // the decimal separator never appears.
        formatter = new DecimalFormat("#,###,###", symbols);

        return formatter.format(num);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isNumber()) {
            tempMatrix.set(batch.getTransformMatrix().val);
            matrix.idt();

            // Translating to the origin, rotating and scaling, then translating back makes the
            // local coordinates below follow the actor's position, rotation and scale.
            matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);

            matrix.rotate(0, 0, 1, getRotation());

            matrix.scale(getScaleX(), getScaleY(), 1);

            matrix.translate(-getOriginX(), -getOriginY(), 0);

            batch.setTransformMatrix(matrix);
        }
        if (!isScore() && !isNumber()) {
            // Zero falls into the else branch and gets the same glyph as negative amounts.
            if (value > 0) {
                batch.draw((TextureRegion) numberTextureRegionMap.get("daucong"), 5, 2, 14, 15);
            } else {
                batch.draw((TextureRegion) numberTextureRegionMap.get("dautru"), 5, 2, 14, 15);
            }
        }
        Integer indexPoint = null;
        float lastX = 0;
        for (int i = 0; i < values.size(); i++) {
            if (((String) values.get(i)).equalsIgnoreCase(".")) {
                // 16 * 3 / 4 is the integer 12, so separators sit at 12-unit steps whatever
                // getWidth() returns.
                batch.draw((TextureRegion) numberTextureRegionMap.get("dauphaycong"), (i + 1) * 16 * 3 / 4, 3, 5, 4.5f);
                indexPoint = i;
            } else if (((String) values.get(i)).equalsIgnoreCase("-.")) {
                batch.draw((TextureRegion) numberTextureRegionMap.get("dauphaytru"), (i + 1) * 16 * 3 / 4, 3, 5, 4.5f);
                indexPoint = i;
            } else {
                float x = (i + 1) * getWidth() * 3 / 4;
                // After a separator, digits move to i * 12 + 3 at width 16: for "1.234" the digits
                // land at 12, 27, 39 and 51, and the dot at 24.
                if (indexPoint != null) {
                    x = i * getWidth() * 3 / 4 + 3;
                }
                batch.draw((TextureRegion) numberTextureRegionMap.get(values.get(i)), x, 0, getWidth(), getHeight());
                // lastX sums every digit position rather than keeping the last one: "12" gives 12
                // + 24 = 36.
                lastX += x;
            }

        }
        if (isScore()) {
            // A single glyph shifts the suffix right by 10, more than two pull it back by 27, and
            // exactly two leave it in place.
            if (values.size() == 1) {
                lastX += 10;
            } else if (values.size() > 2) {
                lastX -= 27;
            }
            if (value >= 0) {
                batch.draw((TextureRegion) numberTextureRegionMap.get("diem"), lastX - 3, 2, 57, 20);
            } else {
                batch.draw((TextureRegion) numberTextureRegionMap.get("diemthua"), lastX - 3, 2, 57, 20);
            }
        }
        if (!isNumber()) {

            batch.setTransformMatrix(tempMatrix);
        }
    }
}
