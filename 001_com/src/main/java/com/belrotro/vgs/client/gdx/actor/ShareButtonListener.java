/*
 * First step of the share chain. It shows the loading dialog and hands ShareLoginCallback a
 * reference to itself; through that reference the later steps reach the group and the free-coin
 * config.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupFreeCoin;

/**
 * The free-gold popup's share button: signs in to Facebook, then shares the game with the
 * caption, description and link of the free-coin config.
 */
class ShareButtonListener extends ClickListener {
    final XuFreeGroup group;
    final Button shareButton;
    final TopupFreeCoin topupFreeCoin;

    ShareButtonListener(XuFreeGroup group, Button shareButton, TopupFreeCoin topupFreeCoin) {
        this.group = group;
        this.shareButton = shareButton;
        this.topupFreeCoin = topupFreeCoin;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The dialog must be up before login starts, because ShareLoginCallback dismisses it if
        // sign-in is cancelled or fails.
        group.progressDialog.showLoading(group.stage, "Chờ một chút!");
        group.facebookListener.login(new ShareLoginCallback(this));
    }
}
