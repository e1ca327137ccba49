/*
 * A scene2d group that shows a player's profile over a translucent backdrop: avatar picture, full
 * name, account, balance with a chip icon and win/loss counts, plus a title label and a close icon
 * placed over the window. init builds the widgets once and must run before show, setAvatar and
 * setPosition, all of which use them. The two show overloads and setAvatar fill and size the
 * widgets and attach the group to a stage; doHide, a click on the backdrop or a click on the close
 * icon detaches it. Avatar pictures are fetched on the shared executor into a copied Avatar held
 * in a volatile field. Clicking an editable avatar opens a file picker, and its result is uploaded
 * on the same executor.
 */
package com.belrotro.vgs.client.gdx.ingame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.avatar.AvatarFilePickerCallBack;
import com.belrotro.vgs.client.core.avatar.AvatarUploader;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.PopupChangePassGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InGameAvatarPopup extends Group implements Hidable {
    static final Logger logger = LoggerFactory.getLogger(InGameAvatarPopup.class);

    private Label nameLabel, moneyLabel, fullNameLabel;
    private Image backgroundImg;
    Image closeImg;
    Label title;
    BitmapFont font12;
    private final ScreenInfo screenInfo;
    private final AvatarFilePicker avatarFilePicker;
    final AvatarUploader avatarUploader;
    private final CommonCommandSender commandSender;
    final LoadingActor loadingActor;
    final WarningActor warningActor;
    private final AssetManager assetManager;

    private Window window;
    private Table resetBtn;
    private RectOutGameAvatarActor outGameAvatarActor;
    private Label winlbl;
    private Label loselbl;

    final ExecutorService executorService;
    /**
     * checkAndSetAvatar and setAvatar replace it on the calling thread, and tasks on
     * executorService read it, which is why it is volatile.
     */
    volatile Avatar avatar;
    final ObjectQuery avatarQuery;
    final AvatarDownloader avatarDownloader;

    public InGameAvatarPopup(ScreenInfo screenInfo
        , AssetManager assetManager
        , ObjectQuery avatarQuery
        , AvatarDownloader avatarDownloader
        , ExecutorService executorService
        , AvatarFilePicker avatarFilePicker
        , AvatarUploader avatarUploader
        , LoadingActor loadingActor
        , WarningActor warningActor
        , CommonCommandSender commandSender) {
        this.avatarQuery = avatarQuery;
        this.avatarDownloader = avatarDownloader;
        this.executorService = executorService;
        this.avatarFilePicker = avatarFilePicker;
        this.avatarUploader = avatarUploader;
        this.loadingActor = loadingActor;
        this.warningActor = warningActor;
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.commandSender = commandSender;
    }

    /**
     * Moves only the window. The backdrop, title and close icon keep their own positions, and the
     * group itself does not move. Calling this before init fails because window is still null.
     */
    @Override
    public void setPosition(float x, float y) {
        window.setPosition(x, y);
    }

    /**
     * The loading and warning actors are initialised on every call. The widgets are built only the
     * first time, while backgroundImg is still null, so repeated calls keep the same labels and
     * listeners.
     */
    public void init() {
        warningActor.init();
        loadingActor.init();
        if (backgroundImg == null) {
            font12 = CommonStyles.getMediumFont(assetManager);

            backgroundImg = new Image(CommonTexture.instance().bgTrans);

            // A click on the backdrop, which show sizes to the whole stage, closes the popup.
            backgroundImg.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    doHide();
                }
            });

            WindowStyle windowStyle = new WindowStyle();
            windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
            windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);

            // The window's own title is empty. The visible heading is the separate title label,
            // which is positioned by hand and brought to the front by hit.
            window = new Window("", windowStyle);
            title = CommonStyles.getLabel("Thông tin cá nhân", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

            Table content = new Table();
            content.top();

            LabelStyle labelStyle = new LabelStyle();
            labelStyle.font = font12;
            labelStyle.fontColor = Color.WHITE;

            Image im = new Image(CommonTexture.instance().avatarDefault);
            outGameAvatarActor = new RectOutGameAvatarActor(im.getDrawable(), font12, font12, 34f, 34f);

            //name
            LabelStyle nameStyle = new LabelStyle();
            nameStyle.font = CommonStyles.getLargeFont(assetManager);
            nameStyle.fontColor = Color.ORANGE;
            fullNameLabel = new Label("", nameStyle);
            fullNameLabel.setAlignment(Align.left);

            LabelStyle moneyStyle = new LabelStyle();
            moneyStyle.font = CommonStyles.getMediumFont(assetManager);
            moneyStyle.fontColor = Color.WHITE;
            nameLabel = new Label("ID:", moneyStyle);
            nameLabel.setAlignment(Align.left);

            //Money
            LabelStyle emailStyle = new LabelStyle();
            emailStyle.font = font12;
            emailStyle.fontColor = Color.YELLOW;
            moneyLabel = new Label("0", emailStyle);
            moneyLabel.setAlignment(Align.left);
            // Rows of the info table: the full name across two columns, an empty spacer row, the
            // account label, then the balance beside a 13x13 chip icon.
            Table info = new Table();

            info.add(fullNameLabel).expand().left().colspan(2);
            info.row();
            info.add();
            info.row();
            info.add(nameLabel).expand().left().colspan(2);
            info.row();
            Image chip = new Image(GamesTexture.instance().chip);
            info.add(moneyLabel).left();
            info.add(chip).size(13f, 13f).expand().left().padLeft(3f);

            //finish info
            content.add(outGameAvatarActor).width(38f).height(38f).left().padLeft(2f);
            content.add(info).padLeft(5f).expand();
            content.row();
            // The second content row is a one-pixel divider across both columns; the third row
            // holds the win/loss table.
            content.add(new Image(CommonTexture.instance().line))
                .height(1).expand().fillX().colspan(2);
            Table tb = new Table();

            winlbl = new Label("--", labelStyle);
            loselbl = new Label("--", labelStyle);
            Label infoLbl = new Label("Thành tích thắng thua:", labelStyle);

            LabelStyle styleWin = new LabelStyle();
            styleWin.font = font12;
            styleWin.fontColor = Color.YELLOW;
            // Wins are drawn in yellow through styleWin; losses and the caption are drawn in
            // white.
            winlbl = new Label("--", styleWin);
            loselbl = new Label("--", labelStyle);
            Label linelbl = new Label(" / ", labelStyle);

            tb.add(infoLbl).expand().left().padLeft(3f);
            tb.add(winlbl).expand().left().padLeft(3f);
            tb.add(linelbl);
            tb.add(loselbl).expand().right().padRight(3f);

            content.row();
            content.add(tb).expandX().fillX().center().height(22f).colspan(3);
            content.row();
            window.add(content).expand().fill().center();

            // Requests the picture of the avatar that avatarQuery returns once at build time,
            // before the popup is first shown.
            checkAndSetAvatar();

            closeImg = new Image(CommonTexture.instance().closeIcon);
            closeImg.setSize(18.5f, 18.5f);
            closeImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent inputEvent, float x, float y) {
                    doHide();
                }
            });
            // Children are added in this order so the close icon and title draw over the window,
            // and the window draws over the backdrop.
            addActor(backgroundImg);
            addActor(window);
            addActor(title);
            addActor(closeImg);
            window.setMovable(false);
        }
    }

    /**
     * Fills the popup from the tapped actor's avatar and opens it just above that actor. Nothing
     * happens when the actor has no avatar or reports a new message.
     */
    public void show(Stage stage, InGameAvatarActor actor) {
        if (actor.getAvatar() != null) {
            if (actor.hasNewMessage()) {
                System.out.println("co message");
            } else {
                System.out.println(" k co message");
                backgroundImg.setSize(stage.getWidth(), stage.getHeight());

                //avatar
                setUsername(actor.getAvatar().getUsername());
                // Heights come from the preferred heights so the table lays out against the new
                // text. nameLabel takes moneyLabel's height because both use the medium font.
                nameLabel.setHeight(moneyLabel.getPrefHeight());

                //fullname
                if (actor.getAvatar().getFullname() != null) {
                    // When the full name is null, the previous text stays in place.
                    fullNameLabel.setText(actor.getAvatar().getFullname());
                    fullNameLabel.setHeight(fullNameLabel.getPrefHeight());
                }
                //balance
                moneyLabel.setText(actor.getAvatar().getMoneyStringDetail());
                moneyLabel.setHeight(moneyLabel.getPrefHeight());

                //building
                window.pack();
                // The window is centred over the actor using its packed width, with x clamped to
                // at least 5 and its bottom at the actor's top. For example, actor x 100, width 40
                // and a packed width of 170 give 100+20-85=35. The fixed 170x100 size is applied
                // only afterwards.
                setPosition(Math.max(5f, actor.getX() + actor.getWidth() / 2f - window.getWidth() / 2f), actor.getY() + actor.getHeight());
                window.setSize(170, 100);

                // The close icon is centred on the window's top-right corner. The title sits 30 in
                // from the left edge and 20 below the top.
                closeImg.setPosition(
                    window.getX() + window.getWidth() - closeImg.getWidth() / 2f
                    , window.getY() + window.getHeight() - closeImg.getHeight() / 2f);

                title.setPosition(window.getX() + 30f, window.getY() + window.getHeight() - 20f);

                if (actor.getAvatar().getWinCount() != null)
                    winlbl.setText(formatMoney(actor.getAvatar().getWinCount()));
                else
                    winlbl.setText("--");
                if (actor.getAvatar().getLoseCount() != null)
                    loselbl.setText(formatMoney(actor.getAvatar().getLoseCount()));
                else
                    loselbl.setText("--");

                // After the group is attached, the picture is reloaded from avatarQuery, not from
                // the tapped actor's avatar.
                stage.addActor(this);

                checkAndSetAvatar();
            }
        }
    }

    /**
     * Values from 10,000 to 999,999 become thousands, and values from 1,000,000 to 9,999,999,999
     * become millions. Anything else, including negatives and amounts under 10,000, is grouped
     * with dots. Examples: 15000 gives "15K", 12500 gives "12.5K", 2000000 gives "2M", 1234567
     * gives 1234/1000 and so "1.2M", and 9999 gives "9.999". String.format uses the default
     * locale, hence the replacement of commas with dots.
     */
    public static String formatMoney(long money) {
        String result;
        if (money / 1000 >= 10 && money / 1000 < 1000) {
            result = (money % 1000 == 0 ? (money / 1000) + "K" : (String.format("%.1f", ((float) money / 1000)) + "K").replace(",", "."));
        } else if (money / 1000 >= 1000 && money / 1000 < 10000000) {
            result = ((money / 1000) % 1000 == 0 ? (money / 1000 / 1000) + "M" : (String.format("%.1f", ((float) (money / 1000) / 1000)) + "M").replace(",", "."));
        } else {

            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            result = (new java.text.DecimalFormat("#,###,###", symbols).format((money)));
        }
        return result;
    }

    /**
     * After the normal hit test, the close icon and title are brought to the front so they stay
     * above the window. A hit on the window itself is reported as the title label, so the window
     * never receives the touch, while the backdrop and close icon still do.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if (actor instanceof Window) {
            actor = title;
        }
        return actor;
    }

    /**
     * When a friend popup has been set, that group is cast to FriendRequestGroup and shown
     * instead, and this group is not added. Otherwise the window covers the stage from 0,0 and the
     * close icon is centred 20 in from its top-right corner.
     */
    public void show(Stage stage) {
        if (group != null) {
            ((FriendRequestGroup) group).show(stage);
        } else {
            window.setSize(stage.getWidth(), stage.getHeight());
            window.setPosition(0, 0);
            closeImg.setPosition(
                window.getX() + window.getWidth() - 20f - closeImg.getWidth() / 2f
                , window.getY() + window.getHeight() - 20f - closeImg.getHeight() / 2f);
            stage.addActor(this);
        }
    }

    /**
     * Fills the popup with another player's account, full name, balance, counts and picture (a
     * copy of the avatar, as checkAndSetAvatar makes of the user's own); that picture cannot be
     * changed from here. The backdrop takes the given size, the stage's.
     */
    public void setAvatar(Avatar a, float width, float height) {
        backgroundImg.setSize(width, height);
        nameLabel.setText("Tài khoản: " + a.getUsername());
        fullNameLabel.setText(a.getFullname() != null ? a.getFullname() : "");
        moneyLabel.setText(a.getMoneyStringDetail());
        winlbl.setText(a.getWinCount() != null ? formatMoney(a.getWinCount()) : "--");
        loselbl.setText(a.getLoseCount() != null ? formatMoney(a.getLoseCount()) : "--");
        outGameAvatarActor.setTouchable(Touchable.disabled);
        avatar = new Avatar(a.getUsername());
        avatar.setAvatar(a.getAvatar());
        outGameAvatarActor.setAvatar(avatar);
        setAvatarImagePicture();
    }

    public void setFriendPopup(Group group) {
        this.group = group;
    }

    /**
     * remove returns false when the group has no parent, so a second hide reports false.
     */
    @Override
    public boolean doHide() {
        return remove();
    }

    /**
     * Copies only the username and encoded avatar from what avatarQuery returns, so the downloaded
     * picture lands on the copy, not on the queried object. A null or non-Avatar result fails
     * here.
     */
    public void checkAndSetAvatar() {
        Avatar src = (Avatar) avatarQuery.get();
        avatar = new Avatar(src.getUsername());
        avatar.setAvatar(src.getAvatar());
        outGameAvatarActor.setAvatar(avatar);
        setAvatarImagePicture();
    }

    /**
     * The friend popup set by setFriendPopup; when it is non-null, show(Stage) delegates to it.
     */
    private Group group;

    /**
     * The task reads the avatar field when it runs, not when it is queued. If setAvatar or
     * checkAndSetAvatar replaces the field first, the 256-size picture goes to the newer copy.
     */
    final void setAvatarImagePicture() {

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                avatar.setPicture(avatarDownloader.getAvatarPicture(avatar, 256));
            }
        });
    }

    /**
     * Accounts whose name contains "fb" get a non-touchable avatar with no listeners. All others
     * get exactly one click listener, because clearListeners runs before adding it on every call.
     * A click is ignored while outGameAvatarActor.hasChanged is set.
     */
    public void setUsername(String username) {
        nameLabel.setText("Tài khoản: " + username);
        if (username.contains("fb")) {
            outGameAvatarActor.setTouchable(Touchable.disabled);
            outGameAvatarActor.clearListeners();
        } else {
            outGameAvatarActor.setTouchable(Touchable.enabled);
            outGameAvatarActor.clearListeners();
            outGameAvatarActor.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (outGameAvatarActor.hasChanged) return;
                    changeAvatarListener();
                }
            });
        }
    }

    private void changePassListener() {
        new PopupChangePassGroup(screenInfo, assetManager, font12, commandSender).show(getStage());
    }

    final void changeAvatarListener() {
        // picked() hides the loading message for every result, and a null path starts no upload.
        loadingActor.showLoading(getStage(), "Đang mở Album.\nXin bạn đợi trong giây lát!", 3);
        avatarFilePicker.browse(new AvatarFilePickerCallBack() {
            @Override
            public void picked(final String filePath) {
                logger.info("Pick Avatar file: {}", filePath);

                loadingActor.hide();

                if (filePath != null) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The file is uploaded; a 2xx answer is the new encoded avatar, whose
                            // picture is then loaded.
                            avatarUploader.uploadAvatar(new File(filePath), new HttpUtil.UploadListener() {
                                @Override
                                public void uploaded(long sent, long total, long remaining) {
                                }

                                @Override
                                public void completed(HttpResponse response) {
                                    // Any 2xx status counts as success: 201/100 is 2, while
                                    // 302/100 is 3. The body replaces the encoded avatar on the
                                    // shared queried Avatar and on the popup's copy, and then the
                                    // picture is fetched again. Other statuses are dropped without
                                    // a message.
                                    if (response.getStatus() / 100 == 2) {
                                        ((Avatar) avatarQuery.get()).setAvatar(new String(response.getBody()));
                                        avatar.setAvatar(new String(response.getBody()));
                                        setAvatarImagePicture();
                                    }
                                }

                                @Override
                                public void exception(Exception e) {
                                    // An upload failure is only logged, and the avatar stays as it
                                    // was.
                                    logger.warn("Upload Avatar FAIL:", e);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void data(final byte[] picture) {
                // The bytes are uploaded on an executor thread; on a 2xx answer they are stored on
                // both the queried avatar and the local copy.
                if (picture != null) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            avatarUploader.uploadAvatar(picture, new HttpUtil.UploadListener() {
                                @Override
                                public void uploaded(long sent, long total, long remaining) {
                                }

                                @Override
                                public void completed(HttpResponse response) {
                                    if (response.getStatus() / 100 == 2) {
                                        Avatar ava = (Avatar) avatarQuery.get();
                                        // On this path the uploaded bytes become the picture
                                        // directly, with no download afterwards.
                                        ava.setPicture(picture);
                                        avatar.setPicture(picture);
                                    }
                                }

                                @Override
                                public void exception(Exception e) {
                                    logger.warn("Upload Avatar FAIL:", e);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the raw count, so 15000 stays "15000", whereas show and setAvatar pass counts through
     * formatMoney and would show "15K".
     */
    public void setWinlbl(int win) {
        winlbl.setText(String.valueOf(win));
    }

    public void setLoseLbl(int lose) {
        loselbl.setText(String.valueOf(lose));
    }
}
