/*
 * Placeholder strings; the login listeners compare the field text against these same literals to
 * tell a placeholder from user input.
 */
package com.belrotro.vgs.client.gdx.state;

/**
 * Texts the register screen's fields show until the user types.
 */
class Constants {
    static final String LOGIN_USERNAME = "Tài khoản";
    static final String LOGIN_PASSWORD = "Mật khẩu";
    static final String LOGIN_MOBILE = "Số điện thoại";
}
