/*
 * Base scene2d group for one player's seat at a table. It bundles the in-game avatar actor, a chat
 * bubble, a ready marker and a money display. Callers assign the avatar and the seat position
 * separately, and hasUser reports a player only once both are set. The owner flag is kept here and
 * mirrored into the avatar actor. Name lookups fall back to null when no avatar is set.
 */
package com.belrotro.vgs.client.gdx.actor.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.common.api.BalanceSequence;

public abstract class AbstractHandActor extends Group {
  
  protected final Actor readyActor;
  protected final MoneyGroup moneyGroup;
  protected final ChatBubbleActor chatBubbleActor;
  public final InGameAvatarActor avatarActor;
  private boolean isOwner;
  /**
   * A position of -1 means no seat is assigned.
   */
  protected int position = -1;

  public AbstractHandActor(InGameAvatarActor avatarActor, ChatBubbleActor chatBubbleActor, Actor readyActor, MoneyGroup moneyGroup) {
    this.avatarActor = avatarActor;
    this.chatBubbleActor = chatBubbleActor;
    // The bubble stays hidden until message() shows text.
    this.chatBubbleActor.setVisible(false);
    this.moneyGroup = moneyGroup;
    this.readyActor = readyActor;
  }
  
  
  /**
   * Needs an avatar to be set, otherwise getAvatar() returns null and this throws
   * NullPointerException. It stores the receipt's balance together with its sequence number, then
   * passes only the amount to the money display.
   */
  public void money(Receipt receipt) {
    avatarActor.getAvatar().setMoney(new BalanceSequence(
        receipt.getBalance(), receipt.getSequence()));
    moneyGroup.money(receipt.getAmount());
  }
  
  
  public InGameAvatarActor getInGameAvatarActor() {
	return avatarActor;
  }

  public boolean hasUser(){
    return avatarActor.getAvatar() != null && position != -1;
  }
  
  public synchronized void setAvatar(Avatar avatar) {
    avatarActor.setAvatar(avatar);
    // A newly set avatar always starts as not the owner; call setOwner afterwards to change that.
    avatarActor.setOwner(false);
  }
  
  public Avatar getAvatar() {
    return avatarActor.getAvatar();
  }

  public void message(String message) {
    chatBubbleActor.show(message);
  }
  
  public void setOwner(boolean isOwner) {
    this.isOwner = isOwner;
    avatarActor.setOwner(isOwner);
  }
  
  public void setViewer(boolean isViewer) {
    avatarActor.setViewer(isViewer);
  }
  
  /**
   * Clears only this group's owner flag; the avatar actor keeps the owner state it was last given.
   */
  public void reset() {
    readyActor.setVisible(false);
    isOwner = false;
  }
  
  public boolean isOwner() {
    return isOwner;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
  
  public String getPlayerName() {
    Avatar avatar = avatarActor.getAvatar();
    return avatar != null? avatar.getUsername() : null; 
  }

  /**
   * Returns the full name when present, otherwise the username, or null when no avatar is set.
   */
  public String getFulltime() {
    Avatar avatar = avatarActor.getAvatar();
    return (avatar != null && avatar.getFullname() != null)? avatar.getFullname() : avatar != null? avatar.getUsername(): null;
  }
  
  

}
