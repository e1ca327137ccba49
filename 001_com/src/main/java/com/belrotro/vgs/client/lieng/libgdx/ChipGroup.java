package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.api.domain.Pair;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Spawns chip images inside an avatar and animates them to random points in the chip area.
 */
public class ChipGroup extends NoHitGroup {

    private final Random random = new Random();
    private final Rectangle chipArea;
    private final Map chipTextureValues;
    private final List sortedChipValues;

    public ChipGroup(Rectangle chipArea, TextureAtlas turnTakenAtlas) {
        this.chipArea = chipArea;
        chipTextureValues = new HashMap();
        for (TextureAtlas.AtlasRegion region : turnTakenAtlas.getRegions()) {
            // Region names are parsed as chip values; non-numeric names are skipped, and a
            // repeated name keeps the last region.
            try {
                chipTextureValues.put(Integer.parseInt(region.name), region);
            }catch (Exception e){}
        }
        List values = new ArrayList(chipTextureValues.keySet());
        // largest chip value first, so calculateChips can split greedily
        Collections.sort(values, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2.compareTo(o1);
            }
        });
        sortedChipValues = Collections.unmodifiableList(values);
    }

    public void bet(InGameAvatarActor wrapped, int money) {
        List chips = calculateChips(money);
        for (Pair pair : (List<Pair>) chips) {
            TextureRegion textureRegion = (TextureRegion) chipTextureValues.get(pair.getLeft());
            for (int i = 0; i < (Integer) pair.getRight(); i++) {
                Image image = new Image(textureRegion);
                image.setSize(16, 16);
                // nextInt needs a positive bound, so an avatar or chip area under one pixel wide
                // or high throws IllegalArgumentException.
                image.setPosition(wrapped.getX() + random.nextInt((int) wrapped.getWidth()), wrapped.getY() + random.nextInt((int) wrapped.getHeight()));
                // Each chip flies for 0.2 to 0.7 seconds.
                image.addAction(Actions.moveTo(chipArea.getX() + random.nextInt((int) chipArea.getWidth()), chipArea.getY() + random.nextInt((int) chipArea.getHeight()), (0.2f + random.nextFloat() / 2)));
                addActor(image);
            }
        }
    }

    /**
     * Greedy split from the largest chip. With chips 500, 100, 50 and money 1270: (500,2),
     * (100,2), (50,1). The 20 left over is dropped. Zero or negative money gives an empty list.
     */
    private List calculateChips(int money) {
        List chips = new ArrayList();
        for (Integer chipValue : (List<Integer>) sortedChipValues) {
            if (money >= chipValue) {
                int times = money / chipValue;
                chips.add(new Pair(chipValue, times));
                money -= times * chipValue;
            }
        }
        return chips;
    }

    public void restart() {
        // Removes all chip images.
        clear();
    }
}
