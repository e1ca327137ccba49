/*
 * Drives the in-game table screen of a card game on libGDX scene2d. doOnEnter builds a fixed set
 * of nine seat hand actors and the table chrome on a reused Stage, and processEvent then applies
 * each queued server or view event to that scene. Seating lives in cardGameUsers: positions()
 * sorts it, puts the local player in mainHand, spreads the others over the clock-named seats, and
 * registers every filled seat in the static handsByName and handsById maps that findByPosition,
 * findByName and findById search. bacayRoomState, chuongPosition, ownerName and moneyBets are
 * shared between the handlers, so a full snapshot in gameState or restartGame rewrites them before
 * positions() redraws the seats. Timed phases are shown on the progress bar and the time bar and
 * run through scene2d actions, with durations read from the BacayConfig in bacayConfigStorage,
 * which doOnEnter seeds with defaults when it is empty.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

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
import com.belrotro.vgs.bacay.core.constant.BacayCountDown;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.bacay.core.constant.BacayRoomData;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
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
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.client.bacay.event.BacayGameStateEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayButtonBoundClickEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongNewEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayDealCardsEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameFinishedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameRestartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealHandEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealOneCardEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayStartBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserInviteBoundEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserReplyBoundEvent;
import com.belrotro.vgs.client.bacay.hand.BacayHandPosition;
import com.belrotro.vgs.client.bacay.libgdx.BacayBetPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayReplyBoundPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.BetBoundActor;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.bacay.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayMainHandActor;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayNonHandActor;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.config.BacayConfig;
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
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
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
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.TableInfoActor;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.TimeBarActor;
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
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.state.AbstractInGameState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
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
 * Extends AbstractInGameState, whose stateContext is used here to switch screens. The constructor
 * creates the collaborators and the Stage once; each doOnEnter call clears that stage and rebuilds
 * every actor on it, so the scene is new on each entry while the Stage object is reused.
 */
public class BacayGameState extends AbstractInGameState
{
	/**
	 * Static so that the static findByPosition can search it; keyed by player name and refilled by
	 * positions() and initHand. As a static field it is shared by every BacayGameState instance in
	 * the process.
	 */
	private static final Map<String, BacayAbstractHandActor> handsByName = new HashMap<String, BacayAbstractHandActor>( 8 );
	/**
	 * Raw map from the value of CardGameUser.getUserId to the hand actor, cleared and refilled
	 * together with handsByName; moneyEvent uses it through findById to route each receipt to a
	 * seat.
	 */
	private static final Map handsById = new HashMap( 8 );
	
	/**
	 * Orders users by descending position, because compare returns y's position minus x's:
	 * positions 1, 3, 2 sort to 3, 2, 1. positions() relies on this order when it picks neighbours
	 * by index modulo the user count.
	 */
	protected final Comparator cardGameUserComparator = new Comparator()
	{
		public int compare(Object x, Object y) {
			int tink = ( ( CardGameUser ) y ).getPosition() - ( ( CardGameUser ) x ).getPosition();
			return tink;
		}
	};
	
	/**
	 * The world is WORLD_HEIGHT units tall and WORLD_WIDTH times the width-to-height ratio wide,
	 * so on a 16:9 screen the stage is about 426.7 by 240, and the layout code below centres
	 * actors within that width.
	 */
	private final float WORLD_WIDTH = 240;
	private final float WORLD_HEIGHT = 240.0f;
	
	/**
	 * Every seat hand in one fixed ring: 12, 2, 3, 4, 6, main, 8, 9, 10. Bulk resets, visibility
	 * passes and getUserHands walk it in this order; doOnEnter clears and refills it.
	 */
	final List clockWiseHands = new ArrayList();
	
	/**
	 * Latest user list from the server: replaced by gameState and restartGame, appended to by
	 * userEnter, trimmed by userExit, and sorted in place by positions().
	 */
	private final List cardGameUsers = new ArrayList( 8 );
	/**
	 * Room owner's name, compared case-insensitively against player names whenever seats are
	 * rebuilt; emptied on entry and set from a position in an event, from a snapshot, or from the
	 * table variables.
	 */
	public String ownerName = "";
	/**
	 * Friend lists fed by the Buddy* events; on entry each is replaced by the matching list of the
	 * game select state when that list is non-null.
	 */
	List buddies = new ArrayList();
	List buddiesReceive = new ArrayList();
	List buddiesSentName = new ArrayList();
	/**
	 * Locked side-bet total per seat position. An accepted bound reply adds twice the agreed
	 * amount to both the invitee's and the inviter's entry. The map is cleared when betting
	 * starts, when the game finishes and on restart, and the bet-limit calculations read it.
	 */
	Map<Integer, Integer> moneyBets = new HashMap<Integer, Integer>();
	
	protected SFS2xRoomInf currentTable;
	private Sound readySound;
	Sound changeScreenSound;
	private Sound koinOutSound;
	private Sound dealCardSound;
	private Sound winSound;
	private Sound dealOneSound;
	private Sound cardFlipSound;
	private Sound chatSound;

	/**
	 * Last room data from gameState; getTableMoney falls back to its stakes when the room variable
	 * is missing.
	 */
	private BacayRoomData roomData;
	/**
	 * Shown with the chuong selection seconds during STARTING, and placed beside startImg by
	 * showStartImg.
	 */
	private TimeBarActor timeBarActor;
	
	private BacayAbstractHandActor clock12Hand;
	private BacayAbstractHandActor clock2Hand;
	private BacayAbstractHandActor clock4Hand;
	private BacayAbstractHandActor clock6Hand;
	private BacayAbstractHandActor clock8Hand;
	private BacayAbstractHandActor clock10Hand;
	private BacayAbstractHandActor clock3Hand;
	private BacayAbstractHandActor clock9Hand;
	BacayMainHandActor mainHand;
	/**
	 * One chip pile shared by all nine hands; restarted after money receipts and on game restart.
	 */
	private ChipGroup chipGroup;
	Image infoImg;
	Label gameName;
	private Label moneyLbl;
	private Label idLbl;
	private Label stateDisplayLabel;
	private ClipProgressBarActor progressBarActor;
	protected TableInfoActor tableInfoActor;
	private SysarioGroup sysarioGroup;
	private FriendRequestGroup friendRequestGroup;
	/**
	 * Set to true at the end of doOnEnter and returned by inited().
	 */
	boolean inited;
	
	TimeLeft timeLeft;
	
	private Image tableBgrImg;
	
	public Label startLbl;
	public Image startImg;
	public Button startBtn;
	/**
	 * Seat position from the last chuong event or snapshot; null until one arrives. setChuong,
	 * positions() and initHand compare seats against it to set the chuong flag.
	 */
	public Integer chuongPosition;
	
	/**
	 * Null until the first gameState, start, deal or chuong event sets it; userEnter and userExit
	 * switch on it to decide whether a seating change applies now.
	 */
	BacayRoomState bacayRoomState;
	BacayGameType bacayGameType;
	
	Avatar currentAvatar;
	final LoadingActor loadingActor;
	private final WarningActor warningActor;
	final ChatDialogActor chatDialogActor;
	
	private FriendInviteGroup inviteGroup;
	final IngameUserInfoActor ingameUserInfoActor;
	private InGameAvatarPopup inGameAvatarPopup;
	private MenuSettingGroup menuOption;
	
	private final ProgressDialog progressDialog;
	private final Toaster toaster;
	
	final ScreenInfo screenInfo;
	CardGameUser myself;
	private final AssetManager assetManager;
	CommonCommandSender commonCommandSender;
	BacayCommandSender bacayCommandSender;
	private SizeBasedAvatarCache avatarCache;
	private final ObjectQuery tokenQuery;
	private ObjectQuery currentTableQuery;
	ObjectStore currentAvatarQuery;
	private ObjectStore bacayConfigStorage;
	private final GameChannelConnector gameConnector;
	
	Stage stage;
	GameTableSelectState gameTableSelectState;
	final ObjectStore cfgTopup;
	private final EventQueue eventQueue;
	private ExecutorService executorService;

	/**
	 * Only stores collaborators and creates the Stage; no actor exists until doOnEnter runs. The
	 * stage is a BacayBackStage that receives this state as its first argument.
	 */
	public BacayGameState(ObjectStore bacayConfigStorage, GameTableSelectState gameTableSelectState, final ScreenInfo screenInfo, CommonCommandSender commonCommandSender, final BacayCommandSender bacayCommandSender,
		final SizeBasedAvatarCache avatarCache, final ObjectQuery tokenQuery, final ObjectQuery currentTableQuery, final ObjectStore currentAvatarQuery, final TableExiter tableExiter, 
		final ProgressDialog progressDialog, final LoadingActor loadingActor, final WarningActor warningActor, final ChatDialogActor chatDialogActor, final Toaster toaster, final TimeLeft timeLeft,
		InGameAvatarPopup inGameAvatarPopup, IngameUserInfoActor ingameUserInfoActor, AssetManager assetManager, SpriteBatch batch, Resolver resolver, ObjectQuery currentEventExchangeGame, GameChannelConnector gameConnector
		,ObjectStore cfgTopup, ExecutorService executorService, EventQueue eventQueue)
	{
		this.inGameAvatarPopup = inGameAvatarPopup;
		this.ingameUserInfoActor = ingameUserInfoActor;
		this.gameTableSelectState = gameTableSelectState;
		this.bacayCommandSender = bacayCommandSender;
		this.avatarCache = avatarCache;
		this.tokenQuery = tokenQuery;
		this.currentTableQuery = currentTableQuery;
		this.currentAvatarQuery = currentAvatarQuery;
		this.bacayConfigStorage = bacayConfigStorage;
		this.progressDialog = progressDialog;
		this.warningActor = warningActor;
		this.loadingActor = loadingActor;
		this.chatDialogActor = chatDialogActor;
		this.toaster = toaster;
		this.timeLeft = timeLeft;
		
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.commonCommandSender = commonCommandSender;
		this.bacayCommandSender = bacayCommandSender;
		this.gameConnector = gameConnector;
		this.cfgTopup = cfgTopup;
		this.eventQueue =eventQueue;
		this.executorService = executorService;
		// Uses the ratio-scaled WORLD_WIDTH and WORLD_HEIGHT as the world size; the update with
		// true centres the camera on that world.
		stage = new BacayBackStage( this, WORLD_WIDTH * screenInfo.getWHRatio(), WORLD_HEIGHT, false, batch );
		stage.getViewport().update( screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true );
	}
	
	/**
	 * Leaves the room and shows a blank loading dialog but does not change state itself;
	 * processEvent moves to the table select state when a LobbyJoinEvent arrives.
	 */
	final void back()
	{
		this.chatDialogActor.reset();
		this.commonCommandSender.leaveRoom();
		this.progressDialog.showLoading( this.getStage(), "" );
	}

	public String getStateId()
	{
		return "GBC";
	}

	/**
	 * Rebuilds the whole scene for the table held in currentTableQuery. It resets the lists and
	 * the stage, creates one avatar, chat bubble, money, bet, bound, score and card actor per
	 * seat, wires them into hand actors, lays out the table chrome, then slides the stage in and
	 * reports WAITING to the server. The handlers reached from processEvent dereference the actors
	 * created here, so this has to run first.
	 */
	protected void doOnEnter(State fromState)
	{
		ownerName = "";
		this.chatDialogActor.init();
		// The chat template comes from the first message group whose game value is 3. When the
		// list is non-empty but no group matches, showTemplate is called instead; a null or empty
		// list leaves the dialog as init left it.
		TopupConfig cfg = (TopupConfig) this.cfgTopup.get();
		ChatMessages chatMessages = cfg.getChatMessages();
		if(chatMessages != null){
			if(chatMessages.getChatMessagesList() != null && chatMessages.getChatMessagesList().size() > 0){
				boolean flag = false;
				for (ChatMessage chatMessage : (List<ChatMessage>) chatMessages.getChatMessagesList()) {
					if(chatMessage.getGame() != null && chatMessage.getGame() == 3){
						this.chatDialogActor.setChatTemplate(chatMessage.getMessagesList());
						flag = true;
						break;
					}
				}
				if(!flag){
					this.chatDialogActor.showTemplate();
				}
			}
			
		}
		
		warningActor.init();
		this.ingameUserInfoActor.init();
		this.inGameAvatarPopup.init();
		currentAvatar = (Avatar) currentAvatarQuery.get();
		currentTable = ( SFS2xRoomInf ) currentTableQuery.get();
		// Room variable "t" picks the game type, which defaults to ChoiChuong when the variable is
		// absent; gameState later overwrites it from the room data rule.
		Object variable =currentTable.getVariable("t");
		if (variable != null) {
			bacayGameType = BacayGameType.fromString((String) variable);
		} else {
			bacayGameType = BacayGameType.ChoiChuong;
		}
		this.bacayCommandSender.init();
		// Clearing the lists and the stage first means a repeated entry starts from an empty scene
		// instead of stacking actors from the previous visit.
		this.cardGameUsers.clear();
		this.stage.clear();
		this.buddies.clear();
		this.buddiesReceive.clear();
		this.buddiesSentName.clear();
		this.clockWiseHands.clear();
		// dealCardSound and dealOneSound are set to the same sound object.
		this.changeScreenSound = GameSounds.instance().soundChangeScreen;
		this.dealCardSound = GameSounds.instance().soundDead3;
		this.dealOneSound = GameSounds.instance().soundDead3;
		this.koinOutSound = GameSounds.instance().soundKoinout;
		this.winSound = GameSounds.instance().soundWin;
		this.readySound = GameSounds.instance().soundReady;
		this.chatSound = GameSounds.instance().soundChat;
		this.cardFlipSound = GameSounds.instance().soundCardFlip;
		TextureRegion masterIcTextureRegion = InGameTexture.instance().ownerIcon;
		TextureRegion ownerIcTextureRegion = InGameTexture.instance().ownerIcon;
		TextureAtlas fullCardsTextAtlas = ( TextureAtlas ) assetManager.get( CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class );
		TextureRegion inviteFriendRegion = InGameTexture.instance().avatarInvite;
		BitmapFont markFont = CommonStyles.getSmallFont( assetManager );
		BitmapFont moneyFont = CommonStyles.getMediumFont( assetManager );
		TextureRegion avatarTextureRegion = CommonTexture.instance().avatarIngameDefault;
		TextureRegionDrawable avatarDrawable = new TextureRegionDrawable( new TextureRegion( avatarTextureRegion ) );
		TextureRegionDrawable masterDrawable = new TextureRegionDrawable( new TextureRegion( masterIcTextureRegion ) );
		TextureRegionDrawable ownerDrawable = new TextureRegionDrawable( new TextureRegion( ownerIcTextureRegion ) );
		TextureRegionDrawable unreadDrawable = new TextureRegionDrawable( new TextureRegion( GamesTexture.instance().mail ) );
		TextureAtlas chipsTextureAtlas = ( TextureAtlas ) assetManager.get( CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class );
		// Nine avatar actors, one per seat including the main hand, share a single set of
		// drawables and fonts; each then gets its own invite drawable.
		final InGameAvatarActor avatar12 = new InGameAvatarActor( avatarDrawable, markFont, CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatar2 = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatar4 = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatar6 = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatar8 = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatar10 = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatar3 = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatar9 = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		final InGameAvatarActor avatarMain = new InGameAvatarActor( avatarDrawable, markFont,  CommonStyles.getMaxFont(assetManager), masterDrawable, ownerDrawable, unreadDrawable );
		avatar12.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatar2.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatar4.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatar6.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatar8.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatar10.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatar3.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatar9.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		avatarMain.setInviteDrawable( new TextureRegionDrawable( new TextureRegion( inviteFriendRegion ) ) );
		
		// Only the eight opponent avatars receive the BacayAvatarClick listener; avatarMain is
		// left without one.
		avatarClicked(avatar12);
		avatarClicked(avatar2);
		avatarClicked(avatar4);
		avatarClicked(avatar6);
		avatarClicked(avatar8);
		avatarClicked(avatar10);
		avatarClicked(avatar3);
		avatarClicked(avatar9);
		TextureRegionDrawable bgChat = new TextureRegionDrawable(
			(InGameTexture.instance().bg_chat));
		Label.LabelStyle chatlablelabelStyle = new Label.LabelStyle();
		chatlablelabelStyle.font = CommonStyles.getSmallFont(assetManager);
		chatlablelabelStyle.fontColor = Color.WHITE;
		
		// One chat bubble per seat, all sharing the bgChat background and the white small-font
		// label style.
		final ChatBubbleActor chat12 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chat2 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chat4 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chat6 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chat8 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chat10 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chat3 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chat9 = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		final ChatBubbleActor chatMain = new ChatBubbleActor(screenInfo, 20, 150, bgChat, null, chatlablelabelStyle);
		
		// Money numbers on the seats are drawn from the score atlas through a single shared
		// factory.
		TextureAtlas moneyImgAtlas = ( TextureAtlas ) assetManager.get( CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class );
		MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(moneyImgAtlas);
		final MoneyGroup money12 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup money2 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup money4 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup money6 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup money8 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup money10 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup money3 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup money9 = new MoneyGroup(moneyNumbeActorFactory );
		final MoneyGroup moneyMain = new MoneyGroup(moneyNumbeActorFactory );
		
		FullCardActorFactory fullCardActorFactory = new FullCardActorFactory( fullCardsTextAtlas);
		
		TextureRegion hoFullImg = InGameTexture.instance().chuongIcon;
		TextureRegionDrawable chuongHo = new TextureRegionDrawable(new TextureRegion(hoFullImg));
		
		final TextureRegionDrawable betUpperBgDrawable = new TextureRegionDrawable( InGameTexture.instance().boxcuoc );
		final BetInfoActor betInfo12 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfo2 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfo4 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfo6 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfo8 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfo10 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfo3 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfo9 = new BetInfoActor( markFont, betUpperBgDrawable );
		final BetInfoActor betInfoMain = new BetInfoActor( markFont, betUpperBgDrawable );
		
		final BetBoundActor betBound12 = new BetBoundActor(markFont);
		final BetBoundActor betBound2 = new BetBoundActor(markFont);
		final BetBoundActor betBound4 = new BetBoundActor(markFont);
		final BetBoundActor betBound6 = new BetBoundActor(markFont);
		final BetBoundActor betBound8 = new BetBoundActor(markFont);
		final BetBoundActor betBound10 = new BetBoundActor(markFont);
		final BetBoundActor betBound3 = new BetBoundActor(markFont);
		final BetBoundActor betBound9 = new BetBoundActor(markFont);
		final BetBoundActor betBoundMain = new BetBoundActor(markFont);
		
		
		// Each seat also gets its own reply popup and score actor; the reply popups send through
		// bacayCommandSender.
		final BacayReplyBoundPopup boundBacayReplyPopup12 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayReplyPopup2 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayReplyPopup4 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayReplyPopup6 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayReplyPopup8 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayReplyPopup10 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayReplyPopup3 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayReplyPopup9 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayReplyBoundPopup boundBacayPopupMain = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
		final BacayScoreActor score12 = new BacayScoreActor(assetManager);
		final BacayScoreActor score2 = new BacayScoreActor(assetManager);
		final BacayScoreActor score4 = new BacayScoreActor(assetManager);
		final BacayScoreActor score6 = new BacayScoreActor(assetManager);
		final BacayScoreActor score8 = new BacayScoreActor(assetManager);
		final BacayScoreActor score10 = new BacayScoreActor(assetManager);
		final BacayScoreActor score3 = new BacayScoreActor(assetManager);
		final BacayScoreActor score9 = new BacayScoreActor(assetManager);
		final BacayScoreActor scoreMain = new BacayScoreActor(assetManager);
		
		Label.LabelStyle cardslabelStyle = new Label.LabelStyle();
		cardslabelStyle.font = markFont;
		cardslabelStyle.fontColor = Color.WHITE;
		
		TextureRegionDrawable ho = new TextureRegionDrawable(InGameTexture.instance().chuongIcon);
		
		Rectangle chipRect = new Rectangle();
		// The chip strip width is the smaller of stage width minus 270 and stage width minus 360
		// divided by the ratio; the strip is 30 units high and centred. At a 16:9 ratio the stage
		// is about 426.7 wide, the two candidates are about 156.7 and 224.2, so chips span about
		// 156.7 units starting near x 135 at y 105.
		float chipW = Math.min( this.stage.getWidth() - 270.0f, this.stage.getWidth() - 360.0f / this.screenInfo.getWHRatio() );
		chipRect.set( ( this.stage.getWidth() - chipW ) / 2.0f, ( this.stage.getHeight() - 30.0f ) / 2.0f, chipW, 30.0f );
		chipGroup = new ChipGroup( chipRect, chipsTextureAtlas );
		
		final VerticalCardGroup card12 = new VerticalCardGroup(cardslabelStyle, ho);
		final VerticalCardGroup card2 = new VerticalCardGroup(cardslabelStyle, ho);
		final VerticalCardGroup card4 = new VerticalCardGroup(cardslabelStyle, ho);
		final VerticalCardGroup card6 = new VerticalCardGroup(cardslabelStyle, ho);
		final VerticalCardGroup card8 = new VerticalCardGroup(cardslabelStyle, ho);
		final VerticalCardGroup card10 = new VerticalCardGroup(cardslabelStyle, ho);
		final VerticalCardGroup card3 = new VerticalCardGroup(cardslabelStyle, ho);
		final VerticalCardGroup card9 = new VerticalCardGroup(cardslabelStyle, ho);
		final MainHandVerticalCardGroup cardMain = new MainHandVerticalCardGroup(fullCardActorFactory, bacayCommandSender, cardslabelStyle, ho);
		
		// Seeds a default config when none is stored, with 15, 15, 10, 10 and 10 for the
		// bet-to-deal, finish-to-restart, deal-to-finish, gold-to-join and chuong-selection
		// settings. Later handlers cast bacayConfigStorage.get() to BacayConfig with no null
		// check, so this seeding keeps them working on the first visit.
		if(bacayConfigStorage.get() == null){
			BacayConfig bacayConfig = new BacayConfig();
			bacayConfig.setBetToDealSeconds(15);
			bacayConfig.setFinishToRestartSeconds(15);
			bacayConfig.setDealToFinishSeconds(10 );
			bacayConfig.setMinGoldTimeToJoin( 10 );
			bacayConfig.setSelectChuongSeconds(10);
			this.bacayConfigStorage.put(bacayConfig);
		}
		
		// All eight opponent hands share the single chipGroup, card factory and eventQueue; they
		// differ in their BacayHandPosition and their per-seat child actors.
		clock12Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_12, avatar12, chat12, new ReadyActor(this.assetManager), score12, money12, chipGroup, card12, fullCardActorFactory, betInfo12, betBound12, boundBacayReplyPopup12, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo, eventQueue );
		clock2Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_2, avatar2, chat2, new ReadyActor(this.assetManager), score2, money2, chipGroup, card2, fullCardActorFactory, betInfo2, betBound2, boundBacayReplyPopup2, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo, eventQueue );
		clock3Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_3, avatar3, chat3, new ReadyActor(this.assetManager), score3, money3, chipGroup, card3, fullCardActorFactory, betInfo3, betBound3, boundBacayReplyPopup3, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo,  eventQueue );
		clock4Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_4, avatar4, chat4, new ReadyActor(this.assetManager), score4, money4, chipGroup, card4, fullCardActorFactory, betInfo4, betBound4, boundBacayReplyPopup4, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo, eventQueue );
		clock6Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_6, avatar6, chat6, new ReadyActor(this.assetManager), score6, money6, chipGroup, card6, fullCardActorFactory, betInfo6, betBound6, boundBacayReplyPopup6, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo, eventQueue );
		clock8Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_8, avatar8, chat8, new ReadyActor(this.assetManager), score8, money8, chipGroup, card8, fullCardActorFactory, betInfo8, betBound8, boundBacayReplyPopup8, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo, eventQueue );
		clock9Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_9, avatar9, chat9, new ReadyActor(this.assetManager), score9, money9, chipGroup, card9, fullCardActorFactory, betInfo9, betBound9, boundBacayReplyPopup9, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo, eventQueue );
		clock10Hand = new BacayNonHandActor( screenInfo, BacayHandPosition.Clock_10, avatar10, chat10, new ReadyActor(this.assetManager), score10, money10, chipGroup, card10, fullCardActorFactory, betInfo10, betBound10, boundBacayReplyPopup10, CommonStyles.getCuocbienButton( assetManager, this.screenInfo ), chuongHo, eventQueue );
		BacayBetPopup popup = new BacayBetPopup(bacayCommandSender,screenInfo, assetManager, markFont);
		// The main hand also owns the bet popup, the avatar popup and the action buttons, whose
		// captions are passed in here as literal strings.
		mainHand = new BacayMainHandActor( screenInfo, avatarMain, chatMain, new ReadyActor(this.assetManager), scoreMain, moneyMain, chipGroup, cardMain, fullCardActorFactory, betInfoMain,betBoundMain, boundBacayPopupMain, inGameAvatarPopup, bacayCommandSender, chuongHo, new TextureRegionDrawable( new TextureRegion( CommonTexture.instance().bgTrans)) ,popup,
			CommonStyles.getGreenButton(assetManager, screenInfo, "Lật bài"), 
			CommonStyles.getGreenButton(assetManager, screenInfo, "Cược"), 
			CommonStyles.getBrownButton(assetManager, screenInfo, "Sẵn sàng"), 
			CommonStyles.getGrayButton(assetManager, screenInfo, "Bỏ Sẵn sàng"), 
			CommonStyles.getBrownButton(assetManager, screenInfo, "Tiếp tục"), 
			CommonStyles.getCuocbienButton(assetManager, screenInfo), eventQueue);
		// cardMain was created before mainHand existed, so its link back to the owning hand can
		// only be set after the hand is built.
		cardMain.setActor(mainHand);
		
		// The list order fixes the walk order of every loop over clockWiseHands, with mainHand
		// placed between the 6 and 8 seats.
		clockWiseHands.addAll(Arrays.asList(clock12Hand, clock2Hand, clock3Hand, clock4Hand, clock6Hand, mainHand, clock8Hand, clock9Hand, clock10Hand));
		timeBarActor = new TimeBarActor(this.assetManager);
		
		initStartLabel( CommonTexture.instance().bgTrans, moneyFont );
		initStartBtn();
		initStartImage();
		
		// Pressing start sends the start message, removes the button and shows the start label;
		// the room state itself changes only when a GameStartEvent arrives.
		startBtn.addListener( new ClickListener()
		{
			public void clicked(final InputEvent event, final float x, final float y)
			{
				BacayGameState.this.bacayCommandSender.messageStart();
				startBtn.remove();
				showStartLabel();
			}
		});

		Label.LabelStyle smallLabelstyle = new Label.LabelStyle();
		smallLabelstyle.font = markFont;
		smallLabelstyle.fontColor = Color.WHITE;
		tableInfoActor = new TableInfoActor(new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans)), markFont);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = CommonStyles.getSmallFont(assetManager);
		labelStyle.fontColor = Color.WHITE;
		Label.LabelStyle labelStyleGold = new Label.LabelStyle();
		labelStyleGold.font = CommonStyles.getSmallFont(assetManager);
		labelStyleGold.fontColor = Color.YELLOW;
		
		infoImg = new Image();
		infoImg.setSize(73.5f, 10);
		// infoImg is centred horizontally, 20 units above the vertical centre; startBet later
		// attaches its timed actions to it.
		infoImg.setPosition((this.getStage().getWidth() - infoImg.getWidth()) / 2, (this.getStage().getHeight() - infoImg.getHeight()) / 2 + 20.0f);
		Table tableInfo = new Table();
		tableInfo.setBackground(new TextureRegionDrawable(InGameTexture.instance().info_ban));
		
		Label cuoc = new Label("Cược:", labelStyle);
		cuoc.setAlignment(Align.left);
		// Before any gameState on a first entry roomData is null, so the stake shown here comes
		// from the room variable or is 0; setTableInfo refreshes the label later.
		moneyLbl = new Label(formatMoney( getTableMoney() ), labelStyleGold);
		gameName = new Label("", labelStyleGold);
		Label ban = new Label("Bàn:", labelStyle);
		Label separatorLabel1 = new Label("|", labelStyle);
		Label separatorLabel2 = new Label("|", labelStyle);
		
		ban.setAlignment(Align.left);
		
		idLbl = new Label(currentTable.getRoomId() + "", labelStyleGold);
		
		tableInfo.add(gameName).padLeft(2.0f).colspan(5);
		tableInfo.row();
		tableInfo.add(ban).padLeft(2.0f);
		tableInfo.add(idLbl).padLeft(2.0f);
		tableInfo.add(separatorLabel2).padLeft(2.0f);
		tableInfo.add(cuoc).padLeft(2.0f);
		tableInfo.add(moneyLbl).padLeft(2.0f);
		tableInfo.setPosition(72.0f, this.getStage().getHeight() - tableInfo.getHeight() - 12.0f);
		
		Label.LabelStyle messageLabelStyle = new Label.LabelStyle();
		messageLabelStyle.font = CommonStyles.getSmallFont(assetManager);
		messageLabelStyle.background = CommonStyles.getLoadingBackground(assetManager, screenInfo);
		// The state label stays hidden until setStateDisplay, which centres it horizontally at the
		// height set here.
		this.stateDisplayLabel = new Label("", messageLabelStyle);
		this.stateDisplayLabel.setY(90.0f);
		this.stateDisplayLabel.setVisible(false);
		
		// The progress bar is centred on the stage and reset, which also hides it, right away;
		// setProgressBar shows it for each game phase.
		progressBarActor = new ClipProgressBarActor(screenInfo, InGameTexture.instance().elipLoading, timeLeft, markFont);
		progressBarActor.setPosition((this.getStage().getWidth() - progressBarActor.getWidth()) / 2, (this.getStage().getHeight() - progressBarActor.getHeight()) / 2);
		resetProgressBar();
		
		// Room type 2 selects the event-table background; any other type uses the normal table
		// image.
		if (currentTable.getRoomType() == 2) {
			tableBgrImg = new Image(EventGameTexture.instance().table);
		} else {
			tableBgrImg = new Image(InGameTexture.instance().table);
		}
		tableBgrImg.setSize(292.5f, 132.5f);
		tableBgrImg.setPosition((this.getStage().getWidth() - tableBgrImg.getWidth()) / 2, (this.getStage().getHeight() - tableBgrImg.getHeight()) / 2 - 2.0f);
		
		// Top bar: the back button on the left, then the chat and top-up buttons to the right,
		// spread across almost the full stage width.
		Table tableOption = new Table();
		tableOption.setSize(stage.getWidth() - 5.0f * screenInfo.getWHRatio(), 21.0f);
		ImageButton.ImageButtonStyle imageMenuButtonStyle = new ImageButton.ImageButtonStyle();
		imageMenuButtonStyle.up = new TextureRegionDrawable((CommonTexture.instance().backIcon));
		imageMenuButtonStyle.down = new TextureRegionDrawable((CommonTexture.instance().backIcon));
		ImageButton backBtn = new ImageButton(imageMenuButtonStyle);
		tableOption.add(backBtn).width(22.5f).height(22.5f).left().expand();
		
		ImageButton.ImageButtonStyle imageChatBtnStyle = new ImageButton.ImageButtonStyle();
		imageChatBtnStyle.up = new TextureRegionDrawable((InGameTexture.instance().chatIcon));
		imageChatBtnStyle.down = new TextureRegionDrawable((InGameTexture.instance().chatIcon));
		ImageButton chatBtn = new ImageButton(imageChatBtnStyle);
		chatBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				chatDialogActor.show(stage);
			}
		});
		backBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BacayGameState.this.back();
			}
		});
		tableOption.add(chatBtn).width(22.5f).height(22.5f).spaceRight(5 * screenInfo.getWHRatio());
		
		ImageButton.ImageButtonStyle imageRuleBtnStyle = new ImageButton.ImageButtonStyle();
		imageRuleBtnStyle.up = new TextureRegionDrawable((InGameTexture.instance().napxuIcon));
		imageRuleBtnStyle.down = new TextureRegionDrawable((InGameTexture.instance().napxuIcon));
		ImageButton napxuBtn = new ImageButton(imageRuleBtnStyle);
		// The top-up button switches straight to the store state of the game select state, leaving
		// the room without going through back().
		napxuBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stateContext.setState(gameTableSelectState.getGameSelectState().getGameStoreQState());
			}
		});
		tableOption.add(napxuBtn).width(22.5f).height(22.5f).right();
		tableOption.setPosition(screenInfo.getWHRatio() * 3, this.getStage().getHeight() - tableOption.getHeight() - 3.0f);
		
		// Actors are added back to front: loading background, table, top bar, seats, chips,
		// labels, main hand and overlays, so later additions draw on top of earlier ones.
		Image loadingImg = new Image(LoadingTexture.instance().background);
		loadingImg.setSize(this.getStage().getWidth(), this.getStage().getHeight());
		stage.addActor(loadingImg);
		
		stage.addActor(tableBgrImg);
		stage.addActor(tableOption);
		// clock12Hand is only hidden here; the other seven opponent seats and mainHand are added
		// to the stage.
		clock12Hand.setVisible(false);
		stage.addActor(clock2Hand);
		stage.addActor(clock3Hand);
		stage.addActor(clock4Hand);
		stage.addActor(clock6Hand);
		stage.addActor(clock8Hand);
		stage.addActor(clock9Hand);
		stage.addActor(clock10Hand);
		stage.addActor(tableInfoActor);
		stage.addActor(chipGroup);
		stage.addActor(stateDisplayLabel);
		stage.addActor(progressBarActor);
		stage.addActor(mainHand);
		stage.addActor(tableInfo);
		stage.addActor(this.timeBarActor);
		stage.addActor(infoImg);
		changeScreenSound.play();
		
		// Actions left on reused actors from a previous visit are cleared before the entry slide
		// is queued.
		for(final Actor act : stage.getActors()){
			act.clearActions();
		}
		
		// The root is first shifted left by the screen width and then moved back over 0.2 seconds;
		// the WAITING client state is sent only when that slide completes.
		stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
		
		stage.addAction(
			Actions.sequence(
				Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.2f), 
				Actions.run(new Runnable() {
						public void run() {
						bacayCommandSender.clientState(BacayRoomState.WAITING); 
						}
					})
				)
			);
		
		// Friend lists are taken from the game select state when it has them, so requests already
		// known in the lobby show up at the table.
		friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager, this.ingameUserInfoActor.getAvatarDownloader(), this.commonCommandSender, executorService);
		if (this.gameTableSelectState.getGameSelectState().getBuddies()  != null) {
			buddies = this.gameTableSelectState.getGameSelectState().getBuddies();
		}
		
		if (this.gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
			buddiesSentName = this.gameTableSelectState.getGameSelectState().getBuddiesSent();
		}
		
		if (this.gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
			buddiesReceive = this.gameTableSelectState.getGameSelectState().getBuddiesReceive();
		}
		
		// The sysario button sits near the top right and routes gestures to BacayTableGesture;
		// render() brings it to the front on every frame.
		sysarioGroup = new SysarioGroup(screenInfo, assetManager);
		sysarioGroup.setSize(31.5f, 31.5f);
		sysarioGroup.setPosition(stage.getWidth() - 90, stage.getHeight() - 35);
		sysarioGroup.addListener(new BacayTableGesture(this));
		stage.addActor(sysarioGroup);
		// The viewport is refreshed once the stage is filled, and only then is inited set and the
		// loading dialog dismissed.
		stage.getViewport().update( screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true );
		
		inited = true;
		this.progressDialog.dismiss();
	}
	
	/**
	 * Sums every locked side bet in moneyBets into a long: entries {1: 10000, 3: 4000} give 14000,
	 * and an empty map gives 0.
	 */
	private long getLockMoney() {
		long result = 0;
		for (Integer pos : moneyBets.keySet()) {
			result += moneyBets.get(pos);
		}
		return result;
	}

	/**
	 * Applies the queued events in order and returns the ones it did not consume. The empty list
	 * is returned unless a lobby or arena join is met; those branches stop at once and hand back
	 * the events after the join, so the newly set state can process them.
	 */
	public List processEvent(final List events)
	{
		for ( final Event event : (List<Event>) events )
		{
			// SysaRio events update the popup held by the game select state; the ones that carry a
			// balance also store it on the avatar through moneyEvent(long, long).
			if(event instanceof SysaRioGameStateEvent){
				SysaRioGameInfo gameInfo = ((SysaRioGameStateEvent) event).getGameInfo();
				this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setState(gameInfo);
			}
			if (event instanceof SysaRioBetEvent) {
				SysaRioBetInfo info = ((SysaRioBetEvent) event).getBetInfo();
				this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setBet(info);
				if (info.getBalance() != null) {
					moneyEvent(info.getBalance().longValue(), info.getBalanceSequence());
				}
			}
			if (event instanceof SysaRioUpdateStateEvent) {
				SysaRioGameInfo gameInfo = ((SysaRioUpdateStateEvent) event).getGameInfo();
				this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().updateState(gameInfo);
			}
			
			if (event instanceof SysaRioFinishGameEvent) {
				SysaRioFinishGameInfo gameInfo = ((SysaRioFinishGameEvent) event).getGameInfo();
				this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().finish(gameInfo);
				if (gameInfo.getBalance() != null) {
					this.moneyEvent(gameInfo.getBalance().longValue(), gameInfo.getBalanceSequence());
				}
			}
			
			if (event instanceof SysaRioNewGameEvent) {
				SysaRioGameInfo gameInfo = ((SysaRioNewGameEvent) event).getGameInfo();
				this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().newGame(gameInfo);
			}
			if (event instanceof SysaRioLogsEvent) {
				((SysaRioLogsEvent) event).getSysaRioLogInfos();
			}
			// Game-specific events are checked first; each matched subtype goes to its own handler
			// and skips the remaining checks through continue.
			if(event instanceof BacayEvent){
				if(event instanceof BacayChuongSelectEvent){
					selectChuong((BacayChuongSelectEvent)event);
					continue;
				}
				if(event instanceof BacayChuongNewEvent){
					newChuong((BacayChuongNewEvent)event);
					continue;
				}
				if(event instanceof BacayStartBetEvent){
					startBet((BacayStartBetEvent)event);
					continue;
				}
				if(event instanceof BacayUserBetEvent){
					userBet((BacayUserBetEvent)event);
					continue;
				}
				if (event instanceof BacayRevealHandEvent){
					revealHand((BacayRevealHandEvent)event);
					continue;
				}
				if(event instanceof BacayRevealOneCardEvent){
					revealOne((BacayRevealOneCardEvent)event);
					continue;
				}
				if(event instanceof BacayDealCardsEvent){
					dealCards((BacayDealCardsEvent)event);
					continue;
				}
				if (event instanceof BacayGameFinishedEvent){
					gameFinished((BacayGameFinishedEvent)event);
					continue;
				}
				if(event instanceof BacayGameRestartedEvent){
					restartGame((BacayGameRestartedEvent)event);
					continue;
				}
				if (event instanceof BacayButtonBoundClickEvent) {
					userBoundClick((BacayButtonBoundClickEvent)event);
					continue;
				}
				if (event instanceof BacayUserInviteBoundEvent) {
					userInviteBound((BacayUserInviteBoundEvent)event);
					continue;
				}
				if (event instanceof BacayUserReplyBoundEvent) {
					userReplyBound((BacayUserReplyBoundEvent)event);
					continue;
				}
			}
			// Room lifecycle events only set bacayRoomState and redraw the start area through
			// their handlers.
			if (event instanceof GameCancelStartEvent)
			{	
				cancelStart((GameCancelStartEvent)event);
				continue;
			}
			if (event instanceof GameStartedEvent){
				gameStarted((GameStartedEvent)event);
				continue;
			}
			if (event instanceof GameStartEvent)
			{
				gameStart((GameStartEvent)event);
				continue;
			}
			if (event instanceof AndroidNetworkEvent)
			{
				changeNetwork((AndroidNetworkEvent)event);
			}
			if (event instanceof BacayGameStateEvent)
			{
				gameState(( BacayGameStateEvent ) event);
				continue;
			}
			if (event instanceof GameUserEnterEvent)
			{
				userEnter(( GameUserEnterEvent ) event);
				continue;
			}
			if(event instanceof NewRoomOwnerEvent){
				newRoomOwner((NewRoomOwnerEvent)event);
				continue;
			}
			if (event instanceof GameUserReadyEvent)
			{
				userReady(( GameUserReadyEvent ) event);
				continue;
			}
			if (event instanceof GameUserCancelReadyEvent)
			{
				userCancelReady(( GameUserCancelReadyEvent ) event);
				continue;
			}
			if (event instanceof GameUserContinueEvent)
			{
				userContinue(( GameUserContinueEvent ) event);
				continue;
			}
			// A new LogPaymentGroup is built and shown for each TopupHistoryEvent.
			if (event instanceof TopupHistoryEvent)
			{
				LogPaymentGroup topupHistoryPopup = new LogPaymentGroup(screenInfo, assetManager, CommonStyles.getMediumFont(assetManager));
				topupHistoryPopup.setTopupHistories(((TopupHistoryEvent)event).getTopups());
				topupHistoryPopup.show(getStage());
			}
			if (event instanceof LobbyUsersEvent)
			{
				final List userLobbies = (( LobbyUsersEvent ) event).getLobbyUsers();
				lobbyUser(userLobbies);
				continue;
			}
			if (event instanceof GameUserExitEvent)
			{
				userExit(( GameUserExitEvent ) event, events);
				continue;
			}
			// timeLeft is hidden before leaving, and the tail after the join event is returned for
			// the table select state, which is now current.
			if (event instanceof LobbyJoinEvent)
			{
				this.stateContext.setState(this.gameTableSelectState);
				this.stateContext.setBack(true);
				this.timeLeft.hide();
				return events.subList(events.indexOf(event) + 1, events.size());
			}
			if(event instanceof JoinArenaLobbyEvent){
				this.timeLeft.hide();
				this.stateContext.setState(gameTableSelectState.getGameSelectState().getEventGameSelectState());
				this.stateContext.setBack(true);
				return events.subList(events.indexOf(event) + 1, events.size());
			}
			if(event instanceof MoneyEvent)
			{
				final MoneyEvent moneyEvent = (MoneyEvent) event;
				moneyEvent(moneyEvent);
				continue;
			}
			if (event instanceof CardBillingServerEvent){
				final CardBillingServerEvent cardBillingServerEvent = (CardBillingServerEvent) event;
				// Card billing results are handled by a BacayMoneyUpdate whose run() is called
				// directly on this thread.
				new BacayMoneyUpdate(this, cardBillingServerEvent.getCardBillingResult()).run();
				continue;
			}
			// The message is matched to a seat by sender name; a sender with no seat at this table
			// is dropped, shown neither in the dialog nor as a bubble.
			if (event instanceof PublicMessageEvent)
			{
				final PublicMessageEvent publicMessageEvent = (PublicMessageEvent) event;
				AbstractHandActor ahand = findByName( publicMessageEvent.getSender().getName() );
				if (ahand != null)
				{
					this.chatDialogActor.newMessage( publicMessageEvent.getSender().getName(), publicMessageEvent.getMessage() );
					ahand.message(publicMessageEvent.getMessage());
				}
				continue;
			}
			if (event instanceof NewPublicMessageEvent){
				final NewPublicMessageEvent newPublicMessageEvent = (NewPublicMessageEvent) event;
				// This variant finds the seat by position, and shows the full name instead of the
				// username when the username contains "fb" and a full name is set.
				AbstractHandActor rtHandActor = findByPosition(newPublicMessageEvent.getPosition());
				if (rtHandActor != null){
					
					String userDisplay = rtHandActor.getAvatar().getUsername();
					if (rtHandActor.getAvatar().getUsername().contains("fb") && rtHandActor.getAvatar().getFullname() != null) {
						userDisplay = rtHandActor.getAvatar().getFullname();
					}
					// Messages containing "@emo_royal" are emoticons: the text after the first ten
					// characters is parsed as the id, so "@emo_royal7" gives 7, and unparsable
					// text gives 0. The dialog then records the word "emoticon" instead of the raw
					// text.
					if(newPublicMessageEvent.getMessage().contains("@emo_royal")){
						int id = 0 ;
						try {
							id = Integer.parseInt(newPublicMessageEvent.getMessage().substring( 10 , newPublicMessageEvent.getMessage().length()));
						} catch (Exception e) {
						}
						rtHandActor.getInGameAvatarActor().setEmoticon(id);
						this.chatDialogActor.newMessage(userDisplay, "emoticon");
					} else {
						rtHandActor.message(newPublicMessageEvent.getMessage());
						this.chatDialogActor.newMessage(userDisplay, newPublicMessageEvent.getMessage());
					}
					// The chat sound plays only when a seat was found for the message.
					this.chatSound.play();
				}
			}
			// A view event carries the local player's own outgoing message: it is sent to the
			// server and the chat dialog is hidden.
			if (event instanceof PublicMessageViewEvent){
				final PublicMessageViewEvent publicMessageViewEvent = (PublicMessageViewEvent) event;
				this.bacayCommandSender.publicMessage(publicMessageViewEvent.getMessage());
				this.chatDialogActor.doHide();
				continue;
			}
			if (event instanceof OwnerChangeEvent){
				final OwnerChangeEvent ownerChangeEvent = (OwnerChangeEvent) event;
				continue;
			}
			// KICK and BAN go through connectionLost, which switches to the login state and
			// reconnects; UNKNOWN, MANUAL and IDLE show a message and switch to login without
			// reconnecting.
			if (event instanceof GameChannelConnectionLostEvent) {
				final GameChannelConnectionLostEvent ev = (GameChannelConnectionLostEvent) event;
				this.timeLeft.hide();
				GameChannelConnectionLostEvent.LostReason reason = ev.getReason();
				switch (reason) {
					case KICK:
					case BAN:
						connectionLost();
						break;
					case UNKNOWN:
					case MANUAL:
					case IDLE:
						this.loadingActor.showLoading( stage, "Mất kết nối. Vui lòng đăng nhập lại. ", 3 );
						this.stateContext.setState( this.gameTableSelectState.getGameSelectState().getLoginState() );
						break;
					default:
						break;
				}
				continue;
			}
			if (event instanceof GameErrorEvent) {
				final GameErrorEvent ev = (GameErrorEvent) event;
				if (ev.getMessage() != null){
					errorMessage(ev.getMessage());
				}
			}
			// Admin messages are shown as a single-line warning on the table stage.
			if (event instanceof AdminMessageEvent) {
				final AdminMessageEvent aev = (AdminMessageEvent) event;

				if (aev.getMessage() != null){
					this.warningActor.showWarning(this.getStage(), Arrays.asList(aev.getMessage()));
				}
			}
			if (event instanceof RoomJoinedEvent){
			}
			if (event instanceof TableVarsUpdateEvent){
				final TableVarsUpdateEvent tevent = (TableVarsUpdateEvent) event;
				tableVarsUpdate(tevent);
				continue;
			}
			if (event instanceof PublicMessageEvent)
			{
				final PublicMessageEvent publicMessageEvent = (PublicMessageEvent) event;
				AbstractHandActor ahand = findByName( publicMessageEvent.getSender().getName() );
				if (ahand != null)
				{
					this.chatDialogActor.newMessage( publicMessageEvent.getSender().getName(), publicMessageEvent.getMessage() );
					ahand.message(publicMessageEvent.getMessage());
				}
			}
			if (event instanceof PublicMessageViewEvent){
				final PublicMessageViewEvent publicMessageViewEvent = (PublicMessageViewEvent) event;
				this.bacayCommandSender.publicMessage(publicMessageViewEvent.getMessage());
				this.chatDialogActor.doHide();
				continue;
			}
			// Buddy events edit buddies, buddiesReceive and buddiesSentName in place or replace
			// them, depending on the subtype.
			if (event instanceof BuddyEvent) {
				// Danh sach ban be
				if (event instanceof BuddyListEvent) {
					this.buddies = (((BuddyListEvent) event).getBuddies());
				}

				// A sent-list update clears the sent names first; on success it copies the new
				// names and drops any pending received request from the same user, matched
				// case-insensitively.
				if (event instanceof BuddySentEvent) {
					buddiesSentName.clear();
					if (((BuddySentEvent) event).isStatus()) {
						List buddies = ((BuddySentEvent) event).getBuddies();
						if (buddiesSentName != null && buddies != null && buddies.size() > 0) {
							for (String buddy : (List<String>) buddies) {
								buddiesSentName.add(buddy);
								for(Iterator<WebBuddy> it = buddiesReceive.iterator(); it.hasNext();){
									WebBuddy wb = it.next();
									if(wb.getUsername().equalsIgnoreCase(buddy)){
										it.remove();
									}
								}
							}
						}
					}
				}

				// On success, the buddy whose username matches the message text, ignoring case, is
				// removed from buddies.
				if (event instanceof BuddyRemoveEvent) {
					if (((BuddyRemoveEvent) event).isStatus()) {
						String data = ((BuddyRemoveEvent) event).getMessage();

						if (buddies != null && buddies.size() > 0) {
							for (Iterator<WebBuddy> it = buddies.iterator(); it.hasNext();) {
								WebBuddy wBuddy = it.next();
								String userName = wBuddy.getUsername();
								if (userName.equalsIgnoreCase(data)) {
									it.remove();
								}
								if(buddiesSentName != null){
									buddiesSentName.remove(userName);
								}
								for(Iterator<WebBuddy> it2 = buddiesReceive.iterator(); it2.hasNext();){
									WebBuddy wb = it2.next();
									if(wb.getUsername().equalsIgnoreCase(userName)){
										it2.remove();
									}
								}
							}
						}
					}
				}

				// On success, the received request with the event's invitation id is removed, and
				// a message equal to "A", ignoring case, also adds that user to buddies.
				if (event instanceof BuddyRequestConfirmEvent) {

					if (((BuddyRequestConfirmEvent) event).isStatus()) {
						BuddyRequestConfirmEvent buddyRequestConfirmEvent = (BuddyRequestConfirmEvent) event;
						String data = buddyRequestConfirmEvent.getMessage();
						int userId = buddyRequestConfirmEvent.getInvitationID();

						// remove buddy and remove buddy receive and buddy sent.
						for(Iterator<WebBuddy> it = buddiesReceive.iterator(); it.hasNext();){
							WebBuddy wb = it.next();
							if(wb.getUserId()==userId){
								it.remove();
								if(data.equalsIgnoreCase("A")){
									// add buddy
									buddies.add(wb);
								}
								buddiesSentName.remove(wb.getUsername());
								buddiesReceive.remove(wb);
							}
						}
					}

				}

				// A full received list replaces buddiesReceive; a non-empty one sets the
				// new-message flag on the main avatar and loads the friend request popup.
				if (event instanceof BuddyReceiveEvent) {
					// readBuddy receive
					buddiesReceive = (((BuddyReceiveEvent) event).getBuddies());

					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						this.mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}

				// A single invitation replaces the received list with just that buddy, or leaves
				// it empty when the event carries none.
				if (event instanceof BuddyInvitationEvent) {
					buddiesReceive.clear();
					WebBuddy buddy = ((BuddyInvitationEvent) event).getBuddy();

					if (((BuddyInvitationEvent) event).getBuddy() != null) {
						buddiesReceive.add(buddy);
					}
					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						this.mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
			}
			if (event instanceof GameErrorEvent) {
				final GameErrorEvent ev = (GameErrorEvent) event;
				if (ev.getMessage() != null){
					if (ev.getErrorCode() != null) {
						errorMessage(ev.getMessage(), ev.getErrorCode());
					} else {
						errorMessage(ev.getMessage());
					}
				}
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Shows the error text through loadingActor after dismissing the progress dialog; used for
	 * errors that arrive without a code.
	 */
	private void errorMessage(String message) {
		this.progressDialog.dismiss();
		this.loadingActor.showLoading(stage, message, 3);
	}
	
	/**
	 * Only code 2 shows anything: a yes/no prompt where answer 0 moves to the store state. Any
	 * other code just dismisses the progress dialog.
	 */
	private void errorMessage(String message, int errorCode) {
		this.progressDialog.dismiss();
		if (errorCode == 2) {
			this.warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn không đủ Vàng để chơi tiếp, Bạn có muốn nạp thêm Vàng ?"), new Runnable() {
				public void run() {
					if (warningActor.getAnswer() == 0) {
						stateContext.setState(gameTableSelectState.getGameSelectState().getGameStoreQState());
					}
				}
			});
		}
	}
	
	/**
	 * Applies server receipts. Each receipt whose user id has a seat updates that hand, and a
	 * receipt for the main hand also writes balance and sequence into currentAvatar and stores it.
	 * The sound plays once per event, and the chip pile is restarted after all receipts.
	 */
	protected void moneyEvent(MoneyEvent moneyEvent) {
		Collection<Receipt> receipts = (Collection<Receipt>) moneyEvent.getReceipts();
		this.koinOutSound.play();
		for (Receipt receipt : receipts) {
			AbstractHandActor handActor = this.findById(receipt.getUserId());
			if (handActor != null) {
				handActor.money(receipt);
				
			}
			if (handActor instanceof BacayMainHandActor) {
				this.currentAvatar.setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
				this.currentAvatarQuery.put(currentAvatar);
			}
		}
		this.chipGroup.restart();
	}
	
	/**
	 * Stores a bare balance and sequence on the current avatar without touching any seat; the
	 * SysaRio branches use it.
	 */
	protected void moneyEvent(long balance, long sequence) {
		com.belrotro.vgs.common.api.BalanceSequence bs = new BalanceSequence(balance, sequence);
		this.currentAvatar.setMoney(bs);
		this.currentAvatarQuery.put(currentAvatar);
	}
	
	/**
	 * Shows a success warning with the amount and the new balance, or a fixed failure text; a null
	 * result shows nothing.
	 */
	private void cardResult(CardBillingServerEvent cardBillingServerEvent) {
		final CardBillingResult cardBillingResult = cardBillingServerEvent.getCardBillingResult();
		if(cardBillingResult != null){
			if( cardBillingResult.isStatus() ){
				this.warningActor.showWarning(this.getStage(), Arrays.asList("Bạn đã nạp thẻ thành công."+
				"Số Vàng nhận được là " + cardBillingResult.getAmount()+ "\nSố Vàng hiện tại của bạn là: "+cardBillingResult.getBalance()), new Runnable() {
					@Override
					public void run() {
					}
				});  
			} else {	
				try {
					String error = new String("Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
					this.warningActor.showWarning(this.getStage(), Arrays.asList("Giao dich thất bại."+"Lỗi:\n"+error));
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Chooses what is shown in the middle of the table from the room state. In WAITING, a room
	 * owner whose main hand is also owner sees the start button once two or more users are present. With
	 * fewer users the owner sees the start image. Everyone else sees the wait image and label. In
	 * STARTING, the after image is shown with a time bar of getSelectChuongSeconds. In every other
	 * state all of them are hidden.
	 */
	private void showStartBtnOrLabel() {
		if( this.isWaitingState() )
		{
			// Everything is removed first, so each actor shown below is re-added on top and none
			// from an earlier state stays.
			this.startBtn.remove();
			this.startLbl.remove();
			this.startImg.remove();
			this.timeBarActor.setVisible(false);
			List cardGameUsers = this.getCardGameUsers();
			for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
				CardGameUser avatar = (CardGameUser) it.next();
				// The scan also copies the local player's win and loss counts into currentAvatar.
				if(avatar.getPlayerName().equals(currentAvatar.getUsername())){
					currentAvatar.setWinCount(avatar.getWinCount());
					currentAvatar.setLoseCount(avatar.getLoseCount());
					Boolean isRoomOwner = avatar.isRoomOwner();
					if(isRoomOwner != null && isRoomOwner && mainHand.isOwner()){
						if( cardGameUsers.size() >= 2 )
						{
							stage.addActor(startBtn);
							// addActor put startBtn on top, so the invite group and an open chat
							// dialog are brought forward again to stay above it.
							if(inviteGroup != null){
								inviteGroup.toFront();
							}
							
							if(chatDialogActor.isVisible()){
								chatDialogActor.toFront();
							}
							startLbl.remove();
							startImg.remove();
							return;
						}
						startImg.setDrawable(CommonStyles.getBatdauImage( assetManager, screenInfo ));
						showStartImg();
						if(inviteGroup != null){
							inviteGroup.toFront();
						}
						startBtn.remove();
						return;
					}
				}
			}
			startImg.setDrawable(CommonStyles.getWaitImage( assetManager, screenInfo ));
			showStartImg();
			if(inviteGroup != null){
				inviteGroup.toFront();
			}
			showStartLabel();
			startBtn.remove();
			return;
			
		} else if(this.bacayRoomState == BacayRoomState.STARTING){
			startImg.setDrawable(CommonStyles.getAfterImage( assetManager, screenInfo ));
			showStartImg();
			resetProgressBar();
			// The stored config is cast directly; doOnEnter seeds it, so it is non-null here.
			timeBarActor.setSeconds(((BacayConfig) this.bacayConfigStorage.get()).getSelectChuongSeconds());
			timeBarActor.setVisible(true);
			return;
		}
		else
		{
			this.startBtn.remove();
			this.startLbl.remove();
			this.startImg.remove();
			this.timeBarActor.setVisible(false);
		}
	}

	/**
	 * The three lifecycle handlers below set bacayRoomState and let showStartBtnOrLabel redraw;
	 * they do not touch seating.
	 */
	private void gameStart(GameStartEvent event)
	{
		bacayRoomState = BacayRoomState.STARTING;
		showStartBtnOrLabel();
	}

	private void gameStarted(GameStartedEvent event)
	{
		bacayRoomState = BacayRoomState.PLAYING;
		showStartBtnOrLabel();
	}
	
	private void cancelStart(GameCancelStartEvent bea)
	{
		bacayRoomState = BacayRoomState.WAITING;
		showStartBtnOrLabel();
	}

	/**
	 * Reveals the event's cards on the hand at the user's position, handing the actor a copy of
	 * the card list.
	 */
	private void revealHand(BacayRevealHandEvent revealHandEvent)
	{
		this.cardFlipSound.play();
		findByPosition(revealHandEvent.getGameUser().getPosition()).revealCards(new ArrayList(revealHandEvent.getGameUser().getCardsList()));
	}
	
	/**
	 * Reveals one card on the hand at the user's position, from a copy of the event's card list.
	 */
	private void revealOne(BacayRevealOneCardEvent revealOneCardEvent){
		findByPosition(revealOneCardEvent.getGameUser().getPosition()).revealOneCard(new ArrayList(revealOneCardEvent.getGameUser().getCardsList()));
	}
	
	/**
	 * Marks the round ENDED, shows results, and schedules messageContinue after three quarters of
	 * the finish-to-restart time, about 11 seconds with the default 15. Hands that are not room
	 * owners switch to their continue turn.
	 */
	private void gameFinished(final BacayGameFinishedEvent finishEvent) {
		this.winSound.play();
		bacayRoomState = BacayRoomState.ENDED;
		// With a user list, each listed seat reveals the cards from the event; without one, the
		// current users are used only to set continue turns, and no cards are revealed.
		if (finishEvent.getGameUsers() != null && finishEvent.getGameUsers().size() > 0) {
			for (CardGameUser cgu : (List<CardGameUser>) finishEvent.getGameUsers()) {
				BacayAbstractHandActor bacayHand = findByPosition( ((CardGameUser) cgu).getPosition() );
				if (bacayHand != null && !bacayHand.isOwner()) {
					bacayHand.continueTurn();
				}
				if (bacayHand != null) {
					bacayHand.revealCards(Lists.newArrayList(cgu.getCardsList()));
				}
			}
		} else {
			for (CardGameUser cgu : (List<CardGameUser>) this.cardGameUsers) {
				BacayAbstractHandActor bacayHand = this.findByPosition( ( (CardGameUser) cgu ).getPosition() );
				if (!bacayHand.isOwner()) {
					bacayHand.continueTurn();
				}
			}
		}
		// mainHand gets its continue turn here based on its own visibility and owner flags.
		if (mainHand.isVisible() && !mainHand.isOwner()) {
			mainHand.continueTurn();
		}
		
		this.stage.addAction(Actions.delay(((BacayConfig) this.bacayConfigStorage.get()).getFinishToRestartSeconds() * 3 / 4, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				BacayGameState.this.bacayCommandSender.messageContinue();
			}
		})));
		
		this.timeLeft.hide();
		resetProgressBar();
		// The countdown shown runs the full finish-to-restart time, while the continue message is
		// sent at the three-quarter mark.
		setProgressBar("Kết thúc", ((BacayConfig) this.bacayConfigStorage.get()).getFinishToRestartSeconds());
		// Locked side bets are cleared as the round ends.
		moneyBets.clear();
	}
	
	/**
	 * Starts the dealing phase: closes a visible invite group, hides empty seats, resets hands and
	 * the bet UI, starts the deal-to-finish countdown, answers pending bound invitations, then
	 * schedules a BacayDealAndBet on each occupied hand.
	 */
	private void dealCards(BacayDealCardsEvent dealCardsEvent)
	{
		if (inviteGroup != null && inviteGroup.isVisible()) {
			inviteGroup.remove();
		}
		bacayRoomState = BacayRoomState.PLAYING;
		if(bacayRoomState != null && bacayRoomState == BacayRoomState.PLAYING){
			// Seats without an avatar are hidden for the round, and every hand in the ring,
			// including the main hand, is reset.
			for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
				BacayAbstractHandActor bacayAbstractHandActor = ( BacayAbstractHandActor ) ahi.next();
				if (bacayAbstractHandActor.getAvatar() == null) {
					bacayAbstractHandActor.setVisible(false);
				}
				bacayAbstractHandActor.reset();
			}
		}
		this.dealCardSound.play();
		
		this.warningActor.doHide();
		this.mainHand.hideBetOptions();
		this.mainHand.handReset();
		
		resetProgressBar();
		setProgressBar("Nặn bài", ((BacayConfig) this.bacayConfigStorage.get()).getDealToFinishSeconds() );
		List userHands = getUserHands();
		for (Iterator avatars = userHands.iterator(); avatars.hasNext();) {	
			BacayAbstractHandActor aha = ( BacayAbstractHandActor ) avatars.next();
			// isBoundStatus returns a Boolean; only an explicit false answers the hand's pending
			// bound with amount 0 and a refusal, while null is skipped.
			if(aha.isBoundStatus() != null && !aha.isBoundStatus()) {
				aha.userReplyBound(0, false);
			}
		}
		// One copy of the dealt cards is shared by every BacayDealAndBet runnable created below.
		final List cards = new ArrayList( dealCardsEvent.getCards() );
		int i = 0;
		for( Iterator ahs = userHands.iterator(); ahs.hasNext(); ){
			
			final BacayAbstractHandActor aha = ( BacayAbstractHandActor ) ahs.next();
			aha.reset();
			aha.getInGameAvatarActor().setReady(false);
			if (mainHand != null){
				mainHand.setReady(false);
			}
			// Dealing happens inside a delayed action on the hand actor, so it runs during a later
			// stage.act call rather than inside processEvent.
			aha.addAction( Actions.delay( i * 0.3f, Actions.run(new BacayDealAndBet(this, aha, cards))));
		}
	}
	
	/**
	 * Sizes the label to its preferred size and centres it horizontally; the vertical position
	 * stays at the value set in doOnEnter.
	 */
	private void setStateDisplay(final String message){
		this.stateDisplayLabel.setVisible(true);
		this.stateDisplayLabel.setText(message);
		this.stateDisplayLabel.setWidth(this.stateDisplayLabel.getPrefWidth());
		this.stateDisplayLabel.setHeight(this.stateDisplayLabel.getPrefHeight());
		this.stateDisplayLabel.setX((this.getStage().getWidth() - this.stateDisplayLabel.getWidth()) / 2);
	}
	
	/**
	 * Sets the label and seconds and shows the bar; callers run resetProgressBar first so the
	 * previous phase's actions are dropped.
	 */
	private void setProgressBar(final String name, final long sec){
		this.progressBarActor.setLabel(name);
		this.progressBarActor.setProgress(sec);
		this.progressBarActor.setVisible(true);
	}
	
	/**
	 * Returns the hands whose seat position is not -1, in clockWiseHands order. Opponent seats
	 * that positions() left empty carry -1 and are excluded; mainHand keeps whatever position it
	 * last had.
	 */
	private List getUserHands()
	{
		final List userHands = new ArrayList();
		for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
			final BacayAbstractHandActor aha = ( BacayAbstractHandActor ) ahi.next();
			if (aha.getPosition() != -1) {
				userHands.add( aha );
			}
		}
		return userHands;
	}
	
	/**
	 * Shows a bet on the seat named in the event; a null amount falls back to the table stake.
	 */
	private void userBet(final BacayUserBetEvent userBetEvent)
	{
		final BacayAbstractHandActor userHand = findByPosition( userBetEvent.getPosition() );
		int amount = 0;
		if(userBetEvent.getAmount() != null){
			userHand.userBet( userBetEvent.getAmount(), bacayGameType);
			amount = userBetEvent.getAmount().intValue();
			
		} else {
			userHand.userBet( getTableMoney(), bacayGameType);
			amount = getTableMoney();
		}
	}
	
	/**
	 * Computes the side-bet range offered to the main hand against seat pos. Each player's room is
	 * the balance minus two stakes minus twice their locked side bets; the smaller room is halved,
	 * rounded by formatBet and raised to at least the stake. With stake 1000, a seat balance of
	 * 50000 with 3000 locked and a main balance of 20000, the rooms are 42000 and 18000, so max is
	 * 9000 and the options are [1000, 9000].
	 */
	private void userBoundClick(BacayButtonBoundClickEvent bacayButtonBoundClickEvent){
		int pos = bacayButtonBoundClickEvent.getPos();
		int min = (int) getTableMoney();
		
		int maxBalance = (int) findByPosition(pos).getAvatar().getMoney().getBalance() - min * 2;
		if (moneyBets.containsKey(pos)) {
			maxBalance -= moneyBets.get(pos) * 2;
		}
		
		int mainBalance = (int) findByPosition(mainHand.getPosition()).getAvatar().getMoney().getBalance() - min * 2;
		if (moneyBets.containsKey(mainHand.getPosition())) {
			mainBalance -= moneyBets.get(mainHand.getPosition()) * 2;
		}
		
		int max = 0;
		if (maxBalance > mainBalance) {
			max = mainBalance / 2;
		} else {
			max = maxBalance / 2;
		}
		max = formatBet(max);
		if (max < min) {
			max = min;
		}
		
		List betOptions = Arrays.asList(min, max);
		this.mainHand.showBetOptions(betOptions, pos);
	}
	
	/**
	 * Rounds down to the highest non-zero place among thousands, hundreds and tens: 12345 gives
	 * 12000, 345 gives 300, 45 gives 40, and 5 gives 0.
	 */
	private static int formatBet (int number) {
		if (number / 1000 > 0) {
			return (number / 1000) * 1000;
		}
		if (number / 100 > 0) {
			return (number / 100) * 100;
		}
		return (number / 10) * 10;
	}
	
	/**
	 * When the local player is the inviter, the invitee's seat shows the invitation; otherwise the
	 * inviter's seat does. Either way it receives the inviter position and the amount.
	 */
	private void userInviteBound(BacayUserInviteBoundEvent bacayUserInviteBoundEvent){
		int inviter = bacayUserInviteBoundEvent.getInviter();
		if (mainHand != null && mainHand.getPosition() == inviter) {
			int invitee = bacayUserInviteBoundEvent.getInvitee();
			BacayAbstractHandActor handActor = findByPosition(invitee);
			handActor.userInviteBound(inviter, bacayUserInviteBoundEvent.getAmount());
		} else {
			BacayAbstractHandActor handActor = findByPosition(inviter);
			handActor.userInviteBound(inviter, bacayUserInviteBoundEvent.getAmount());
		}
		
	}
	
	/**
	 * Handles the answer to a side-bet invitation. The toast names the other party from the local
	 * player's point of view, and on acceptance both invitee and inviter lock twice the amount in
	 * moneyBets, so accepting 5000 adds 10000 to each of their entries.
	 */
	private void userReplyBound(BacayUserReplyBoundEvent bacayUserReplyBoundEvent){
		int t = bacayUserReplyBoundEvent.getInvitee();
		if (bacayUserReplyBoundEvent.isAceept()) {
			if (mainHand != null) {
				// When the local player is the invitee, the inviter's hand records the reply;
				// otherwise the invitee's hand does.
				if (mainHand.getPosition() == t) {
					loadingActor.showLoading(stage, "Đã đồng ý cược biên với "+findByPosition(bacayUserReplyBoundEvent.getInviter()).getFulltime()+".\nSố Vàng: " + formatMoney2((long) bacayUserReplyBoundEvent.getAmount()), 3);
							
							findByPosition(bacayUserReplyBoundEvent.getInviter()).userReplyBound(bacayUserReplyBoundEvent.getAmount(), true);
				} else {
					findByPosition(t).userReplyBound(bacayUserReplyBoundEvent.getAmount(), true);
					loadingActor.showLoading(stage, "Đã đồng ý cược biên với "+findByPosition(bacayUserReplyBoundEvent.getInvitee()).getFulltime()+".\nSố Vàng: " + formatMoney2((long) bacayUserReplyBoundEvent.getAmount()), 3);
				}
			}

			if (moneyBets.containsKey(t)) {
				int newMoney = (int) (bacayUserReplyBoundEvent.getAmount() * 2 + moneyBets.get(t));
				moneyBets.put(t, newMoney);
			} else {
				moneyBets.put(t, (int) (bacayUserReplyBoundEvent.getAmount() * 2));
			}
			
			if (moneyBets.containsKey(bacayUserReplyBoundEvent.getInviter())) {
				int newMoney = (int) (bacayUserReplyBoundEvent.getAmount() * 2 + moneyBets.get(bacayUserReplyBoundEvent.getInviter()));
				moneyBets.put(bacayUserReplyBoundEvent.getInviter(), newMoney);
			} else {
				moneyBets.put(bacayUserReplyBoundEvent.getInviter(), (int) (bacayUserReplyBoundEvent.getAmount() * 2));
			}
			
			// The main hand's bet range depends on moneyBets, so it is recomputed for a visible
			// local player who is not the chuong.
			if (mainHand != null && (!mainHand.isChuong() && mainHand.isVisible())) {
				showMainHandBets();
			}
		} else {
			// A refusal updates the same hands and shows a toast but leaves moneyBets unchanged.
			if (mainHand != null) {
				if (mainHand.getPosition() == t) {
					findByPosition(bacayUserReplyBoundEvent.getInviter()).userReplyBound(bacayUserReplyBoundEvent.getAmount(), false);
					loadingActor.showLoading(stage, "Đã từ chối cược biên với "+findByPosition(bacayUserReplyBoundEvent.getInviter()).getFulltime()+".\nSố Vàng: " + formatMoney2((long) bacayUserReplyBoundEvent.getAmount()), 3);
				} else {
					findByPosition(t).userReplyBound(bacayUserReplyBoundEvent.getAmount(), false);
					loadingActor.showLoading(stage, findByPosition(bacayUserReplyBoundEvent.getInvitee()).getFulltime()+" đã từ chối cược biên với bạn.\nSố Vàng: " + formatMoney2((long) bacayUserReplyBoundEvent.getAmount()), 3);
				
				}
			}
		}
		
	}
	
	/**
	 * Opens the betting phase: clears side-bet locks, resets seats and hides their cards, posts
	 * the table stake on non-chuong seats, offers the bet range to a local player who is not the
	 * chuong, and starts the bet countdown.
	 */
	private void startBet(final BacayStartBetEvent startBetEvent)
	{
		moneyBets.clear();
		for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
			final BacayAbstractHandActor aha = ( BacayAbstractHandActor ) ahi.next();
			aha.reset();
			aha.getInGameAvatarActor().setReady(false);
			aha.hideCards();
			if (!aha.isChuong()) {
				aha.userBet( getTableMoney(), bacayGameType);
			}
			
			// The condition checks mainHand and the current seat's avatar, and runs inside the
			// loop, so startBet and showMainHandBets are called once per seat with an avatar.
			if (mainHand != null && !mainHand.isChuong() && aha.getAvatar() != null && mainHand.isVisible()) {
				aha.startBet();
				showMainHandBets();
			}
			
			if (aha.getAvatar() == null) {
				aha.setVisible(false);
			}
		}

		resetProgressBar();
		setProgressBar("Đặt cược", startBetEvent.getTimebet());
		
		// infoImg carries two parallel actions: a repeating check that can reveal the progress bar
		// near the end of the bet time, and a one-shot refresh of the main hand's bet range once
		// that time has passed.
		if (this.infoImg != null) {
			this.infoImg.addAction(Actions.parallel(Actions.forever(Actions.run(new Runnable() {
				@Override
				public void run() {
					// getSecondLeft is read on every act; with five or fewer seconds left and the
					// bar not in game mode, the bar is made visible and its waiting actor hidden.
					int timeLeft = progressBarActor.getSecondLeft();
					if (timeLeft <= 5 && !progressBarActor.isGame()) {
						progressBarActor.setVisible(true);
						if (progressBarActor.getGameWaittingActor() != null) {
							progressBarActor.getGameWaittingActor().setVisible(false);
						}
					}
				}
			})), Actions.delay(startBetEvent.getTimebet(),  Actions.run(new Runnable() {
				@Override
				public void run() {
					if (!mainHand.isChuong() && mainHand.isVisible()) {
						showMainHandBets();
					}
				}
			})))); 
		}
	}
	
	/**
	 * Bet range for the local player. The ceiling starts at 20 stakes and is cut to half the free
	 * balance, which is the balance minus twice its locked side bets, then to half of what the
	 * chuong holds after reserving two stakes for each handsByName entry beyond two. With stake
	 * 1000, balance 30000 and nothing locked, 30000 is under 40000, so max becomes 15000; a chuong
	 * with 50000 and four entries keeps 46000, so 15000 stays and the options are [1000, 15000].
	 */
	private void showMainHandBets() {
		int min = (int) getTableMoney();
		int inviter = mainHand.getPosition();
		
		int balance = (int) findByPosition(inviter).getAvatar().getMoney().getBalance();
		int max = (20 * min);
		if (moneyBets.containsKey(inviter)) {
			if (balance - moneyBets.get(inviter) * 2 < max * 2) {
				max = (balance - moneyBets.get(inviter) * 2) / 2;
			}
		} else {
			if (balance < max * 2) {
				max = balance / 2;
			}
		}
		
		// Without a known chuong position the chuong balance limit is skipped.
		if (chuongPosition != null) {
			AbstractHandActor Chuong = findByPosition(chuongPosition);
			if (Chuong != null) {
				int chuongRemain = (int) Chuong.getAvatar().getMoney().getBalance();
				chuongRemain -= ((handsByName.values().size() - 2) * min * 2);
				if (max * 2 > chuongRemain) {
					max = chuongRemain / 2;
				}
			}
		}
		
		max = formatBet(max);
		if (max < min) {
			max = min;
		}
		
		List betOptions = Arrays.asList(min, max);
		mainHand.showBetOptions(betOptions, false);
	}
	
	/**
	 * Moves the chuong to a new seat at once, clearing the flag on every hand first, and announces
	 * the player who now holds it when that seat is found.
	 */
	private void newChuong(BacayChuongNewEvent chuongEvent) {
		int chuongPosition = chuongEvent.getChuongPosition();
		this.chuongPosition = chuongPosition;
		for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
			BacayAbstractHandActor bacayAbstractHandActor = ( BacayAbstractHandActor ) ahi.next();
			bacayAbstractHandActor.setChuong(false);
		}	
		setChuong(chuongPosition);
		
		final BacayAbstractHandActor hand = this.findByPosition(chuongPosition);
		
		if (hand != null) {
			loadingActor.showLoading(stage, "Chuyển chương cho người chơi " + hand.getPlayerName(), 3);
		}
	}
	
	/**
	 * Chuong selection round: hides empty seats, then deals each occupied seat the cards the event
	 * lists for its position and starts the selection countdown.
	 */
	private void selectChuong(final BacayChuongSelectEvent chuongEvent)
	{
		dealOneSound.play();
		bacayRoomState = BacayRoomState.PLAYING;
		if( bacayRoomState == BacayRoomState.PLAYING ){
			for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
				BacayAbstractHandActor bacayAbstractHandActor = ( BacayAbstractHandActor ) ahi.next();
				if (bacayAbstractHandActor.getAvatar() == null) {
					bacayAbstractHandActor.setVisible(false);
				}
			}
		}
		List userHands = this.getUserHands();
		List userCards = chuongEvent.getGameUsers();
		this.chuongPosition = chuongEvent.getChuongPosition();
		int i = 0;
		for( Iterator ahs = userHands.iterator(); ahs.hasNext(); ){
			final BacayAbstractHandActor aha = ( BacayAbstractHandActor ) ahs.next();
			aha.reset();
			aha.getInGameAvatarActor().setReady(false);
			// Seats without a user, or whose position is missing from the event, get no card.
			if (aha.hasUser()) {
				CardGameUser cgu = findGameUserByPosition(userCards, aha.getPosition());
				if (cgu != null) {
					final List cards = new ArrayList( cgu.getCardsList() );
					aha.addAction( Actions.delay( i * 0.2f, Actions.run(new Runnable()
					{
						public void run()
						{
							aha.dealOneCard(cards);
						}
					})));
				}
			}
		}
		
		int chuong = ((BacayConfig) this.bacayConfigStorage.get()).getSelectChuongSeconds();
		setProgressBar("Chia chương", chuong);
		// The chuong flag is applied two seconds before the selection timer ends, after 8 seconds
		// with the default of 10.
		stage.addAction(Actions.delay(chuong - 2, Actions.run(new Runnable()
		{
			public void run()
			{
				setChuong(chuongEvent.getChuongPosition());
			}
		})));
	}
	
	/**
	 * Linear search by position; returns null when none matches.
	 */
	private CardGameUser findGameUserByPosition(List cgus, int pos) {
		for( Iterator ahs = cgus.iterator(); ahs.hasNext(); ){
			CardGameUser cgu = ( CardGameUser ) ahs.next();
			if (cgu.getPosition().intValue() == pos) {
				return cgu;
			}
		}
		return null;
	}
	
	/**
	 * New users are added only while WAITING or STARTING; in other states the list stays as it is
	 * until gameState or restartGame replaces it.
	 */
	private void userEnter(final GameUserEnterEvent event)
	{
		switch( this.bacayRoomState )
		{
			case WAITING:
			case STARTING:
				this.cardGameUsers.add( event.getNewUser() );
				for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
					CardGameUser cgu = (CardGameUser) it.next();
					if (ownerName != null && ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
						cgu.setRoomOwner(true);
					}
				}
				// positions() rebuilds every seat from the updated list before the start area is
				// redrawn.
				this.positions();
				showStartBtnOrLabel();
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Resolves the new owner's name from the event's position, then marks that user and their hand
	 * as owner and rebuilds the seats. If no user has that position, ownerName keeps its old value
	 * and that user is marked again.
	 */
	private void newRoomOwner(final NewRoomOwnerEvent event){
		for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
			CardGameUser cgu = (CardGameUser) it.next();
			if (cgu.getPosition().intValue() == event.getPos()) {
				this.ownerName = cgu.getPlayerName();
			}
		}
		for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
			CardGameUser cgu = (CardGameUser) it.next();
			if (this.ownerName != null && this.ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
				BacayAbstractHandActor handActor = findByName(ownerName);
				handActor.setOwner(true);
				cgu.setRoomOwner(true);
				this.positions();
				showStartBtnOrLabel();
				return;
			}
		}
	}
	
	/**
	 * Removes a leaving user while WAITING, STARTING or RESTARTING, clears the chuong if they held
	 * it, then rebuilds the seats. When the leaving position is the main hand's, this returns
	 * before any change.
	 */
	private List userExit(final GameUserExitEvent event, final List events){
		final CardGameUser user = event.getNewUser();
		BacayAbstractHandActor handActor = findByName( this.currentAvatar.getUsername() );
		if( ( handActor != null ) && ( handActor.getPosition() == user.getPosition().intValue() ) ){
			return events.subList( events.indexOf( event ), events.size() );
		}
		switch( bacayRoomState )
		{
			case WAITING:
			case STARTING:
			case RESTARTING:{
				for( Iterator gui = this.cardGameUsers.iterator(); gui.hasNext(); ){
					final CardGameUser cgu = ( CardGameUser ) gui.next();
					if (cgu.getPosition() == user.getPosition()) {
						gui.remove();
						break;
					}
				}
				
				// Looked up before positions() runs, while the leaving user's seat is still
				// registered in handsByName.
				BacayAbstractHandActor chuongActor = findByPosition(user.getPosition());
				if (chuongActor.isChuong()) {
					clearChuong();
				}
				
				this.positions();
				showStartBtnOrLabel();
			} break;
			
			default:
				break;
		}
		return Collections.emptyList();
	}
	
	/**
	 * Shows ready on the seat unless it belongs to the owner, and sets the ready flag on the
	 * matching user, which positions() and initHand read when they rebuild seats in WAITING.
	 */
	private void userReady(final GameUserReadyEvent event)
	{
		Integer pos = event.getNewUser().getPosition();
		if (pos != null) {
			BacayAbstractHandActor handActor = this.findByPosition(pos.intValue());
			if (handActor != null && !handActor.isOwner()) {
				handActor.userReady();
			}
			for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
				CardGameUser cgu = (CardGameUser) it.next();
				if (cgu.getPosition() == pos.intValue()) {
					cgu.setReady(true);
				}
			}
		}
	}
	
	/**
	 * The hand is found by name; for the local player mainHand.userContinue is called as well.
	 */
	private void userContinue(final GameUserContinueEvent event){
		String userName = event.getNewUser().getPlayerName();
		BacayAbstractHandActor handActor = this.findByName(userName);
		if (handActor != null) {
			handActor.userContinue();
		}
		if (currentAvatar.getUsername().equalsIgnoreCase(userName)) {
			mainHand.userContinue();
		}
	}
	
	private void userCancelReady(final GameUserCancelReadyEvent event)
	{
		Integer pos = event.getNewUser().getPosition();
		if (pos != null){
			BacayAbstractHandActor handActor = this.findByPosition(pos.intValue());
			if (handActor != null)
			{
				handActor.userCancelReady();
			}
		}
	}
	
	/**
	 * A non-empty lobby user list replaces the invite group with a new one built from those users
	 * and the current buddies and shows it; an empty or null list leaves the old group.
	 */
	private void lobbyUser(List users){
		if (users != null && users.size() > 0) {
			if (this.inviteGroup != null) {
				inviteGroup = null;
			}
			inviteGroup = new FriendInviteGroup(screenInfo, assetManager, CommonStyles.getMediumFont(assetManager), this.commonCommandSender, users, buddies);
			inviteGroup.show(this.stage);
		}
	}

	/**
	 * Returns to WAITING from the restart snapshot: restarts the seats, replaces the users,
	 * reapplies the owner, rebuilds seating, restores the chuong, and clears the timers, chips,
	 * chat and side-bet locks.
	 */
	private void restartGame(final BacayGameRestartedEvent event){
		bacayRoomState = BacayRoomState.WAITING;
		
		// Runs over handsByName before positions() clears it, so the seats filled in the finished
		// round are restarted.
		for (BacayAbstractHandActor bacayAbstractHandActor : (Collection<BacayAbstractHandActor>) this.handsByName.values() )
		{
			bacayAbstractHandActor.restart();
		}
		
		this.cardGameUsers.clear();
		this.cardGameUsers.addAll( event.getGameUsers() );
		
		for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
			CardGameUser cgu = (CardGameUser) it.next();
			if (ownerName != null && ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
				cgu.setRoomOwner(true);
			}
		}
		resetHands();
		this.positions();
		// A restart without a chuong position keeps the previous one.
		if (event.getChuongPosition() != null) {
			setChuong(event.getChuongPosition());
		} else {
			setChuong(this.chuongPosition);
		}
		this.stateDisplayLabel.setVisible(false);
		resetProgressBar();
		this.timeLeft.hide();
		this.chipGroup.restart();
		this.chatDialogActor.reset();
		showStartBtnOrLabel();
		moneyBets.clear();
	}
	
	/**
	 * Applies a full room snapshot. Shared fields are set first and the seats rebuilt; in PLAYING,
	 * ENDED or RESTARTING the countdowns, bets, revealed cards and chuong cards from the snapshot
	 * are then replayed onto the seats.
	 */
	private void gameState(final BacayGameStateEvent event)
	{
		bacayRoomState = event.getBacayRoomState();
		roomData = event.getRoomData();
		// The game type from the room rule replaces the one chosen from the "t" variable in
		// doOnEnter.
		bacayGameType = BacayGameType.fromValue(roomData.getGameRule());
		Integer ownerPosition = roomData.getOwnerPosition();
		setTableInfo();
		this.cardGameUsers.clear();
		this.cardGameUsers.addAll( event.getCardGameUsers() );
		// ownerName is taken from the user at ownerPosition; when the snapshot gives no position,
		// the name kept from earlier is used.
		for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
			CardGameUser cgu = (CardGameUser) it.next();
			if (ownerPosition != null && cgu.getPosition() == ownerPosition) {
				this.ownerName = cgu.getPlayerName();
			}
			if (ownerName != null && ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
				cgu.setRoomOwner(true);
			}
		}
		this.resetHands();
		// setChuong stores chuongPosition before positions() runs, and initHand reads that field
		// to flag the chuong seat, so this call must come before the rebuild.
		setChuong(event.getChuongPosition());
		this.positions();
		this.stateDisplayLabel.setVisible(false);
		this.resetProgressBar();
		switch( bacayRoomState )
		{			
			case WAITING:
			case STARTING:{
				showStartBtnOrLabel();
			}
			break;
					
			case PLAYING:
			case ENDED:
			case RESTARTING:{
				// Each non-null countdown resets the bar and sets its own phase, so when several
				// are present the last one checked wins: finish over chuong selection over dealing
				// over betting.
				if (event.getCountDown() != null) {
					BacayCountDown countdown = event.getCountDown();
					
					resetProgressBar();
					if(countdown.getBetCountDown() != null){
						// If the snapshot's bet map has no entry for the main hand, every seat
						// hides its cards during the bet countdown.
						if (event.getPositionBetMap() != null && !event.getPositionBetMap().containsKey(mainHand.getPosition())) {
							for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
								((BacayAbstractHandActor) ahi.next()).hideCards();
							}
						}
						resetProgressBar();
						setProgressBar("Đặt cược", countdown.getBetCountDown());
					}
						
					// The deal countdown is the only place here that passes the local hand cards
					// to mainHand.
					if(countdown.getDealCardToFinishCountdown() != null) {
						resetProgressBar();
						setProgressBar("Nặn bài", countdown.getDealCardToFinishCountdown());
						if (event.getHandCards() != null) {
							List cards = new ArrayList( event.getHandCards() );
							mainHand.squeezeCards(cards);
						}
					}
					if(countdown.getSelectChuongCountDown() != null){
						mainHand.message("Chia Chương");
						resetProgressBar();
						setProgressBar("Chia chương", countdown.getSelectChuongCountDown());
					}
					
					if(countdown.getFinishedToRestartCountDown() != null){
						resetProgressBar();
						setProgressBar("Kết thúc", countdown.getFinishedToRestartCountDown());
					}
				}
				
				if(event.getStateDisplay() != null){
					setStateDisplay(event.getStateDisplay());
				}
					
				// Seats missing from the bet map still show a bet: every non-chuong seat first
				// gets the table stake, and listed positions then overwrite it with their own
				// amount.
				if (event.getPositionBetMap() != null) {
					for (BacayAbstractHandActor bacayAbstractHandActor : (Collection<BacayAbstractHandActor>) this.handsByName.values())
					{
						if (!bacayAbstractHandActor.isChuong()) {
							bacayAbstractHandActor.userBet(getTableMoney(), bacayGameType);
						}
					}
					for (Iterator it = event.getPositionBetMap().entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						BacayAbstractHandActor bHandActor = this.findByPosition((Integer) entry.getKey());
						if (bHandActor != null && entry.getValue() != null) {
							bHandActor.userBet( (Integer) entry.getValue(), bacayGameType);
						}
					}
				}
				if(event.getHandCards() != null) {
				}
				
				// Revealed hands and chuong cards are replayed per position; positions with no
				// seat are skipped.
				if (event.getPositionCardMap() != null) {
					for (Iterator it = event.getPositionCardMap().entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						List cards = (List) entry.getValue();
						BacayAbstractHandActor bHandActor = this.findByPosition((Integer) entry.getKey());
						List revealCars = new ArrayList( cards );
						if (bHandActor != null) {
							bHandActor.revealCards(revealCars);
						}
					}
				}
				if (event.getPositionChuongCardMap() != null) {
					for (Iterator it = event.getPositionChuongCardMap().entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						List cards = (List) entry.getValue();
						BacayAbstractHandActor bHandActor = this.findByPosition((Integer) entry.getKey());
						List revealCars = new ArrayList( cards );
						if (bHandActor != null) {
							bHandActor.dealChuong(revealCars);
						}
					}
				}
				
				if(event.getChuongPosition() != null){
					setChuong(event.getChuongPosition());
				}
				
				// In ChoiChuong mode, a seated local player who has been neither dealt nor bet is
				// offered the bet range.
				if (bacayGameType == BacayGameType.ChoiChuong && getMainHandPlayerName() != null && !mainHand.isDealed() && !mainHand.isBet()) {
					showMainHandBets();
				}
			}break;
			
			default:{
			}break;
		}
		// Runs for every state, so in WAITING and STARTING the start area is redrawn twice.
		showStartBtnOrLabel();
	}
	
	/**
	 * Clears the flag on every hand, then sets it on the hand at the given position if that seat
	 * is filled. A null argument clears the flags but keeps the stored chuongPosition.
	 */
	final void setChuong(Integer chuonPosition) {
		clearChuong();
		if (chuonPosition != null) {
			BacayAbstractHandActor actor = this.findByPosition(chuonPosition);
			if (actor != null) {
				actor.setChuong(true);
			}
			this.chuongPosition = chuonPosition;
		}
	}
	
	private void clearChuong() {
		for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
			( ( BacayAbstractHandActor ) ahi.next() ).setChuong(false);
		}
	}
	
	/**
	 * Returns the position of the first occupied hand flagged as chuong, or 0 when none is
	 * flagged.
	 */
	private int getChuongPosition() {
		List<BacayAbstractHandActor> list = getUserHands();
		int chuongPosition = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			BacayAbstractHandActor hand = (BacayAbstractHandActor) it.next();
			if (hand.isChuong()) {
				chuongPosition = hand.getPosition();
				break;
			}
		}
		return chuongPosition;
	}
	
	private void resetHands() {
		for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
			( ( BacayAbstractHandActor ) ahi.next() ).restart();
		}
	}
	
	/**
	 * Rebuilds seating from cardGameUsers. After sorting by descending position it finds the local
	 * player's index, wipes every opponent seat and both lookup maps, then fills seats. A seated
	 * player gets mainHand and the others are placed relative to them; a viewer gets clock6Hand as
	 * a viewer seat and the users go in list order. User counts with no matching case leave the
	 * opponent seats empty.
	 */
	private void positions(){
		Collections.sort( this.cardGameUsers, this.cardGameUserComparator );
		this.myself = null;
		int myIdx = 0;
		// The loop breaks before the increment, so a match at index 1 leaves myIdx at 1; with no
		// match myIdx ends at the list size and myself stays null.
		for( Iterator ui = this.cardGameUsers.iterator(); ui.hasNext(); ++myIdx ){
			CardGameUser ugid = ( CardGameUser ) ui.next();
			String userName = ugid.getPlayerName();
			if( userName.equals( this.currentAvatar.getUsername() ) ){
				this.myself = ( CardGameUser ) ugid;
				break;
			}
		}
		// Visibility here is based on the avatars from the previous build: in PLAYING, seats
		// without an avatar are hidden, otherwise every seat is shown, and initHand shows the
		// seats it fills.
		for( Iterator ahi = this.clockWiseHands.iterator(); ahi.hasNext(); ){
			BacayAbstractHandActor bacayAbstractHandActor = ( BacayAbstractHandActor ) ahi.next();
			if ((  this.bacayRoomState == BacayRoomState.PLAYING ) && ( bacayAbstractHandActor.getAvatar() == null ) ) {
				bacayAbstractHandActor.setVisible(false);
			} else {
				bacayAbstractHandActor.setVisible(true);
			}
		}
		
		this.handsByName.clear();
		this.handsById.clear();
		// -1 marks an empty opponent seat for getUserHands; the main hand's position is not reset
		// here.
		this.clock12Hand.setPosition( -1 );
		this.clock2Hand.setPosition( -1 );
		this.clock4Hand.setPosition( -1 );
		this.clock6Hand.setPosition( -1 );
		this.clock8Hand.setPosition( -1 );
		this.clock10Hand.setPosition( -1 );
		this.clock3Hand.setPosition( -1 );
		this.clock9Hand.setPosition( -1 );
		
		this.clock12Hand.setChuong(false);
		this.clock2Hand.setChuong(false);
		this.clock4Hand.setChuong(false);
		this.clock6Hand.setChuong(false);
		this.clock8Hand.setChuong(false);
		this.clock10Hand.setChuong(false);
		this.clock3Hand.setChuong(false);
		this.clock9Hand.setChuong(false);
		
		this.clock12Hand.setAvatar( null );
		this.clock2Hand.setAvatar( null );
		this.clock4Hand.setAvatar( null );
		this.clock6Hand.setAvatar( null );
		this.clock8Hand.setAvatar( null );
		this.clock10Hand.setAvatar( null );
		this.clock3Hand.setAvatar( null );
		this.clock9Hand.setAvatar( null );
		
		// mainHand and clock6Hand start hidden, and the branch below shows the one that fits the
		// local player's status.
		this.clock6Hand.setVisible( false );
		this.mainHand.setVisible( false );
		
		this.clock12Hand.reset();
		this.clock2Hand.reset();
		this.clock4Hand.reset();
		this.clock6Hand.reset();
		this.clock8Hand.reset();
		this.clock10Hand.reset();
		this.clock3Hand.reset();
		this.clock9Hand.reset();
		mainHand.reset();
		if( this.myself != null )
		{
			this.mainHand.setVisible(true);
			this.mainHand.setAvatar(this.currentAvatar);
			this.mainHand.getInGameAvatarActor().setHasUser(true);
			this.mainHand.setPosition(this.myself.getPosition().intValue());
			this.handsByName.put( ( this.myself ).getPlayerName(), this.mainHand );
			this.handsById.put( ( this.myself ).getUserId(), this.mainHand );
			
			if (chuongPosition != null && (mainHand.getPosition() == chuongPosition)) {
				this.mainHand.setChuong(true);
			} else {
				this.mainHand.setChuong(false);
			}
			
			if (ownerName != null && ownerName.equalsIgnoreCase(mainHand.getPlayerName())) {
				this.mainHand.setOwner(true);
			}
			
			// setMoneyUnCheck is applied only when the server amount equals the balance of the
			// avatar stored in currentAvatarQuery.
			if (myself.getMoney() != null && myself.getMoney().longValue() == ((Avatar) currentAvatarQuery.get()).getMoney().getBalance()) { 
					this.currentAvatar.setMoneyUnCheck(this.myself.getMoney());
			} 
				
			// In WAITING a non-owner gets the ready turn and shows ready if the server says so;
			// the owner's hand is reset instead.
			if (bacayRoomState == BacayRoomState.WAITING) {
				if (!mainHand.isOwner()) {
					mainHand.readyTurn();
				} else {
					mainHand.handReset();
				}
				if (myself.isReady() && !mainHand.isOwner()) {
					mainHand.userReady();
				}
			}
			
			// Neighbours are taken from the sorted list starting after the local player and
			// wrapping round. With three users at positions 2, 1, 0 and the local player at
			// position 1 (index 1), index 2 (position 0) goes to clock2Hand and index 0 (position
			// 2) to clock10Hand.
			switch( this.cardGameUsers.size() )
			{
				case 2:{
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ++myIdx % 2 ), this.clock10Hand );
				}break;
				
				case 3:{
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ++myIdx % 3 ), this.clock2Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 1 ) % 3 ), this.clock10Hand );
				}break;
				
				case 4:{
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ++myIdx % 4 ), this.clock3Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 1 ) % 4 ), this.clock10Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 2 ) % 4 ), this.clock9Hand );
				}break;
				
				case 5:{
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ++myIdx % 5 ), this.clock3Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 1 ) % 5 ), this.clock2Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 2 ) % 5 ), this.clock10Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 3 ) % 5 ), this.clock9Hand );
				}break;
				
				case 6:{
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ++myIdx % 6 ), this.clock4Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 1 ) % 6 ), this.clock2Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 2 ) % 6 ), this.clock10Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 3 ) % 6 ), this.clock9Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 4 ) % 6 ), this.clock8Hand );
				}break;
				
				case 7:{
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ++myIdx % 7 ), this.clock4Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 1 ) % 7 ), this.clock3Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 2 ) % 7 ), this.clock2Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 3 ) % 7 ), this.clock10Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 4 ) % 7 ), this.clock9Hand );
					this.initHand( ( CardGameUser ) this.cardGameUsers.get( ( myIdx + 5 ) % 7 ), this.clock8Hand );
				}break;
			}
		}
		else
		{
			// With no seat for the local player, clock6Hand shows in viewer mode and the users
			// fill seats in list order; with seven users clock6Hand itself takes the first one.
			this.clock6Hand.setVisible( true );
			this.clock6Hand.getInGameAvatarActor().setViewer(true);
			final Iterator ugi = this.cardGameUsers.iterator();
			switch( this.cardGameUsers.size() )
			{
				case 1:{
					this.initHand( ( CardGameUser ) ugi.next(), this.clock10Hand );
				}break;
				
				case 2:{
					this.initHand( ( CardGameUser ) ugi.next(), this.clock3Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock9Hand );
				}break;
				
				case 3:{
					this.initHand( ( CardGameUser ) ugi.next(), this.clock10Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock3Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock9Hand );
				}break;
				
				case 4:{
					this.initHand( ( CardGameUser ) ugi.next(), this.clock2Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock3Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock9Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock10Hand );
				}break;
				
				case 5:{
					this.initHand( ( CardGameUser ) ugi.next(), this.clock10Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock2Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock4Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock8Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock3Hand );
				}break;
				
				case 6:{
					this.initHand( ( CardGameUser ) ugi.next(), this.clock2Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock3Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock4Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock8Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock9Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock10Hand );
				}break;
				
				case 7:{
					this.initHand( ( CardGameUser ) ugi.next(), this.clock6Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock2Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock3Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock4Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock8Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock9Hand );
					this.initHand( ( CardGameUser ) ugi.next(), this.clock10Hand );
				}break;
			}
		}
	}
	
	/**
	 * Fills one opponent seat from a user record: the seat becomes visible, gets an avatar from
	 * avatarCache with win, loss and full name copied in, and takes the user's position, chuong
	 * and owner flags.
	 */
	private void initHand(final CardGameUser ugid, final BacayAbstractHandActor hand)
	{
		hand.setVisible(true);
		final Avatar requestAvatar = new Avatar( ugid.getPlayerName() );
		requestAvatar.setAvatar(ugid.getAvatar());
		// The lookup key is a new Avatar holding the name and avatar value; the stats are then
		// written onto the avatar the cache returns.
		final Avatar avatar = this.avatarCache.getAvatar( requestAvatar );
		avatar.setWinCount(ugid.getWinCount());
		avatar.setLoseCount(ugid.getLoseCount());
		avatar.setFullname(ugid.getFullName());
		hand.getInGameAvatarActor().setHasUser(true);
		hand.setAvatar(avatar);
		hand.setPosition( ugid.getPosition().intValue() );
		
		if (chuongPosition != null && hand.getPosition() == chuongPosition) {
			hand.setChuong(true);
		} else {
			hand.setChuong(false);
		}
		
		if (ownerName != null && ownerName.equalsIgnoreCase(hand.getPlayerName())) {
			hand.setOwner(true);
		}
		
		// Registration in both maps is what makes the seat findable by findByName, findById and
		// findByPosition.
		this.handsByName.put( ugid.getPlayerName(), hand );
		this.handsById.put( ugid.getUserId(), hand );
		if (ugid.getMoney() != null) { 
				avatar.setMoneyUnCheck(ugid.getMoney());
		}
		// Ready markers are shown only in WAITING, and not on the owner's seat.
		if (bacayRoomState == BacayRoomState.WAITING && ugid.isReady() && !hand.isOwner()) {
			hand.userReady();
		}
	}
	
	/**
	 * Clears pending actions on the bar so an earlier phase's timer stops, resets it, and hides
	 * both the bar and the time bar.
	 */
	private void resetProgressBar() {
		progressBarActor.clearActions();
		progressBarActor.reset();
		progressBarActor.setVisible(false);
		timeBarActor.setVisible(false);
	}

	/**
	 * When the update names "ro" but not "$", the owner name is read from the table ref. The owner
	 * flag is then reapplied to the first matching user and the seats are rebuilt; with no
	 * matching user nothing is redrawn.
	 */
	private void tableVarsUpdate(TableVarsUpdateEvent event){
		TableRef table = (TableRef) event.getTableRef();
		Collection updateVariableNames = event.getVariableNames();
		if(!updateVariableNames.contains("$") && updateVariableNames.contains("ro")){
			this.ownerName = table.getOwnerName();
		}
		for (Iterator it = cardGameUsers.iterator(); it.hasNext();) {
			CardGameUser cgu = (CardGameUser) it.next();
			if (this.ownerName != null && this.ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
				BacayAbstractHandActor handActor = findByName(cgu.getPlayerName());
				handActor.setOwner(true);
				cgu.setRoomOwner(true);
				this.positions();
				showStartBtnOrLabel();
				return;
			}
		}
	}
		
	/**
	 * Shows a connecting dialog unless one is already open, switches to the login state and
	 * reconnects to the first game server.
	 */
	private void connectionLost(){
		if(!this.progressDialog.isShow()){
			this.progressDialog.showLoading( this.stage, "Kết nối..." );
		}
		this.stateContext.setState( this.gameTableSelectState.getGameSelectState().getLoginState() );
		reConnect();
	}
	
	/**
	 * Tries only the first server listed in the token; with none listed, no connection is made.
	 */
	private void reConnect(){
		final List<SfsServer> servers = ( ( Token ) this.tokenQuery.get() ).getSfsServers();
		if( ( servers != null ) && ( servers.size() > 0 ) ){
			final SfsServer server = ( SfsServer ) servers.get( 0 );
			this.gameConnector.connect( new GameInf.Server( server.getIp(), server.getPort() ) );
		}
	}

	/**
	 * Connecting and lost states only show a blank loading dialog. Online, changed and offline
	 * states dismiss both dialogs, show the "Chuyển mạng..." dialog with 3L, switch to the login
	 * state and reconnect.
	 */
	private void changeNetwork(final AndroidNetworkEvent event)
	{
		if (event.getType() != null)
		{
			final AndroidNetworkState aneState = AndroidNetworkState.valueOf( event.getType() );
			switch( aneState )
			{
				case CONNECTING:
				case ISLOST:{
					this.progressDialog.showLoading( this.getStage(), "" );
					break;
				}	
				case ONLINE: 
				case CHANGE_NETWORK:
				case NOT_ONLINE: {
					this.progressDialog.dismiss();
					this.loadingActor.hide();
					if(   !this.progressDialog.isShow() ){
						this.progressDialog.showLoading( this.stage, "Chuyển mạng...", 3L );
					}
					this.stateContext.setState( gameTableSelectState.getGameSelectState().getLoginState());
					reConnect();
					break;
				}
				default:{
				} break;
			}
		}
	}
	
	/**
	 * Brings the sysario group to the front each frame so actors added later, such as the start
	 * button, cannot cover it, then clears the screen, advances actions by the frame time and
	 * draws the stage.
	 */
	public void render()
	{
		if (sysarioGroup != null) {
			sysarioGroup.toFront();
		}
		
		Gdx.graphics.getGL20().glClear( GL20.GL_COLOR_BUFFER_BIT );
		this.stage.act( Gdx.graphics.getDeltaTime() );
		this.stage.draw();
	}
	
	
	
	protected boolean isWaitingState(){
		return bacayRoomState == BacayRoomState.WAITING;
	}

	protected List getCardGameUsers()
	{
		return cardGameUsers;
	}

	protected Avatar getCurrentAvatar()
	{
		return currentAvatar;
	}
	
	protected String getMainHandPlayerName(){
		return this.mainHand.getPlayerName();
	}
	
	/**
	 * Static linear search over handsByName values that returns the first hand with a matching
	 * position, or null. Seats that positions() emptied are not in the map, so they cannot be
	 * found.
	 */
	public static BacayAbstractHandActor findByPosition(final int pos)
	{
		BacayAbstractHandActor actor = null;
		for (BacayAbstractHandActor next : handsByName.values())
		{
			if (next.getPosition() == pos)
			{
				actor = next;
				break;
			}
		}
		return actor;
	}
	
	/**
	 * Exact, case-sensitive lookup in handsByName; null when the name has no seat.
	 */
	protected BacayAbstractHandActor findByName(final String name)
	{
		return (BacayAbstractHandActor) handsByName.get( name );
	}
	
	/**
	 * Lookup by user id in handsById; null when the id has no seat.
	 */
	protected BacayAbstractHandActor findById(final Integer id)
	{
		return (BacayAbstractHandActor) handsById.get( id );
	}
	
	protected AssetManager getAssetManager()
	{
		return this.assetManager;
	}
	
	public Stage getStage() {
		return stage;
	}

	public void dispose() {
	}
	
	/**
	 * The start label keeps a transparent background region and starts empty.
	 */
	private void initStartLabel( final TextureRegion bgTrans, final BitmapFont font )
	{
		final Label.LabelStyle startLblStyle = new Label.LabelStyle();
		startLblStyle.font = font;
		startLblStyle.background = new TextureRegionDrawable( new TextureRegion( bgTrans ) );
		this.startLbl = new Label( "", startLblStyle );
	}
	
	/**
	 * The start image is 100 by 10 units, placed 5 units below the stage centre; its drawable is
	 * chosen later by showStartBtnOrLabel.
	 */
	private void initStartImage() {
		this.startImg = new Image();
		startImg.setSize(100, 10);
		startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2, (getStage().getHeight() - startImg.getHeight()) / 2 - 5.0f);
	}
	
	/**
	 * Re-centres the image 5 units below the middle, puts the time bar at its lower right and adds
	 * the image on top of the stage.
	 */
	private void showStartImg() {
		this.startImg.setPosition( (this.getStage().getWidth() - startImg.getWidth()) / 2, (this.getStage().getHeight() - this.startImg.getHeight()) / 2 - 5.0f);
		this.timeBarActor.setPosition(startImg.getX() + startImg.getWidth() - 5.0f, startImg.getY() - 5.0f);
		this.getStage().addActor( this.startImg );
	}
	
	/**
	 * The start button is 61 by 29 units, centred on the stage, and is only added to it by
	 * showStartBtnOrLabel.
	 */
	private void initStartBtn()
	{
		this.startBtn = CommonStyles.getBatdauButton( assetManager, screenInfo );
		this.startBtn.setSize( 61.0f, 29.0f );
		this.startBtn.setPosition( ( this.getStage().getWidth() - this.startBtn.getWidth() ) / 2, ( this.getStage().getHeight() - this.startBtn.getHeight() ) / 2 );
	}

	/**
	 * Sizes and centres the label from its preferred size before adding it on top.
	 */
	private void showStartLabel()
	{
		this.startLbl.setWidth( startLbl.getPrefWidth() );
		this.startLbl.setHeight( startLbl.getPrefHeight() );
		this.startLbl.setPosition( ( this.getStage().getWidth() - this.startLbl.getPrefWidth() ) / 2, ( this.getStage().getHeight() - this.startLbl.getPrefHeight() ) / 2 );
		this.getStage().addActor( startLbl );
	}
	
	/**
	 * Abbreviates amounts. A thousands count from 100 to 999 gives K: 150000 gives "150K" and
	 * 150500 gives "150.5K". A count from 1000 up to ten million gives M: 3000000 gives "3M" and
	 * 2500000 gives "2.5M". Anything else, including amounts under 100000, uses dot grouping, so
	 * 50000 gives "50.000". The K and M decimals use String.format, whose decimal separator
	 * follows the default locale.
	 */
	public String formatMoney(long amount) {
		long ways = amount / 1000;
		String result = null;
		if (ways >= 100 && ways < 1000) {
			if (amount % 1000 == 0) {
				result = ways + "K";
			} else {
				String number = new String (String.format("%.1f", amount / 1000.0f));
				result = number + "K";
			}
		} else if (ways >= 1000 && ways < 10000000) {
			if (ways % 1000 == 0) {
				result = (ways / 1000) + "M";
			} else {
				String number = new String (String.format("%.1f", ways / 1000.0f));
				result = number + "M";
			}
		} else {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat formater = new DecimalFormat("#,###,###", symbols);
			String number = new String (formater.format(amount));
			result = number;
		}
		return result;
	}
	
	/**
	 * Groups with dots and no abbreviation: 1234567 gives "1.234.567".
	 */
	public String formatMoney2(long amount) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		DecimalFormat formater = new DecimalFormat("#,###,###", symbols);
		return new String (formater.format(amount));
	}
	
	/**
	 * BacayAvatarClick reads the seat's avatar at click time, so a click follows the current seating.
	 */
	protected void avatarClicked(final InGameAvatarActor actor) {
		actor.addListener(new BacayAvatarClick(this, actor));
	}
	
	/**
	 * Sets the game name and refreshes the stake and room id labels; gameState calls it so the
	 * labels follow each snapshot.
	 */
	private void setTableInfo() {
		this.gameName.setText("3CAY");
		if (this.moneyLbl != null) {
			this.moneyLbl.setText(this.formatMoney( getTableMoney() ));
		}
		if (this.idLbl != null) {
			this.idLbl.setText(currentTable.getRoomId() + "");
		}
	}
	
	/**
	 * The stake comes from the room variable "r$" when present, otherwise from the last room data,
	 * otherwise 0.
	 */
	protected int getTableMoney(){
		if(currentTable.getVariable("r$") != null){
			return ((Integer) currentTable.getVariable("r$")).intValue();
		}else{
			if(this.roomData != null){
				return this.roomData.getRoomStakes();
			}
			return 0;
		}
	}

	@Override
	public boolean inited() {
		return inited;
	}
}
