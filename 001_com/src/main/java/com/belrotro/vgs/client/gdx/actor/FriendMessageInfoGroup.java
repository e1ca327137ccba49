/*
 * Scrollable list of incoming friend requests, one row per WebBuddy, each with an avatar, a name,
 * a gray caption and accept and decline icons. setData rebuilds every row from a list. For each
 * row it queues an AvatarLoader on the shared executor and wires FriendMessageAcceptListener,
 * FriendMessageDeclineListener and FriendMessageRowListener back to this group. Those helpers read
 * the package-visible avatarDownloader, commandSender, progressDialog and nonbg fields, which are
 * filled when the group is built, before any row exists.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.WebBuddy;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class FriendMessageInfoGroup extends Table {

    /**
     * Read by AvatarLoader on worker threads to fetch each row's picture bytes.
     */
    final AvatarDownloader avatarDownloader;

    /**
     * Used by the accept and decline listeners to send the reply for a row's user id.
     */
    final CommonCommandSender commandSender;

    private final Toaster toaster;

    /**
     * Holds the rows inside the scroll pane; setData clears and refills it.
     */
    private final Table detailInfo;

    private final BitmapFont font12;

    private final AssetManager assetManager;

    /**
     * Package-visible because the reply listeners show it on this group's stage right after
     * sending a reply.
     */
    ProgressDialog progressDialog;
    private final ScreenInfo screenInfo;

    /**
     * Raw list whose elements setData casts to WebBuddy, so any other element type fails with
     * ClassCastException.
     */
    private java.util.List friends;

    /**
     * Runs one AvatarLoader per row, so avatar downloads happen off the render thread.
     */
    private ExecutorService executorService;

    public FriendMessageInfoGroup(ScreenInfo screenInfo,
                                  AssetManager assetManager,
                                  AvatarDownloader avatarDownloader,
                                  CommonCommandSender commandSender,
                                  Toaster toaster, ExecutorService executorService, ProgressDialog progressDialog) {

        this.avatarDownloader = avatarDownloader;

        this.commandSender = commandSender;

        this.toaster = toaster;

        this.assetManager = assetManager;

        this.screenInfo = screenInfo;

        this.progressDialog = progressDialog;

        this.executorService = executorService;

        this.font12 = CommonStyles.getMediumFont(assetManager);

        detailInfo = new Table();
        detailInfo.top();
        ScrollPane infoScrollPane = new ScrollPane(detailInfo);

        // Only vertical scrolling is allowed; the first argument disables the horizontal axis.
        infoScrollPane.setScrollingDisabled(true, false);
        infoScrollPane.setFadeScrollBars(false);
        // The pane fills the group's single cell, so the list takes all the space the group is
        // given, below a 10-pixel top gap.
        add(infoScrollPane).expand().fill().padTop(10);
    }

    /**
     * Replaces the shown rows with one row per element of friends; a null or empty list leaves the
     * list blank. Each call makes new avatar actors and queues a new download for each of them.
     */
    public void setData(final java.util.List friends) {
        this.friends = friends;
        detailInfo.clear();
        if (this.friends != null && this.friends.size() > 0) {
            // Shared by every row listener made in this call; by the end of the loop it holds
            // every row Table, which lets one click highlight a row and clear the rest.
            final java.util.List tables = new ArrayList();
            tables.clear();
            for (Object b : this.friends) {
                final WebBuddy m = (WebBuddy) b;
                Image avatarDefault = new Image(CommonTexture.instance().avatarDefault);
                // Starts with the default avatar drawable at 30 by 30 until its AvatarLoader hands
                // it the downloaded Avatar.
                final RectOutGameAvatarActor rectOutGameAvatarActor = new RectOutGameAvatarActor(avatarDefault.getDrawable(), CommonStyles.getSmallFont(this.assetManager),
                        CommonStyles.getSmallFont(this.assetManager), 30, 30);
                executorService.execute(new AvatarLoader(this, m, rectOutGameAvatarActor));

                Label.LabelStyle labelStyle = new Label.LabelStyle();
                labelStyle.font = font12;
                labelStyle.fontColor = Color.WHITE;

                Label lbFriendName = new Label(formatName(m.getUsername()), labelStyle);
                // The full name, when present, replaces the username; both pass through
                // formatName.
                if (m.getFullName() != null) {
                    lbFriendName.setText(formatName(m.getFullName()));
                }
                Label.LabelStyle labelStyle2 = new Label.LabelStyle();
                labelStyle2.font = font12;
                labelStyle2.fontColor = Color.GRAY;
                Label msg = new Label("muốn kết bạn với bạn", labelStyle2);

                Table nameTable = new Table();
                nameTable.add(lbFriendName).left();
                nameTable.row();
                nameTable.add(msg).left();

                final Table friend = new Table();
                // Not touchable, so a click on the avatar falls through to the row Table and still
                // selects the row.
                rectOutGameAvatarActor.setTouchable(Touchable.disabled);

                friend.add(rectOutGameAvatarActor).width(34).height(34).left().padLeft(5).padTop(3);

                friend.add(nameTable).expand().padLeft(3);

                friend.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                    }
                });

                final Image yesBtn = new Image(GamesTexture.instance().okIcon);
                final Image noBtn = new Image(GamesTexture.instance().closeIcon);
                // Each reply listener gets both icons so that it can set their touchable state
                // after replying.
                yesBtn.addListener(new FriendMessageAcceptListener(this, m, yesBtn, noBtn));
                noBtn.addListener(new FriendMessageDeclineListener(this, m, noBtn, yesBtn));
                friend.add(yesBtn).width(22.5f).height(22.5f).expand().right().padLeft(10);
                friend.add(noBtn).width(22.5f).height(22.5f).expand().padLeft(2);

                tables.add(friend);
                friend.setTouchable(Touchable.enabled);
                // The listener reads tables only when clicked, so rows added later in this loop
                // are included too.
                friend.addListener(new FriendMessageRowListener(this, tables));

                detailInfo.add(friend).expandX().fillX().height(40);
                detailInfo.row();
                // A 1-pixel divider row follows every request row, the last one included.
                Image bgRow = new Image(CommonTexture.instance().line);

                detailInfo.add(bgRow).height(1).fillX();
                detailInfo.row();
            }

        }


    }

    // Draws nothing; used to clear the highlight of unselected rows.
    Drawable nonbg = new Drawable() {

        @Override
        public void draw(Batch batch, float x, float y, float width, float height) {

        }

        // All insets and minimum sizes are zero and every setter ignores its input, so a row using
        // this as background gets no padding or minimum size from it.
        @Override
        public float getLeftWidth() {
            return 0;
        }

        @Override
        public void setLeftWidth(float leftWidth) {

        }

        @Override
        public float getRightWidth() {
            return 0;
        }

        @Override
        public void setRightWidth(float rightWidth) {

        }

        @Override
        public float getTopHeight() {
            return 0;
        }

        @Override
        public void setTopHeight(float topHeight) {

        }

        @Override
        public float getBottomHeight() {
            return 0;
        }

        @Override
        public void setBottomHeight(float bottomHeight) {

        }

        @Override
        public float getMinWidth() {
            return 0;
        }

        @Override
        public void setMinWidth(float minWidth) {

        }

        @Override
        public float getMinHeight() {
            return 0;
        }

        @Override
        public void setMinHeight(float minHeight) {

        }

    };

    /**
     * Upper-cases only the first character and keeps the rest, so "minh" becomes "Minh". An empty
     * string comes back unchanged, and a null argument throws NullPointerException.
     */
    public static String formatName(String username) {
        if (username.isEmpty()) {
            return username;
        }
        return Character.toUpperCase(username.charAt(0)) + username.substring(1);
    }

    /**
     * Returns the list last passed to setData, or null before the first call.
     */
    public java.util.List getFriends() {
        return friends;
    }


}
