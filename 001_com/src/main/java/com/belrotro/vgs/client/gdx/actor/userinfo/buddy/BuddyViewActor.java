/*
 * Shows one buddy list row: a 36x36 avatar picture next to the username and an online/offline
 * label. The row registers itself as the avatar's view, so picture changes reload the image. That
 * reload is queued to the application thread with postRunnable. hit claims every point inside the
 * row's bounds for the row itself, so touches do not go to its child widgets. dispose releases the
 * pixmap behind the picture.
 */
package com.belrotro.vgs.client.gdx.actor.userinfo.buddy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarView;
import com.belrotro.vgs.client.gdx.DynamicImageContainer;
import com.belrotro.vgs.client.gdx.util.LibgdxUtil;

public class BuddyViewActor extends Table implements AvatarView, DynamicImageContainer {
  
  final Image avatarImage;
  final Avatar avatar;
  
  private final Label onlineStatusLabel;
  
  public BuddyViewActor(Avatar avatar, Drawable background, LabelStyle usernameStyle, LabelStyle statusStyle) {
    setBackground(background);
    
    left();
    
    avatarImage = new Image();
    add(avatarImage).width(36F).height(36F);
    
    this.avatar = avatar;
    // Must run before pictureChanged, which reads this avatar.
    this.avatar.setAvatarView(this);
    // The first image load is queued, so the picture appears on a later frame, not during
    // construction.
    pictureChanged();
    
    Table table = new Table();
    add(table).expand().fill().padLeft(5F);
    
    String username = avatar.getUsername();
    
    // A name longer than 15 characters is cut to 14 plus "..". A 20-character name becomes 16
    // characters.
    if(username.length() > 15)
      username = username.substring(0, 14) + "..";
    
    table.add(new Label(username, usernameStyle)).expandX().fill().top().left();
    table.row();
    
    onlineStatusLabel = new Label("", statusStyle);
    table.add(onlineStatusLabel).expandX().fill().top().left();
    // Every row starts as offline until setOnlineStatus(true) is called.
    setOnlineStatus(false);
  }
  
  public void setOnlineStatus(boolean status) {
    // The colour is changed through the label's style object: orange when online, black when
    // offline.
    if(status)
      onlineStatusLabel.getStyle().fontColor = Color.ORANGE;
    else
      onlineStatusLabel.getStyle().fontColor = Color.BLACK;
    onlineStatusLabel.setText(status ? "Online" : "Offline");
  }
  
  @Override
  public Actor hit(float x, float y, boolean touchable){
      // Ignores the touchable flag and the children, returning this row for any point within width
      // and height.
      return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
  }

  @Override
  public Avatar getAvatar() {
    return avatar;
  }

  @Override
  public void pictureChanged() {
    Gdx.app.postRunnable(new Runnable() {
      @Override
      public void run() {
        LibgdxUtil.getImage(avatarImage, avatar);
      }
    });
  }

  @Override
  public void moneyChanged() {}

  @Override
  public void fullnameChanged() {}

  public void dispose() {
    LibgdxUtil.disposePixmapImage(avatarImage);
  }

}
