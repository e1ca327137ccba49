/*
 * Focus listener for the username field. It swaps the placeholder in and out and changes fontColor
 * on the TextFieldStyle object passed in, so every field that shares that style changes colour
 * too.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;

class LoginState$LoginGroup$3 extends FocusListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;
    final TextFieldStyle userTextfieldStyle;

    LoginState$LoginGroup$3(LoginState$LoginGroup loginGroup, LoginState state, TextFieldStyle textFieldStyle) {
        this.group = loginGroup;
        this.loginState = state;
        this.userTextfieldStyle = textFieldStyle;
    }

    /**
     * Focus in turns the text white and clears the placeholder; focus out greys it and puts the
     * placeholder back only if empty.
     */
    public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
        if (focused) {
            this.userTextfieldStyle.fontColor = Color.WHITE;
            // Matching ignores case, so the placeholder written in any case is also cleared.
            if (this.group.loginState.usernameText.getText().equalsIgnoreCase("Tài khoản")) {
                this.group.loginState.usernameText.setText("");
            }
        } else if (this.group.loginState.usernameText.getText().equalsIgnoreCase("")) {
            this.userTextfieldStyle.fontColor = Color.GRAY;
            this.group.loginState.usernameText.setText("Tài khoản");
        } else {
            this.userTextfieldStyle.fontColor = Color.GRAY;
        }
    }
}
