/*
 * A table that shows an avatar picture in one fixed-size cell over a background drawable, with
 * initials over the picture when it has none. A separate inner table packs nickname and money
 * labels, and adjustSize reads its preferred height. setAvatar registers this actor as the
 * avatar's view. pictureChanged then reuses a texture the avatar already holds, or decodes its
 * picture bytes on the render thread, or falls back to initials. Money and full-name callbacks
 * update the labels on the render thread.
 */
package com.belrotro.vgs.client.gdx.avatar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.common.base.Strings;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.client.gdx.DynamicImageContainer;
import com.belrotro.vgs.client.gdx.util.JpegUtil;
import com.belrotro.vgs.client.gdx.util.LibgdxUtil;

public class RectOutGameAvatarActor extends Table implements AvatarView,DynamicImageContainer{

	private Avatar avatar;

	private final Image image;

	private final Label nameLabel,moneyLabel;

	private final Table rightTable;
	private Label name;
	/**
	 * Set while the picture is being changed, so that no second change starts; nothing sets it yet.
	 */
	public boolean hasChanged;


	public RectOutGameAvatarActor(Drawable drawable, BitmapFont nickNameFont,BitmapFont moneyFont,float width,float height) {
		super();
		image = new Image();
		// The picture cell takes the width and height passed in, whatever the picture's own size.
		add(image).width(width).height(height).center();
		LabelStyle style = new LabelStyle();
		style.font = nickNameFont;
		style.fontColor=Color.WHITE;
		nameLabel = new Label("",style);
		name = new Label("",style);
		LabelStyle style2 = new LabelStyle();
		style2.font = moneyFont;
		style2.fontColor = Color.ORANGE;
		moneyLabel = new Label("", style2);

		rightTable = new Table();
		rightTable.add(nameLabel).padBottom(5f);
		rightTable.row();
		rightTable.add(moneyLabel);
		rightTable.pack();
		
		// Packing before placing the initials gives getWidth and getHeight real values for the
		// position below.
		pack();
		this.setBackground(drawable);
		
		name.setPosition(getWidth()/2-2, getHeight()/2+2);
		this.addActor(name);
		name.setVisible(false);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Bounds test in local coordinates that returns this table for any point inside it, so
		// children never receive hits.
		return (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) ? null : this;
	}

	public void setAvatar(Avatar a) {
		// a must be non-null. The old texture is freed only when the new avatar differs and has
		// picture bytes.
		if (a.getPicture() != null && (this.avatar != a)) {
			dispose();
		}
		this.avatar = a;
		avatar.setAvatarView(this);
		pictureChanged();
	}
	final void setAvatarName() {
		// The username must be non-null and non-empty when there is no full name, or the calls
		// below throw.
		String nickname = avatar.getUsername();
		if(!Strings.isNullOrEmpty(avatar.getFullname())){
			nickname = avatar.getFullname();
		} 
		// Names over 9 characters are cut to 7 plus "..": "Alexandrina" becomes "Alexand..".
		if (nickname.length() > 9) {
			nickname = nickname.substring(0, 7) + "..";
		}
		nameLabel.setText(nickname);
		name.setText(nickname.substring(0, 1).toUpperCase());
	}
	final void adjustSize() {
		// Width is 70 plus the wider label, and height is at least 55. Labels of 40 and 60 px give
		// a 130 x 55 size.
		float prefWidth = 70+(nameLabel.getPrefWidth() > moneyLabel.getPrefWidth()
			? nameLabel.getPrefWidth() : moneyLabel.getPrefWidth());
		float prefHeight = (rightTable.getPrefHeight() > 55
			? rightTable.getPrefHeight() : 55);
		setSize(prefWidth, prefHeight);
	}
	@Override
	public Avatar getAvatar() {
		return avatar;
	}

	@Override
	public void pictureChanged() {
		// A texture the avatar already holds is shown directly, with no decoding and no disposal.
		if (avatar.getTexture() != null) {
			name.setVisible(false);
			image.setDrawable(new TextureRegionDrawable(new TextureRegion(avatar.getTexture())));
			return;
		}
		byte[] pic = avatar.getPicture();
		// Byte arrays of length 0 or 1 count as no picture.
		if (pic != null&&pic.length>1) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setPicture(pic);
				}
			});
		} else {
			if (!Strings.isNullOrEmpty(avatar.getFullname())) {
				setName(avatar.getFullname());
			} else {
				setName(avatar.getUsername());
			}
			name.setVisible(true);
			// Frees the previous picture texture, since initials replace it.
			dispose();
		}
	}
	
	@Override
	public void setName(String name) {
		// Only the multi-word branch re-centres the label; a single initial keeps its position
		// from the constructor.
		if(name.contains(" ")){
			String[] s = name.split(" ");
			String str = "";
			for(String str1 : s){
				if (!str1.isEmpty()) {
					str+=str1.substring(0, 1);
				}
			}
			this.name.setText(str.toUpperCase());
			this.name.setPosition((getWidth()-this.name.getPrefWidth())/2, getHeight()/2+2);
		}else{
			this.name.setText(name.substring(0, 1).toUpperCase());
		}
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
	}
	/**
	 * Shows the given picture, with the name and money in the given fonts.
	 */
	public void setAvatarImage(Drawable drawable, BitmapFont nickNameFont, BitmapFont moneyFont) {
		image.setDrawable(drawable);
		nameLabel.setStyle(new LabelStyle(nickNameFont, Color.WHITE));
		moneyLabel.setStyle(new LabelStyle(moneyFont, Color.ORANGE));
	}

	final void setPicture(byte[] pic) {
		// The old texture is freed before decoding, and on a decode error the initials are shown
		// instead.
		dispose();
		Pixmap pixmap;
		try {
			name.setVisible(false);
			pixmap = JpegUtil.fromByteArray(pic);
			image.setDrawable(new TextureRegionDrawable(
			        new TextureRegion(new Texture(new ManagedPixmapTextureData(pixmap)))));
		} catch (Exception e) {
			name.setVisible(true);
		}
	}

	@Override
	public void moneyChanged() {
		// Posted so the label changes on the render thread; setMoney needs a bound avatar.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				setMoney();
			}
		});
	}

	final void setMoney(){
		moneyLabel.setText(avatar.getMoneyString());
	}

	@Override
	public void fullnameChanged() {
		// Only a non-null full name triggers the update.
		if (avatar.getFullname() != null) {
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					setAvatarName();
				}
			});
		}
	}
	public void dispose() {
		try{
			// Exceptions from disposal are swallowed, so the repeated calls from setAvatar,
			// pictureChanged and setPicture cannot break those flows.
			LibgdxUtil.disposePixmapImage(image);
		}catch(Exception e){
			
		}
	}
	
	public Image getImage() {
		return image;
	}
}
