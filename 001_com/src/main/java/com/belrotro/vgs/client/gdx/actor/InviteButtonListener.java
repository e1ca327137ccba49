/*
 * First step of the invite chain: InviteButtonListener, then InviteLoginCallback, then
 * InviteResultCallback. Each step holds the one before it, and through that reference it reaches
 * the group's dialog, its Facebook listener and the free-coin config.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupFreeCoin;

/**
 * The free-gold popup's invite button: signs in to Facebook, then invites at most the config's
 * count of friends per round.
 */
class InviteButtonListener extends ClickListener {
    final XuFreeGroup group;
    final TopupFreeCoin topupFreeCoin;

    InviteButtonListener(XuFreeGroup group, TopupFreeCoin topupFreeCoin) {
        this.group = group;
        this.topupFreeCoin = topupFreeCoin;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The loading dialog goes up before login starts, because InviteLoginCallback dismisses it
        // if sign-in is cancelled or fails.
        group.progressDialog.showLoading(group.stage, "Chờ một chút!");
        group.facebookListener.login(new InviteLoginCallback(this));
    }
}
