package com.belrotro.vgs.client.gdx.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LibgdxUtil {
    private static void disposePixmapTexture(Texture texture) {
        // Frees the GPU texture, then the pixmap held by its texture data.
        texture.dispose();
        if (texture.getTextureData() != null) {
            texture.getTextureData().disposePixmap();
        }
    }

    public static void disposePixmapImage(Image image) {
        if (image != null && image.getDrawable() != null) {
            // Assumes a TextureRegionDrawable; any other drawable throws ClassCastException.
            Texture texture = ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
            if (texture != null) {
                disposePixmapTexture(texture);
            }
            // Cleared so the image never draws the disposed texture.
            image.setDrawable(null);
        }
    }
}
