/*
 * Runs the in-table screen of a Phom card game on a libGDX stage. doOnEnter builds every actor:
 * the table, a header, up to five hand actors with their avatars, countdowns, money, chat and
 * result widgets. It then slides the stage in and subscribes to the game. Server and view events
 * arrive in batches through processEvent, which routes each one to a handler. Those handlers
 * update the shared seat lists (cardGameUsers, cardGameUsersPending), the room phase and the owner
 * name, then call positions() to remap seats onto screen hands and showStartBtnOrLabel() to
 * refresh the start controls. Most handlers find hands through the maps that positions() fills, so
 * positions() must run for the current seat list before moves, turns or money can be applied.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.TableExiter;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.cache.SizeBasedAvatarCache;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRequestConfirmEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddySentEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.GameCancelStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartedEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserCancelReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserContinueEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserEnterEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserExitEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyJoinEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyUsersEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewPublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.NewRoomOwnerEvent;
import com.belrotro.vgs.client.core.event.server.common.OwnerChangeEvent;
import com.belrotro.vgs.client.core.event.server.common.PublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.TableVarsUpdateEvent;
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
import com.belrotro.vgs.client.core.event.view.PublicMessageViewEvent;
import com.belrotro.vgs.client.core.message.chat.ChatMessage;
import com.belrotro.vgs.client.core.message.chat.ChatMessages;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ProgressBarActor;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.TimeBarActor;
import com.belrotro.vgs.client.gdx.actor.ViewingActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.state.AbstractInGameState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;
import com.belrotro.vgs.client.phom.core.PhomGameType;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.event.PhomChickenEvent;
import com.belrotro.vgs.client.phom.event.PhomChickenOutEvent;
import com.belrotro.vgs.client.phom.event.PhomDealCardsEvent;
import com.belrotro.vgs.client.phom.event.PhomGameFinishedEvent;
import com.belrotro.vgs.client.phom.event.PhomRestartGameEvent;
import com.belrotro.vgs.client.phom.event.PhomTurnEvent;
import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickCardEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomTakeCardEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomTurnEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.event.table.PhomRoomData;
import com.belrotro.vgs.client.phom.event.table.PhomTableStateEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardTurnEvent;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.ChickenActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.NocActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PickSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomAbstractHandActor;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomMainHandActor;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomNonPlayerHandActor;
import com.belrotro.vgs.client.phom.libgdx.assets.PhomAssets;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.constant.GameType;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.phom.core.constant.PhomResultType;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Holds all per-table state in fields that doOnEnter rebuilds on each entry. The handlers below
 * change those fields and then call positions() and showStartBtnOrLabel() to bring the actors back
 * in line with them. Almost every handler looks hands up through handsByName or handsById, so it
 * relies on positions() having mapped the current seat list.
 */
public class PhomGameState extends AbstractInGameState {
    private final GameChannelConnector gameConnector;
    private final WarningActor warningActor;
    final ProgressDialog progressDialog;
    final LoadingActor loadingActor;
    private final ObjectQuery currentTableQuery;
    final ObjectStore currentAvatarQuery;
    private InGameAvatarPopup inGameAvatarPopup;
    final ObjectStore cfgTopup;
    final Stage stage;
    /**
     * Seated players of the current round. positions() sorts this list by seat number in place, so
     * after each positions() call it is in ascending seat order. getTakenPosition and the
     * seat-to-hand layout both depend on that order. Handlers that add or remove users call
     * positions() afterwards.
     */
    private final List cardGameUsers = new ArrayList(4);
    /**
     * Users who entered while the room was restarting, playing or ended. positions() draws them as
     * viewers. They leave this list when a restart or table-state event replaces both lists, or
     * when they exit.
     */
    private final List cardGameUsersPending = new ArrayList(4);
    /**
     * Orders users by ascending seat number. getPosition() is unboxed for the subtraction, so a
     * user with a null position makes the sort throw NullPointerException.
     */
    protected final Comparator cardGameUserComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            CardGameUser p1 = (CardGameUser)o1;
            CardGameUser p2 = (CardGameUser)o2;
            return p1.getPosition() - p2.getPosition();
        }
    };
    /**
     * Registered hands, keyed by player name and by user id. positions() clears and refills both
     * maps, and initPhomHand adds to them only when addHand is true. findByPosition, findByName
     * and findById read only these maps, so a viewer hand created with addHand false cannot be
     * reached through them.
     */
    private final Map handsByName = new HashMap(4);
    private final Map handsById = new HashMap(4);
    /**
     * The five hand actors built once per entry, in the order left, right, top, bottom, main. They
     * are used to toggle visibility and to stop every turn timer, whether or not a seat is
     * occupied.
     */
    private final List handsIngame = new ArrayList(4);
    /**
     * Countdown actors in the order left, top, right, bottom, main. hideCountdowns hides every
     * entry.
     */
    private final List countDownActors = new ArrayList(5);
    /**
     * Buddy lists, emptied on each entry and then replaced by whatever the game select state
     * holds, if it holds anything. The buddy events in processEvent edit these lists or replace
     * them.
     */
    List buddies = new ArrayList();
    List buddiesReceive = new ArrayList();
    List buddiesSentName = new ArrayList();
    private final AssetManager assetManager;
    Avatar currentAvatar;
    /**
     * Room owner name, compared case-insensitively with player names to set owner flags. It is
     * reset to empty on entry and updated by table-state, new-owner and table-variable events.
     */
    public String ownerName = "";
    /**
     * Current room phase. It is not reset on entry, so it keeps its last value (null before the
     * first event) until a table-state, start, deal, restart or finish event sets it.
     * userEnterEvent and userExit switch on it directly, and a switch on null throws
     * NullPointerException.
     */
    PhomRoomState phomRoomState;
    protected SFS2xRoomInf currentTable;
    /**
     * The current user's entry in cardGameUsers, set by positions(). It stays null while the user
     * is only watching, which makes positions() take its spectator layout.
     */
    CardGameUser myself;
    /**
     * The current user's entry among the pending users, found in the spectator branch of
     * positions().
     */
    CardGameUser selfPending;
    private ObjectStore phomConfigObjectQuery;
    private Label gameName;
    private Image tableBgrImg;
    private PhomGameType phomGameType;
    private BitmapFont font14;
    private PhomAbstractHandActor bottom;
    private PhomAbstractHandActor left;
    private PhomAbstractHandActor right;
    private PhomAbstractHandActor top;
    PhomMainHandActor mainHand;
    private NocActor nocActor;
    private PhomCardActorFactory cardActorFactory;
    Sound changeScreenSound;
    private Sound dealCardSound;
    private Sound throwCardSound;
    private Sound takenCardSound;
    private Sound koinOutSound;
    private Sound winSound;
    private Sound readySound;
    private Sound revealSound;
    private Sound sendSound;
    private PhomRoomData phomRoomData;
    private Sound chatSound;
    private ChickenActor chickenActor;
    private Label idLbl;
    private Label moneyLbl;
    private Table header;
    private Image infoImg;
    private ImageButton jumpImg;
    private ImageButton errorImg;
    private MenuSettingGroup menuOption;
    ProgressBarActor progressBarActor;
    private TimeBarActor timeBarActor;
    private FriendInviteGroup inviteGroup;
    private FriendRequestGroup friendRequestGroup;
    public Button startBtn;
    public Label startLbl;
    public Image startImg;
    private SysarioGroup sysarioGroup;
    private ExecutorService executorService;
    private Label stateDisplayLabel;
    /**
     * Set to true once doOnEnter has created and added every actor. inited() reports it.
     */
    boolean inited;

    /**
     * Only stores the collaborators and builds the stage. Every actor is created later in
     * doOnEnter, so render and processEvent need doOnEnter to have run first. The stage is 240
     * units high and 240 × the width/height ratio wide, stretched to the screen; with a ratio of
     * 1.5 it is 360 by 240. All coordinates below are in these units.
     */
    public PhomGameState(ObjectStore phomConfigObjectQuery, GameTableSelectState gameTableSelectState, ScreenInfo screenInfo, CommonCommandSender commonCommandSender, PhomCommandSender phomCommandSender, SizeBasedAvatarCache avatarCache, ObjectQuery tokenQuery, ObjectQuery currentTableQuery, ObjectStore currentAvatarQuery, TableExiter tableExiter, ProgressDialog progressDialog, LoadingActor loadingActor, WarningActor warningActor, ChatDialogActor chatDialogActor, Toaster toaster, TimeLeft timeLeft, InGameAvatarPopup inGameAvatarPopup, IngameUserInfoActor ingameUserInfoActor, AssetManager assetManager, SpriteBatch spriteBatch, Resolver resolver, ObjectQuery listFriends, GameChannelConnector gameConnector, ObjectStore cfgTopup, ExecutorService executorService) {
        this.phomConfigObjectQuery = phomConfigObjectQuery;
        this.gameConnector = gameConnector;
        this.warningActor = warningActor;
        this.progressDialog = progressDialog;
        this.loadingActor = loadingActor;
        this.toaster = toaster;
        this.executorService = executorService;
        this.timeLeft = timeLeft;
        this.phomCommandSender = phomCommandSender;
        this.currentTableQuery = currentTableQuery;
        this.currentAvatarQuery = currentAvatarQuery;
        this.gameTableSelectState = gameTableSelectState;
        this.commonCommandSender = commonCommandSender;
        this.avatarCache = avatarCache;
        this.screenInfo = screenInfo;
        this.chatDialogActor = chatDialogActor;
        this.ingameUserInfoActor = ingameUserInfoActor;
        this.inGameAvatarPopup = inGameAvatarPopup;
        this.tokenQuery = tokenQuery;
        this.cfgTopup = cfgTopup;
        this.assetManager = assetManager;
        stage = new Stage(new StretchViewport(240.0F * screenInfo.getWHRatio(), 240.0F), spriteBatch) {
            public boolean keyDown(int keyCode) {
                switch (keyCode) {
                    // Android back key and escape
                    case 4:
                    case 131:
                        back();
                        break;
                }
                // The key still goes through normal stage handling after back() runs, so focused
                // actors receive it as well.
                return super.keyDown(keyCode);
            }
        };
    }

    /**
     * Picks one of three exits. If the room is PLAYING and the user is seated, a yes/no warning
     * comes first. If the user is ready and not the owner, a different yes/no warning comes first.
     * Otherwise the user leaves at once. Every exit that goes ahead hides the time-left display,
     * asks the server to leave and shows a loading dialog. The state change itself happens later,
     * when processEvent handles a LobbyJoinEvent or JoinArenaLobbyEvent.
     */
    final void back() {
        if (phomRoomState == PhomRoomState.PLAYING && myself != null) {
            warningActor.showWarningYesNo(stage, Arrays.asList(new String[]{(new StringBuilder()).append("B\u1EA1n s\u1EBD b\u1ECB tr\u1EEB ti\u1EC1n khi b\u00E0n \u0111ang ch\u01A1i. \u0110\u1ED3ng \u00FD tho\u00E1t?").toString()}), new Runnable() {
                public void run() {
                    timeLeft.hide();
                    commonCommandSender.leaveRoom();
                    progressDialog.showLoading(getStage(), "");

                }
            }, new Runnable() {
                // Declining leaves the table and the dialog state as they are.
                public void run() {
                }
            });
        } else if (mainHand != null && mainHand.isReady() && !mainHand.isOwner()) {
            warningActor.showWarningYesNo(stage, Arrays.asList(new String[]{(new StringBuilder()).append("B\u1EA1n \u0111ang \u1EDF tr\u1EA1ng th\u00E1i s\u1EB5n s\u00E0ng.\nN\u1EBFu b\u1EA1n tho\u00E1t ra khi ch\u1EE7 b\u00E0n b\u1EAFt \u0111\u1EA7u b\u1EA1n s\u1EBD b\u1ECB tr\u1EEB V\u00E0ng.\n\u0110\u1ED3ng \u00FD tho\u00E1t?").toString()}), new Runnable() {
                public void run() {
                    timeLeft.hide();
                    commonCommandSender.leaveRoom();
                    progressDialog.showLoading(getStage(), "");
                }
            }, new Runnable() {
                public void run() {
                }
            });
        } else {
            // Only this immediate exit also resets the chat dialog.
            timeLeft.hide();
            chatDialogActor.reset();
            commonCommandSender.leaveRoom();
            progressDialog.showLoading(getStage(), "");
        }
    }

    public String getStateId() {
        return "PHO";
    }

    /**
     * Rebuilds the whole table scene on each entry. It reads the current avatar and table, loads
     * sounds and textures, and creates the hand actors and their helper widgets. It adds them to
     * the stage in drawing order and slides the stage in from the left. The game subscription is
     * sent only when the slide finishes, so the events that fill seats arrive after every actor
     * exists.
     */
    public void doOnEnter(State fromState) {
        ownerName = "";
        phomCommandSender.init();
        chatDialogActor.init();
        // The first chat-message set whose game field equals 1 becomes the chat template. If the
        // config has messages but none match, the dialog shows its own template instead. A missing
        // or empty list skips both steps.
        ChatMessages msgs = ((TopupConfig) cfgTopup.get()).getChatMessages();
        if (msgs != null && msgs.getChatMessagesList() != null && msgs.getChatMessagesList().size() > 0) {
            boolean checkExis = false;
            ChatMessage msg;
            for (Iterator iterator = msgs.getChatMessagesList().iterator(); iterator.hasNext(); ) {
                msg = (ChatMessage) iterator.next();
                if (msg.getGame() != null && msg.getGame().intValue() == 1) {
                    chatDialogActor.setChatTemplate(msg.getMessagesList());
                    checkExis = true;
                    break;
                }
            }

            if (!checkExis) {
                chatDialogActor.showTemplate();
            }
        }
        warningActor.init();
        ingameUserInfoActor.init();
        inGameAvatarPopup.init();
        progressDialog.dismiss();
        currentAvatar = (Avatar) currentAvatarQuery.get();
        currentTable = (SFS2xRoomInf) currentTableQuery.get();
        buddiesReceive.clear();
        buddiesSentName.clear();
        buddies.clear();
        // Table variable "t" gives the starting game type. When it is absent, phomGameType keeps
        // the value from the previous entry until a table-state event replaces it.
        Object varPhomGameType = currentTable.getVariable("t");
        if (varPhomGameType != null)
            phomGameType = PhomGameType.fromString((String) varPhomGameType);
        // The seat lists and the stage are emptied before any actor is added, so nothing from an
        // earlier visit stays on screen.
        cardGameUsers.clear();
        stage.clear();
        cardGameUsersPending.clear();
        stage.clear();
        changeScreenSound = GameSounds.instance().soundChangeScreen;
        dealCardSound = GameSounds.instance().soundDeal10;
        throwCardSound = GameSounds.instance().soundThrowCard;
        takenCardSound = GameSounds.instance().soundTakenCard;
        koinOutSound = GameSounds.instance().soundKoinout;
        winSound = GameSounds.instance().soundWin;
        readySound = GameSounds.instance().soundReady;
        chatSound = GameSounds.instance().soundChat;
        // These two sounds come straight from the asset manager. AssetManager.get throws if the
        // Phom assets are not loaded yet.
        revealSound = (Sound) assetManager.get(PhomAssets.SOUND_REVEAL_PHOM.name, Sound.class);
        sendSound = (Sound) assetManager.get(PhomAssets.SOUND_SEND_CARD.name, Sound.class);
        TextureAtlas commonTextAtlas = (TextureAtlas) assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
        TextureRegion ownerIcon = InGameTexture.instance().ownerIcon;
        TextureAtlas fullCardsTextAtlas = (TextureAtlas) assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
        TextureRegion avatarIngameMaster = InGameTexture.instance().avatarInvite;
        font14 = CommonStyles.getMediumFont(assetManager);
        TextureRegion chatBgRegion = InGameTexture.instance().bg_chat;
        TextureRegion avatarIngameDefault = CommonTexture.instance().avatarIngameDefault;
        TextureRegionDrawable avatarIngameDefaultDrawable = new TextureRegionDrawable(new TextureRegion(avatarIngameDefault));
        TextureRegionDrawable ownerIconDrawable = new TextureRegionDrawable(new TextureRegion(ownerIcon));
        TextureRegionDrawable ownerIconDrawable2 = new TextureRegionDrawable(new TextureRegion(ownerIcon));
        TextureRegionDrawable messageDrawable = new TextureRegionDrawable(new TextureRegion(GamesTexture.instance().mail));
        List cardBg = new ArrayList();
        cardBg.add(InGameTexture.instance().phomBlue);
        cardBg.add(InGameTexture.instance().phomGreen);
        cardBg.add(InGameTexture.instance().phomRed);
        TextureRegion fullCardBack = InGameTexture.instance().backCard;
        // Atlas regions are looked up by name and index: "eat" 0 to 2 and "eaten" 0 to 3.
        // findRegion returns null for an index the atlas lacks, and that null goes into the list
        // as it is.
        List takenSignRegions = new ArrayList();
        for (int i = 0; i < 3; i++)
            takenSignRegions.add(commonTextAtlas.findRegion("eat", i));

        List phomCutRegions = new ArrayList();
        for (int i = 0; i < 4; i++)
            phomCutRegions.add(commonTextAtlas.findRegion("eaten", i));

        TextureRegion arrowRegion = InGameTexture.instance().arrow;
        TextureRegion dockCardRegion = InGameTexture.instance().dockCard;
        timeBarActor = new TimeBarActor(assetManager);
        initStartLabel(CommonTexture.instance().bgTrans, CommonStyles.getMediumFont(assetManager));
        initStartBtn();
        initStartImage();
        // A click sends the start command and plays the ready sound. Whether the button is on the
        // stage at all is decided by showStartBtnOrLabel.
        startBtn.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                phomCommandSender.gameStart();
                readySound.play();
            }

        });
        BitmapFont bitmapFont = CommonStyles.getSmallFont(assetManager);
        // The five avatar actors share the default, owner and message drawables. Each gets its own
        // invite drawable and viewing actor below.
        InGameAvatarActor topAvatar = new InGameAvatarActor(avatarIngameDefaultDrawable, bitmapFont, CommonStyles.getMaxFont(assetManager), ownerIconDrawable, ownerIconDrawable2, messageDrawable);
        InGameAvatarActor leftAvatar = new InGameAvatarActor(avatarIngameDefaultDrawable, bitmapFont, CommonStyles.getMaxFont(assetManager), ownerIconDrawable, ownerIconDrawable2, messageDrawable);
        InGameAvatarActor rightAvatar = new InGameAvatarActor(avatarIngameDefaultDrawable, bitmapFont, CommonStyles.getMaxFont(assetManager), ownerIconDrawable, ownerIconDrawable2, messageDrawable);
        InGameAvatarActor bottomAvatar = new InGameAvatarActor(avatarIngameDefaultDrawable, bitmapFont, CommonStyles.getMaxFont(assetManager), ownerIconDrawable, ownerIconDrawable2, messageDrawable);
        InGameAvatarActor mainAvatar = new InGameAvatarActor(avatarIngameDefaultDrawable, bitmapFont, CommonStyles.getMaxFont(assetManager), ownerIconDrawable, ownerIconDrawable2, messageDrawable);
        topAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(avatarIngameMaster)));
        leftAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(avatarIngameMaster)));
        rightAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(avatarIngameMaster)));
        bottomAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(avatarIngameMaster)));
        mainAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(avatarIngameMaster)));
        topAvatar.setViewActor(new ViewingActor(assetManager));
        leftAvatar.setViewActor(new ViewingActor(assetManager));
        rightAvatar.setViewActor(new ViewingActor(assetManager));
        bottomAvatar.setViewActor(new ViewingActor(assetManager));
        mainAvatar.setViewActor(new ViewingActor(assetManager));
        // Only these four avatars open the avatar popup when clicked; the main hand's avatar gets
        // no click listener here.
        avatarClicked(topAvatar);
        avatarClicked(leftAvatar);
        avatarClicked(rightAvatar);
        avatarClicked(bottomAvatar);
        restartGameCountDownActor = new CountDownActor(new TextureRegion(chatBgRegion), font14);
        restartGameCountDownActor.setSize(40F, 40F);
        restartGameCountDownActor.setVisible(false);
        progressBarActor = new ProgressBarActor(CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo), CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo), font14);
        progressBarActor.setWidth(100F);
        // The bar is centered horizontally, 88 units up. On a 360-wide stage it starts at x = (360
        // − 100) / 2 = 130.
        progressBarActor.setPosition((stage.getWidth() - progressBarActor.getWidth()) / 2.0F, 88F);
        // resetProgressBar also hides timeBarActor, so it can run only after timeBarActor was
        // created above.
        resetProgressBar();
        CountDownActor topCountDown = new CountDownActor(new TextureRegion(chatBgRegion), font14);
        topCountDown.setSize(62F, 62F);
        CountDownActor leftCountDown = new CountDownActor(new TextureRegion(chatBgRegion), font14);
        leftCountDown.setSize(62F, 62F);
        CountDownActor rightCountDown = new CountDownActor(new TextureRegion(chatBgRegion), font14);
        rightCountDown.setSize(62F, 62F);
        CountDownActor bottomCountDown = new CountDownActor(new TextureRegion(chatBgRegion), font14);
        bottomCountDown.setSize(62F, 62F);
        CountDownActor mainCountDown = new CountDownActor(new TextureRegion(chatBgRegion), font14);
        mainCountDown.setSize(62F, 62F);
        // The list order here (left, top, right, bottom, main) differs from handsIngame.
        // hideCountdowns does not depend on the order.
        countDownActors.add(leftCountDown);
        countDownActors.add(topCountDown);
        countDownActors.add(rightCountDown);
        countDownActors.add(bottomCountDown);
        countDownActors.add(mainCountDown);
        TextureAtlas moneyTextAtlas = (TextureAtlas) assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
        MoneyNumbeActorFactory moneyNumeActorFactory = new MoneyNumbeActorFactory(moneyTextAtlas);
        MoneyGroup topMoney = new MoneyGroup(moneyNumeActorFactory);
        MoneyGroup leftMoney = new MoneyGroup(moneyNumeActorFactory);
        MoneyGroup rightMoney = new MoneyGroup(moneyNumeActorFactory);
        MoneyGroup bottomMoney = new MoneyGroup(moneyNumeActorFactory);
        MoneyGroup mainMoney = new MoneyGroup(moneyNumeActorFactory);
        MoneyGroup chickenMoneyActor = new MoneyGroup(moneyNumeActorFactory);
        LabelStyle chatLabelStyle = new LabelStyle();
        chatLabelStyle.font = font14;
        chatLabelStyle.fontColor = Color.WHITE;
        TextureRegionDrawable chatBgDrawable = new TextureRegionDrawable(InGameTexture.instance().bg_chat);
        ChatBubbleActor topChat = new ChatBubbleActor(screenInfo, 20, 150F, chatBgDrawable, null, chatLabelStyle);
        ChatBubbleActor leftChat = new ChatBubbleActor(screenInfo, 20, 150F, chatBgDrawable, null, chatLabelStyle);
        ChatBubbleActor rightChat = new ChatBubbleActor(screenInfo, 20, 150F, chatBgDrawable, null, chatLabelStyle);
        ChatBubbleActor bottomChat = new ChatBubbleActor(screenInfo, 20, 150F, chatBgDrawable, null, chatLabelStyle);
        ChatBubbleActor mainChat = new ChatBubbleActor(screenInfo, 20, 150F, chatBgDrawable, null, chatLabelStyle);
        cardActorFactory = new PhomCardActorFactory(new FullCardActorFactory(fullCardsTextAtlas), phomCutRegions, cardBg);
        nocActor = new NocActor(dockCardRegion, fullCardBack);
        nocActor.setSize(26F, 13.5F);
        // The pile is centered on the stage. On a 360 by 240 stage the 26 by 13.5 actor sits at
        // ((360 − 26) / 2, (240 − 13.5) / 2) = (167, 113.25).
        nocActor.setPosition((stage.getWidth() - nocActor.getWidth()) / 2.0F, (stage.getHeight() - nocActor.getHeight()) / 2.0F);
        TakenSignActor takenSign = new TakenSignActor(new TextureRegion(arrowRegion), takenSignRegions);
        takenSign.setVisible(false);
        PickSignActor pickSign = new PickSignActor(new TextureRegion(arrowRegion));
        pickSign.setVisible(false);
        PhomResultActor topResult = new PhomResultActor(assetManager);
        PhomResultActor bottomResult = new PhomResultActor(assetManager);
        PhomResultActor leftResult = new PhomResultActor(assetManager);
        PhomResultActor rightResult = new PhomResultActor(assetManager);
        PhomResultActor mainResult = new PhomResultActor(assetManager);
        PhomScoreActor topScore = new PhomScoreActor(assetManager);
        PhomScoreActor bottomScore = new PhomScoreActor(assetManager);
        PhomScoreActor leftScore = new PhomScoreActor(assetManager);
        PhomScoreActor rightScore = new PhomScoreActor(assetManager);
        PhomScoreActor mainScore = new PhomScoreActor(assetManager);
        chickenActor = new ChickenActor(new TextureRegionDrawable(CommonTexture.instance().bgTrans), font14, chickenMoneyActor, screenInfo);
        // The chicken actor is placed below the pile's vertical center and raised by 10. It is
        // dimmed to 60% alpha and starts with an amount of 0.
        chickenActor.setY((stage.getHeight() - nocActor.getHeight() - chickenActor.getHeight()) / 2.0F + 10F);
        chickenActor.setChickenAmount(0);
        chickenActor.addAction(Actions.alpha(0.6F));
        // If no Phom config is stored yet, a default is created with 50-second pick-or-take turns
        // and a 6-second restart. It is stored back so that gameFinished can read it later. All
        // five hand actors receive this same config object.
        PhomConfig config = (PhomConfig) phomConfigObjectQuery.get();
        if (config == null) {
            config = new PhomConfig();
            config.setPickOrTakeTurnSeconds(50);
            config.setRestartSeconds(6);
            phomConfigObjectQuery.put(config);
        }
        top = new PhomNonPlayerHandActor(screenInfo, config, PhomHandPosition.TOP, topAvatar, topMoney, topChat, cardActorFactory, topCountDown, topResult, topScore, new ReadyActor(assetManager), fullCardBack, timeLeft);
        left = new PhomNonPlayerHandActor(screenInfo, config, PhomHandPosition.LEFT, leftAvatar, leftMoney, leftChat, cardActorFactory, leftCountDown, leftResult, leftScore, new ReadyActor(assetManager), fullCardBack, timeLeft);
        right = new PhomNonPlayerHandActor(screenInfo, config, PhomHandPosition.RIGHT, rightAvatar, rightMoney, rightChat, cardActorFactory, rightCountDown, rightResult, rightScore, new ReadyActor(assetManager), fullCardBack, timeLeft);
        bottom = new PhomNonPlayerHandActor(screenInfo, config, PhomHandPosition.BOTTOM, bottomAvatar, bottomMoney, bottomChat, cardActorFactory, bottomCountDown, bottomResult, bottomScore, new ReadyActor(assetManager), fullCardBack, timeLeft);
        // The bottom hand starts hidden. positions() shows it only when the current user is
        // watching rather than seated.
        bottom.setVisible(false);
        // The main hand is the only hand given the command sender, the avatar popup, the taken and
        // pick signs, and the action buttons.
        mainHand = new PhomMainHandActor(screenInfo, config, phomCommandSender, mainAvatar, mainMoney, mainChat, inGameAvatarPopup, cardActorFactory, mainCountDown, mainResult, mainScore, takenSign, pickSign, new ReadyActor(assetManager), CommonStyles.getGrayButton(assetManager, screenInfo, "Bốc"), CommonStyles.getGreenButton(assetManager, screenInfo, "Đánh"), CommonStyles.getGreenButton(assetManager, screenInfo, "Hạ"), CommonStyles.getGreenButton(assetManager, screenInfo, "Gửi"), CommonStyles.getGreenButton(assetManager, screenInfo, "Bỏ gửi"), CommonStyles.getBrownButton(assetManager, screenInfo, "Xếp"), CommonStyles.getBrownButton(assetManager, screenInfo, "Sẵn sàng"), CommonStyles.getBrownButton(assetManager, screenInfo, "Bỏ sẵn sàng"), CommonStyles.getBrownButton(assetManager, screenInfo, "Tiếp tục"), timeLeft);
        // This order (left, right, top, bottom, main) is the order in which visibility is toggled
        // and timers are stopped.
        handsIngame.add(left);
        handsIngame.add(right);
        handsIngame.add(top);
        handsIngame.add(bottom);
        handsIngame.add(mainHand);
        LabelStyle defaultStyle = new LabelStyle();
        defaultStyle.font = font14;
        defaultStyle.background = CommonStyles.getLoadingBackground(assetManager,screenInfo);
        stateDisplayLabel = new Label("", defaultStyle);
        stateDisplayLabel.setY(90F);
        stateDisplayLabel.setVisible(false);
        // Room type 2 selects the event-game table texture; any other room type uses the normal
        // table.
        if (currentTable.getRoomType() == 2) {
            tableBgrImg = new Image(EventGameTexture.instance().table);
        } else {
            tableBgrImg = new Image(InGameTexture.instance().table);
        }
        tableBgrImg.setSize(292.5F, 132.5F);
        // The table is centered and then lowered by 3 units. On a 360 by 240 stage the 292.5 by
        // 132.5 image starts at (33.75, 53.75 − 3) = (33.75, 50.75).
        tableBgrImg.setPosition((stage.getWidth() - tableBgrImg.getWidth()) / 2.0F, (stage.getHeight() - tableBgrImg.getHeight()) / 2.0F - 3F);
        header = new Table();
        header.setSize(stage.getWidth() - 5F * screenInfo.getWHRatio(), 21F);
        ImageButtonStyle shs = new ImageButtonStyle();
        shs.up = new TextureRegionDrawable(CommonTexture.instance().backIcon);
        shs.down = new TextureRegionDrawable(CommonTexture.instance().backIcon);
        ImageButton setImg = new ImageButton(shs);
        header.add(setImg).width(22.5F).height(22.5F).expand().left();
        ImageButtonStyle chatButton = new ImageButtonStyle();
        chatButton.up = new TextureRegionDrawable(InGameTexture.instance().chatIcon);
        chatButton.down = new TextureRegionDrawable(InGameTexture.instance().chatIcon);
        ImageButton chat = new ImageButton(chatButton);
        chat.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Any running fade is cleared first, so tapping during a fade does not stack
                // actions. A visible dialog fades out over 0.5 s and is hidden only when that fade
                // ends; a hidden one is shown and fades in over 0.7 s.
                if (chatDialogActor.getActions().size > 0)
                    chatDialogActor.clearActions();
                if (!chatDialogActor.isVisible()) {
                    chatDialogActor.show(stage);
                    chatDialogActor.addAction(Actions.sequence(Actions.fadeIn(0.7F)));
                } else {
                    chatDialogActor.addAction(Actions.sequence(Actions.fadeOut(0.5F), Actions.run(new Runnable() {
                        public void run() {
                            chatDialogActor.doHide();
                        }
                    })));
                }
            }
        });
        // The header back icon goes through the same confirmation logic as the hardware back key.
        setImg.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                back();
            }
        });
        header.add(chat).width(22.5F).height(22.5F).spaceRight(screenInfo.getWHRatio() * 5F);
        ImageButtonStyle napxu = new ImageButtonStyle();
        napxu.up = new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
        napxu.down = new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
        ImageButton napxuImg = new ImageButton(napxu);
        napxuImg.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                phomCommandSender.cardRequest("");
                // The offers asked for fill the panel's tabs as they are opened.
                gameTableSelectState.getGameSelectState().doShow();
            }
        });
        header.add(napxuImg).width(22.5F).height(22.5F).right();
        ImageButtonStyle jump = new ImageButtonStyle();
        jumpImg = new ImageButton(jump);
        jumpImg.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Both jump buttons send the same jump command and share one empty style.
                phomCommandSender.gameJump();
            }
        });
        new ImageButtonStyle();
        errorImg = new ImageButton(jump);
        errorImg.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                phomCommandSender.gameJump();
            }
        });
        // The header sits 3 units from the top, inset by 3 × the ratio from the left. With ratio
        // 1.5 it is 352.5 wide at (4.5, 216).
        header.setPosition(3F * screenInfo.getWHRatio(), (stage.getHeight() - header.getHeight()) - 3F);
        String gameText = "";
        if (phomGameType == PhomGameType.ChoiGa) {
            gameText += "Ph\u1ECFm G\u00E0";
        } else {
            gameText += "Ph\u1ECFm";
        }
        LabelStyle captionLabelStyle = new LabelStyle();
        captionLabelStyle.font = CommonStyles.getSmallFont(assetManager);
        captionLabelStyle.fontColor = Color.WHITE;
        LabelStyle infoLabelStyle = new LabelStyle();
        infoLabelStyle.font = CommonStyles.getSmallFont(assetManager);
        infoLabelStyle.fontColor = Color.YELLOW;
        infoImg = new Image();
        infoImg.setSize(73.5F, 10F);
        infoImg.setPosition((stage.getWidth() - infoImg.getWidth()) / 2.0F, (stage.getHeight() - infoImg.getHeight()) / 2.0F + 20F);
        Table infoGroup = new Table();
        infoGroup.setBackground(new TextureRegionDrawable(LoadingTexture.instance().bgHotline));
        Label cuocLabel = new Label("Cư\u1EE3c:", captionLabelStyle);
        cuocLabel.setAlignment(8);
        // The stake is formatted from getTableMoney() at this point. setTableInfo rewrites the
        // label when a table-state event arrives.
        moneyLbl = new Label(formatMoney(getTableMoney()), infoLabelStyle);
        gameName = new Label("", infoLabelStyle);
        Label banLabel = new Label("Bàn:", captionLabelStyle);
        Label sep1 = new Label("|", captionLabelStyle);
        Label sep2 = new Label("|", captionLabelStyle);
        banLabel.setAlignment(8);
        // Prefixing the empty string turns the numeric room id into text.
        idLbl = new Label((new StringBuilder()).append("").append(currentTable.getRoomId()).toString(), infoLabelStyle);
        infoGroup.add(gameName).padLeft(2.0F);
        infoGroup.add(sep1).padLeft(2.0F);
        infoGroup.add(banLabel).padLeft(2.0F);
        infoGroup.add(idLbl).padLeft(2.0F);
        infoGroup.add(sep2).padLeft(2.0F);
        infoGroup.add(cuocLabel).padLeft(2.0F);
        infoGroup.add(moneyLbl).padLeft(2.0F);
        // The info strip is placed 85 units from the left and 12 units below the top edge,
        // measured from its own height.
        infoGroup.setPosition(85F, (stage.getHeight() - infoGroup.getHeight()) - 12F);
        Image bgroundImage = new Image(LoadingTexture.instance().background);
        bgroundImage.setSize(stage.getWidth(), stage.getHeight());
        // Actors are added back to front: background, table, header, pile, the five hands, signs,
        // info strip, chicken, time bar, info image and state label. sysarioGroup is added last
        // and is also pulled to the front in render.
        stage.addActor(bgroundImage);
        stage.addActor(tableBgrImg);
        stage.addActor(header);
        stage.addActor(nocActor);
        stage.addActor(top);
        stage.addActor(left);
        stage.addActor(right);
        stage.addActor(bottom);
        stage.addActor(mainHand);
        stage.addActor(takenSign);
        stage.addActor(pickSign);
        stage.addActor(infoGroup);
        stage.addActor(chickenActor);
        // The chicken actor is hidden right after it is added. It is shown below only for the
        // ChoiGa rule, and again by setTableInfo.
        chickenActor.setVisible(false);
        stage.addActor(timeBarActor);
        stage.addActor(infoImg);
        stage.addActor(stateDisplayLabel);
        changeScreenSound.play();
        SequenceAction sequence;
        // Pending actions on every actor are cleared before the slide-in, so none of them run
        // during it.
        for (Iterator iterator = stage.getActors().iterator(); iterator.hasNext(); ((Actor) iterator.next()).clearActions()) ;
        // The stage jumps left by one screen width and then moves back over 0.2 s. Only after that
        // does the run action subscribe to the game, refresh the menu's music setting if a menu
        // exists, and reset chat.
        stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0.0F));
        sequence = Actions.sequence(Actions.moveBy(screenInfo.getScreenWidth(), 0.0F, 0.2F), Actions.run(new Runnable() {
            public void run() {
                phomCommandSender.subscribeGame();
                if (menuOption != null) {
                    menuOption.revalidateMusic();
                }

                chatDialogActor.reset();
            }
        }));
        stage.addAction(sequence);

        // Each buddy list is replaced only when the game select state returns a non-null list;
        // otherwise the emptied list from above is kept.
        if (gameTableSelectState.getGameSelectState().getBuddies() != null) {
            buddies = gameTableSelectState.getGameSelectState().getBuddies();
        }
        if (gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
            buddiesSentName = gameTableSelectState.getGameSelectState().getBuddiesSent();
        }
        if (gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
            buddiesReceive = gameTableSelectState.getGameSelectState().getBuddiesReceive();
        }
        // A new friend request group is created on each entry. The BuddyReceive and
        // BuddyInvitation handlers fill it later.
        friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager, ingameUserInfoActor.getAvatarDownloader(), commonCommandSender, executorService);

        if (phomGameType == PhomGameType.ChoiGa) {
            chickenActor.setVisible(true);
        }

        sysarioGroup = new SysarioGroup(screenInfo, assetManager);
        sysarioGroup.setSize(31.5F, 31.5F);
        // The group is 90 units from the right edge and 35 from the top; on a 360 by 240 stage
        // that is (270, 205).
        sysarioGroup.setPosition(stage.getWidth() - 90F, stage.getHeight() - 35F);
        sysarioGroup.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Toggles the popup. If it is already on a stage it is removed; otherwise it is
                // placed at the tap point, shown with the table stake, and logs are requested with
                // a null argument.
                if (gameTableSelectState.getGameSelectState().getSysaRioGamePopup().getStage() != null) {
                    gameTableSelectState.getGameSelectState().getSysaRioGamePopup().remove();
                } else {
                    gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setPopupPosition(event.getStageX(), event.getStageY());
                    gameTableSelectState.getGameSelectState().getSysaRioGamePopup().show(stage, currentAvatarQuery, GameType.PHOM, Long.valueOf(getTableMoney()), null);
                    commonCommandSender.logs(null);
                }
            }
        });
        // The viewport is updated to the real screen size with the camera centered, so the virtual
        // 240-high layout is stretched to fit.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
        stage.addActor(sysarioGroup);
        // inited becomes true only after every actor is on the stage.
        inited = true;
        progressDialog.dismiss();
    }

    protected String getMainHandPlayerName() {
        return mainHand.getPlayerName();
    }

    /**
     * Plays the coin sound once, then applies each receipt to the hand registered under its user
     * id. Receipts for users without a registered hand are skipped. When the hand is the main
     * hand, the current avatar's balance and sequence are replaced and the avatar is stored back
     * through currentAvatarQuery.
     */
    protected void moneyEvent(MoneyEvent moneyEvent) {
        koinOutSound.play();
        for (Iterator iterator = moneyEvent.getReceipts().iterator(); iterator.hasNext(); ) {
            Receipt receipt = (Receipt) iterator.next();
            AbstractHandActor abstractHandActor = findById(receipt.getUserId());
            if (abstractHandActor != null)
                abstractHandActor.money(receipt);
            if (abstractHandActor instanceof PhomMainHandActor) {
                currentAvatar.setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
                currentAvatarQuery.put(currentAvatar);
            }
        }

    }

    /**
     * Used for balances carried by SysaRio bet and finish events. It replaces the stored avatar
     * balance with the given value and sequence and does not touch any hand actor.
     */
    protected void moneyEvent(long money, long version) {
        BalanceSequence balanceSequence = new BalanceSequence(money, version);
        currentAvatar.setMoney(balanceSequence);
        currentAvatarQuery.put(currentAvatar);
    }

    /**
     * A null result shows nothing. On success the dialog shows the amount and the new balance;
     * once it is acknowledged, the result goes to the game select state and that state is hidden.
     * On failure a fixed message is shown.
     */
    private void cardResult(CardBillingServerEvent cardResultEvent) {
        CardBillingResult cardResult = cardResultEvent.getCardBillingResult();
        if (cardResult != null)
            if (cardResult.isStatus())
                warningActor.showWarning(getStage(), Arrays.asList(new String[]{
                        (new StringBuilder()).append("B\u1EA1n \u0111\u00E3 n\u1EA1p th\u1EBB th\u00E0nh c\u00F4ng.S\u1ED1 V\u00E0ng nh\u1EADn \u0111\u01B0\u1EE3c l\u00E0 ").append(cardResult.getAmount()).append("\nS\u1ED1 V\u00E0ng hi\u1EC7n t\u1EA1i c\u1EE7a b\u1EA1n l\u00E0: ").append(cardResult.getBalance()).toString()
                }), new Runnable() {

                    public void run() {
                        gameTableSelectState.getGameSelectState().doCardResultEvent(cardResult);
                        gameTableSelectState.getGameSelectState().doHide();
                    }
                });
            else
                try {
                    String mess = new String("Xin vui l\u00f2ng check l\u1ea1i m\u00e3 th\u1ebb v\u00e0 m\u00e3 pin. C\u1ea3m \u01a1n !");
                    warningActor.showWarning(getStage(), Arrays.asList(new String[]{
                            (new StringBuilder()).append("Giao dich th\u1EA5t b\u1EA1i.L\u1ED7i:\n").append(mess).toString()
                    }));
                } catch (Exception exception) {
                }
    }

    final TimeLeft timeLeft;
    final PhomCommandSender phomCommandSender;
    private final ObjectQuery tokenQuery;
    final CommonCommandSender commonCommandSender;
    final IngameUserInfoActor ingameUserInfoActor;
    GameTableSelectState gameTableSelectState;
    private final SizeBasedAvatarCache avatarCache;
    ScreenInfo screenInfo;
    ChatDialogActor chatDialogActor;
    private final Toaster toaster;
    private CountDownActor restartGameCountDownActor;

    /**
     * Handles one batch in order. After a LobbyJoinEvent or JoinArenaLobbyEvent it switches state
     * and stops; the events after it are returned so the caller can hand them to the next state.
     * Otherwise it returns an empty list. Example: for [MoneyEvent, LobbyJoinEvent,
     * BuddyListEvent] the money is applied, the state switches and [BuddyListEvent] is returned.
     * The checks are separate if/else chains, so one event can match one branch in each chain.
     */
    public List processEvent(List events) {
        List remained = null;
        for (Iterator iterator = events.iterator(); iterator.hasNext(); ) {
            Event event = (Event) iterator.next();
            // SysaRio events are forwarded to the popup owned by the game select state. Bet and
            // finish events that carry a balance also update the stored avatar balance.
            if (event instanceof SysaRioGameStateEvent) {
                SysaRioGameStateEvent sysaRioGameStateEvent = (SysaRioGameStateEvent) event;
                SysaRioGameInfo gameInfo = sysaRioGameStateEvent.getGameInfo();
                gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setState(gameInfo);
            }
            if (event instanceof SysaRioBetEvent) {
                SysaRioBetEvent sysaRioBetEvent = (SysaRioBetEvent) event;
                SysaRioBetInfo sysaRioBetInfo = sysaRioBetEvent.getBetInfo();
                gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setBet(sysaRioBetInfo);
                if (sysaRioBetInfo.getBalance() != null)
                    moneyEvent(sysaRioBetInfo.getBalance().longValue(), sysaRioBetInfo.getBalanceSequence().intValue());
            }
            if (event instanceof SysaRioUpdateStateEvent) {
                SysaRioUpdateStateEvent sysaRioUpdateStateEvent = (SysaRioUpdateStateEvent) event;
                SysaRioGameInfo gameInfo = sysaRioUpdateStateEvent.getGameInfo();
                gameTableSelectState.getGameSelectState().getSysaRioGamePopup().updateState(gameInfo);
            }
            if (event instanceof SysaRioFinishGameEvent) {
                SysaRioFinishGameEvent sysaRioFinishGameEvent = (SysaRioFinishGameEvent) event;
                SysaRioFinishGameInfo gameInfo = sysaRioFinishGameEvent.getGameInfo();
                gameTableSelectState.getGameSelectState().getSysaRioGamePopup().finish(gameInfo);
                if (gameInfo.getBalance() != null)
                    moneyEvent(gameInfo.getBalance().longValue(), gameInfo.getBalanceSequence().intValue());
            }
            if (event instanceof SysaRioNewGameEvent) {
                SysaRioNewGameEvent sysaRioNewGameEvent = (SysaRioNewGameEvent) event;
                SysaRioGameInfo gameInfo = sysaRioNewGameEvent.getGameInfo();
                gameTableSelectState.getGameSelectState().getSysaRioGamePopup().newGame(gameInfo);
            }
            if (event instanceof SysaRioLogsEvent) {
                SysaRioLogsEvent sysaRioLogsEvent = (SysaRioLogsEvent) event;
                List logs = sysaRioLogsEvent.getSysaRioLogInfos();
            }
            // Turn events are routed by subtype to the hand at the event's seat. The handlers call
            // that hand without a null check, so the seat must belong to a registered hand.
            if (event instanceof PhomTurnEvent) {
                if (event instanceof PhomPickOrTakeCardTurnEvent)
                    pickOrTakeTurn((PhomPickOrTakeCardTurnEvent) event);
                if (event instanceof PhomThrowCardTurnEvent)
                    throwCardTurn((PhomThrowCardTurnEvent) event);
                if (event instanceof PhomRevealPhomTurnEvent)
                    revealPhomTurn((PhomRevealPhomTurnEvent) event);
                if (event instanceof PhomSendCardTurnEvent)
                    sendCardTurn((PhomSendCardTurnEvent) event);
            }
            if (event instanceof GameStartedEvent) {
                gameStarted((GameStartedEvent) event);
            } else if (event instanceof GameStartEvent) {
                gameStart((GameStartEvent) event);
            } else if (event instanceof GameCancelStartEvent) {
                cancelStart((GameCancelStartEvent) event);
            } else if (event instanceof SequenceAwareEvent) {
                timeLeft.hide();
                hideCountdowns();
                if (event instanceof PhomThrowCardEvent)
                    throwCard((PhomThrowCardEvent) event);
                if (event instanceof PhomPickCardEvent)
                    pickCard((PhomPickCardEvent) event);
                if (event instanceof PhomTakeCardEvent) {
                    phomTakeCardEvent((PhomTakeCardEvent) event);
                } else {
                    if (event instanceof PhomRevealPhomEvent)
                        revealPhom((PhomRevealPhomEvent) event);
                    if (event instanceof PhomSendCardEvent) {
                        sendCard((PhomSendCardEvent) event);
                    } else if (event instanceof PhomDealCardsEvent) {
                        phomDealCardsEvent((PhomDealCardsEvent) event);
                    } else if (event instanceof PhomTableStateEvent)
                        tableStateEvent((PhomTableStateEvent) event);
                }
            }
            if (event instanceof PublicMessageEvent) {
                publicMessage((PublicMessageEvent) event);
            } else if (event instanceof NewPublicMessageEvent) {
                // Messages are matched to hands by seat. The name shown in the chat log is the
                // username, or the full name when the username contains "fb" and a full name
                // exists. A message containing "@emo_royal" sets an emoticon from the text after
                // its first ten characters, so "@emo_royal7" gives 7, and a tail that does not
                // parse gives 0. Other messages go to the hand's bubble and the chat log. The chat
                // sound plays only when a hand holds that seat.
                NewPublicMessageEvent pme = (NewPublicMessageEvent) event;
                AbstractHandActor hand = findByPosition(pme.getPosition());
                if (hand != null) {
                    String bubbleText = hand.getAvatar().getUsername();
                    if (hand.getAvatar().getUsername().contains("fb")) {
                        if (hand.getAvatar().getFullname() != null) {
                            bubbleText = hand.getAvatar().getFullname();
                        }
                    }
                    if (pme.getMessage().contains("@emo_royal")) {
                        int emo = 0;
                        try {
                            emo = Integer.parseInt(pme.getMessage().substring(10, pme.getMessage().length()));
                        } catch (Exception e) {
                            emo = 0;
                        }
                        hand.getInGameAvatarActor().setEmoticon(emo);
                    } else {
                        hand.message(pme.getMessage());
                        chatDialogActor.newMessage(bubbleText, pme.getMessage());
                    }
                    chatSound.play();
                }
            }
            // A message typed locally is sent to the server and the dialog is closed. Nothing is
            // drawn for it in this branch.
            if (event instanceof PublicMessageViewEvent) {
                PublicMessageViewEvent pmve = (PublicMessageViewEvent) event;
                phomCommandSender.publicMessage(pmve.getMessage());
                chatDialogActor.doHide();
            } else if (event instanceof MoneyEvent) {
                moneyEvent((MoneyEvent) event);
            } else if (event instanceof CardBillingServerEvent) {
                CardBillingServerEvent cardBillingEvent = (CardBillingServerEvent) event;
                // The progress dialog is closed before the billing result is shown.
                progressDialog.dismiss();
                cardResult(cardBillingEvent);
            } else {
                // Events that are not local messages, money or billing results continue here.
                if (event instanceof PhomChickenEvent)
                    chicken((PhomChickenEvent) event);
                if (event instanceof PhomChickenOutEvent)
                    chickenOut((PhomChickenOutEvent) event);
                if (event instanceof GameUserExitEvent) {
                    userExit((GameUserExitEvent) event, events);
                } else if (event instanceof LobbyJoinEvent) {
                    // Leaving the table: the state switches to table selection and is marked as a
                    // back move. The rest of the batch is kept for the caller, and processing of
                    // this batch stops.
                    timeLeft.hide();
                    stateContext.setState(gameTableSelectState);
                    stateContext.setBack(true);
                    remained = events.subList(events.indexOf(event) + 1, events.size());
                    break;
                }
                // The same exit as a lobby join, but the target is the event-game selection state.
                if (event instanceof JoinArenaLobbyEvent) {
                    timeLeft.hide();
                    stateContext.setState(gameTableSelectState.getGameSelectState().getEventGameSelectState());
                    stateContext.setBack(true);
                    remained = events.subList(events.indexOf(event) + 1, events.size());
                    break;
                }
                if (event instanceof TopupHistoryEvent) {
                    // Each history event creates and shows a new payment log group.
                    LogPaymentGroup ms = new LogPaymentGroup(screenInfo, assetManager, CommonStyles.getMediumFont(assetManager));
                    TopupHistoryEvent te = (TopupHistoryEvent) event;
                    ms.setTopupHistories(te.getTopups());
                    ms.show(getStage());
                }
                if (event instanceof TableVarsUpdateEvent) {
                    tableVarsUpdate((TableVarsUpdateEvent) event);
                } else if (event instanceof OwnerChangeEvent) {
                    OwnerChangeEvent oce = (OwnerChangeEvent) event;
                } else if (event instanceof GameUserEnterEvent) {
                    userEnterEvent((GameUserEnterEvent) event);
                } else if (event instanceof NewRoomOwnerEvent) {
                    newRoomOwner((NewRoomOwnerEvent) event);
                } else if (event instanceof GameUserReadyEvent) {
                    userReady((GameUserReadyEvent) event);
                } else if (event instanceof GameUserCancelReadyEvent) {
                    userCancelReady((GameUserCancelReadyEvent) event);
                } else if (event instanceof GameUserContinueEvent) {
                    userContinue((GameUserContinueEvent) event);
                } else {
                    // Network changes are handled before the remaining checks in this chain.
                    if (event instanceof AndroidNetworkEvent) {
                        changeNetwork((AndroidNetworkEvent) event);
                    }
                    if (event instanceof GameUserReadyEvent) {
                        userReady((GameUserReadyEvent) event);
                    } else if (event instanceof LobbyUsersEvent) {
                        lobbyUser((LobbyUsersEvent) event);
                    } else if (event instanceof PhomGameFinishedEvent) {
                        gameFinished((PhomGameFinishedEvent) event);
                    } else if (event instanceof PhomRestartGameEvent) {
                        restartGame((PhomRestartGameEvent) event);
                    } else if (event instanceof GameChannelConnectionLostEvent) {
                        // KICK and BAN go through connectionLost, which switches to login and
                        // reconnects immediately. UNKNOWN, MANUAL and IDLE show a loading message
                        // and switch to the login state without reconnecting here.
                        timeLeft.hide();
                        GameChannelConnectionLostEvent.LostReason reason = ((GameChannelConnectionLostEvent) event).getReason();
                        switch (reason) {

                            case KICK:
                            case BAN:
                                connectionLost();
                                break;

                            case UNKNOWN:
                            case MANUAL:
                            case IDLE:
                                loadingActor.showLoading(stage, "M\u1EA5t k\u1EBFt n\u1ED1i. Vui l\u00F2ng \u0111\u0103ng nh\u1EADp l\u1EA1i. ", 3);
                                stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
                                break;
                        }

                    }
                    // An error with a message shows it as a loading message. The check further
                    // below can also route the same event to the code-specific handler.
                    if (event instanceof GameErrorEvent) {
                        GameErrorEvent gErrorEvent = (GameErrorEvent) event;
                        if (gErrorEvent.getMessage() != null) {
                            errorMessage(gErrorEvent.getMessage());
                        }
                    }
                    if (event instanceof AdminMessageEvent) {
                        AdminMessageEvent amEvent = (AdminMessageEvent) event;
                        if (amEvent.getMessage() != null) {
                            warningActor.showWarning(getStage(), Arrays.asList(new String[]{
                                    amEvent.getMessage()
                            }));
                        }
                    }
                    // Buddy subtypes are tested one by one. They edit the shared buddy lists and,
                    // for incoming requests, flag the main avatar and fill the friend popup.
                    if (event instanceof BuddyEvent) {
                        if (event instanceof BuddyListEvent) {
                            BuddyListEvent oce = (BuddyListEvent) event;
                            buddies = oce.getBuddies();
                        }
                        // A successful reply replaces the sent names with the names it lists. Any
                        // received request from the same user is dropped, compared
                        // case-insensitively.
                        if (event instanceof BuddySentEvent) {
                            buddiesSentName.clear();
                            BuddySentEvent bse = (BuddySentEvent) event;
                            if (bse.isStatus()) {
                                List buddiesSent = bse.getBuddies();
                                if (buddiesSentName != null && buddiesSent != null && buddiesSent.size() > 0) {
                                    for (int i = 0; i < buddiesSent.size(); i++) {
                                        String name = (String) buddiesSent.get(i);
                                        buddiesSentName.add(name);
                                        Iterator iterReceive = buddiesReceive.iterator();
                                        while (iterReceive.hasNext()) {
                                            WebBuddy myBuddy = (WebBuddy) iterReceive.next();
                                            if (myBuddy.getUsername().equalsIgnoreCase(name)) {
                                                iterReceive.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The event message holds the removed username, and buddies whose name
                        // matches it case-insensitively are removed. For each buddy visited, that
                        // buddy's name is also removed from the sent names and from the received
                        // requests.
                        if (event instanceof BuddyRemoveEvent) {
                            BuddyRemoveEvent bse = (BuddyRemoveEvent) event;
                            if (bse.isStatus()) {
                                String message = bse.getMessage();
                                if (buddies != null && buddies.size() > 0) {
                                    for (Iterator iterator1 = buddies.iterator(); iterator1.hasNext(); ) {
                                        WebBuddy buddy = (WebBuddy) iterator1.next();
                                        String name = buddy.getUsername();
                                        if (name.equalsIgnoreCase(message)) {
                                            iterator1.remove();
                                        }
                                        if (buddiesSentName != null)
                                            buddiesSentName.remove(name);
                                        for (Iterator iterReceive = buddiesReceive.iterator(); iterReceive.hasNext(); ) {
                                            WebBuddy myBuddy = (WebBuddy) iterReceive.next();
                                            if (myBuddy.getUsername().equalsIgnoreCase(name)) {
                                                iterReceive.remove();
                                            }
                                        }

                                    }

                                }
                            }
                        }
                        // The received request is found by invitation id. A message equal to "A"
                        // (case-insensitive) adds that user to buddies; any other message just
                        // drops the request. The user's name is also removed from the sent names.
                        if (event instanceof BuddyRequestConfirmEvent) {
                            BuddyRequestConfirmEvent bse = (BuddyRequestConfirmEvent) event;
                            if (bse.isStatus()) {
                                String message = bse.getMessage();
                                int idBuddy = bse.getInvitationID();
                                for (Iterator iterReceive = buddiesReceive.iterator(); iterReceive.hasNext(); ) {
                                    WebBuddy myBuddy = (WebBuddy) iterReceive.next();
                                    if (myBuddy.getUserId() == idBuddy) {
                                        iterReceive.remove();
                                        if (message.equalsIgnoreCase("A")) {
                                            buddies.add(myBuddy);
                                        }
                                        buddiesSentName.remove(myBuddy.getUsername());
                                        buddiesReceive.remove(myBuddy);
                                    }
                                }

                            }
                        }
                        // The received list is replaced by the event's list. If it is non-empty,
                        // the main avatar shows the new-message mark and the list is loaded into
                        // the friend popup.
                        if (event instanceof BuddyReceiveEvent) {
                            BuddyReceiveEvent be = (BuddyReceiveEvent) event;
                            buddiesReceive = be.getBuddies();
                            if (buddiesReceive != null && buddiesReceive.size() > 0) {
                                mainHand.getInGameAvatarActor().setNewMessage(true);
                                friendRequestGroup.setFriends(buddiesReceive);
                                inGameAvatarPopup.setFriendPopup(friendRequestGroup);
                            }
                        }
                        // The received list is emptied and then holds only this invitation's
                        // buddy, if there is one. That single entry is shown the same way as a
                        // received list.
                        if (event instanceof BuddyInvitationEvent) {
                            BuddyInvitationEvent be = (BuddyInvitationEvent) event;
                            buddiesReceive.clear();
                            WebBuddy buddy = be.getBuddy();
                            if (be.getBuddy() != null)
                                buddiesReceive.add(buddy);
                            if (buddiesReceive != null && buddiesReceive.size() > 0) {
                                mainHand.getInGameAvatarActor().setNewMessage(true);
                                friendRequestGroup.setFriends(buddiesReceive);
                                inGameAvatarPopup.setFriendPopup(friendRequestGroup);
                            }
                        }
                    }
                    if (event instanceof GameErrorEvent) {
                        GameErrorEvent errorEvent = (GameErrorEvent) event;
                        if (errorEvent.getMessage() != null) {
                            if (errorEvent.getErrorCode() != null) {
                                errorMessage(errorEvent.getMessage(), errorEvent.getErrorCode().intValue());
                            } else {
                                errorMessage(errorEvent.getMessage());
                            }
                        }
                    }
                }
            }
        }

        return remained != null ? remained : Collections.emptyList();
    }

    /**
     * Closes any progress dialog and shows the error text as a loading message. The value 3 is
     * passed through to loadingActor.
     */
    private void errorMessage(String message) {
        progressDialog.dismiss();
        loadingActor.showLoading(stage, message, 3);
    }

    /**
     * Only error code 2 gets a response: a yes/no warning whose confirm action opens the game
     * select panel. Any other code only closes the progress dialog.
     */
    private void errorMessage(String message, int errorCode) {

        progressDialog.dismiss();
        switch (errorCode) {
            case 2:
                warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[]{
                        "B\u1EA1n kh\u00F4ng \u0111\u1EE7 V\u00E0ng \u0111\u1EC3 ch\u01A1i ti\u1EBFp, B\u1EA1n c\u00F3 mu\u1ED1n n\u1EA1p th\u00EAm Xu ?"
                }), new Runnable() {

                    public void run() {
                        gameTableSelectState.getGameSelectState().doShow();
                    }
                });
                break;
        }
    }

    /**
     * Public messages are matched by sender name. A sender without a registered hand is ignored,
     * so their text does not reach the chat log either.
     */
    private void publicMessage(PublicMessageEvent event) {
        AbstractHandActor hand = findByName(event.getSender().getName());
        if (hand != null) {
            chatDialogActor.newMessage(event.getSender().getName(), event.getMessage());
            hand.message(event.getMessage());
        }
    }

    /**
     * Hides all five countdown actors and stops the circle timer on every hand, occupied or not.
     */
    private void hideCountdowns() {
        for (Iterator iterator = countDownActors.iterator(); iterator.hasNext(); ((CountDownActor) iterator.next()).setVisible(false)) ;
        for (Iterator iterator = handsIngame.iterator(); iterator.hasNext(); ((PhomAbstractHandActor) iterator.next()).circleProgressBar.stop()) ;
    }

    /**
     * The chicken actor shows the pot amount and the remaining value from the event.
     */
    private void chicken(PhomChickenEvent event) {
        chickenActor.setAmount(event.getAmount(), event.getRemain());
    }

    private void chickenOut(PhomChickenOutEvent event) {
        chickenActor.clear();
    }

    /**
     * Like the other turn handlers below, this finds the hand by seat and calls it without a null
     * check, so the seat must hold a registered hand.
     */
    private void sendCardTurn(PhomSendCardTurnEvent event) {
        PhomAbstractHandActor hand = findByPosition(event.getPosition());
        hand.sendCardTurn(event.getCardsToSend());
    }

    private void revealPhomTurn(PhomRevealPhomTurnEvent event) {
        PhomAbstractHandActor hand = findByPosition(event.getPosition());
        hand.revealPhomTurn();
    }

    private void throwCardTurn(PhomThrowCardTurnEvent event) {
        PhomAbstractHandActor hand = findByPosition(event.getPosition());
        hand.throwCardTurn();
    }

    private void pickOrTakeTurn(PhomPickOrTakeCardTurnEvent event) {
        PhomAbstractHandActor hand = findByPosition(event.getPosition());
        hand.pickOrTakeCardTurn(event);
    }

    /**
     * Returns the room to WAITING for a new round. Every registered hand restarts, the pending
     * list is emptied, and the seat list is replaced by the server's users with owner flags
     * reapplied from ownerName. positions() then rebuilds the layout, so former viewers that the
     * server now lists are seated as players.
     */
    private void restartGame(PhomRestartGameEvent event) {
        phomRoomState = PhomRoomState.WAITING;
        PhomAbstractHandActor hand;
        // Hands are restarted before positions() clears the maps, so only the hands of the
        // previous layout receive restart().
        for (Iterator iterator = handsByName.values().iterator(); iterator.hasNext(); hand.restart())
            hand = (PhomAbstractHandActor) iterator.next();

        cardGameUsersPending.clear();
        cardGameUsers.clear();
        cardGameUsers.addAll(event.getUsers());
        CardGameUser cardGameUser;
        for (Iterator iterator1 = cardGameUsers.iterator(); iterator1.hasNext(); ) {
            cardGameUser = (CardGameUser) iterator1.next();
            if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName()))
                cardGameUser.setRoomOwner(Boolean.valueOf(true));
        }

        resetProgressBar();
        positions();
        chatDialogActor.reset();
        timeLeft.hide();
        showStartBtnOrLabel();
    }

    /**
     * Opens the avatar popup sized to the actor's stage. Clicks on an empty seat are ignored,
     * meaning no avatar or an empty username.
     */
    protected void avatarClicked(final InGameAvatarActor actor) {
        actor.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (actor.getAvatar() == null || "".equalsIgnoreCase(actor.getUsername()))
                    return;
                inGameAvatarPopup.setAvatar(actor.getAvatar(), actor.getStage().getWidth(), actor.getStage().getHeight());
                inGameAvatarPopup.show(actor.getStage());
            }
        });
    }

    /**
     * Marks the room ENDED and reveals each player's final cards and rank. The special-win flag is
     * computed over all results first, because every hand's rank display receives it.
     */
    private void gameFinished(PhomGameFinishedEvent event) {
        winSound.play();
        timeLeft.hide();
        phomRoomState = PhomRoomState.ENDED;
        boolean hasSpecialWin = false;
        PhomResultType cardGameResult;
        // After each user's rank is read, the flag becomes true if that rank maps to U, U_KHAN or
        // U_DEN, and then stays true. For example, ranks mapping to [normal, U_DEN, normal] give
        // true.
        for (Iterator iterator = event.getResult().iterator(); iterator.hasNext(); hasSpecialWin = cardGameResult == PhomResultType.U || cardGameResult == PhomResultType.U_KHAN || cardGameResult == PhomResultType.U_DEN || hasSpecialWin) {
            CardGameUser user = (CardGameUser) iterator.next();
            cardGameResult = PhomResultType.fromIntValue(user.getRank());
        }

        PhomAbstractHandActor hand;
        CardGameUser cardGameUser;
        List cards;
        // Each registered hand's thrown-card group is finished only after finished() and rank()
        // have run for it.
        for (Iterator iterator1 = event.getResult().iterator(); iterator1.hasNext(); ) {
            cardGameUser = (CardGameUser) iterator1.next();
            cards = cardGameUser.getCardsList();
            hand = findByPosition(cardGameUser.getPosition());
            if (hand == null)
                continue;
            // Non-owner hands get continueTurn() before showing their result; the owner's hand
            // does not.
            if (hand != null && !hand.isOwner())
                hand.continueTurn();
            hand.finished(cards);
            hand.rank(PhomResultType.fromIntValue(cardGameUser.getRank()), cardGameUser.getCardsList(), hasSpecialWin);
            hand.getThrownCardGroup().finish(InGameTexture.instance().hoverCard);
        }

        // The next table request waits three quarters of the restart time. If the restart seconds
        // are an integer the division truncates: 6 gives (6 × 3) / 4 = 4 seconds, while the time
        // bar below counts the full 6.
        stage.addAction(Actions.delay((((PhomConfig) phomConfigObjectQuery.get()).getRestartSeconds() * 3) / 4, Actions.run(new Runnable() {

            public void run() {
                phomCommandSender.gameTableRequest(gameTableSelectState.getGameSelectState().getSysarioMessage(), true);
            }
        })));
        // The after-image and a full restart-length time bar stay on screen while the delayed
        // request is pending.
        startImg.setDrawable(CommonStyles.getAfterImage(assetManager, screenInfo));
        showStartImg();
        timeBarActor.setSeconds(((PhomConfig) phomConfigObjectQuery.get()).getRestartSeconds());
        timeBarActor.setVisible(true);
    }

    /**
     * The sender is looked up once. Each SendCardInfo moves its cards from the sender's hand into
     * the phom with the given id on the destination hand. Both seats must be registered.
     */
    private void sendCard(PhomSendCardEvent event) {
        sendSound.play();
        PhomAbstractHandActor hand = findByPosition(event.getSenderPosition());
        for (Iterator iterator = event.getSendCardInfos().iterator(); iterator.hasNext(); ) {
            SendCardInfo sendCardInfo = (SendCardInfo) iterator.next();
            CardActor cards[] = hand.removeSendCard(sendCardInfo.getCards());
            PhomAbstractHandActor destHand = findByPosition(sendCardInfo.getDestPosition());
            destHand.acceptSendCard(sendCardInfo.getPhomId(), cards);
        }

    }

    /**
     * The revealing seat must hold a registered hand; it lays out the phoms listed in the event.
     */
    private void revealPhom(PhomRevealPhomEvent event) {
        revealSound.play();
        PhomAbstractHandActor hand = findByPosition(event.getPlayerPosition());
        hand.revealPhom(event.getPhoms());
    }

    /**
     * Picking a card reuses the throw sound. The hand gets the card together with the event's
     * phoms.
     */
    private void pickCard(PhomPickCardEvent event) {
        throwCardSound.play();
        PhomAbstractHandActor hand = findByPosition(event.getPosition());
        hand.pickCard(event.getCard(), event.getPhoms());
    }

    private void throwCard(PhomThrowCardEvent event) {
        throwCardSound.play();
        PhomAbstractHandActor hand = findByPosition(event.getPosition());
        hand.throwCard(event.getCard(), event.getPhoms());
    }

    /**
     * The taken card is removed from the thrown pile of the seat before the taker (see
     * getTakenPosition). A new taken-card actor is placed at the removed actor's coordinates and
     * given to the taker, so it starts where the thrown card lay. If the event also names a card
     * to move, that card's actor goes from the moveFrom seat's pile to the moveTo seat's pile.
     */
    private void phomTakeCardEvent(PhomTakeCardEvent event) {
        takenCardSound.play();
        int takerPosition = event.getTakerPosition();
        int position = getTakenPosition(takerPosition);
        Card takenCard = event.getTakenCard();
        Card moveCard = event.getMoveCard();
        PhomAbstractHandActor hand = findByPosition(position);
        CardActor actor = hand.getThrownCardGroup().removeCard(takenCard);
        CardActor takenCardActor = cardActorFactory.getTakenCardActor(takenCard);
        takenCardActor.setPosition(actor.getX(), actor.getY());
        hand = findByPosition(takerPosition);
        hand.takeCard(takenCardActor, event.getPhoms());
        if (moveCard != null) {
            int sourcePosition = event.getMoveFrom();
            PhomAbstractHandActor fromHand = findByPosition(sourcePosition);
            actor = fromHand.getThrownCardGroup().removeCard(moveCard);
            int destPosition = event.getMoveTo();
            PhomAbstractHandActor toHand = findByPosition(destPosition);
            toHand.getThrownCardGroup().addCardActor(actor);
        }
    }

    // The card is taken from the player seated before the taker, wrapping around the table.
    private int getTakenPosition(int takerPosition) {
        // positions() sorts cardGameUsers by seat, so this list is in seat order. With seats [0,
        // 1, 3], taker 1 gives 0 and taker 0 wraps to 3. The taker must be in the list: an absent
        // seat gives index −1, and get(−2) throws.
        List positionList = new ArrayList();
        for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); positionList.add(Integer.valueOf(((CardGameUser) iterator.next()).getPosition()))) ;
        int takerIndex = positionList.indexOf(Integer.valueOf(takerPosition));
        if (takerIndex == 0) {
            return ((Integer) positionList.get(positionList.size() - 1)).intValue();
        } else {
            takerIndex--;
            return ((Integer) positionList.get(takerIndex)).intValue();
        }
    }

    /**
     * Closes the invite group, marks the room PLAYING and hides hands without an avatar. It then
     * deals to each registered hand, passing the first player's seat, the cards and the phoms, and
     * clears ready marks. Because the state is now PLAYING, showStartBtnOrLabel removes the start
     * controls.
     */
    private void phomDealCardsEvent(PhomDealCardsEvent event) {
        if (inviteGroup != null && inviteGroup.isVisible())
            inviteGroup.remove();
        dealCardSound.play();
        warningActor.doHide();
        phomRoomState = PhomRoomState.PLAYING;
        if (phomRoomState == PhomRoomState.PLAYING)
            for (Iterator iterator = handsIngame.iterator(); iterator.hasNext(); ) {
                PhomAbstractHandActor hand = (PhomAbstractHandActor) iterator.next();
                if (hand.getAvatar() == null)
                    hand.setVisible(false);
            }
        Collection cards = event.getCards();
        int firstPlayerPosition = event.getFirstPlayerPosition();

        PhomAbstractHandActor destHand;
        for (Iterator iterator1 = handsByName.values().iterator(); iterator1.hasNext(); ) {
            destHand = (PhomAbstractHandActor) iterator1.next();
            destHand.dealCards(firstPlayerPosition, cards, event.getPhoms());
            destHand.getInGameAvatarActor().setReady(false);
            if (mainHand != null)
                mainHand.setReady(false);
        }

        showStartBtnOrLabel();
    }

    /**
     * A full resync from the server. In waiting phases only the seat list and owner are rebuilt.
     * In PLAYING or ENDED the pending viewers are restored, each hand is set from its HandInfo,
     * and the active turn is rebuilt as a turn event. That event goes through the same handler as
     * a live turn, so a rejoining client gets the same controls as one that saw the turn start.
     */
    private void tableStateEvent(PhomTableStateEvent event) {
        // The local variable shadows the field. Both receive the event's phase, and the switch
        // below uses the local copy.
        PhomRoomState phomRoomState = (this.phomRoomState = event.getRoomState());
        phomRoomData = event.getRoomData();
        phomGameType = PhomGameType.fromValue(phomRoomData.getGameRule());
        Integer ownerPosition = phomRoomData.getOwnerPosition();
        setTableInfo(phomRoomData);
        switch (phomRoomState) {
            case WAITING:
            case STARTING:
            case RESTARTING:
                cardGameUsers.clear();
                cardGameUsersPending.clear();
                cardGameUsers.addAll(event.getCardGameUsers());
                CardGameUser p;
                for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); ) {
                    p = (CardGameUser) iterator.next();
                    // The owner is the user at ownerPosition when the server sends one. Without
                    // it, the ownerName from earlier is kept and matched by name.
                    if (ownerPosition != null && p.getPosition() == ownerPosition.intValue())
                        ownerName = p.getPlayerName();
                    if (ownerName.equalsIgnoreCase(p.getPlayerName()))
                        p.setRoomOwner(Boolean.valueOf(true));
                }

                timeLeft.hide();
                hideCountdowns();
                positions();
                showStartBtnOrLabel();
                break;

            case PLAYING:
            case ENDED:
                List hands = event.getHands();
                cardGameUsers.clear();
                cardGameUsers.addAll(event.getCardGameUsers());
                CardGameUser p1;
                for (Iterator iterator1 = cardGameUsers.iterator(); iterator1.hasNext(); ) {
                    p1 = (CardGameUser) iterator1.next();
                    if (ownerPosition != null && p1.getPosition() == ownerPosition.intValue())
                        ownerName = p1.getPlayerName();
                    if (ownerName.equalsIgnoreCase(p1.getPlayerName()))
                        p1.setRoomOwner(Boolean.valueOf(true));
                }

                cardGameUsersPending.clear();
                if (event.getCardGameUsersPending() != null)
                    cardGameUsersPending.addAll(event.getCardGameUsersPending());
                positions();
                HandInfo handInfo;
                // positions() must run first so each HandInfo's seat resolves to a hand. A
                // HandInfo for an unmapped seat throws.
                for (Iterator iterator2 = hands.iterator(); iterator2.hasNext(); findByPosition(handInfo.getPosition()).setState(handInfo))
                    handInfo = (HandInfo) iterator2.next();

                CountDownInfo countDownInfo = event.getCountDownInfo();
                if (countDownInfo != null) {
                    // The countdown resumes from the server's remaining seconds on the hand whose
                    // turn it is, then the turn state selects which turn event to rebuild.
                    findByPosition(countDownInfo.getPosition()).countdown(countDownInfo.getRemainSeconds());
                    if (event.getPhomTurnState() != null)
                        switch (event.getPhomTurnState()) {
                            case SEND_CARD:
                                PhomSendCardTurnEvent turnEvent = new PhomSendCardTurnEvent();
                                turnEvent.setPosition(countDownInfo.getPosition());
                                if (event.getSendCards() != null)
                                    turnEvent.setCardsToSend(event.getSendCards());
                                sendCardTurn(turnEvent);
                                break;

                            case REAVEAL_PHOM:
                                PhomRevealPhomTurnEvent revealTurnEvent = new PhomRevealPhomTurnEvent();
                                revealTurnEvent.setPosition(countDownInfo.getPosition());
                                revealPhomTurn(revealTurnEvent);
                                break;

                            case PICK_OR_TAKE_CARD:
                                PhomPickOrTakeCardTurnEvent pickOrTakeCardTurnEvent = new PhomPickOrTakeCardTurnEvent(countDownInfo.getPosition(), event.isCanTake());
                                pickOrTakeTurn(pickOrTakeCardTurnEvent);
                                break;

                            case THROW_CARD:
                                PhomThrowCardTurnEvent throwCardTurnEvent = new PhomThrowCardTurnEvent(countDownInfo.getPosition());
                                throwCardTurn(throwCardTurnEvent);
                                break;

                            default:
                                break;
                        }
                }
                break;
        }
        // The chicken pot is applied in every phase when the event carries it.
        if (event.getChicken() != null)
            chickenActor.setChickenAmount(event.getChicken().intValue());
    }

    /**
     * Sets the game name from the rule and shows the chicken actor for ChoiGa. It refreshes the
     * stake through getTableMoney(), which now may fall back to phomRoomData, and refreshes the
     * room id from currentTable.
     */
    private void setTableInfo(PhomRoomData roomData) {
        if (phomGameType == PhomGameType.ChoiGa) {
            gameName.setText("PHOM GA");
        } else {
            gameName.setText("PHOM");
        }

        if (phomGameType == PhomGameType.ChoiGa) {
            chickenActor.setVisible(true);
        }

        if (moneyLbl != null)
            moneyLbl.setText(formatMoney(getTableMoney()));
        if (idLbl != null)
            idLbl.setText((new StringBuilder()).append("").append(currentTable.getRoomId()).toString());
    }

    /**
     * In WAITING or STARTING the newcomer is seated and owner flags are reapplied. In RESTARTING,
     * PLAYING or ENDED the newcomer becomes a pending viewer. phomRoomState must already be set.
     */
    private void userEnterEvent(GameUserEnterEvent event) {
        switch (phomRoomState) {
            case WAITING:
            case STARTING:
                cardGameUsers.add(event.getNewUser());
                for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); ) {
                    CardGameUser cardGameUser = (CardGameUser) iterator.next();
                    if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName()))
                        cardGameUser.setRoomOwner(Boolean.valueOf(true));
                }

                positions();
                showStartBtnOrLabel();
                break;

            case RESTARTING:
            case PLAYING:
            case ENDED:
                cardGameUsersPending.add(event.getNewUser());
                positions();
                break;
        }
    }

    /**
     * The owner name comes from the seated user at the event's seat. The first user matching that
     * name gets the owner flag on both hand and entry, then the layout and start controls are
     * refreshed and the method returns. If no seat matches, the old ownerName is used for the
     * search.
     */
    private void newRoomOwner(NewRoomOwnerEvent event) {
        CardGameUser cardGameUser;
        for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); ) {
            cardGameUser = (CardGameUser) iterator.next();
            if (cardGameUser.getPosition().intValue() == event.getPos())
                ownerName = cardGameUser.getPlayerName();
        }

        for (Iterator iterator1 = cardGameUsers.iterator(); iterator1.hasNext(); ) {
            cardGameUser = (CardGameUser) iterator1.next();
            if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
                PhomAbstractHandActor handByName = findByName(ownerName);
                if (handByName != null)
                    handByName.setOwner(true);
                cardGameUser.setRoomOwner(Boolean.valueOf(true));
                positions();
                showStartBtnOrLabel();
                return;
            }
        }

    }

    /**
     * If the leaving seat is the current user's own hand, nothing changes and the rest of the
     * batch from this event on is returned. Otherwise the first entry at that seat is removed,
     * from the seat list in waiting phases or from the pending list in PLAYING or ENDED, and an
     * empty list is returned. An event without a user does nothing.
     */
    private List userExit(GameUserExitEvent event, List events) {
        CardGameUser newUser = event.getNewUser();
        PhomAbstractHandActor mainHand = findByName(currentAvatar.getUsername());
        if (newUser != null)
            if (mainHand != null && mainHand.getPosition() == newUser.getPosition().intValue())
                return events.subList(events.indexOf(event), events.size());
            else
                switch (phomRoomState) {
                    case WAITING:
                    case STARTING:
                    case RESTARTING:
                        for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); )
                            if (((CardGameUser) iterator.next()).getPosition() == newUser.getPosition()) {
                                iterator.remove();
                                break;
                            }

                        positions();
                        showStartBtnOrLabel();
                        break;

                    case PLAYING:
                    case ENDED:
                        for (Iterator iterator1 = cardGameUsersPending.iterator(); iterator1.hasNext(); )
                            if (((CardGameUser) iterator1.next()).getPosition() == newUser.getPosition()) {
                                iterator1.remove();
                                break;
                            }

                        positions();
                        break;
                }
        return Collections.emptyList();
    }

    /**
     * Builds a new invite group from the lobby users and the current buddies and shows it. A
     * missing or empty list shows nothing and keeps any earlier group.
     */
    private void lobbyUser(LobbyUsersEvent event) {
        List lobbyUsers = event.getLobbyUsers();
        if (lobbyUsers != null && lobbyUsers.size() > 0) {
            if (inviteGroup != null) {
                inviteGroup = null;
            }
            inviteGroup = new FriendInviteGroup(screenInfo, assetManager, CommonStyles.getSmallFont(assetManager), commonCommandSender, lobbyUsers, buddies);
            inviteGroup.show(stage);
        }
    }

    /**
     * The owner's hand does not show a ready mark. Every seated entry at that seat is flagged
     * ready, so a later positions() redraws the mark through initPhomHand.
     */
    private void userReady(GameUserReadyEvent event) {
        Integer position = event.getNewUser().getPosition();
        if (position != null) {
            PhomAbstractHandActor hand = findByPosition(position.intValue());
            if (hand != null && !hand.isOwner())
                hand.userReady();
            for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); ) {
                CardGameUser cardGameUser = (CardGameUser) iterator.next();
                if (cardGameUser.getPosition().intValue() == position.intValue())
                    cardGameUser.setReady(Boolean.valueOf(true));
            }

        }
    }

    /**
     * The hand registered under the player's name gets userContinue(). When the name is the
     * current user's, the main hand also gets it directly.
     */
    private void userContinue(GameUserContinueEvent event) {
        String playerName = event.getNewUser().getPlayerName();
        PhomAbstractHandActor hand = findByName(playerName);
        if (hand != null)
            hand.userContinue();
        if (currentAvatar.getUsername().equalsIgnoreCase(playerName))
            mainHand.userContinue();
    }

    /**
     * Clears the ready mark on the hand at that seat, if one is registered. The seat entry's ready
     * flag is left as it is.
     */
    private void userCancelReady(GameUserCancelReadyEvent event) {
        Integer position = event.getNewUser().getPosition();
        if (position != null) {
            PhomAbstractHandActor hand = findByPosition(position.intValue());
            if (hand != null)
                hand.userCancelReady();
        }
    }

    /**
     * A change to the "ro" variable updates ownerName from the table reference, unless "$" changed
     * in the same update. The first seated user matching ownerName then gets the owner flag on
     * hand and entry, followed by the usual re-layout. That user's hand must be registered.
     */
    private void tableVarsUpdate(TableVarsUpdateEvent event) {
        TableRef tableRef = event.getTableRef();
        if (!event.getVariableNames().contains("$") && event.getVariableNames().contains("ro"))
            ownerName = tableRef.getOwnerName();
        for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); ) {
            CardGameUser cardGameUser = (CardGameUser) iterator.next();
            if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
                findByName(cardGameUser.getPlayerName()).setOwner(true);
                cardGameUser.setRoomOwner(Boolean.valueOf(true));
                positions();
                showStartBtnOrLabel();
                break;
            }
        }

    }

    /**
     * Maps the sorted seat list onto screen hands. If the current user is seated, the main hand
     * takes that seat and the others are placed relative to it. If not, seats are laid out in list
     * order and the bottom hand stands in for the main hand. Both lookup maps and every hand's
     * avatar are cleared first, so any hand not assigned again ends up empty.
     */
    private void positions() {
        Collections.sort(cardGameUsers, cardGameUserComparator);
        myself = null;
        int myIndex = 0;
        Iterator iterator = cardGameUsers.iterator();
        // myIndex ends as the current user's index in the sorted list. If the user is absent it
        // ends as the list size and myself stays null.
        do {
            if (!iterator.hasNext())
                break;
            CardGameUser p = (CardGameUser) iterator.next();
            if (p.getPlayerName().equals(currentAvatar.getUsername())) {
                myself = p;
                break;
            }
            myIndex++;
        } while (true);

        for (Iterator iterator3 = handsIngame.iterator(); iterator3.hasNext(); ) {
            PhomAbstractHandActor hand3 = (PhomAbstractHandActor) iterator3.next();
            // In PLAYING, hands with no avatar from the previous layout are hidden; otherwise all
            // five are shown. The assignments below then decide what stays visible.
            if (phomRoomState == PhomRoomState.PLAYING && hand3.getAvatar() == null) {
                hand3.setVisible(false);
            } else {
                hand3.setVisible(true);
            }
        }

        handsByName.clear();
        handsById.clear();
        int pendingIndex = 0;
        top.setAvatar(null);
        bottom.setAvatar(null);
        left.setAvatar(null);
        right.setAvatar(null);
        mainHand.setAvatar(null);
        top.reset();
        bottom.reset();
        left.reset();
        right.reset();
        mainHand.reset();
        if (myself != null) {
            mainHand.setAvatar(currentAvatar);
            mainHand.setPosition(myself.getPosition().intValue());
            mainHand.setVisible(true);
            mainHand.getInGameAvatarActor().setHasUser(true);
            bottom.setVisible(false);
            if (ownerName != null && ownerName.equalsIgnoreCase(mainHand.getPlayerName())) {
                mainHand.setOwner(true);
            }
            // The seat's money replaces the avatar balance, through setMoneyUnCheck, only when it
            // equals the balance already stored.
            if (myself.getMoney() != null && myself.getMoney().longValue() == ((Avatar) currentAvatarQuery.get()).getMoney().getBalance())
                currentAvatar.setMoneyUnCheck(myself.getMoney());

            // In WAITING, a non-owner in room type 3 gets readyTurn(); any other case gets
            // handReset(). A non-owner already marked ready then shows as ready.
            if (phomRoomState == PhomRoomState.WAITING) {
                if (!mainHand.isOwner() && currentTable.getRoomType() == 3) {
                    mainHand.readyTurn();
                } else {
                    mainHand.handReset();
                }

                if (myself.isReady() && !mainHand.isOwner()) {
                    mainHand.userReady();
                }
            }

            handsByName.put(myself.getPlayerName(), mainHand);
            handsById.put(myself.getUserId(), mainHand);
            Collections.sort(cardGameUsersPending, cardGameUserComparator);
            // Opponents are taken in seat order after the user. With four seats [1, 2, 3, 4] and
            // the user at index 1 (seat 2), ++myIndex is 2, so right gets seat 3, top seat 4 and
            // left seat 1. The previous thrown group is the seat just before the user, the same
            // seat getTakenPosition picks: top with two players, left with three or four.
            switch (cardGameUsers.size()) {
                case 2:
                    initPhomHand((CardGameUser) cardGameUsers.get(++myIndex % 2), top, true);
                    mainHand.setPreviousThrownCardGroup(top.getThrownCardGroup());
                    // With two players, pending viewers fill right and then left, and are
                    // registered so moves can find them.
                    if (cardGameUsersPending.size() == 1) {
                        initPhomHand((CardGameUser) cardGameUsersPending.get(0), right, true);
                        right.setViewer(true);
                        right.getInGameAvatarActor().setTopViewer(true);
                    } else if (cardGameUsersPending.size() == 2) {
                        initPhomHand((CardGameUser) cardGameUsersPending.get(0), right, true);
                        initPhomHand((CardGameUser) cardGameUsersPending.get(1), left, true);
                        right.setViewer(true);
                        left.setViewer(true);
                        left.getInGameAvatarActor().setTopViewer(true);
                        right.getInGameAvatarActor().setTopViewer(true);
                    }
                    break;

                // Example with seats [0, 2, 5] and the user at index 0: right gets seat 2 and left
                // gets seat 5. Seat 5 is also the one before seat 0 when wrapping around.
                case 3:
                    initPhomHand((CardGameUser) cardGameUsers.get(++myIndex % 3), right, true);
                    initPhomHand((CardGameUser) cardGameUsers.get((myIndex + 1) % 3), left, true);
                    mainHand.setPreviousThrownCardGroup(left.getThrownCardGroup());
                    if (cardGameUsersPending.size() == 1) {
                        initPhomHand((CardGameUser) cardGameUsersPending.get(0), top, true);
                        top.setViewer(true);
                    }
                    break;

                case 4:
                    initPhomHand((CardGameUser) cardGameUsers.get(++myIndex % 4), right, true);
                    initPhomHand((CardGameUser) cardGameUsers.get((myIndex + 1) % 4), top, true);
                    initPhomHand((CardGameUser) cardGameUsers.get((myIndex + 2) % 4), left, true);
                    mainHand.setPreviousThrownCardGroup(left.getThrownCardGroup());
                    break;
            }
        } else {
            // Spectator layout: more than four seats throws GameRTException. One to four seats
            // fill top; right and left; right, top and left; or bottom, right, top and left, in
            // list order.
            mainHand.setVisible(false);
            bottom.setVisible(true);
            if (cardGameUsers.size() > 4)
                throw new GameRTException("Cannot have more than 4 players in playing state");
            if (cardGameUsers.size() < 2) {
            }
            Iterator iter = cardGameUsers.iterator();
            if (cardGameUsers.size() != 0) {
                if (cardGameUsers.size() == 1) {
                    initPhomHand((CardGameUser) iter.next(), top, true);
                } else if (cardGameUsers.size() == 2) {
                    initPhomHand((CardGameUser) iter.next(), right, true);
                    initPhomHand((CardGameUser) iter.next(), left, true);
                } else if (cardGameUsers.size() == 3) {
                    initPhomHand((CardGameUser) iter.next(), right, true);
                    initPhomHand((CardGameUser) iter.next(), top, true);
                    initPhomHand((CardGameUser) iter.next(), left, true);
                } else {
                    mainHand.setVisible(false);
                    bottom.setVisible(true);
                    initPhomHand((CardGameUser) iter.next(), bottom, true);
                    initPhomHand((CardGameUser) iter.next(), right, true);
                    initPhomHand((CardGameUser) iter.next(), top, true);
                    initPhomHand((CardGameUser) iter.next(), left, true);
                }
            }
            Collections.sort(cardGameUsersPending, cardGameUserComparator);
            // pendingIndex ends as the current user's index among the sorted pending users when
            // found there.
            for (Iterator iterator4 = cardGameUsersPending.iterator(); iterator4.hasNext(); ) {
                CardGameUser pendingUser = (CardGameUser) iterator4.next();
                if (pendingUser.getPlayerName().equals(currentAvatar.getUsername())) {
                    selfPending = pendingUser;
                    break;
                }
                pendingIndex++;
            }

            // With fewer than four seated, pending users are drawn as viewers and not registered
            // in the lookup maps. The current user's own pending entry takes the bottom hand with
            // touch disabled. With two pending users the other one goes to top: index 0 for self
            // gives (0 + 1) % 2 = 1, and index 1 gives 0.
            if (cardGameUsers.size() < 4)
                if (selfPending != null) {
                    initPhomHand(selfPending, bottom, false);
                    bottom.setViewer(true);
                    bottom.setTouchable(Touchable.disabled);
                    if (cardGameUsersPending.size() == 2) {
                        initPhomHand((CardGameUser) cardGameUsersPending.get(++pendingIndex % 2), top, false);
                        top.getInGameAvatarActor().setViewer(true);
                    }
                } else if (cardGameUsersPending != null && cardGameUsersPending.size() > 0) {
                    switch (cardGameUsersPending.size()) {
                        case 1:
                            initPhomHand((CardGameUser) cardGameUsersPending.get(0), bottom, false);
                            bottom.getInGameAvatarActor().setViewer(true);
                            break;

                        case 2:
                            initPhomHand((CardGameUser) cardGameUsersPending.get(0), bottom, false);
                            bottom.getInGameAvatarActor().setViewer(true);
                            initPhomHand((CardGameUser) cardGameUsersPending.get(1), top, false);
                            top.getInGameAvatarActor().setViewer(true);
                            break;
                    }
                }
        }
    }

    private void bottom(CardGameUser p) {
        initPhomHand(p, bottom, false);
        mainHand.setVisible(false);
        bottom.setVisible(true);
    }

    /**
     * Fills a hand from a seat entry. It builds the avatar through the cache from the name and
     * avatar id, copies the full name and win/lose counts, and sets the seat. When addHand is true
     * it registers the hand under name and user id. The owner's hand has its ready mark cleared;
     * in WAITING a ready non-owner shows ready. The money is set on the avatar unchecked when
     * present.
     */
    private void initPhomHand(CardGameUser p, PhomAbstractHandActor hand, boolean addHand) {
        hand.setVisible(true);
        Avatar temp = new Avatar(p.getPlayerName());
        temp.setAvatar(p.getAvatar());
        Avatar avatar = avatarCache.getAvatar(temp);
        avatar.setFullname(p.getFullName());
        avatar.setWinCount(p.getWinCount());
        avatar.setLoseCount(p.getLoseCount());
        hand.getInGameAvatarActor().setHasUser(true);
        hand.setAvatar(avatar);
        hand.setPosition(p.getPosition().intValue());
        if (addHand) {
            handsByName.put(p.getPlayerName(), hand);
            handsById.put(p.getUserId(), hand);
        }
        if (ownerName.equalsIgnoreCase(hand.getPlayerName())) {
            hand.setOwner(true);
            hand.userCancelReady();
        }
        if (phomRoomState == PhomRoomState.WAITING && p.isReady() && !hand.isOwner())
            hand.userReady();
        if (p.getMoney() != null) {
            avatar.setMoneyUnCheck(p.getMoney());
        }
    }

    /**
     * Linear scan over the registered hands. It returns null when no registered hand holds the
     * seat, and callers that skip the null check then throw. If two hands share a seat, the first
     * in HashMap iteration order wins.
     */
    protected PhomAbstractHandActor findByPosition(int position) {
        AbstractHandActor hand;
        for (Iterator iterator = handsByName.values().iterator(); iterator.hasNext(); ) {
            hand = (AbstractHandActor) iterator.next();
            if (hand.getPosition() == position)
                return (PhomAbstractHandActor) hand;
        }

        return null;
    }

    protected PhomAbstractHandActor findByName(String name) {
        return (PhomAbstractHandActor) handsByName.get(name);
    }

    /**
     * Receipts from money events are matched here by user id. Hands registered with addHand false
     * are not in this map.
     */
    protected PhomAbstractHandActor findById(Integer userId) {
        return (PhomAbstractHandActor) handsById.get(userId);
    }

    /**
     * sysarioGroup is brought to the front every frame, so it stays above actors added later.
     */
    public void render() {
        if (sysarioGroup != null)
            sysarioGroup.toFront();
        // Clears the screen, advances every actor's actions by the frame's delta time, then draws
        // the stage.
        Gdx.graphics.getGL20().glClear(16384);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * Each phase event here only sets phomRoomState and refreshes the start controls. No seat or
     * hand data changes.
     */
    private void cancelStart(GameCancelStartEvent event) {
        phomRoomState = PhomRoomState.WAITING;
        showStartBtnOrLabel();
    }

    private void gameStart(GameStartEvent event) {
        phomRoomState = PhomRoomState.STARTING;
        showStartBtnOrLabel();
    }

    private void gameStarted(GameStartedEvent event) {
        phomRoomState = PhomRoomState.PLAYING;
        showStartBtnOrLabel();
    }

    /**
     * In WAITING the start button, label, image and time bar are first removed, then chosen again.
     * The owner gets the start path. Everyone else gets the wait image and the label. In STARTING
     * with room type 2, the after-image and a 5-second time bar are shown. In every other phase
     * all start controls are removed.
     */
    private void showStartBtnOrLabel() {
        if (isWaitingState()) {
            startBtn.remove();
            startLbl.remove();
            startImg.remove();
            timeBarActor.setVisible(false);
            List cardGameUsers = getCardGameUsers();
            CardGameUser cardGameUser;
            for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); ) {
                cardGameUser = (CardGameUser) iterator.next();
                if (cardGameUser.getPlayerName().equals(currentAvatar.getUsername())) {
                    currentAvatar.setWinCount(cardGameUser.getWinCount());
                    currentAvatar.setLoseCount(cardGameUser.getLoseCount());
                    Boolean roomOwner = cardGameUser.isRoomOwner();
                    // The owner path needs both the seat entry's roomOwner flag and the main
                    // hand's owner flag. With two or more seated, the start button is added only
                    // in room type 3, and the invite group and a visible chat dialog are kept in
                    // front. When the owner is alone, the getBatdauImage image is shown instead.
                    // Either way the method returns before the wait image.
                    if (roomOwner != null && roomOwner.booleanValue() && mainHand.isOwner()) {
                        if (cardGameUsers.size() >= 2) {
                            if (currentTable.getRoomType() == 3) {
                                getStage().addActor(startBtn);
                            }
                            if (inviteGroup != null)
                                inviteGroup.toFront();
                            if (chatDialogActor.isVisible())
                                chatDialogActor.toFront();
                            startLbl.remove();
                            startImg.remove();
                        } else {
                            startImg.setDrawable(CommonStyles.getBatdauImage(assetManager, screenInfo));
                            showStartImg();
                            if (inviteGroup != null)
                                inviteGroup.toFront();
                            startBtn.remove();
                        }
                        return;
                    }
                }
            }

            // Reached when the current user is not the seated owner, including when the user is
            // only watching.
            startImg.setDrawable(CommonStyles.getWaitImage(assetManager, screenInfo));
            showStartImg();
            if (inviteGroup != null)
                inviteGroup.toFront();
            showStartLabel();
            startBtn.remove();
        } else if (phomRoomState == PhomRoomState.STARTING && currentTable.getRoomType() == 2) {
            startImg.setDrawable(CommonStyles.getAfterImage(assetManager, screenInfo));
            showStartImg();
            resetProgressBar();
            timeBarActor.setSeconds(5F);
            timeBarActor.setVisible(true);
        } else {
            startBtn.remove();
            startLbl.remove();
            startImg.remove();
            timeBarActor.setVisible(false);
        }
    }

    public Stage getStage() {
        return stage;
    }

    protected boolean isWaitingState() {
        return phomRoomState == PhomRoomState.WAITING;
    }

    private void initStartLabel(TextureRegion background, BitmapFont bitmapFont) {
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = bitmapFont;
        labelStyle.background = new TextureRegionDrawable(new TextureRegion(background));
        startLbl = new Label("", labelStyle);
    }

    private void initStartImage() {
        startImg = new Image();
        startImg.setSize(100F, 10F);
        // This is the initial spot; showStartImg moves the image each time it is shown.
        startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2.0F, (getStage().getHeight() - startImg.getHeight()) / 2.0F - 5F);
    }

    private void showStartImg() {
        // The image is recentered 20 units below the stage center each time. The time bar is
        // placed at its right end, overlapping the last 5 units and 5 units lower.
        startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2.0F, (getStage().getHeight() - startImg.getHeight()) / 2.0F - 20F);
        timeBarActor.setPosition((startImg.getX() + startImg.getWidth()) - 5F, startImg.getY() - 5F);
        getStage().addActor(startImg);
    }

    private void initStartBtn() {
        startBtn = CommonStyles.getBatdauButton(assetManager, screenInfo);
        startBtn.setSize(61F, 29F);
        // The start button is centered on the stage at a fixed 61 by 29 size.
        startBtn.setPosition((getStage().getWidth() - startBtn.getWidth()) / 2.0F, (getStage().getHeight() - startBtn.getHeight()) / 2.0F);
    }

    private void showStartLabel() {
        // The label is sized to its preferred size and centered before being added.
        startLbl.setWidth(startLbl.getPrefWidth());
        startLbl.setHeight(startLbl.getPrefHeight());
        startLbl.setPosition((getStage().getWidth() - startLbl.getPrefWidth()) / 2.0F, (getStage().getHeight() - startLbl.getPrefHeight()) / 2.0F);
        getStage().addActor(startLbl);
    }

    protected List getCardGameUsers() {
        return cardGameUsers;
    }

    public void dispose() {
    }

    /**
     * Stops pending bar actions, resets the bar and hides both it and the time bar.
     */
    private void resetProgressBar() {
        progressBarActor.clearActions();
        progressBarActor.reset();
        progressBarActor.setVisible(false);
        timeBarActor.setVisible(false);
    }

    private void setProgressBar(final int seconds, final int i) {
        progressBarActor.setProgress((float) i / (float) seconds);
        progressBarActor.setVisible(true);
        timeBarActor.setVisible(true);
        progressBarActor.addAction(Actions.forever(Actions.run(new Runnable() {
            public void run() {
                if (i == seconds) {
                    progressBarActor.setVisible(false);
                }
            }
        })));
    }

    private void setStateDisplay(String state) {
        stateDisplayLabel.setVisible(true);
        stateDisplayLabel.setText(state);
        stateDisplayLabel.setWidth(stateDisplayLabel.getPrefWidth());
        stateDisplayLabel.setHeight(stateDisplayLabel.getPrefHeight());
        stateDisplayLabel.setX((stage.getWidth() - stateDisplayLabel.getWidth()) / 2.0F);
    }

    /**
     * The connecting dialog is shown only if no progress dialog is already up. The state then
     * switches to login and a reconnect starts immediately.
     */
    private void connectionLost() {
        if (!progressDialog.isShow()) {
            progressDialog.showLoading(stage, "K\u1EBFt n\u1ED1i...");
        }
        timeLeft.hide();
        stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
        reConnect();
    }

    /**
     * Connects to the first SFS server listed in the stored token. With no servers, nothing
     * happens. tokenQuery must hold a token.
     */
    private void reConnect() {
        Token token = (Token) tokenQuery.get();
        List sfsServers = token.getSfsServers();
        if (sfsServers != null && sfsServers.size() > 0) {
            SfsServer choosenServer = (SfsServer) sfsServers.get(0);
            GameInf.Server server = new GameInf.Server(choosenServer.getIp(), choosenServer.getPort());
            gameConnector.connect(server);
        }
    }

    /**
     * NOT_ONLINE, ONLINE and CHANGE_NETWORK clear any dialogs, show a network-change message,
     * switch to login and reconnect. CONNECTING and ISLOST only show a loading dialog. An event
     * without a type is ignored.
     */
    private void changeNetwork(AndroidNetworkEvent event) {
        if (event.getType() != null) {
            AndroidNetworkState networkState = AndroidNetworkState.valueOf(event.getType().intValue());
            switch (networkState) {
                case NOT_ONLINE:
                case ONLINE:
                case CHANGE_NETWORK:
                    progressDialog.dismiss();
                    loadingActor.hide();
                    if (!progressDialog.isShow()) {
                        progressDialog.showLoading(stage, "Chuy\u1EC3n m\u1EA1ng...", 3L);
                    }
                    stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
                    reConnect();
                    break;

                case CONNECTING:
                case ISLOST:
                    progressDialog.showLoading(getStage(), "");
                    break;
            }
        }
    }

    /**
     * Values of 100 000 to 999 999 show in thousands: 250000 gives "250K" and 123456 gives
     * "123.5K" (the separator depends on the default locale). From 1 000 000 the thousands are
     * shown as millions, and whole-million checks use moneyk: 2500000 gives "2.5M" and 2000500
     * gives "2M". Anything else is grouped with dots, so 5000 gives "5.000".
     */
    public String formatMoney(long money) {
        long moneyk = money / 1000L;
        String rs;
        if (moneyk >= 100L && moneyk < 1000L) {
            if (money % 1000L == 0L) {
                rs = (new StringBuilder()).append(moneyk).append("K").toString();
            } else {
                rs = (new StringBuilder()).append(String.format("%.1f", new Object[]{Float.valueOf((float) money / 1000F)})).append("K").toString();
            }
        } else if (moneyk >= 1000L && moneyk < 10000000L) {
            if (moneyk % 1000L == 0L) {
                rs = (new StringBuilder()).append(moneyk / 1000L).append("M").toString();
            } else {
                rs = (new StringBuilder()).append(String.format("%.1f", new Object[]{Float.valueOf((float) moneyk / 1000F)})).append("M").toString();
            }
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            rs = (new DecimalFormat("#,###,###", symbols)).format(money);
        }
        return rs;
    }

    /**
     * Table variable "r$" wins when present and must be an Integer. Otherwise the stake from the
     * last table-state data is used, and without that data the result is 0.
     */
    protected int getTableMoney() {
        if (currentTable.getVariable("r$") != null) {
            return ((Integer) currentTable.getVariable("r$")).intValue();
        } else if (phomRoomData != null) {
            return phomRoomData.getRoomStakes().intValue();
        } else {
            return 0;
        }

    }

    /**
     * Reports whether doOnEnter has finished building the stage.
     */
    public boolean inited() {
        return this.inited;
    }


}
