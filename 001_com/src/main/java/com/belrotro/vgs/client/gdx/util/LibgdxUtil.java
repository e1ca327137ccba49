package com.belrotro.vgs.client.gdx.util;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.core.avatar.Avatar;

public class LibgdxUtil {
    private static void disposePixmapTexture(Texture texture) {
        // Frees the GPU texture, then the pixmap held by its texture data.
        texture.dispose();
        if (texture.getTextureData() instanceof PixmapTextureData) {
            Pixmap pixmap = ((PixmapTextureData) texture.getTextureData()).consumePixmap();
            // A loader may have disposed the pixmap already, once it was uploaded.
            if (!pixmap.isDisposed()) {
                pixmap.dispose();
            }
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

    /**
     * Shows the avatar's picture in the image, as OutGameAvatarActor.setPicture does: a picture that
     * cannot be decoded (or none) is replaced by the default picture; with neither the image is left
     * as it is. Call on the render thread.
     */
    public static Image getImage(Image image, Avatar avatar) {
        byte[] pic = avatar.getPicture();
        Pixmap pixmap = null;
        try {
            pixmap = JpegUtil.fromByteArray(pic);
        } catch (Exception e) {
            pic = avatar.getDefaultPicture();
            if (pic != null) {
                pixmap = JpegUtil.fromByteArray(pic);
            }
        }
        if (pixmap != null) {
            image.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));
        }
        return image;
    }
}
