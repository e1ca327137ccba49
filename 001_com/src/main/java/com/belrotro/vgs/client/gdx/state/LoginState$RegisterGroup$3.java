/*
 * Focus listener that gives the register username field placeholder behavior by changing its text
 * and a shared style's font color. On focus gain, the font turns white and a placeholder text is
 * cleared. On focus loss, the font turns gray and an empty field gets the placeholder back. For
 * example, focusing a field that shows "Tài khoản" clears it, and leaving it empty restores it.
 * Leaving after typing "an" keeps "an", shown in gray.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;

class LoginState$RegisterGroup$3 extends FocusListener {
    final LoginState$RegisterGroup group;
    final LoginState loginState;
    final TextFieldStyle userTextfieldStyle;

    LoginState$RegisterGroup$3(LoginState$RegisterGroup registerGroup, LoginState state, TextFieldStyle textFieldStyle) {
        this.group = registerGroup;
        this.loginState = state;
        this.userTextfieldStyle = textFieldStyle;
    }

    /**
     * Changing fontColor edits the style object itself, so every text field sharing this
     * TextFieldStyle changes color along with this one.
     */
    public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
        if (focused) {
            this.userTextfieldStyle.fontColor = Color.WHITE;
            // The comparison ignores case, so text a user typed that matches the placeholder in
            // any letter case is also cleared on the next focus.
            if (this.group.loginState.usernameRegisterText.getText().equalsIgnoreCase("Tài khoản")) {
                this.group.loginState.usernameRegisterText.setText("");
            }
        } else if (this.group.loginState.usernameRegisterText.getText().equalsIgnoreCase("")) {
            this.userTextfieldStyle.fontColor = Color.GRAY;
            this.group.loginState.usernameRegisterText.setText("Tài khoản");
        } else {
            this.userTextfieldStyle.fontColor = Color.GRAY;
        }
    }
}
