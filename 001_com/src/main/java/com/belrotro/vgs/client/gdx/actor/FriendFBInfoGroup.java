/*
 * A Table that keeps the asset manager, screen info, a font and an avatar downloader passed to its
 * constructor; the constructor adds no children, so the table starts with no cells.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.web.api.WebBuddy;

import java.util.concurrent.ScheduledExecutorService;

public class FriendFBInfoGroup extends Table {
    private Image avatarImg;
    private Label status;
    private Table left;
    private LabelStyle nameStyle;
    private LabelStyle statusStyle;
    private RectOutGameAvatarActor outGameAvatarActor;
    private Table rightInfo;

    /**
     * Final, so the downloader given at construction stays the same for the life of the table.
     */
    private final AvatarDownloader avatarDownloader;
    private WebBuddy webFriendSelected;
    private ScheduledExecutorService executorService;
    private Avatar avatar;
    private AssetManager assetManager;
    private ScreenInfo screenInfo;
    /**
     * Package-private, unlike the other fields, so other classes in this package can read or
     * replace them.
     */
    BitmapFont font14;
    TextureAtlas commonIcon;


    /**
     * Only stores the four references; no layout work or download is started here.
     */
    public FriendFBInfoGroup(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font14, AvatarDownloader avatarDownloader) {
        this.avatarDownloader = avatarDownloader;
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        this.font14 = font14;


    }


    private void bindData2Table() {

    }
}
