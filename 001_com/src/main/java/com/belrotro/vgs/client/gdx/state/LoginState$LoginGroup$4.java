/*
 * Focus listener for the password field that switches masking together with the placeholder. Focus
 * turns masking on with '*' and clears the placeholder. Blur on an empty field restores the
 * placeholder and turns masking off, so the placeholder reads as text. Like the username listener,
 * it recolours the shared TextFieldStyle it was given.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;

class LoginState$LoginGroup$4 extends FocusListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;
    final TextFieldStyle passTextfieldStyle;

    LoginState$LoginGroup$4(LoginState$LoginGroup loginGroup, LoginState state, TextFieldStyle textFieldStyle) {
        this.group = loginGroup;
        this.loginState = state;
        this.passTextfieldStyle = textFieldStyle;
    }

    /**
     * Masking is turned on with focus; an empty field gets its readable placeholder back on blur.
     */
    public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
        if (focused) {
            this.passTextfieldStyle.fontColor = Color.WHITE;
            // The mask character is set before masking is turned on, so the field is drawn with
            // '*' from the start.
            this.group.loginState.passwordText.setPasswordCharacter('*');
            this.group.loginState.passwordText.setPasswordMode(true);
            if (this.group.loginState.passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
                this.group.loginState.passwordText.setText("");
            }
        } else if (this.group.loginState.passwordText.getText().equalsIgnoreCase("")) {
            this.group.loginState.passwordText.setText("Mật khẩu");
            this.passTextfieldStyle.fontColor = Color.GRAY;
            // Masking must be turned off here; otherwise the restored placeholder would show as
            // asterisks.
            this.group.loginState.passwordText.setPasswordMode(false);
        } else {
            this.passTextfieldStyle.fontColor = Color.GRAY;
        }
    }
}
