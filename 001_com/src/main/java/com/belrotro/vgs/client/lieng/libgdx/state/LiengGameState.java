/*
 * Runs one Liêng card table screen. doOnEnter clears and rebuilds the stage with six seat hand
 * actors, chips, labels and buttons, and processEvent then applies each batch of server and view
 * events to that stage. The cardGameUsers list holds who sits where; positions() sorts it, binds
 * each user to a seat actor and refills the static name and id maps that the find methods search.
 * liengRoomState decides which start controls are shown and whether leaving asks for confirmation,
 * and it moves through WAITING, STARTING, PLAYING and ENDED as events arrive. The same event loop
 * also keeps the buddy lists, the sysario popup and the stored avatar balance up to date.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.TableExiter;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.charging.domain.CardGameType;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.config.LiengConfig;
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
import com.belrotro.vgs.client.gdx.actor.ClipProgressBarActor;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.TableInfoActor;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.TimeBarActor;
import com.belrotro.vgs.client.gdx.actor.TopupGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.state.AbstractInGameState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.client.lieng.event.LiengGameStateEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengDealCardsEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameFinishedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameRestartedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFoldEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFollowEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserRaiseEvent;
import com.belrotro.vgs.client.lieng.hand.LiengHandInfo;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.BetRaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.CallActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.lieng.libgdx.FoldActor;
import com.belrotro.vgs.client.lieng.libgdx.LiengBetPopup;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.lieng.libgdx.RaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengMainHandActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengNonHandActor;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.lieng.core.constant.LiengCountDown;
import com.belrotro.vgs.lieng.core.constant.LiengGameType;
import com.belrotro.vgs.lieng.core.constant.LiengRoomData;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;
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
 * The stage content is not kept between visits: every doOnEnter clears the stage and the per-table
 * lists and builds fresh seat actors, so no earlier table's actors stay on the stage.
 */
public class LiengGameState extends AbstractInGameState {
	
	/**
	 * Sorts users by ascending seat position, using the difference of the two positions; for
	 * positions 1 and 4 it returns -3, so position 1 sorts first. positions() sorts with it before
	 * handing out seats.
	 */
	protected final Comparator cardGameUserComparator = new Comparator<CardGameUser>() {
        @Override
        public int compare(CardGameUser lhs, CardGameUser rhs) {
        	return lhs.getPosition()-rhs.getPosition();
        }
    };
    
    /**
     * Sum of the amounts from raise and follow events after which the main hand is next to act;
     * restartGame sets it back to 0.
     */
    private long lockMoney = 0;
	
	private ChipGroup chipGroup;
    /**
     * Player name to seat actor, static and so shared by every instance; positions() clears and
     * refills it, and findByPosition, findByName and restartGame read it, so a hand without a
     * seated user is absent from it.
     */
    private final static Map handsByName = new HashMap(8);
    /**
     * User id to seat actor, filled alongside handsByName; moneyEvent uses it to route each
     * receipt to its seat.
     */
    private final static Map handsById = new HashMap(8);
    /**
     * The six seat actors in the fixed order clock2, clock3, clock6, main, clock9, clock10; used
     * when every seat must be reset, restarted or hidden, and as the dealing order in
     * getUserHands.
     */
    private final List clockWiseHands = new ArrayList();
    
    /**
     * Users at the table as last reported: gameState and restartGame replace its contents,
     * userEnter appends and userExit removes, and positions() sorts it in place.
     */
    private final List cardGameUsers = new ArrayList(8);
    
    /**
     * Name of the room owner, matched case-insensitively against player names; doOnEnter clears
     * it, and gameState, newRoomOwner and tableVarsUpdate set it.
     */
    public String ownerName = "";
    
    /**
     * One countdown actor and one circular progress bar per seat, collected so hideCountdowns can
     * stop every seat's timer in one pass; the list order does not matter for that.
     */
    private final List countDownActors = new ArrayList(6);
    private final List circleProgressBars = new ArrayList(6);
    private ClipProgressBarActor progressBarActor;
    private Label stateDisplayLabel;
    
    protected TableInfoActor tableInfoActor;
    
    private SysarioGroup sysarioGroup;
    
    private FriendRequestGroup friendRequestGroup;

	protected SFS2xRoomInf currentTable;
    private Label idLbl;
    private Label moneyLbl;
    private Image tableBgrImg;
    private Image infoImg;
    
	/**
	 * Accepted buddies, received requests and names of sent requests; doOnEnter clears them and
	 * then takes the select state's lists when those are not null, and the buddy events below edit
	 * them.
	 */
	List buddies = new ArrayList();  
    List buddiesReceive = new ArrayList(); 
	List buddiesSentName = new ArrayList();
	/**
	 * Amount of the last raise, used to decide whether the main hand can afford to raise;
	 * restartGame sets it to 0.
	 */
	int minRaise=0;
    
    private FriendInviteGroup inviteGroup;
	
	private LiengAbstractHandActor clock3Hand;

	private LiengAbstractHandActor clock6Hand;

	private LiengAbstractHandActor clock9Hand;

	private LiengAbstractHandActor clock10Hand;

	private LiengAbstractHandActor clock2Hand;
	
    private LiengGameType liengGameType;
	
	/**
	 * The current user's own record in cardGameUsers, or null when the current user only watches
	 * the table; positions() sets it.
	 */
	CardGameUser myself;
	
	Stage stage;
	
	/**
	 * Room phase from the server; null until the first gameState, start or deal event, and
	 * switched on by userEnter, userExit and gameState.
	 */
	LiengRoomState liengRoomState;
	
	private InGameAvatarPopup inGameAvatarPopup;
	
	LiengMainHandActor mainHand;
    final IngameUserInfoActor ingameUserInfoActor;
    
    GameTableSelectState gameTableSelectState;
    LiengCommandSender liengCommandSender;
    CommonCommandSender commonCommandSender;
    
    private SizeBasedAvatarCache avatarCache;
    private final ObjectQuery tokenQuery;
    final ObjectStore cfgTopup;
    private ObjectQuery currentTableQuery;
    ObjectStore currentAvatarQuery;
    Avatar currentAvatar;
    final ProgressDialog progressDialog;
    final LoadingActor loadingActor;
    private final WarningActor warningActor;
    private final Toaster toaster;
    final ChatDialogActor chatDialogActor;
    final ScreenInfo screenInfo;
    private ExecutorService executorService;
    private final AssetManager assetManager;
	private final GameChannelConnector gameConnector;
	
	public Button startBtn;
	public Image startImg;
	public Label startLbl;
	private TimeBarActor timeBarActor;
    private ObjectStore liengConfigStorage;
    
	TimeLeft timeLeft;
	
	private final EventQueue eventQueue;
	
    /**
     * Set to true at the end of doOnEnter and reported by inited().
     */
    boolean inited;

	/**
	 * Room data from the last gameState event; getTableMoney falls back to its stake when the room
	 * has no "r$" variable.
	 */
	private LiengRoomData roomData;
	
	public Integer chuongPosition;
	
	private Sound winSound;
	private Sound dealOneSound;
	private Sound koinOutSound;
	private Sound dealCardSound;
	private Sound readySound;
	private Sound chatSound;
	private Sound cardFlipSound;
	Sound changeScreenSound;
	
    /**
     * Stores the shared collaborators and creates the stage; the widgets themselves are built
     * later in doOnEnter. BackKeyStage receives this state as well as the size and batch.
     */
    public LiengGameState(
    		final ObjectStore liengConfigStorage, GameTableSelectState gameTableSelectState,
    		final ScreenInfo screenInfo,
    		final CommonCommandSender commandSender, LiengCommandSender liengCommandSender,
    		final SizeBasedAvatarCache avatarCache,
    		ObjectQuery tokenQuery, ObjectQuery currentTableQuery,
    		ObjectStore currentAvatarQuery,
    		final TableExiter tableExiter,
    		final ProgressDialog progressDialog,
    		final LoadingActor loadingActor, final WarningActor warningActor, final ChatDialogActor chatDialogActor,
    		Toaster toaster, TimeLeft timeLeft,
    		InGameAvatarPopup inGameAvatarPopup, IngameUserInfoActor ingameUserInfoActor,
    		final AssetManager assetManager,
    		final SpriteBatch batch,
    		final Resolver resolver,
    		final ObjectQuery accessTokenQuery,
    		final GameChannelConnector gameConnector,
    		final ObjectStore cfgTopup,
    		ExecutorService executorService,
    		EventQueue eventQueue) {
        this.inGameAvatarPopup = inGameAvatarPopup;
        this.ingameUserInfoActor = ingameUserInfoActor;
    	this.gameTableSelectState = gameTableSelectState;
    	this.liengCommandSender = liengCommandSender;
        this.avatarCache = avatarCache;
        this.tokenQuery = tokenQuery;
		this.currentTableQuery = currentTableQuery;
		this.currentAvatarQuery = currentAvatarQuery;
		this.liengConfigStorage = liengConfigStorage;
		
		this.progressDialog = progressDialog;
		this.warningActor = warningActor;
		this.loadingActor = loadingActor;
		this.chatDialogActor = chatDialogActor;
		
		this.toaster = toaster;
		this.timeLeft = timeLeft;
		
		
		this.screenInfo = screenInfo;
	    
	    this.assetManager = assetManager;
		this.commonCommandSender = commandSender;
		this.liengCommandSender = liengCommandSender;
		this.gameConnector = gameConnector;
		this.cfgTopup = cfgTopup;
		this.eventQueue = eventQueue;
		this.executorService = executorService;
		
		// The stage is 240 units high and as wide as the screen ratio allows, so a ratio of about
		// 1.78 gives a stage about 427 units wide; all later positions are in these units.
		float stageWidth = 240 * screenInfo.getWHRatio();
		float stageHeight = 240;
        stage = new BackKeyStage(this, stageWidth, stageHeight, false, batch);
        // The viewport is fitted to the real screen size with the camera centred, mapping the
        // 240-unit stage onto the device pixels.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}

	/**
	 * Leaves the room. A warning with yes and no is shown first when the room is PLAYING and the
	 * user has a seat, or when the main hand is ready and not the owner; otherwise it leaves at
	 * once. Leaving sends leaveRoom and shows loading, and the switch back to table select happens
	 * when the LobbyJoinEvent arrives in processEvent.
	 */
	final void back() {
    	
            if (liengRoomState == LiengRoomState.PLAYING&&myself != null) {
                // timeLeft is sent back while the warning is up, and each answer calls toFont on
                // it again, so the timer stays behind the dialog only while the dialog is open.
                timeLeft.toBack();
                this.warningActor.showWarningYesNo(this.stage, Arrays.asList("Bạn sẽ bị trừ tiền khi bàn đang chơi. Đồng ý thoát?"), new WarningActor.Command() {
                    @Override
                    public void execute() {
                    	timeLeft.toFont();
                    	timeLeft.hide();
                    	chatDialogActor.reset();
                    	commonCommandSender.leaveRoom();
                        progressDialog.showLoading(getStage(), "");
                    }
                }, new WarningActor.Command() {
                    @Override
                    public void execute() {
                    	timeLeft.toFont();
                    }
                });
            } else if ((this.mainHand != null) && this.mainHand.isReady() && !this.mainHand.isOwner()) {
                timeLeft.toBack();
                this.warningActor.showWarningYesNo(this.stage, Arrays.asList("Bạn đang ở trạng thái sẵn sàng.\nNếu bạn thoát ra khi chủ bàn bắt đầu bạn sẽ bị trừ Vàng.\nĐồng ý thoát?"), new WarningActor.Command() {
                    @Override
                    public void execute() {
                    	timeLeft.toFont();
                        timeLeft.hide();
                    	chatDialogActor.reset();
                    	commonCommandSender.leaveRoom();
                        progressDialog.showLoading(getStage(), "");
                    }
                }, new WarningActor.Command() {
                    @Override
                    public void execute() {
                    	timeLeft.toFont();
                    	
                    }
                });
            } else {
            	timeLeft.toFont();
            	timeLeft.hide();
            	chatDialogActor.reset();
            	commonCommandSender.leaveRoom();
                progressDialog.showLoading(getStage(), "");
            }
    }
    
    @Override
    public String getStateId() {
        // Identifier string for this state as stored by the state framework.
        return "GBC";
    }

    /**
     * Builds the whole table screen from scratch; the order matters, because the lists and the
     * stage are cleared before new actors are added and the room type and table values are read
     * from the current table before any label uses them.
     */
    protected void doOnEnter(final State from) {
    	ownerName = "";
    	chatDialogActor.init();
    	// Chat templates come from the topup config: the first entry whose game id is 3 supplies
    	// the template messages; if the list is non-empty but has no such entry, the default
    	// template is shown; a null or empty list changes nothing.
    	ChatMessages chatMessages = (ChatMessages) ((TopupConfig)cfgTopup.get()).getChatMessages();
    	if ((chatMessages != null) && (chatMessages.getChatMessagesList() != null) && (chatMessages.getChatMessagesList().size() > 0)) {
    		boolean isHasChatInGame = false;
    		for (ChatMessage chatMessage : (List<ChatMessage>) chatMessages.getChatMessagesList()) {
    			if ((chatMessage.getGame() != null) && (chatMessage.getGame().intValue() == 3)) {
    				chatDialogActor.setChatTemplate(chatMessage.getMessagesList());
    				isHasChatInGame = true;
    				break;
    			}
    		}
    		
    		if (!isHasChatInGame) {
    			chatDialogActor.showTemplate();
    		}
    	}
        warningActor.init();
        ingameUserInfoActor.init();
        inGameAvatarPopup.init();
        currentAvatar = (Avatar) currentAvatarQuery.get();
        currentTable = (SFS2xRoomInf) currentTableQuery.get();
        // Room variable "t" names the game type; when it is missing the table is treated as
        // ChoiChuong.
        Object liengGameTypeVar = currentTable.getVariable("t");
		if (liengGameTypeVar != null) {
			liengGameType = LiengGameType.fromString((String) liengGameTypeVar);
		}
		else {
			liengGameType = LiengGameType.ChoiChuong;
		}
        liengCommandSender.init();
        
        // Per-table lists are cleared before rebuilding so users and seats from a previous table
        // do not carry over.
        this.cardGameUsers.clear();
        
        // Removes every actor from the stage, including popups left from the last visit.
        stage.clear();
        
        buddies.clear();
        buddiesReceive.clear();
        buddiesSentName.clear();
        
        this.clockWiseHands.clear();
        
        // Sounds are taken from the shared GameSounds instance on every entry; dealing one card
        // and dealing all cards use the same sound.
        this.changeScreenSound = GameSounds.instance().soundChangeScreen;
	    
	    dealCardSound = GameSounds.instance().soundDead3;
	    dealOneSound = GameSounds.instance().soundDead3;
        koinOutSound = GameSounds.instance().soundKoinout;
        winSound = GameSounds.instance().soundWin;
	    readySound = GameSounds.instance().soundReady;
	    chatSound = GameSounds.instance().soundChat;
	    cardFlipSound = GameSounds.instance().soundCardFlip;

    	final AssetManager assetManager = this.assetManager;
	    
        final TextureRegion ownerIcon = InGameTexture.instance().ownerIcon;
        final TextureRegion askOwnerIcon = InGameTexture.instance().ownerIcon;
        // AssetManager.get throws if the atlas is not loaded yet, so the card, chip and score
        // atlases must be loaded before this state is entered.
        final TextureAtlas fullCardAtlas = assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
        
        final TextureRegion invite = InGameTexture.instance().avatarInvite;
        
        final BitmapFont smallFont = CommonStyles.getSmallFont(assetManager);
        final BitmapFont mediumFont = CommonStyles.getMediumFont(assetManager);
        // font12 is the medium font, used later for chat bubbles, countdowns and the state display
        // label.
        font12 = mediumFont;
        
        final TextureRegion bgImg = InGameTexture.instance().bg_chat;

        final TextureRegion avatar = CommonTexture.instance().avatarIngameDefault;
        
        final TextureRegionDrawable avatarDrawable = new TextureRegionDrawable(new TextureRegion(avatar));
        final TextureRegionDrawable ownerDrawable = new TextureRegionDrawable(new TextureRegion(ownerIcon));
        final TextureRegionDrawable askOwnerDrawable = new TextureRegionDrawable(new TextureRegion(askOwnerIcon));
        final TextureRegionDrawable mailDrawable = new TextureRegionDrawable(new TextureRegion(GamesTexture.instance().mail));
        
        final TextureAtlas chipAtlas = assetManager.get(CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class);
        
        // One avatar actor per seat; avatar1 to avatar5 go to the five other seats and avatar6 to
        // the main hand.
        final InGameAvatarActor avatar1 = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(assetManager), ownerDrawable, askOwnerDrawable, mailDrawable);
        final InGameAvatarActor avatar2 = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(assetManager), ownerDrawable, askOwnerDrawable, mailDrawable);
        final InGameAvatarActor avatar3 = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(assetManager), ownerDrawable, askOwnerDrawable, mailDrawable);
        final InGameAvatarActor avatar4 = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(assetManager), ownerDrawable, askOwnerDrawable, mailDrawable);
        final InGameAvatarActor avatar5 = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(assetManager), ownerDrawable, askOwnerDrawable, mailDrawable);
        final InGameAvatarActor avatar6 = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(assetManager), ownerDrawable, askOwnerDrawable, mailDrawable);

        avatar1.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(invite)));
        avatar2.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(invite)));
        avatar3.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(invite)));
        avatar4.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(invite)));
        avatar5.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(invite)));
        avatar6.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(invite)));

        // Avatars 1 to 5 get the click handler that opens either the friend request list or the
        // user info popup.
        avatarClicked(avatar1);
        avatarClicked(avatar2);
        avatarClicked(avatar3);
        avatarClicked(avatar4);
        avatarClicked(avatar5);
        
        final TextureRegionDrawable bgDrawable = new TextureRegionDrawable(InGameTexture.instance().bg_chat);
		final Label.LabelStyle chatMsgStyle = new Label.LabelStyle();
		chatMsgStyle.font = font12;
		chatMsgStyle.fontColor = Color.WHITE;
        
        // One chat bubble per seat, each sharing the same background and white text style.
        final ChatBubbleActor chat1 = new ChatBubbleActor(screenInfo, 20, 150, bgDrawable, null, chatMsgStyle);
        final ChatBubbleActor chat2 = new ChatBubbleActor(screenInfo, 20, 150, bgDrawable, null, chatMsgStyle);
		final ChatBubbleActor chat3 = new ChatBubbleActor(screenInfo, 20, 150, bgDrawable, null, chatMsgStyle);
		final ChatBubbleActor chat4 = new ChatBubbleActor(screenInfo, 20, 150, bgDrawable, null, chatMsgStyle);
		final ChatBubbleActor chat5 = new ChatBubbleActor(screenInfo, 20, 150, bgDrawable, null, chatMsgStyle);
		final ChatBubbleActor chat6 = new ChatBubbleActor(screenInfo, 20, 150, bgDrawable, null, chatMsgStyle);

		final TextureAtlas scoreAtlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
		// One number factory built from the score atlas is shared by every seat's money group.
		final MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(scoreAtlas);
		
        final MoneyGroup moneyGroup1 = new MoneyGroup(moneyNumbeActorFactory);
        final MoneyGroup moneyGroup2 = new MoneyGroup(moneyNumbeActorFactory);
        final MoneyGroup moneyGroup3 = new MoneyGroup(moneyNumbeActorFactory);
        final MoneyGroup moneyGroup4 = new MoneyGroup(moneyNumbeActorFactory);
        final MoneyGroup moneyGroup5 = new MoneyGroup(moneyNumbeActorFactory);
        final MoneyGroup moneyGroup6 = new MoneyGroup(moneyNumbeActorFactory);

        final FullCardActorFactory cardActorFactory = new FullCardActorFactory(fullCardAtlas);
		
	    final TextureRegion chuongRegion = InGameTexture.instance().chuongIcon;
	    final TextureRegionDrawable chuongFrameDrawable = new TextureRegionDrawable(new TextureRegion(chuongRegion));
	    TextureRegionDrawable betDrawable = new TextureRegionDrawable(InGameTexture.instance().boxcuoc);
        final BetInfoActor betInfoActor1 = new BetInfoActor(smallFont, betDrawable);
        final BetInfoActor betInfoActor2 = new BetInfoActor(smallFont, betDrawable);
        final BetInfoActor betInfoActor3 = new BetInfoActor(smallFont, betDrawable);
        final BetInfoActor betInfoActor4 = new BetInfoActor(smallFont, betDrawable);
        final BetInfoActor betInfoActor5 = new BetInfoActor(smallFont, betDrawable);
        final BetInfoActor betInfoActor6 = new BetInfoActor(smallFont, betDrawable);

        final BetRaiseActor betRaiseActor1 = new BetRaiseActor(smallFont, betDrawable);
        final BetRaiseActor betRaiseActor2 = new BetRaiseActor(smallFont, betDrawable);
        final BetRaiseActor betRaiseActor3 = new BetRaiseActor(smallFont, betDrawable);
        final BetRaiseActor betRaiseActor4 = new BetRaiseActor(smallFont, betDrawable);
        final BetRaiseActor betRaiseActor5 = new BetRaiseActor(smallFont, betDrawable);
        final BetRaiseActor betRaiseActor6 = new BetRaiseActor(smallFont, betDrawable);

        LiengScoreActor liengScoreActor1 = new LiengScoreActor(assetManager);
        LiengScoreActor liengScoreActor2 = new LiengScoreActor(assetManager);
        LiengScoreActor liengScoreActor3 = new LiengScoreActor(assetManager);
        LiengScoreActor liengScoreActor4 = new LiengScoreActor(assetManager);
        LiengScoreActor liengScoreActor5 = new LiengScoreActor(assetManager);
        LiengScoreActor liengScoreActor6 = new LiengScoreActor(assetManager);
        
        final Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = smallFont;
		labelStyle.fontColor = Color.WHITE;
		final TextureRegionDrawable btnDrawable = new TextureRegionDrawable(InGameTexture.instance().chuongIcon);
		
		final Rectangle bound = new Rectangle();
		// The chip area is a 30 by 30 rectangle whose corner sits 20 units left of and below the
		// stage centre; on a 427 by 240 stage that puts its corner at x 193.5, y 100.
		bound.set(stage.getWidth()/2 - 20, stage.getHeight()/2 - 20, 30, 30);
		this.chipGroup = new ChipGroup(bound, chipAtlas);
		
	    final VerticalCardGroup verticalCardGroup1 = new VerticalCardGroup(labelStyle, btnDrawable);
        final VerticalCardGroup verticalCardGroup2 = new VerticalCardGroup(labelStyle, btnDrawable);
        final VerticalCardGroup verticalCardGroup3 = new VerticalCardGroup(labelStyle, btnDrawable);
        final VerticalCardGroup verticalCardGroup4 = new VerticalCardGroup(labelStyle, btnDrawable);
        final VerticalCardGroup verticalCardGroup5 = new VerticalCardGroup(labelStyle, btnDrawable);
        final MainHandVerticalCardGroup mainHandVerticalCardGroup = new MainHandVerticalCardGroup( cardActorFactory, liengCommandSender, labelStyle, btnDrawable);
        
		// Creates a default LiengConfig when none is stored, because turn time and
		// finish-to-restart seconds are read from it later with no null check.
		if (liengConfigStorage.get() == null) {
			LiengConfig config = new LiengConfig();
			liengConfigStorage.put(config);
		}
        
		final CountDownActor clock3Countdown = new CountDownActor(new TextureRegion(bgImg), font12);
		clock3Countdown.setSize(38, 34);
		final CountDownActor clock6Countdown = new CountDownActor(new TextureRegion(bgImg), font12);
		clock6Countdown.setSize(38, 34);
		final CountDownActor clock9Countdown = new CountDownActor(new TextureRegion(bgImg), font12);
		clock9Countdown.setSize(38, 34);
		final CountDownActor clock10Countdown = new CountDownActor(new TextureRegion(bgImg), font12);
		clock10Countdown.setSize(38, 34);
		final CountDownActor clock2Countdown = new CountDownActor(new TextureRegion(bgImg), font12);
		clock2Countdown.setSize(38, 34);
		final CountDownActor mainHandCountdown = new CountDownActor(new TextureRegion(bgImg), font12);
		mainHandCountdown.setSize(38, 34);
		
		// Collected only so hideCountdowns can hide them all; the seat order in this list differs
		// from clockWiseHands and nothing relies on it.
		countDownActors.add(clock2Countdown);
		countDownActors.add(clock3Countdown);
		countDownActors.add(clock10Countdown);
		countDownActors.add(clock6Countdown);
		countDownActors.add(clock9Countdown);
		countDownActors.add(mainHandCountdown);
		
		final CircleProgressBar clock3CircleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);
		final CircleProgressBar clock6CircleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);
		final CircleProgressBar clock9CircleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);
		final CircleProgressBar clock10CircleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);
		final CircleProgressBar clock2CircleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);
		final CircleProgressBar mainHandCircleProgressBar = new CircleProgressBar(InGameTexture.instance().avatarLoading);
		
		circleProgressBars.add(clock2CircleProgressBar);
		circleProgressBars.add(clock3CircleProgressBar);
		circleProgressBars.add(clock10CircleProgressBar);
		circleProgressBars.add(clock6CircleProgressBar);
		circleProgressBars.add(clock9CircleProgressBar);
		circleProgressBars.add(mainHandCircleProgressBar);

		// Each opposing seat gets its own avatar, chat, status and bet actors, but all seats share
		// one chip group, card factory, event queue and timer.
		clock2Hand = new LiengNonHandActor(screenInfo,
				LiengHandPosition.Clock_2,
				avatar1, chat1, new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager), new RaiseActor(assetManager),
				liengScoreActor1,
				moneyGroup1, chipGroup, verticalCardGroup1, cardActorFactory,
				betInfoActor1, betRaiseActor1,
				eventQueue, clock2Countdown, timeLeft, clock2CircleProgressBar);

		clock3Hand = new LiengNonHandActor(screenInfo,
				LiengHandPosition.Clock_3,
				avatar2, chat2, new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager), new RaiseActor(assetManager),
				liengScoreActor2,
				moneyGroup2, chipGroup, verticalCardGroup2, cardActorFactory,
				betInfoActor2, betRaiseActor2,
				eventQueue, clock3Countdown, timeLeft, clock3CircleProgressBar);

		clock6Hand = new LiengNonHandActor(screenInfo,
				LiengHandPosition.Clock_6,
				avatar3, chat3, new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager), new RaiseActor(assetManager),
				liengScoreActor3,
				moneyGroup3, chipGroup, verticalCardGroup3, cardActorFactory,
				betInfoActor3, betRaiseActor3,
				eventQueue, clock6Countdown, timeLeft, clock6CircleProgressBar);

		clock9Hand = new LiengNonHandActor(screenInfo,
				LiengHandPosition.Clock_9,
				avatar4, chat4, new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager), new RaiseActor(assetManager),
				liengScoreActor4,
				moneyGroup4, chipGroup, verticalCardGroup4, cardActorFactory,
				betInfoActor4, betRaiseActor4,
				eventQueue, clock9Countdown, timeLeft, clock9CircleProgressBar);

		clock10Hand = new LiengNonHandActor(screenInfo,
				LiengHandPosition.Clock_10,
				avatar5, chat5, new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager), new RaiseActor(assetManager),
				liengScoreActor5,
				moneyGroup5, chipGroup, verticalCardGroup5, cardActorFactory,
				betInfoActor5, betRaiseActor5,
				eventQueue, clock10Countdown, timeLeft, clock10CircleProgressBar);
		
		// The bet popup is handed to the main hand, which uses it with the command sender when the
		// user picks a raise amount.
		final LiengBetPopup liengBetPopup = new LiengBetPopup(liengCommandSender, screenInfo, assetManager, smallFont);
		
		// The main hand differs from the other seats by taking the command sender, the avatar
		// popup, the bet popup, the toaster and its action buttons, so player actions are sent
		// from it.
		mainHand = new LiengMainHandActor(screenInfo,
				avatar6, chat6, new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager), new RaiseActor(assetManager),
				liengScoreActor6,
				moneyGroup6, chipGroup, mainHandVerticalCardGroup, cardActorFactory,
				betInfoActor6, betRaiseActor6,
				inGameAvatarPopup, liengCommandSender,
				new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans)),
				liengBetPopup, CommonStyles.getGreenButton(assetManager, screenInfo, "Tố"), CommonStyles.getGreenButton(assetManager, screenInfo, "Theo"), CommonStyles.getGrayButton(assetManager, screenInfo, "Úp bỏ"), CommonStyles.getBrownButton(assetManager, screenInfo, "Sẵn sàng"), CommonStyles.getGrayButton(assetManager, screenInfo, "Bỏ Sẵn sàng"), CommonStyles.getBrownButton(assetManager, screenInfo, "Tiếp tục"), eventQueue, mainHandCountdown, timeLeft, toaster,
				mainHandCircleProgressBar);

		// The main hand's card group needs a link back to the main hand, which could only be
		// created after the group itself.
		mainHandVerticalCardGroup.setActor(mainHand);
        
        // Fixed seat order used for bulk resets and dealing; positions() binds users to these
        // actors.
        clockWiseHands.addAll(Arrays.asList(new LiengAbstractHandActor[] {
                clock2Hand,
                clock3Hand,
                clock6Hand,
                mainHand,
                clock9Hand,
                clock10Hand
        }));
        
        timeBarActor = new TimeBarActor(assetManager);

        // Start label, button and image must exist before the click listener below and before any
        // call to showStartBtnOrLabel, which removes and adds them.
        initStartLabel(CommonTexture.instance().bgTrans, mediumFont);
        initStartBtn();
        initStartImage();
        
        // The start button needs at least two users in cardGameUsers; with fewer it shows a toast.
        // Otherwise it sends autoStart, starts the time bar, shows the wait image and removes the
        // button from the stage.
        startBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (cardGameUsers.size() < 2) {
					toaster.showShortTimeText("Phải có ít nhất 2 người chơi trên bàn ...");
				} else {
					liengCommandSender.autoStart();
					timeBarActor.start();

					startImg.setDrawable(CommonStyles.getWaitImage(assetManager, screenInfo));
					showStartImg();
					startBtn.remove();
				}
			}
		});
        
        final Label.LabelStyle infoLabelStyle = new Label.LabelStyle();
        infoLabelStyle.font = smallFont;
        infoLabelStyle.fontColor = Color.WHITE;
        
        tableInfoActor = new TableInfoActor(new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans)), smallFont);
            // Centres the table info actor, then shifts it 25 left and 20 up from the centre.
            tableInfoActor.setPosition((stage.getWidth() - tableInfoActor.getWidth())/2 - 25, (stage.getHeight() - tableInfoActor.getHeight())/2 + 20);
        
        final Label.LabelStyle whiteStyle = new Label.LabelStyle();
		whiteStyle.font = CommonStyles.getSmallFont(assetManager);
		whiteStyle.fontColor = Color.WHITE;
		
		final Label.LabelStyle yellowStyle = new Label.LabelStyle();
		yellowStyle.font = CommonStyles.getSmallFont(assetManager);
		yellowStyle.fontColor = Color.YELLOW;
        
            infoImg = new Image();
            // The info image is 98 × 0.75 = 73.5 wide and 10 high, centred and 20 above the
            // middle.
            infoImg.setSize(98f*0.75f, 10f);
            infoImg.setPosition((stage.getWidth() - infoImg.getWidth()) / 2, ((stage.getHeight() - infoImg.getHeight()) / 2) + 20);
            
        final Table tableInfo = new Table();
		tableInfo.setBackground(new TextureRegionDrawable(InGameTexture.instance().info_ban));
		
		final Label labelCuoc = new Label("Cược:", whiteStyle);
		labelCuoc.setAlignment(Align.left);
	    
		// The stake label starts from getTableMoney, so it reads the room variable "r$" first and
		// roomData second; setTableInfo refreshes it when a gameState event arrives.
		moneyLbl = new Label(formatMoney(getTableMoney()), yellowStyle);
		gameName = new Label("", yellowStyle);
	    
	    final Label labelBan = new Label("Bàn:", whiteStyle);
	    final Label label1 = new Label("|", whiteStyle);
	    final Label label2 = new Label("|", whiteStyle);
	    
	    labelBan.setAlignment(Align.left);
	    
	    // Room id shown as text; setTableInfo updates it again from the current table.
	    idLbl = new Label(currentTable.getRoomId() + "", yellowStyle);

	    // First row spans five columns for the game name; the second row holds the room label, id,
	    // a separator, the stake label and the stake.
	    tableInfo.add(gameName).padLeft(2).colspan(5);
	    tableInfo.row();
	    tableInfo.add(labelBan).padLeft(2);
	    tableInfo.add(idLbl).padLeft(2);
	    tableInfo.add(label1).padLeft(2);
	    tableInfo.add(labelCuoc).padLeft(2);
	    tableInfo.add(moneyLbl).padLeft(2);
	    
	    // Placed 72 from the left edge and 12 (60 × 0.2) below the top of the stage.
	    tableInfo.setPosition(72f, stage.getHeight() - tableInfo.getHeight() - 60f*0.2f);
        
        Label.LabelStyle stateDisplayLabelStyle = new Label.LabelStyle();
		stateDisplayLabelStyle.font = font12;
		stateDisplayLabelStyle.background = CommonStyles.getLoadingBackground(assetManager, screenInfo);
        
        stateDisplayLabel = new Label("", stateDisplayLabelStyle);
        // The state display label sits at height 90 and stays hidden until setStateDisplay shows
        // it and centres it.
        stateDisplayLabel.setY(90);
        stateDisplayLabel.setVisible(false);
        
        TextureRegion loadingRegion = InGameTexture.instance().elipLoading;
		progressBarActor = new ClipProgressBarActor(screenInfo, loadingRegion, timeLeft, smallFont);

		progressBarActor.setPosition((stage.getWidth() - progressBarActor.getWidth()) / 2, (stage.getHeight() - progressBarActor.getHeight()) / 2);
		
        // resetProgressBar also hides timeBarActor, so the time bar must already exist here.
        resetProgressBar();
        

        // Room type 2 uses the event table texture; every other type uses the normal table.
        if (currentTable.getRoomType() == 2) {
			tableBgrImg = new Image(EventGameTexture.instance().table);
		} else {
			tableBgrImg = new Image(InGameTexture.instance().table);
		}
        
	    tableBgrImg.setSize(292.5f, 132.5f);
	    // The 292.5 by 132.5 table image is centred, then lowered by 2 units.
	    tableBgrImg.setPosition((stage.getWidth() - this.tableBgrImg.getWidth()) / 2, (stage.getHeight() - this.tableBgrImg.getHeight()) / 2 - 2);
	    
      final Table buttonTable = new Table();
      // The top button row spans the stage width minus 5 × the screen ratio, leaving a small
      // margin on the right.
      buttonTable.setSize(stage.getWidth()-5*screenInfo.getWHRatio(), 21);
       ImageButton.ImageButtonStyle btnBack= new ImageButton.ImageButtonStyle();
       btnBack.up=new TextureRegionDrawable(CommonTexture.instance().backIcon);
       btnBack.down=new TextureRegionDrawable(CommonTexture.instance().backIcon);
       ImageButton btn = new ImageButton(btnBack);
      
	  buttonTable.add(btn).width(22.5f).height(22.5f).expand().left();

      ImageButton.ImageButtonStyle btnStyle= new ImageButton.ImageButtonStyle();
      btnStyle.up=new TextureRegionDrawable(InGameTexture.instance().chatIcon);
      btnStyle.down=new TextureRegionDrawable(InGameTexture.instance().chatIcon);
      ImageButton imgButtonChat= new ImageButton(btnStyle);
      // Opening chat clears the dialog, raises it and adds it to the stage again, which also
      // places it above the other actors.
      imgButtonChat.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				chatDialogActor.clear();
				chatDialogActor.toFront();
				stage.addActor(chatDialogActor);
			}
		});
      // The on-screen back button uses the same confirmation rules as back().
      btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				back();
				
			}
      });
      ImageButton.ImageButtonStyle btnNapxuStyle= new ImageButton.ImageButtonStyle();
      btnNapxuStyle.up=new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
      btnNapxuStyle.down=new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
      ImageButton imageButtonNapxu = new ImageButton(btnNapxuStyle);
      // Each press builds a new topup group and shows it on this stage.
      imageButtonNapxu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			  new TopupGroup(screenInfo,assetManager,executorService,toaster,commonCommandSender,cfgTopup,eventQueue).show(getStage());
			}
      });
	  
      buttonTable.add(imgButtonChat).width(22.5f).height(22.5f).spaceRight(0*screenInfo.getWHRatio()+5*screenInfo.getWHRatio());
      buttonTable.add(imageButtonNapxu).width(22.5f).height(22.5f).right();
	  // Placed 3 × the screen ratio from the left and 3 below the top edge.
	  buttonTable.setPosition(3*screenInfo.getWHRatio(), stage.getHeight() - buttonTable.getHeight()-3);
	  
	  final Image bgrImg = new Image(LoadingTexture.instance().background);
      bgrImg.setSize(stage.getWidth(), stage.getHeight());

        // Actors are drawn in the order added: background and table first, the other seats next,
        // then table info, chips and status, and the main hand, info table, time bar and info
        // image last on top.
        stage.addActor(bgrImg);
        stage.addActor(tableBgrImg);
        stage.addActor(buttonTable);
        
        stage.addActor(clock2Hand);
        stage.addActor(clock3Hand);
        stage.addActor(clock6Hand);
        stage.addActor(clock9Hand);
        stage.addActor(clock10Hand);
        stage.addActor(tableInfoActor);
        stage.addActor(chipGroup);
        stage.addActor(stateDisplayLabel);
        stage.addActor(progressBarActor);
	  
        stage.addActor(mainHand);
        stage.addActor(tableInfo);
        
        stage.addActor(timeBarActor);

        stage.addActor(infoImg);
        
	    // The screen change sound plays once per entry.
	    changeScreenSound.play();
	    
	    // Actions left over from an earlier visit are cleared so they do not run against the new
	    // layout.
	    for(Actor a : stage.getActors()){
			a.clearActions();
		}
		
		// The stage root jumps one screen width to the left at once and then slides back over 0.2
		// seconds, giving a slide-in from the left; the run action at the end does nothing.
		stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
		final Action runAction = Actions.run(new Runnable() {
			@Override
			public void run() {
			}
		});
		
		stage.addAction(Actions.sequence(Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.2f), runAction));
		
	    friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager, ingameUserInfoActor.getAvatarDownloader(), commonCommandSender, executorService);
		// Each buddy list is replaced by the select state's list when that one is not null;
		// otherwise the cleared local list stays.
		if (gameTableSelectState.getGameSelectState().getBuddies() != null) {
			buddies = gameTableSelectState.getGameSelectState().getBuddies();
		}

		if (gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
			buddiesSentName = gameTableSelectState.getGameSelectState().getBuddiesSent();
		}
		
		if (gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
			buddiesReceive = gameTableSelectState.getGameSelectState().getBuddiesReceive();
		}
	    
	    // The sysario button is 31.5 square, 90 from the right edge and 35 from the top; clicks on
	    // it go to TableGestureListener.
	    sysarioGroup = new SysarioGroup(screenInfo, assetManager);
		sysarioGroup.setSize(31.5f, 31.5f);
		sysarioGroup.setPosition(stage.getWidth()-90, stage.getHeight()-35);
		sysarioGroup.addListener(new TableGestureListener(this));
		
		stage.addActor(sysarioGroup);
        
        // The viewport is updated again now that every actor is on the stage.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
        
        // Marks the state ready and closes any loading dialog left from joining the table.
        inited=true;
        progressDialog.dismiss();
    }
    
    @Override
    public List processEvent(List events) {
    	for (Event event : (List<Event>) events) {
    		// Sysario events go to the popup owned by the game select state; this state only
    		// forwards them and applies the new balance.
    		if (event instanceof SysaRioGameStateEvent) {
    			SysaRioGameStateEvent sysaRioGameStateEvent = (SysaRioGameStateEvent) event;
    			SysaRioGameInfo sysaRioGameInfo = sysaRioGameStateEvent.getGameInfo();
    			// Unlike the sysario button's click listener, these handlers do not check the popup
    			// for null, so it must exist before any sysario event arrives.
    			gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setState(sysaRioGameInfo);
    		}
    		
    		if (event instanceof SysaRioBetEvent) {
    			SysaRioBetEvent sysaRioBetEvent = (SysaRioBetEvent) event;
    			SysaRioBetInfo betInfo = sysaRioBetEvent.getBetInfo();
    			gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setBet(betInfo);
    			// Sysario bets and results carry the player's new balance, which updates the stored
    			// avatar directly, with no hand actor involved.
    			if (betInfo.getBalance() != null) {
    				moneyEvent(betInfo.getBalance(), betInfo.getBalanceSequence());
    			}
    		}
    		
    		if (event instanceof SysaRioUpdateStateEvent) {
    			SysaRioUpdateStateEvent sysaRioUpdateStateEvent = (SysaRioUpdateStateEvent) event;
    			SysaRioGameInfo sysaRioGameInfo = sysaRioUpdateStateEvent.getGameInfo();
    			gameTableSelectState.getGameSelectState().getSysaRioGamePopup().updateState(sysaRioGameInfo);
    		}
    		
    		if (event instanceof SysaRioFinishGameEvent) {
    			SysaRioFinishGameEvent finishGameEvent = (SysaRioFinishGameEvent) event;
    			SysaRioFinishGameInfo sysaRioFinishGameInfo = finishGameEvent.getGameInfo();
    			gameTableSelectState.getGameSelectState().getSysaRioGamePopup().finish(sysaRioFinishGameInfo);
    			
				if (sysaRioFinishGameInfo.getBalance() != null) {
    				moneyEvent(sysaRioFinishGameInfo.getBalance(), sysaRioFinishGameInfo.getBalanceSequence());
    			}
    		}
    		
    		if (event instanceof SysaRioNewGameEvent) {
    			SysaRioNewGameEvent sysaRioNewGameEvent = (SysaRioNewGameEvent) event;
    			SysaRioGameInfo gameInfo = sysaRioNewGameEvent.getGameInfo();
    			gameTableSelectState.getGameSelectState().getSysaRioGamePopup().newGame(gameInfo);
    		}

    		if (event instanceof SysaRioLogsEvent) {
    			SysaRioLogsEvent sysaRioLogsEvent = (SysaRioLogsEvent) event;
    			sysaRioLogsEvent.getSysaRioLogInfos();
    		}
    		
    		// Liêng game moves and results are matched first; each type calls one handler.
    		if (event instanceof LiengEvent) {
                if(event instanceof LiengUserRaiseEvent) {
                	this.userRaise((LiengUserRaiseEvent) event);
	            } else if(event instanceof LiengUserFollowEvent) {
	            	this.userFollow((LiengUserFollowEvent) event);
	            } // Bỏ
	            else if (event instanceof LiengUserFoldEvent) {
	            	this.userFold((LiengUserFoldEvent) event);
	            } // Chia bài
	            else if(event instanceof LiengDealCardsEvent) {
	            	this.dealCards((LiengDealCardsEvent) event);
	            } else if (event instanceof LiengGameFinishedEvent) {
	            	this.gameFinished((LiengGameFinishedEvent) event);
	            } else if (event instanceof LiengGameRestartedEvent) {
	            	this.restartGame((LiengGameRestartedEvent) event);
	            }
            }
    		
            // Room and user events; this chain is checked for every event, including the Liêng
            // events above.
            if(event instanceof GameCancelStartEvent) {
            	this.cancelStart((GameCancelStartEvent) event);
            } else if(event instanceof GameStartedEvent) {
            	this.gameStarted((GameStartedEvent) event);
            } else if(event instanceof GameStartEvent) {
            	this.gameStart((GameStartEvent) event);
            } else if(event instanceof AndroidNetworkEvent) {
            	this.changeNetwork((AndroidNetworkEvent) event);
            } else if(event instanceof LiengGameStateEvent) {
            	this.gameState((LiengGameStateEvent) event);
            } else if(event instanceof GameUserEnterEvent) {
            	this.userEnter((GameUserEnterEvent) event);
            } else if(event instanceof NewRoomOwnerEvent) {
            	this.newRoomOwner((NewRoomOwnerEvent) event);
            } else if(event instanceof GameUserReadyEvent) {
            	this.userReady((GameUserReadyEvent) event);
            } else if(event instanceof GameUserCancelReadyEvent) {
            	this.userCancelReady((GameUserCancelReadyEvent) event);
            } else if(event instanceof GameUserContinueEvent) {
            	this.userContinue((GameUserContinueEvent) event);
            	// Lịch sử nạp thẻ
            } else if(event instanceof TopupHistoryEvent) {
				LogPaymentGroup logNapThe = new LogPaymentGroup(this.screenInfo, this.assetManager, CommonStyles.getMediumFont(this.assetManager));
				logNapThe.setTopupHistories(((TopupHistoryEvent)event).getTopups());
				logNapThe.show(getStage());
            }  else if(event instanceof LobbyUsersEvent) {
            	this.lobbyUser((LobbyUsersEvent) event);
            } else if(event instanceof GameUserExitEvent) {
            	this.userExit((GameUserExitEvent) event, events);
            } else if(event instanceof LobbyJoinEvent) {
                // On returning to the lobby the state switches to table select, and the rest of
                // the batch is returned so the new state handles it.
                this.stateContext.setState(this.gameTableSelectState);
                this.stateContext.setBack(true);
                this.timeLeft.hide();
                return events.subList(events.indexOf(event) + 1, events.size());
            }  else if(event instanceof JoinArenaLobbyEvent) {
            	this.timeLeft.hide();
                this.stateContext.setState(this.gameTableSelectState.getGameSelectState().getEventGameSelectState());
                this.stateContext.setBack(true);
                return events.subList(events.indexOf(event) + 1, events.size());
            } 

            else if(event instanceof MoneyEvent) {
            	this.moneyEvent((MoneyEvent) event);
            } else if(event instanceof CardBillingServerEvent) {
            	CardBillingServerEvent cardBillingServerEvent = (CardBillingServerEvent) event;
            	// The billing result is handled at once on the current thread, and continue skips
            	// the remaining handlers for this event.
            	new CardBillingRunnable(this, cardBillingServerEvent.getCardBillingResult()).run();
            	continue;
            } else if(event instanceof PublicMessageEvent) {
    				PublicMessageEvent message = (PublicMessageEvent) event;
    				// Chat from a sender without a seat at this table is dropped; seated senders
    				// get a bubble and a dialog entry.
    				AbstractHandActor handActor = this.findByName(message.getSender().getName());
    				if (handActor != null) {
    					this.chatDialogActor.newMessage(message.getSender().getName(), message.getMessage());
    					handActor.message(message.getMessage());					
    				}
    				continue;
            } 

            // Table chat addressed by seat position; for a username containing "fb" the full name
            // is shown when one is set.
            if(event instanceof NewPublicMessageEvent) {
				NewPublicMessageEvent message = (NewPublicMessageEvent) event;
				AbstractHandActor h = this.findByPosition(message.getPosition());
				if(h != null) {
					String name = h.getAvatar().getUsername();
					if (h.getAvatar().getUsername().contains("fb")) {
						if (h.getAvatar().getFullname() != null) {
							name =  h.getAvatar().getFullname();
						}
					}
					// An emoticon message has the number after the 10-character "@emo_royal" tag,
					// so "@emo_royal7" sets emoticon 7; when the rest is not a number, parsing
					// fails and emoticon 0 is shown.
					if (message.getMessage().contains("@emo_royal")) {
						int emoticon = 0;
						try {
							String emoticonStr = message.getMessage().substring(10, message.getMessage().length());
							emoticon = Integer.parseInt(emoticonStr);
						} catch(Exception e) {}
						h.getInGameAvatarActor().setEmoticon(emoticon);
						this.chatDialogActor.newMessage(name, "emoticon");
					} else {
						h.message(message.getMessage());
						this.chatDialogActor.newMessage(name, message.getMessage());
					}
					chatSound.play();
				}
            } 
        	// Chat typed by the user is sent to the table, and the dialog is hidden; continue
        	// skips the remaining handlers.
        	if(event instanceof PublicMessageViewEvent) {
        		PublicMessageViewEvent message = (PublicMessageViewEvent) event;
        		this.liengCommandSender.publicMessage(message.getMessage());
                this.chatDialogActor.doHide();
                continue;
            } 
	            if(event instanceof OwnerChangeEvent) {
	                OwnerChangeEvent ownerChangeEvent = (OwnerChangeEvent) event;
	            } else if(event instanceof GameChannelConnectionLostEvent) {
	            	GameChannelConnectionLostEvent gameChannelConnectionLostEvent = (GameChannelConnectionLostEvent) event;
	                this.timeLeft.hide();
	                GameChannelConnectionLostEvent.LostReason reason = gameChannelConnectionLostEvent.getReason();
	                // KICK and BAN reconnect through connectionLost; UNKNOWN, MANUAL and IDLE show
	                // a message and go to the login state without reconnecting.
	                switch (reason) {
	                case KICK:
	                case BAN:
	                	this.connectionLost();
	                	break;
	                case UNKNOWN:
	                case MANUAL:
	                case IDLE:
	                    this.loadingActor.showLoading(this.stage, "Mất kết nối. Vui lòng đăng nhập lại. ", 3);
	                    this.stateContext.setState(this.gameTableSelectState.getGameSelectState().getLoginState());
	                    break;
	                default:
	                    break;
	                }
                } else if (event instanceof GameErrorEvent) {
                GameErrorEvent gameErrorEvent = (GameErrorEvent) event;
                if(gameErrorEvent.getMessage() != null) {
                    this.errorMessage(gameErrorEvent.getMessage());
                }
            } 
            
            // Admin messages are shown as a warning dialog when they carry text.
            if(event instanceof AdminMessageEvent) {
            	AdminMessageEvent adminMessageEvent = (AdminMessageEvent) event;
                if(adminMessageEvent.getMessage() != null) {
                    this.warningActor.showWarning(this.getStage(), Arrays.asList(adminMessageEvent.getMessage()));
                }
            } 
            
            // Table variable changes can change the room owner.
            if(event instanceof TableVarsUpdateEvent) {
            	this.tableVarsUpdate((TableVarsUpdateEvent) event);
            }
            
            if(event instanceof PublicMessageEvent) {
				PublicMessageEvent message = (PublicMessageEvent) event;
				AbstractHandActor handActor = this.findByName(message.getSender().getName());
				if (handActor != null) {
					this.chatDialogActor.newMessage(message.getSender().getName(), message.getMessage());
					handActor.message(message.getMessage());					
				}
            } 
            if (event instanceof PublicMessageViewEvent) {
				PublicMessageViewEvent message = (PublicMessageViewEvent) event;
				this.liengCommandSender.publicMessage(message.getMessage());
                this.chatDialogActor.doHide();
		          }
            // Buddy events edit the local buddy lists; several checks may match one event since
            // they are not chained.
            if(event instanceof BuddyEvent) {
		    			if (event instanceof BuddyListEvent) {
		    				this.buddies = ((BuddyListEvent) event).getBuddies();
		    	    } 
		    			// The sent list is emptied first; with status true each returned name is
		    			// added and any received request from the same username is dropped,
		    			// compared case-insensitively.
		    			if (event instanceof BuddySentEvent) {
		    				buddiesSentName.clear();
		    	        BuddySentEvent buddySentEvent = (BuddySentEvent) event;
		    					if (buddySentEvent.isStatus()) {
		    						List buddiesIDName = buddySentEvent.getBuddies();
		    						if ((this.buddiesSentName != null) && (buddiesIDName != null) && (buddiesIDName.size() > 0)) {
		    							for (Object buddyName : buddiesIDName) {
		    								this.buddiesSentName.add(buddyName);
		    								for (Iterator itr = this.buddiesReceive.iterator(); itr.hasNext();) {
		    									if (((WebBuddy) itr.next()).getUsername().equalsIgnoreCase((String) buddyName)) {
		    										itr.remove();
		    									}
		    								}
		    							}
		    						}
		    					}
		    	    }
		    			// The event message holds the removed buddy's username; matching entries
		    			// are removed from buddies.
		    			if ((event instanceof BuddyRemoveEvent) && (((BuddyRemoveEvent) event).isStatus())) {
		    	        BuddyRemoveEvent buddyRemoveEvent = (BuddyRemoveEvent) event;
		    					String name = buddyRemoveEvent.getMessage();
		    					if ((this.buddies != null) && (this.buddies.size() > 0)) {
		    						for (Iterator itr = this.buddies.iterator(); itr.hasNext();) {
		    							String usrName = ((WebBuddy) itr.next()).getUsername();
		    							if (usrName.equalsIgnoreCase(name)) {
		    								itr.remove();
		    							}
		    							if (this.buddiesSentName != null) {
		    								this.buddiesSentName.remove(usrName);
		    							}
		    							for (Iterator itr2 = this.buddiesReceive.iterator(); itr2.hasNext();) {
		    								if (((WebBuddy) itr2.next()).getUsername().equalsIgnoreCase(usrName)) {
		    									itr2.remove();
		    								}
		    							}
		    						}
		    					}
		    	    }
		    			// The invitation id is compared with each received buddy's user id; on a
		    			// match the request is removed, and an answer of "A" adds that buddy to
		    			// the friend list.
		    			if ((event instanceof BuddyRequestConfirmEvent) && (((BuddyRequestConfirmEvent) event).isStatus())) {
		    	        BuddyRequestConfirmEvent buddyRequestConfirmEvent = (BuddyRequestConfirmEvent) event;
		    					String answer = buddyRequestConfirmEvent.getMessage();
		    					int requestID = buddyRequestConfirmEvent.getInvitationID();
		
		    					for (Iterator<WebBuddy> itr = this.buddiesReceive.iterator(); itr.hasNext();) {
		    						WebBuddy buddy = itr.next();
		    						if (buddy.getUserId() == requestID) {
		    							itr.remove();
		
		    							if (answer.equalsIgnoreCase("A")) {
		    								this.buddies.add(buddy);
		    							}
		    							this.buddiesSentName.remove(buddy.getUsername());
		    							this.buddiesReceive.remove(buddy);
		    						}
		    					}
		    	    }
		    			// The received list is replaced; when it is non-empty the main avatar
		    			// shows a new-message mark and the friend popup gets the list.
		    			if ((event instanceof BuddyReceiveEvent)) {
				        BuddyReceiveEvent BuddyReceiveEvent = (BuddyReceiveEvent) event;
				        	this.buddiesReceive = BuddyReceiveEvent.getBuddies();
					        if((this.buddiesReceive != null) && (this.buddiesReceive.size() > 0)) {
								this.mainHand.getInGameAvatarActor().setNewMessage(true);
								friendRequestGroup.setFriends(buddiesReceive);
								inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					        }
		    			}
		    			// A single invitation replaces every earlier received request, so the list
		    			// then holds at most this one buddy.
		    			if ((event instanceof BuddyInvitationEvent)) {
		    				buddiesReceive.clear();
		    				BuddyInvitationEvent buddyFriendInvitationEvent = (BuddyInvitationEvent) event;
		    				WebBuddy buddy = buddyFriendInvitationEvent.getBuddy();
					        if(buddyFriendInvitationEvent.getBuddy() != null) {
					        		buddiesReceive.add(buddy);
					        }
					        if((this.buddiesReceive != null) && (this.buddiesReceive.size() > 0)) {
							    this.mainHand.getInGameAvatarActor().setNewMessage(true);
								friendRequestGroup.setFriends(buddiesReceive);
								inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					        }
		    	      }
    			}
    			// With an error code, errorMessage(msg, code) handles it; code 2 offers a topup
    			// and other codes close the progress dialog and show nothing more.
    			if (event instanceof GameErrorEvent) {
                GameErrorEvent gameErrorEvent = (GameErrorEvent) event;
                if(gameErrorEvent.getMessage() != null) {
                	if (gameErrorEvent.getErrorCode() != null) {
                		errorMessage(gameErrorEvent.getMessage(), gameErrorEvent.getErrorCode());
                	} else {
	                        this.errorMessage(gameErrorEvent.getMessage());
                	}
                }
            } 
    	}
        // Nothing is left to pass on once every event has been handled here.
        return Collections.emptyList();
    }
    
    /**
     * Shows a raise at the acting seat, records it as minRaise and starts the next seat's turn
     * timer; when the main hand is next it also gets its turn and bet options. Both lookups need a
     * seated hand at the given position, since the results are used without a null check.
     */
    private void userRaise(final LiengUserRaiseEvent e) {
    	
        this.hideCountdowns();
        this.findByPosition(e.getPosition()).userRaise((int)e.getAmount().longValue());
        // The long amount is cut to int, so amounts above Integer.MAX_VALUE would wrap.
        minRaise = (int) e.getAmount().longValue();
        // A null next position means nobody is to act next, so no timer is started.
        if (e.getNextPos() != null) {
        	findByPosition(e.getNextPos()).countdown(((LiengConfig) liengConfigStorage.get()).getTurnTimeSeconds());
        	if(e.getNextPos().intValue() == mainHand.getPosition()) {
        		
        		// Đóng cược
        		lockMoney += e.getAmount();
                // A missing raise flag counts as true.
                boolean raiseDisabled = (e.getRaiseDisabled() != null) ? e.getRaiseDisabled() : true;
        		// With balance 500 and minRaise 1000 this is false; with balance 2000 it takes the
        		// event's flag, true when the flag was missing.
        		boolean canRaise = findByPosition(e.getNextPos()).getAvatar().getMoney().getBalance() < minRaise ? false : raiseDisabled;
        		
    			findByPosition(e.getNextPos()).turn(canRaise);
    			showMainHandBets(minRaise);
        	}
        }
    }
    
    /**
     * Same flow as userRaise, except that following leaves minRaise unchanged.
     */
    private void userFollow(final LiengUserFollowEvent e) {
    	
        this.hideCountdowns();
        this.findByPosition(e.getPosition()).userFollow((int)e.getAmount().longValue());
        
        if (e.getNextPos() != null) {
        	findByPosition(e.getNextPos()).countdown(((LiengConfig) liengConfigStorage.get()).getTurnTimeSeconds());
        	if(e.getNextPos().intValue() == mainHand.getPosition()) {
        		
        		// Đóng cược
        		lockMoney += e.getAmount();
                boolean raiseDisabled = (e.getRaiseDisabled() != null) ? e.getRaiseDisabled() : true;
        		boolean canRaise = findByPosition(e.getNextPos()).getAvatar().getMoney().getBalance() < minRaise ? false : raiseDisabled;
        		
    			findByPosition(e.getNextPos()).turn(canRaise);
        		showMainHandBets(minRaise);
        	}
        }
    }
    
    /**
     * Same flow as userFollow, but a fold adds nothing to lockMoney.
     */
    private void userFold(final LiengUserFoldEvent e) {
    	
        this.hideCountdowns();
        this.findByPosition(e.getPosition()).userFold((int)e.getAmount().longValue());
        
        if (e.getNextPos() != null) {
        	findByPosition(e.getNextPos()).countdown(((LiengConfig) liengConfigStorage.get()).getTurnTimeSeconds());
        	if(e.getNextPos().intValue() == mainHand.getPosition()) {
        		
                boolean raiseDisabled = (e.getRaiseDisabled() != null) ? e.getRaiseDisabled() : true;
        		boolean canRaise = findByPosition(e.getNextPos()).getAvatar().getMoney().getBalance() < minRaise ? false : raiseDisabled;
        		
    			findByPosition(e.getNextPos()).turn(canRaise);
    			showMainHandBets(minRaise);
        	}
        }
    }
    
    /**
     * Closes the progress dialog and shows the message through the loading actor with a value of
     * 3.
     */
    private void errorMessage(final String msg) {
        progressDialog.dismiss();
        loadingActor.showLoading(this.stage, msg, 3);
    }

    /**
     * Code 2 asks whether to top up and, on yes, opens the topup state; any other code only closes
     * the progress dialog.
     */
    private void errorMessage(final String msg, int errorCode) {
        progressDialog.dismiss();
        if (errorCode == 2) {
	        this.warningActor.showWarningYesNo(this.getStage(), Arrays.asList("Bạn không đủ Vàng để chơi tiếp, Bạn có muốn nạp thêm Vàng ?"), new WarningActor.Command() {
				@Override
				public void execute() {
			        progressDialog.dismiss();
					LiengGameState.this.stateContext.setState(gameTableSelectState.getGameSelectState().getTopupState());
				}
			});
        }
    }
    
    /**
     * Applies each receipt to the seat found by user id and skips receipts for users without a
     * seat. When the seat is the main hand, the balance and sequence are also written to the
     * current avatar and saved to the avatar store. The chip pile is cleared afterwards.
     */
    protected void moneyEvent(final MoneyEvent moneyEvent) {
    	koinOutSound.play();
    	Collection receipts = moneyEvent.getReceipts();
    	for (Receipt receipt : (Collection<Receipt>) receipts) {
    		AbstractHandActor actor = this.findById(receipt.getUserId());
    		if(actor != null) {
    			actor.money(receipt);
    		}
    		// A null actor fails this instanceof test, so unseated receipts never touch the stored
    		// avatar.
    		if (actor instanceof LiengMainHandActor) {
    			BalanceSequence money = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
    			currentAvatar.setMoney(money);
    			currentAvatarQuery.put(currentAvatar);
    		}
    	}
    	
    	// Chips are restarted once after all receipts, not once per receipt.
    	chipGroup.restart();
    }
    
    /**
     * Used for sysario balances. Only the stored avatar is changed, with no hand or chip update.
     */
    protected void moneyEvent(long currentAvatarMoney, long currentAvatarMoneySf) {
    	BalanceSequence money = new BalanceSequence(currentAvatarMoney, currentAvatarMoneySf);
		currentAvatar.setMoney(money);
		currentAvatarQuery.put(currentAvatar);
    }
    
    /**
     * On success shows the amount and new balance, and on confirm moves to the event select state
     * for Event receipts or to table select otherwise; on failure it shows a message asking to
     * check the card code and pin.
     */
    private void cardResult(CardBillingServerEvent cardBillingServerEvent) {
    	final CardBillingResult r = cardBillingServerEvent.getCardBillingResult();
		if (r != null) {
			if (r.isStatus()) {
				this.warningActor.showWarning(this.getStage(), Arrays.asList("Bạn đã nạp thẻ thành công." +
						"Số Vàng nhận được là " + r.getAmount() +
						"\nSố Vàng hiện tại của bạn là: " + r.getBalance()), new WarningActor.Command() {
					@Override
					public void execute() {
						if (r.getGameType().equals(CardGameType.Event)) {
							gameTableSelectState.getGameSelectState().getEventGameSelectState().setEventInfo(r);
							LiengGameState.this.stateContext.setState(gameTableSelectState.getGameSelectState().getEventGameSelectState());
						} else {
							LiengGameState.this.stateContext.setState(gameTableSelectState);
						}
					}
				});
			} else {
				try {
					String errorText = new String("Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");

					this.warningActor
							.showWarning(this.getStage(), Arrays.asList("Giao dich thất bại." + "Lỗi:" + "\n" + errorText));
				} catch (Exception e) {

				}
			}
		}

    }
    
    /**
     * Decides what the centre shows while WAITING: the owner sees the start button when two or
     * more users are present and the start image otherwise, and everyone else sees the wait image
     * and label. In other phases all start controls are removed and the time bar is hidden.
     */
    private void showStartBtnOrLabel() {
        if (isWaitingState()) {
            this.startBtn.remove();
            this.startLbl.remove();
            this.startImg.remove();
            this.timeBarActor.setVisible(false);
            
            // The loop also copies the current user's win and lose counts into the current avatar.
            List<CardGameUser> cardGameUsers = this.getCardGameUsers();
            
            for (CardGameUser cardGameUser : cardGameUsers) {
				if (cardGameUser.getPlayerName().equals(this.currentAvatar.getUsername())) {
		            currentAvatar.setWinCount(cardGameUser.getWinCount());
		            currentAvatar.setLoseCount(cardGameUser.getLoseCount());
					
		            final Boolean roomOwner = cardGameUser.isRoomOwner();
					
					// Both the user record and the main hand must mark the user as owner; if
					// either does not, the guest branch below runs.
					if ((roomOwner != null) && roomOwner && this.mainHand.isOwner()) {
						// With 1 user the owner gets the start image instead of the button,
						// matching the two-player rule in the button's click handler.
						if (cardGameUsers.size() >= 2) {
							this.stage.addActor(this.startBtn);
							
							if (this.inviteGroup != null) {
								this.inviteGroup.toFront();
							}
							
							if (this.chatDialogActor.isVisible()) {
		            			this.chatDialogActor.toFront();
		            		}
							
							this.startLbl.remove();
		            		this.startImg.remove();
						} else {
							startImg.setDrawable(CommonStyles.getBatdauImage(assetManager, screenInfo));
		            		showStartImg();
		            		
		            		if (this.inviteGroup != null) {
			            		this.inviteGroup.toFront();
							}
		            		
		            		this.startBtn.remove();
						}
						return;
					}
				}
			}
            
            // Khách
            startImg.setDrawable(CommonStyles.getWaitImage(assetManager, screenInfo));
            showStartImg();
            
            if (this.inviteGroup != null) {
            	this.inviteGroup.toFront();
            }
            
            this.showStartLabel();
            
            this.startBtn.remove();
        } else {
            // Outside WAITING every start control goes, so none stays on screen once a game
            // begins.
            startBtn.remove();
            this.startLbl.remove();
            this.startImg.remove();
            this.timeBarActor.setVisible(false);
        }
    }
    
    /**
     * These three handlers only set the phase and refresh the start controls.
     */
    private void gameStart(final GameStartEvent e) {
    	liengRoomState = LiengRoomState.STARTING;
    	showStartBtnOrLabel();
    }
    
    private void gameStarted(final GameStartedEvent e) {
    	liengRoomState = LiengRoomState.PLAYING;
    	showStartBtnOrLabel();
    }
    
    private void cancelStart(final GameCancelStartEvent e) {
    	liengRoomState = LiengRoomState.WAITING;
        showStartBtnOrLabel();
    }
    
    /**
     * Sets ENDED, reveals the cards of each user the event lists and asks non-owner seats to
     * continue. When the event has no users, the local users get continueTurn but no cards are
     * revealed. Countdowns are then stopped and the progress bar counts down the finish-to-restart
     * seconds.
     */
    private void gameFinished(final LiengGameFinishedEvent event) {
	    winSound.play();
    	liengRoomState = LiengRoomState.ENDED;
    	
    	// The cards of each listed user are revealed at that user's seat.
    	if (event.getGameUsers() != null&&event.getGameUsers().size()>0) {
    		// Hiện bài
	    	for(CardGameUser gameUser : (List<CardGameUser>) event.getGameUsers()) {
    			LiengAbstractHandActor hand = this.findByPosition(gameUser.getPosition());
    			if(hand != null && !hand.isOwner()) {
    				hand.continueTurn();
    			}
    			List cards = Lists.newArrayList(gameUser.getCardsList());
    			if (hand != null) {
    				hand.revealCards(cards);
    			}
    	    }
    	} else {
    		// Fallback without a user list: each local user's seat must exist, since it is used
    		// without a null check.
    		for(CardGameUser gameUser : (List<CardGameUser>) this.cardGameUsers) {
    			LiengAbstractHandActor hand = this.findByPosition(gameUser.getPosition());
    			if(!hand.isOwner()) {
    				hand.continueTurn();
    			}
    	    }
    	}
    	// The main hand is asked to continue only when it is visible and not the owner.
    	if(this.mainHand.isVisible() && !this.mainHand.isOwner()) {
    		this.mainHand.continueTurn();
    	}
    	
        this.stage.addAction(Actions.delay(((LiengConfig) liengConfigStorage.get()).getFinishToRestartSeconds() * 3 / 4, Actions.run(new Runnable() {
            public void run() {
            }
        })));
        
        // Turn timers stop before the end-of-game progress bar starts.
        this.hideCountdowns();
        
        this.timeLeft.hide();
        resetProgressBar();
        this.setProgressBar("Kết thúc", ((LiengConfig) liengConfigStorage.get()).getFinishToRestartSeconds());
    }
    
    /**
     * Starts a round: removes the invite popup, moves to PLAYING, hides seats without an avatar
     * and resets every seat, clears the main hand's bet state, then deals to each seated hand and
     * starts the turn of the given next position.
     */
    private void dealCards(final LiengDealCardsEvent e) {
       // An open invite popup is removed, since invitations do not apply once cards are dealt.
       if(inviteGroup!=null&&inviteGroup.isVisible()){
    	   inviteGroup.remove();
       }
       liengRoomState = LiengRoomState.PLAYING;
       
        if(liengRoomState == LiengRoomState.PLAYING) {
            for (LiengAbstractHandActor clock : (List<LiengAbstractHandActor>) this.clockWiseHands) {
            	if (clock.getAvatar() == null) {
            		clock.setVisible(false);
				}
            	clock.reset();
            }
        }
        
        dealCardSound.play();
        
        this.warningActor.doHide();
        mainHand.hideBetOptions();
        this.mainHand.handReset();
        resetProgressBar();
        this.hideCountdowns();
        // The phase is now PLAYING, so this removes every start control.
        this.showStartBtnOrLabel();
	    
        // Seated hands in clockWiseHands order, each with a position other than -1.
        List handActorsByTime = this.getUserHands();
        
	    // The event's cards are a list indexed by seat position, each entry an array of cards; a
	    // hand at position 3 gets the array at index 3.
	    final ArrayList cards = new ArrayList(e.getCards());
	    
	        for (final LiengAbstractHandActor hand : (List<LiengAbstractHandActor>) handActorsByTime) {
	        	hand.reset();
	        	hand.getInGameAvatarActor().setReady(false);
	        	
	        	if (this.mainHand != null) {
					this.mainHand.setReady(false);
				}
	            // A delay of 0 * 0.3f is zero, so each deal runs on the hand's next act() call
	            // rather than immediately. Each hand bets the stake and receives the cards of the
	            // entry at its own position; the main hand's raise range is set from the stake.
	            hand.addAction(Actions.delay(0 * 0.3f, Actions.run(new DealCardsRunnable(this, hand, Arrays.asList((Object[]) cards.get(hand.getPosition()))))));
	    }
	    
	    // The next position comes unboxed from the event; the seat gets the configured turn time
	    // and turn(true).
	    findByPosition(e.getNextPos()).countdown(((LiengConfig) liengConfigStorage.get()).getTurnTimeSeconds());
	    findByPosition(e.getNextPos()).turn(true);
    }

    /**
     * Shows the message, sizes the label to its text and centres it across the stage.
     */
    private void setStateDisplay(final String msg) {
        this.stateDisplayLabel.setVisible(true);
        this.stateDisplayLabel.setText(msg);
        this.stateDisplayLabel.setWidth(this.stateDisplayLabel.getPrefWidth());
        this.stateDisplayLabel.setHeight(this.stateDisplayLabel.getPrefHeight());
        stateDisplayLabel.setX((stage.getWidth() - stateDisplayLabel.getWidth()) / 2);
    }
    
    /**
     * Sets the label and the time on the central progress bar and makes it visible;
     * resetProgressBar hides it again.
     */
    private void setProgressBar(final String msg, final long time) {
    	this.progressBarActor.setLabel(msg);
    	this.progressBarActor.setProgress(time);
    	this.progressBarActor.setVisible(true);
    }
    
    /**
     * Unseated opponents have position -1 after positions(), so this keeps only the hands bound to
     * users.
     */
    private List getUserHands() {
        List ret = new ArrayList();
        for (LiengAbstractHandActor hand : (List<LiengAbstractHandActor>) this.clockWiseHands) {
            if(hand.getPosition() != -1) {
                ret.add(hand);
            }
        }
        return ret;
    }

    /**
     * Offers the main hand two amounts: the table stake and 20 times the stake, so a 1000 stake
     * gives 1000 and 20000.
     */
    final void showMainHandBets(int betLocalStakesIdx) {
    	
    	int xRaise = 20 * getTableMoney();
    	
        List bets = Arrays.asList(getTableMoney(),
        		xRaise);
        
        mainHand.showBetOptions(bets);
    }
    
    /**
     * Rounds down to whole thousands by text: 12345 becomes "12" + "000" = 12000, 999 becomes
     * "0000" = 0, and -1500 becomes -1000.
     */
    private static int formatBet(final int b) {
        String bet1 = b/1000 + "000";
        return Integer.parseInt(bet1);
    }

    /**
     * Linear search by seat position; returns null when no user has that position.
     */
    private CardGameUser findGameUserByPosition(final List userInfs, final int position) {
        for(Iterator iterator = userInfs.iterator(); iterator.hasNext(); ) {
            CardGameUser info = (CardGameUser)iterator.next();
            if(info.getPosition().intValue() == position) {
                return info;
            }
        }
        return null;
    }

    
    /**
     * A new user is added only while WAITING or STARTING; in other phases they appear only when a
     * later gameState or restart event lists them.
     */
    private void userEnter(final GameUserEnterEvent e) {
        // liengRoomState must be set before this runs, since switching on a null enum throws.
        switch(this.liengRoomState) {
            case WAITING:
            case STARTING:
            	this.cardGameUsers.add(e.getNewUser());
                
                for (CardGameUser cardGameUser : (List<CardGameUser>) this.cardGameUsers) {
                	if (this.ownerName != null) {
	            		if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
	            			cardGameUser.setRoomOwner(true);
	    				}
					}
				}
                
                positions();
                
                this.showStartBtnOrLabel();
                break;
            
            default:
                break;
        }
    }

    
    /**
     * Takes the owner name from the user at the given position; if no user sits there, ownerName
     * stays as it was.
     */
    private void newRoomOwner(final NewRoomOwnerEvent e) {
    	for (CardGameUser cardGameUser : (List<CardGameUser>) this.cardGameUsers) {
    		if (cardGameUser.getPosition().intValue() == e.getPos()) {
    			this.ownerName = cardGameUser.getPlayerName();
			}
		}
    	
    	// Stops after the first user matching the owner name, marking both the seat and the record
    	// before reseating.
    	for (CardGameUser cardGameUser : (List<CardGameUser>) this.cardGameUsers) {
    		if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
    			this.findByName(this.ownerName).setOwner(true);
    			cardGameUser.setRoomOwner(true);
                positions();
                
                this.showStartBtnOrLabel();
                break;
    		}
		}
    }
    
    /**
     * Removes the exiting user from the list during WAITING, STARTING or RESTARTING and reseats
     * everyone; in other phases the list is left for the next full state update.
     */
    private List userExit(final GameUserExitEvent e, final List c) {
    	CardGameUser newUser = e.getNewUser();
        LiengAbstractHandActor hand = findByName(this.currentAvatar.getUsername());
        // When the exiting position is the current user's own seat, nothing is changed here and
        // the events from this one onward are returned.
        if(hand!=null&& hand.getPosition() == newUser.getPosition().intValue()) {
            return c.subList(c.indexOf(e), c.size());
        }
    	switch(this.liengRoomState){
            case WAITING:
            case STARTING:
            case RESTARTING:
                for(Iterator i = this.cardGameUsers.iterator(); i.hasNext();) {
                 	CardGameUser info = (CardGameUser)i.next();
                    if(info.getPosition() == newUser.getPosition()) {
                    	i.remove();
                        break;
                    }
                }

                LiengAbstractHandActor liengAbstractHandActor= this.findByPosition(newUser.getPosition());
	
                this.positions();
                
                this.showStartBtnOrLabel();
                break;
            default:
                break;
        }
        return Collections.emptyList();
    }
    
    /**
     * A ready owner shows no ready mark, but the user record is flagged ready in every case.
     */
    private void userReady(final GameUserReadyEvent e) {
    	Integer pos = e.getNewUser().getPosition();
        if(pos!=null){
        LiengAbstractHandActor hand = findByPosition(pos);
			if (hand != null&& !hand.isOwner()) {
        	hand.userReady();
        }
			for (CardGameUser cardGameUser : (List<CardGameUser>)this.cardGameUsers) {
				if (cardGameUser.getPosition().intValue() == pos) {
					cardGameUser.setReady(true);
				}
			}
		}
    }
    
    /**
     * The seat found by name continues, and the main hand continues too when the event names the
     * current user.
     */
    private void userContinue(final GameUserContinueEvent e) {
    	String username = e.getNewUser().getPlayerName();
    	LiengAbstractHandActor hand = this.findByName(username);
    	if(hand != null) {
    		hand.userContinue();
    	}

		if (this.currentAvatar.getUsername().equalsIgnoreCase(username)) {
	    	this.mainHand.userContinue();
		}
	}
    
    /**
     * Clears the ready mark on the seat; a null position or an empty seat is ignored.
     */
    private void userCancelReady(final GameUserCancelReadyEvent e) {
    	Integer pos = e.getNewUser().getPosition();
        if(pos!=null){
	            LiengAbstractHandActor hand = findByPosition(pos);
	            if(hand != null) {
	                hand.userCancelReady();
	            }
        }
    }
    
    /**
     * A non-empty lobby list opens a new invite popup built with the current buddies; any earlier
     * popup is dropped.
     */
    private void lobbyUser(final LobbyUsersEvent e) {
      List lobbyUsers = e.getLobbyUsers();
      if ((lobbyUsers != null) && (lobbyUsers.size() > 0)) {
        if (this.inviteGroup != null) {
          this.inviteGroup = null;
        }
        
		this.inviteGroup = new FriendInviteGroup(this.screenInfo, this.assetManager, 
				CommonStyles.getMediumFont(this.assetManager), 
				this.commonCommandSender, lobbyUsers, this.buddies);
        this.inviteGroup.show(getStage());
      }
    }

    /**
     * Returns the table to WAITING: restarts seated hands, replaces the user list from the event,
     * reapplies the owner flag, zeroes lockMoney and minRaise, then restarts all six seats and
     * reseats the users.
     */
    private void restartGame(final LiengGameRestartedEvent e0) {
    	
        this.liengRoomState = LiengRoomState.WAITING;
        tableInfoActor.clear();
        // Only hands in handsByName, that is seated ones, are restarted here; resetHands below
        // covers all six seats.
        for(LiengAbstractHandActor h : (Collection<LiengAbstractHandActor>) handsByName.values()) {
            h.restart();
        }
        this.cardGameUsers.clear();
        this.cardGameUsers.addAll(e0.getGameUsers());
        
        for (CardGameUser cardGameUser : (List<CardGameUser>) this.cardGameUsers) {
        	if (this.ownerName != null) {
        		if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
        			cardGameUser.setRoomOwner(true);
				}
			}
        }
        
        // Round totals are cleared so raise checks in the next round start from zero.
        lockMoney = 0;
        minRaise = 0;

        // Every seat is restarted before positions() binds users again, so no state from the
        // finished round remains.
        this.resetHands();
        this.positions();

        this.stateDisplayLabel.setVisible(false);
        resetProgressBar();
        this.timeLeft.hide();

        this.chipGroup.restart();
        this.chatDialogActor.reset();
        
        this.showStartBtnOrLabel();
    }
    
    /**
     * Full sync from the server: phase, room data, table labels and user list are replaced, seats
     * are rebuilt, and for a game in progress the current turn timer and each hand's last action,
     * stake and cards are replayed.
     */
    private void gameState(final LiengGameStateEvent e0) {
        this.liengRoomState = e0.getLiengRoomState();
        this.roomData = e0.getRoomData();
        // roomData must not be null here, since it is read without a check.
        Integer ownerPosition=roomData.getOwnerPosition();
        this.setTableInfo();
        this.cardGameUsers.clear();
        this.cardGameUsers.addAll(e0.getCardGameUsers());
        
        // The user at the owner position becomes owner, and every record whose name matches
        // ownerName gets the owner flag.
        for (CardGameUser cardGameUser : (List<CardGameUser>)this.cardGameUsers) {
        	if(ownerPosition!=null&&cardGameUser.getPosition()==ownerPosition){
        		this.ownerName=cardGameUser.getPlayerName();
        	}
        	if (this.ownerName != null) {
        		if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
        			cardGameUser.setRoomOwner(true);
        		}
        	}
        }

        this.resetHands();

        this.positions();

        this.stateDisplayLabel.setVisible(false);
        resetProgressBar();

        // WAITING and STARTING need only the start controls; the other phases restore the play on
        // each seat.
        switch(this.liengRoomState){
            case WAITING:
            case STARTING:
            	this.showStartBtnOrLabel();
                break;
            case PLAYING:
            case ENDED:
            case RESTARTING:
                // A countdown in the event restarts the timer at its seat with the remaining
                // seconds.
                if(e0.getCountDown() != null) {
                    LiengCountDown countDown = e0.getCountDown();
                    this.findByPosition(countDown.getPosition()).countdown(countDown.getSeconds());
                }
                
                // Action value 1 replays a raise, 2 a follow and 4 a fold; any other value replays
                // no action but still places the stake and deals the cards.
                if(e0.getLiengHandInfos() != null) {
                	for (LiengHandInfo liengHandInfo : (List<LiengHandInfo>) e0.getLiengHandInfos()) {
                		if (liengHandInfo.getAction() != null && liengHandInfo.getAction() == 0x1) {
                        	this.findByPosition(liengHandInfo.getPosition()).userRaise((int)liengHandInfo.getAmount().longValue());
                		} else if (liengHandInfo.getAction() != null && liengHandInfo.getAction() == 0x2) {
                        	this.findByPosition(liengHandInfo.getPosition()).userFollow((int)liengHandInfo.getAmount().longValue());
	            		} else if (liengHandInfo.getAction() != null && liengHandInfo.getAction() == 0x4) {
                        	this.findByPosition(liengHandInfo.getPosition()).userFold((int)liengHandInfo.getAmount().longValue());
	            		}
                		// Each listed hand bets the table stake and then gets its cards from the
                		// hand info.
                		this.findByPosition(liengHandInfo.getPosition()).userBet(getTableMoney());
                		this.findByPosition(liengHandInfo.getPosition()).dealCards((List) liengHandInfo.getOnHandCards());
					}
                }
                break;
            default:
                break;
        }
        // Runs for every phase; in play phases it removes the start controls.
        this.showStartBtnOrLabel();
        
    }

    /**
     * Restarts all six seat actors, with or without a user.
     */
    private void resetHands() {
        for (LiengAbstractHandActor h: (List<LiengAbstractHandActor>)this.clockWiseHands) {
        	h.restart();
        }
    }
    
    /**
     * Binds users to seats: the current user takes the main hand and the others follow in seat
     * order from the next position round the table; a watcher sees the users on fixed seats by
     * count. Each call resets every seat and rebuilds the name and id maps.
     */
    private void positions() {
    	// Sorting by position makes the seat rotation below follow table order.
    	Collections.sort(this.cardGameUsers, cardGameUserComparator);
    	
        // i ends as the current user's index, or as the list size when the current user is not
        // seated and myself stays null.
        this.myself = null;
        int i = 0;
        for (CardGameUser cardGameUser : (List<CardGameUser>)this.cardGameUsers) {
            if(cardGameUser.getPlayerName().equals(this.currentAvatar.getUsername())) {
                this.myself = cardGameUser;
                break;
            }
            i++;
        }
        
        // During PLAYING a seat without an avatar is hidden; otherwise each seat is shown, though
        // the lines below hide clock6 and the main hand again.
        for (LiengAbstractHandActor clock : (List<LiengAbstractHandActor>)this.clockWiseHands) {
        	if (liengRoomState == LiengRoomState.PLAYING) {
        		if (clock.getAvatar() == null) {
        			clock.setVisible(false);
        		} else {
        			clock.setVisible(true);
				}
			} else {
				clock.setVisible(true);
			}
        }

        // Both maps are emptied and every opponent seat is set to position -1 with no avatar
        // before reassignment.
        handsByName.clear();
        handsById.clear();
        this.clock2Hand.setPosition(-1);
        this.clock3Hand.setPosition(-1);
        this.clock6Hand.setPosition(-1);
        this.clock9Hand.setPosition(-1);
        this.clock10Hand.setPosition(-1);
        
        this.clock2Hand.setAvatar(null);
        this.clock3Hand.setAvatar(null);
        this.clock6Hand.setAvatar(null);
        this.clock9Hand.setAvatar(null);
        this.clock10Hand.setAvatar(null);
        
        // clock6 is used only for a watcher and the main hand only for a seated user, so both
        // start hidden.
        this.clock6Hand.setVisible(false);
        this.mainHand.setVisible(false);
        
        this.clock2Hand.reset();
        this.clock3Hand.reset();
        this.clock6Hand.reset();
        this.clock9Hand.reset();
        this.clock10Hand.reset();
        this.mainHand.reset();

        // Seated: the main hand takes the current avatar and the user's position and is added to
        // both maps.
        if(this.myself != null) {
            this.mainHand.setVisible(true);
            this.mainHand.setAvatar(this.currentAvatar);
            this.mainHand.getInGameAvatarActor().setHasUser(true);
            this.mainHand.setPosition(this.myself.getPosition().intValue());
            handsByName.put(this.myself.getPlayerName(), this.mainHand);
            handsById.put(this.myself.getUserId(), this.mainHand);
            
            if (this.ownerName != null) {
    			if (this.ownerName.equalsIgnoreCase(mainHand.getPlayerName())) {
        			this.mainHand.setOwner(true);
        		}	
        	}
            
            // The record's money is copied into the current avatar only when it equals the balance
            // already stored.
            if ((myself.getMoney() != null) && (myself.getMoney() == ((Avatar) currentAvatarQuery.get()).getMoney().getBalance())) {
            	this.currentAvatar.setMoneyUnCheck(this.myself.getMoney());
        	}
            
            // While WAITING a non-owner gets the ready turn, the owner gets a hand reset, and a
            // non-owner already marked ready shows as ready.
            if (this.liengRoomState == LiengRoomState.WAITING) {
    			if (!this.mainHand.isOwner()) {
    				this.mainHand.readyTurn();				
    			}
                else {
                    this.mainHand.handReset();
                }
    			
    			if (this.myself.isReady()) {
    				if (!this.mainHand.isOwner()) {
    					this.mainHand.userReady();
    				}
    			}
			}

            // Seats follow the rotation: with 4 users at sorted indexes 0 to 3 and the current
            // user at index 1, clock3 gets index 2, clock10 index 3 and clock9 index 0 (4 % 4).
            // One user, or more than 5, places no opponents.
            switch(this.cardGameUsers.size()) {
                case 5:
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock3Hand);
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock2Hand);
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock10Hand);
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock9Hand);
                    break;
                case 4:
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock3Hand);
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock10Hand);
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock9Hand);
                    break;
                case 3:
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock2Hand);
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock10Hand);
                    break;
                case 2:
                    i++;
                    initHand((CardGameUser)this.cardGameUsers.get(i % this.cardGameUsers.size()), clock10Hand);
                    break;
                default: 
            }
        } else {
            // Watcher: clock6 is shown in viewer mode, and users fill fixed seats in sorted order
            // by count.
            this.clock6Hand.setVisible(true);
            this.clock6Hand.getInGameAvatarActor().setViewer(true);

            Iterator iter = this.cardGameUsers.iterator();
            switch(this.cardGameUsers.size()) {
            case 5:
                this.initHand((CardGameUser)iter.next(), this.clock10Hand);
                
                this.initHand((CardGameUser)iter.next(), this.clock2Hand);
                
                this.initHand((CardGameUser)iter.next(), this.clock6Hand);

                this.initHand((CardGameUser)iter.next(), this.clock9Hand);

                this.initHand((CardGameUser)iter.next(), this.clock3Hand);
                break;
            case 4:
                this.initHand((CardGameUser)iter.next(), this.clock2Hand);

                this.initHand((CardGameUser)iter.next(), this.clock3Hand);

                this.initHand((CardGameUser)iter.next(), this.clock9Hand);

                this.initHand((CardGameUser)iter.next(), this.clock10Hand);
                break;
            case 3:
                this.initHand((CardGameUser)iter.next(), this.clock10Hand);
                
                this.initHand((CardGameUser)iter.next(), this.clock3Hand);

                this.initHand((CardGameUser)iter.next(), this.clock9Hand);
        		break;
            case 2:
                this.initHand((CardGameUser)iter.next(), this.clock3Hand);

                this.initHand((CardGameUser)iter.next(), this.clock9Hand);
            	break;
            // A single user goes to clock10; more than 5 users place nobody.
            case 1:
                this.initHand((CardGameUser)iter.next(), this.clock10Hand);
                break;
            default: 
        }
    }
    }

    /**
     * Binds one user to a seat: shows it, builds the avatar through the cache, sets position and
     * owner mark, registers it in both maps, copies the money and, while WAITING, shows a
     * non-owner's ready mark.
     */
    private void initHand(final CardGameUser cardGameUser, final LiengAbstractHandActor hand) {
        hand.setVisible(true);
        Avatar tmp = new Avatar(cardGameUser.getPlayerName());
        tmp.setAvatar(cardGameUser.getAvatar());
        // The cache may return a different Avatar instance, so the stats below are set on the one
        // it returns.
        tmp=avatarCache.getAvatar(tmp);
        tmp.setWinCount(cardGameUser.getWinCount());
        tmp.setLoseCount(cardGameUser.getLoseCount());
        tmp.setFullname(cardGameUser.getFullName());
        hand.getInGameAvatarActor().setHasUser(true);
        hand.setAvatar(tmp);
        hand.setPosition(cardGameUser.getPosition().intValue());
        
        if (this.ownerName != null) {
			if (this.ownerName.equalsIgnoreCase(hand.getPlayerName())) {
    			hand.setOwner(true);
    		}	
    	}

        // Later maps lookups by name and id depend on this registration; a seat not registered
        // here cannot be found by findByPosition.
        handsByName.put(cardGameUser.getPlayerName(), hand);
        handsById.put(cardGameUser.getUserId(), hand);
        
        if (cardGameUser.getMoney() != null) {
			tmp.setMoneyUnCheck(cardGameUser.getMoney());
		}
        
        // The ready mark is restored only in WAITING, and not for the owner.
        if(this.liengRoomState == LiengRoomState.WAITING) {
        	if (cardGameUser.isReady()) {
        		if (!hand.isOwner()) {
            		hand.userReady();        			
        		}
    		}
        }
    }

    /**
     * Stops the progress bar's actions, resets it and hides it along with the time bar.
     */
    private void resetProgressBar() {
    	this.progressBarActor.clearActions();
    	this.progressBarActor.reset();
    	this.progressBarActor.setVisible(false);
    	this.timeBarActor.setVisible(false);
    }
    
    /**
     * Updates the owner when the changed variables include "ro" and not "$", then marks the first
     * matching user as owner and reseats the table.
     */
    private void tableVarsUpdate(TableVarsUpdateEvent tableVarsUpdateEvent) {
    	TableRef tableRef = tableVarsUpdateEvent.getTableRef();
    	if ((!tableVarsUpdateEvent.getVariableNames().contains("$")) && (tableVarsUpdateEvent.getVariableNames().contains("ro"))) {
    		this.ownerName = tableRef.getOwnerName();
    	}
        
    	// ownerName is matched against the listed users even when it was not changed above.
    	for (CardGameUser cardGameUser : (List<CardGameUser>) this.cardGameUsers) {
    		if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
    			this.findByName(cardGameUser.getPlayerName()).setOwner(true);
    			cardGameUser.setRoomOwner(true);
                positions();
                
                this.showStartBtnOrLabel();
    			break;
    		}
		}
    }
    
    /**
     * Shows a loading dialog unless one is already up, moves to the login state and reconnects.
     */
    private void connectionLost() {
        if(this.progressDialog.isShow() == false) {
            this.progressDialog.showLoading(this.stage, "Kết nối...");
        }
        this.stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
        reConnect();
    }
    /**
     * Connects to the first SFS server listed in the token; with no servers nothing happens.
     */
    private void reConnect() {
        List s = ((Token)tokenQuery.get()).getSfsServers();
        if((null != s) && (0 < s.size())) {
            SfsServer sfsSer = (SfsServer)s.get(0);
            GameInf.Server srv = new GameInf.Server(sfsSer.getIp(), sfsSer.getPort());
            this.gameConnector.connect(srv);
        }
    }
    
    /**
     * Maps the network event's integer type to a state. CONNECTING and ISLOST show loading;
     * CHANGE_NETWORK, NOT_ONLINE and ONLINE close the dialogs, show a network-change message, go
     * to login and reconnect.
     */
    private void changeNetwork(final AndroidNetworkEvent androidNetworkEvent) {
        if(androidNetworkEvent.getType() != null) {
            AndroidNetworkState state = AndroidNetworkState.valueOf(androidNetworkEvent.getType().intValue());
            switch(state) {
                case CONNECTING:
                case ISLOST:
                    progressDialog.showLoading(getStage(), "");
                    break;
                case CHANGE_NETWORK:
                case NOT_ONLINE:
                case ONLINE:
                    this.progressDialog.dismiss();
                    this.loadingActor.hide();
                    // The dialog was just dismissed, so this normally shows the network-change
                    // message.
                    if(this.progressDialog.isShow() == false) {
                        this.progressDialog.showLoading(this.stage, "Chuyển mạng...", 3L);
                    }
                    this.stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
                    this.reConnect();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Hides every seat countdown, hides the shared timer and stops every circular progress bar.
     */
    private void hideCountdowns(){
    	for (CountDownActor countDownActor : (List<CountDownActor>)countDownActors) {

    		countDownActor.setVisible(false);
		}
    	this.timeLeft.hide();
    	for (CircleProgressBar circleProgressBar : (List<CircleProgressBar>)circleProgressBars) {
    		circleProgressBar.stop();
		}
    }
    
    @Override
    public void render() {
    	
    	// The sysario button is raised every frame, so it stays above popups and actors added
    	// later.
    	if(this.sysarioGroup != null) {
    		this.sysarioGroup.toFront();
    	}
        
        // Only the colour buffer is cleared before the stage advances by the frame time and draws.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * True only in WAITING; a null phase counts as not waiting.
     */
    protected boolean isWaitingState() {
        return this.liengRoomState == LiengRoomState.WAITING;
    }

    protected List getCardGameUsers() {
        return this.cardGameUsers;
    }

    protected Avatar getCurrentAvatar() {
        return this.currentAvatar;
    }

    protected String getMainHandPlayerName() {
        return this.mainHand.getPlayerName();
    }

    /**
     * Static linear search over seated hands; returns null when no seated hand has the position,
     * so -1 never matches because unseated hands are not in the map.
     */
    public static LiengAbstractHandActor findByPosition(final int position) {
        for (LiengAbstractHandActor h : (Collection<LiengAbstractHandActor>)handsByName.values()) {
            if(h.getPosition() == position) {
                return h;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name lookup; null for a name without a seat.
     */
    protected LiengAbstractHandActor findByName(final String playerName) {
        return (LiengAbstractHandActor)handsByName.get(playerName);
    }

    /**
     * Lookup by user id; null when that user has no seat.
     */
    protected LiengAbstractHandActor findById(final Integer playerId) {
        return (LiengAbstractHandActor)handsById.get(playerId);
    }

    protected AssetManager getAssetManager() {
        return this.assetManager;
    }

    @Override
    public Stage getStage() {
        return this.stage;
    }
    
    public void dispose() {
    }

	Label gameName;

	BitmapFont font12;
	
	/**
	 * The start label starts empty with the given background.
	 */
	private void initStartLabel(TextureRegion bg, BitmapFont smallFont) {
		Label.LabelStyle startLblStyle = new Label.LabelStyle();
		startLblStyle.font = smallFont;
		startLblStyle.background = new TextureRegionDrawable(new TextureRegion(bg));
		startLbl = new Label("", startLblStyle);
	}
	/**
	 * The start image is 100 by 10, centred and 5 below the middle.
	 */
	private void initStartImage() {
		startImg = new Image();
		startImg.setSize(100f, 10f);
		startImg.setPosition((this.getStage().getWidth() - this.startImg.getWidth())/2, (this.getStage().getHeight()-this.startImg.getHeight())/2 - 5f);
    }
	/**
	 * Recentres the start image, puts the time bar 5 in from its right end and 5 below it, then
	 * adds the image to the stage.
	 */
	private void showStartImg() {
		startImg.setPosition((this.getStage().getWidth() - this.startImg.getWidth())/2, (this.getStage().getHeight()-this.startImg.getHeight())/2 - 5f);
		timeBarActor.setPosition(startImg.getX() + startImg.getWidth() - 5f, startImg.getY() - 5f);
		// Adding an actor already on the stage moves it to the top of the draw order.
		getStage().addActor(startImg);
    }
	/**
	 * The start button is 61 by 29 and centred on the stage.
	 */
	private void initStartBtn() {
		startBtn = CommonStyles.getBatdauButton(assetManager, screenInfo);
		startBtn.setSize(61f, 29f);
		startBtn.setPosition((this.getStage().getWidth() - this.startBtn.getWidth())/2, (this.getStage().getHeight()-this.startBtn.getHeight())/2);
    }
	
	/**
	 * Sizes the label to its text, centres it and adds it to the stage.
	 */
	private void showStartLabel() {
		this.startLbl.setWidth(this.startLbl.getPrefWidth());
		this.startLbl.setHeight(this.startLbl.getPrefHeight());
		this.startLbl.setPosition((this.getStage().getWidth() - this.startLbl.getPrefWidth()) / 2, (this.getStage().getHeight() - this.startLbl.getPrefHeight())/2);
		getStage().addActor(this.startLbl);
    }
	
	/**
	 * Short money text: 100 thousand up to just under 1 million uses K, 1 million up to just under
	 * 10 billion uses M, and any other amount uses dotted thousands. 250000 gives "250K", 250500
	 * gives "250.5K", 2000000 gives "2M", and 45000 gives "45.000".
	 */
	public String formatMoney(long amt) {
		int factor = 1000;
        String result = "";
		long amtK = amt/factor;
		// amtK is whole thousands, so amounts from 100000 through 999999 land here.
		if ( amtK >= 100 && amtK < 1000 ){
			if (amt % 1000 == 0) {
				result = ( amtK ) + "K";
	        } else {
	            result = String.format("%.1f",(float) amt / 1000f)+ "K";
	        }
		}else if ( amtK >= 1000 && amtK < 10L*factor*1000 ){
			if (amtK % 1000 == 0) {
				result = ( amtK / 1000 ) + "M";
	        } else {
	            result = String.format("%.1f",(float) amtK / 1000f)+ "M";
	        }
		}else{
			// Below 100000, from 10 billion up, and for negative amounts, the number is grouped
			// with dots and uses a comma for decimals.
			final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		    symbols.setDecimalSeparator(',');
		    symbols.setGroupingSeparator('.');
		    final String pattern = "#,###,###";
		    final DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
			result = decimalFormat.format(amt);
		}

		return result;
	}
	/**
	 * Always uses dotted grouping with no K or M, so 1234567 becomes "1.234.567".
	 */
	public String formatMoney2(long amt) {
        String result = "";

    	final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
	    symbols.setDecimalSeparator(',');
	    symbols.setGroupingSeparator('.');
	    final String pattern = "#,###,###";
	    final DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
		result = decimalFormat.format(amt);

		return result;
	}
	/**
	 * Tapping an avatar does nothing without a username; with a pending friend request it clears
	 * the mark and opens the request list, and otherwise it shows the user info popup.
	 */
	protected void avatarClicked(final InGameAvatarActor inGameAvatarActor) {
		inGameAvatarActor.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
            	if ((inGameAvatarActor.getAvatar() != null) && (inGameAvatarActor.getAvatar().getUsername() != null)) {
	            	
	            	// When no friend request group exists, the mark stays and nothing opens.
	            	if (inGameAvatarActor.hasNewMessage()) {
	            		if (LiengGameState.this.friendRequestGroup != null) {
		            		inGameAvatarActor.setNewMessage(false);
	            			LiengGameState.this.friendRequestGroup.show(getStage());
		            	}
	            	} else {
		                LiengGameState.this.ingameUserInfoActor.show(getStage(), inGameAvatarActor.getAvatar());
	            	}
            	}
            }
        });
    }
	
	 /**
	  * Sets the fixed game title and refreshes the stake and room id labels once they exist.
	  */
	 private void setTableInfo(){
		
		gameName.setText("LIÊNG");
		
		if (moneyLbl != null) {
			moneyLbl.setText(formatMoney(getTableMoney()));
		}
		if(idLbl != null) {
			idLbl.setText(currentTable.getRoomId()+"");
		}
		
	}
	 
	   /**
	    * Stake for the table: room variable "r$" first, then the stake in roomData, and 0 when
	    * neither is available.
	    */
	   protected int getTableMoney() {
		   int tbMoney = 0;
		   
			if (currentTable.getVariable("r$") != null) {
				tbMoney = (int) currentTable.getVariable("r$");
			} else {
				if (roomData != null) {
					tbMoney = roomData.getRoomStakes().intValue();
				}
			}
			
			return tbMoney;
	   }
	   
	   /**
	    * Reports whether doOnEnter has finished building the screen.
	    */
	   @Override
	   public boolean inited() {
	        return inited;
	    }
}
