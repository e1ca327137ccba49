/*
 * Modal popup listing friend requests. It is made of a full-stage translucent backdrop, a centered
 * Window holding one row per WebBuddy, a title label and a close icon. setFriends, or show with a
 * list, supplies the requests. show(Stage) then places the pieces against the stage, adds this
 * group to it and builds rows, each with a FriendRequestAvatarLoader on the executor plus accept,
 * decline and row listeners. Clicking the backdrop, the close icon or any reply icon removes the
 * group from its stage.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.graphics.Hidable;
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

public class FriendRequestGroup extends Group implements Hidable {

    /**
     * Read by FriendRequestAvatarLoader on worker threads to download row pictures.
     */
    final AvatarDownloader avatarDownloader;

    /**
     * Used by the accept and decline listeners to send the reply before closing the popup.
     */
    final CommonCommandSender commandSender;

    private final Table detailInfo;

    private final BitmapFont font12;

    private final AssetManager assetManager;
    private final ScreenInfo screenInfo;

    /**
     * Raw list whose elements show casts to WebBuddy; any other element type fails with
     * ClassCastException.
     */
    private java.util.List friends;

    private ExecutorService executorService;

    Window window;
    Label title;
    Image closeImg;
    private Image bg;


    public FriendRequestGroup(ScreenInfo screenInfo,
                              AssetManager assetManager,
                              AvatarDownloader avatarDownloader,
                              CommonCommandSender commandSender, ExecutorService executorService) {

        this.avatarDownloader = avatarDownloader;
        this.assetManager = assetManager;
        this.commandSender = commandSender;
        this.screenInfo = screenInfo;
        this.executorService = executorService;

        this.font12 = CommonStyles.getMediumFont(assetManager);

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);
        // The window's own title is empty; the colored title label is a separate actor that show
        // places over the window's top edge.
        window = new Window("", windowStyle);
        title = CommonStyles.getLabel("Bạn bè", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        title.setSize(30, 12);
        detailInfo = new Table();
        Table b = new Table();
        b.top();
        b.row();

        // The 270 width matches the window width that show sets.
        b.add(detailInfo).expand().width(270).padTop(-2);
        window.add(b).expand().center();

        // Sized to the whole stage in show; it is added first, so it lies under the window and
        // catches clicks outside it.
        bg = new Image(CommonTexture.instance().bgTrans);

        bg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Removing the group takes all of its children off the stage with it.
                FriendRequestGroup.this.remove();
            }
        });

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                FriendRequestGroup.this.remove();
            }
        });
        // Adding order sets drawing order: backdrop, then window, then title, then close icon on
        // top.
        this.addActor(bg);
        this.addActor(window);
        this.addActor(title);

        this.addActor(closeImg);
        // A fixed window keeps the title and close icon, which are positioned from its
        // coordinates, aligned with it.
        window.setMovable(false);
    }

    /**
     * Runs the default hit test, then raises the close icon and title to the front so they are
     * drawn over the window and tested first. A hit on the bare Window is reported as a hit on the
     * title label, so the Window itself never becomes the touch target.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {

        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return actor instanceof Window ? title : actor;
    }

    /**
     * Lays out the popup on stage, adds it, then builds one row per element of friends, which must
     * already be set and non-null because the loop reads it directly. Clearing detailInfo first
     * means a repeated call rebuilds the rows rather than duplicating them.
     */
    public void show(Stage stage) {
        detailInfo.clear();
        bg.setSize(stage.getWidth(), stage.getHeight());
        window.setSize(270, 100);
        // Centers the 270 by 100 window; on an 800 by 480 stage it sits at x 265, y 190.
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);

        // Centers the 18.5-pixel close icon on the window's top-right corner; with the window at
        // 265, 190 the icon lands at 525.75, 280.75.
        closeImg.setPosition(window.getX() + window.getWidth() - (closeImg.getWidth() / 2), window.getY() +
                window.getHeight() - (closeImg.getHeight() / 2));

        // Centers the title across the stage, 20 below the window's top edge; with the window at y
        // 190 that gives y 270.
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() +
                window.getHeight() - 20);

        // Adding this group when it is already on the stage moves it to the top of the stage's
        // children.
        stage.addActor(this);

        // Shared by every row listener made in this call; after the loop it holds all row Tables.
        final java.util.List tables = new ArrayList();
        tables.clear();
        for (Object b : this.friends) {
            final WebBuddy webFriend = (WebBuddy) b;
            Image avatarDefault = new Image(CommonTexture.instance().avatarDefault);
            // Starts from the default avatar drawable at 30 by 30 until the loader sets the
            // downloaded Avatar.
            final RectOutGameAvatarActor rectOutGameAvatarActor = new RectOutGameAvatarActor(avatarDefault.getDrawable(), font12, font12, 30, 30);
            executorService.execute(new FriendRequestAvatarLoader(this, webFriend, rectOutGameAvatarActor));

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = font12;
            labelStyle.fontColor = Color.WHITE;
            Label lbFriendName = new Label(formatName(webFriend.getUsername()), labelStyle);
            if (webFriend.getFullName() != null) {
                lbFriendName.setText( formatName(webFriend.getFullName()));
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
            // Not touchable, so clicks on the avatar fall through to the row Table.
            rectOutGameAvatarActor.setTouchable(Touchable.disabled);

            friend.add(rectOutGameAvatarActor).width(34).height(34).left().padLeft(10).padTop(3);

            friend.add(nameTable).expand().padLeft(3);

            friend.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                }
            });

            Image yesBtn = new Image(GamesTexture.instance().okIcon);
            Image noBtn = new Image(GamesTexture.instance().closeIcon);
            // Both reply listeners send their answer and then remove this whole popup.
            yesBtn.addListener(new FriendRequestAcceptListener(this, webFriend));
            noBtn.addListener(new FriendRequestDeclineListener(this, webFriend));

            friend.add(yesBtn).width(22.5f).height(22.5f).right().padLeft(3);
            friend.add(noBtn).width(22.5f).height(22.5f).padLeft(2).padRight(5);

            tables.add(friend);
            friend.setTouchable(Touchable.enabled);
            friend.addListener(new FriendRequestRowListener(this, tables));
            // pad(2) leaves 2 pixels around each 40-pixel row.
            detailInfo.add(friend).expandX().fillX().height(40).pad(2);
            detailInfo.row();

        }
    }

    /**
     * Shows the requests of these friends.
     */
    public void show(Stage stage, java.util.List friends) {
        setFriends(friends);
        show(stage);
    }

    // Draws nothing; used to clear the highlight of unselected rows.
    Drawable nonbg = new Drawable() {

        @Override
        public void draw(Batch batch, float x, float y, float width, float height) {

        }

        // Zero insets and minimum sizes, with setters that ignore input, mean a row using this
        // background gets no extra padding.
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

    public java.util.List getFriends() {
        return friends;
    }

    public void setFriends(java.util.List friends) {
        this.friends = friends;
    }

    @Override
    public boolean doHide() {
        // Returns false when the group had no parent, which is what Actor.remove reports.
        return remove();
    }

    /**
     * Upper-cases only the first character, so "minh" becomes "Minh". An empty string is returned
     * as is, and null throws NullPointerException.
     */
    public static String formatName(String username) {
        if (username.isEmpty()) {
            return username;
        }
        return Character.toUpperCase(username.charAt(0)) + username.substring(1);
    }

}
