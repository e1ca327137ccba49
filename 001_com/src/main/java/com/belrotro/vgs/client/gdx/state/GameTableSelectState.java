/*
 * Drives the table-list lobby for one selected game: it builds a scene2d screen with a top bar, a
 * sortable scrolling list of tables and a bottom bar showing the player, gold and cash-out info,
 * then keeps that list and the player's balance in step with server events. Setup runs lazily: the
 * first doOnEnter calls doInit to create every actor, and later entries only reset and refresh
 * them. processEvent is the hub: room events rebuild the rows of the inner table from the shared
 * tables list, money events push a new BalanceSequence into the avatar, token and several widgets,
 * and join or lobby events hand control to another State through stateContext. Many popups and
 * stores are borrowed from gameSelectState, so setGameSelectState must be called before the first
 * entry. Widget clicks mostly send a CommonCommandSender request and show progressDialog until the
 * matching server event dismisses it.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.domain.table.TableConfiguratorView;
import com.belrotro.vgs.client.api.domain.table.TableJoiner;
import com.belrotro.vgs.client.api.domain.table.TableJoinerView;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.domain.table.TableRefComparator;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.CancelCashOutEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.CashOutEvent;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistory;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomAddEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomAddRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomInviteEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioBetEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioBetInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioFinishGameEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioFinishGameInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioGameInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioGameStateEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioLogsEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioNewGameEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioUpdateStateEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.view.TableJoinEvent;
import com.belrotro.vgs.client.core.event.view.ViewEvent;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.BackableStage;
import com.belrotro.vgs.client.gdx.actor.CashOutGroup;
import com.belrotro.vgs.client.gdx.actor.CashOutInfoGroup;
import com.belrotro.vgs.client.gdx.actor.CreateRoomGroup;
import com.belrotro.vgs.client.gdx.actor.GameInviteGroup;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.PopupDenBanGroup;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.actor.XuInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.BalanceSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Most shared widgets (top-up, cash-out, user detail, leaderboard, friend panel, tai xiu popup)
 * belong to gameSelectState and are shown on this state's stage, so changes to those groups affect
 * both screens.
 */
public class GameTableSelectState extends AbstractOutgameState
{
    private static final Logger logger = LoggerFactory.getLogger("GameTableSelectState");

    /**
     * Direction flags for the four sortable column headers; each click passes the current value to
     * TableRefComparator and then flips it between 0 and 1, so consecutive clicks alternate the
     * value. bindRoomData2UI forces statusOrder to 1 on every full room list.
     */
    public int statusOrder = 0;
    public int idOrder = 0;
    public int moneyOrder = 0;
    public int numberOrder = 0;
    /**
     * Set at the end of doInit; doOnEnter uses it to choose between building the screen and only
     * resetting it.
     */
    private boolean inited;
    protected final Stage stage;
    private Table inner;
    /**
     * Last full room list received; updateRoomRemoveData does nothing while this is still null, so
     * removals received before any full list are dropped.
     */
    private RoomsReceiveEvent roomsReceiveEvent;
    private Table bottomTable;
    private Table moneyTable;
    /**
     * Table references backing the visible rows. It is a synchronizedList created empty in doInit,
     * then replaced by a wrapper around each full room list, and changed in place by add, remove
     * and update events; every row rebuild reads it in order.
     */
    List tables;
    private Label gameName;
    final ScreenInfo screenInfo;
    final ObjectQuery gameIdQuery;
    private final AssetManager assetManager;
    final ObjectStore tokenQuery;
    final ObjectStore currentAvatarQuery;
    final CommonCommandSender commonCommand;
    private final SpriteBatch spriteBatch;
    private final WarningActor warningActor;
    final ProgressDialog progressDialog;
    final LoadingActor loadingActor;
    private final Resolver gameAssetLoaderResolver;
    private final Resolver tableConfiguratorResolver;
    final Resolver tableConfiguratorViewResolver;
    private final Resolver tableJoinerResolver;
    private final Resolver tableJoinerViewResolver;
    /**
     * Resolved again on every doOnEnter from the current game name, so it follows whichever game
     * was selected before entry.
     */
    TableJoinerView tableJoiner;
    CreateRoomGroup createRoom;
    PopupDenBanGroup gotoRoom;
    private BitmapFont font12;
    UserInfoGroup userInfo;
    private XuInfoGroup xuInfo;
    Sound changeScreenSound;
    Sound popupSound;

    final ObjectStore cfgTopup;
    private CashOutInfoGroup cashOutInfoGroup;
    CashOutGroup cashOutGroup;
    /**
     * Injected through setGameSelectState; doOnEnter, doInit and most click handlers dereference
     * it, so it has to be set before the state is first entered.
     */
    GameSelectState gameSelectState;
    private ExecutorService executorService;
    private final GameChannelConnector gameConnector;

    private final Resolver gameStateResolver;
    private Avatar currentAvatar;
    private GameInviteGroup inviteGroup;
    private SysarioGroup sysarioGroup;
    /**
     * Cleared when the create-table, go-to-table or gold top-up dialog is opened, and restored
     * only through setProcess; while false, incoming RoomInviteEvents are ignored instead of
     * showing the invite popup.
     */
    boolean isProcess = true;
    public Image moneyImg;
    public Image statusImg;
    public Image idImg;
    /**
     * Placeholder kept in moneyTable, holding its 90-unit cell, whenever the top-up config has no
     * cash-out entry; render swaps it with cashOutInfoGroup.
     */
    Image dummy = new Image();
    UserDetailInfoGroup userDetailInfoGroup;

    /**
     * Only stores collaborators and builds the stage; no actors are created until doInit runs on
     * first entry.
     */
    public GameTableSelectState(final ScreenInfo screenInfo, final AssetManager assetManager, final SpriteBatch spriteBatch, final ObjectQuery gameIdQuery, final ObjectStore currentAvatarQuery, final ObjectStore tokenQuery, final CommonCommandSender commonCommand, final Resolver gameAssetLoaderResolver, final WarningActor warningActor, final LoadingActor loadingActor, final ProgressDialog progressDialog, final GameChannelConnector gameConnector, final Resolver gameStateResolver,
                                final Resolver tableConfiguratorResolver, final Resolver tableConfiguratorViewResolver,
                                final Resolver tableJoinerResolver, final Resolver tableJoinerViewResolver, final ObjectStore cfgTopup, final ExecutorService executorService)
    {
        this.screenInfo = screenInfo;
        this.gameIdQuery = gameIdQuery;
        this.assetManager = assetManager;
        this.tokenQuery = tokenQuery;
        this.currentAvatarQuery = currentAvatarQuery;
        this.commonCommand = commonCommand;
        this.spriteBatch = spriteBatch;
        this.warningActor = warningActor;
        this.progressDialog = progressDialog;
        this.loadingActor = loadingActor;
        this.gameAssetLoaderResolver = gameAssetLoaderResolver;
        this.tableConfiguratorResolver = tableConfiguratorResolver;
        this.tableConfiguratorViewResolver = tableConfiguratorViewResolver;
        this.tableJoinerResolver = tableJoinerResolver;
        this.tableJoinerViewResolver = tableJoinerViewResolver;
        this.cfgTopup = cfgTopup;
        this.executorService = executorService;
        this.gameConnector = gameConnector;
        this.gameStateResolver = gameStateResolver;

        // The stage uses a virtual height of 240 and a width scaled by the screen ratio, for
        // example a ratio of 1.5 gives a 360 by 240 world; all layout numbers below are in these
        // units.
        float w = 240 * screenInfo.getWHRatio();
        stage = new BackableStage(w, 240, false, spriteBatch)
        {
            // Routes the hardware back key to the same back() used by the on-screen back button
            // and returns true so the key is treated as handled.
            @Override
            protected boolean onBackKey()
            {
                back();

                return true;
            }
        };

        // Fits the viewport to the real screen size; the third argument centres the camera so the
        // virtual world fills the screen from its origin.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
    }

    @Override
    public String getStateId()
    {
        // Fixed identifier of this state.
        return "GTSS";
    }

    @Override
    public void doOnEnter(final State oldState)
    {
        // These two groups are taken from gameSelectState on every entry because moneyEvent and
        // the user-info click handler use them.
        this.userDetailInfoGroup = this.gameSelectState.getUserDetailInfoGroup();
        this.cashOutGroup = this.gameSelectState.getCashOutGroup();
        this.loadingActor.init();
        warningActor.init();
        this.progressDialog.init();
        // The game name from gameIdQuery is the key for every resolver; a game with no joiner view
        // registered makes the onEnter call on the next line fail.
        this.tableJoiner = (TableJoinerView) tableJoinerViewResolver.resolve(((GameId) gameIdQuery.get()).getName());
        this.tableJoiner.onEnter();
        // Re-entry path: closes popups left open from the previous visit, empties the table list
        // and its rows, and refreshes name, avatar and game title; new rows only appear when the
        // next room event arrives.
        if(this.inited)
        {

            this.loadingActor.hide();
            warningActor.doHide();
            if(createRoom!=null)
                createRoom.remove();
            this.userDetailInfoGroup.remove();
            // A configurator view exists only for some games; when present, both it and the joiner
            // view are hidden so neither stays on screen across visits.
            if(this.tableConfiguratorViewResolver.resolve(((GameId) gameIdQuery.get()).getName())!=null)
            {
                ((TableConfiguratorView) this.tableConfiguratorViewResolver.resolve(((GameId) gameIdQuery.get()).getName())).hide();
                ((TableJoinerView) this.tableJoinerViewResolver.resolve(((GameId) gameIdQuery.get()).getName())).hide();
            }
            gameName.setText(((GameId) gameIdQuery.get()).getDisplayName());
            // Clearing the list and the rows together keeps them consistent, since later add and
            // remove events edit the list and rebuild the rows from it.
            if(this.tables!=null)
                this.tables.clear();
            this.inner.clear();
            this.stage.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                }
            }));
            // setInfo and setUsername both write the display name; setUsername also refreshes the
            // money shown from the token.
            userDetailInfoGroup.checkAndSetAvatar();
            setInfo();
            setUsername();
            userInfo.getAvatar().setAvatar((Avatar) currentAvatarQuery.get());
            progressDialog.dismiss();
        }
        else
        {
            // First entry path builds all actors; setUsername already ran inside doInit, so only
            // the name and avatar are refreshed here.
            this.doInit();
            setInfo();
            userInfo.getAvatar().setAvatar((Avatar) currentAvatarQuery.get());
            progressDialog.dismiss();
        }

    }

    /**
     * Shows the full name when the token has one and the username otherwise, together with the
     * token's money.
     */
    private void setUsername() {
        if(((Token) tokenQuery.get()).getFullname()!=null)
            userInfo.setInfo(((Token) tokenQuery.get()).getFullname(), ((Token) tokenQuery.get()).getMoney());
        else
            userInfo.setInfo(((Token) tokenQuery.get()).getUsername(), ((Token) tokenQuery.get()).getMoney());
    }

    /**
     * Builds the entire screen once: the top bar with back, title, refresh, go-to-table,
     * create-table and play-now buttons, the sortable list area, the bottom bar with user, gold,
     * cash-out, help and leaderboard items, and the draggable tai xiu button. It ends with a
     * slide-in animation and sets inited.
     */
    private void doInit() {
        stage.clear();
        changeScreenSound = GameSounds.instance().soundChangeScreen;
        popupSound = GameSounds.instance().soundPopupScreen;

        // Starts as an empty synchronized list so sort clicks and event handlers have a list to
        // work on before any room data arrives.
        tables = Collections.synchronizedList(new ArrayList());

        font12 = CommonStyles.getMediumFont(assetManager);

        userInfo = new UserInfoGroup(screenInfo, assetManager,font12);

        // The click work is queued as a stage action, so the sound and the user detail popup run
        // during the next stage.act in render rather than inside the input callback.
        userInfo.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                stage.addAction(Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        changeScreenSound.play();
                        userDetailInfoGroup.show(GameTableSelectState.this.stage);
                    }
                }));
            }
        });

        Table topTable = new Table();
        topTable.defaults();
        ImageButton.ImageButtonStyle bStyle = new ImageButton.ImageButtonStyle();
        TextureRegion tr = CommonTexture.instance().backIcon;
        bStyle.up = new TextureRegionDrawable(tr);

        ImageButton backButton = new ImageButton(bStyle);
        backButton.setSize(22.5f, 22.5f);
        backButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                back();
            }

        });


        final Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font12;
        labelStyle.fontColor = Color.WHITE;


        gameName = new Label("",labelStyle);
        gameName.setText(((GameId) gameIdQuery.get()).getDisplayName());
        gameName.setAlignment(Align.center);
        // The bar is 30 units tall and placed 3 units below the top edge; with a height of 240 its
        // y is 240 - 30 - 3 = 207, and it is shifted right by 3 times the screen ratio.
        topTable.setSize(stage.getWidth() - 3*screenInfo.getWHRatio(), 30);
        topTable.setPosition(3*screenInfo.getWHRatio(), stage.getHeight()-topTable.getHeight()-3);

        topTable.add(backButton).width(22.5f).height(22.5f).expand().left();
        Table gameNameTable = new Table();
        gameNameTable.setBackground(new TextureRegionDrawable(LoadingTexture.instance().bgHotline));
        gameNameTable.add(gameName);
        topTable.add(gameNameTable).expand().left();




        // The refresh control is a Table using the green button's up drawable as background, with
        // the f5 icon inside, so it shows no pressed state.
        ImageButton.ImageButtonStyle refreshButtonStyle = new ImageButton.ImageButtonStyle(CommonStyles.getGreenButtonStyle(assetManager, screenInfo));

        Table refreshButton = new Table();
        refreshButton.setBackground(refreshButtonStyle.up);
        refreshButton.add(new Image(GameTableTexture.instance().f5)).size(11.5f, 11.5f);
        Button denBanButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Đến bàn");
        Button createTable = CommonStyles.getBrownButton(assetManager, screenInfo, "Tạo bàn");

        ImageButton.ImageButtonStyle changeChipsButtonStyle = new ImageButton.ImageButtonStyle();
        changeChipsButtonStyle.up = new TextureRegionDrawable(GameTableTexture.instance().choingay);
        changeChipsButtonStyle.down = new TextureRegionDrawable(GameTableTexture.instance().choingayHover);
        ImageButton changeChips = new ImageButton(changeChipsButtonStyle);

        // Cells are added left to right after the back button and title, so this order is the
        // order on screen; only the last one is padded from the right edge.
        topTable.add(refreshButton).size(30.5f, 27.5f).right();
        topTable.add(denBanButton).size(59.5f, 27.5f).right();
        topTable.add(createTable).size(59.5f, 27.5f).right();
        topTable.add(changeChips).size(59.5f, 27.5f).right().padRight(3*screenInfo.getWHRatio());





        // Draggable Tai Xiu button that snaps to the nearest screen edge
        sysarioGroup = new SysarioGroup(screenInfo,assetManager);
        sysarioGroup.setSize(31.5f, 31.5f);
        sysarioGroup.setPosition(stage.getWidth() - 35, stage.getHeight() / 2);
        // Pan moves the button with the finger, tap opens the tai xiu popup and touchUp snaps the
        // last dragged position to an edge with a half-second move.
        sysarioGroup.addListener(new ActorGestureListener() {
            float xMove;
            float yMove;
            boolean pan = false;

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
            {
                // The position after each move is stored so touchUp can snap from where the drag
                // ended.
                event.getTarget().moveBy(deltaX, deltaY);
                xMove = event.getTarget().getX();
                yMove = event.getTarget().getY();
                pan = true;
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                gameSelectState.getSysaRioGamePopup().show(stage, currentAvatarQuery, null, null, null);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                // Snap trace with a ratio of 1.5: width is 360 and height 240; ending at (340,
                // 100) gives 360 - 340 = 20, which is less than 240 - 100 = 140, so the x branch
                // runs and, since 340 is at least 180, xMove becomes 360 - 32 = 328 while y stays
                // 100. Only one axis is snapped per release.
                float width = 240 * screenInfo.getWHRatio();
                float height = 240;
                if (width - xMove < height - yMove) {
                    if (xMove < width / 2)
                        xMove = 0;
                    else
                        xMove = width - 32;
                } else {
                    if (yMove < height/2)
                        yMove = 0;
                    else
                        yMove = height - 32;
                }
                // pan becomes true only after a drag, so a plain tap before any drag produces no
                // snap animation.
                if(pan)
                    event.getTarget().addAction(Actions.moveTo(xMove, yMove, 0.5f));


            }
        });

        // The balance passed here is read from the token once, when doInit runs; at click time the
        // handler passes the avatar's current balance separately to show.
        createRoom = new CreateRoomGroup(screenInfo,assetManager,font12,commonCommand, ((Token) tokenQuery.get()).getMoney(), progressDialog);
        createTable.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Marks the screen as busy so room invites are ignored while the player sets up a
                // table.
                isProcess = false;
                // Games with a registered configurator view use it, and its own onEnter is called
                // before each show; other games fall back to the shared CreateRoomGroup.
                if(tableConfiguratorViewResolver.resolve(((GameId) gameIdQuery.get()).getName())!=null)
                {
                    ((TableConfiguratorView) tableConfiguratorViewResolver.resolve(((GameId) gameIdQuery.get()).getName())).onEnter();
                    ((TableConfiguratorView) tableConfiguratorViewResolver.resolve(((GameId) gameIdQuery.get()).getName())).show(stage, ((Avatar) currentAvatarQuery.get()).getMoney().getBalance(), GameTableSelectState.this);
                }
                else {
                    // Maps the game name, compared case-insensitively, to the value given to
                    // setGame: "sam" gives 1, "tlmndl" gives 2 and any other game 0.
                    int minBuyin = ((GameId) gameIdQuery.get()).getName().equalsIgnoreCase("sam")?1:(((GameId) gameIdQuery.get()).getName().equalsIgnoreCase("tlmndl")?2:0);
                    createRoom.setGame(minBuyin);
                    // The popup covers the whole virtual screen; with width equal to the stage
                    // width the x position works out to 0.
                    createRoom.setSize(240 * screenInfo.getWHRatio(), 240);
                    createRoom.setPosition(240 * screenInfo.getWHRatio() - createRoom.getWidth(), 0);
                    createRoom.show(getStage(), ((Avatar) currentAvatarQuery.get()).getMoney().getBalance(), GameTableSelectState.this);
                }
            }

        });



        gotoRoom = new PopupDenBanGroup(screenInfo, assetManager, font12, commonCommand, progressDialog);
        denBanButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
            // Same busy flag and full-screen placement as the create-table popup.
            isProcess = false;
            gotoRoom.setSize(240 * screenInfo.getWHRatio(), 240);
            gotoRoom.setPosition(240 * screenInfo.getWHRatio() - gotoRoom.getWidth(), 0);
            gotoRoom.show(GameTableSelectState.this.stage, GameTableSelectState.this);
            }

        });
        changeChips.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Sends the play-now request and shows a loading dialog that stays until a later
                // event dismisses it, for example RoomJoinedEvent moving to the game state or a
                // GameErrorEvent.
                commonCommand.playnow();
                progressDialog.showLoading(getStage(), "");
            }

        });

        refreshButton.addListener(new ClickListener()
        {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    // The reload request is answered by a room event whose handler dismisses this
                    // loading dialog.
                    commonCommand.reloadTable();
                    progressDialog.showLoading(getStage(), "");
                }

        });

        Table tableBackground = new Table();
        tableBackground.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bg_table));
        tableBackground.top();
        tableBackground.setSize(stage.getWidth(), 165);
        // The list area is 165 tall and starts 175 below the top bar's height; with a stage height
        // of 240 its y is 240 - 30 - 175 = 35, so it spans 35 to 200 and clears the 34.5-tall
        // bottom bar.
        tableBackground.setPosition(0, stage.getHeight()-topTable.getHeight()-175);
        Table titleTable = new Table();
        Table mucCuocTable = new Table();
        mucCuocTable.setTouchable(Touchable.enabled);
        Image lutBai3 = new Image(GameTableTexture.instance().muiten);
        mucCuocTable.add(CommonStyles.getLabel("Bàn", CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302")));
        mucCuocTable.add(lutBai3).size(13, 10.5f).padTop(2f);
        mucCuocTable.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Sorts the shared list with key 1 and the current direction, rebuilds every row,
                // then flips idOrder so the next click passes the other value.
                TableRefComparator tableComparator = new TableRefComparator(1,idOrder);
                Collections.sort(tables, tableComparator);
                addTable(tables);
                if(idOrder==0) idOrder=1;else idOrder=0;
            }

        });
        Table tenBanTable = new Table();
        tenBanTable.setTouchable(Touchable.enabled);
        Image lutBai1 = new Image(GameTableTexture.instance().muiten);
        tenBanTable.add(CommonStyles.getLabel("Tên bàn", CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302")));
        tenBanTable.add(lutBai1).size(13, 10.5f).padTop(2f);
        tenBanTable.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Unlike the other three headers, this one skips sorting and flipping when the
                // list is empty, so statusOrder stays unchanged after clicks on an empty list.
                TableRefComparator tableComparator = new TableRefComparator(3,statusOrder);
                if(tables!=null && tables.size()>0)
                {
                    Collections.sort(tables, tableComparator);
                    addTable(tables);
                    if(statusOrder==0) statusOrder=1;else statusOrder=0;
                }
            }

        });
        Table soNguoiTable = new Table();//Mức cược
        soNguoiTable.setTouchable(Touchable.enabled);
        Image lutBai2 = new Image(GameTableTexture.instance().muiten);
        soNguoiTable.add(CommonStyles.getLabel("Mức cược", CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302")));
        soNguoiTable.add(lutBai2).size(13, 10.5f).padTop(2f);
        soNguoiTable.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Key 2 with moneyOrder; rebuilds all rows through addTable, which leaves the old
                // rows when the list is empty.
                TableRefComparator tableComparator = new TableRefComparator(2,moneyOrder);
                Collections.sort(tables, tableComparator);
                addTable(tables);
                if(moneyOrder==0) moneyOrder=1;else moneyOrder=0;
            }

        });
        Table addbanTable = new Table();
        addbanTable.setTouchable(Touchable.enabled);
        Image lutBai4 = new Image(GameTableTexture.instance().muiten);
        addbanTable.add(CommonStyles.getLabel("Số người", CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302")));
        addbanTable.add(lutBai4).size(13, 10.5f).padTop(2f);
        addbanTable.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Key 4 with numberOrder, following the same sort, rebuild and flip sequence.
                TableRefComparator tableComparator = new TableRefComparator(4,numberOrder);
                Collections.sort(tables, tableComparator);
                addTable(tables);
                if(numberOrder==0) numberOrder=1;else numberOrder=0;
            }

        });
        titleTable.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bgTitle));

        // Widths and left paddings scale with the screen ratio so the header labels stay over the
        // row columns drawn by GameTableInfoGroup; the last header takes the remaining width.
        titleTable.add(mucCuocTable).width(40* screenInfo.getWHRatio()).left().padLeft(-5* screenInfo.getWHRatio()).padTop(-5);

        titleTable.add(tenBanTable).width(100* screenInfo.getWHRatio()).left().padTop(-5).padLeft(-25* screenInfo.getWHRatio());
        titleTable.add(soNguoiTable).width(40* screenInfo.getWHRatio()).right().padLeft(22* screenInfo.getWHRatio()).padTop(-5);

        titleTable.add(addbanTable).expand().fill().padTop(-5).padLeft(-8* screenInfo.getWHRatio());
        tableBackground.add(titleTable).height(27.5f).expandX().fillX();
        tableBackground.row();

        // Rows go into inner, top-aligned inside a vertical-only ScrollPane; every rebuild clears
        // inner and adds the rows again from the tables list.
        inner = new Table();
        inner.top();
        ScrollPane innerScroll = new ScrollPane(inner);
        // Disables horizontal scrolling and keeps the scroll bar visible instead of fading it out.
        innerScroll.setScrollingDisabled(true, false);
        innerScroll.setFadeScrollBars(false);
        tableBackground.add(innerScroll).expand().fill();
        bottomTable = new Table();
        bottomTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().bgBar));
        bottomTable.setSize(stage.getWidth(), 34.5f);
        bottomTable.setPosition(0, 0);
        final Label.LabelStyle lStyle = new Label.LabelStyle();
        lStyle.font = CommonStyles.getMediumFont(assetManager);
        lStyle.fontColor = Color.WHITE;

        xuInfo = new XuInfoGroup(screenInfo, assetManager,font12);
        cashOutInfoGroup = new CashOutInfoGroup(screenInfo,assetManager,font12);


        setUsername();
        // Opens the gold top-up group, queued as a stage action, only when a top-up config exists
        // with at least one of card, SMS or in-app purchase; otherwise the click does nothing
        // except mark the screen busy.
        xuInfo.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                isProcess = false;
                stage.addAction(Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The config is read through cfgTopup on each click, so a config stored
                        // after doInit is still picked up.
                        if (cfgTopup.get() != null && (((TopupConfig) cfgTopup.get()).getCard() != null ||((TopupConfig) cfgTopup.get()).getSms()!=null || ((TopupConfig) cfgTopup.get()).getIap() != null))
                        {
                            popupSound.play();

                                gameSelectState.getNapXuGroup().show(stage, GameTableSelectState.this);



                        }
                    }
                }));
            }
        });
        // Cash-out panel, gated on the same three payment options; unlike the top-up click it does
        // not clear isProcess.
        cashOutInfoGroup.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                stage.addAction(Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A missing config shows a timed notice on the loading actor; a config
                        // present but without card, SMS or in-app purchase opens nothing and shows
                        // nothing.
                        if (cfgTopup.get() != null )
                        {
                            if(((TopupConfig) cfgTopup.get()).getCard() != null ||((TopupConfig) cfgTopup.get()).getSms()!=null || ((TopupConfig) cfgTopup.get()).getIap() != null) {
                                changeScreenSound.play();
                                gameSelectState.getCashOutGroup().show(stage, GameTableSelectState.this);
                            }
                        }else
                        {
                            loadingActor.showLoading(getStage(), "Phiên bản không hỗ trợ tình năng nạp Vàng.", 2);
                        }
                    }
                }));
            }
        });
        final Image logHelp = new Image(GamesTexture.instance().helpIcon);
        final Image topCaoThu = new Image(GamesTexture.instance().topCaothu);

        // The leaderboard request is answered by GameLeaderBoardEvent, which dismisses this
        // loading dialog and shows the result.
        topCaoThu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                progressDialog.showLoading(stage, "Đang tải");
                commonCommand.requestGameLeaderboard();
            }
        });

        // Shows the game guide for the current game name, taken at click time.
        logHelp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameSelectState.getUserGuildGroup().show(stage, ((GameId) gameIdQuery.get()).getName());
            }
        });
        bottomTable.defaults().padLeft(2);
        bottomTable.add(userInfo).height(34.5f).left().expand().padLeft(2f).width(100);
        if(screenInfo.getDisplayResolution().getScaleRatio() == 1)
        {
        }
        bottomTable.add(new Image(GamesTexture.instance().lineBar)).size(1,28).padTop(5).padBottom(5);
        bottomTable.add(xuInfo).height(34.5f).width(90).left().expand();
        moneyTable = new Table();
        if(cfgTopup!=null && cfgTopup.get()!=null && ((TopupConfig) cfgTopup.get()).getCashOut()!=null)
        {
            dummy.remove();
        }

        // moneyTable starts empty; render fills it each frame with either cashOutInfoGroup or the
        // dummy placeholder.
        bottomTable.add(moneyTable).height(34.5f).width(90).left().expand();
        bottomTable.add(new Image(GamesTexture.instance().lineBar)).size(1,28).padTop(5).padBottom(5);
        bottomTable.add(logHelp).width(22.5f).height(22.5f).expand().right().padRight(5).padLeft(14);
        bottomTable.add(topCaoThu).width(22.5f).height(22.5f).expand().right().padRight(5);
        
        Image backgroupHome = new Image(LoadingTexture.instance().background);
        backgroupHome.setSize(stage.getWidth(), stage.getHeight());

        // Invitations reuse the avatar downloader of the user detail group owned by
        // gameSelectState.
        inviteGroup = new GameInviteGroup(screenInfo, assetManager, font12, commonCommand, this.gameSelectState.getUserDetailInfoGroup().getAvatarDownloader(), executorService);
        // Add order sets drawing order: the background first, then the bars and list, and the tai
        // xiu button last so it draws on top; render also brings it to the front every frame so
        // later popups do not cover it.
        stage.addActor(backgroupHome);
        stage.addActor(topTable);
        stage.addActor(tableBackground);
        stage.addActor(bottomTable);
        stage.addActor(sysarioGroup);
        // Queued on the stage so it runs at the first act: the stage jumps one screen width left
        // almost instantly and then slides back over 0.3 seconds, giving a slide-in.
        stage.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                changeScreenSound.play();
                GameTableSelectState.this.stage.addAction(Actions.moveBy(-GameTableSelectState.this.screenInfo.getScreenWidth(), 0, 0.001f));
                GameTableSelectState.this.stage.addAction(Actions.moveBy(GameTableSelectState.this.screenInfo.getScreenWidth(), 0, 0.3f));
            }
        }));
        // Set before the final viewport update so any later doOnEnter takes the reset path instead
        // of rebuilding.
        inited = true;
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
    }


    /**
     * Wraps one table reference in a row whose click shows the loading dialog, initialises the
     * joiner view on this stage and shows it for that reference; the rest of the join continues
     * through the joiner view.
     */
    private Table getTableByIndex(final SimpleTableRef tableRef)
    {
        final Table table = new Table();

        GameTableInfoGroup gameTableInfoGroup = new GameTableInfoGroup(assetManager, screenInfo, font12, tableRef,((GameId) gameIdQuery.get()).getName());
        gameTableInfoGroup.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The loading dialog is shown before the joiner view so the view can appear above
                // it.
                progressDialog.showLoading(getStage(), "");
                tableJoiner.init(getStage());
                tableJoiner.show(tableRef);
            }
        });


        table.add(gameTableInfoGroup).expand().fill();
        return table;
    }

    /**
     * Handles a TableJoinEvent by hiding the joiner view and passing the event's table reference
     * and parameters to the game's TableJoiner, which performs the actual join.
     */
    private void joinTable(final TableJoinEvent event)
    {
        TableJoinEvent joinEvent = event;
        ((TableJoinerView) tableJoinerViewResolver.resolve(((GameId) gameIdQuery.get()).getName())).hide();
        ((TableJoiner) tableJoinerResolver.resolve(((GameId) gameIdQuery.get()).getName())).join(joinEvent.getTableRef(), joinEvent.getParams());
    }

    /**
     * Handles a batch of events in order; most are handled and the loop continues. A
     * RoomJoinedEvent switches to the game state and returns the rest of the batch, that event
     * included, so the caller can pass it on. Otherwise an empty list is returned, meaning nothing
     * is left over.
     */
    @Override
    public List processEvent(List evts)
    {
        for (final Object evt : evts)
        {
            // View events are dealt with here and skipped; only TableJoinEvent among them has an
            // action.
            if (evt instanceof ViewEvent)
            {
                if (evt instanceof TableJoinEvent)
                {
                    joinTable((TableJoinEvent)evt);
                }
                continue;
            }

            // A full room list replaces the shared list and is kept so later remove events are
            // applied.
            if (evt instanceof RoomsReceiveEvent)
            {
                this.progressDialog.dismiss();
                this.roomsReceiveEvent = (RoomsReceiveEvent)evt;
                bindRoomData2UI(this.roomsReceiveEvent);
                continue;
            }
            if (evt instanceof RoomsUpdateEvent)
            {
                this.progressDialog.dismiss();
                RoomsUpdateEvent roomsUpdateEvent = (RoomsUpdateEvent)evt;
                bindRoomData2UI(roomsUpdateEvent);
                continue;
            }
            // The add, remove and add-remove branches have no continue and fall through to the
            // remaining instanceof checks.
            if (evt instanceof RoomAddEvent)
            {
                this.progressDialog.dismiss();
                updateRoomAddData((RoomAddEvent)evt);

            }
            if (evt instanceof RoomRemoveEvent)
            {
                this.progressDialog.dismiss();
                updateRoomRemoveData((RoomRemoveEvent)evt);
            }
            if (evt instanceof RoomAddRemoveEvent)
            {
                this.progressDialog.dismiss();
                updateRoomAddRemoveData((RoomAddRemoveEvent)evt);
            }
            // Invites are shown only while the screen is not busy (isProcess) and no invite popup
            // is already open; otherwise the invite is ignored.
            if (evt instanceof RoomInviteEvent )
            {
                if(isProcess && !inviteGroup.isShow())
                    roomInvite((RoomInviteEvent)evt);
            }
            // Resets the common command sender and enters the game-specific state resolved from
            // the game name before returning.
            if (evt instanceof RoomJoinedEvent)
            {
                ((RoomJoinedEvent)evt).getTable();

                commonCommand.init();
                stateContext.setState((State) gameStateResolver.resolve(((GameId) gameIdQuery.get()).getName()));
                // subList from the index of this event keeps this event and all later ones
                // unprocessed; indexOf finds the first equal element.
                return evts.subList(evts.indexOf(evt), evts.size());


            }
            // Tai xiu state, bet, update, finish and new-game events are forwarded to the popup
            // owned by gameSelectState whether or not it is open.
            if(evt instanceof SysaRioGameStateEvent)
            {
                SysaRioGameInfo info = ((SysaRioGameStateEvent) evt).getGameInfo();
                gameSelectState.getSysaRioGamePopup().setState(info);
            }
            if(evt instanceof SysaRioBetEvent)
            {
                SysaRioBetInfo info = ((SysaRioBetEvent) evt).getBetInfo();
                gameSelectState.getSysaRioGamePopup().setBet(info);
                // Bet and finish results can carry a new balance; when present it is applied
                // through the two-argument moneyEvent without checking a user id.
                if(info.getBalance() != null){
                    moneyEvent(info.getBalance(), info.getBalanceSequence());
                }

            }
            if(evt instanceof SysaRioUpdateStateEvent)
            {
                SysaRioGameInfo info = ((SysaRioUpdateStateEvent) evt).getGameInfo();
                gameSelectState.getSysaRioGamePopup().updateState(info);


            }
            if(evt instanceof SysaRioFinishGameEvent)
            {
                SysaRioFinishGameInfo info = ((SysaRioFinishGameEvent) evt).getGameInfo();
                gameSelectState.getSysaRioGamePopup().finish(info);
                if(info.getBalance() != null){
                    moneyEvent(info.getBalance(), info.getBalanceSequence());
                }

            }
            if(evt instanceof SysaRioNewGameEvent)
            {
                SysaRioGameInfo info = ((SysaRioNewGameEvent) evt).getGameInfo();
                gameSelectState.getSysaRioGamePopup().newGame(info);

            }
            if(evt instanceof SysaRioLogsEvent)
            {
                ((SysaRioLogsEvent) evt).getSysaRioLogInfos();
            }
            // Network changes reported by the device go to changeNetwork, which may restart the
            // login flow.
            if(evt instanceof AndroidNetworkEvent)
                changeNetwork((AndroidNetworkEvent) evt);
            // Leaving the lobby returns to the game selection state with the back flag set, the
            // same transition back() makes.
            if(evt instanceof LeaveLobbyEvent)
            {
                stateContext.setState(gameSelectState);
                stateContext.setBack(true);
            }
            // The connection-lost reason decides between going straight to login and asking the
            // player whether to reconnect.
            if(evt instanceof GameChannelConnectionLostEvent)
            {
                this.connectionLost(((GameChannelConnectionLostEvent)evt).getReason());
                continue;
            }
            // Receipts are applied only to the current player inside moneyEvent.
            if(evt instanceof MoneyEvent)
            {
                moneyEvent((MoneyEvent)evt);
                continue;
            }
            // Events without a message are ignored; with an error code the two-argument
            // errorMessage decides the reaction, otherwise the message is shown as a timed notice.
            if(evt instanceof GameErrorEvent)
            {
                GameErrorEvent gameErrorEvent = (GameErrorEvent) evt;
                if (gameErrorEvent.getMessage() != null)
                {
                    if (gameErrorEvent.getErrorCode() != null)
                    {
                        errorMessage(gameErrorEvent.getMessage(), gameErrorEvent.getErrorCode());
                    } else
                    {
                        errorMessage(gameErrorEvent.getMessage());
                    }

                }
            }
            // Top-up and cash-out history lists are only stored in gameSelectState's log groups
            // here; nothing is shown.
            if(evt instanceof TopupHistoryEvent)
            {
                List topupSuccesses = ((TopupHistoryEvent) evt).getTopups();
                gameSelectState.getLogPaymentGroup().setTopupHistories(topupSuccesses);
            }
            // A successful cash-out shows the cash-out panel on its history tab (tab 2) and then a
            // choice dialog with the card value whose two keyed actions open either the friend
            // panel on tab 1 or the history tab again.
            if(evt instanceof CashOutEvent)
            {
                final CashOutHistory cashOutHistory = ((CashOutEvent) evt).getCashOut();
                gameSelectState.getLogCashOutGroup().setCashOut(cashOutHistory);
                cashOutGroup.show(stage, this);
                cashOutGroup.setTab(2);
                // The map keys are the button labels of the choice dialog and the Runnables what
                // each button does.
                Map<String, Runnable> acceptedActions = new HashMap<>();
                acceptedActions.put("Hòm thư", new Runnable() {
                    @Override
                    public void run() {
                        gameSelectState.getFriendPanelActor().show(stage, gameSelectState.getBuddies(), gameSelectState.getBuddiesReceive(), gameSelectState.getUserMessages(), gameSelectState.getFriendInfo());
                        gameSelectState.getFriendPanelActor().setTab(1);
                    }
                });
                acceptedActions.put("Lịch sử", new Runnable() {
                    @Override
                    public void run() {

                        gameSelectState.getLogCashOutGroup().setCashOut(((CashOutEvent) evt).getCashOut());
                        cashOutGroup.show(stage, GameTableSelectState.this);
                        cashOutGroup.setTab(2);
                    }
                });
                // The card value is put straight into the message text, whatever form getCardValue
                // returns.
                warningActor.showChoice(getStage(), Arrays.asList("Chúc mừng Bạn đã đổi thưởng thành công.\nMã thẻ cào trị giá " +cashOutHistory.getCardValue()+"\nđã được chúng tôi gửi đến \nHòm thư và Lịch sử nhận thưởng."), acceptedActions);
            }
            // A cancelled cash-out refreshes the stored record and reopens the history tab without
            // any dialog.
            if(evt instanceof CancelCashOutEvent)
            {
                gameSelectState.getLogCashOutGroup().setCashOut(((CancelCashOutEvent) evt).getCashOut());
                cashOutGroup.show(stage, this);
                cashOutGroup.setTab(2);
            }

            if(evt instanceof CashOutHistoryEvent)
            {
                gameSelectState.getLogCashOutGroup().setCashOutHistories(((CashOutHistoryEvent) evt).getCashOuts());
            }
            // Admin messages with a non-null text are shown as a plain warning.
            if(evt instanceof AdminMessageEvent)
            {
                AdminMessageEvent adminMessageEvent = (AdminMessageEvent) evt;
                if (adminMessageEvent.getMessage() != null)
                {
                    warningActor.showWarning(getStage(), Arrays.asList(adminMessageEvent.getMessage()));
                }
            }
            // Card top-up results dismiss the progress dialog before cardResult builds the success
            // or failure warning.
            if(evt instanceof CardBillingServerEvent)
            {
                this.progressDialog.dismiss();
                CardBillingServerEvent cardBillingServerEvent = (CardBillingServerEvent) evt;
                cardResult(cardBillingServerEvent);
                continue;
            }
            // Answers the leaderboard request made from the bottom bar; the list is shown for the
            // current game name.
            if(evt instanceof GameLeaderBoardEvent)
            {
                this.progressDialog.dismiss();
                List us = ((GameLeaderBoardEvent) evt).getGameBoardUsers();
                gameSelectState.getTopScoreInfoGroup().show(stage, us, ((GameId) gameIdQuery.get()).getName());
            }


        }

        // Returned when the batch had no RoomJoinedEvent.
        return Collections.emptyList();
    }

    /**
     * Shows the message on the loading actor after closing the progress dialog; the argument 2 is
     * passed as in the other timed notices in this class.
     */
    private void errorMessage(String message)
    {
        this.progressDialog.dismiss();
        this.loadingActor.showLoading(this.getStage(),message,2);
    }
    /**
     * Only error code 2 gets a reaction: a yes/no prompt whose yes action opens the gold top-up
     * group. Any other code just closes the progress dialog and shows nothing.
     */
    private void errorMessage(String message, int errorCode)
    {
        this.progressDialog.dismiss();
        // The code is compared as an int, so a boxed code from the event is unboxed at the call
        // site.
        if(errorCode == 2){
            warningActor.showWarningYesNo(GameTableSelectState.this.getStage(), Arrays.asList("Bạn không đủ Vàng để chơi tiếp, Bạn có muốn nạp thêm Vàng ?"), new Runnable() {
                @Override
                public void run() {

                    if(cfgTopup.get() != null)
                    {

                        popupSound.play();
                        // Moves the stage down by one screen height at once and slides it back
                        // over 0.3 seconds before showing the top-up group; the yes action does
                        // nothing when there is no top-up config.
                        stage.addAction(Actions.moveBy(0, -screenInfo.getScreenHeight()));
                        stage.addAction(Actions.moveBy(0, screenInfo.getScreenHeight(), 0.3f));
                        gameSelectState.getNapXuGroup().show(stage, GameTableSelectState.this);



                    }
                }
            });
        }
    }

    /**
     * Walks every receipt in the event and applies only those whose user id equals the logged-in
     * user's id; receipts for other players are skipped.
     */
    protected void moneyEvent(MoneyEvent moneyEvent)
    {
            for (Receipt rc : (Collection<Receipt>) moneyEvent.getReceipts()) {
                Avatar currentAvatar = (Avatar) currentAvatarQuery.get();



                final BalanceSequence bl = new BalanceSequence(rc.getBalance(), rc.getSequence());
                // For a match, the same BalanceSequence goes into the current avatar, both avatar
                // stores, the token and the user info and detail widgets of this state and of
                // gameSelectState, so every screen shows the new balance.
                if (((Token) this.tokenQuery.get()).getUserRef().getUserId() == rc.getUserId()) {
                    currentAvatar.setMoney(bl);
                    this.currentAvatarQuery.put(currentAvatar);
                    userInfo.getAvatar().getAvatar().setMoney(bl);
                    userDetailInfoGroup.setMoney(bl.getBalance());
                    gameSelectState.getAvatarQuery().put(currentAvatar);
                    gameSelectState.getUserInfoGroup().getAvatar().getAvatar().setMoney(bl);
                    userInfo.setMoney(bl.getBalance());
                    gameSelectState.getUserDetailInfoGroup().setMoney(bl.getBalance());
                    currentAvatarQuery.put(currentAvatar);
                    Token token = (Token) tokenQuery.get();
                    token.setMoney(bl.getBalance());
                    this.tokenQuery.put(token);
                    userInfo.getAvatar().getAvatar().setMoney(bl);
                    userInfo.setMoney(bl.getBalance());
                    userDetailInfoGroup.setMoney(bl.getBalance());
                }
            }
    }
    /**
     * Applies a balance and sequence pair without any user check, updating the avatar store, the
     * token and this state's widgets but not gameSelectState's widgets.
     */
    protected void moneyEvent(long money, long sequence)
    {
                final Avatar currentAvatar = (Avatar) currentAvatarQuery.get();

                final BalanceSequence bl = new BalanceSequence(money, sequence);
                    currentAvatar.setMoney(bl);
                    this.currentAvatarQuery.put(currentAvatar);
                    Token token = (Token) tokenQuery.get();
                    token.setMoney(bl.getBalance());
                    this.tokenQuery.put(token);
                    userInfo.getAvatar().getAvatar().setMoney(bl);
                    userInfo.setMoney(bl.getBalance());
                    userDetailInfoGroup.setMoney(bl.getBalance());

    }
    /**
     * Closes any progress dialog first, then picks the reaction from the lost reason.
     */
    private void connectionLost(final GameChannelConnectionLostEvent.LostReason lostReason)
    {
        this.progressDialog.dismiss();
        // A manual disconnect goes straight to the login state with a notice and no prompt.
        if(lostReason == GameChannelConnectionLostEvent.LostReason.MANUAL)
        {
            this.stateContext.setState(this.gameSelectState.getLoginState());
            this.loadingActor.showLoading(this.getStage(),"Mất kết nối.",1);
        }
        else if(lostReason == GameChannelConnectionLostEvent.LostReason.IDLE)
        {
            // Idle timeouts ask the player; yes runs reConnect and no only switches to the login
            // state.
            this.warningActor.showWarningYesNo(this.getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"),
                    new Runnable() {
                        @Override
                        public void run() {
                            reConnect();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            stateContext.setState(gameSelectState.getLoginState());

                        }
                    });
        }
        else if(lostReason == GameChannelConnectionLostEvent.LostReason.KICK || lostReason == GameChannelConnectionLostEvent.LostReason.BAN)
        {
            // Kick and ban get the same yes/no choice as an idle timeout, with a different
            // message.
            this.warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn bị kick ra. Mới đăng nhập lại?"),
                    new Runnable() {
                        @Override
                        public void run() {
                            reConnect();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            stateContext.setState(gameSelectState.getLoginState());

                        }
                    });
        }
        else
        {
            // Every other reason, null included, falls through to the generic connection-lost
            // prompt.
            this.warningActor.showWarningYesNo(getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"),
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reConnect();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        stateContext.setState(gameSelectState.getLoginState());

                    }
                });
        }
    }

    /**
     * Switches to the login state, then connects to the first SFS server in the token; with no
     * servers listed only the state change happens.
     */
    final void reConnect()
    {
        this.stateContext.setState(this.gameSelectState.getLoginState());
            List<SfsServer> sfsServers = ((Token)this.tokenQuery.get()).getSfsServers();
            // Only index 0 is tried; further servers in the list are not used.
            if (sfsServers != null && sfsServers.size() > 0)
            {
                SfsServer sfsServer = sfsServers.get(0);
                this.gameConnector.connect(new GameInf.Server(sfsServer.getIp(), sfsServer.getPort()));

            }
    }

    /**
     * Translates the event's type string into an AndroidNetworkState; events without a type are
     * ignored. Enum valueOf throws IllegalArgumentException for a name that is not a constant.
     */
    private  void changeNetwork(AndroidNetworkEvent event)
    {
        if (event.getType() != null)
        {
            AndroidNetworkState networkState = AndroidNetworkState.valueOf(event.getType());

            switch (networkState)
            {
                // While the network is lost, a loading dialog is shown and closed by a stage
                // action 3 seconds later; the delay only runs while render keeps calling
                // stage.act.
                case ISLOST:

                    this.progressDialog.showLoading(this.getStage(), "");
                    this.stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    })));
                    break;
                // These three states all restart the session: popups are closed, a network-change
                // message is shown, and the state moves to login before reconnecting.
                case ONLINE:
                case CHANGE_NETWORK:
                case NOT_ONLINE:
                    progressDialog.dismiss();
                    loadingActor.hide();
                    // Checked right after dismiss, so the message is shown unless the dialog still
                    // reports itself open; the final argument 3 is passed as given.
                    if(!progressDialog.isShow())
                        this.progressDialog.showLoading(this.stage, "Chuyển mạng...", 3);
                    this.stateContext.setState(this.getGameSelectState().getLoginState());
                    this.reConnect();
                    break;
                // Same timed loading dialog as ISLOST.
                case CONNECTING:
                    this.progressDialog.showLoading(this.getStage(), "");
                    this.stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    })));
                    break;
                default:
                    break;

            }
        }
    }
    /**
     * Replaces the shared list with the received rooms and sorts them with key 3 and statusOrder
     * forced to 1, so a fresh list starts in that order. An empty or null room list clears the
     * rows but leaves the previous list in tables.
     */
    private synchronized void bindRoomData2UI(final RoomsReceiveEvent roomsReceiveEvent)
    {
        if(roomsReceiveEvent != null)
        {
            if(roomsReceiveEvent.getRoomGroups() != null && roomsReceiveEvent.getRoomGroups().size()>0)
            {
                // synchronizedList wraps the event's list without copying it, so later add and
                // remove events change that same list.
                tables = Collections.synchronizedList(roomsReceiveEvent.getRoomGroups());
                // Any exception from the sort is ignored and the rows are built in the received
                // order.
                try {
                statusOrder = 1;
                TableRefComparator tableComparator = new TableRefComparator(3,statusOrder);
                    Collections.sort(tables, tableComparator);}catch (Exception e){}
                gameName.setText(((GameId) gameIdQuery.get()).getDisplayName());
                addTable(tables);

            }
            else
            {
                this.inner.clear();
            }
        }


    }

    /**
     * Rebuilds every row from the given list, each row 22 units tall and followed by a 1-unit
     * separator line. An empty or null list returns without clearing, so the old rows stay on
     * screen.
     */
    final void addTable(final List tables)
    {
        if(tables!=null && tables.size()>0)
        {
            // Holding the wrapper's lock while iterating is required for
            // Collections.synchronizedList, since its iterator is not synchronized by itself.
            synchronized (this.inner)
            {
                this.inner.clear();
                synchronized (tables) {
                    for (Iterator roomRef1 = tables.iterator(); roomRef1.hasNext(); ) {
                        SimpleTableRef tableRef = (SimpleTableRef) roomRef1.next();
                        Table tableRen = getTableByIndex(tableRef);
                        this.inner.add(tableRen).expandX().fillX().padRight(3).height(22);
                        this.inner.row();
                        this.inner.add(new Image(GameTableTexture.instance().line_table)).height(1).fillX();
                        this.inner.row();

                    }
                }
            }
        }
    }

    /**
     * Merges a partial update: for each known table, any update entry with the same id overwrites
     * the user count and playing flag. Entries for unknown ids are ignored, and the rows are
     * rebuilt without separator lines.
     */
    private synchronized void bindRoomData2UI(final RoomsUpdateEvent roomsUpdateEvent)
    {
        if(roomsUpdateEvent != null)
        {
            // The event's room list is wrapped for locking; this assumes getRoomGroups is not
            // null, as synchronizedList rejects null.
            List upTables = Collections.synchronizedList(roomsUpdateEvent.getRoomGroups());
              synchronized (tables)
              {
                  if(tables!=null && tables.size()>0)
                  {
                        // Nested scan of both lists, so each known table is compared with every
                        // update entry; duplicate ids in the update are applied in order, and the
                        // last one wins.
                        for(Iterator roomRef1 = tables.iterator();roomRef1.hasNext();)
                        {
                            SimpleTableRef tableRef1 = (SimpleTableRef)roomRef1.next();
                            synchronized (upTables)
                            {
                                 for(Iterator roomRef2 = upTables.iterator();roomRef2.hasNext();)
                                 {
                                        SimpleTableRef tableRef2 = (SimpleTableRef)roomRef2.next();
                                        if(tableRef2.getId() == tableRef1.getId())
                                        {
                                            tableRef1.setUserCount(tableRef2.getUserCount());
                                            tableRef1.setPlay(tableRef2.isPlay());
                                        }
                                 }
                            }
                        }
                  }

                  // The rebuild uses index access on the shared list while its lock is held from
                  // the enclosing block.
                  synchronized (inner)
                  {
                    inner.clear();
                    for(int idx = 0; idx < tables.size(); idx++) {
                        SimpleTableRef tbr = (SimpleTableRef) tables.get(idx);
                        Table tableRen = this.getTableByIndex(tbr);
                        this.inner.add(tableRen).expandX().fillX().padRight(3).height(22);
                        this.inner.row();
                    }
                  }
            }
        }
    }

    /**
     * Tags the invited room with the current game name before showing it in the invite popup.
     */
    private void roomInvite(final RoomInviteEvent roomInviteEvent)
    {
        if(roomInviteEvent != null)
        {
            SimpleTableRef simpleTableRef = (SimpleTableRef)roomInviteEvent.getRoom();
            simpleTableRef.setGameName(((GameId) gameIdQuery.get()).getName());
            this.inviteGroup.show(this.stage, simpleTableRef);
        }
    }


    /**
     * Appends the new room to the end of the shared list without re-sorting and rebuilds all rows,
     * here 42 units tall and without separator lines.
     */
    private void updateRoomAddData(final RoomAddEvent roomAddEvent)
    {
        if(roomAddEvent != null)
        {
            this.tables.add(roomAddEvent.getRoom());
            this.inner.clear();
            for (int i = 0; i < this.tables.size();i++)
            {
                SimpleTableRef tbr = (SimpleTableRef)this.tables.get(i);
                Table tableRen = this.getTableByIndex(tbr);
                inner.add(tableRen).expandX().fillX().padRight(3).height(42);
                inner.row();


            }
        }
    }



    /**
     * Removes every entry whose id matches the event's room id, so duplicates go too, then
     * rebuilds the rows at height 22; skipped entirely until a full room list has been received.
     */
    private void updateRoomRemoveData(final RoomRemoveEvent roomRemoveEvent)
    {
        if(roomsReceiveEvent != null)
        {
            Iterator tableIterator = this.tables.iterator();
            while(tableIterator.hasNext())
            {
                TableRef tableRef1 = (TableRef)tableIterator.next();
                // Ids are compared as ints after unboxing the event's Integer.
                if(tableRef1.getId() == roomRemoveEvent.getRoomId().intValue())
                {
                    tableIterator.remove();
                }
            }
            this.inner.clear();
            for (int i = 0; i < this.tables.size();i++)
            {
                SimpleTableRef tbr = (SimpleTableRef)this.tables.get(i);
                Table tableRen = this.getTableByIndex(tbr);
                inner.add(tableRen).expandX().fillX().padRight(3).height(22);
                inner.row();
            }

        }
    }


    /**
     * Applies a combined change: additions are appended first, then each id in the removal list
     * deletes all matching entries, so a room present in both lists ends up removed. For example,
     * adding id 5 and removing 5 in one event leaves no row for 5.
     */
    private void updateRoomAddRemoveData( final RoomAddRemoveEvent roomAddRemoveEvent)
    {

        if(roomAddRemoveEvent != null)
        {
            List adds = roomAddRemoveEvent.getRooms();
            List removes = roomAddRemoveEvent.getRoomsID();

            // Additions are appended without re-sorting, so new rooms show at the end of the
            // current order.
            if(adds!=null && adds.size()>0)
            {
                this.tables.addAll(adds);
            }
            // Removal ids are read as Integer objects; each id gets a full pass over the list.
            if(this.tables!=null && this.tables.size()>0&& removes!=null && removes.size()>0)
            {
                for(int i = 0;i < removes.size(); i++)
                {
                    Iterator tableIterator = this.tables.iterator();
                    while(tableIterator.hasNext())
                    {
                        TableRef tableRef1 = (TableRef)tableIterator.next();
                        if(tableRef1.getId() == ((Integer)removes.get(i)).intValue())
                        {
                            tableIterator.remove();
                        }
                    }
                }
            }
            this.inner.clear();
            if(tables != null && this.tables.size()>0)
            {
                for (int i = 0; i < this.tables.size(); i++)
                {
                    SimpleTableRef tbr = (SimpleTableRef) this.tables.get(i);
                    Table tableRen = this.getTableByIndex(tbr);
                    inner.add(tableRen).expandX().fillX().padRight(3).height(22);
                    inner.row();
                }
            }

        }
    }
    /**
     * Success shows the amount and new balance with a warning whose close action writes the billed
     * balance and sequence into the avatar and widgets of both screens; failure shows the reason
     * text wrapped into lines. A null result shows nothing.
     */
    private void cardResult(final CardBillingServerEvent cardBillingServerEvent) {

            final CardBillingResult cardBillingResult = cardBillingServerEvent.getCardBillingResult();
            if(cardBillingResult != null) {
                if(cardBillingResult.isStatus()) {
                    warningActor.showWarning(getStage(), Arrays.asList("Bạn đã nạp thẻ thành công.\nSố Vàng nhận được là " + cardBillingResult.getAmount() + "\nSố Vàng hiện tại của bạn là: " + cardBillingResult.getBalance()), new Runnable() {
                        @Override
                        public void run() {
                            Avatar avatar = (Avatar) gameSelectState.getAvatarQuery().get();
                            // A Receipt is built only to carry the balance and sequence into a
                            // BalanceSequence; the other fields are not read afterwards.
                            Receipt rc = new Receipt(cardBillingResult.getUsername(), cardBillingResult.getBalance(), cardBillingResult.getAmount(), cardBillingResult.getSequence(), cardBillingResult.getReason());
                            final BalanceSequence bl = new BalanceSequence(rc.getBalance(), rc.getSequence());
                            avatar.setMoney(bl);
                            gameSelectState.getAvatarQuery().put(avatar);
                            gameSelectState.getUserInfoGroup().getAvatar().getAvatar().setMoney(bl);
                            userInfo.setMoney(bl.getBalance());
                            gameSelectState.getUserDetailInfoGroup().setMoney(bl.getBalance());
                            currentAvatarQuery.put(avatar);
                            userInfo.getAvatar().getAvatar().setMoney(bl);
                            userInfo.setMoney(bl.getBalance());
                            userDetailInfoGroup.setMoney(bl.getBalance());


                        }
                    });
                } else {

                    // Any exception while wrapping, for example a null reason, is swallowed and no
                    // warning is shown.
                    try{
                    // Wrap the reason text into lines of about 40 characters, breaking at spaces
                    String msg = cardBillingResult.getReason();
                    StringBuffer stringBufferMsg = new StringBuffer();
                    if(msg.length() > 40)
                    {
                        // Number of chunks is the length divided by 40, rounded up: a 95-character
                        // reason gives 2 + 1 = 3 chunks and an 80-character one gives 2. Reasons
                        // of 40 characters or fewer are shown unchanged.
                        int run = msg.length() / 40 + (msg.length() % 40 == 0 ? 0: 1);
                        int startIdx = 0;
                        int endIdx;
                        for(int i = 0; i < run; i++)
                        {
                            // Each chunk but the last aims to end at 40 times its index plus one
                            // and the last ends at the final character; for 95 characters the
                            // targets are 40, 80 and 94.
                            endIdx = i != run - 1 ? (i + 1) * 40 : msg.length() - 1;
                            char sPIdx = msg.charAt(endIdx);
                            // From the target position the end moves forward to the next space
                            // (char 32), or to the last character if none follows, so words are
                            // not split; the space is included in the chunk.
                            while(sPIdx != 32 && endIdx < msg.length() - 1)
                            {
                                endIdx++;
                                sPIdx = msg.charAt(endIdx);
                            }
                            String move = msg.substring(startIdx, endIdx + 1);
                            stringBufferMsg.append(move);
                            stringBufferMsg.append("\n");
                            // The next chunk starts at the end index itself, so the space that
                            // ended one line is also the first character of the next.
                            startIdx = endIdx;
                        }
                    }
                    else
                    {
                        stringBufferMsg.append(msg);
                    }

                    warningActor.showWarning(getStage(), Arrays.asList("Giao dich thất bại.Lỗi:\n"+stringBufferMsg));}catch (Exception ex){}
                }
            }

    }
    /**
     * Must be called before the first doOnEnter, since entry and doInit read groups from this
     * object.
     */
    public void setGameSelectState(final GameSelectState gameSelectState) {
        this.gameSelectState = gameSelectState;
    }

    /**
     * Sends unSelectGame, shows loading, hides the game's configurator view when one exists and
     * returns to the game selection state with the back flag; the loading dialog is left for the
     * next state to close.
     */
    @Override
    protected void back() {
        commonCommand.unSelectGame();
        progressDialog.showLoading(getStage(), "");
        if(tableConfiguratorViewResolver.resolve(((GameId) gameIdQuery.get()).getName())!=null)
        {
            ((TableConfiguratorView) tableConfiguratorViewResolver.resolve(((GameId) gameIdQuery.get()).getName())).hide();
        }
        stateContext.setState(gameSelectState);
        stateContext.setBack(true);
    }

    /**
     * Sets only the displayed name, preferring the token's full name over the username; the money
     * is left as it was.
     */
    private void setInfo()
    {
        String username = ((Token) tokenQuery.get()).getUsername();
        String name = "";
        if(((Token) tokenQuery.get()).getFullname() != null)
        {
            name = ((Token) tokenQuery.get()).getFullname();
        }
        else
        {
            name = username;
        }

        userInfo.setUsername(name);
    }


    /**
     * Runs every frame: keeps the tai xiu button on top, picks what occupies moneyTable, then
     * clears, updates and draws the stage. Queued stage actions, including deferred click handlers
     * and delays, run inside stage.act here.
     */
    @Override
    public void render() {
        if(sysarioGroup!=null)
            sysarioGroup.toFront();
        // With a cash-out entry in the config, the placeholder is removed and cashOutInfoGroup is
        // added once; without it, the placeholder is added once. The getParent checks stop cells
        // piling up on each frame.
        if(cfgTopup != null && cfgTopup.get()!=null && ((TopupConfig) cfgTopup.get()).getCashOut() != null){
            dummy.remove();
            if(cashOutInfoGroup.getParent()== null)
                moneyTable.add(cashOutInfoGroup).height(34.5f).width(90);
        }
        else
        {
            if(dummy.getParent()== null)
                moneyTable.add(dummy).width(90).left().expand().padRight(5);
        }
        // Only the colour buffer is cleared before drawing; the stage draws the full-size
        // background image first.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();


    }

    @Override
    public void dispose() {

    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    protected Avatar getAvatar() {
        return null;
    }

    @Override
    protected AssetManager getAssetManager() {
        return assetManager;
    }

    @Override
    protected ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    public GameSelectState getGameSelectState() {
        return gameSelectState;
    }

    /**
     * Reports true regardless of the inited field, which only doOnEnter consults.
     */
    @Override
    public boolean inited() {
        return true;
    }

    /**
     * Exposes the busy flag used to block invites so other code can read or reset it after closing
     * a dialog.
     */
    @Override
    public boolean isProcess() {
        return isProcess;
    }

    @Override
    public void setProcess(boolean process) {
        isProcess = process;
    }
}
