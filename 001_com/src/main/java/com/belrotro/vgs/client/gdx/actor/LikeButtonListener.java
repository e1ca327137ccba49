/*
 * First step of the like chain: LikeButtonListener, then LikeLoginCallback, then
 * LikeResultCallback, each holding the one before it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The free-gold popup's like button: signs in to Facebook, then likes the fan page.
 */
class LikeButtonListener extends ClickListener {
    final XuFreeGroup group;
    final Button likeButton;

    LikeButtonListener(XuFreeGroup group, Button likeButton) {
        this.group = group;
        this.likeButton = likeButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Shows the loading dialog first; LikeLoginCallback dismisses it if sign-in is cancelled
        // or fails.
        group.progressDialog.showLoading(group.stage, "Chờ một chút!");
        group.facebookListener.login(new LikeLoginCallback(this));
    }
}
