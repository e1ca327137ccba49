/*
 * A libgdx scene2d table that shows one seat's avatar in a game: a name label above a 36x32
 * picture and a money label below, with overlays for owner, ready, new message, viewer, a timed
 * emoticon and centred initials. setAvatar binds a core Avatar and registers this actor as its
 * view, and the avatar then calls back pictureChanged, moneyChanged and fullnameChanged. Those
 * callbacks post label and texture work to the render thread through Gdx.app.postRunnable. The
 * owner, ready and new-message images are never added as children, so setPosition places them in
 * the parent's coordinates and draw paints them after the table. The emoticon is painted the same
 * way once a resize has detached it. The decoded picture texture is freed through dispose whenever
 * the avatar changes or a new picture replaces it.
 */
package com.belrotro.vgs.client.gdx.avatar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.client.gdx.DynamicImageContainer;
import com.belrotro.vgs.client.gdx.actor.ViewingActor;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;
import com.belrotro.vgs.client.gdx.util.JpegUtil;
import com.belrotro.vgs.client.gdx.util.LibgdxUtil;
import com.google.common.base.Strings;

public class InGameAvatarActor extends Table implements AvatarView,DynamicImageContainer{

	private Avatar avatar;

	private final Image background;

	private final Image image;

	private final Label nameLabel,moneyLabel;

	private final Image ownerImg;

	private final Image readyImg;

	private boolean hasUser;


	private final Image newMessageImg;

	private final Image viewerImg;

	private ViewingActor viewingActor;

	private boolean viewer,topViewer;
	private Drawable inviteDrawable,userDrawable;
	private Label name;
	Image emoticonImg;

	public InGameAvatarActor(Drawable drawable, BitmapFont movingNumFont, 
            BitmapFont movingTextFont, Drawable ownerDrawable,
            Drawable readyDrawable, Drawable newMessageDrawable) {
		super();
		// The overridden setSize runs here while background and image are still unassigned, so it
		// only sizes the table; the rows are built further down.
		setSize(40, 54);

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.fontColor = Color.WHITE;
		labelStyle.font = movingTextFont;
		// Initials label, placed by setName near the middle and made visible only when no picture
		// is shown.
		name = new Label("", labelStyle);

		userDrawable = drawable;
		background = new Image(drawable);
		background.setSize(40, 54);
		background.setTouchable(Touchable.disabled);

		moneyLabel = new Label("", new LabelStyle(movingNumFont, Color.YELLOW));
		moneyLabel.setTouchable(Touchable.disabled);

		image = new Image();

		nameLabel = new Label("", new LabelStyle(movingNumFont, Color.WHITE));
		nameLabel.setTouchable(Touchable.disabled);

		newMessageImg = new Image(newMessageDrawable);
		newMessageImg.setSize(9.5f, 9.5f);
		newMessageImg.setVisible(false);
		newMessageImg.setTouchable(Touchable.disabled);

		ownerImg = new Image(ownerDrawable);
		ownerImg.setSize(9.5f, 9.5f);
		ownerImg.setVisible(false);
		ownerImg.setTouchable(Touchable.disabled);

		readyImg = new Image(readyDrawable);
		readyImg.setSize(12, 12);
		readyImg.setVisible(false);
		readyImg.setTouchable(Touchable.disabled);

		viewerImg = new Image();
		viewerImg.setSize(40, 8);
		viewerImg.setPosition(0, 60);
		viewerImg.setVisible(false);
		if(viewingActor!=null){
			viewingActor.setVisible(false);
		}

		// Three rows: name, picture, money. The negative pads let the labels overlap the table's
		// top and bottom edges.
		add(nameLabel).maxWidth(32).height(10).padTop(-2).padLeft(1).padRight(1);
		row();
		add(image).height(32).width(36);
		row();		
		add(moneyLabel).maxWidth(32).height(10).center().padBottom(-2).padLeft(1).padRight(1);
		// The viewer image and emoticon are free children placed by absolute coordinates, outside
		// the cell layout.
		addActor(viewerImg);
		emoticonImg = new Image();
		emoticonImg.setSize(35,35);
		// With the 40x54 size this puts the emoticon at (5, 12).
		emoticonImg.setPosition((getWidth()-30)/2,(getHeight()-30)/2);
		emoticonImg.setVisible(false);
		addActor(emoticonImg);
		addActor(name);
		name.setVisible(false);
		setTouchable(Touchable.enabled);
	}

	@Override
	public void setSize(float w, float h) {
		super.setSize(w, h);
		if (background != null) {
			background.setSize(w, h);
		}
		// setSize is called from the super constructor before the fields exist
		if (image != null) {
			// clearChildren also detaches the emoticon, and it is not re-added here, so act and
			// draw step and paint it while its parent is null.
			clearChildren();
			add(nameLabel).maxWidth(32).height(10).padTop(-2).padLeft(1).padRight(1).center();
			row();
			add(image).height(32).width(36);
			row();		
			add(moneyLabel).maxWidth(32).height(10).center().padBottom(-4).padLeft(1).padRight(1);
			addActor(viewerImg);
			addActor(name);
		}
	}

	public void setNewMessage(boolean hasNewMsg) {
		newMessageImg.setVisible(hasNewMsg);
	}

	public boolean hasNewMessage() {
		return newMessageImg.isVisible();
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// The overlays are not children, so they take parent coordinates. At (100, 200) with size
		// 40x54 the ready image goes to (122, 230), the owner image to (135.25, 222.25) and the
		// new-message image to (135.25, 195.25).
		background.setPosition(x, y);
		readyImg.setPosition(getWidth()+x-18, y+30);
		ownerImg.setPosition(getWidth()+x-newMessageImg.getWidth() / 2f, (getHeight()-ownerImg.getHeight()) / 2f+y);
		newMessageImg.setPosition(getWidth()+x-newMessageImg.getWidth() / 2f, y-newMessageImg.getHeight() / 2f);
		if(viewingActor!=null){
			// The viewing actor sits to the right at (x+30, y+20), or on the top edge when
			// topViewer is set.
			viewingActor.setPosition(x+30,20+y);
			if(topViewer){
				viewingActor.setPosition(x,getHeight()+y);
			}
		}
	}
	/**
	 * Shows initials, one per space-separated word: "ab cd" gives "AC". Empty words add none; the
	 * name must be non-empty, or substring throws.
	 */
	@Override
	public void setName(String name){
		if(name.contains(" ")){
			String[] s = name.split(" ");
			String str = "";
			for(String str1 : s){
				if (!str1.isEmpty()) {
					str+=str1.substring(0, 1);
				}
			}
			this.name.setText(str.toUpperCase());
		}else{
			this.name.setText(name.substring(0, 1).toUpperCase());
		}
		// Centred horizontally from the label's preferred width, with its bottom at half the table
		// height.
		this.name.setPosition((getWidth()-this.name.getPrefWidth())/2, getHeight()/2);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(viewingActor!=null){
			viewingActor.act(delta);
		}
		// While the emoticon is a child, super.act already steps its actions, so it is stepped
		// here only when detached and an animation is running.
		if(emoAct && emoticonImg.getParent() == null){
			emoticonImg.act(delta);
		}
	}

	public void setOwner(boolean isOwner) {
		ownerImg.setVisible(isOwner);
	}

	public void setReady(boolean isReady) {
	}

	public void setAvatar(Avatar a) {
		// Freeing the old texture only when the avatar changes keeps the current picture when the
		// same avatar is set again.
		if (this.avatar != a) {
			dispose();
		}
		this.avatar = a;
		// A null avatar shows an empty seat: blank labels, no picture, viewer hidden, the invite
		// background, and the background image at half alpha.
		if (avatar == null) {
			packWidth(moneyLabel, "");
			packWidth(nameLabel, "");
			image.setDrawable(null);
			
			name.setVisible(false);
			viewerImg.setVisible(false);
			viewer = false;
			if(viewingActor!=null){
				viewingActor.setVisible(false);
			}
			setBackground(inviteDrawable);
			background.setColor(1, 1, 1, 0.5f);
		}else {
			background.setColor(1, 1, 1, 1);
			// Registering first lets later avatar callbacks reach this view; the next three calls
			// then load the current name, money and picture.
			avatar.setAvatarView(this);
			setAvatarName();
			moneyChanged();
			pictureChanged();
		}
	}
	/**
	 * The full name is preferred over the username, but nothing is shown unless a username exists.
	 */
	final void setAvatarName() {
		if(avatar!=null&&avatar.getUsername()!=null){
			if(!Strings.isNullOrEmpty(avatar.getFullname())){
				packWidth(nameLabel, avatar.getFullname());
				setName(avatar.getFullname());
			}else{
				packWidth(nameLabel, avatar.getUsername());
				setName(avatar.getUsername());
			}
		}
	}
	public void setAvatarName(String nickname) {
		packWidth(nameLabel, nickname);
	}

	// Shortens the text with "..." until it fits in 32 pixels
	private void packWidth(Label label, String txt) {
		label.setText(txt);
		// Each pass drops one character and appends "...". For example, a name too wide by two
		// characters ends as its first n-2 characters plus "...", if that fits. The text must be
		// able to fit once shortened, or substring runs out of characters and throws.
		while (label.getPrefWidth() > 32) {
			txt = txt.substring(0, txt.length() - 1);
			label.setText(txt + "...");
		}
	}
	/**
	 * True from setEmoticon until the animation's final run or hideEmoticon. act reads it to
	 * decide whether to step the detached image.
	 */
	public boolean emoAct;
	public void setEmoticon(int emoId){
		// Clearing earlier actions restarts the timeline when a new emoticon arrives
		// mid-animation.
		emoticonImg.clearActions();
		emoAct=true;
		emoticonImg.setVisible(true);
		emoticonImg.setDrawable(new TextureRegionDrawable((TextureRegion) AnimationTexture.instance().emoticons.get(emoId)));
		// The timeline runs 3 s still, 1 s growing by 0.2 in height, 1 s shrinking back, then 3 s
		// more before hiding, 8 s in all.
		emoticonImg.addAction(Actions.sequence(Actions.delay(3),Actions.scaleBy(0, 0.2f, 1),Actions.scaleBy(0, -0.2f, 1),Actions.delay(3,Actions.run(new Runnable() {
						
			@Override
			public void run() {
				emoticonImg.setVisible(false);
				emoAct=false;
			}
		}))));
	}
	public void hideEmoticon(){
		emoticonImg.setVisible(false);
		emoAct=false;
	}


	@Override
	public Avatar getAvatar() {
		return avatar;
	}

	/**
	 * Requires a bound avatar.
	 */
	public String getUsername() {
		return avatar.getUsername();
	}

	@Override
	public void pictureChanged() {
		// Moves the owner image so it straddles the top-right corner, 4.75 px beyond each edge.
		setBackground(userDrawable);
		ownerImg.setPosition(getX() + getWidth() - newMessageImg.getWidth() / 2f,
				getY() + getHeight() - ownerImg.getHeight() / 2f);


		if (avatar != null) {
			byte[] pic = avatar.getPicture();
			if (pic != null) {
				// Texture creation needs the GL thread, so decoding is posted rather than done in
				// the callback.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						setPicture(pic);
					}
				});
			} else {				
				// Without picture bytes the initials stand in for the picture.
				name.setVisible(true);
				setBackground(userDrawable);
			}
		} else {
			name.setVisible(true);
			setBackground(userDrawable);
		}
	}
	final void setPicture(byte[] pic) {
		// Byte arrays of length 0 or 1 count as no picture.
		if (avatar == null || pic == null || pic.length <= 1) {
			name.setVisible(true);
			setBackground(userDrawable);
		} else {
			// The previous picture texture is freed before a new one replaces it.
			LibgdxUtil.disposePixmapImage(image);
			Pixmap pixmap;
			try {
				pixmap = JpegUtil.fromByteArray(pic);
				image.setDrawable(new TextureRegionDrawable(
						new TextureRegion(new Texture(new ManagedPixmapTextureData(pixmap)))));
				name.setVisible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void moneyChanged() {
		if (avatar != null) {
			// Posted so the label changes on the render thread; without an avatar the money label
			// keeps its text.
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					setMoney();
				}
			});
		}
	}
	final void setMoney() {
		String moneyString="";
		if (avatar != null) {
			// A null avatar leaves the money label empty.
			moneyString = avatar.getMoneyString();
		}
		packWidth(moneyLabel, moneyString);
	}

	@Override
	public void fullnameChanged() {
		// Posted even without an avatar; setAvatarName then does nothing.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				setAvatarName();
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// These overlays are painted after super.draw so they appear above the table and its
		// children.
		if (ownerImg.isVisible()) {
			ownerImg.draw(batch, parentAlpha);
		}
		if (readyImg.isVisible()) {
			readyImg.draw(batch, parentAlpha);
		}
		if (newMessageImg.isVisible()) {
			newMessageImg.draw(batch, parentAlpha);
		}
		// Once sized, the emoticon is no child (setSize clears them): it is stepped in act and drawn here.
		if (emoticonImg.isVisible() && emoticonImg.getParent() == null) {
			emoticonImg.setPosition(getX() + (getWidth() - 30) / 2, getY() + (getHeight() - 30) / 2);
			emoticonImg.draw(batch, parentAlpha);
		}if(!hasUser){
		}
		// The viewing actor is painted only when the viewer flag is set and a seat is occupied. In
		// top mode it is moved to the top edge each frame so it follows the table.
		if(viewingActor!=null&&viewer&&avatar!=null){
			if(topViewer){
				viewingActor.setPosition(getX(),getY()+getHeight());
			}
			viewingActor.draw(batch, parentAlpha);
		}
	}
	public void dispose() {
		LibgdxUtil.disposePixmapImage(image);
	}
	
	public Image getImage() {
		return image;
	}

	public boolean isHasUser() {
		return hasUser;
	}

	public boolean isViewer() {
		return viewer;
	}
	public void setViewer(boolean viewer){
		this.viewer = viewer;
		// In top mode the viewer image moves to (50, 30) relative to the table.
		if(topViewer){
			viewerImg.setPosition(50,30);
			if(viewingActor!=null)
			{
				viewingActor.setPosition(getX(),getY()+getHeight());
			}
		}
		if(viewer){
			viewerImg.setVisible(true);
			// The viewing actor appears only for an occupied seat, but the viewer image shows
			// either way.
			if(viewingActor!=null&&avatar!=null)
			{
				viewingActor.setVisible(true);
			}
		} else {
			viewerImg.setVisible(false);
			if(viewingActor!=null){
				viewingActor.setVisible(false);
			}
		}
	}

	public boolean isTopViewer() {
		return topViewer;
	}

	public void setTopViewer(boolean topViewer) {
		// Takes effect on the next setViewer, setPosition or draw.
		this.topViewer = topViewer;
	}

	public void setInviteDrawable(Drawable drawable){
		this.inviteDrawable = drawable;
		// Also applied at once; setAvatar(null) reuses it for the empty seat.
		this.setBackground(inviteDrawable);
	}
	public void setViewDrawable(Drawable drawable){
		viewerImg.setDrawable(drawable);
	}
	public void setViewActor(ViewingActor actor){
		viewingActor = actor;
	}

	public void setHasUser(boolean hasUser) {
		this.hasUser = hasUser;
	}

	/**
	 * Sets the flag alone, without changing any visibility as setViewer does.
	 */
	public void isViewer(boolean b) {
		this.viewer = b;
	}
}
