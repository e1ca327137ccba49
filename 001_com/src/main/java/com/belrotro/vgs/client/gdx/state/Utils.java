/*
 * The bounds are inclusive: "abcde" (5 characters) passes as a username, while "abc" (3
 * characters) fails as a password. A null argument throws a NullPointerException.
 */
package com.belrotro.vgs.client.gdx.state;

/**
 * Length rules of the register screen: a username of 5 to 20 characters, a password of 4 to 20.
 */
class Utils {
    static boolean isValidUsername(String username) {
        return username.length() >= 5 && username.length() <= 20;
    }

    static boolean isValidPassword(String password) {
        return password.length() >= 4 && password.length() <= 20;
    }
}
