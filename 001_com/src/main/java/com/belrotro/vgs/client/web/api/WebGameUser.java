package com.belrotro.vgs.client.web.api;

import java.util.Date;

/**
 * It's class define game user
 */
public class WebGameUser {

    /**
     * -1 marks a user without a registered id; see isRegisted.
     */
    private final int userId;
    private final String username;
    private String email;
    private String mobile;
    private String fullname;
    private Gender gender;

    private Date dob;
    private Date createDate;

    /**
     * Construct a new instance using user id by a server
     *
     * @param userId of this game user
     */
    public WebGameUser(int userId) {
        // The username stays null, so toString prints name=null.
        this(userId, null);
    }

    /**
     * Uses -1 as the id, so isRegisted returns false for this user.
     */
    public WebGameUser(String username) {
        this(-1, username);
    }

    /**
     * Construct a new instance using user id and username by a server
     *
     * @param userId of this game user
     */
    public WebGameUser(int userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    /**
     * Construct a new instance using another instance
     *
     * @param another another instance
     */
    public WebGameUser(WebGameUser another) {
        // The identity fields are final and skipped by set, so they are copied here first.
        this.userId = another.userId;
        this.username = another.username;
        this.set(another);
    }

    /**
     * Set all properties of this instance by properties of another instance
     * except userId and username
     *
     * @param another another instance
     */
    public void set(WebGameUser another) {
        // Date fields are shared by reference, so mutating a dob or createDate object affects both
        // instances.
        this.email = another.email;
        this.mobile = another.mobile;
        this.fullname = another.fullname;
        this.gender = another.gender;
        this.dob = another.dob;
        this.createDate = another.createDate;
    }


    /**
     * Only a null check: an empty email string still counts as present.
     */
    public boolean hasEmail() {
        return email != null;
    }

    /**
     * Get the user id of this user
     *
     * @return this user id
     */
    public int userId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Check is the user has registrated
     *
     * @return true if registrated
     */
    public boolean isRegisted() {
        // Any id other than -1 counts, including 0 and other negative values.
        return this.userId != -1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public Date createDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Compares only userId, username, gender and mobile, and ignores email, fullname, dob and
     * createDate. A null argument throws NullPointerException.
     */
    public boolean isEquals(WebGameUser another) {
        return equal(this.userId, another.userId)
                && equal(this.username, another.username)
                && equal(this.gender, another.gender)
                && equal(this.mobile, another.mobile);
    }

    /**
     * Two nulls are equal and one null is not. The int userId is boxed first, so equals compares
     * values.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public String toString() {
        return String.format("GameUser[id=%d, name=%s]", userId, username);
    }
}
