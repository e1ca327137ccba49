/*
 * Row-selection listener attached to each friend row; all rows share one tables list, so a click
 * repaints every row, giving the clicked one the bg_nd background and the rest the group's nonbg
 * drawable.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;

import java.util.Iterator;
import java.util.List;

class FriendInfoGroup$6 extends ClickListener {

	final FriendInfoGroup group;

	final List tables;

	FriendInfoGroup$6(FriendInfoGroup group, List tables) {
        this.group = group;
        this.tables = tables;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A click on the avatar actor is mapped to its parent, the row table; other targets that
        // are not a Table leave the backgrounds unchanged.
        Actor target = event.getTarget();
        if (target instanceof RectOutGameAvatarActor)
            target = event.getTarget().getParent();
        // Highlight the clicked row and reset the others
        if (target instanceof Table) {
            Iterator iterator = tables.iterator();
            // Example: with three rows and a click on the second, row two gets a new bg_nd
            // drawable and rows one and three get nonbg; a Table not in the list resets all rows.
            do {
                if (!iterator.hasNext())
                    break;
                Table table = (Table) iterator
                        .next();
                if (table == target)
                    table
                            .setBackground(new TextureRegionDrawable(
                                    CommonTexture
                                            .instance().bg_nd));
                else
                    table.setBackground(group.nonbg);
            } while (true);
        }
    }
}
