/*
 * Runs the client screen for one Tien Len card table on libGDX scene2d: doOnEnter builds the whole
 * stage, then processEvent turns queued server and view events into changes to the seat lists, the
 * room phase and the actors. Seated players are kept in cardGameUsers and users who arrive during
 * play in cardGameUsersPending. positions() rebuilds the five hand actors and the name and id maps
 * from those two lists, and every findBy lookup used by the event handlers reads only those maps.
 * tLMNRoomState and ownerName are shared by all handlers and decide the seat layout, ready marks
 * and start widgets. doOnEnter must run before any event, because it sets currentAvatar,
 * currentTable and the hands.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.card.tienlen.TLRank;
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
import com.belrotro.vgs.client.config.TLMNConfig;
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
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.core.event.view.PublicMessageViewEvent;
import com.belrotro.vgs.client.core.message.chat.ChatMessage;
import com.belrotro.vgs.client.core.message.chat.ChatMessages;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.GiveUpActor;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ProgressBarActor;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.SysarioGroup;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.TimeBarActor;
import com.belrotro.vgs.client.gdx.actor.ViewingActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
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
import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;
import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.client.tlmn.event.TLMNTableStateEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNDealCardsEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGiveUpEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNHandFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRestartGameEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRoundFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNThrownCardsEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNAbstractHandActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNMainHandActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNNonPlayerHandActor;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNAssets;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.common.server.constant.GameType;
import com.belrotro.vgs.game.tienlen.constant.TLMNGameType;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomData;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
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
import java.util.Random;
import java.util.concurrent.ExecutorService;

/**
 * Builds on AbstractInGameState, whose stateContext is used here to move to the table list, the
 * arena selection or the login screen; render() drives the stage once per frame.
 */
public class TLMNGameState extends AbstractInGameState {

	private static SpriteBatch spriteBatch;

	/**
	 * Holds the TLMNConfig. doOnEnter stores a default one when it is empty, so later casts of
	 * get() to TLMNConfig for the restart seconds find a value.
	 */
	private final ObjectStore tlmnConfigObjectQuery;

	final ScreenInfo screenInfo;
	GameTableSelectState gameTableSelectState;
	final TLMNCommandSender tlmnCommandSender;
	final CommonCommandSender commonCommandSender;
	private final SizeBasedAvatarCache avatarCache;
	private final ObjectQuery currentTableQuery;

	private InGameAvatarPopup inGameAvatarPopup;
	final ObjectStore currentAvatarStore;
	Avatar currentAvatar;

	private final ObjectQuery tokenQuery;
	final Stage stage;
	final ChatDialogActor chatDialogActor;

	private final AssetManager assetManager;
	private final Resolver gameAssetLoaderResolver;
	private final ObjectQuery gameIdQuery;
	final ObjectStore cfgTopup;
	/**
	 * Room the client sits at, read again on every entry; it supplies the room id, the room type
	 * checks against 2 and 3, and the "r$" stake variable.
	 */
	protected SFS2xRoomInf currentTable;
	final ProgressDialog progressDialog;
	private final GameChannelConnector gameConnector;
	private final Toaster toaster;
	private Sound dealCardSound, throwCardSound, koinOutSound, winSound, readySound,
			chatSound, heoSound;
	/**
	 * turnSound is stopped in throwCards whenever any player throws cards.
	 */
	Sound turnSound, changeScreenSound;

	/**
	 * Hand of this client. It is always on the stage but made visible by positions() only when the
	 * client has a seat.
	 */
	TLMNMainHandActor mainHand;
	/**
	 * Opponent and viewer seats. bottomHand is used only when the client is not seated, either for
	 * a fourth player or for a waiting viewer.
	 */
	private TLMNAbstractHandActor topHand, rightHand, leftHand, bottomHand;

	private BitmapFont font12;

	private TLMNCardActorFactory cardActorFactory;
	private ThrownCardsAreaActor thrownCardsAreaActor;
	private Label stateDisplayLabel;
	ProgressBarActor progressBarActor;
	private TimeBarActor timeBarActor;
	/**
	 * One countdown badge per hand, filled by doOnEnter and hidden together by hideCountdowns.
	 */
	private final List<CountDownActor> countDownActors = new ArrayList<CountDownActor>(5);
	final TimeLeft timeLeft;

	/**
	 * Hands reachable by player name and by user id. positions() clears and refills both, and only
	 * seated players and mainHand go in, so viewer seats placed with initHand(..., false) get no
	 * game events.
	 */
	private final Map<String, TLMNAbstractHandActor> handsByName = new HashMap<String, TLMNAbstractHandActor>(4);
	private final Map<Integer, TLMNAbstractHandActor> handsById = new HashMap<Integer, TLMNAbstractHandActor>(4);
	/**
	 * All five hands in a fixed order, including empty seats; walked to hide seats without an
	 * avatar and to stop every circle progress bar.
	 */
	private final List<TLMNAbstractHandActor> handsIngame = new ArrayList<TLMNAbstractHandActor>(4);

	/**
	 * Orders users by ascending seat position, so positions() can lay the others out by stepping
	 * from the client's own index.
	 */
	protected final Comparator<CardGameUser> cardGameUserComparator = new Comparator<CardGameUser>() {

		@Override
		public int compare(CardGameUser cgu1, CardGameUser cgu2) {
			int cg1Pos = cgu1.getPosition();
			int cg2Pos = cgu2.getPosition();
			if (cg1Pos < cg2Pos) {
				return -1;
			}
			if (cg1Pos == cg2Pos) {
				return 0;
			}
			return 1;
		}
	};

	/**
	 * Users seated for the current game.
	 */
	private final List<CardGameUser> cardGameUsers = new ArrayList<CardGameUser>(4);
	/**
	 * Users who entered while a game was playing. They are shown as viewers and move into
	 * cardGameUsers only through the user list of a restart or a table snapshot.
	 */
	private final List<CardGameUser> cardGameUsersPending = new ArrayList<CardGameUser>(4);

	/**
	 * Name of the room owner, compared with player names ignoring case to set owner flags; reset
	 * on entry and updated by snapshot, owner and table-variable events.
	 */
	public String ownerName = "";
	/**
	 * Friend lists. doOnEnter takes the select screen's list objects when they are non-null, so
	 * changes made here act on those same lists.
	 */
	List<WebBuddy> buddies = new ArrayList<WebBuddy>();
	List<WebBuddy> buddiesReceive = new ArrayList<WebBuddy>();
	List<String> buddiesSentName = new ArrayList<String>();

	private Button readyBtn, coninueBtn, unreadyBtn;
	private Button unselectedBtn, arrangeBtn;
	private Button giveUpBtn;
	private Button throwBtn;
	public Button startBtn;
	public Label startLbl;
	/**
	 * Seat entry of this client, found by positions(); null while the client only watches.
	 */
	CardGameUser myself;
	/**
	 * Pending entry of this client while it waits to join; set by positions() and not cleared
	 * there.
	 */
	CardGameUser seftPending;
	/**
	 * Current room phase. Event handlers set it, and positions(), initHand, back and
	 * showStartBtnOrLabel branch on it.
	 */
	TLMNRoomState tLMNRoomState;

	private final List<Sound> throwCardSounds = new ArrayList<Sound>();

	final LoadingActor loadingActor;
	private final WarningActor warningActor;
	final IngameUserInfoActor ingameUserInfoActor;
	private ExecutorService executorService;

	private Image tableBgrImg, infoImg;
	private Label moneyLbl, gameName, idLbl;

	@Override
	public String getStateId() {
		return "TLN";
	}

	private TLMNGameType tlmnGameType;
	private TLMNRoomData roomData;
	public Image startImg;
	private TLMNTableStateEvent tableStateEvent;
	/**
	 * Becomes true only when the entry slide-in animation ends; returned by inited().
	 */
	boolean inited;

	/**
	 * Stores the collaborators only. Actors are created later in doOnEnter, because the stage is
	 * cleared on every entry; the game type is looked up from the numeric id turned into a string.
	 */
	public TLMNGameState(ObjectStore tlmnConfigObjectQuery,
			GameTableSelectState gameTableSelectState, ScreenInfo screenInfo,
			CommonCommandSender commonCommandSender,
			TLMNCommandSender tlmnCommandSender,
			SizeBasedAvatarCache avatarCache, final ObjectQuery tokenQuery,
			ObjectQuery currentTableQuery, ObjectStore currentAvatarStore,
			TableExiter tableExiter, LoadingActor loadingActor,
			WarningActor warningActor, ChatDialogActor chatDialogActor,
			Toaster toaster, TimeLeft timeLeft, ProgressDialog progressDialog,
			InGameAvatarPopup inGameAvatarPopup,
			IngameUserInfoActor ingameUserInfoActor, AssetManager assetManager,
			SpriteBatch spriteBatch, Resolver gameAssetLoaderResolver,
			ObjectQuery gameIdQuery, GameChannelConnector gameConnector,
			int gameTypeId, ObjectStore cfgTopup,
			ExecutorService executorService) {
		this.tlmnConfigObjectQuery = tlmnConfigObjectQuery;
		this.screenInfo = screenInfo;
		this.gameTableSelectState = gameTableSelectState;
		this.tlmnCommandSender = tlmnCommandSender;
		this.commonCommandSender = commonCommandSender;
		this.avatarCache = avatarCache;
		this.currentTableQuery = currentTableQuery;
		this.inGameAvatarPopup = inGameAvatarPopup;
		this.currentAvatarStore = currentAvatarStore;
		this.tokenQuery = tokenQuery;
		this.chatDialogActor = chatDialogActor;
		this.assetManager = assetManager;
		this.gameAssetLoaderResolver = gameAssetLoaderResolver;
		this.gameIdQuery = gameIdQuery;
		this.warningActor = warningActor;
		this.loadingActor = loadingActor;
		this.gameConnector = gameConnector;
		this.toaster = toaster;
		this.timeLeft = timeLeft;
		this.progressDialog = progressDialog;
		this.ingameUserInfoActor = ingameUserInfoActor;
		this.executorService = executorService;
		this.cfgTopup = cfgTopup;
		this.tlmnGameType = TLMNGameType.fromString(String.valueOf(gameTypeId));

		// The world is 240 units high and 240 times the screen ratio wide, stretched over the
		// screen; a ratio of 1.5 gives 360 by 240, and all fixed sizes and positions in this class
		// are in these units.
		stage = new Stage(new StretchViewport(240f * screenInfo.getWHRatio(), 240f),
				spriteBatch) {
			@Override
			public boolean keyDown(int keyCode) {
				// Back leaves the table only when neither the chat dialog nor the side-game popup
				// is open; otherwise the key goes on to the normal stage handling at the end.
				if (keyCode == Keys.BACK && !chatDialogActor.isVisible()
						&& !gameTableSelectState.getGameSelectState()
								.getSysaRioGamePopup().isVisible()) {
					back();
					return true;
				}

				// Either Alt key opens the chat dialog once it has a chat box.
				if ((keyCode == Keys.ALT_LEFT || keyCode == Keys.ALT_RIGHT)
						&& chatDialogActor != null
						&& chatDialogActor.getChatBox() != null) {
					chatDialogActor.show(stage);
					return true;
				}
				return super.keyDown(keyCode);
			}

			@Override
			public void unfocusAll() {
				super.unfocusAll();
			}
		};
		// Applies the real screen size and centres the camera on the world.
		this.stage.getViewport().update(screenInfo.getScreenWidth(),
				screenInfo.getScreenHeight(), true);
	}

	/**
	 * Two cases ask for confirmation first: a game is playing and the client is seated, or the
	 * client is ready and not the owner. Confirming runs the same steps as the direct path at the
	 * end: hide the timer, reset the chat, send leaveRoom and show a loading dialog. The screen
	 * itself only changes later, when a LobbyJoinEvent reaches processEvent. Declining does
	 * nothing.
	 */
	final void back() {
		if (tLMNRoomState == TLMNRoomState.PLAYING && myself != null) {
			warningActor.showWarningYesNo(
					stage,
					Arrays.asList("Bạn sẽ bị trừ tiền khi bàn đang chơi. Đồng ý thoát?"),
					new Runnable() {

						@Override
						public void run() {
							timeLeft.hide();
							chatDialogActor.reset();
							commonCommandSender.leaveRoom();
							progressDialog.showLoading(getStage(), "");
						}
					}, new Runnable() {
						@Override
						public void run() {
						}
					});
			return;
		}
		// The owner never takes this branch, since an owner is not treated as ready.
		if (mainHand != null && mainHand.isReady() && !mainHand.isOwner()) {
			warningActor
					.showWarningYesNo(
							stage,
							Arrays.asList("Bạn đang ở trạng thái sẵn sàng.\nNếu bạn thoát ra khi chủ bàn bắt đầu bạn sẽ bị trừ Vàng.\nĐồng ý thoát?"),
							new Runnable() {
								@Override
								public void run() {
									timeLeft.hide();
									chatDialogActor.reset();
									commonCommandSender.leaveRoom();
									progressDialog.showLoading(getStage(), "");
								}
							}, new Runnable() {
								@Override
								public void run() {
								}
							});
			return;
		}
		timeLeft.hide();
		chatDialogActor.reset();
		commonCommandSender.leaveRoom();
		progressDialog.showLoading(getStage(), "");
	}

	@Override
	protected void doOnEnter(State oldState) {
		ownerName = "";
		chatDialogActor.init();
		// Picks quick-chat templates: the first message tagged game 2, or 5 for the ChoiDemLa
		// variant, supplies them. If a list exists but nothing matches, the dialog's own templates
		// are shown; with no list nothing is set.
		ChatMessages chatMessages = ((TopupConfig) cfgTopup.get())
				.getChatMessages();
		if (chatMessages != null && chatMessages.getChatMessagesList() != null
				&& chatMessages.getChatMessagesList().size() > 0) {
			boolean boo = false;
			for (ChatMessage msg : chatMessages.getChatMessagesList()) {
				int v = 2;
				if (tlmnGameType == TLMNGameType.ChoiDemLa) {
					v = 5; // dem la
				}
				if (msg.getGame() != null && msg.getGame() == v) {
					chatDialogActor.setChatTemplate(msg.getMessagesList());
					boo = true;
					break;
				}
			}
			if (!boo) {
				chatDialogActor.showTemplate();
			}
		}

		warningActor.init();
		ingameUserInfoActor.init();
		inGameAvatarPopup.init();
		tlmnCommandSender.init();

		// Avatar and table must be read before the info labels further down, which use
		// getTableMoney and the room id.
		currentAvatar = (Avatar) currentAvatarStore.get();
		currentTable = (SFS2xRoomInf) currentTableQuery.get();
		cardGameUsersPending.clear();
		cardGameUsers.clear();
		buddiesReceive.clear();
		buddiesSentName.clear();
		buddies.clear();
		// Removes every actor left from the previous visit, so new ones are not stacked over old
		// ones.
		stage.clear();
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		dealCardSound = GameSounds.instance().soundDeal13;
		throwCardSound = GameSounds.instance().soundThrowCard;
		koinOutSound = GameSounds.instance().soundKoinout;
		winSound = GameSounds.instance().soundWin;
		readySound = GameSounds.instance().soundReady;
		chatSound = GameSounds.instance().soundChat;
		turnSound = assetManager.get(TLMNAssets.SOUND_TURN.name, Sound.class);

		TextureAtlas commonTextureAtlas = assetManager.get(
				CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		TextureRegion ownerRegion = InGameTexture.instance().ownerIcon;
		TextureRegion mailRegion = InGameTexture.instance().ownerIcon;
		TextureAtlas fullCardsAtlas = assetManager.get(
				CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);

		TextureRegion inviteRegion;
		TextureRegion inGameTextRegion;
		inviteRegion = InGameTexture.instance().avatarInvite;
		inGameTextRegion = InGameTexture.instance().backCard;
		BitmapFont font10 = CommonStyles.getSmallFont(assetManager);
		this.font12 = CommonStyles.getMediumFont(assetManager);
		BitmapFont font14 = CommonStyles.getMediumFont(assetManager);

		TextureRegion chatTextureRegion;

		chatTextureRegion = InGameTexture.instance().bg_chat;

		TextureRegion tmpTextureRegion;

		tmpTextureRegion = CommonTexture.instance().avatarIngameDefault;
		final TextureRegionDrawable avatarDrawable = new TextureRegionDrawable(
				new TextureRegion(tmpTextureRegion));

		final TextureRegionDrawable ownerDrawable = new TextureRegionDrawable(
				new TextureRegion(ownerRegion));
		final TextureRegionDrawable mailDrawable = new TextureRegionDrawable(
				new TextureRegion(mailRegion));
		final TextureRegionDrawable viewMailDrawable = new TextureRegionDrawable(
				new TextureRegion(GamesTexture.instance().mail));
		final TextureRegion hoverCardRegion = InGameTexture.instance().arrow;

		// Four "eaten" regions, indices 0 to 3, handed to the card actor factory.
		final List<TextureRegion> eatenActors = new ArrayList<TextureRegion>();
		for (int ii = 0; ii < 4; ++ii) {
			eatenActors.add(commonTextureAtlas.findRegion("eaten", ii));
		}

		this.timeBarActor = new TimeBarActor(assetManager);

		initStartLabel(CommonTexture.instance().bgTrans, font14);
		initStartBtn();
		initStartImage();
		// The owner's start button sends startGame, switches the centre image to the "after"
		// picture and runs the time bar for the configured restart seconds.
		startBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commonCommandSender.startGame();
				startImg.setDrawable(CommonStyles.getAfterImage(assetManager,
						screenInfo));
				showStartImg();

				timeBarActor.setVisible(true);
				timeBarActor
						.setSeconds(((TLMNConfig) tlmnConfigObjectQuery.get())
								.getRestartSeconds());
			}
		});

		InGameAvatarActor topAac = new InGameAvatarActor(avatarDrawable,
				font10, CommonStyles.getMaxFont(assetManager), ownerDrawable,
				mailDrawable, viewMailDrawable);
		InGameAvatarActor leftAac = new InGameAvatarActor(avatarDrawable,
				font10, CommonStyles.getMaxFont(assetManager), ownerDrawable,
				mailDrawable, viewMailDrawable);
		InGameAvatarActor rightAac = new InGameAvatarActor(avatarDrawable,
				font10, CommonStyles.getMaxFont(assetManager), ownerDrawable,
				mailDrawable, viewMailDrawable);
		InGameAvatarActor bottomAac = new InGameAvatarActor(avatarDrawable,
				font10, CommonStyles.getMaxFont(assetManager), ownerDrawable,
				mailDrawable, viewMailDrawable);
		InGameAvatarActor mainAac = new InGameAvatarActor(avatarDrawable,
				font10, CommonStyles.getMaxFont(assetManager), ownerDrawable,
				mailDrawable, viewMailDrawable);
		topAac.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(
				inviteRegion)));
		leftAac.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(
				inviteRegion)));
		rightAac.setInviteDrawable(new TextureRegionDrawable(
				new TextureRegion(inviteRegion)));
		bottomAac.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(
				inviteRegion)));
		mainAac.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(
				inviteRegion)));
		topAac.setViewActor(new ViewingActor(assetManager));
		leftAac.setViewActor(new ViewingActor(assetManager));
		rightAac.setViewActor(new ViewingActor(assetManager));
		bottomAac.setViewActor(new ViewingActor(assetManager));
		mainAac.setViewActor(new ViewingActor(assetManager));

		// Only the four opponent avatars get a click listener; the client's own avatar does not.
		avatarClicked(topAac);
		avatarClicked(leftAac);
		avatarClicked(rightAac);
		avatarClicked(bottomAac);

		TextureAtlas tmpTxAtlas = assetManager.get(
				CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);

		MoneyNumbeActorFactory moneyNumberActorFactory = new MoneyNumbeActorFactory(
				tmpTxAtlas);
		MoneyGroup topMoneyActor = new MoneyGroup(moneyNumberActorFactory);
		MoneyGroup leftMoneyActor = new MoneyGroup(moneyNumberActorFactory);
		MoneyGroup rightMoneyActor = new MoneyGroup(moneyNumberActorFactory);
		MoneyGroup bottomMoneyActor = new MoneyGroup(moneyNumberActorFactory);
		MoneyGroup mainMoneyActor = new MoneyGroup(moneyNumberActorFactory);

		TextureRegionDrawable chatBubbleDrawable = new TextureRegionDrawable(
				InGameTexture.instance().bg_chat);
		LabelStyle chatBubbleLabelStyle = new LabelStyle();
		chatBubbleLabelStyle.font = font10;
		chatBubbleLabelStyle.fontColor = Color.WHITE;

		final int maxMsgLength = 20;
		final float bubbleWidth = 150;
		ChatBubbleActor topCba = new ChatBubbleActor(screenInfo, maxMsgLength,
				bubbleWidth, chatBubbleDrawable, null, chatBubbleLabelStyle);
		ChatBubbleActor leftCba = new ChatBubbleActor(screenInfo, maxMsgLength,
				bubbleWidth, chatBubbleDrawable, null, chatBubbleLabelStyle);
		ChatBubbleActor rightCba = new ChatBubbleActor(screenInfo,
				maxMsgLength, bubbleWidth, chatBubbleDrawable, null,
				chatBubbleLabelStyle);
		ChatBubbleActor bottomCba = new ChatBubbleActor(screenInfo,
				maxMsgLength, bubbleWidth, chatBubbleDrawable, null,
				chatBubbleLabelStyle);
		ChatBubbleActor mainCba = new ChatBubbleActor(screenInfo,
				maxMsgLength, bubbleWidth, chatBubbleDrawable, null,
				chatBubbleLabelStyle);

		CountDownActor topCountDown = new CountDownActor(new TextureRegion(chatTextureRegion),
				font12);
		topCountDown.setSize(38, 34);

		CountDownActor leftCountDown = new CountDownActor(new TextureRegion(chatTextureRegion),
				font12);
		leftCountDown.setSize(38, 34);
		CountDownActor rightCountDown = new CountDownActor(new TextureRegion(chatTextureRegion),
				font12);
		rightCountDown.setSize(38, 34);
		CountDownActor bottomCountDown = new CountDownActor(new TextureRegion(chatTextureRegion),
				font12);
		bottomCountDown.setSize(38, 34);
		CountDownActor mainCountDown = new CountDownActor(new TextureRegion(chatTextureRegion),
				font12);
		mainCountDown.setSize(38, 34);
		// Badges are stored left, top, right, bottom, main; hideCountdowns hides them all
		// regardless of order.
		this.countDownActors.add(leftCountDown);
		this.countDownActors.add(topCountDown);
		this.countDownActors.add(rightCountDown);
		this.countDownActors.add(bottomCountDown);
		this.countDownActors.add(mainCountDown);

		this.cardActorFactory = new TLMNCardActorFactory(new FullCardActorFactory(
				fullCardsAtlas), eatenActors);

		this.thrownCardsAreaActor = new ThrownCardsAreaActor(screenInfo,
				inGameTextRegion, InGameTexture.instance().hoverCard);

		LabelStyle tmpLabelStyle = new LabelStyle();
		tmpLabelStyle.font = this.font12;
		tmpLabelStyle.fontColor = new Color(0.8941176534f, 0.3411764801f,
				0.01568627544f, 1);

		BackCardGroup topBackCardGroup = new BackCardGroup(13, inGameTextRegion,
				tmpLabelStyle);
		BackCardGroup leftBackCardGroup = new BackCardGroup(13,
				inGameTextRegion, tmpLabelStyle);
		BackCardGroup rightBackCardGroup = new BackCardGroup(13,
				inGameTextRegion, tmpLabelStyle);
		BackCardGroup bottomBackCardGroup = new BackCardGroup(13,
				inGameTextRegion, tmpLabelStyle);

		tmpLabelStyle = new LabelStyle();
		tmpLabelStyle.font = font10;
		tmpLabelStyle.fontColor = Color.GREEN;

		GiveUpActor topGiveUpActor = new GiveUpActor(assetManager);
		GiveUpActor leftGiveUpActor = new GiveUpActor(assetManager);
		GiveUpActor rightGiveUpActor = new GiveUpActor(assetManager);
		GiveUpActor bottomGiveUpActor = new GiveUpActor(assetManager);
		GiveUpActor mainGiveUpActor = new GiveUpActor(assetManager);

		ThrowAbleSignActor throwAbleSignActor = new ThrowAbleSignActor(
				new TextureRegion(hoverCardRegion));
		throwAbleSignActor.setVisible(false);

		ReadyActor topReadyActor = new ReadyActor(assetManager);
		ReadyActor leftReadyActor = new ReadyActor(assetManager);
		ReadyActor rightReadyActor = new ReadyActor(assetManager);
		ReadyActor bottomReadyActor = new ReadyActor(assetManager);
		ReadyActor mainReadyActor = new ReadyActor(assetManager);

		TLMNResultActor topResultActor = new TLMNResultActor(assetManager);
		TLMNResultActor leftResultActor = new TLMNResultActor(assetManager);
		TLMNResultActor rightResultActor = new TLMNResultActor(assetManager);
		TLMNResultActor bottomResultActor = new TLMNResultActor(assetManager);
		TLMNResultActor mainResultActor = new TLMNResultActor(assetManager);

		// Falls back to 15 give-up seconds and 6 restart seconds when no config is stored, and
		// stores it so that later reads find a value.
		TLMNConfig config = (TLMNConfig) tlmnConfigObjectQuery.get();
		if (config == null) {
			config = new TLMNConfig();
			config.setGiveUpSeconds(15);
			config.setRestartSeconds(6);
			tlmnConfigObjectQuery.put(config);
		}
		this.topHand = new TLMNNonPlayerHandActor(config, screenInfo,
				TLMNHandPosition.TOP, topAac, topCba, topMoneyActor,
				cardActorFactory, topCountDown, thrownCardsAreaActor,
				topGiveUpActor, topReadyActor, topResultActor,
				topBackCardGroup, inGameTextRegion, timeLeft);
		this.leftHand = new TLMNNonPlayerHandActor(config, screenInfo,
				TLMNHandPosition.LEFT, leftAac, leftCba, leftMoneyActor,
				cardActorFactory, leftCountDown, thrownCardsAreaActor,
				leftGiveUpActor, leftReadyActor, leftResultActor,
				leftBackCardGroup, inGameTextRegion, timeLeft);
		this.rightHand = new TLMNNonPlayerHandActor(config, screenInfo,
				TLMNHandPosition.RIGHT, rightAac, rightCba, rightMoneyActor,
				cardActorFactory, rightCountDown, thrownCardsAreaActor,
				rightGiveUpActor, rightReadyActor, rightResultActor,
				rightBackCardGroup, inGameTextRegion, timeLeft);
		this.bottomHand = new TLMNNonPlayerHandActor(config, screenInfo,
				TLMNHandPosition.BOTTOM, bottomAac, bottomCba, bottomMoneyActor,
				cardActorFactory, bottomCountDown, thrownCardsAreaActor,
				bottomGiveUpActor, bottomReadyActor, bottomResultActor,
				bottomBackCardGroup, inGameTextRegion, timeLeft);

		bottomHand.setVisible(false);
		// The buttons must exist before the main hand is built, since its constructor receives
		// them.
		initMainButton(true);
		this.mainHand = new TLMNMainHandActor(screenInfo, tlmnCommandSender,
				inGameAvatarPopup, throwBtn, giveUpBtn, unselectedBtn,
				arrangeBtn, readyBtn, unreadyBtn, coninueBtn, config,
				mainAac, mainCba, mainMoneyActor, cardActorFactory, mainCountDown,
				thrownCardsAreaActor, throwAbleSignActor, mainGiveUpActor,
				mainReadyActor, mainResultActor, toaster, timeLeft);

		// hideCountdowns, dealCards and positions() walk the hands in this order.
		handsIngame.add(this.leftHand);
		handsIngame.add(this.rightHand);
		handsIngame.add(this.topHand);
		handsIngame.add(this.bottomHand);
		handsIngame.add(mainHand);

		LabelStyle bgLabelStyle = new LabelStyle();
		bgLabelStyle.font = font12;
		bgLabelStyle.background = CommonStyles.getLoadingBackground(
				assetManager, screenInfo);
		this.stateDisplayLabel = new Label("", bgLabelStyle);
		stateDisplayLabel.setY(90);

		stateDisplayLabel.setVisible(false);

		progressBarActor = new ProgressBarActor(
				CommonStyles.getProgressBarBackgroundDrawable(assetManager,
						screenInfo),
				CommonStyles.getProgressBarForegroundDrawable(assetManager,
						screenInfo), font10);

		progressBarActor.setWidth(100);
		// Centres the 100-unit bar across the stage at height 60; a 360-wide stage gives x = 130.
		progressBarActor.setPosition((stage.getWidth() - progressBarActor
				.getWidth()) / 2, 60);
		resetProgressBar();

		tableBgrImg = new Image(InGameTexture.instance().table);
		tableBgrImg.setSize(292.5f, 132.5f);
		// Centres the 292.5 by 132.5 table picture, 3 units below the middle.
		tableBgrImg.setPosition((stage.getWidth() - tableBgrImg.getWidth()) / 2,(stage.getHeight() - tableBgrImg.getHeight()) / 2 - 3f);
		
		Table table = new Table();
		// Top bar: the stage width less a margin of 5 ratio units, with back at the left and chat
		// and top-up at the right.
		table.setSize(stage.getWidth() - 5 * screenInfo.getWHRatio(), 21);
		
		ImageButtonStyle backBtnStyle = new ImageButtonStyle();
		backBtnStyle.up = new TextureRegionDrawable(CommonTexture.instance().backIcon);
		backBtnStyle.down = new TextureRegionDrawable(CommonTexture.instance().backIcon);
		ImageButton backBtn = new ImageButton(backBtnStyle);
		
		table.add(backBtn).width(22.5f).height(22.5f).expand().left();
		table.setPosition(3 * screenInfo.getWHRatio(),
				stage.getHeight() - table.getHeight() - 3f);
		
		ImageButtonStyle chatBtnStyle = new ImageButtonStyle();
		chatBtnStyle.up = new TextureRegionDrawable(InGameTexture.instance().chatIcon);
		chatBtnStyle.down = new TextureRegionDrawable(InGameTexture.instance().chatIcon);
		ImageButton chartIconBtn = new ImageButton(chatBtnStyle);
		chartIconBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				chatDialogActor.show(stage);
			}
		});
		backBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});

		table.add(chartIconBtn).width(22.5f).height(22.5f).spaceRight(5 * screenInfo.getWHRatio());
		
		ImageButtonStyle napxuBtnStyle = new ImageButtonStyle();
		napxuBtnStyle.up = new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
		napxuBtnStyle.down = new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
		ImageButton napxuIconBtn = new ImageButton(napxuBtnStyle);
		napxuIconBtn.addListener(new TopupClickListener(this));
		
		table.add(napxuIconBtn).width(22.5f).height(22.5f).right();
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = CommonStyles.getSmallFont(assetManager);
		labelStyle.fontColor = Color.WHITE;
		LabelStyle labelStyleLb = new LabelStyle();
		labelStyleLb.font = CommonStyles.getSmallFont(assetManager);
		labelStyleLb.fontColor = Color.YELLOW;
		infoImg = new Image();
		infoImg.setSize(73.5f, 10);
		// Centred horizontally, 20 units above the middle of the stage.
		infoImg.setPosition((stage.getWidth() - infoImg.getWidth()) / 2,(stage.getHeight() - infoImg.getHeight()) / 2 + 20f);

		Table infoTable = new Table();
		infoTable.setBackground(new TextureRegionDrawable(InGameTexture.instance().info_ban));

		Label lblcuoc = new Label("Cược:", labelStyle);
		// 8 = left alignment
		lblcuoc.setAlignment(8);
		moneyLbl = new Label(formatMoney(getTableMoney()), labelStyleLb);
		gameName = new Label("", labelStyleLb);
		
		Label lblban = new Label("Bàn:", labelStyle);
		Label lblsp1 = new Label("|", labelStyle);
		Label lblsp2 = new Label("|", labelStyle);
		lblban.setAlignment(8);
		// Room id shown as text; setTableInfo refreshes it on each snapshot.
		idLbl = new Label(currentTable.getRoomId() + "", labelStyleLb);
		
		infoTable.add(gameName).padLeft(2);
		infoTable.add(lblsp1).padLeft(2);
		infoTable.add(lblban).padLeft(2);
		infoTable.add(idLbl).padLeft(2);
		infoTable.add(lblsp2).padLeft(2);
		infoTable.add(lblcuoc).padLeft(2);
		infoTable.add(moneyLbl).padLeft(2);
		// Info strip reads game name, room label and id, then stake label and stake, near the top
		// left.
		infoTable.setPosition(85, stage.getHeight() - infoTable.getHeight() - 12);

		Image bgimg = new Image(LoadingTexture.instance().background);
		bgimg.setSize(stage.getWidth(), stage.getHeight());
				
		// Add order is draw order: the background first, and the client's hand and the thrown-card
		// area last, so they draw over the rest.
		stage.addActor(bgimg);
		stage.addActor(tableBgrImg);
		stage.addActor(table);
		stage.addActor(topHand);
		stage.addActor(leftHand);
		stage.addActor(rightHand);
		stage.addActor(bottomHand);
		stage.addActor(throwAbleSignActor);
		stage.addActor(stateDisplayLabel);
		stage.addActor(timeBarActor);
		// On the stage (hidden) so that its actions, such as the turn reminder, run.
		stage.addActor(progressBarActor);
		stage.addActor(infoTable);
		stage.addActor(infoImg);
		stage.addActor(mainHand);
		stage.addActor(thrownCardsAreaActor);

		// Reuses the select screen's friend lists when present, instead of the empty ones cleared
		// above.
		if (gameTableSelectState.getGameSelectState().getBuddies() != null) {
			buddies = gameTableSelectState.getGameSelectState().getBuddies();
		}
		if (gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
			buddiesSentName = gameTableSelectState.getGameSelectState()
					.getBuddiesSent();
		}
		if (gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
			buddiesReceive = gameTableSelectState.getGameSelectState()
					.getBuddiesReceive();
		}
		// Popup listing received friend requests; buddy events fill it and hand it to the avatar
		// popup.
		friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager,
				ingameUserInfoActor.getAvatarDownloader(), commonCommandSender,
				executorService);
		// Clears leftover actions, then moves the root one screen width to the left at once and
		// back over 0.2 seconds; inited is set only when that slide ends, so inited() is false
		// during it.
		changeScreenSound.play();

		for (Actor actor : stage.getActors()) {
			actor.clearActions();
		}
		stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
		stage.addAction(Actions.sequence(
				Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.2f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						inited = true;
					}
				})));
    	// Side-game button near the top right, 31.5 units square; render() brings it to the front
    	// every frame so later actors cannot cover it.
    	sysarioGroup =  new SysarioGroup(screenInfo, assetManager);
    	sysarioGroup.setSize(31.5f, 31.5f);
    	sysarioGroup.setPosition( stage.getWidth() - 90f, stage.getHeight() - 35f);
    	sysarioGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                // Asks the server to open the side game and shows its popup with this table's
                // stake.
                commonCommandSender.openSysaRioGame();
                gameTableSelectState.getGameSelectState().getSysaRioGamePopup().show(stage, currentAvatarStore,
                		GameType.TLMN, (long) getTableMoney(), null);
			}
		});
    	stage.addActor(sysarioGroup);
    	
    	// Reapplies the screen size once all actors are in place, then closes any progress dialog
    	// still shown.
    	stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
		progressDialog.dismiss();
	}
	private FriendRequestGroup friendRequestGroup;
	private SysarioGroup sysarioGroup;

	/**
	 * Clearing actions also drops a pending turn reminder scheduled by next(), because that action
	 * lives on progressBarActor.
	 */
	private void resetProgressBar() {
		progressBarActor.clearActions();
		progressBarActor.reset();
		progressBarActor.setVisible(false);
		timeBarActor.setVisible(false);
	}

	/**
	 * Shows countDown2 out of countDown as a fraction, then lowers it by one step each time the
	 * stage acts, that is once per frame, until zero, then removes its own action. With 20 and 15
	 * it starts at 0.75, then shows 0.70, 0.65 and so on.
	 */
	private void setProgressBar(final int countDown, final int countDown2) {
		progressBarActor.setProgress((float) countDown2 / countDown);
		progressBarActor.setVisible(true);
		timeBarActor.setVisible(true);
		progressBarActor.addAction(Actions.forever(Actions.run(new Runnable() {
			int temp = countDown2;

			@Override
			public void run() {
				if (temp > 0) {
					temp--;
					progressBarActor.setProgress((float) temp / countDown);
				} else {
					progressBarActor.clearActions();
				}
			}
		})));
	}

	/**
	 * Sizes the label to its text and centres it horizontally; its height, 90, was set in
	 * doOnEnter.
	 */
	private void setStateDisplay(String text) {
		stateDisplayLabel.setVisible(true);
		stateDisplayLabel.setText(text);
		stateDisplayLabel.setWidth(stateDisplayLabel.getPrefWidth());
		stateDisplayLabel.setHeight(stateDisplayLabel.getPrefHeight());
		stateDisplayLabel.setX((stage.getWidth() - stateDisplayLabel.getWidth()) / 2);
	}

	@Override
	public List processEvent(List events) {
		for (Event event : (List<Event>) events) {
			if (event instanceof TLMNEvent) {
				if (event instanceof TLMNNextEvent) {
					next((TLMNNextEvent) event);
				} else if (event instanceof TLMNGiveUpEvent) {
					giveUp((TLMNGiveUpEvent) event);
				} else if (event instanceof TLMNThrownCardsEvent) {
					throwCards((TLMNThrownCardsEvent) event);
				} else if (event instanceof TLMNRoundFinishedEvent) {
					roundFinished();
				} else if (event instanceof TLMNDealCardsEvent) {
					dealCards((TLMNDealCardsEvent) event);
				} else if (event instanceof TLMNGameFinishedEvent) {
					gameFinished((TLMNGameFinishedEvent) event);
				} else if (event instanceof TLMNHandFinishedEvent) {
					handFinished((TLMNHandFinishedEvent) event);
				} else if (event instanceof TLMNRestartGameEvent) {
					restartGame((TLMNRestartGameEvent) event);
				} else if (event instanceof TLMNTableStateEvent) {
					tableStateEvent = (TLMNTableStateEvent) event;
					tableState((TLMNTableStateEvent) event);
				}
			} else if (event instanceof GameStartedEvent) {
				gameStarted((GameStartedEvent) event);
			} else if (event instanceof GameStartEvent) {
				gameStart((GameStartEvent) event);
			} else if (event instanceof GameCancelStartEvent) {
				cancelStart((GameCancelStartEvent) event);
			} else if (event instanceof SysaRioGameStateEvent) {
				SysaRioGameInfo infg = ((SysaRioGameStateEvent) event).getGameInfo();
				gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setState(infg);
			}
			if (event instanceof SysaRioBetEvent) {
				SysaRioBetInfo info = ((SysaRioBetEvent)event).getBetInfo();
				gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setBet(info);
				
				// A bet may carry the new balance; moneyEvent(long, long) writes it to the avatar
				// and its store.
				if (info.getBalance() != null) {
					moneyEvent(info.getBalance(), info.getBalanceSequence());
				}
				
			}
			if (event instanceof SysaRioUpdateStateEvent) {
				SysaRioGameInfo infg = ((SysaRioUpdateStateEvent) event).getGameInfo();
				gameTableSelectState.getGameSelectState().getSysaRioGamePopup().updateState(infg);
			}
			if (event instanceof SysaRioFinishGameEvent) {
				SysaRioFinishGameInfo tfInfo = ((SysaRioFinishGameEvent) event).getGameInfo();
				gameTableSelectState.getGameSelectState().getSysaRioGamePopup().finish(tfInfo);
				// A finished side game may also carry the new balance, stored the same way.
				if (tfInfo.getBalance() != null) {
					moneyEvent(tfInfo.getBalance(), tfInfo.getBalanceSequence());
				}
			}
			if (event instanceof SysaRioNewGameEvent) {
				SysaRioGameInfo infg = ((SysaRioNewGameEvent) event).getGameInfo();
				gameTableSelectState.getGameSelectState().getSysaRioGamePopup().newGame(infg);
			}
			if (event instanceof SysaRioLogsEvent) {
				((SysaRioLogsEvent) event).getSysaRioLogInfos();
			}
			
			if (event instanceof GameUserEnterEvent) {
				userEnter((GameUserEnterEvent) event);
			} else if (event instanceof NewRoomOwnerEvent) {
				newRoomOwner((NewRoomOwnerEvent) event);
			} else if (event instanceof GameUserReadyEvent) {
				userReady((GameUserReadyEvent) event);
			} else if (event instanceof GameUserCancelReadyEvent) {
				userCancelReady((GameUserCancelReadyEvent) event);
			} else if (event instanceof GameUserContinueEvent) {
				userContinue((GameUserContinueEvent) event);
			} else if (event instanceof LobbyUsersEvent) {
				lobbyUser((LobbyUsersEvent) event);
			} else if (event instanceof MoneyEvent) {
				moneyEvent((MoneyEvent) event);
			} else if (event instanceof CardBillingServerEvent) {
				CardBillingServerEvent cardBillingEvent = (CardBillingServerEvent) event;
			} else if (event instanceof GameUserExitEvent) {
				// A GameUserExitEvent for the client's own seat leaves state unchanged here.
				userExit((GameUserExitEvent) event, events);
			} else if (event instanceof LobbyJoinEvent) {
				// Leaving the table: switch back to the table list, mark the move as a back
				// navigation and pass on the rest of the batch.
				stateContext.setState(gameTableSelectState);
				timeLeft.hide();
				stateContext.setBack(true);
				return events.subList(events.indexOf(event) + 1,
						events.size());
			} else if (event instanceof JoinArenaLobbyEvent) {
				timeLeft.hide();
				stateContext
						.setState(gameTableSelectState.getGameSelectState()
								.getEventGameSelectState());
				stateContext.setBack(true);
				return events.subList(events.indexOf(event) + 1,
						events.size());
			}

			else if (event instanceof GameChannelConnectionLostEvent) {
				timeLeft.hide();
				final LostReason reason = ((GameChannelConnectionLostEvent) event)
						.getReason();
				// KICK and BAN reconnect, then fall into default and stop there. IDLE, MANUAL and
				// UNKNOWN show a message and move to the login state without reconnecting; any
				// other reason only hides the timer.
				switch (reason) {
				case KICK:
				case BAN:
					connectionLost();
				default:
					break;
				case IDLE:
				case MANUAL:
				case UNKNOWN:
					loadingActor
							.showLoading(
									stage,
									"Mất kết nối. Vui lòng đăng nhập lại. ",
									3);
					stateContext
							.setState(gameTableSelectState.getGameSelectState()
									.getLoginState());
				}

			} else if (event instanceof RoomJoinedEvent) {

			} else if (event instanceof TableVarsUpdateEvent) {
				tableVarsUpdate((TableVarsUpdateEvent) event);
			} else if (event instanceof NewPublicMessageEvent) {
				NewPublicMessageEvent mesEvent = (NewPublicMessageEvent) event;

				// Messages are matched to a hand by seat position; a sender with no mapped hand is
				// ignored, chat sound included.
				AbstractHandActor hand = findByPosition(mesEvent.getPosition());
				if (hand != null) {
					String userNameDisplay = hand.getAvatar().getUsername();

					// Usernames containing "fb" are shown by full name when one is known.
					if (hand.getAvatar().getUsername().contains("fb")
							&& hand.getAvatar().getFullname() != null) {
						userNameDisplay = hand.getAvatar().getFullname();
					}
					// Emoticons: the id is the text after the first ten characters, which is
					// exactly the length of "@emo_royal", so "@emo_royal7" gives 7. If that rest
					// does not parse, id 0 is used.
					if (mesEvent.getMessage().contains("@emo_royal")) {

						int emId = 0;
						try {
							emId = Integer.parseInt(mesEvent.getMessage()
									.substring(10,
											mesEvent.getMessage().length()));
						} catch (Exception e) {
						}
						hand.getInGameAvatarActor().setEmoticon(emId);
					} else {
						hand.message(mesEvent.getMessage());
						chatDialogActor.newMessage(userNameDisplay,
								mesEvent.getMessage());
					}
					chatSound.play();
				}
			} else if (event instanceof AndroidNetworkEvent) {
				changeNetwork((AndroidNetworkEvent) event);
			} else if (event instanceof TopupHistoryEvent) {
				LogPaymentGroup logPaymentGroup = new LogPaymentGroup(
						screenInfo, assetManager,
						CommonStyles.getMediumFont(assetManager));
				logPaymentGroup
						.setTopupHistories(((TopupHistoryEvent) event).getTopups());
				logPaymentGroup.show(getStage());
			} else if (event instanceof PublicMessageViewEvent) {
				PublicMessageViewEvent viewEvent = (PublicMessageViewEvent) event;
				tlmnCommandSender.publicMessage(viewEvent.getMessage());
				chatDialogActor.doHide();
			} else if (event instanceof BuddyEvent) {

				// The buddy checks are separate ifs, so an event matching several types is handled
				// by each of them.
				if (event instanceof BuddyListEvent) {
					this.buddies = ((BuddyListEvent) event).getBuddies();
				}
				if (event instanceof BuddySentEvent) {
					// The sent list is rebuilt from the event; each sent name is also removed from
					// the received requests, ignoring case.
					buddiesSentName.clear();
					if (((BuddySentEvent) event).isStatus()) {
						List<String> SentNames = ((BuddySentEvent) event)
								.getBuddies();
						if (buddiesSentName != null && SentNames != null
								&& SentNames.size() > 0) {
							for (String wb : SentNames) {
								buddiesSentName.add(wb);

								for (Iterator<WebBuddy> iter = buddiesReceive
										.iterator(); iter.hasNext();) {
									WebBuddy buddy = iter.next();
									if (buddy.getUsername().equalsIgnoreCase(
											wb)) {
										iter.remove();
									}
								}
							}
						}

					}
				}

				if (event instanceof BuddyRemoveEvent) {
					String username = "";
					// The removed user's name comes in the event message, and every buddy with
					// that name is dropped. For each buddy walked, its name is also taken off the
					// sent list, and received requests with that name are removed.
					if (((BuddyRemoveEvent) event).isStatus()) {
						username = ((BuddyRemoveEvent) event).getMessage();
						if (this.buddies != null && this.buddies.size() > 0) {
							for (Iterator<WebBuddy> iter = this.buddies
									.iterator(); iter.hasNext();) {
								WebBuddy buddy = iter.next();

								String name = buddy.getUsername();
								if (name.equalsIgnoreCase(username)) {
									iter.remove();
								}
								if (buddiesSentName != null) {
									buddiesSentName.remove(name);
								}
								for (Iterator<WebBuddy> iterR = buddiesReceive
										.iterator(); iterR.hasNext();) {
									WebBuddy buddyR = iterR.next();

									String nameR = buddyR.getUsername();
									if (nameR.equalsIgnoreCase(name)) {
										iterR.remove();
									}
								}
							}
						}
					}
				}

				if (event instanceof BuddyRequestConfirmEvent) {

					// The invitation id is compared with the received users' ids. Status "A" also
					// adds that user to the buddy list; any status removes the request.
					if (((BuddyRequestConfirmEvent) event).isStatus()) {
						String status = ((BuddyRequestConfirmEvent) event)
								.getMessage();
						int id = ((BuddyRequestConfirmEvent) event)
								.getInvitationID();
						for (Iterator<WebBuddy> iter = buddiesReceive
								.iterator(); iter.hasNext();) {
							WebBuddy buddy = iter.next();
							if (buddy.getUserId() == id) {
								iter.remove();

								if (status.equalsIgnoreCase("A")) {
									this.buddies.add(buddy);
								}
								buddiesSentName.remove(buddy.getUsername());
								buddiesReceive.remove(buddy);
							}
						}
					}
				}
				// Replaces the received list; a non-empty one flags the client's avatar and hands
				// the requests to the friend popup.
				if (event instanceof BuddyReceiveEvent) {
					buddiesReceive = ((BuddyReceiveEvent) event).getBuddies();
					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
				// A single invitation replaces the received list with just that user.
				if (event instanceof BuddyInvitationEvent) {
					buddiesReceive.clear();
					WebBuddy buddy = ((BuddyInvitationEvent) event).getBuddy();

					if (((BuddyInvitationEvent) event).getBuddy() != null) {
						buddiesReceive.add(buddy);
					}

					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
			} else if (event instanceof GameErrorEvent) {
				GameErrorEvent gameError = (GameErrorEvent) event;
				// Errors without text are ignored. With a code they go to the two-argument
				// errorMessage; without one the text is shown through the loading actor.
				if (gameError.getMessage() != null) {
					if (gameError.getErrorCode() != null) {
						errorMessage(gameError.getMessage(),
								gameError.getErrorCode());
					} else {
						errorMessage(gameError.getMessage());
					}
				}
			} else if (event instanceof AdminMessageEvent) {
				AdminMessageEvent adminMess = (AdminMessageEvent) event;
				if (adminMess.getMessage() != null) {
					warningActor.showWarning(getStage(),
							Arrays.asList(adminMess.getMessage()));
				}
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Closes any progress dialog and shows the text through the loading actor, with 3 as its last
	 * argument.
	 */
	private void errorMessage(String message) {
		progressDialog.dismiss();
		loadingActor.showLoading(stage, message, 3);
	}

	/**
	 * Only code 2 opens a yes/no dialog, whose yes action is a NapXuRunnable built with this
	 * state; any other code only closes the progress dialog.
	 */
	private void errorMessage(String message, int errorCode) {
		progressDialog.dismiss();
		if (errorCode == 2) {
			warningActor.showWarningYesNo(getStage(), Arrays
					.asList("Bạn không đủ Vàng để chơi tiếp, Bạn có muốn nạp thêm Vàng ?"),
					new NapXuRunnable(this));
		}
	}

	/**
	 * Marks that cards were thrown, stops the turn reminder sound and plays the throw sound. The
	 * hand at the thrower's seat throws the cards; when the thrower is not this client, the
	 * client's own hand is passed the same cards through checkThrowCard.
	 */
	private void throwCards(TLMNThrownCardsEvent event) {
		isThrow = true;
		turnSound.stop();
		throwCardSound.play();
		TLMNAbstractHandActor hand = findByPosition(event.getPosition());
		findByPosition(event.getPosition()).throwCards(event.getCards());

		if (!(hand instanceof TLMNMainHandActor) && mainHand != null) {
			mainHand.checkThrowCard(event.getCards());
		}
		if (event.getCards() != null) {
			for (Card card : event.getCards()) {
				if (card.getRank() == Rank.DEUCE) {
					return;
				}
			}
		}
		new Random().nextInt(4);
	}

	/**
	 * Clears the shared thrown-card area and lets each mapped hand end the round; viewer seats are
	 * not in the map and are skipped.
	 */
	private void roundFinished() {
		this.thrownCardsAreaActor.roundFinished();

		for (TLMNAbstractHandActor hand : this.handsByName.values()) {
			hand.roundFinished();
		}
	}

	/**
	 * Goes to the login state first, shows a connecting dialog unless one is already shown, then
	 * reconnects.
	 */
	private void connectionLost() {
		stateContext.setState(gameTableSelectState.getGameSelectState()
				.getLoginState());
		if (!progressDialog.isShow()) {
			progressDialog.showLoading(stage, "Kết nối...");
		}
		reConnect();
	}

	/**
	 * Connects to the first game server listed in the stored token; with no servers listed nothing
	 * happens.
	 */
	private void reConnect() {

		List<SfsServer> servers = ((Token) tokenQuery.get())
				.getSfsServers();
		if (servers != null && servers.size() > 0) {
			SfsServer fisrt = servers.get(0);
			gameConnector.connect(new GameInf.Server(fisrt.getIp(), fisrt
					.getPort()));
		}

	}

	/**
	 * The event type must name an AndroidNetworkState constant, since Enum.valueOf throws
	 * IllegalArgumentException for any other text; a null type is ignored.
	 */
	private void changeNetwork(AndroidNetworkEvent event) {
		if (event.getType() != null) {
			AndroidNetworkState state = AndroidNetworkState.valueOf(event
					.getType());
			switch (state) {
			case CONNECTING:
			case ISLOST: {
				progressDialog.showLoading(getStage(), "");
				break;
			}
			// After a network change the dialogs are closed, a switching message is shown unless a
			// dialog still reports showing, and the client goes to login and reconnects.
			case CHANGE_NETWORK:
			case NOT_ONLINE:
			case ONLINE: {
				progressDialog.dismiss();
				loadingActor.hide();
				if (!progressDialog.isShow()) {
					progressDialog.showLoading(stage, "Chuyển mạng...", 3L);
				}
				stateContext.setState(gameTableSelectState.getGameSelectState()
						.getLoginState());
				reConnect();
				break;
			}

			}
		}
	}

	/**
	 * Shows each listed user's finishing rank; the client's own hand also runs handFinish.
	 */
	private void handFinished(final TLMNHandFinishedEvent event) {
		for (CardGameUser cgu : event.getUsers()) {
			TLMNAbstractHandActor hand = findByPosition(cgu.getPosition());
			hand.rank(TLRank.fromIntValue(cgu.getRank()));
			if (hand instanceof TLMNMainHandActor) {
				((TLMNMainHandActor) hand).handFinish();
			}
		}
	}

	/**
	 * Marks the room ENDED. For each result user it calls continueTurn on non-owner hands, reveals
	 * any cards sent and shows the rank. Turn timers stop, and the centre shows the "after"
	 * picture with a time bar for the configured restart seconds.
	 */
	private void gameFinished(final TLMNGameFinishedEvent event) {
		winSound.play();
		tLMNRoomState = TLMNRoomState.ENDED;
		for (CardGameUser cgu : event.getUsers()) {
			TLMNAbstractHandActor hand = findByPosition(cgu.getPosition());
			if (!hand.isOwner()) {
				hand.continueTurn();
			}
			List<Card> cardActors = cgu.getCardsList();
			if (cardActors != null && cardActors.size() > 0) {
				hand.reveal(cardActors);
			}

			hand.rank(TLRank.fromIntValue(cgu.getRank()));
		}
		stage.addAction(Actions.delay(
				(((TLMNConfig) tlmnConfigObjectQuery.get())
						.getRestartSeconds()) * 3 / 4, Actions.run(new Runnable() {
					@Override
					public void run() {
					}
				})));

		hideCountdowns();
		timeLeft.hide();
		thrownCardsAreaActor.finish();

		startImg.setDrawable(CommonStyles.getAfterImage(assetManager,
				screenInfo));
		showStartImg();

		timeBarActor
				.setSeconds(((TLMNConfig) tlmnConfigObjectQuery.get())
						.getRestartSeconds());
		timeBarActor.setVisible(true);
	}

	/**
	 * The phase becomes WAITING before positions() and showStartBtnOrLabel run, because both check
	 * it: in WAITING ready marks are reapplied and the start widgets shown. The event's users
	 * replace the seated list, which brings former viewers in, and the pending list is emptied.
	 */
	private void restartGame(TLMNRestartGameEvent event) {
		isThrow = false;
		tLMNRoomState = TLMNRoomState.WAITING;

		for (TLMNAbstractHandActor hand : handsByName.values()) {
			hand.restart();
		}

		this.cardGameUsersPending.clear();
		this.cardGameUsers.clear();
		this.cardGameUsers.addAll(event.getUsers());

		for (CardGameUser cgu : this.cardGameUsers) {
			if (ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
				cgu.setRoomOwner(true);
			}
		}

		resetProgressBar();

		stateDisplayLabel.setVisible(false);
		positions();
		thrownCardsAreaActor.reset();
		chatDialogActor.reset();
		timeLeft.hide();

		hideCountdowns();

		showStartBtnOrLabel();
	}

	/**
	 * The hand at the given seat shows that the player passed.
	 */
	private void giveUp(TLMNGiveUpEvent event) {
		findByPosition(event.getPosition()).giveUp();
	}

	/**
	 * Ends the previous turn's timers and passes the event to every mapped hand. Any earlier
	 * reminder is cleared and a TurnSoundRunnable is scheduled for 10 seconds later, unless
	 * another next() or resetProgressBar clears it first.
	 */
	private void next(TLMNNextEvent event) {
		isThrow = false;
		hideCountdowns();
		timeLeft.hide();

		for (TLMNAbstractHandActor hand : this.handsByName.values()) {
			hand.next(event);
		}
		progressBarActor.clearActions();
		progressBarActor.addAction(Actions.delay(10, Actions.run(new TurnSoundRunnable(this))));
	}

	/**
	 * Hides every countdown badge and stops the circle progress bar of all five hands, seated or
	 * not.
	 */
	private void hideCountdowns() {
		for (CountDownActor cda : this.countDownActors) {
			cda.setVisible(false);
		}

		for (TLMNAbstractHandActor hand : handsIngame) {
			hand.circleProgressBar.stop();
		}
	}

	/**
	 * Closes the invite popup and warnings, enters PLAYING and hides seats without an avatar. Each
	 * mapped hand loses its ready mark and is dealt the cards; showStartBtnOrLabel then removes
	 * the start widgets, since the room is no longer waiting.
	 */
	private void dealCards(TLMNDealCardsEvent event) {
		if (inviteGroup != null && inviteGroup.isVisible()) {
			inviteGroup.remove();
		}
		warningActor.doHide();
		tLMNRoomState = TLMNRoomState.PLAYING;
		if (this.tLMNRoomState == TLMNRoomState.PLAYING) {
			for (TLMNAbstractHandActor hand : handsIngame) {

				if (hand.getAvatar() == null)
					hand.setVisible(false);
			}

		}

		for (TLMNAbstractHandActor hand : this.handsByName.values()) {
			hand.getInGameAvatarActor().setReady(false);
			if (mainHand != null) {
				mainHand.setReady(false);
			}

			dealCardSound.play();
			hand.dealCards(event.getCards());
		}

		showStartBtnOrLabel();
	}

	/**
	 * During play a newcomer waits in the pending list; while waiting or starting they are seated
	 * at once and owner flags are refreshed. Arrivals in other phases are not recorded here.
	 */
	private void userEnter(GameUserEnterEvent event) {
		switch (tLMNRoomState) {
		case PLAYING:
			cardGameUsersPending.add(event.getNewUser());
			positions();
			break;
		case WAITING:
		case STARTING:
			cardGameUsers.add(event.getNewUser());
			for (CardGameUser cgu : cardGameUsers) {
				if (ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
					cgu.setRoomOwner(true);
				}
			}
			positions();

			showStartBtnOrLabel();
			break;
		default:
			break;
		}
	}

	/**
	 * The owner is found by seat among seated users; if no seat matches, ownerName keeps its old
	 * value. The first seated user with that name gets the owner flag on its hand and entry, then
	 * the layout and start widgets are redrawn.
	 */
	private void newRoomOwner(NewRoomOwnerEvent event) {
		for (CardGameUser cgu : cardGameUsers) {
			if (cgu.getPosition() == event.getPos()) {
				ownerName = cgu.getPlayerName();
			}
		}

		for (CardGameUser cgu : cardGameUsers) {
			if (ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
				findByName(ownerName).setOwner(true);
				cgu.setRoomOwner(true);
				positions();
				showStartBtnOrLabel();
				break;
			}
		}
	}

	/**
	 * If the leaving user holds this client's own seat, the batch from this event on is returned
	 * and nothing changes. During PLAYING or ENDED only the pending list loses the user, so a
	 * player's seat stays until the next restart or snapshot. In STARTING, WAITING or RESTARTING
	 * the seated entry is removed and the start widgets refreshed. Only the first entry at that
	 * position is removed.
	 */
	private List<Event> userExit(final GameUserExitEvent event,
			final List<Event> events) {
		CardGameUser cgu = event.getNewUser();
		TLMNAbstractHandActor hand = findByName(currentAvatar.getUsername());
		if (cgu != null) {

			if (hand != null && hand.getPosition() == cgu.getPosition()) {
				return events.subList(events.indexOf(event), events.size());
			} else {

				switch (tLMNRoomState) {
				case PLAYING:
				case ENDED:
					for (Iterator<CardGameUser> iter = cardGameUsersPending
							.iterator(); iter.hasNext();) {
						CardGameUser iterCgu = iter.next();
						if (iterCgu.getPosition() == cgu.getPosition()) {
							iter.remove();
							break;
						}
					}
					positions();
					break;
				case STARTING:
				case WAITING:
				case RESTARTING:
					for (Iterator<CardGameUser> iter = cardGameUsers.iterator(); iter
							.hasNext();) {
						CardGameUser iterCgu = iter.next();
						if (iterCgu.getPosition() == cgu.getPosition()) {
							iter.remove();
							break;
						}
					}

					positions();
					showStartBtnOrLabel();
					break;
				default:
					break;
				}
			}
		}
		return Collections.emptyList();
	}

	/**
	 * The flag on the seat entry is what keeps the ready mark when positions() rebuilds the hands;
	 * owners never show as ready.
	 */
	private void userReady(GameUserReadyEvent event) {
		Integer position = event.getNewUser().getPosition();
		if (position != null) {
			TLMNAbstractHandActor hand = findByPosition(position);
			if (hand != null && !hand.isOwner()) {
				hand.userReady();
			}
			for (CardGameUser cgu : cardGameUsers) {
				if (cgu.getPosition() == position.intValue()) {
					cgu.setReady(true);
				}
			}
		}
	}

	/**
	 * The player's mapped hand, if any, leaves its finished state; the client's own hand is also
	 * updated when the name is its own.
	 */
	private void userContinue(GameUserContinueEvent event) {
		String userName = event.getNewUser().getPlayerName();
		TLMNAbstractHandActor hand = findByName(userName);
		if (hand != null) {
			hand.userContinue();
		}
		if (currentAvatar.getUsername().equalsIgnoreCase(userName)) {
			mainHand.userContinue();
		}
	}

	/**
	 * Only the hand changes; the ready flag on the seat entry is left as it is.
	 */
	private void userCancelReady(GameUserCancelReadyEvent event) {
		Integer position = event.getNewUser().getPosition();
		if (position != null) {
			TLMNAbstractHandActor hand = findByPosition(position);
			if (hand != null) {
				hand.userCancelReady();
			}
		}
	}

	/**
	 * Each non-empty lobby list builds a new invite popup with the current buddies and shows it;
	 * an empty or null list shows nothing.
	 */
	private void lobbyUser(final LobbyUsersEvent event) {
		List listLobby = event.getLobbyUsers();
		if (listLobby != null && listLobby.size() > 0) {
			if (inviteGroup != null) {
				inviteGroup = null;
			}
			inviteGroup = new FriendInviteGroup(screenInfo, assetManager,
					font12, commonCommandSender, listLobby, buddies);
			inviteGroup.show(stage);
		}
	}

	/**
	 * Applies a full table snapshot. The phase and room data are taken first, and the owner is
	 * found by the owner seat position. For PLAYING or ENDED both user lists are replaced, then
	 * turns, passes, ranks, the client's cards and the last thrown cards are restored. For the
	 * waiting phases the seated list is replaced, pending users are dropped and the start widgets
	 * are redrawn.
	 */
	private void tableState(final TLMNTableStateEvent event) {
		this.tLMNRoomState = event.getRoomState();
		roomData = event.getRoomData();
		Integer position = roomData.getOwnerPosition();

		setTableInfo();

		switch (this.tLMNRoomState) {
		case PLAYING:
		case ENDED:
			List<TLMNHandInfo> tLMNHandInfos = event.getHands();

			this.cardGameUsers.clear();
			this.cardGameUsers.addAll(event.getCardGameUsers());

			for (CardGameUser cgu : this.cardGameUsers) {
				if (position != null && cgu.getPosition() == position) {
					ownerName = cgu.getPlayerName();
				}

				if (ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
					cgu.setRoomOwner(true);
				}
			}
			this.cardGameUsersPending.clear();
			if (event.getCardGameUsersPending() != null) {
				this.cardGameUsersPending
						.addAll(event.getCardGameUsersPending());
			}

			timeLeft.hide();

			positions();
			// The player whose turn it is gets the remaining seconds and a next event built for
			// its own seat.
			CountDownInfo info = event.getCountDownInfo();
			if (info != null) {
				TLMNAbstractHandActor nextHand = findByPosition(info
						.getPosition());
				nextHand.countdown(info.getRemainSeconds());
				nextHand.next(new TLMNNextEvent(info.getPosition()));
			}
			// Non-player hands take the stored hand state; a pass or a rank is shown when present,
			// and the client's hand gets its cards from the event.
			for (TLMNHandInfo tLMNHandInfo : tLMNHandInfos) {
				TLMNAbstractHandActor hand = findByPosition(tLMNHandInfo
						.getPosition());

				if (hand instanceof TLMNNonPlayerHandActor) {
					hand.setState(tLMNHandInfo);
				}
				if (tLMNHandInfo.getGiveup() != null) {
					hand.giveUp();
				}
				if (tLMNHandInfo.getRank() != null) {
					hand.rank(TLRank.fromIntValue(tLMNHandInfo.getRank()));
				}

				if (hand instanceof TLMNMainHandActor) {
					Collection<Card> cards = event.getHandCards();
					if (cards != null && cards.size() > 0) {
						((TLMNMainHandActor) hand).setState(cards);
					}
				}
			}
			// Rebuilds the last thrown cards as actors, so the centre area matches the server.
			if (event.getLastestCardsOut() != null) {
				List cardActors = new ArrayList(event
						.getLastestCardsOut().size());
				for (Card card : event.getLastestCardsOut()) {
					cardActors.add(cardActorFactory.getCardActor(card));
				}
				this.thrownCardsAreaActor.throwCards(cardActors);
			}

			break;
		case STARTING:
		case WAITING:
		case RESTARTING:
			this.cardGameUsers.clear();
			this.cardGameUsersPending.clear();
			this.cardGameUsers.addAll(event.getCardGameUsers());
			for (CardGameUser cgu : this.cardGameUsers) {
				if (position != null && cgu.getPosition() == position) {
					ownerName = cgu.getPlayerName();
				}
				if (ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
					cgu.setRoomOwner(true);
				}
			}
			hideCountdowns();
			timeLeft.hide();

			positions();
			showStartBtnOrLabel();
			break;
		default:
			break;
		}
	}

	/**
	 * When the changed variables include "ro" and not "$", the owner name is taken from the table
	 * reference. In every case the first seated user with the current owner name is flagged again
	 * and the layout redrawn.
	 */
	private void tableVarsUpdate(TableVarsUpdateEvent event) {
		TableRef tableRef = event.getTableRef();
		if (!event.getVariableNames().contains("$")) {
			if (event.getVariableNames().contains("ro")) {
				ownerName = tableRef.getOwnerName();
			}
		}
		for (CardGameUser cgu : cardGameUsers) {
			if (ownerName.equalsIgnoreCase(cgu.getPlayerName())) {
				findByName(cgu.getPlayerName()).setOwner(true);
				cgu.setRoomOwner(true);
				positions();
				showStartBtnOrLabel();
				break;
			}
		}

	}

	/**
	 * Rebuilds the whole seat layout from the two user lists. It sorts seated users by position,
	 * finds the client's index, clears both maps and resets all hands, then seats everyone. When
	 * the client is not seated, players fill fixed seats and pending users may take the bottom and
	 * top. When seated, the client takes mainHand and the others follow its index around the
	 * table.
	 */
	private synchronized void positions() {
		int pendingIndex = 0;
		Collections.sort(this.cardGameUsers, cardGameUserComparator);
		myself = null;
		// seftIndex ends as the client's index in the sorted list, or as the list size when the
		// client is not seated.
		int seftIndex = 0;
		for (CardGameUser cgu : cardGameUsers) {
			if (cgu.getPlayerName().equals(currentAvatar.getUsername())) {
				myself = cgu;
				break;
			}
			seftIndex++;
		}

		for (TLMNAbstractHandActor hand : handsIngame) {

			// Seats left empty during play stay hidden.
			if (this.tLMNRoomState == TLMNRoomState.PLAYING
					&& hand.getAvatar() == null)
				hand.setVisible(false);
			else
				hand.setVisible(true);
		}

		handsByName.clear();
		handsById.clear();

		topHand.setAvatar(null);
		bottomHand.setAvatar(null);
		leftHand.setAvatar(null);
		rightHand.setAvatar(null);
		mainHand.setAvatar(null);

		bottomHand.setVisible(false);
		mainHand.setVisible(false);
		topHand.reset();
		bottomHand.reset();
		leftHand.reset();
		rightHand.reset();
		mainHand.reset();

		if (myself == null) {

			// not seated: this client only watches the table
			if (this.cardGameUsers.size() > 4) {
				throw new GameRTException(
						"Cannot have more than 4 players in playing state");
			}
			if (this.cardGameUsers.size() < 2) {
			}

			bottomHand.setVisible(true);
			Iterator<CardGameUser> iter = cardGameUsers.iterator();
			// Fixed layouts for a watcher: 1 player on top; 2 at right and left; 3 at right, top
			// and left; 4 at bottom, right, top and left, in position order.
			switch (this.cardGameUsers.size()) {
			case 0:
				break;
			case 1:
				initHand(iter.next(), topHand, true);
				break;
			case 2:
				initHand(iter.next(), rightHand, true);
				initHand(iter.next(), leftHand, true);
				break;
			case 3:
				initHand(iter.next(), rightHand, true);
				initHand(iter.next(), topHand, true);
				initHand(iter.next(), leftHand, true);
				break;

			default:
				initHand(iter.next(), bottomHand, true);
				initHand(iter.next(), rightHand, true);
				initHand(iter.next(), topHand, true);
				initHand(iter.next(), leftHand, true);
			}

			// waiting viewer
			Collections.sort(cardGameUsersPending, cardGameUserComparator);
			for (CardGameUser cgu : cardGameUsersPending) {
				if (cgu.getPlayerName().equals(currentAvatar.getUsername())) {
					seftPending = cgu;
					break;
				}
				pendingIndex++;
			}
			// Pending users are only shown while a seat is free.
			if (cardGameUsers.size() < 4) {

				if (seftPending != null) {
					initHand(seftPending, bottomHand, false);
					bottomHand.setTouchable(Touchable.disabled);
					bottomHand.setViewer(true);
					if (cardGameUsersPending.size() == 2) {
						// (pendingIndex + 1) % 2 picks the other pending user: index 0 gives 1 and
						// index 1 gives 0.
						initHand(cardGameUsersPending.get(++pendingIndex % 2),
								topHand, false);
						topHand.getInGameAvatarActor().setViewer(true);
					}
				} else if (cardGameUsersPending != null
						&& cardGameUsersPending.size() > 0) {
					// Without the client pending, one or two pending users take bottom and top;
					// three or more show none.
					switch (cardGameUsersPending.size()) {
					case 1:
						initHand(cardGameUsersPending.get(0), bottomHand, false);
						bottomHand.getInGameAvatarActor().setViewer(true);
						break;
					case 2:
						initHand(cardGameUsersPending.get(0), bottomHand, false);
						bottomHand.getInGameAvatarActor().setViewer(true);
						initHand(cardGameUsersPending.get(1), topHand, false);
						topHand.getInGameAvatarActor().setViewer(true);
						break;
					}

				}

			}

		} else {
			// Seated client: mainHand gets the current avatar, seat and owner flag.
			mainHand.setVisible(true);
			mainHand.userContinue();
			mainHand.getInGameAvatarActor().setHasUser(true);
			mainHand.setAvatar(currentAvatar);
			mainHand.setPosition(myself.getPosition());
			if (ownerName != null
					&& ownerName.equalsIgnoreCase(mainHand.getPlayerName())) {
				mainHand.setOwner(true);
			}
			// The seat's money is copied to the avatar only when it equals the stored balance.
			if (myself.getMoney() != null
					&& myself.getMoney() == ((Avatar) currentAvatarStore.get()).getMoney()
							.getBalance()) {
				currentAvatar.setMoneyUnCheck(myself.getMoney());
			}
			// While waiting, a non-owner in room type 3 gets readyTurn and everyone else
			// handReset; a ready flag from the server is applied again.
			if (tLMNRoomState == TLMNRoomState.WAITING) {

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
			// Others are placed by stepping forward from the client's index, wrapping round. With
			// 4 seated and the client at index 2: right gets 3, top gets 0 and left gets 1. With 3
			// seated and the client at index 1: right gets 2 and left gets 0.
			switch (this.cardGameUsers.size()) {
			case 2:

				// With two players the other one sits on top, leaving right and left for up to two
				// pending viewers.
				seftIndex++;
				initHand(cardGameUsers.get(seftIndex % 2), topHand, true);
				if (cardGameUsersPending.size() == 1) {
					initHand(cardGameUsersPending.get(0), rightHand, false);
					rightHand.setViewer(true);
					rightHand.getInGameAvatarActor().setTopViewer(true);
				} else if (cardGameUsersPending.size() == 2) {
					initHand(cardGameUsersPending.get(0), rightHand, false);
					initHand(cardGameUsersPending.get(1), leftHand, false);
					rightHand.setViewer(true);
					leftHand.setViewer(true);
					leftHand.getInGameAvatarActor().setTopViewer(true);
					rightHand.getInGameAvatarActor().setTopViewer(true);
				}

				break;

			case 3:
				// With three players the top seat is free for one pending viewer.
				seftIndex++;
				initHand(cardGameUsers.get(seftIndex % 3), rightHand, true);
				initHand(cardGameUsers.get((seftIndex + 1) % 3), leftHand, true);
				if (cardGameUsersPending.size() == 1) {
					initHand(cardGameUsersPending.get(0), topHand, false);
					topHand.setViewer(true);
				}

				break;

			case 4:
				seftIndex++;
				initHand(cardGameUsers.get(seftIndex % 4), rightHand, true);
				initHand(cardGameUsers.get((seftIndex + 1) % 4), topHand, true);
				initHand(cardGameUsers.get((seftIndex + 2) % 4), leftHand, true);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Puts a user's avatar on a hand. The avatar is fetched through the size-based cache by name
	 * and avatar id, and its full name, wins and losses are refreshed. With showsCard the hand is
	 * registered in both maps so findBy lookups reach it; viewers are not registered. While
	 * waiting, a ready non-owner shows as ready; the owner always has its ready mark cleared at
	 * the end.
	 */
	private void initHand(final CardGameUser cgu, TLMNAbstractHandActor hand,
			boolean showsCard) {
		hand.setVisible(true);
		final Avatar avatar1 = new Avatar(cgu.getPlayerName());
		avatar1.setAvatar(cgu.getAvatar());
		final Avatar cachedAvatar = avatarCache.getAvatar(avatar1);
		cachedAvatar.setFullname(cgu.getFullName());
		cachedAvatar.setWinCount(cgu.getWinCount());
		cachedAvatar.setLoseCount(cgu.getLoseCount());

		hand.getInGameAvatarActor().setHasUser(true);
		hand.setAvatar(cachedAvatar);
		hand.setPosition(cgu.getPosition());
		if (ownerName.equalsIgnoreCase(hand.getPlayerName())) {
			hand.setOwner(true);
		}
		if (tLMNRoomState == TLMNRoomState.WAITING) {

			if (cgu.isReady() && !hand.isOwner()) {
				hand.userReady();
			}
		}
		if (showsCard) {
			handsById.put(cgu.getUserId(), hand);
			handsByName.put(cgu.getPlayerName(), hand);
		}
		// Money is applied only when the seat entry has it.
		if (cgu.getMoney() != null) {
			cachedAvatar.setMoneyUnCheck(cgu.getMoney());
		}
		if (ownerName.equalsIgnoreCase(hand.getPlayerName())) {
			hand.setOwner(true);
			hand.userCancelReady();
		}
	}

	/**
	 * Linear scan of the mapped hands; returns null when no mapped hand holds that seat, viewer
	 * seats included.
	 */
	protected TLMNAbstractHandActor findByPosition(int position) {
		for (Iterator<TLMNAbstractHandActor> iter = handsByName.values()
				.iterator(); iter.hasNext();) {
			TLMNAbstractHandActor hand = iter.next();
			if (hand.getPosition() == position) {
				return hand;
			}
		}
		return null;
	}

	protected TLMNAbstractHandActor findByName(String name) {
		return handsByName.get(name);
	}

	protected TLMNAbstractHandActor findById(int id) {
		return handsById.get(id);
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	protected boolean isWaitingState() {
		return this.tLMNRoomState == TLMNRoomState.WAITING;
	}

	protected List<CardGameUser> getCardGameUsers() {
		return cardGameUsers;
	}

	protected AssetManager getAssetManager() {
		return assetManager;
	}

	/**
	 * Brings the side-game button to the front, clears the colour buffer, then advances and draws
	 * the stage.
	 */
	@Override
	public void render() {
		if (sysarioGroup != null) 
		     sysarioGroup.toFront();
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void dispose() {

	}

	/**
	 * The phase setters below only change the phase and redraw the start widgets.
	 */
	private void cancelStart(GameCancelStartEvent event) {
		tLMNRoomState = TLMNRoomState.WAITING;
		showStartBtnOrLabel();
	}

	private void gameStart(GameStartEvent event) {
		tLMNRoomState = TLMNRoomState.STARTING;
		showStartBtnOrLabel();
	}

	private void gameStarted(GameStartedEvent event) {
		tLMNRoomState = TLMNRoomState.PLAYING;
		showStartBtnOrLabel();
	}

	/**
	 * In WAITING the start widgets are cleared first, then chosen. A seated owner with at least
	 * two seated players gets the start button, but only in room type 3. An owner sitting alone
	 * sees the "batdau" picture. Everyone else sees the wait picture and the start label. In
	 * STARTING with room type 2 the "after" picture and a 5-second time bar appear; any other case
	 * removes all start widgets.
	 */
	private void showStartBtnOrLabel() {
		if (isWaitingState()) {
			startBtn.remove();
			startLbl.remove();
			startImg.remove();
			timeBarActor.setVisible(false);
			List<CardGameUser> list = getCardGameUsers();
			for (CardGameUser cg : list) {
				if (cg.getPlayerName().equals(currentAvatar.getUsername())) {

					// The client's win and loss counts are refreshed from its seat entry.
					currentAvatar.setWinCount(cg.getWinCount());
					currentAvatar.setLoseCount(cg.getLoseCount());

					Boolean isTable = cg.isRoomOwner();
					// Both the entry flag and the main hand must mark the client as owner.
					if (isTable != null && isTable && mainHand.isOwner()) {
						if (list.size() >= 2) {
							if (currentTable.getRoomType() == 3) {
								getStage().addActor(startBtn);
							}

							if (inviteGroup != null) {
								inviteGroup.toFront();
							}
							if (chatDialogActor.isVisible()) {
								chatDialogActor.toFront();
							}
							startLbl.remove();
							startImg.remove();
							return;
						}
						startImg.setDrawable(CommonStyles.getBatdauImage(
								assetManager, screenInfo));
						showStartImg();
						if (inviteGroup != null) {
							inviteGroup.toFront();
						}
						startBtn.remove();
						return;
					}
				}
			}
			startImg.setDrawable(CommonStyles.getWaitImage(assetManager,
					screenInfo));
			showStartImg();
			if (inviteGroup != null) {
				inviteGroup.toFront();
			}
			showStartLabel();
			startBtn.remove();
			return;
		}
		if (tLMNRoomState == TLMNRoomState.STARTING
				&& currentTable.getRoomType() == 2) {
			startImg.setDrawable(CommonStyles.getAfterImage(assetManager,
					screenInfo));
			showStartImg();
			resetProgressBar();
			timeBarActor.setSeconds(5);
			timeBarActor.setVisible(true);
		} else {
			startBtn.remove();
			startLbl.remove();
			startImg.remove();

			timeBarActor.setVisible(false);

		}
	}

	/**
	 * Plays the coin sound; each receipt updates the hand found by user id. A receipt for the
	 * client's own hand also stores the new balance and sequence on the avatar and its store.
	 * Receipts for unknown ids are skipped.
	 */
	protected void moneyEvent(MoneyEvent event) {
		koinOutSound.play();
		Collection<Receipt> col = event.getReceipts();
		for (Receipt pendingReceipt : col) {
			AbstractHandActor hand = findById(pendingReceipt.getUserId());
			if (hand != null) {
				hand.money(pendingReceipt);
			}
			if (hand instanceof TLMNMainHandActor) {
				currentAvatar.setMoney(new BalanceSequence(pendingReceipt
						.getBalance(), pendingReceipt.getSequence()));
				currentAvatarStore.put(currentAvatar);
			}
		}
	}

	/**
	 * Stores a balance and sequence from the side game on the avatar and its store.
	 */
	protected void moneyEvent(long balance, long sequence) {
		BalanceSequence money = new BalanceSequence(balance, sequence);
		currentAvatar.setMoney(money);
		currentAvatarStore.put(currentAvatar);
	}

	/**
	 * Shows a top-up result. On success the amount and balance are shown, and the runnable given
	 * to the warning stores the new balance sequence on the avatar; on failure a fixed message
	 * asks the player to check the card data.
	 */
	private void cardResult(final CardBillingServerEvent event) {
		final CardBillingResult result = event.getCardBillingResult();
		if (result != null) {
			if (result.isStatus()) {
				warningActor.showWarning(
						getStage(),
						Arrays.asList("Bạn đã nạp thẻ thành công."
								+ "Số Vàng nhận được là "
								+ result.getAmount()
								+ "\nSố Vàng hiện tại của bạn là: "
								+ result.getBalance()),

						new Runnable() {
							@Override
							public void run() {
								currentAvatar.setMoney(result
										.getBalanceSequence());
								currentAvatarStore.put(currentAvatar);
							}
						});
			} else {
				try {
					String details = new String("Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
					warningActor.showWarning(getStage(),
							Arrays.asList("Giao dich thất bại.Lỗi:\n" + details));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Start label with the given font and background and empty text.
	 */
	private void initStartLabel(TextureRegion background, BitmapFont font) {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		labelStyle.background = new TextureRegionDrawable(new TextureRegion(
				background));
		startLbl = new Label("", labelStyle);

	}

	/**
	 * Creates the seven main-hand buttons that the main hand's constructor receives.
	 */
	private void initMainButton(boolean usingGoldBg) {
		throwBtn = CommonStyles.getGreenButton(assetManager, screenInfo,
				"Đánh");
		giveUpBtn = CommonStyles.getGrayButton(assetManager, screenInfo,
				"Bỏ lượt");
		unselectedBtn = CommonStyles.getBrownButton(assetManager, screenInfo,
				"Bỏ chọn");
		arrangeBtn = CommonStyles.getBrownButton(assetManager, screenInfo,
				"Xếp");
		readyBtn = CommonStyles.getBrownButton(assetManager, screenInfo,
				"Sẵn sàng");
		unreadyBtn = CommonStyles.getGrayButton(assetManager, screenInfo,
				"Bỏ sẵn sàng");
		coninueBtn = CommonStyles
				.getBrownButton(assetManager, screenInfo,
						"Tiếp tục");
	}

	/**
	 * Start picture, 100 by 10, centred 5 units below the middle.
	 */
	private void initStartImage() {
		startImg = new Image();
		startImg.setSize(100, 10);
		startImg.setPosition(
				(getStage().getWidth() - startImg.getWidth()) / 2,
				(getStage().getHeight() - startImg.getHeight()) / 2 - 5);

	}

	/**
	 * Recentres the picture and places the time bar at its right end, 5 units lower: on a 360 by
	 * 240 stage the picture is at (130, 115) and the bar at (225, 110).
	 */
	private void showStartImg() {
		startImg.setPosition(
				(getStage().getWidth() - startImg.getWidth()) / 2,
				(getStage().getHeight() - startImg.getHeight()) / 2);
		timeBarActor.setPosition(startImg.getX() + startImg.getWidth() - 5f,
				startImg.getY() - 5);
		getStage().addActor(startImg);
	}

	/**
	 * Start button, 61 by 29, centred on the stage; showStartBtnOrLabel adds and removes it.
	 */
	private void initStartBtn() {
		startBtn = CommonStyles.getBatdauButton(assetManager, screenInfo);
		startBtn.setSize(61, 29);

		startBtn.setPosition(
				(getStage().getWidth() - startBtn.getWidth()) / 2,
				(getStage().getHeight() - startBtn.getHeight()) / 2);

	}

	/**
	 * Sizes the label to its text and centres it before adding it.
	 */
	private void showStartLabel() {
		startLbl.setWidth(startLbl.getPrefWidth());
		startLbl.setHeight(startLbl.getPrefHeight());
		startLbl.setPosition(
				(getStage().getWidth() - startLbl.getPrefWidth()) / 2,
				(getStage().getHeight() - startLbl.getPrefHeight()) / 2);

		getStage().addActor(startLbl);
	}

	/**
	 * Clicking a seated player opens the profile popup (see AvatarClickListener); an empty seat asks
	 * for the lobby users to invite.
	 */
	protected void avatarClicked(final InGameAvatarActor actor) {
		actor.addListener(new AvatarClickListener(this, actor));
	}

	private FriendInviteGroup inviteGroup;

	/**
	 * Short money text. v is amount divided by 1000 with integer division. For 100000 to 999999:
	 * whole thousands give "250K", others one decimal, 123456 giving "123.5K". For v from 1000
	 * below 10000000: v a multiple of 1000 gives millions, 5000000 giving "5M", otherwise one
	 * decimal, 1200000 giving "1.2M". Anything else is grouped with dots, 50000 giving "50.000".
	 * The decimal point in the K and M cases follows the default locale.
	 */
	public String formatMoney(long amount) {
		String s = "";
		long v = amount / 1000;
		if (v >= 100 && v < 1000) {
			if (amount % 1000 == 0) {
				s = (v) + "K";
			} else {
				s = String.format("%.1f", (float) amount / 1000) + "K";
			}
		} else if (v >= 1000 && v < 10000000) {
			if (v % 1000 == 0) {
				s = (v / 1000) + "M";
			} else {
				s = String.format("%.1f", (float) v / 1000) + "M";
			}
		} else {
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator(',');
			dfs.setGroupingSeparator('.');
			DecimalFormat df = new DecimalFormat("#,###,###", dfs);
			s = df.format(amount);

		}
		return s;
	}

	/**
	 * Shows "TLDL" for the ChoiDemLa variant and "TLMN" otherwise, then refreshes the stake and
	 * room id labels.
	 */
	private void setTableInfo() {

		if (tlmnGameType == TLMNGameType.ChoiDemLa) {
			gameName.setText("TLDL");
		} else {
			gameName.setText("TLMN");
		}

		if (moneyLbl != null)
			moneyLbl.setText(formatMoney(getTableMoney()));
		if (idLbl != null)
			idLbl.setText(currentTable.getRoomId() + "");
	}

	/**
	 * Uses the table's "r$" variable as an Integer when present; otherwise the stakes from the
	 * last snapshot, or 0 before any snapshot.
	 */
	protected int getTableMoney() {
		if (currentTable.getVariable("r$") != null) {
			return (Integer) currentTable.getVariable("r$");
		} else {
			return roomData != null ? roomData.getRoomStakes() : 0;
		}
	}

	/**
	 * True only once the entry slide-in has finished.
	 */
	@Override
	public boolean inited() {
		return inited;
	}

	/**
	 * Set true when cards are thrown and false on the next turn or on restart.
	 */
	boolean isThrow = false;

}
