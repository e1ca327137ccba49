/*
 * Draws an avatar picture cut to the shape of a mask texture, with a border image painted on top.
 * Each draw runs two blending passes. The first writes only the mask's alpha into the framebuffer.
 * The second draws the picture weighted by that stored alpha, so it shows only where the mask is
 * opaque. Picture bytes are decoded into a texture on the render thread after setAvatar or
 * pictureChanged, and the x and y fields mirror the actor's position for these draws.
 */
package com.belrotro.vgs.client.gdx.avatar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.client.gdx.DynamicImageContainer;
import com.belrotro.vgs.client.gdx.util.JpegUtil;

public class OutGameAvatarActor extends Table implements AvatarView,DynamicImageContainer{

	private Avatar avatar;

	/**
	 * Size used for the mask, picture and border, fixed at construction.
	 */
	float width, height;

	public OutGameAvatarActor(TextureRegion drawable, TextureRegion frame, float width,
	        float height) {
		super();

		border = new Image(drawable);
		this.width = width;
		this.height = height;
		border.setSize(width, height);
		alphaMask = frame;
	}
	SpriteBatch batch;
	OrthographicCamera cam;
	int blendDst, blendSrc;

	// Writes only the mask's alpha into the framebuffer
	private void drawAlphaMask(SpriteBatch batch, float x, float y, float width, float height) {
		Gdx.gl.glColorMask(false, false, false, true);
		blendDst = batch.getBlendDstFunc();
		blendSrc = batch.getBlendSrcFunc();
		// ONE, ZERO replaces the destination alpha with the mask's alpha. The flush applies this
		// before the previous blend function is restored.
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
		batch.draw(alphaMask, x, y, width, height);
		batch.flush();
		batch.setBlendFunction(blendSrc, blendDst);
	}

	// Draws the picture weighted by the alpha left by the mask
	private void drawForeground(SpriteBatch batch, int sourceX, int sourceY, int sourceWidth,
	        int sourceHeight) {

		Gdx.gl.glColorMask(true, true, true, true);
		blendDst = batch.getBlendDstFunc();
		blendSrc = batch.getBlendSrcFunc();

		// Result = picture x stored alpha + existing colour x (1 - stored alpha), so where the
		// mask alpha is 0 the existing colour remains and where it is 1 the picture fully covers
		// it.
		batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

		batch.draw(sprite, x, y, width, height);
		batch.flush();
		batch.setBlendFunction(blendSrc, blendDst);

	}

	float x, y;

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);

		this.x = x;
		this.y = y;
		border.setPosition(x, y);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		this.x = x;
		border.setX(x);
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		this.y = y;
		border.setY(y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		batch.end();
		// Re-syncs the x and y fields and the border from the actor's position before drawing.
		setPosition(getX(), getY());
		batch.begin();

		if (sprite != null) {
			drawAlphaMask((SpriteBatch) batch, x, y, width, height);
			drawForeground((SpriteBatch) batch, (int) x, (int) y, 800, 800);

		}
		border.setPosition(getX(), getY());
		border.draw(batch, parentAlpha);

	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Bounds test in local coordinates that ignores the touchable flag and returns this actor,
		// never a child.
		return (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) ? null : this;
	}

	public void setAvatar(Avatar a) {

		this.avatar = a;
		// The avatar must be non-null; registering makes later picture callbacks reach this view.
		avatar.setAvatarView(this);
		pictureChanged();

	}

	@Override
	public Avatar getAvatar() {
		return avatar;
	}

	@Override
	public void pictureChanged() {
		byte[] pic = avatar.getPicture();
		if (pic != null) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					setPicture(pic);
				}
			});
		}
	}

	TextureRegion sprite, alphaMask;

	Image border;

	public void setPicture(byte[] pic) {
		Pixmap pixmap = null;
		try {
			pixmap = JpegUtil.fromByteArray(pic);

		} catch (Exception e) {
			// On a decode error the avatar's default picture is tried. If it is absent, the shown
			// picture stays as it was.
			pic = avatar.getDefaultPicture();
			if (pic != null) {
				pixmap = JpegUtil.fromByteArray(pic);
			}
		}
		if (pixmap == null) {
			return;
		}
		Texture tex = new Texture(pixmap);
		// The pixmap is freed once uploaded, and the old sprite texture is freed before it is
		// replaced.
		pixmap.dispose();
		if (sprite != null) {
			sprite.getTexture().dispose();
		}
		sprite = new TextureRegion(tex);
	}

	@Override
	public void moneyChanged() {
	}

	@Override
	public void fullnameChanged() {
	}
}
