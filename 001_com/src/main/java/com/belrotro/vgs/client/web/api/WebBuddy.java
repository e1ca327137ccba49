/*
 * Holds one buddy's profile for the web layer: ids, names, avatar, online flag, gold, game and a
 * nullable lock flag. Two orderings are offered: the natural order compares usernames
 * case-insensitively, while WebBuddyComparator first splits buddies by online state. Both
 * orderings call getUsername() on each side when comparing by name, so buddies sorted that way
 * need non-null usernames.
 */
package com.belrotro.vgs.client.web.api;

import java.util.Comparator;

public class WebBuddy implements Comparable<WebBuddy> {
    
    /**
     * Offline buddies sort before online ones. Two offline buddies compare as equal, so the sort
     * decides their relative order. Only two online buddies are ordered by upper-cased username,
     * e.g. "amy" before "Bob".
     */
    public static Comparator WebBuddyComparator = new Comparator<WebBuddy>() {
        public int compare(WebBuddy o1, WebBuddy o2) {
            if (!o1.isOnline()) {
                return o2.isOnline() ? -1 : 0;
            }
            if (!o2.isOnline()) {
                return 1;
            }
            return o1.getUsername().toUpperCase().compareTo(o2.getUsername().toUpperCase());
        }
    };

    private int userId;
    private String username;
    private String avatar;
    private boolean online;
    private long gold;
    private String fbUsername;
    private String fbName;
    private long fbId;
    private String game;
    private String fullName;
    /**
     * Boxed and set by neither constructor, so it stays null until setIsLock is called; callers
     * that unbox it must handle that.
     */
    private Boolean isLock;

    public WebBuddy() {
    }

    public WebBuddy(int userId, String username, String avatar, boolean online, long gold, String fbUsername, String fbName, long fbId, String game, String fullName) {
        this.userId = userId;
        this.username = username;
        this.avatar = avatar;
        this.online = online;
        this.gold = gold;
        this.fbUsername = fbUsername;
        this.fbName = fbName;
        this.fbId = fbId;
        this.game = game;
        this.fullName=fullName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public String getFbUsername() {
        return fbUsername;
    }

    public void setFbUsername(String fbUsername) {
        this.fbUsername = fbUsername;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    public long getFbId() {
        return fbId;
    }

    public void setFbId(long fbId) {
        this.fbId = fbId;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Boolean getIsLock() {
        return isLock;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    @Override
    public int compareTo(WebBuddy o) {
        return getUsername().toUpperCase().compareTo(o.getUsername().toUpperCase());
    }
}
