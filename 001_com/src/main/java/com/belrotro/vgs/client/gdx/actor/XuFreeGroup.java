/*
 * Shows a modal free-gold popup: a full-screen background, a 240×140 window with a scrollable
 * table of three Facebook reward tasks (like, share, invite), a title label and a close icon. The
 * constructor builds the fixed actors once. show places them on a stage, and bindDataTable
 * rebuilds the task rows from the TopupConfig behind cfgTopup and the user's FreeCoinUserDetails.
 * Callers either use show(stage, token, details), or show(stage) followed by setInfo. The token,
 * command sender, progress dialog and the like/share flags are package-private because the result
 * callbacks read and set them.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupFreeCoin;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class XuFreeGroup extends Group implements Hidable {
    Window window;

    private ScreenInfo screenInfo;
    private Image backgroundImg;
    private Label title;
    private Image closeImg;
    ExecutorService executorService;
    CommonCommandSender commandSender;
    /**
     * Set by both show methods. bindDataTable passes it to loadingActor, so a show must run before
     * any binding.
     */
    Stage stage;
    private AssetManager assetManager;
    LoadingActor loadingActor;
    /**
     * Set to true only by ShareResultCallback after a successful share. It is never reset here.
     */
    boolean share;
    private BitmapFont font12;
    /**
     * Set to true only by LikeResultCallback after a successful like.
     */
    boolean like;
    private Table detailInfo;
    /**
     * Replaced by show(stage, token, details) and by setInfo. The result callbacks copy it into
     * every request they send.
     */
    String token;
    ProgressDialog progressDialog;
    /**
     * Null means no Facebook-linked details. bindDataTable then shows a login prompt and locks all
     * three buttons.
     */
    FreeCoinUserDetails freeCoinUserDetails;
    private ObjectQuery cfgTopup;
    private ServerMetaData clientMetaData;
    FacebookListener facebookListener;

    Drawable nonbg =new NoBackgroundDrawable(this);

    /**
     * Builds only the fixed actors. The task rows stay empty until bindDataTable runs from show or
     * setInfo.
     */
    public XuFreeGroup(ScreenInfo screenInfo, AssetManager assetManager, LoadingActor loadingActor, BitmapFont font12, FacebookListener facebookListener1, CommonCommandSender commandSender, ProgressDialog progressDialog, ExecutorService executorService, String token, ServerMetaData clientMetaData, ObjectQuery cfgTopup) {
        this.screenInfo = screenInfo;
        this.font12 = font12;
        this.token = token;
        this.progressDialog = progressDialog;
        this.cfgTopup = cfgTopup;
        this.commandSender = commandSender;
        this.clientMetaData = clientMetaData;
        this.assetManager = assetManager;
        this.loadingActor = loadingActor;
        this.executorService = executorService;
        this.facebookListener = facebookListener1;
        this.executorService = executorService;
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = font12;
        // The window's own title is left empty. The visible title is the separate label added
        // later and positioned by show.
        window = new Window("", windowStyle);

        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        // show stretches this image over the whole stage, so BackgroundListener receives touches
        // that land outside the window.
        backgroundImg.addListener(new BackgroundListener(this));

        title = CommonStyles.getLabel("Nhận Vàng miễn phí",CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font12;
        labelStyle.fontColor = Color.WHITE;




        // The content table that bindDataTable clears and refills.
        detailInfo = new Table();
        detailInfo.defaults().pad(3);

        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        scrollStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);

        ScrollPane scroll = new ScrollPane(detailInfo);
        // Only vertical scrolling is allowed, and the scroll bars stay visible instead of fading.
        scroll.setScrollingDisabled(true, false);
        scroll.setFadeScrollBars(false);

        Table window2 = new Table();
        window2.top();
        window2.add(scroll).expand().fill();


        window.top();
        // The negative top pad pulls the content 5 units up into the window's top padding.
        window.add(window2).expand().fill().padTop(-5f);


        // The order of adding sets the z-order: the background is lowest, then the window, the
        // title and the close icon.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);


        closeImg = new Image(CommonTexture.instance().closeIcon);
        // show uses half of this size to centre the icon on the window's top-right corner.
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new CloseListener(this));
        addActor(closeImg);


        window.setMovable(false);
    }

    /**
     * Rebuilds the three task rows and sets each button's state. Needs cfgTopup.get() to return a
     * TopupConfig. If the config has no free-coin section, the method does nothing and the rows
     * from an earlier bind stay.
     */
    private void bindDataTable() {
        TopupConfig topupConfig = (TopupConfig) cfgTopup.get();
        TopupFreeCoin topupFreeCoin = topupConfig.getFreeCoin();

        if (topupFreeCoin != null) {


            detailInfo.clear();
            List<Table> items = new ArrayList<Table>();


            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.fontColor = Color.WHITE;
            labelStyle.font = font12;

            Label.LabelStyle labelStyleTawny = new Label.LabelStyle();
            labelStyleTawny.fontColor = Color.YELLOW;
            labelStyleTawny.font = font12;

            // Each item has two rows. The first holds the title on the left and a 46×16 button on
            // the right; the second holds the reward text across both columns.
            Table item1 = new Table();
            Label title = new Label("1. Like Fanpage", labelStyle);
            title.setAlignment(Align.left);
            Label desc = new Label("Mức thưởng: " + topupFreeCoin.getFbLikeAmount() + " Vàng", labelStyleTawny);
            desc.setAlignment(Align.left);

            final Button likeButton = CommonStyles.getLikeButton(assetManager, screenInfo);
            likeButton.addListener(new LikeButtonListener(this, likeButton));
            item1.add(title).expand().left().padLeft(5f);
            item1.add(likeButton).size(46, 16).expand().right().padRight(5f).padTop(5f);


            item1.row();

            item1.add(desc).expand().colspan(2).left().padLeft(5f);


            Table item2 = new Table();
            title = new Label("2. Chia sẻ Game trên Facebook", labelStyle);
            title.setAlignment(Align.left);
            desc = new Label("Mức thưởng: " + topupFreeCoin.getFbShareAmount() + " Vàng", labelStyleTawny);
            desc.setAlignment(Align.left);


            item2.add(title).expand().left().padLeft(5f);

            final Button shareButton = CommonStyles.getShareButton(assetManager, screenInfo);
            shareButton.addListener(new ShareButtonListener(this, shareButton,topupFreeCoin));
            item2.add(shareButton).size(46, 16).expand().right().padRight(5f).padTop(5f);

            item2.row();
            item2.add(desc).expand().colspan(2).left().padLeft(5f);


            Table item3 = new Table();
            title = new Label("3. Mời bạn bè trên Facebook", labelStyle);
            title.setAlignment(Align.left);
            desc = new Label("Mức thưởng: " + topupFreeCoin.getFbInvitePerFriendAmount() + " Vàng/1 bạn", labelStyleTawny);
            desc.setAlignment(Align.left);


            item3.add(title).expand().left().padLeft(5f);

            final Button inviteButton = CommonStyles.getInviteButton(assetManager, screenInfo);
            inviteButton.addListener(new InviteButtonListener(this, topupFreeCoin));
            item3.add(inviteButton).size(46, 16).expand().right().padRight(5f).padTop(5f);


            item3.row();
            item3.add(desc).expand().colspan(2).left().padLeft(5f);


            // Each task row is 26 high. A 1-high line image separates the first two rows from the
            // next; no line follows the invite row.
            detailInfo.add(item1).expandX().fillX().height(26).padTop(0);
            detailInfo.row();
            detailInfo.add(new Image(GamesTexture.instance().line)).height(1).fillX();


            detailInfo.row();
            detailInfo.add(item2).expandX().fillX().height(26).padTop(0);
            detailInfo.row();
            detailInfo.add(new Image(GamesTexture.instance().line)).height(1).fillX();

            detailInfo.row();
            detailInfo.add(item3).expandX().fillX().height(26).padTop(0);


            items.add(item1);
            items.add(item2);
            items.add(item3);

            // Without details, a prompt goes to loadingActor on the current stage, and all three
            // buttons are disabled, made untouchable and faded to 0.3.
            if (freeCoinUserDetails == null) {
                loadingActor.showLoading(stage, "Bạn phải đăng nhập vào game bằng tài khoản facebook để thực hiện chức năng này.", 3);
                likeButton.setDisabled(true);
                shareButton.setDisabled(true);
                inviteButton.setDisabled(true);
                inviteButton.setTouchable(Touchable.disabled);
                likeButton.setTouchable(Touchable.disabled);
                shareButton.setTouchable(Touchable.disabled);
                shareButton.addAction(Actions.alpha(0.3f));
                likeButton.addAction(Actions.alpha(0.3f));
                inviteButton.addAction(Actions.alpha(0.3f));
            }else {
                // Starts all three enabled at full alpha. The block below may lock like and share
                // again; invite stays enabled in this branch.
                likeButton.setDisabled(false);
                shareButton.setDisabled(false);
                inviteButton.setDisabled(false);
                inviteButton.setTouchable(Touchable.enabled);
                likeButton.setTouchable(Touchable.enabled);
                shareButton.setTouchable(Touchable.enabled);
                shareButton.addAction(Actions.alpha(1f));
                likeButton.addAction(Actions.alpha(1f));
                inviteButton.addAction(Actions.alpha(1f));
            }
            if (freeCoinUserDetails != null) {

                // A null Boolean from the server counts as not done. For example, getLikedFb()
                // null with like false leaves the button enabled; either one true fades and locks
                // it.
                if ((freeCoinUserDetails.getLikedFb() != null && freeCoinUserDetails.getLikedFb()) || like) {
                    likeButton.addAction(Actions.alpha(0.3f));
                    likeButton.setTouchable(Touchable.disabled);
                    likeButton.setDisabled(true);
                } else {
                    likeButton.addAction(Actions.alpha(1f));
                    likeButton.setTouchable(Touchable.enabled);
                    likeButton.setDisabled(false);
                }
                if ((freeCoinUserDetails.getSharedFb() != null && freeCoinUserDetails.getSharedFb()) || share) {
                    shareButton.addAction(Actions.alpha(0.3f));
                    shareButton.setTouchable(Touchable.disabled);
                    shareButton.setDisabled(true);
                } else {
                    shareButton.addAction(Actions.alpha(1f));
                    shareButton.setTouchable(Touchable.enabled);
                    shareButton.setDisabled(false);
                }
            }
        }
    }

    /**
     * Every hit test brings the close icon, then the title, to the front, so the title ends up
     * topmost. A hit on the bare window area returns the title, so the Window itself never becomes
     * the touch target.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return actor instanceof Window ? title : actor;
    }

    /**
     * Centres the window on the stage. For a 480×320 stage the window sits at (120, 90). The close
     * icon then goes to (350.75, 220.75), and the title's bottom edge sits 18 below the window's
     * top edge, at y 212.
     */
    public void show(Stage stage, String token, FreeCoinUserDetails freeCoinUserDetails) {
        this.stage = stage;
        backgroundImg.setPosition(0, 0);
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());


        window.setSize(240, 140);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);

        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2f, window.getY() + window.getHeight() - closeImg.getHeight() / 2f);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2f, window.getY() + window.getHeight() - 18);
        stage.addActor(this);
        // The token and details are stored only after the group is on the stage, and before
        // bindDataTable, which reads both.
        this.token = token;
        this.freeCoinUserDetails = freeCoinUserDetails;
        bindDataTable();
    }

    /**
     * Shows the window as the three-argument show does, without binding: setInfo binds the
     * details once they are in.
     */
    public void show(Stage stage) {
        // Uses the same geometry as the three-argument show, so the two stay identical for the
        // layout to match.
        this.stage = stage;
        backgroundImg.setPosition(0, 0);
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        window.setSize(240, 140);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2f, window.getY() + window.getHeight() - closeImg.getHeight() / 2f);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2f, window.getY() + window.getHeight() - 18);
        stage.addActor(this);
    }

    /**
     * Expects show(stage) to have run first, because bindDataTable hands stage to loadingActor
     * when the details are null.
     */
    public void setInfo(FreeCoinUserDetails freeCoinUserDetails, String token) {
        this.token = token;
        this.freeCoinUserDetails = freeCoinUserDetails;
        bindDataTable();
    }


    @Override
    public boolean doHide() {
        return this.remove();
    }



    /**
     * Formats a gold amount. Amounts from 100,000 to under 1,000,000 become K, e.g. 150000 →
     * "150K" and 150560 → "150.6K". From 1,000,000 up to just under 10^10 they become M, e.g.
     * 2500000 → "2.5M". Everything else, including negatives, is grouped with dots.
     */
    public static String formatMoney(long n) {

        long thousand = n / 1000;
        String money = "";
        if (thousand >= 100 && thousand < 1000) {
            // %.1f follows the default locale and may print a comma, so the replace below turns it
            // back into a dot.
            if (n % 1000 == 0)
                money = thousand + "K";
            else
                money = String.format("%.1f", (n / (float) 1000)) + "K";
            money = money.replace(",", ".");
        } else if (thousand >= 1000 && thousand < 10000000) {
            // This tests thousands, not n, so sub-thousand remainders are dropped. For example,
            // 2000500 gives thousand 2000 and prints "2M".
            if (thousand % 1000 == 0)
                money = (long) (thousand / 1000) + "M";
            else
                money = String.format("%.1f", (thousand / (float) 1000)) + "M";
            money = money.replace(",", ".");
        } else {
            // Amounts below 100,000 or at least 10^10 arrive here. For example, 99999 → "99.999"
            // and 1234 → "1.234".
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
            money = formatter.format(n);
        }
        return money;
    }

    /**
     * Upper-cases only the first character, so "ana" → "Ana". An empty string throws
     * StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public static String formatName(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
