/*
 * Builds a two-tab leaderboard panel with a header of two clickable tabs above a vertically
 * scrolling list of rows. Each row shows a rank badge or number, an avatar, a display name and a
 * formatted gold amount. The three setters store a list or the current user and rebuild every row
 * through bindData2Table. The tab clicks do the same after switching the shared choice field
 * between 1 (previousBoardUsers) and 2 (goldBoardUsers). Avatar pictures are fetched on the
 * supplied executor and handed back to the render thread through Gdx.app.postRunnable.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.GoldBoardUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class TopEventInfoGroup extends Table {
    private Image title;
    private Image title2;
    private Table detailInfo;
    /**
     * Set to the row whose username matches the current user; bindData2Table never resets it, so
     * it keeps the last matched row.
     */
    Table mainTable;
    private GoldBoardUser mineGoldBoardUser;
    /**
     * Raw lists of GoldBoardUser; choice decides which one is shown, and bindData2Table may insert
     * the current user at index 0 of goldBoardUsers, which changes the caller's list.
     */
    private List goldBoardUsers;
    private List previousBoardUsers;
    private float height;
    private BitmapFont font12;
    AssetManager assetManager;
    ScreenInfo screenInfo;
    /**
     * Halved once in the constructor to size each tab; setSize and setWidth overwrite it later,
     * but the header cells keep the width they were given at construction.
     */
    private float width;
    /**
     * 1 shows previousBoardUsers and 2 shows goldBoardUsers; starting at 2 matches the second tab,
     * which is built with the active background.
     */
    int choice = 2;
    List avatarActors = new ArrayList();
    List newAvatarActors = new ArrayList();
    final AvatarDownloader avatarDownloader;
    // Draws nothing; used to clear the background of the inactive tab
    Drawable nonbg = new Drawable() {
        @Override
        public void draw(Batch batch, float x, float y, float width, float height) {

        }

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
     * Source of the logged-in account; bindData2Table copies its full name, username and avatar
     * into the current user's entry on every rebuild.
     */
    private final ObjectStore<Token> tokenQuery;
    private ExecutorService executorService;
    /**
     * Builds the header and the scrolling body, then binds once; detailInfo must exist before
     * bindData2Table runs, and with every list still null that first bind only clears the empty
     * table.
     */
    public TopEventInfoGroup(ObjectStore<Token> tokenQuery, ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font12, final AvatarDownloader avatarDownloader, ExecutorService executorService) {

        this.font12 = font12;
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        this.avatarDownloader = avatarDownloader;
        this.tokenQuery = tokenQuery;
        this.executorService = executorService;

        final Drawable nine = CommonStyles.getPopupBackground(assetManager, screenInfo);

        title = new Image(EventGameTexture.instance().toppre);
        title.setSize(56, 9);
        title2 = new Image(EventGameTexture.instance().toptext);
        title2.setSize(56, 9);

        final Table titleNowTable = new Table();
        titleNowTable.add(title).size(56, 9);
        // Disabling touch on the images and enabling it on their tables makes the whole tab cell
        // the click target, not just the picture.
        title.setTouchable(Touchable.disabled);
        titleNowTable.setTouchable(Touchable.enabled);

        final Table titlePreTable = new Table();
        // Starts highlighted, matching the default choice of 2.
        titlePreTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().tab_active));
        titlePreTable.add(title2).size(15, 9);
        title2.setTouchable(Touchable.disabled);
        titlePreTable.setTouchable(Touchable.enabled);
        // Each tab listener blanks the other tab with nonbg, switches choice, rebuilds the rows
        // and then highlights its own tab.
        titleNowTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                titlePreTable.setBackground(nonbg);
                choice = 1;
                bindData2Table();
                titleNowTable.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTrans));
            }
        });
        titlePreTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                titleNowTable.setBackground(nonbg);
                choice = 2;
                bindData2Table();
                titlePreTable.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTrans));
            }
        });

        Table titleTable = new Table();
        // Example: a ratio of 1.5 gives 170 * 1.5 - 4 = 251, so each tab cell is 125.5 wide.
        width = 170.0f * screenInfo.getWHRatio() - 4;
        titleTable.add(titleNowTable).width(width/2).padLeft(10).height(19).padTop(-2);
        Image line = new Image(CommonTexture.instance().line);
        // The 1-wide divider expands to fill the space between the two tabs.
        titleTable.add(line).width(1).expand().height(16);
        titleTable.add(titlePreTable).width(width/2).padRight(10).height(19).padTop(-2);

        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = font12;
        labelStyle.fontColor = Color.WHITE;

        detailInfo = new Table();
        detailInfo.top();
        detailInfo.defaults().pad(0);

        //scroll pane
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        scrollStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
        ScrollPane sp = new ScrollPane(detailInfo);
        // Horizontal scrolling is off, so rows are laid out to the pane width and only vertical
        // scrolling remains.
        sp.setScrollingDisabled(true,false);
        sp.setFadeScrollBars(false);

        Table body = new Table();
        body.top();
        body.add(sp).expand().fill();

        setBackground(nine);

        top();
        // The negative top padding shifts the header 18 units upward.
        add(titleTable).size(17, 11).padTop(-18);
        row();
        add(body).expand().fill().top();
        bindData2Table();
    }

    /**
     * Rebuilds every row from scratch: it clears detailInfo, refreshes the current user from the
     * token, picks the list by choice, and adds one 38-high row plus a 1-high divider per entry. A
     * null list leaves the table empty.
     */
    final void bindData2Table() {
        detailInfo.clear();
        if(mineGoldBoardUser!=null)
        {
            // Overwrites the server-sent name, username and avatar with the token's values, so the
            // current user's row matches the logged-in account.
            mineGoldBoardUser.setFullName(tokenQuery.get().getFullname());
            mineGoldBoardUser.setUsername(tokenQuery.get().getUsername());
            mineGoldBoardUser.setAvatar(tokenQuery.get().getAvatar());
        }

        List boards;
        if(choice==2)
            boards = goldBoardUsers;
        else
            boards = previousBoardUsers;

        if (boards != null) {
            int rank=1;
            // Only the list for choice 2 ever gets the current user added.
            if(mineGoldBoardUser!=null && choice==2) {
                // isInList stays true only when no entry's username matches the current user's
                // username, ignoring case.
                boolean isInList = true;
                for (GoldBoardUser goldBoardUser : (List<GoldBoardUser>)boards) {   // check mineActor goldBoardUser co o trong List hay o
                    if (goldBoardUser.getUsername().equalsIgnoreCase(mineGoldBoardUser.getUsername())) {
                        isInList = false;
                        break;
                    }
                }
                if (isInList) {
                    // the current user is not on the board: show it first with rank 0
                    boards.add(0, mineGoldBoardUser);
                    // Starting at 0 labels the inserted user 0 and the real entries 1, 2, 3 and so
                    // on; the insertion changes the list itself, so a later rebuild finds the user
                    // in it.
                    rank = 0;
                }
            }

            if(boards!=null && boards.size()>0) {
                List<Table> boardCells = new ArrayList<Table>();
                boardCells.clear();
                for (GoldBoardUser goldBoardUser : (List<GoldBoardUser>)boards) {
                    Table boardCell = new Table();

                    Image avatar = new Image(CommonTexture.instance().avatar);
                    // Placeholder avatar drawn at 34x34 until a downloaded picture is applied.
                    final RectOutGameAvatarActor avatarTopboard = new RectOutGameAvatarActor(avatar.getDrawable(),font12, font12, 34,34 );
                    // The download runs on the executor so the render thread is not blocked; a
                    // 64-size picture is requested, and its bytes are set on the render thread
                    // through postRunnable.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            Avatar avatarOject = new Avatar(goldBoardUser.getUsername());
                            avatarOject.setAvatar(goldBoardUser.getAvatar());
                            byte[] bArray = avatarDownloader.getAvatarPicture(avatarOject, 64);
                            if (bArray != null) {
                                final Avatar finalAvatarOject = avatarOject;
                                final byte[] finalBArray = bArray;
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalAvatarOject.setPicture(finalBArray);
                                    }
                                });
                            }
                            avatarTopboard.setAvatar(avatarOject);
                        }
                    });

                    LabelStyle labelStyle = new LabelStyle();
                    labelStyle.font = font12;
                    labelStyle.fontColor = Color.GRAY;

                    Image online = new Image(GamesTexture.instance().online);
                    online.setTouchable(Touchable.disabled);

                    Label rankLabel = new Label(String.valueOf(goldBoardUser.getRank()), labelStyle);
                    String userNameDT = goldBoardUser.getUsername();
                    // The full name is used when present, otherwise the username; formatName then
                    // upper-cases the first character, so "abc" becomes "Abc".
                    if(goldBoardUser.getFullName()!=null)
                        userNameDT = goldBoardUser.getFullName();
                    Label nameLabel=new Label(formatName(userNameDT), labelStyle);
                    // 8 is the value of Align.left.
                    nameLabel.setAlignment(8);

                    LabelStyle labelMoneyStyle = new LabelStyle();
                    labelMoneyStyle.font = font12;
                    labelMoneyStyle.fontColor = Color.YELLOW;

                    Label moneyLabel = new Label(formatMoney(goldBoardUser.getGold().longValue()), labelMoneyStyle);
                    moneyLabel.setAlignment(Align.center);

                    Image rankImage = new Image();
                    Label rankLabel2 = new Label("", labelMoneyStyle);
                    rankLabel2.setAlignment(Align.center);
                    // The shown rank comes from the local counter, not from getRank(). Positions 1
                    // to 3 get the no1, no2 and no3 images, and any other value, including 0, gets
                    // a numeric label.
                    if(rank==1)
                    {
                        rankImage.setDrawable(new TextureRegionDrawable(EventGameTexture.instance().no1));
                        boardCell.add(rankImage).width(22).height(22).center().padLeft(10);
                    }
                    else if(rank==2)
                    {
                        rankImage.setDrawable(new TextureRegionDrawable(EventGameTexture.instance().no2));
                        boardCell.add(rankImage).width(22).height(22).center().padLeft(10);
                    }
                    else if(rank==3)
                    {
                        rankImage.setDrawable(new TextureRegionDrawable(EventGameTexture.instance().no3));
                        boardCell.add(rankImage).width(22).height(22).center().padLeft(10);
                    }
                    else
                    {
                        rankLabel2.setText(rank+"");
                        boardCell.add(rankLabel2).width(22).height(22).center().padLeft(10);
                    }

                    avatarTopboard.setTouchable(Touchable.disabled);
                    boardCell.add(avatarTopboard).size(36,36).padLeft(10);
                    rankLabel.setTouchable(Touchable.disabled);
                    nameLabel.setTouchable(Touchable.disabled);
                    moneyLabel.setTouchable(Touchable.disabled);
                    // This left alignment replaces the center alignment set above.
                    moneyLabel.setAlignment(Align.left);
                    boardCell.add(nameLabel).padLeft(10).width(110);
                    boardCell.add(new Image(EventGameTexture.instance().money)).size(24, 16).right().padLeft(10);
                    boardCell.add(moneyLabel).padLeft(5).right().padRight(10).width(40);

                    boardCells.add(boardCell);

                    boardCell.setTouchable(Touchable.enabled);
                    // Re-applied on every pass, this keeps the first row of the list highlighted.
                    boardCells.get(0).setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTrans));
                    if(mineGoldBoardUser!=null)
                    {
                        // The current user's row is highlighted as well and remembered in
                        // mainTable.
                        if (mineGoldBoardUser.getUsername().equalsIgnoreCase(goldBoardUser.getUsername())) {
                            boardCell.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTrans));
                            mainTable = boardCell;
                        }
                    }

                    boardCell.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {

                        }
                    });

                    // Rows stretch across the full width; each is followed by a divider line on
                    // its own row.
                    detailInfo.add(boardCell).expandX().fillX().height(38);
                    detailInfo.row();
                    Image line2 = new Image(CommonTexture.instance().line);
                    detailInfo.add(line2).height(1).fillX();
                    detailInfo.row();
                    rank++;
                }
            }
        }
    }

    @Override
    public void setSize(float w, float h) {
        width = w;
    }

    @Override
    public void setWidth(float w) {
        width = w;
    }



    /**
     * Each setter replaces its reference and rebuilds at once, so they may be called in any order;
     * the objects passed in are kept as given.
     */
    public void setMine(GoldBoardUser mineGoldBoardUser) {
        this.mineGoldBoardUser = mineGoldBoardUser;
        bindData2Table();
    }

    /**
     * Supplies the list shown when choice is 1.
     */
    public void setPriviousBoardUsers(List userdatas) {
        this.previousBoardUsers = userdatas;
        bindData2Table();
    }

    /**
     * Supplies the list shown when choice is 2; the current user may be inserted into it.
     */
    public void setGoldBoardUsers(List userdatas) {
        this.goldBoardUsers = userdatas;
        bindData2Table();
    }

    public List getGoldBoardUsers() {
        return goldBoardUsers;
    }


    /**
     * Shortens amounts from 100000 up to 9999999999 with a K or M suffix and prints every other
     * amount in full with dot grouping.
     */
    public static String formatMoney(long money) {
        String ret;
        // banghin is the number of whole thousands, truncated toward zero.
        long banghin = money / 1000;
        // Covers 100000 to 999999. An exact multiple of 1000 prints as whole K (250000 gives
        // "250K"); otherwise one decimal is kept (123456 gives 123.456, then "123.5K"). The comma
        // replacement keeps a dot where the default locale writes a comma decimal.
        if (banghin >= 100 && banghin < 1000) {
            long phanDu = money % 1000;
            if (phanDu == 0) {
                ret = banghin + "K";
            } else {
                ret = (String.format("%.1f", (float) money / 1000) + "K").replace(",", ".");
            }
        } else if (banghin >= 1000 && banghin < 10000000) {
            // Covers 1000000 to 9999999999. The remainder is taken on thousands, so anything below
            // a thousand is ignored: 2000500 gives banghin 2000 and "2M", while 2500000 gives
            // "2.5M".
            long phanDu = banghin % 1000;
            if (phanDu == 0) {
                ret = (banghin / 1000) + "M";
            } else {
                ret = (String.format("%.1f", (float) banghin / 1000) + "M").replace(",", ".");
            }
        } else {
            // Reached for amounts below 100000, at least 10000000000, or negative; for example
            // 45000 prints as "45.000".
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            otherSymbols.setGroupingSeparator('.');
            DecimalFormat myFormatter = new DecimalFormat("#,###,###", otherSymbols);
            ret = myFormatter.format(money);
        }
        return ret;
    }

    public static String formatName(String name) {
        // An empty string is returned unchanged; a null name throws NullPointerException at
        // isEmpty.
        if (name.isEmpty()) return name;
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }




}
