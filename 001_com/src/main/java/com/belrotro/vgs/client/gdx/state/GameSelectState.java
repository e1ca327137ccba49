/*
 * Runs the lobby screen shown after login. It builds a libGDX stage with a top bar, two scrolling
 * rows of game icons, a bottom bar with the player's name, gold and friends, and many popup
 * groups, then switches to other states as server events arrive. doOnEnter builds everything
 * through doInit on the first entry; later entries only refresh the avatar, money and panels.
 * setLoginState must be called before that first entry, because doInit reads the login state.
 * Clicks send commands through commonCommand, and processEvent takes the replies, updating the
 * shared buddy, message and money data or moving to the table list, a game table, the event lobby
 * or the login state. Money changes go to the stored avatar and token as well as to the labels, so
 * other screens read the same balance.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.IAPPurchase;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.domain.GameInf.Server;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.event.server.PopupEvent;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.AnnouncementsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRequestConfirmEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddySentEvent;
import com.belrotro.vgs.client.core.event.server.common.CancelCashOutEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.CashOutEvent;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistory;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangeMobileServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangePassServerEvent;
import com.belrotro.vgs.client.core.event.server.common.FreeCoinGetInfoEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserStatsEvent;
import com.belrotro.vgs.client.core.event.server.common.GoldLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.GoogleBillingEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyJoinEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewUserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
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
import com.belrotro.vgs.client.core.event.server.common.TransferXuEvent;
import com.belrotro.vgs.client.core.event.server.common.UpdateArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.core.event.server.common.UserMessageDelete;
import com.belrotro.vgs.client.core.event.server.common.UserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSeen;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.core.leaderboard.LeaderBoardService;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.promotion.PromotionIconDownloader;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.AbstractLibgdxState;
import com.belrotro.vgs.client.gdx.actor.CashOutGroup;
import com.belrotro.vgs.client.gdx.actor.CashOutInfoGroup;
import com.belrotro.vgs.client.gdx.actor.CommentGroup;
import com.belrotro.vgs.client.gdx.actor.ForumGroup;
import com.belrotro.vgs.client.gdx.actor.FriendGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.LogCashOutGroup;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MarqueeActor;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.PopupChangeMobileGroup;
import com.belrotro.vgs.client.gdx.actor.SettingGameGroup;
import com.belrotro.vgs.client.gdx.actor.SysaRioGamePopup;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.TopGoldInfoGroup;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserGuideGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.actor.XuFreeGroup;
import com.belrotro.vgs.client.gdx.actor.XuInfoGroup;
import com.belrotro.vgs.client.gdx.actor.userinfo.friend.FriendPanelActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.state.loading.GameTableAssetLoader;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.GoldBoardUser;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.server.constant.GameType;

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

public class GameSelectState extends AbstractOutgameState {

	private static final Logger logger = LoggerFactory.getLogger(GameSelectState.class.getSimpleName());
	
	List									messages;
	/**
	 * Badge image drawn over the top bar's info button; numMessage is the count drawn on that
	 * badge, and it starts as "2".
	 */
	Image									numImage;
	Label									numMessage;
	private ImageButton topImg;
	
	private CashOutInfoGroup				cashOutInfoGroup;
	ForumGroup								forumGroup;
	CommentGroup							commentGroup;
	/**
	 * The game chosen last, either by an icon click or from the game state of a joined room; it is
	 * put into gameIdStorage before the state changes.
	 */
	GameId									newGame;
	private UserGuideGroup					userGuideGroup;
	/**
	 * Incoming friend requests still waiting for an answer. Their count is the number shown on the
	 * friend button, and an entry leaves when a successful BuddyRequestConfirmEvent names its user
	 * id.
	 */
	List									buddiesReceive						= new ArrayList();
	/**
	 * The friend list. Each BuddyListEvent replaces it whole, while confirm, sent and remove
	 * events edit it in place.
	 */
	List									buddies								= new ArrayList();
	/**
	 * Inbox messages. A UserMessageEvent replaces the list, NewUserMessageEvent appends to it, and
	 * delete and seen events edit entries by id.
	 */
	List<UserMessage>						userMessages						= new ArrayList<UserMessage>();
	List									buddiesSent							= new ArrayList();
	/**
	 * Cleared by back() and read only when a BuddyListEvent arrives.
	 */
	boolean									isClickFriend						= false;
	/**
	 * The last stats history from a GameUserStatsEvent; it is handed again to userDetailInfoGroup
	 * on every re-entry while it is not empty.
	 */
	List									userHistoryRefs						= new ArrayList();
	XuFreeGroup								xuFreeGroup;
	private GameTableAssetLoader			gameTableAssetLoader;
	private Label							thongbaoLbl;
	private final AssetManager				assetManager;
	private SpriteBatch						spriteBatch;
	/**
	 * Empty placeholder that fills the 90-unit money slot of the bottom bar when no cash-out
	 * config is present; render swaps it for cashOutInfoGroup when one is.
	 */
	Image									dummy								= new Image();
	protected final Stage					stage;
	private final Resolver					gameStateResolver;
	private ImageButton						giftImg;
	private final BillingService			billingService;
	private final LeaderBoardService		leaderBoardService;
	private final Resolver					gameAssetLoaderResolver;
	private List							currentArenaBoard;
	private List							previousArenaBoard;
	private GoldBoardUser					mineArenaBoard;
	final ScreenInfo						screenInfo;
	final CommonCommandSender				commonCommand;
	LoginState								loginState;
	Avatar									currentAvatar;
	/**
	 * Free-coin details cached from the first FreeCoinGetInfoEvent. While this is null, a click on
	 * the gift button asks the server for them.
	 */
	FreeCoinUserDetails						freeCoinUserDetails;
	private FacebookListener				facebookListener;
	PromotionIconDownloader					iconDownloader;
	/**
	 * Cleared while the gold leaderboard is opened from the top bar and set again when it is
	 * closed there; other code reads and writes it through isProcess() and setProcess().
	 */
	boolean									isProcess							= true;
	private TopScoreInfoGroup				topScoreInfoGroup;
	TopGoldInfoGroup						topGoldInfoGroup;
	/**
	 * Set to true only at the end of doInit; doOnEnter reads it to choose between building the
	 * screen and refreshing it.
	 */
	private boolean							inited;
	FriendGroup								friendInfo;
	private String							marquee;
	NotifyGroup								notifyGroup;
	NapXuGroup								napXuGroup;
	// Set by getGameStoreQState: the next entry opens the top-up.
	boolean									topupOnEnter;
	CashOutGroup							cashOutGroup;
	UserInfoGroup							userInfo;
	UserDetailInfoGroup						userDetailInfoGroup;
	final WarningActor						warningActor;
	final LoadingActor						loadingActor;
	FriendPanelActor						friendPanelActor;
	private GameTableSelectState			gameTableSelectState;
	private EventGameSelectState			eventGameSelectState;
	final ObjectStore						tokenQuery;
	final ObjectQuery						metaDataQuery;
	final ObjectStore						avatarQuery;
	Sound									changeScreenSound;
	Sound									popupSound;
	private final ObjectQuery				gameIdQuery;
	final ObjectStorage						gameIdStorage;
	WebBrowser								webBrowser;
	private LogPaymentGroup					logPaymentGroup;
	LogCashOutGroup							logCashOutGroup;

	final GameChannelConnector				gameConnector;
	private ExecutorService					executorService;
	SysaRioGamePopup							sysaRioGamePopup;
	final Toaster							toaster;
	private AudioManager					audioManager;
	final ProgressDialog					progressDialog;
	final ObjectStore						cfgTopup;
	private final SMSSender					smsSender;
	private final SMSFeatureChecker			smsFeatureChecker;
	private SysarioGroup						sysarioGroup;
	/**
	 * Slot of the bottom bar that render fills with either cashOutInfoGroup or dummy, depending on
	 * the cash-out config.
	 */
	private Table							moneyTable;
	private XuInfoGroup						xuInfo;
	private Table							bottomTable;
	IAPPurchase								googlePurchase;
	private MarqueeActor					notifyLabel;
	SettingGameGroup						settingGroup;

	
	/**
	 * Stores the collaborators and builds the stage. The screen's actors are built later by doInit
	 * on the first entry, so the groups stay null until then.
	 */
	public GameSelectState(ScreenInfo screenInfo
            , AssetManager assetManager
            , SpriteBatch spriteBatch
            , WarningActor warningActor
            , LoadingActor loadingActor
            , ObjectStore tokenQuery
            , ObjectStore avatarQuery
            , ObjectStorage gameIdStorage
            , ObjectQuery gameIdQuery
            , UserDetailInfoGroup userDetailInfoGroup
            , CommonCommandSender commonCommand
            , Resolver gameAssetLoaderResolver
            , LeaderBoardService leaderBoardService
            , BillingService billingService   
            , GameChannelConnector gameConnector
            , Resolver gameStateResolver
            , SMSSender smsSender
            , SMSFeatureChecker smsFeatureChecker
            , ObjectStore cfgTopup
            , Toaster toaster
            , AudioManager audioManager
            , WebBrowser webBrowser
            , ProgressDialog progressDialog
            , ObjectQuery metaDataQuery
            , PromotionIconDownloader iconDownloader
            , ExecutorService executorService
            , IAPPurchase googlePurchase
            , FacebookListener facebookListener) {
	    this.executorService = executorService;
	    this.tokenQuery = tokenQuery;
	    this.metaDataQuery = metaDataQuery;
	    this.avatarQuery = avatarQuery;
	    this.warningActor = warningActor;
	    this.loadingActor = loadingActor;
	    this.screenInfo = screenInfo;
	    this.assetManager = assetManager;
	    this.facebookListener = facebookListener;
	    this.webBrowser = webBrowser;
	    this.gameIdStorage = gameIdStorage;
	    this.gameIdQuery = gameIdQuery;
	    this.userDetailInfoGroup = userDetailInfoGroup;
	    this.commonCommand = commonCommand;
	    this.spriteBatch = spriteBatch;
	    this.gameAssetLoaderResolver = gameAssetLoaderResolver;
	    this.leaderBoardService = leaderBoardService;
	    this.billingService = billingService;
	    this.gameStateResolver = gameStateResolver;
	    this.gameConnector = gameConnector;
	    this.smsSender = smsSender;
	    this.toaster = toaster;
	    this.audioManager = audioManager;
	    this.progressDialog = progressDialog;
	    this.cfgTopup = cfgTopup;
	    this.smsFeatureChecker = smsFeatureChecker;
	    this.iconDownloader = iconDownloader;
	    this.googlePurchase = googlePurchase;
	    this.gameTableAssetLoader = new GameTableAssetLoader(screenInfo
	            , assetManager);

	    // The virtual screen is 240 units high and 240 times the width-to-height ratio wide, so a
	    // 16:9 screen (ratio about 1.78) gives about 426.7 by 240. Every size and position in
	    // doInit is in these units, and StretchViewport stretches them to the real screen.
	    this.stage = new Stage(new StretchViewport(240 * screenInfo.getWHRatio(), 240)
	            , spriteBatch) {
	        @Override
	        public boolean keyDown(int keyCode) {
	            // Back and Backspace both open the exit dialog through back(). F2 draws one extra
	            // frame, F4 is swallowed, and every other key gets the stage's normal handling.
	            if (keyCode == Keys.BACK || keyCode == Keys.BACKSPACE) {
	                back();
	                return true;
	            } else if (keyCode == Keys.F2) {
	                render();
	                return true;
	            } else if (keyCode == Keys.F4) {
	                return true;
	            } else
	                return super.keyDown(keyCode);
	        }
	    };
	    // The viewport is applied at once, with the camera centred, so it matches the real screen
	    // before the first frame; doInit repeats this after adding the actors.
	    stage.getViewport().update(screenInfo.getScreenWidth()
	            , screenInfo.getScreenHeight(), true);

	}

	/**
	 * The way to the top-up from a table: this state, which opens the top-up (NapXuGroup) as it is
	 * entered next.
	 */
	public State getGameStoreQState() {
		topupOnEnter = true;
		return this;
	}

	public State getTopupState() {
		// Same as getGameStoreQState, so it also arms the top-up for the next entry.
		return getGameStoreQState();
	}

	@Override
	public String getStateId() {
		return "GMSS";
	}

	/**
	 * Target of the switch made when a LobbyJoinEvent arrives.
	 */
	public void setGameTableSelectState(GameTableSelectState gameTableSelectState) {
		this.gameTableSelectState = gameTableSelectState;
	}

	/**
	 * Target state of the arena lobby events and of the promotion icon.
	 */
	public void setEventGameSelectState(EventGameSelectState eventGameSelectState) {
		this.eventGameSelectState = eventGameSelectState;
	}

	public EventGameSelectState getEventGameSelectState() {
		return eventGameSelectState;
	}

	/**
	 * Must be set before the first doOnEnter. doInit reads the Facebook token, phone caller,
	 * hotline and client meta data from it, and the reconnect paths switch to it.
	 */
	public void setLoginState(LoginState loginState) {
		this.loginState = loginState;
	}

	@Override
	public void doOnEnter(State fromState) {
		// catchBackKey keeps the Android back key inside the app, so the stage's keyDown can open
		// the exit dialog instead.
		Gdx.input.setCatchBackKey(true);
		if (inited) {
			// Re-entry path. Popups left open by the last visit are taken off the stage, and the
			// name, avatar and money are read again from the stored token and avatar, which
			// moneyEvent or other states may have changed.
			userDetailInfoGroup.remove();
			napXuGroup.remove();
			loadingActor.hide();
			warningActor.doHide();
			friendPanelActor.remove();
			// addActor first detaches an actor from its current parent, so the bottom bar moves to
			// the end of the stage's children and is drawn above anything added since.
			stage.addActor(bottomTable);
			setUsername();
			userInfo.getAvatar().setAvatar((Avatar) avatarQuery.get());
			currentAvatar = (Avatar) avatarQuery.get();
			currentAvatar.setMoney(((Avatar) avatarQuery.get()).getMoney());
			userInfo.setMoney(currentAvatar.getMoney().getBalance());
			// The action runs on the next stage.act, during the first render after entry, so the
			// stats tables are collapsed after this entry's other changes.
			stage.addAction(Actions.run(new Runnable() {

				@Override
				public void run() {
					userDetailInfoGroup.getStatsInfoGroup().collapseTables();
					userDetailInfoGroup.setToogle(false);
				}
			}));
			userDetailInfoGroup.checkAndSetAvatar();
			// A null or empty history is skipped, so the detail panel keeps what it already shows.
			if (userHistoryRefs != null && userHistoryRefs.size() > 0) {
				userDetailInfoGroup.setUserHistorys(userHistoryRefs);
			}
			progressDialog.dismiss();
			// The flag is read only here, on re-entry, and is cleared before the panel opens, so
			// each request opens the top-up once. On the very first entry it stays set until a
			// later re-entry.
			if (topupOnEnter) {
				topupOnEnter = false;
				napXuGroup.show(stage, this);
			}
		} else {
			// First entry: the shared actors are initialised and doInit builds the screen.
			warningActor.init();
			loadingActor.init();
			progressDialog.init();
			progressDialog.dismiss();
			userDetailInfoGroup.init();
			currentAvatar = (Avatar) avatarQuery.get();
			// The avatar's money is seeded from the token's money with sequence 0; later receipts
			// replace it with their own sequence.
			currentAvatar.setMoney(new BalanceSequence(((Token) tokenQuery.get()).getMoney(), 0));
			doInit();
			progressDialog.dismiss();

		}

	}

	private void doInit() {
		// Builds every actor once. It needs avatarQuery, tokenQuery and metaDataQuery to hold
		// values and loginState to be set, and it ends by setting inited.
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		popupSound = GameSounds.instance().soundPopupScreen;

        BitmapFont commonFont = CommonStyles.getMediumFont(assetManager);

        notifyGroup = new NotifyGroup(screenInfo, assetManager, commonFont);

        friendInfo = new FriendGroup(screenInfo, assetManager, commonFont);
        // Each GameIcon gets the same region for both of its textures. The GameId built here only
        // labels the icon; the click listener builds its own GameId for the game it sends.
        final GameIcon phomItem = new GameIcon(new GameId("phom","PHỎM", "Phỏm",true, GameType.PHOM), GamesTexture.instance().phomIcon, GamesTexture.instance().phomIcon
        		, null ,CommonStyles.getMediumFont(assetManager));
        final GameIcon tlmnMIcon = new GameIcon(new GameId("tlmn","TIẾN LÊN MIỀN NAM", "Tiến lên miền nam",true, GameType.TLMN)
        , GamesTexture.instance().tlmnIcon, GamesTexture.instance().tlmnIcon, null, CommonStyles.getMediumFont(assetManager));
        final GameIcon tldlIcon = new GameIcon(new GameId("tlmndl","TIẾN LÊN ĐẾM LÁ", "TLMNDL",true, GameType.TLDL)
        , GamesTexture.instance().tldlIcon, GamesTexture.instance().tldlIcon, null, CommonStyles.getMediumFont(assetManager));
        final GameIcon samIcon = new GameIcon(new GameId("sam","SÂM", "Sâm",true, GameType.SAM)
        , GamesTexture.instance().samIcon, GamesTexture.instance().samIcon, null, CommonStyles.getMediumFont(assetManager));
        
        final GameIcon baCayIcon = new GameIcon(new GameId("bacay","BA CÂY", "Ba cây",true, GameType.BACAY)
        , GamesTexture.instance().bacayIcon, GamesTexture.instance().bacayIcon, null, CommonStyles.getMediumFont(assetManager));
        final GameIcon liengIcon = new GameIcon(new GameId("lieng","LIÊNG", "Liêng",true, GameType.LIENG)
        , GamesTexture.instance().liengIcon, GamesTexture.instance().liengIcon, null, CommonStyles.getMediumFont(assetManager));
        // This icon is built with the xocDia texture and its enabled flag false; both this one and
        // the poker icon end in the coming-soon toast when clicked.
        final GameIcon chanIcon = new GameIcon(new GameId("chan","CHẮN", "Chắn",false, GameType.COTUONG)
        , GamesTexture.instance().xocDiaIcon, GamesTexture.instance().xocDiaIcon, null, CommonStyles.getMediumFont(assetManager));
        final GameIcon baucuaIcon = new GameIcon(new GameId("poker","POKER", "Poker",false, GameType.POKER)
        		, GamesTexture.instance().baucuaIcon, GamesTexture.instance().baucuaIcon, null, CommonStyles.getMediumFont(assetManager));
  
        // One listener serves all eight icons, and it finds which icon was hit by comparing the
        // clicked image's parent with each captured icon object.
        ClickListener iconListener = new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
        		// The cast takes the parent of the clicked icon image, its GameIcon. This holds
        		// only while GameIcon holds its icon image directly; change that nesting and this
        		// cast fails.
        		GameIcon icon = (GameIcon) event.getListenerActor().getParent();
        		// The icons are tested in turn with equals. A parent that matches none of them
        		// leaves newGame as it was, so the previous choice is the one checked next.
        		if(icon.equals(phomItem)){
        			newGame = new GameId("phom","PHỎM", "Phỏm",true, GameType.PHOM);
        		}else if(icon.equals(tlmnMIcon)){
        			newGame = new GameId("tlmn","TIẾN LÊN MIỀN NAM", "TLMN",true, GameType.TLMN);
        		}
        		else if(icon.equals(baCayIcon)){
        			newGame = new GameId("bacay","Ba cây", "Ba cây",true, GameType.BACAY);
        		}else if(icon.equals(samIcon)){
        			newGame = new GameId("sam","Sâm", "Sâm",true, GameType.SAM);
        		}else if(icon.equals(tldlIcon)){
        			newGame = new GameId("tlmndl","TLMNDL", "TLMNDL",true, GameType.TLDL);
        		}else if(icon.equals(chanIcon)){
        			newGame = new GameId("chan","CHẮN", "Chắn",false, GameType.XOCDIA);
        		}else if(icon.equals(baucuaIcon)){
        			newGame = new GameId("poker","POKER", "Poker",false, GameType.POKER);
        		}else if(icon.equals(liengIcon)){
        			newGame = new GameId("lieng","LIENG", "Liêng",true, GameType.LIENG);
        		}
        		// A disabled game stops here with a toast, and nothing is stored or sent; newGame
        		// still holds the disabled choice.
        		if (!newGame.isEnable()) {
        			toaster.showShortTimeText("Game sẽ ra mắt trong phiên bản tới");
        			return;
        		}
        		// The game is stored for the later screens, which read it through gameIdQuery; the
        		// server answers the selection with LobbyJoinEvent, handled in processEvent.
        		gameIdStorage.put(newGame);
        		commonCommand.selectGame(newGame.getGameType());
        	}
        };
        
        logPaymentGroup = new LogPaymentGroup(screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
        logCashOutGroup = new LogCashOutGroup(screenInfo, assetManager, CommonStyles.getSmallFont(assetManager));
        // Popup that receives the SysaRio state, bet, update, finish, new game and log events in
        // processEvent.
        sysaRioGamePopup = new SysaRioGamePopup(screenInfo, assetManager, commonFont, progressDialog, commonCommand, loadingActor);
        sysarioGroup = new SysarioGroup(screenInfo, assetManager);
        // A 31.5-unit square placed 40 units in from the right edge at half the stage height.
        // render brings it to the front every frame, so groups added later do not cover it.
        sysarioGroup.setSize(31.5f, 31.5f);
        sysarioGroup.setPosition(stage.getWidth() - 40f, stage.getHeight()/2);
        sysarioGroup.addListener(new ClickListener(){
        	
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
        		// The popup is given the avatar store, with the remaining three arguments null.
        		sysaRioGamePopup.show(stage, avatarQuery, null, null, null);
        	}
        });
        final Table tableGame = new Table();
        tableGame.defaults().space(5f * screenInfo.getDisplayResolution().getScaleRatio());
        // The game grid is 165 units high and sits at y 44, above the 34.5-unit bottom bar. Its
        // cell spacing is 5 units times the display resolution's scale ratio.
        tableGame.setSize(stage.getWidth(), 165f);
        tableGame.setPosition(0, 44f);
        Table group1 = new Table();
        group1.defaults().space(10);
        // First row: phom, tlmn, ba cay and lieng; the second row holds the other four icons.
        group1.add(phomItem);
        group1.add(tlmnMIcon);
        group1.add(baCayIcon);
        group1.add(liengIcon);
        
        Table group2 = new Table();
        group2.defaults().space(10);
        group2.add(samIcon);
        group2.add(tldlIcon);
        group2.add(baucuaIcon);
        group2.add(chanIcon);
        ScrollPane pane = new ScrollPane(group1);
        // Each row sits in its own ScrollPane with vertical scrolling disabled (the second flag).
        // A row wider than the stage scrolls sideways, and its scroll bar stays visible.
        pane.setScrollingDisabled(false, true);
        pane.setFadeScrollBars(false);
        ScrollPane pane2 = new ScrollPane(group2);
        pane2.setScrollingDisabled(false, true);
        pane2.setFadeScrollBars(false);
        tableGame.add(pane).expandX().fillX();
        tableGame.row();
        tableGame.add(pane2).expandX().fillX();
        // Reads the login state's Facebook token and the server meta data at this point, so both
        // must be ready before the first entry.
        xuFreeGroup = new XuFreeGroup(screenInfo, assetManager,
                loadingActor, commonFont, facebookListener
                , commonCommand, progressDialog, executorService
                , loginState.getFbToken(), (ServerMetaData) metaDataQuery.get(), cfgTopup);
        topGoldInfoGroup = new TopGoldInfoGroup(screenInfo, assetManager,
                commonFont, userDetailInfoGroup.getAvatarDownloader(), executorService);
        // The listeners go on each icon's inner image, not on the GameIcon itself, which is why
        // the shared listener casts the listener actor's parent.
        phomItem.getIcon().addListener(iconListener);
        tlmnMIcon.getIcon().addListener(iconListener);
        baCayIcon.getIcon().addListener(iconListener);
        samIcon.getIcon().addListener(iconListener);
        liengIcon.getIcon().addListener(iconListener);
        tldlIcon.getIcon().addListener(iconListener);
        baucuaIcon.getIcon().addListener(iconListener);
        chanIcon.getIcon().addListener(iconListener);
        topScoreInfoGroup = new TopScoreInfoGroup(screenInfo, assetManager,
                commonFont, userDetailInfoGroup.getAvatarDownloader(), executorService);
	// ///////TOP BAR/////////
		final Image background = new Image(LoadingTexture.instance().background);
		// The background covers the whole stage. The top bar spans the stage width, is 34.5 units
		// high, and is placed against the top edge further down.
		background.setSize(stage.getWidth(), stage.getHeight());
		final Table topTable = new Table();
		topTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().bgTop));
		topTable.setSize(stage.getWidth(), 34.5f);
		
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(CommonTexture.instance().backIcon);
		ImageButton back = new ImageButton(style);
		
		ImageButtonStyle style1 = new ImageButtonStyle();
		style1.up = new TextureRegionDrawable(GamesTexture.instance().supportIcon);
		ImageButton support = new ImageButton(style1);
		ImageButtonStyle style2 = new ImageButtonStyle();
		style2.up = new TextureRegionDrawable(GamesTexture.instance().fanPageIcon);
		ImageButton fanPage = new ImageButton(style2);

        
        ImageButtonStyle style3 = new ImageButtonStyle();
		style3.up = new TextureRegionDrawable(GamesTexture.instance().xuFreeIcon);
		// The gift button uses the same texture for its up and down states.
		style3.down = new TextureRegionDrawable(GamesTexture.instance().xuFreeIcon);
		giftImg = new ImageButton(style3);
       // This first gift listener only runs the base click handling; the second gift listener,
       // added below, opens or closes the free-coin group.
       giftImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
       fanPage.addListener(new ClickListener() {
           @Override
           public void clicked(InputEvent event, float x, float y) {
               super.clicked(event, x, y);
               // forumGroup is created later in this method; the listener reads the field only
               // when clicked, by which time it has been set.
               forumGroup.show(stage);
           }
       });
        support.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
        	}
        });

		ImageButtonStyle style4 = new ImageButtonStyle();
		style4.up = new TextureRegionDrawable(GamesTexture.instance().infoIcon);
		ImageButtonStyle style5 = new ImageButtonStyle();
		style5.up = new TextureRegionDrawable(GamesTexture.instance().topIcon);
		topImg = new ImageButton(style5);
		topImg.addListener(new ClickListener(){
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			super.clicked(event, x, y);
    			// Toggle. When the leaderboard group is off the stage, a click shows a spinner,
    			// requests the gold leaderboard and shows the group at once; GoldLeaderBoardEvent
    			// later dismisses the spinner and fills the group.
    			if(topGoldInfoGroup.getParent() == null){
    				isProcess = false;
    				progressDialog.showLoading(getStage(), "");
    				commonCommand.requestGoldLeaderboard();
    				topGoldInfoGroup.show(stage, null);
    			}else{
    				isProcess = true;
    				topGoldInfoGroup.remove();
    			}
    			
    		}
    	});

		
		// add text msg
		final Group groupMessage = new Group();
		// Info button with a count badge. The enclosing group, not the button, carries the
		// listener that toggles the user guide.
		ImageButton message = new ImageButton(style4);
		message.setSize(22.5f, 22.5f);

		numImage = new Image(GameTableTexture.instance().number);
		numImage.setSize(12, 12);
		LabelStyle lableNum = new LabelStyle();
		lableNum.fontColor = Color.WHITE;
		lableNum.font = CommonStyles.getSmallFont(assetManager);
		numMessage = new Label("2", lableNum);

		groupMessage.addActor(message);
		// The 12-unit badge is placed 10 units in from the button's top-right corner. With a
		// 22.5-unit button it sits at (12.5, 12.5) and overhangs by 2 on each side, and the count
		// label is nudged 4 right and 1 up inside it.
		numImage.setPosition(message.getWidth() - 10,
				message.getHeight() - 10);
		groupMessage.addActor(numImage);
		numMessage
				.setPosition(numImage.getX() + 4, numImage.getY() + 1);
		groupMessage.addActor(numMessage);
		back.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Plays the popup sound after asking back() for the exit dialog.
				back();
				audioManager.play(GameSounds.instance().soundPopupScreen);
			}
		});

		giftImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Shows the free-coin group. The first time it asks the server for the details
				// behind a spinner, which FreeCoinGetInfoEvent dismisses; after that it fills the
				// group from the cached copy. A second click hides the group.
				if (xuFreeGroup.getParent() == null) {
					xuFreeGroup.show(stage);
					if (freeCoinUserDetails == null) {
                        progressDialog.showLoading(getStage(), "");
                        commonCommand.getFreeCoinUserInfo();
                    } else {
                        xuFreeGroup.setInfo(freeCoinUserDetails, loginState.getFbToken());
                    }
				} else {
					xuFreeGroup.doHide();
				}

			}
		});
		groupMessage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (userGuideGroup.getParent() == null) {
					// The guide opens with the name of the stored game, or with an empty name when
					// no game is stored yet.
					userGuideGroup.show(stage, gameIdQuery.get() == null ? "" : ((GameId) gameIdQuery.get()).getName());
				} else {
					userGuideGroup.remove();
				}

			}
		});

		topTable.setPosition(0, stage.getHeight() - topTable.getHeight());

		forumGroup = new ForumGroup(assetManager, screenInfo,
				CommonStyles.getLargeFont(assetManager), webBrowser);

		Table groupLeft = new Table();
		groupLeft.defaults().spaceRight(10f);
		// Three buttons of 22.5 units square, with 10 units between them.
		groupLeft.add(back).width(22.5f).height(22.5f);
        groupLeft.add(support).width(22.5f).height(22.5f);
        groupLeft.add(fanPage).width(22.5f).height(22.5f);

		Table groupRight = new Table();
		groupRight.defaults().spaceRight(10f);
		groupRight.add(giftImg).width(22.5f).height(22.5f);
		groupRight.add(groupMessage).width(22.5f).height(22.5f);
		groupRight.add(topImg).width(22.5f).height(22.5f);
		
		// Both cells expand, so the bar is split: the left group hugs the left edge and the right
		// group hugs the right edge.
		topTable.add(groupLeft).expand().left().padLeft(5f).padBottom(3f);
		topTable.add(groupRight).expand().right().padRight(5f).padBottom(3f);

        // promotion icon
        if (((ServerMetaData) metaDataQuery.get()).getServerPromotion() != null) {
            // The icon is downloaded here, on the thread running doInit, and doInit waits for the
            // bytes. Any exception from the download or decoding is swallowed, and the top bar
            // keeps its plain layout.
            try {
                final byte[] bytes = iconDownloader
                        .getPicture(((ServerMetaData) metaDataQuery.get()).getServerPromotion()
                				.getIconUrl(), 128);
                // The downloaded bytes are decoded into a Pixmap and wrapped in a managed texture
                // for the image.
                final Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                final Image promotionImg = new Image();
                promotionImg.setDrawable(new TextureRegionDrawable(
                        new TextureRegion(new Texture(new ManagedPixmapTextureData(
                                pixmap)))));
                // remove msg icon
                groupMessage.remove();
                
              // The info group, already taken out of the right-hand group, is added after the
              // promotion image directly in topTable. With a promotion, the bar therefore ends
              // with promotion and then info.
              topTable.add(promotionImg).width(22.5f).height(22.5f)
                        .spaceRight(5f * screenInfo.getWHRatio());
                topTable.add(groupMessage).width(22.5f).height(22.5f)
                        .right();

                promotionImg.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Switches to the event lobby first, then asks the server to join the
                        // arena lobby.
                        stateContext.setState(eventGameSelectState);
                        commonCommand.joinArenaLobby();
                    }
                });
            } catch (final Exception e) {
            }
        }

		// Created after the info listener that uses it; that listener reads the field only on
		// click.
		userGuideGroup = new UserGuideGroup(screenInfo, assetManager,
				CommonStyles.getMediumFont(assetManager));
		// //////////BOTTOM BAR////////
		bottomTable = new Table();
		bottomTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().bgBar));
		bottomTable.setSize(stage.getWidth(), 34.5f);
		bottomTable.setPosition(0, 0);
		// The comment group gets the phone caller and hotline from the login state.
		commentGroup = new CommentGroup(screenInfo, assetManager,
				commonFont, commonCommand, toaster, loginState.getPhoneCaller()
				, loginState.getHotline());
		userInfo = new UserInfoGroup(screenInfo, assetManager,
				commonFont);
		userInfo.setGameSelectState(this);
		
		userInfo.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
        		commentGroup.show(stage);
        	}
        });

		// The top-up and cash-out groups are built with the same arguments and differ only in
		// which tab they open on.
		napXuGroup = new NapXuGroup(assetManager, screenInfo,
				loadingActor, commonFont, billingService, smsSender,
				warningActor, toaster, progressDialog, smsFeatureChecker, cfgTopup, tokenQuery, googlePurchase
                , loginState.getClientMetaData(), commonCommand, executorService);
		cashOutGroup = new CashOutGroup(assetManager, screenInfo,
				loadingActor, commonFont, billingService, smsSender,
				warningActor, toaster, progressDialog, smsFeatureChecker, cfgTopup, tokenQuery, googlePurchase
                , loginState.getClientMetaData(), commonCommand, executorService);
		xuInfo  = new XuInfoGroup(screenInfo, assetManager, commonFont);
		cashOutInfoGroup  = new CashOutInfoGroup(screenInfo, assetManager, commonFont);
		// The money label starts from the avatar balance seeded in doOnEnter.
		userInfo.setMoney(currentAvatar.getMoney().getBalance());
		xuInfo.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
        		// Opens the top-up on tab 0, with this state as its owner; enableCashout then
        		// applies the client meta data.
        		napXuGroup.show(stage, GameSelectState.this);
        		napXuGroup.disableBT();
        		napXuGroup.setTab(0);
        		napXuGroup.enableCashout(loginState.getClientMetaData());
        	
        	}
        });
		cashOutInfoGroup.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
        		// The cash-out panel opens on tab 2 with every tab enabled.
        		cashOutGroup.show(stage, GameSelectState.this);
        		cashOutGroup.setTab(2);
        		cashOutGroup.enableAll();
        	}
        });
		friendPanelActor = new FriendPanelActor(assetManager,screenInfo
				,userDetailInfoGroup.getAvatarDownloader(),loadingActor,commonCommand
				,toaster, executorService, avatarQuery, tokenQuery, friendInfo, progressDialog, warningActor);
		friendPanelActor.init();
		friendInfo.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// While a spinner is up, the click is ignored, so a second tap cannot send a
				// second buddy-list request. BuddyListEvent dismisses the spinner and refreshes
				// the panel.
				if(progressDialog.isShow()){
					return;
				}else{
					progressDialog.showLoading(getStage(), "");
					friendPanelActor.show(stage, buddies, buddiesReceive, userMessages, friendInfo);
					commonCommand.requestBuddyList();
				}
			}
			
		});
		// Left to right: user info (100 wide), a 1-by-28 divider, gold (90 wide), the money slot
		// (90 wide), another divider, friends, then settings.
		bottomTable.defaults().padLeft(2.0f);
		bottomTable.add(userInfo).height(34.5f).left().expand().padLeft(2.0f).width(100);
		bottomTable.add(new Image(GamesTexture.instance().lineBar)).size(1f, 28f).padTop(5).padBottom(5);
		bottomTable.add(xuInfo).height(34.5f).width(90).left().expand();
		moneyTable = new Table();
		if(cfgTopup!=null && cfgTopup.get() != null && ((TopupConfig) cfgTopup.get()).getCashOut() != null){
			dummy.remove();
		}
		bottomTable.add(moneyTable).height(34.5f).width(90).left().expand();
		bottomTable.add(new Image(GamesTexture.instance().lineBar)).size(1f, 28f).padTop(5).padBottom(5).padLeft(5);
		bottomTable.add(friendInfo).height(34.5f).expand().right().padRight(5.0f).padLeft(14.0f);
		Image settingImg = new Image(GamesTexture.instance().settingIcon);
		settingGroup = new SettingGameGroup(screenInfo, assetManager,
                CommonStyles.getSmallFont(assetManager), audioManager);

		settingImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Toggle: the settings group is shown when it is off the stage and removed
				// otherwise.
				if (settingGroup.getParent() == null) {
					settingGroup.show(stage);
				} else {
					settingGroup.remove();
				}
			}
		});
		bottomTable.add(settingImg).width(22.5f).height(22.5f).expand().right().padRight(7f);

		// root table
		stage.addActor(background);
		stage.addActor(topTable);
		stage.addActor(bottomTable);
		 stage.addActor(tableGame);
		final Image gameLbl = new Image(GamesTexture.instance().logo);
		gameLbl.setSize(141, 29.5f);
		// The logo is centred, then raised 104 units. On a stage 240 high with a 29.5-unit logo,
		// its bottom lands at (240 - 29.5) / 2 + 104 = 209.25.
		gameLbl.setPosition((stage.getWidth() - gameLbl.getWidth()) / 2,
				(stage.getHeight() - gameLbl.getHeight()) / 2 + 104f);

		stage.addActor(gameLbl);

		// Deferred to the first stage.act, so the name, avatar and stats panel are set again after
		// this frame's layout; the direct calls below fill them at once.
		stage.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				setUsername();
				userInfo.getAvatar().setAvatar(
						(Avatar) avatarQuery.get());
				userDetailInfoGroup.getStatsInfoGroup()
						.collapseTables();
				userDetailInfoGroup.setToogle(false);
			}
		}));
		setUsername();
		userInfo.getAvatar().setAvatar((Avatar) avatarQuery.get());
		inited = true;
		stage.getViewport().update(screenInfo.getScreenWidth()
				, screenInfo.getScreenHeight(), true);
		sysarioGroup.show(stage);
	}

	
	private void setUsername() {
		
		// Shows the token's full name, or the username when the full name is null; an empty full
		// name is still shown. The money always comes from the token.
		if(((Token) tokenQuery.get()).getFullname() != null){
			userInfo.setInfo(((Token) tokenQuery.get()).getFullname(), ((Token) tokenQuery.get()).getMoney());
		}else{
			userInfo.setInfo(((Token) tokenQuery.get()).getUsername(), ((Token) tokenQuery.get()).getMoney());
		}
	}

	@Override
	public List processEvent(List events) {
		// Stays empty unless a state change breaks the loop below.
		List list = Collections.emptyList();
		for (Object object : events) {
			// Every element is cast to Event, so the batch may hold nothing else.
			Event event = (Event) object;
			// The first JoinArenaLobbyEvent, RoomJoinedEvent with a non-zero game state,
			// LobbyJoinEvent or UpdateArenaLobbyEvent switches the state and ends the loop. The
			// events from that one on are returned, and everything after it is left unhandled
			// here.
			if (event instanceof JoinArenaLobbyEvent) {
				stateContext.setState(eventGameSelectState);
				// indexOf finds the first element equal to this event, so the returned sublist
				// starts there and includes the event itself.
				list = events.subList(events.indexOf(event), events.size());
				break;
			} else if (event instanceof RoomJoinedEvent) {
				TableRef tableRef = ((RoomJoinedEvent) event).getTable();
				// A room with game state 0 is skipped by continue, so none of the later checks see
				// this event.
				if (tableRef.getGameState() == 0) {
					continue;
				} else {
					commonCommand.init();
					// The game state picks the game: for example, 2 gives TLMN and 8 gives Liêng.
					// A value with no case, such as 6 or 7, leaves newGame as it was.
					switch (tableRef.getGameState()) {
					case 1:
						newGame = new GameId("phom", "PHỎM", "Phỏm",true, GameType.PHOM);
						break;
					case 2:
						newGame = new GameId("tlmn", "TIẾN LÊN MIỀN NAM", "TLMN",true, GameType.TLMN);
						break;
					case 3:
						newGame = new GameId("bacay", "Ba cây", "Ba cây",true, GameType.BACAY);
						break;
					case 4:
						newGame = new GameId("sam", "Sâm", "Sâm",true, GameType.SAM);
						break;
					case 5:
						newGame = new GameId("tlmndl", "TLMNDL", "TLMNDL",true, GameType.TLDL);
						break;
					
					case 8:
						newGame = new GameId("lieng", "LIENG", "Liêng",true, GameType.LIENG);
						break;
					default:
						break;
					}
					gameIdStorage.put(newGame);
					// The stored game's name is resolved to that game's table state, which is made
					// current.
					stateContext.setState((State) gameStateResolver.resolve(((GameId) gameIdQuery.get()).getName()));
					list = events.subList(events.indexOf(event), events.size());
					break;
				}
			} else if (event instanceof LobbyJoinEvent) {
				stateContext.setState(gameTableSelectState);
				stateContext.setBack(false);
				// The +1 drops the LobbyJoinEvent itself from the returned events, unlike the
				// other three switches.
				list = events.subList(events.indexOf(event) + 1, events.size());
				break;
			} else if (event instanceof UpdateArenaLobbyEvent) {
				stateContext.setState(eventGameSelectState);
				list = events.subList(events.indexOf(event), events.size());
				break;
			}

			if (event instanceof SysaRioGameStateEvent) {
				SysaRioGameInfo gameInfo = ((SysaRioGameStateEvent) event).getGameInfo();
				sysaRioGamePopup.setState(gameInfo);
			}
			if (event instanceof SysaRioBetEvent) {
				SysaRioBetInfo betInfo = ((SysaRioBetEvent) event).getBetInfo();
				sysaRioGamePopup.setBet(betInfo);
				// The balance is applied only when present, and the sequence's int value becomes
				// the long sequence of moneyEvent.
				if (betInfo.getBalance() != null) {
					moneyEvent(betInfo.getBalance().longValue(), betInfo.getBalanceSequence().intValue());
				}
			}
			if (event instanceof SysaRioUpdateStateEvent) {
				SysaRioGameInfo gameInfo = ((SysaRioUpdateStateEvent) event).getGameInfo();
				sysaRioGamePopup.updateState(gameInfo);
			}
			if (event instanceof SysaRioFinishGameEvent) {
				SysaRioFinishGameInfo gameInfo = ((SysaRioFinishGameEvent) event).getGameInfo();
				sysaRioGamePopup.finish(gameInfo);
				// The finish result updates the balance the same way a bet does.
				if (gameInfo.getBalance() != null) {
					moneyEvent(gameInfo.getBalance().longValue(), gameInfo.getBalanceSequence().intValue());
				}
			}
			if (event instanceof SysaRioNewGameEvent) {
				SysaRioGameInfo gameInfo = ((SysaRioNewGameEvent) event).getGameInfo();
				sysaRioGamePopup.newGame(gameInfo);
			}
			if (event instanceof SysaRioLogsEvent) {
				List sysaRioLogInfos = ((SysaRioLogsEvent) event).getSysaRioLogInfos();
				sysaRioGamePopup.setHistories(sysaRioLogInfos);
			}

			if (event instanceof GoogleBillingEvent) {
				// The product id and token from the server are passed to the purchase service to
				// consume the item.
				googlePurchase.consumeItem(((GoogleBillingEvent) event).getProductid(), ((GoogleBillingEvent) event).getToken());
				logger.debug("Call consume item");
			}
			
			if (event instanceof AndroidNetworkEvent) {
				changeNetwork((AndroidNetworkEvent) event);
			}
			
			if(event instanceof GameChannelConnectionLostEvent) {
				connectionLost(((GameChannelConnectionLostEvent) event).getReason());
				// continue ends the handling of this event here; the same holds after the card
				// result and after MoneyEvent below.
				continue;
			}

			// A card billing result dismisses the spinner and shows the result.
			if (event instanceof CardBillingServerEvent) {
				progressDialog.dismiss();
				CardBillingServerEvent cevent = (CardBillingServerEvent) event;
				cardResult(cevent);
				continue;
			}
			if (event instanceof ChangePassServerEvent) {
				changePass((ChangePassServerEvent) event);
			}
			if (event instanceof ChangeMobileServerEvent) {
				changeMobile((ChangeMobileServerEvent) event);
			}
			if(event instanceof TransferXuEvent) {
				// A null username marks a failed transfer, which is shown through errorMessage;
				// disablePushXu runs either way.
				if (((TransferXuEvent)event).getUsername() == null) {
					errorMessage(((TransferXuEvent)event).getError());
				}
				friendPanelActor.disablePushXu();
				
			}
			if (event instanceof UserMessageEvent) {
				// clear empties the list object held before, which may also be the one given to
				// the friend panel. The field then points at the event's list, or stays the
				// emptied list when the event carries none.
				userMessages.clear();
				if (((UserMessageEvent) event).getMessage() != null) {
					userMessages = ((UserMessageEvent) event).getMessage();
				}
			}
			
			if (event instanceof UserMessageSent) {
				String userName = ((UserMessageSent) event).getUsername();
				// The first friend whose username matches, ignoring case, and who has a non-empty
				// full name supplies the name in the toast; otherwise the raw username is shown.
				for (WebBuddy buddie : (List<WebBuddy>) buddies) {
					if (buddie.getUsername().equalsIgnoreCase(userName)) {
						if(buddie.getFullName() != null && !buddie.getFullName().isEmpty()){
							userName = buddie.getFullName();
							break;
						}
					}
				}
				toaster.showShortTimeText("Bạn đã gửi tin nhắn thành công tới " + userName);
				friendPanelActor.setMessageStatus();
			}
			
			if (event instanceof UserMessageDelete) {
				Iterator<UserMessage> iterator = userMessages.iterator();
				// Every message with the deleted id is removed. iterator.remove lets the list
				// change during the loop without a ConcurrentModificationException.
				while (iterator.hasNext()) {
					UserMessage userMessage = iterator.next();
					// Delete Info List by Id
					if (userMessage.getId().intValue() == ((UserMessageDelete) event).getId()) {
						iterator.remove();
					}
				}
			}
			
			if (event instanceof UserMessageSeen) {
				// Every message with the seen id is marked; ids are compared as ints.
				for (UserMessage userMessage : userMessages) {
					if (userMessage.getId().intValue() == ((UserMessageSeen) event).getId()) {
						userMessage.setSeen(true);
					}
				}
			}
			
			if (event instanceof NewUserMessageEvent) {
				// New messages are appended, and the panel is handed the whole list.
				userMessages.addAll(((NewUserMessageEvent) event).getMessage());
				friendPanelActor.setNewMessage(userMessages);
			}
			
			// A request that reaches the user here ("bi") is handled as one received buddy.
			if (event instanceof BuddyInvitationEvent) {
				// The nested call's returned list is dropped.
				processEvent(Collections.singletonList(new BuddyReceiveEvent(Collections.singletonList(((BuddyInvitationEvent) event).getBuddy()))));
			}
			if(event instanceof BuddyEvent) {
				if (event instanceof BuddyListEvent) {
					progressDialog.dismiss();
					// The list is replaced, not merged. The badge count is taken from the pending
					// requests, not from the friends.
					buddies = ((BuddyListEvent) event).getBuddies();
					friendPanelActor.setData(buddies);
					if(isClickFriend){
						stage.addAction(Actions.run(new Runnable() {

							@Override
							public void run() {
							}
						}));
					}
					friendInfo.setNumber(buddiesReceive.size());
				}
				if (event instanceof BuddyInvitationsEvent) {
					final BuddyInvitationsEvent buddyInviteEvent = (BuddyInvitationsEvent) event;
					// Both lists are only ever added to here, so an invitation that arrives twice
					// is counted twice.
					if(buddyInviteEvent.getBuddiesReceive() != null){
						buddiesReceive.addAll(buddyInviteEvent.getBuddiesReceive());
					}
					if(buddyInviteEvent.getBuddiesSent() != null){
						buddiesSent.addAll(buddyInviteEvent.getBuddiesSent());
					}
					friendInfo.setNumber(buddiesReceive.size());
				}
				if (event instanceof BuddyRequestConfirmEvent) {
					progressDialog.dismiss();
					// Only a successful confirm edits the lists. Requests whose user id equals the
					// invitation id are removed; a message of "A" in any case moves that buddy
					// into the friend list, and any other message treats it as declined.
					if(((BuddyRequestConfirmEvent)event).isStatus()) {
						final BuddyRequestConfirmEvent buddyRequestConfirmEvent = (BuddyRequestConfirmEvent) event;
						String flag = buddyRequestConfirmEvent.getMessage();
						int id = buddyRequestConfirmEvent.getInvitationID();
						Iterator<WebBuddy> iterator = buddiesReceive.iterator();
						while (iterator.hasNext()) {
							WebBuddy buddie = iterator.next();
							if (buddie.getUserId() == id) {
								iterator.remove();
								if (flag.equalsIgnoreCase("A")) {
									toaster.showShortTimeText("Đã đồng ý kết bạn với " + buddie.getUsername());
									buddies.add(buddie);
									friendPanelActor.setData(buddies);
								} else {
									toaster.showShortTimeText("Đã từ chối kết bạn với " + buddie.getUsername());
									friendPanelActor.setRequest(buddiesReceive);
								}
							}
						}
						friendInfo.setNumber(buddiesReceive.size());
					}
				}
				if (event instanceof BuddySentEvent) {
					BuddySentEvent buddySentEvent = (BuddySentEvent) event;
					if(((BuddySentEvent)event).isStatus()) {
						// For each username in the sent list, every pending request with the same
						// username, ignoring case, is also added to the friend list; it stays in
						// buddiesReceive.
						for (String buddySent : (List<String>) buddySentEvent.getBuddies()) {
							for (WebBuddy Buddiesreceive : (List<WebBuddy>) buddiesReceive) {
								if (Buddiesreceive.getUsername()
										.equalsIgnoreCase(buddySent)) {
									buddies.add(Buddiesreceive);
								}
							}
						}
					}
				}
				if (event instanceof BuddyRemoveEvent) {
					if(((BuddyRemoveEvent)event).isStatus()) {
						// The message holds the username to remove. All friends with that name,
						// ignoring case, are dropped and the panel is refreshed; an empty friend
						// list skips both.
						String buddyRemove = ((BuddyRemoveEvent) event).getMessage();
						if(buddies != null && buddies.size()>0 ){
							Iterator<WebBuddy> iter = buddies.iterator();
							while (iter.hasNext()) {
								WebBuddy buddy = iter.next();
								if (buddy.getUsername().equalsIgnoreCase(buddyRemove)) {
									iter.remove();
								}
							}
							friendPanelActor.setData(buddies);
						}
					}
				} 
				if (event instanceof BuddyReceiveEvent) {
					final BuddyReceiveEvent buddyReceiveEvent = (BuddyReceiveEvent) event;
					// The new requests are appended, and a fresh FriendRequestGroup shows all
					// pending ones, old and new, each time this event arrives.
					buddiesReceive.addAll(buddyReceiveEvent.getBuddies());
					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						new FriendRequestGroup(screenInfo,assetManager,
								 userDetailInfoGroup.getAvatarDownloader(), commonCommand, executorService)
								.show(stage, buddiesReceive);
					}

					friendInfo.setNumber(buddiesReceive.size());
				}
			}
			
			if (event instanceof MoneyEvent) {
				moneyEvent((MoneyEvent) event);
				continue;
			}
			if (event instanceof GameChannelLoginEvent) {
				loginSfsError((GameChannelLoginEvent) event);
			}
			if (event instanceof GameUserStatsEvent) {
				final GameUserStatsEvent statsEvent = (GameUserStatsEvent) event;
				// Kept so doOnEnter can hand it back to the detail panel on the next entry.
				userHistoryRefs = statsEvent.getUserHistoryRefs();
				userDetailInfoGroup.setUserHistorys(statsEvent
						.getUserHistoryRefs());
			}

			if (event instanceof GoldLeaderBoardEvent) {
				// The spinner shown by the top bar's leaderboard click is dismissed before the
				// group is filled.
				progressDialog.dismiss();
				final GoldLeaderBoardEvent goldLeaderBoardEvent = (GoldLeaderBoardEvent) event;
				List goldBoardUsers = goldLeaderBoardEvent.getGoldBoardUsers();
				
				topGoldInfoGroup.setGoldBoardUsers(goldBoardUsers);
			}
			
			if (event instanceof GameErrorEvent) {
				final GameErrorEvent gameErrorEvent = (GameErrorEvent) event;
				// An error event without a message is ignored.
				if (gameErrorEvent.getMessage() != null) {
					errorMessage(gameErrorEvent.getMessage());
				}
			}
			if (event instanceof FreeCoinGetInfoEvent) {
				// Cached, so later gift clicks fill the group without a new request.
				freeCoinUserDetails = ((FreeCoinGetInfoEvent) event).getFreeCoinUserDetails();
				xuFreeGroup.setInfo(freeCoinUserDetails, loginState.getFbToken());
				progressDialog.dismiss();
			}
			if (event instanceof TopupHistoryEvent) {
				logPaymentGroup.setTopupHistories(((TopupHistoryEvent)event).getTopups());
			}
			if (event instanceof CashOutEvent) {
				CashOutHistory history = ((CashOutEvent) event).getCashOut();
				logCashOutGroup.setCashOut(history);
				// Shows the cash-out panel on tab 2, then a choice dialog. One button goes to the
				// message tab with cancel id 0; the other goes to the history tab with this
				// cash-out's card id.
				cashOutGroup.show(stage, GameSelectState.this);
				cashOutGroup.setTab(2);
				Map<String, Runnable> buttonsListener = new HashMap<String, Runnable>();
				buttonsListener.put("Hòm thư", new Runnable() {
					@Override
					public void run() {
						userInfo.gotoMessageTab();
						userInfo.setCancelCashOutId(0);
					}
				});
				buttonsListener.put("Lịch sử", new Runnable() {
					@Override
					public void run() {
						// event is the loop variable captured by the runnable, so the card id is
						// read when the button is pressed.
						CashOutEvent evt = (CashOutEvent) event;
						userInfo.gotoHistoryTab();
						userInfo.setCancelCashOutId(evt.getCashOut().getCardID());
					}
				});
				warningActor.showChoice(getStage(), Arrays.asList("Chúc mừng Bạn đã đổi thưởng thành công.\nMã thẻ cào trị giá " + history.getCardValue() + "\nđã được chúng tôi gửi đến \nHòm thư và Lịch sử nhận thưởng."), buttonsListener);
			}
			if (event instanceof CancelCashOutEvent) {
				// A cancelled cash-out updates the log and reopens the cash-out panel on tab 2,
				// without a dialog.
				logCashOutGroup.setCashOut(((CancelCashOutEvent) event).getCashOut());
				cashOutGroup.show(stage, GameSelectState.this);
				cashOutGroup.setTab(2);
			}
			if (event instanceof CashOutHistoryEvent) {
				logCashOutGroup.setCashOutHistories(((CashOutHistoryEvent)event).getCashOuts());
			}

			if (event instanceof PopupEvent) {
				// An admin message with text is shown as a warning; an announcement with a marquee
				// starts one.
				if (event instanceof AdminMessageEvent) {
					if (((AdminMessageEvent) event).getMessage() != null) {
						warningActor.showWarning(getStage(), Arrays.asList(((AdminMessageEvent) event).getMessage()));
					}
				}
				if (event instanceof AnnouncementsEvent) {
					final AnnouncementsEvent evt = (AnnouncementsEvent) event;
					if (evt.getMarquee() != null) {
						// The marquee is created half a second later as a stage action, so it
						// starts on a frame after this batch; each announcement gets a new
						// MarqueeActor.
						stage.addAction(Actions.sequence(Actions.delay(.5f, Actions.run(new Runnable() {
							@Override
							public void run() {
								MarqueeActor marqueeActor = new MarqueeActor();
								marqueeActor.init(getStage(), evt.getMarquee());
							}
						}))));
					}
				}
			}
		}
		return list;
	}

	private void errorMessage(String message) {
		// Replaces the spinner with the loading actor showing the message; 3 is passed on to
		// showLoading.
		progressDialog.dismiss();
		loadingActor.showLoading(getStage(), message, 3);
		
	}

	/**
	 * @return the friendPanelActor
	 */
	public FriendPanelActor getFriendPanelActor() {
		return friendPanelActor;
	}

	/**
	 * @return the friendInfo
	 */
	public FriendGroup getFriendInfo() {
		return friendInfo;
	}

	
	/**
	 * @return the userMessages
	 */
	public List<UserMessage> getUserMessages() {
		return userMessages;
	}

	private void changePass(ChangePassServerEvent event) {
		// Success is judged only by the event being non-null.
		if (event != null) {
			toaster.showShortTimeText("Đổi mật khẩu thành công.");
		} else {
			toaster.showShortTimeText("Đổi mật khẩu thất bại.");
		}
	}

	private void changeMobile(ChangeMobileServerEvent event) {
		if (event != null) {
			toaster.showShortTimeText("Đổi số điện thoại thành công.");
			// The new number is read from PopupChangeMobileGroup's static mobileText, not from the
			// event.
			userDetailInfoGroup.setMobile(PopupChangeMobileGroup.mobileText);
		} else {
			toaster.showShortTimeText("Đổi số điện thoại thất bại.");
		}
	}

	private void cardResult(CardBillingServerEvent event) {
		final CardBillingResult cardResult = event.getCardBillingResult();
		// A null result shows nothing. On success, the money update is passed to the warning as
		// its runnable rather than applied here.
		if (cardResult != null) {
			if (cardResult.isStatus()) {
				warningActor.showWarning(getStage(),Arrays.asList("Bạn đã nạp thẻ thành công.\nSố Vàng nhận được là "
								+ cardResult.getAmount()+ "\nSố Vàng hiện tại của bạn là: "+ cardResult.getBalance()),
						 new Runnable() {
							@Override
							public void run() {
								moneyEvent(cardResult.getBalance(), cardResult.getSequence());
							}
						});
			} else {
				try {
					String reason = cardResult.getReason();
					final StringBuffer buffer = new StringBuffer();
					// wrap the reason into lines of about 40 characters, breaking at spaces
					if(reason.length() > 40) {
						// count is the number of 40-character pieces, rounded up: a 90-character
						// reason gives 90 / 40 = 2, plus 1 for the 10 left over, so 3.
						int count =  reason.length()/40;
						if(reason.length()%40 != 0) {
							count = count +1 ;
						}
						int location = 0;
						for(int index = 0 ; index < count ; index ++) {
							int endLocation = 0;
							// Every piece except the last aims at the next multiple of 40, and the
							// last aims at the final index. From there the end moves right to the
							// first space or to the final index, and the piece runs from location
							// to that end inclusive.
							if(index != count-1) {
								endLocation = 40 * ( index+ 1);
							}else {
								endLocation = reason.length()-1;
							}
							char c = reason.charAt(endLocation);
							while(c != ' ' && endLocation < reason.length()-1) {
								endLocation ++;
								c = reason.charAt(endLocation);
							}
							buffer.append(reason.substring(location, endLocation+1));
							buffer.append("\n");
							// location is set to the break itself, so each later piece begins with
							// the space that ended the previous one.
							location = endLocation;
						}
					}else {
						buffer.append(reason);
					}
					warningActor.showWarning(getStage(),Arrays.asList("Giao dich thất bại.Lỗi:\n"
									+ buffer));
				} catch (final Exception e) {
				}

			}
		}
	}

	private void loginSfsError(GameChannelLoginEvent event) {
		// A failed game-channel login shows a busy message and returns to the login state.
		if (event.hasError()) {
			loadingActor.showLoading(stage,"Hệ thống bận.Vui lòng đăng nhập lại.", 3);
			stateContext.setState(loginState);
		}
	}

	protected void moneyEvent(MoneyEvent event) {
		// Receipts for other user ids are ignored. Each receipt for the current user overwrites
		// the balance in turn, so the last one wins; the new BalanceSequence goes to the stored
		// avatar, the stored token (balance only), the bottom bar's avatar and label, and the
		// detail panel.
		for (Receipt receipt : (Collection<Receipt>) event.getReceipts()) {
			Avatar avatar = (Avatar) avatarQuery.get();
			BalanceSequence balance = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
			if (((Token) tokenQuery.get()).getUserRef()
					.getUserId() == receipt.getUserId()) {
				// avatar money
				
				avatar.setMoney(balance);
				avatarQuery.put(avatar);

				// token money
				final Token token =  (Token) tokenQuery.get();
				
				token.setMoney(balance.getBalance());
				tokenQuery.put(
						token);

				userInfo.getAvatar().getAvatar()
						.setMoney(balance);
				userInfo.setMoney(balance.getBalance());
				// set money userDetailInfo
				userDetailInfoGroup.setMoney(balance.getBalance());

			}
		}
	}
	
	protected void moneyEvent(long balance, long seq) {
			// The same update without a user check, used for SysaRio results and card top-ups.
			Avatar avatar = (Avatar) avatarQuery.get();
			BalanceSequence moneyBalance = new BalanceSequence(balance, seq);
			avatar.setMoney(moneyBalance);
				avatarQuery.put(avatar);

				// token money
				Token token = (Token) tokenQuery.get();
				token.setMoney(moneyBalance.getBalance());
				tokenQuery.put(
						token);

				userInfo.getAvatar().getAvatar()
						.setMoney(moneyBalance);
				userInfo.setMoney(moneyBalance.getBalance());
				// set money userDetailInfo
				userDetailInfoGroup.setMoney(moneyBalance.getBalance());
	}

	/**
	 * @return the buddies
	 */
	public List getBuddies() {
		return buddies;
	}

	/**
	 * @param buddies
	 *            the buddies to set
	 */
	public void setBuddies(List buddies) {
		this.buddies = buddies;
	}

	/**
	 * @return the buddiesSent
	 */
	public List getBuddiesSent() {
		return buddiesSent;
	}

	public List getBuddiesReceive() {
		return buddiesReceive;
	}

	/**
	 * @param buddiesSent
	 *            the buddiesSent to set
	 */
	public void setBuddiesSent(List buddiesSent) {
		this.buddiesSent = buddiesSent;
	}

	private void connectionLost(LostReason lostReason) {
		progressDialog.dismiss();
		
		// Only MANUAL goes straight to the login state. IDLE, KICK, BAN and every other reason ask
		// first, and only a yes reconnects; KICK and BAN get their own text.
		if (lostReason == LostReason.MANUAL) {
			stateContext.setState(getLoginState());
			toaster.showLongTimeText("Mất kết nối");
		} else if (lostReason == LostReason.IDLE) {
			warningActor.showWarningYesNo(
					getStage(),
					Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"),
					new Runnable() {

						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							
						}
					});
		} else if(lostReason == LostReason.KICK || lostReason == LostReason.BAN) {
			warningActor.showWarningYesNo(
					getStage(),
					Arrays.asList("Bạn bị kick ra. Mới đăng nhập lại?"),
					new Runnable() {
						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							
						}
					});	
		} else {
			warningActor.showWarningYesNo(
					getStage(),
					Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"),
					new Runnable() {
						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							
						}
					});
		}
	}

	final void reConnect() {
		// Switches to the login state before connecting. Only the first SFS server in the token is
		// tried, and with no servers only the state change happens.
		stateContext.setState(getLoginState());
		List<SfsServer> sfsServers = ((Token) tokenQuery.get()).getSfsServers();
		if (sfsServers != null && sfsServers.size() > 0) {
			final SfsServer server = sfsServers.get(0);
			gameConnector.connect(
					new Server(
					server.getIp(), server.getPort()));
		}
	}

	private void changeNetwork(AndroidNetworkEvent event) {
		// A null type is ignored. CONNECTING and ISLOST show a spinner and reconnect after a
		// 3-second delay; ONLINE, CHANGE_NETWORK and NOT_ONLINE clear the dialogs, show a notice
		// and reconnect at once.
		if (event.getType() != null) {
			AndroidNetworkState networkState = AndroidNetworkState.valueOf(event
					.getType().intValue());
			switch (networkState) {
			case CONNECTING:
			case ISLOST:
				// khi mat ket noi
				progressDialog.showLoading(getStage(), "");
				// The delay is a stage action, so it counts down only while this stage keeps
				// acting in render.
				stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {
					@Override
					public void run() {
						reConnect();
					}
				})));
				break;
			case ONLINE:
			case CHANGE_NETWORK:
			case NOT_ONLINE:
				
				progressDialog.dismiss();
				loadingActor.hide();
				
				if (!progressDialog.isShow()) {
					progressDialog.showLoading(stage, "Chuyển mạng...", 3);
				}
				// reConnect sets the login state again, so the state is set twice on this path.
				stateContext.setState(getLoginState());
				reConnect();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void back() {
		// Reached from the back button and from the Back and Backspace keys; a yes in the dialog
		// exits the application.
		isClickFriend = false;
		progressDialog.dismiss();
		warningActor.showWarningYesNo(stage, Arrays.asList("Bạn có muốn thoát không ?"), new Runnable() {
			@Override
			public void run() {
				Gdx.app.exit();
			}
		});

	}

	@Override
	public void render() {
		// sysarioGroup and moneyTable are null until doInit, so render checks them before use.
		if(sysarioGroup != null){
			sysarioGroup.toFront();
		}
		// With a cash-out config, the placeholder is removed and cashOutInfoGroup is added once
		// (its parent check stops repeats); without one, the placeholder is added once. The slot
		// is settled every frame, so a config that arrives later is picked up.
		if(cfgTopup!=null && cfgTopup.get() != null && ((TopupConfig) cfgTopup.get()).getCashOut() != null){
			dummy.remove();
			if(cashOutInfoGroup != null && cashOutInfoGroup.getParent() == null){
				moneyTable.add(cashOutInfoGroup).height(34.5f).width(90);
			}
		}else{
			if(dummy.getParent() == null && moneyTable != null){
				moneyTable.add(dummy).width(90).left().expand().padRight(5);
			}
		}
		// Only the colour buffer is cleared. The stage then advances by the frame's delta, which
		// also runs any queued Actions.run or delayed actions, and draws.
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void setStateContext(StateContext stateContext) {
		this.stateContext = stateContext;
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

	public LoginState getLoginState() {
		return loginState;
	}

	public NapXuGroup getNapXuGroup() {
		return napXuGroup;
	}

	/**
	 * Opens the top-up popup on the stage of a game table (its top-up icon, the yes of "not enough
	 * gold").
	 */
	public void showTopup(Stage stage) {
		napXuGroup.show(stage, this);
	}

	public SettingGameGroup getSettingGroup() {
		return settingGroup;
	}

	public CommentGroup getCommentGroup() {
		return commentGroup;
	}

	public ObjectStore getAvatarQuery() {
		return avatarQuery;
	}

	public XuInfoGroup getXuInfo() {
		return xuInfo;
	}

	public UserDetailInfoGroup getUserDetailInfoGroup() {
		return userDetailInfoGroup;
	}

	public UserInfoGroup getUserInfoGroup() {
		return userInfo;
	}

	public TopGoldInfoGroup getTopGoldInfoGroup() {
		return topGoldInfoGroup;
	}
	public TopScoreInfoGroup getTopScoreInfoGroup() {
		return topScoreInfoGroup;
	}

	public UserGuideGroup getUserGuildGroup() {
		return userGuideGroup;
	}

	@Override
	public boolean inited() {
		return inited;
	}

	@Override
	public boolean isProcess() {
		return isProcess;
	}

	public GoldBoardUser getMineArenaBoard() {
		return mineArenaBoard;
	}

	public List getCurrentArenaBoard() {
		return currentArenaBoard;
	}

	public List getPreviousArenaBoard() {
		return previousArenaBoard;
	}

	public CashOutGroup getCashOutGroup() {
		return cashOutGroup;
	}

	public LogCashOutGroup getLogCashOutGroup() {
		return logCashOutGroup;
	}

	public LogPaymentGroup getLogPaymentGroup() {
		return logPaymentGroup;
	}

	@Override
	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
	}

	public SysaRioGamePopup getSysaRioGamePopup() {
		return sysaRioGamePopup;
	}

	/**
	 * Opens the top-up panel over the screen shown now (a game table's, when a game calls it);
	 * closing the panel hands the touches back to that screen.
	 */
	public void doShow() {
		// The cast requires the current state to be an AbstractLibgdxState.
		AbstractLibgdxState state = (AbstractLibgdxState) stateContext.getState();
		napXuGroup.show(state.getStage(), state);
	}

	/**
	 * Closes the top-up panel that doShow() opened.
	 */
	public void doHide() {
		napXuGroup.doHide();
	}

	/**
	 * A card top-up made from a game: its balance goes to the stored avatar, the token and this
	 * screen's money labels, as a card result here does.
	 */
	public void doCardResultEvent(CardBillingResult cardResult) {
		moneyEvent(cardResult.getBalance(), cardResult.getSequence());
	}

	/**
	 * The text a game sends with its table request about Tai Xiu. This screen keeps none, so the
	 * request goes without one.
	 */
	public String getSysarioMessage() {
		return null;
	}
}
