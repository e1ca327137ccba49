/*
 * Click handler shared by every row of FriendRequestGroup: it gives the clicked row the bgTrans
 * background and resets every other row in the shared list to the group's empty nonbg drawable.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;

import java.util.List;

    class FriendRequestRowListener extends ClickListener {

        final FriendRequestGroup friendsGroup;

        final java.util.List tables;

        FriendRequestRowListener(FriendRequestGroup friendsGroup, List tables) {
            this.friendsGroup = friendsGroup;
            this.tables = tables;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The target is the deepest actor under the click; the avatar is not touchable, so
            // clicking it targets the row itself.
            Actor actor = event.getTarget();

            // A row Table is highlighted; any other Table target, such as a name table, clears
            // every row; a label or icon target changes nothing.
            if (actor instanceof Table) {
                for (Object o : tables) {
                    Table f = (Table) o;
                    if (f == actor) {
                        f.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTrans));
                    } else {
                        f.setBackground(friendsGroup.nonbg);
                    }

                }
            }
        }
    }
