/*
 * Drives the in-game screen of the Sam card table. doOnEnter rebuilds one scene2d Stage with four
 * opponent hands, the player's own hand, a shared thrown-card area, timers, a toolbar and a
 * table-info bar. processEvent then takes each batch of server and view events in order and
 * dispatches them to handlers that update samRoomState, the seated and pending user lists, the
 * friend lists and the hands. positions() is the central layout step: it sorts users by seat,
 * decides which screen hand shows whom, and rebuilds handsByName and handsById, which every findBy
 * lookup and most handlers depend on. samRoomState decides whether entering or leaving users are
 * seated or treated as viewers, and which start control is shown.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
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
import com.belrotro.vgs.client.config.SamConfig;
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
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.ClipProgressBarActor;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.GiveUpActor;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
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
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.state.AbstractInGameState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.sam.command.SamCommandSender;
import com.belrotro.vgs.client.sam.event.SamEvent;
import com.belrotro.vgs.client.sam.event.SamGameFinishedEvent;
import com.belrotro.vgs.client.sam.event.SamGameRestartEvent;
import com.belrotro.vgs.client.sam.event.SamTableStateEvent;
import com.belrotro.vgs.client.sam.event.logic.AnounceOneCardSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamCancelAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamDealCardsEvent;
import com.belrotro.vgs.client.sam.event.logic.SamGiveUpEvent;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.event.logic.SamRoundFinishedEvent;
import com.belrotro.vgs.client.sam.event.logic.SamThrowCardsEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.SamActor;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamAbstractHand;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamMainHand;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamNonPlayerHand;
import com.belrotro.vgs.client.sam.libgdx.assets.SamAssets;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.CountDown;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.sam.share.SamRank;
import com.belrotro.vgs.game.sam.share.SamRoomData;
import com.belrotro.vgs.game.sam.share.SamRoomState;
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
 * One instance serves every visit to the Sam table: the stage and the lists are kept between
 * visits and are cleared and refilled in doOnEnter.
 */
public class SamGameState
  extends AbstractInGameState
{
  /**
   * Created in doOnEnter from the full-card atlas and handed to every hand; tableState also uses
   * it to rebuild the last thrown cards after a resync.
   */
  private CardActorFactory cardActorFactory;
  /**
   * A single thrown-card area that all five hands receive, so throws from any seat land in the
   * same place in the middle of the table.
   */
  private ThrownCardsAreaActor thrownCardsAreaActor;
  /**
   * Centre countdown used during the announce phase; setProgressBar shows it, and resetProgressBar
   * clears its actions and hides it together with timeBarActor.
   */
  private ClipProgressBarActor progressBarActor;
  /**
   * Small timer placed beside startImg by showStartImg; shown with the restart seconds after a
   * game ends and with 5 seconds while a room of type 2 is starting.
   */
  private TimeBarActor timeBarActor;
  /**
   * The four opponent hands; positions() decides per call which user, if any, each one shows,
   * depending on how many users are seated and whether the player is one of them.
   */
  private SamAbstractHand topHand;
  private SamAbstractHand bottomHand;
  private SamAbstractHand leftHand;
  private SamAbstractHand rightHand;
  /**
   * Users seated in the current game; positions() sorts it by seat, and tableState and gameRestart
   * replace its whole content.
   */
  private final List cardGameUsers = new ArrayList(5);
  /**
   * Users who joined while a game was running; positions() shows up to two of them on free hands
   * marked as viewers, and they are not put into the hand maps.
   */
  private final List cardGameUsersPending = new ArrayList(4);
  private final List throwCardSounds = new ArrayList();
  /**
   * Countdown actors of all five hands, collected so that hideCountdowns can hide every one of
   * them in a single loop.
   */
  private final List countDownActors = new ArrayList(6);
  /**
   * Player name to hand, filled by positions() only for seated users; besides findByName it is the
   * source for findByPosition and for the loops that pass deal, next, restart and round events to
   * the hands.
   */
  private final Map handsByName = new HashMap(4);
  /**
   * Same hands as handsByName but keyed by user id; moneyEvent uses it to route each receipt to
   * its hand.
   */
  private final Map handsById = new HashMap(4);
  /**
   * All five hands in the fixed order left, right, top, bottom, main, used where every hand must
   * be touched whether or not it currently has a user.
   */
  private final List handsIngame = new ArrayList(4);
  /**
   * Status text shown at height 90 and centred by setStateDisplay; hidden again by next and
   * gameRestart.
   */
  private Label stateDisplayLabel;
  private Image tableBgrImg;
  /**
   * The start controls are built once per enter and only added to or removed from the stage by
   * showStartBtnOrLabel and showStartImg.
   */
  public Button startBtn;
  public Image startImg;
  public Label startLbl;
  /**
   * Owner's player name, compared case-insensitively with player names to mark the owner; emptied
   * on each enter and set by tableState, newRoomOwner and tableVarsUpdate.
   */
  public String ownerName = "";
  /**
   * buddies and buddiesReceive hold WebBuddy entries and buddiesSentName holds usernames;
   * doOnEnter takes the game-select state's lists when it has them, and the Buddy events in
   * processEvent then edit them.
   */
  List buddies = new ArrayList();
  List buddiesReceive = new ArrayList();
  List buddiesSentName = new ArrayList();
  /**
   * The seated user whose name equals the current avatar's username, found by positions(); null
   * while the player only watches, which back() relies on.
   */
  CardGameUser myself;
  /**
   * Orders users by seat position.
   */
  protected final Comparator cardGameUserComparator = new SamGameStateUserPositionComparator(this);
  /**
   * Room phase; userEnter, userExit, positions, initHand and showStartBtnOrLabel all branch on it.
   */
  SamRoomState samRoomState;
  /**
   * Last room data received in tableState; it provides the owner position and the stake used when
   * the table has no "r$" variable.
   */
  private SamRoomData roomData;
  Avatar currentAvatar;
  /**
   * Set by throwCards and cleared by next and gameRestart; the delayed reminder scheduled in next
   * plays the turn sound only while this is still false.
   */
  boolean isThrow = false;
  /**
   * The player's own hand, which carries the action buttons and sends commands itself through
   * samCommandSender.
   */
  SamMainHand mainHand;
  protected SFS2xRoomInf currentTable;
  /**
   * The player's own entry in cardGameUsersPending, looked up by positions() when the player is
   * not seated so the bottom hand can show them as a viewer.
   */
  private CardGameUser seftPending;
  private BitmapFont font12;
  /**
   * Invitation popup built by lobbyUser; dealCards removes it when visible, and
   * showStartBtnOrLabel brings it to the front above the start controls.
   */
  private FriendInviteGroup inviteGroup;
  /**
   * Receives incoming friend requests from BuddyReceiveEvent and BuddyInvitationEvent and is then
   * attached to the avatar popup.
   */
  private FriendRequestGroup friendRequestGroup;
  /**
   * Icon placed near the top right in doOnEnter; render() moves it to the front every frame so
   * actors added later cannot cover it.
   */
  private SysarioGroup sysarioGroup;
  private Label moneyLbl;
  private Label idLbl;
  private Image infoImg;
  private final InGameAvatarPopup inGameAvatarPopup;
  final IngameUserInfoActor ingameUserInfoActor;
  /**
   * Holds the SamConfig; doOnEnter stores one with give-up 50, restart 60 and announce-Sam 100
   * seconds when it is empty, so later reads in dealCards and gameFinished find a config.
   */
  private ObjectStore samConfigObjectQuery;
  final SamCommandSender samCommandSender;
  final CommonCommandSender commonCommandSender;
  private final SizeBasedAvatarCache avatarCache;
  private final ObjectQuery currentTableQuery;
  final ObjectStore currentAvatarQuery;
  private final ObjectQuery tokenQuery;
  final ProgressDialog progressDialog;
  private final WarningActor warningActor;
  final LoadingActor loadingActor;
  final ChatDialogActor chatDialogActor;
  private final Toaster toaster;
  final TimeLeft timeLeft;
  private final AssetManager assetManager;
  ScreenInfo screenInfo;
  private final GameChannelConnector gameConnector;
  final GameTableSelectState gameTableSelectState;
  private ExecutorService executorService;
  final ObjectStore cfgTopup;
  Label gameName;
  Sound changeScreenSound;
  Sound turnSound;
  Sound readySound;
  private Sound dealCardSound;
  private Sound throwCardSound;
  private Sound koinOutSound;
  private Sound winSound;
  private Sound heoSound;
  private Sound chatSound;
  final Stage stage;
  /**
   * Set to true at the end of doOnEnter and returned by inited().
   */
  boolean inited;
  
  /**
   * Stores the collaborators and builds the stage once; the screen content itself is created later
   * in doOnEnter.
   */
  public SamGameState(ObjectStore samConfigObjectQuery, GameTableSelectState gameTableSelectState, ScreenInfo screenInfo, CommonCommandSender commonCommandSender, SamCommandSender samCommandSender, SizeBasedAvatarCache avatarCache, ObjectQuery tokenQuery, ObjectQuery currentTableQuery, ObjectStore currentAvatarQuery, TableExiter exiter, ProgressDialog progressDialog, LoadingActor loadingActor, WarningActor warningActor, ChatDialogActor chatDialogActor, Toaster toaster, TimeLeft timeLeft, InGameAvatarPopup inGameAvatarPopup, IngameUserInfoActor ingameUserInfoActor, AssetManager assetManager, SpriteBatch spriteBatch, Resolver iconResolver, ObjectQuery infoQuery, GameChannelConnector gameConnector, ObjectStore cfgTopup, ExecutorService executorService)
  {
    this.inGameAvatarPopup = inGameAvatarPopup;
    this.ingameUserInfoActor = ingameUserInfoActor;
    this.samConfigObjectQuery = samConfigObjectQuery;
    this.samCommandSender = samCommandSender;
    this.commonCommandSender = commonCommandSender;
    this.avatarCache = avatarCache;
    this.currentTableQuery = currentTableQuery;
    this.currentAvatarQuery = currentAvatarQuery;
    this.tokenQuery = tokenQuery;
    this.progressDialog = progressDialog;
    this.warningActor = warningActor;
    this.loadingActor = loadingActor;
    this.chatDialogActor = chatDialogActor;
    this.toaster = toaster;
    this.timeLeft = timeLeft;
    this.assetManager = assetManager;
    this.screenInfo = screenInfo;
    this.gameConnector = gameConnector;
    this.gameTableSelectState = gameTableSelectState;
    this.executorService = executorService;
    this.cfgTopup = cfgTopup;
    // The stage works in a virtual space 240 units high whose width follows the screen's
    // width-to-height ratio, for example 360 by 240 at a ratio of 1.5; all sizes and positions in
    // this class are in these units.
    this.stage = new SamGameStateBackStage(this, 240.0F * screenInfo.getWHRatio(), 240.0F, false, spriteBatch);
    // Passing true centres the camera on the virtual space after the viewport is fitted to the
    // real screen size.
    this.stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
  }
  
  /**
   * Leaves the table, asking for confirmation first when leaving could cost money; the confirming
   * path and the direct path run the same four steps, and answering no does nothing.
   */
  final void back()
  {
    // myself is non-null only when the player is seated, so a player who only watches leaves a
    // running game without the warning.
    if ((this.samRoomState == SamRoomState.PLAYING) && (this.myself != null))
    {
      // The warning says that money is deducted when leaving a table that is playing and asks
      // whether to leave.
      this.warningActor.showWarningYesNo(this.stage, Arrays.asList(new String[] { "Bạn sẽ bị trừ tiền khi bàn đang chơi. Đồng ý thoát?" }), new Runnable()
      {
        public void run()
        {
          timeLeft.hide();
          chatDialogActor.reset();
          // Only the leave request is sent here; the switch to another state happens later, when
          // processEvent receives LobbyJoinEvent or JoinArenaLobbyEvent.
          commonCommandSender.leaveRoom();
          progressDialog.showLoading(getStage(), "");
        }
      }, new Runnable()
      {
        public void run() {}
      });
    }
    else if ((this.mainHand != null) && (this.mainHand.isReady()) && (!this.mainHand.isOwner()))
    {
      // Second case: the player is ready but not the owner; the message warns that gold is
      // deducted if the owner starts the game after the player leaves.
      this.warningActor.showWarningYesNo(this.stage, Arrays.asList(new String[] { "Bạn đang ở trạng thái sẵn sàng.\nNếu bạn thoát ra khi chủ bàn bắt đầu bạn sẽ bị trừ Vàng.\nĐồng ý thoát?" }), new Runnable()
      {
        public void run()
        {
          timeLeft.hide();
          chatDialogActor.reset();
          commonCommandSender.leaveRoom();
          progressDialog.showLoading(getStage(), "");
        }
      }, new Runnable()
      {
        public void run() {}
      });
    }
    else
    {
      // No game at stake, so the player leaves at once.
      this.timeLeft.hide();
      this.chatDialogActor.reset();
      this.commonCommandSender.leaveRoom();
      this.progressDialog.showLoading(getStage(), "");
    }
  }
  
  /**
   * Fixed identifier of this state.
   */
  public String getStateId()
  {
    return "SAM";
  }
  
  /**
   * Rebuilds the whole screen on every entry: collaborators are initialised, the current avatar
   * and table are read from their stores, lists and stage are cleared, then sounds, textures,
   * per-seat actors, hands, toolbar and info bar are created and added in draw order before the
   * slide-in animation starts.
   */
  public void doOnEnter(State fromState)
  {
    this.ownerName = "";
    this.samCommandSender.init();
    this.chatDialogActor.init();
    // cfgTopup must hold a TopupConfig; the chat templates come from its chat message list.
    ChatMessages c = ((TopupConfig)this.cfgTopup.get()).getChatMessages();
    if ((c != null) && (c.getChatMessagesList() != null) && (c.getChatMessagesList().size() > 0))
    {
      boolean ischeck = false;
      // The first entry whose game is 4 supplies the chat template and stops the search; when the
      // list has entries but none matches, showTemplate is called instead, and when the list is
      // null or empty neither is called.
      for (ChatMessage chatmsg : (List<ChatMessage>) c.getChatMessagesList()) {
        if ((chatmsg.getGame() != null) && (chatmsg.getGame().intValue() == 4))
        {
          this.chatDialogActor.setChatTemplate(chatmsg.getMessagesList());
          ischeck = true;
          break;
        }
      }
      if (!ischeck) {
        this.chatDialogActor.showTemplate();
      }
    }
    this.warningActor.init();
    this.commonCommandSender.init();
    this.ingameUserInfoActor.init();
    this.inGameAvatarPopup.init();
    // Avatar and table are read fresh on each entry; the rest of this method and getTableMoney
    // depend on currentTable being set here.
    this.currentAvatar = ((Avatar)this.currentAvatarQuery.get());
    this.currentTable = ((SFS2xRoomInf)this.currentTableQuery.get());
    // Cleared so that users and actors from a previous visit are gone before the new table state
    // arrives.
    this.cardGameUsers.clear();
    this.cardGameUsersPending.clear();
    this.buddies.clear();
    this.buddiesReceive.clear();
    this.buddiesSentName.clear();
    // stage.clear removes every actor left from the last visit; they are rebuilt below.
    this.stage.clear();
    this.changeScreenSound = GameSounds.instance().soundChangeScreen;
    this.dealCardSound = GameSounds.instance().soundDeal10;
    this.throwCardSound = GameSounds.instance().soundThrowCard;
    this.koinOutSound = GameSounds.instance().soundKoinout;
    this.winSound = GameSounds.instance().soundWin;
    this.readySound = GameSounds.instance().soundReady;
    this.chatSound = GameSounds.instance().soundChat;
    // Only the turn sound is loaded from the Sam-specific assets; the other sounds come from the
    // shared GameSounds.
    this.turnSound = ((Sound)this.assetManager.get(SamAssets.SOUND_TURN.name, Sound.class));
    


    TextureAtlas bigAtlas = (TextureAtlas)this.assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
    TextureRegion myowner = InGameTexture.instance().ownerIcon;
    TextureRegion owner = InGameTexture.instance().ownerIcon;
    TextureAtlas atlas = (TextureAtlas)this.assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
    TextureRegion inviteDrawable = InGameTexture.instance().avatarInvite;
    TextureRegion backCard = InGameTexture.instance().backCard;
    BitmapFont smallFont = CommonStyles.getSmallFont(this.assetManager);
    this.font12 = CommonStyles.getMediumFont(this.assetManager);
    BitmapFont maxFont = CommonStyles.getMediumFont(this.assetManager);
    TextureRegion bgSterTr = InGameTexture.instance().bg_chat;
    

    TextureRegion avatarTextureRegion = CommonTexture.instance().avatarIngameDefault;
    TextureRegionDrawable avatarDrawable = new TextureRegionDrawable(new TextureRegion(avatarTextureRegion));
    TextureRegionDrawable ownerStar = new TextureRegionDrawable(new TextureRegion(myowner));
    TextureRegionDrawable ownerStarNot = new TextureRegionDrawable(new TextureRegion(owner));
    TextureRegionDrawable inHandMail = new TextureRegionDrawable(new TextureRegion(GamesTexture.instance().mail));
    
    TextureRegion arrow = InGameTexture.instance().arrow;
    


    List backCardRegions = new ArrayList();
    
    for (int i = 0; i < 4; i++) {
      backCardRegions.add(bigAtlas.findRegion("eaten", i));
    }
    // Created before the start controls so that showStartImg can place it beside startImg.
    this.timeBarActor = new TimeBarActor(this.assetManager);
    
    // The start label, button and image are only created here; showStartBtnOrLabel decides later
    // whether any of them is on the stage.
    initStartLabel(CommonTexture.instance().bgTrans, maxFont);
    initStartBtn();
    initStartImage();
    
    // Pressing start only sends the request; the server's GameStartEvent or GameStartedEvent then
    // changes samRoomState and the controls.
    this.startBtn.addListener(new ClickListener()
    {
      public void clicked(InputEvent event, float x, float y)
      {
        commonCommandSender.startGame();
      }
    });
    

    // One avatar actor per hand, all sharing the same fonts and owner and mail drawables; myAvatar
    // goes to the main hand.
    InGameAvatarActor topAvatar = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(this.assetManager), ownerStar, ownerStarNot, inHandMail);
    InGameAvatarActor leftAvatar = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(this.assetManager), ownerStar, ownerStarNot, inHandMail);
    InGameAvatarActor rightAvatar = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(this.assetManager), ownerStar, ownerStarNot, inHandMail);
    InGameAvatarActor bottomAvatar = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(this.assetManager), ownerStar, ownerStarNot, inHandMail);
    InGameAvatarActor myAvatar = new InGameAvatarActor(avatarDrawable, smallFont, CommonStyles.getMaxFont(this.assetManager), ownerStar, ownerStarNot, inHandMail);
    
    // Each avatar gets its own invite drawable and viewing actor instead of a shared one, because
    // an actor can have only one parent.
    topAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(inviteDrawable)));
    leftAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(inviteDrawable)));
    rightAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(inviteDrawable)));
    bottomAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(inviteDrawable)));
    myAvatar.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(inviteDrawable)));
    
    topAvatar.setViewActor(new ViewingActor(this.assetManager));
    leftAvatar.setViewActor(new ViewingActor(this.assetManager));
    rightAvatar.setViewActor(new ViewingActor(this.assetManager));
    bottomAvatar.setViewActor(new ViewingActor(this.assetManager));
    myAvatar.setViewActor(new ViewingActor(this.assetManager));
    


    // Only the four opponent avatars get the click listener; the player's own avatar does not.
    avatarClicked(topAvatar);
    avatarClicked(leftAvatar);
    avatarClicked(rightAvatar);
    avatarClicked(bottomAvatar);
    
    TextureAtlas ta = (TextureAtlas)this.assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
    // One number factory built from the score atlas serves all six money groups.
    MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(ta);
    MoneyGroup topMoney = new MoneyGroup(moneyNumbeActorFactory);
    MoneyGroup leftMoney = new MoneyGroup(moneyNumbeActorFactory);
    MoneyGroup rightMoney = new MoneyGroup(moneyNumbeActorFactory);
    MoneyGroup bottomMoney = new MoneyGroup(moneyNumbeActorFactory);
    MoneyGroup myMoney = new MoneyGroup(moneyNumbeActorFactory);
    MoneyGroup mainMoney = new MoneyGroup(moneyNumbeActorFactory);
    
    TextureRegionDrawable bubbleTgl = new TextureRegionDrawable(InGameTexture.instance().bg_chat);
    Label.LabelStyle bubbleStyle = new Label.LabelStyle();
    bubbleStyle.font = smallFont;
    bubbleStyle.fontColor = Color.WHITE;
    // One chat bubble per hand; incoming chat reaches it through the hand's message call.
    ChatBubbleActor topBubble = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bubbleTgl, null, bubbleStyle);
    ChatBubbleActor leftBubble = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bubbleTgl, null, bubbleStyle);
    ChatBubbleActor rightBubble = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bubbleTgl, null, bubbleStyle);
    ChatBubbleActor bottomBubble = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bubbleTgl, null, bubbleStyle);
    ChatBubbleActor mainBubble = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bubbleTgl, null, bubbleStyle);
    
    // Five countdown actors of equal size, one per hand; their order in countDownActors does not
    // matter since hideCountdowns hides them all.
    CountDownActor topCountdownActor = new CountDownActor(new TextureRegion(bgSterTr), this.font12);
    topCountdownActor.setSize(38.0F, 34.0F);
    CountDownActor leftCountdownActor = new CountDownActor(new TextureRegion(bgSterTr), this.font12);
    leftCountdownActor.setSize(38.0F, 34.0F);
    CountDownActor rightCountdownActor = new CountDownActor(new TextureRegion(bgSterTr), this.font12);
    rightCountdownActor.setSize(38.0F, 34.0F);
    CountDownActor bottomCountdownActor = new CountDownActor(new TextureRegion(bgSterTr), this.font12);
    bottomCountdownActor.setSize(38.0F, 34.0F);
    CountDownActor mainCountdownActor = new CountDownActor(new TextureRegion(bgSterTr), this.font12);
    mainCountdownActor.setSize(38.0F, 34.0F);
    // Collected here so that hideCountdowns can reach each hand's countdown without going through
    // the hands.
    this.countDownActors.add(leftCountdownActor);
    this.countDownActors.add(topCountdownActor);
    this.countDownActors.add(rightCountdownActor);
    this.countDownActors.add(bottomCountdownActor);
    this.countDownActors.add(mainCountdownActor);
    
    this.cardActorFactory = new FullCardActorFactory(atlas);
    // The same area instance is passed to all five hands below, which is what makes thrown cards
    // from any seat appear together.
    this.thrownCardsAreaActor = new ThrownCardsAreaActor(this.screenInfo, backCard, new TextureRegion(InGameTexture.instance().hoverCard));
    
    Label.LabelStyle labelStyle = new Label.LabelStyle();
    labelStyle.font = this.font12;
    labelStyle.fontColor = new Color(0.89411765F, 0.34117648F, 0.015686275F, 1.0F);
    
    BackCardGroup topBackCards = new BackCardGroup(10, backCard, labelStyle);
    BackCardGroup leftBackCards = new BackCardGroup(10, backCard, labelStyle);
    BackCardGroup rightBackCards = new BackCardGroup(10, backCard, labelStyle);
    BackCardGroup bottomBackCards = new BackCardGroup(10, backCard, labelStyle);
    
    Label.LabelStyle yellowlblStyle = new Label.LabelStyle();
    yellowlblStyle.fontColor = Color.ORANGE;
    yellowlblStyle.font = smallFont;
    
    GiveUpActor topGiveup = new GiveUpActor(this.assetManager);
    GiveUpActor leftGiveup = new GiveUpActor(this.assetManager);
    GiveUpActor rightGiveup = new GiveUpActor(this.assetManager);
    GiveUpActor bottomGiveup = new GiveUpActor(this.assetManager);
    GiveUpActor mainGiveup = new GiveUpActor(this.assetManager);
    
    ReadyActor topReady = new ReadyActor(this.assetManager);
    ReadyActor leftReady = new ReadyActor(this.assetManager);
    ReadyActor rightReady = new ReadyActor(this.assetManager);
    ReadyActor bottomReady = new ReadyActor(this.assetManager);
    ReadyActor mainReady = new ReadyActor(this.assetManager);
    
    // The turn arrow goes only to the main hand and starts hidden.
    ThrowAbleSignActor turnTimeLineActor = new ThrowAbleSignActor(new TextureRegion(arrow));
    turnTimeLineActor.setVisible(false);
    
    SamResultActor topResult = new SamResultActor(this.assetManager);
    SamResultActor leftResult = new SamResultActor(this.assetManager);
    SamResultActor rightResult = new SamResultActor(this.assetManager);
    SamResultActor bottomResult = new SamResultActor(this.assetManager);
    SamResultActor myResult = new SamResultActor(this.assetManager);
    
    SamActor topAnounce = new SamActor(this.assetManager);
    SamActor leftAnounce = new SamActor(this.assetManager);
    SamActor rightAnounce = new SamActor(this.assetManager);
    SamActor bottomAnounce = new SamActor(this.assetManager);
    SamActor myAnounce = new SamActor(this.assetManager);
    
    // When no config is stored yet, defaults are created and stored so every later get on this
    // store returns a config.
    SamConfig samConfig = (SamConfig)this.samConfigObjectQuery.get();
    if (samConfig == null)
    {
      samConfig = new SamConfig();
      

      samConfig.setGiveUpSeconds(50);
      samConfig.setRestartSeconds(60);
      samConfig.setAnnounceSamSeconds(100);
      
      this.samConfigObjectQuery.put(samConfig);
    }
    // Each opponent hand receives its fixed screen position, its own per-seat actors, the shared
    // card factory and thrown-card area, and the config store.
    this.topHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.TOP, topBackCards, this.samConfigObjectQuery, topAvatar, topBubble, topMoney, this.cardActorFactory, topCountdownActor, this.thrownCardsAreaActor, topReady, topGiveup, topAnounce, topResult, backCard, this.timeLeft);
    this.leftHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.LEFT, leftBackCards, this.samConfigObjectQuery, leftAvatar, leftBubble, leftMoney, this.cardActorFactory, leftCountdownActor, this.thrownCardsAreaActor, leftReady, leftGiveup, leftAnounce, leftResult, backCard, this.timeLeft);
    this.rightHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.RIGHT, rightBackCards, this.samConfigObjectQuery, rightAvatar, rightBubble, rightMoney, this.cardActorFactory, rightCountdownActor, this.thrownCardsAreaActor, rightReady, rightGiveup, rightAnounce, rightResult, backCard, this.timeLeft);
    this.bottomHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.BOTTOM, bottomBackCards, this.samConfigObjectQuery, bottomAvatar, bottomBubble, bottomMoney, this.cardActorFactory, bottomCountdownActor, this.thrownCardsAreaActor, bottomReady, bottomGiveup, bottomAnounce, bottomResult, backCard, this.timeLeft);
    
    // The main hand gets buttons labelled announce Sam, cancel Sam, play, pass, deselect, ready,
    // cancel ready and continue, plus the command sender, popup, toaster and warning actor it
    // needs to act on its own.
    this.mainHand = new SamMainHand(this.screenInfo, this.samCommandSender, this.inGameAvatarPopup, CommonStyles.getGreenButton(this.assetManager, this.screenInfo, "Báo sâm"), CommonStyles.getGrayButton(this.assetManager, this.screenInfo, "Huỷ sâm"), CommonStyles.getGreenButton(this.assetManager, this.screenInfo, "Đánh"), CommonStyles.getGrayButton(this.assetManager, this.screenInfo, "Bỏ lượt"), CommonStyles.getBrownButton(this.assetManager, this.screenInfo, "Bỏ chọn"), CommonStyles.getBrownButton(this.assetManager, this.screenInfo, "Sẵn sàng"), CommonStyles.getGrayButton(this.assetManager, this.screenInfo, "Bỏ Sẵn sàng"), CommonStyles.getGreenButton(this.assetManager, this.screenInfo, "Tiếp tục"), this.samConfigObjectQuery, myAvatar, mainBubble, myMoney, this.cardActorFactory, mainCountdownActor, this.thrownCardsAreaActor, turnTimeLineActor, mainReady, mainGiveup, myAnounce, myResult, this.toaster, this.timeLeft, this.warningActor);
    
    // Fixed order left, right, top, bottom, main; positions(), dealCards and hideCountdowns walk
    // this list.
    this.handsIngame.add(this.leftHand);
    this.handsIngame.add(this.rightHand);
    this.handsIngame.add(this.topHand);
    this.handsIngame.add(this.bottomHand);
    this.handsIngame.add(this.mainHand);
    
    Label.LabelStyle stateDisplayStyle = new Label.LabelStyle();
    stateDisplayStyle.font = this.font12;
    stateDisplayStyle.background = CommonStyles.getChatBackground(this.screenInfo);
    // The status label starts empty and hidden; setStateDisplay fills, sizes and centres it.
    this.stateDisplayLabel = new Label("", stateDisplayStyle);
    this.stateDisplayLabel.setY(90.0F);
    this.stateDisplayLabel.setVisible(false);
    
    // The progress bar is centred on the stage and then hidden by resetProgressBar until an
    // announce phase starts.
    this.progressBarActor = new ClipProgressBarActor(this.screenInfo, InGameTexture.instance().elipLoading, this.timeLeft, smallFont);
    this.progressBarActor.setPosition((this.stage.getWidth() - this.progressBarActor.getWidth()) / 2.0F, (this.stage.getHeight() - this.progressBarActor.getHeight()) / 2.0F);
    resetProgressBar();
    // Room type 2 uses the event table image and every other type the normal one.
    if (this.currentTable.getRoomType() == 2) {
      this.tableBgrImg = new Image(EventGameTexture.instance().table);
    } else {
      this.tableBgrImg = new Image(InGameTexture.instance().table);
    }
    // The table image is 292.5 by 132.5 units, centred horizontally and set 3 units below the
    // vertical centre.
    this.tableBgrImg.setSize(292.5F, 132.5F);
    this.tableBgrImg.setPosition((this.stage.getWidth() - this.tableBgrImg.getWidth()) / 2.0F, (this.stage.getHeight() - this.tableBgrImg.getHeight()) / 2.0F - 3.0F);
    

    // Toolbar row 21 units high: the back button takes the expanding left cell, the chat and
    // top-up buttons sit on the right.
    Table tableAction = new Table();
    tableAction.setSize(this.stage.getWidth() - 5.0F * this.screenInfo.getWHRatio(), 21.0F);
    
    ImageButton.ImageButtonStyle backButtonStyle = new ImageButton.ImageButtonStyle();
    backButtonStyle.up = new TextureRegionDrawable(CommonTexture.instance().backIcon);
    backButtonStyle.down = new TextureRegionDrawable(CommonTexture.instance().backIcon);
    ImageButton backButton = new ImageButton(backButtonStyle);
    tableAction.add(backButton).width(22.5F).height(22.5F).expand().left();
    
    ImageButton.ImageButtonStyle chatButtonStyle = new ImageButton.ImageButtonStyle();
    chatButtonStyle.up = new TextureRegionDrawable(InGameTexture.instance().chatIcon);
    chatButtonStyle.down = new TextureRegionDrawable(InGameTexture.instance().chatIcon);
    ImageButton chatButton = new ImageButton(chatButtonStyle);
    // The chat dialog is added to the stage on each click; adding an actor that already has a
    // parent moves it, so repeated clicks do not duplicate it.
    chatButton.addListener(new ClickListener()
    {
      public void clicked(InputEvent event, float x, float y)
      {
        stage.addActor(chatDialogActor);
        chatDialogActor.setVisible(true);
      }
    });
    // Routes through back(), so the leave warnings apply to the toolbar button as well.
    backButton.addListener(new ClickListener()
    {
      public void clicked(InputEvent event, float x, float y)
      {
        back();
      }
    });
    tableAction.add(chatButton).width(22.5F).height(22.5F).spaceRight(5.0F * this.screenInfo.getWHRatio());
    

    ImageButton.ImageButtonStyle napxuButtonStyle = new ImageButton.ImageButtonStyle();
    napxuButtonStyle.up = new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
    napxuButtonStyle.down = new TextureRegionDrawable(InGameTexture.instance().napxuIcon);
    ImageButton napxuButton = new ImageButton(napxuButtonStyle);
    // Top-up is shown through the game-select state on this stage.
    napxuButton.addListener(new ClickListener()
    {
      public void clicked(InputEvent event, float x, float y)
      {
        gameTableSelectState.getGameSelectState().showTopup(stage);
      }
    });
    tableAction.add(napxuButton).width(22.5F).height(22.5F).right();
    // Toolbar placed 3 units from the top, with a left margin scaled by the width-to-height ratio.
    tableAction.setPosition(3.0F * this.screenInfo.getWHRatio(), this.stage.getHeight() - tableAction.getHeight() - 3.0F);
    

    Label.LabelStyle labelStyle2 = new Label.LabelStyle();
    labelStyle2.font = CommonStyles.getSmallFont(this.assetManager);
    labelStyle2.fontColor = Color.WHITE;
    
    Label.LabelStyle labelStyleYellow = new Label.LabelStyle();
    labelStyleYellow.font = CommonStyles.getSmallFont(this.assetManager);
    labelStyleYellow.fontColor = Color.YELLOW;
    // Empty image of 73.5 by 10 units centred 20 units above the middle of the stage.
    this.infoImg = new Image();
    this.infoImg.setSize(73.5F, 10.0F);
    this.infoImg.setPosition((this.stage.getWidth() - this.infoImg.getWidth()) / 2.0F, (this.stage.getHeight() - this.infoImg.getHeight()) / 2.0F + 20.0F);
    
    // Info bar reading game name | table label and id | stake label and stake, using the hotline
    // background.
    Table tableInfo = new Table();
    tableInfo.setBackground(new TextureRegionDrawable(LoadingTexture.instance().bgHotline));
    
    Label labelbetting = new Label("Cược:", labelStyle2);
    labelbetting.setAlignment(8);
    
    // Initial stake text from getTableMoney, which tries the "r$" table variable, then the last
    // room data, then 0; setTableInfo refreshes it on every tableState.
    this.moneyLbl = new Label(formatMoney(getTableMoney()), labelStyleYellow);
    this.gameName = new Label("", labelStyleYellow);
    
    Label labelbantext = new Label("Bàn:", labelStyle2);
    Label labelStick1 = new Label("|", labelStyle2);
    Label labelStick2 = new Label("|", labelStyle2);
    labelbantext.setAlignment(8);
    
    // Room id of the table read at entry, shown as text.
    this.idLbl = new Label("" + this.currentTable.getRoomId(), labelStyleYellow);
    tableInfo.add(this.gameName).padLeft(2.0F);
    tableInfo.add(labelStick1).padLeft(2.0F);
    tableInfo.add(labelbantext).padLeft(2.0F);
    tableInfo.add(this.idLbl).padLeft(2.0F);
    tableInfo.add(labelStick2).padLeft(2.0F);
    tableInfo.add(labelbetting).padLeft(2.0F);
    tableInfo.add(this.moneyLbl).padLeft(2.0F);
    tableInfo.setPosition(85.0F, this.stage.getHeight() - tableInfo.getHeight() - 12.0F);
    
    // Full-stage background added first so that everything else draws above it.
    Image bg = new Image(LoadingTexture.instance().background);
    bg.setSize(this.stage.getWidth(), this.stage.getHeight());
    
    // The order of addActor sets the draw order: background, table, toolbar, opponent hands,
    // thrown cards, turn arrow, timers, info bar, main hand; actors added later, such as the start
    // controls, the invite group and the chat dialog, draw above these.
    this.stage.addActor(bg);
    this.stage.addActor(this.tableBgrImg);
    this.stage.addActor(tableAction);
    this.stage.addActor(this.topHand);
    this.stage.addActor(this.leftHand);
    this.stage.addActor(this.rightHand);
    this.stage.addActor(this.bottomHand);
    this.stage.addActor(this.thrownCardsAreaActor);
    this.stage.addActor(turnTimeLineActor);
    this.stage.addActor(this.progressBarActor);
    this.stage.addActor(this.timeBarActor);
    this.stage.addActor(tableInfo);
    this.stage.addActor(this.infoImg);
    this.stage.addActor(this.mainHand);
    this.changeScreenSound.play();
    // Actions left from the last visit are cleared so that stale delays, such as the thrown-card
    // reset from gameFinished, cannot fire on the new screen.
    for (Actor actor : this.stage.getActors()) {
      actor.clearActions();
    }
    // slide the whole table in from the left
    this.stage.addAction(Actions.moveBy(-this.screenInfo.getScreenWidth(), 0.0F));
    // After the root is moved one screen width to the left, it slides back over 0.2 seconds, and
    // its x is then set to exactly 0 so the slide ends precisely in place.
    this.stage.addAction(Actions.sequence(Actions.moveBy(this.screenInfo.getScreenWidth(), 0.0F, 0.2F), Actions.run(new Runnable()
    {
      public void run()
      {
        stage.getRoot().setX(0.0F);
      }
    })));
    
    // The friend lists are taken from the game-select state only when it has them; otherwise the
    // lists cleared above stay empty.
    if (this.gameTableSelectState.getGameSelectState().getBuddies() != null) {
      this.buddies = this.gameTableSelectState.getGameSelectState().getBuddies();
    }
    if (this.gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
      this.buddiesSentName = this.gameTableSelectState.getGameSelectState().getBuddiesSent();
    }
    if (this.gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
      this.buddiesReceive = this.gameTableSelectState.getGameSelectState().getBuddiesReceive();
    }
    // A new friend request group is built per entry with the avatar downloader of the user info
    // actor and the shared executor.
    this.friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager, ingameUserInfoActor.getAvatarDownloader(), commonCommandSender, executorService);
    this.sysarioGroup = new SysarioGroup(this.screenInfo, this.assetManager);
    this.sysarioGroup.setSize(31.5F, 31.5F);
    this.sysarioGroup.setPosition(this.stage.getWidth() - 90.0F, this.stage.getHeight() - 35.0F);
    // The gesture listener gets this state so that touches on the icon can act on it.
    this.sysarioGroup.addListener(new SamGameStateGestureListener(this));
    this.stage.addActor(this.sysarioGroup);
    
    // The viewport is refitted after building so that the layout matches the current screen size.
    this.stage.getViewport().update(this.screenInfo.getScreenWidth(), this.screenInfo.getScreenHeight(), true);
    this.inited = true;
    // The screen is ready, so any progress dialog left open by the join is dismissed.
    this.progressDialog.dismiss();
  }
  
  /**
   * Also clears the progress bar's actions, which removes the delayed turn-sound reminder that
   * next() attaches to this actor.
   */
  private void resetProgressBar()
  {
    this.progressBarActor.clearActions();
    this.progressBarActor.reset();
    this.progressBarActor.setVisible(false);
    this.timeBarActor.setVisible(false);
  }
  
  /**
   * The seconds value goes to the bar as its progress, and the bar is shown with the given label.
   */
  private void setProgressBar(String label, long seconds)
  {
    this.progressBarActor.setLabel(label);
    this.progressBarActor.setProgress(seconds);
    this.progressBarActor.setVisible(true);
  }
  
  /**
   * The label is resized to its preferred size for the new text and centred horizontally; its y of
   * 90 stays as set in doOnEnter.
   */
  private void setStateDisplay(String message)
  {
    this.stateDisplayLabel.setVisible(true);
    this.stateDisplayLabel.setText(message);
    this.stateDisplayLabel.setWidth(this.stateDisplayLabel.getPrefWidth());
    this.stateDisplayLabel.setHeight(this.stateDisplayLabel.getPrefHeight());
    this.stateDisplayLabel.setX((this.stage.getWidth() - this.stateDisplayLabel.getWidth()) / 2.0F);
  }
  
  /**
   * Recomputes which hand shows which user from cardGameUsers, cardGameUsersPending, ownerName and
   * samRoomState, then refills handsByName and handsById with seated users; every handler that
   * changes users or the owner calls this.
   */
  private void positions()
  {
    // Sorting by seat means that the index of each user in the list follows seat order, which the
    // modulo arithmetic below depends on.
    Collections.sort(this.cardGameUsers, this.cardGameUserComparator);
    // Reset first so that myself stays null when the player is not seated; idx then ends equal to
    // the number of seated users.
    this.myself = null;
    int idx = 0;
    for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers)
    {
      if (user.getPlayerName().equals(this.currentAvatar.getUsername()))
      {
        this.myself = user;
        break; }
      idx++;
    }
    // This pass still sees the previous layout's avatars: during play a hand that had no user is
    // hidden and all others are shown, and initHand shows every hand it fills later.
    for (SamAbstractHand hand : (List<SamAbstractHand>) this.handsIngame) {
      if ((this.samRoomState == SamRoomState.PLAYING) && (hand.getAvatar() == null)) {
        hand.setVisible(false);
      } else {
        hand.setVisible(true);
      }
    }
    // Cleared so that only hands filled below as playing can be found by name, id or position.
    this.handsByName.clear();
    this.handsById.clear();
    
    // All avatars are removed and all hands reset before they are refilled, so no user from the
    // previous layout stays on screen.
    this.topHand.setAvatar(null);
    this.bottomHand.setAvatar(null);
    this.leftHand.setAvatar(null);
    this.rightHand.setAvatar(null);
    this.mainHand.setAvatar(null);
    this.bottomHand.setVisible(false);
    this.mainHand.setVisible(false);
    this.topHand.reset();
    this.bottomHand.reset();
    this.leftHand.reset();
    this.rightHand.reset();
    this.mainHand.reset();
    
    // Layout for a player who is not seated: seated users fill opponent hands by count in seat
    // order.
    if (this.myself == null)
    {
      // More than four seated users is rejected with a GameRTException.
      if (this.cardGameUsers.size() > 4) {
        throw new GameRTException("Cannot have more than 4 players in playing state");
      }
      if (this.cardGameUsers.size() < 2) {}
      // Placement by count: 1 goes to top; 2 go to right then left; 3 go to right, top, left; 4 go
      // to bottom, right, top, left.
      this.bottomHand.setVisible(true);
      Iterator userIterator = this.cardGameUsers.iterator();
      if (this.cardGameUsers.size() != 0)
      {
        if (this.cardGameUsers.size() == 1)
        {
          initHand((CardGameUser)userIterator.next(), this.topHand, true);
        }
        else if (this.cardGameUsers.size() == 2)
        {
          initHand((CardGameUser)userIterator.next(), this.rightHand, true);
          initHand((CardGameUser)userIterator.next(), this.leftHand, true);
        }
        else if (this.cardGameUsers.size() == 3)
        {
          initHand((CardGameUser)userIterator.next(), this.rightHand, true);
          initHand((CardGameUser)userIterator.next(), this.topHand, true);
          initHand((CardGameUser)userIterator.next(), this.leftHand, true);
        }
        else
        {
          initHand((CardGameUser)userIterator.next(), this.bottomHand, true);
          initHand((CardGameUser)userIterator.next(), this.rightHand, true);
          initHand((CardGameUser)userIterator.next(), this.topHand, true);
          initHand((CardGameUser)userIterator.next(), this.leftHand, true);
        }
      }
      // Pending users are sorted the same way, and the player's own pending entry and its index
      // are looked up.
      Collections.sort(this.cardGameUsersPending, this.cardGameUserComparator);
      idx = 0;
      for (CardGameUser user : (List<CardGameUser>) this.cardGameUsersPending)
      {
        if (user.getPlayerName().equals(this.currentAvatar.getUsername()))
        {
          this.seftPending = user;
          break; }
        idx++;
      }
      // Viewers are placed only while fewer than four users are seated, since with four the bottom
      // hand is already taken.
      if (this.cardGameUsers.size() < 4)
      {
        // A pending player sees themselves on the bottom hand, untouchable and marked as viewer;
        // with exactly two pending users the other one goes to the top, at index (idx + 1) % 2, so
        // index 0 pairs with 1 and 1 with 0.
        if (this.seftPending != null)
        {
          initHand(this.seftPending, this.bottomHand, false);
          this.bottomHand.setTouchable(Touchable.disabled);
          this.bottomHand.setViewer(true);
          if (this.cardGameUsersPending.size() == 2)
          {
            CardGameUser user = (CardGameUser)this.cardGameUsersPending.get((idx + 1) % 2);
            initHand(user, this.topHand, false);
            this.topHand.getInGameAvatarActor().setViewer(true);
          }
        }
        else if ((this.cardGameUsersPending != null) && (this.cardGameUsersPending.size() > 0))
        {
          // When the player is not pending either, the first pending user goes to the bottom and a
          // second one to the top; with more than two, none is shown.
          switch (this.cardGameUsersPending.size())
          {
          case 1: 
            initHand((CardGameUser)this.cardGameUsersPending.get(0), this.bottomHand, false);
            this.bottomHand.getInGameAvatarActor().setViewer(true);
            break;
          case 2: 
            initHand((CardGameUser)this.cardGameUsersPending.get(0), this.bottomHand, false);
            this.bottomHand.getInGameAvatarActor().setViewer(true);
            initHand((CardGameUser)this.cardGameUsersPending.get(1), this.topHand, false);
            this.topHand.getInGameAvatarActor().setViewer(true);
          }
        }
      }
    }
    else
    {
      // Layout for a seated player: the main hand shows the current avatar at the player's own
      // seat, and the other users are placed relative to the player's index idx.
      this.mainHand.setVisible(true);
      this.mainHand.getInGameAvatarActor().setHasUser(true);
      this.mainHand.setAvatar(this.currentAvatar);
      this.mainHand.setPosition(this.myself.getPosition().intValue());
      // The owner flag is set only on a match; the reset above has already cleared any old flag.
      if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(this.mainHand.getPlayerName()))) {
        this.mainHand.setOwner(true);
      }
      // The seat's money is copied into the current avatar only when it equals the balance held in
      // currentAvatarQuery.
      if ((this.myself.getMoney() != null) && (this.myself.getMoney().longValue() == ((Avatar)this.currentAvatarQuery.get()).getMoney().getBalance())) {
        this.currentAvatar.setMoneyUnCheck(this.myself.getMoney());
      }
      // While waiting, the owner and players in rooms of type other than 3 get handReset; a
      // non-owner in a type 3 room gets readyTurn, and a non-owner already marked ready is then
      // shown as ready.
      if (this.samRoomState == SamRoomState.WAITING)
      {
        if ((this.mainHand.isOwner()) || (this.currentTable.getRoomType() != 3)) {
          this.mainHand.handReset();
        } else {
          this.mainHand.readyTurn();
        }
        if ((this.myself.isReady()) && (!this.mainHand.isOwner())) {
          this.mainHand.userReady();
        }
      }
      // The player's own hand is registered under their name and id like any other seat, so the
      // findBy lookups and the broadcast loops include it.
      this.handsByName.put(this.myself.getPlayerName(), this.mainHand);
      this.handsById.put(this.myself.getUserId(), this.mainHand);
      
      Collections.sort(this.cardGameUsersPending, this.cardGameUserComparator);
      switch (this.cardGameUsers.size())
      {
      // Two seated users: the other one, at (idx + 1) % 2, goes opposite on top, leaving right and
      // left for up to two pending viewers.
      case 2: 
      {
        CardGameUser Playerleft = (CardGameUser)this.cardGameUsers.get((idx + 1) % 2);
        initHand(Playerleft, this.topHand, true);
        if (this.cardGameUsersPending.size() == 1)
        {
          CardGameUser user = (CardGameUser)this.cardGameUsersPending.get(0);
          initHand(user, this.rightHand, false);
          this.rightHand.setViewer(true);
          this.rightHand.getInGameAvatarActor().setTopViewer(true);
        }
        else if (this.cardGameUsersPending.size() == 2)
        {
          CardGameUser user = (CardGameUser)this.cardGameUsersPending.get(0);
          initHand(user, this.rightHand, false);
          user = (CardGameUser)this.cardGameUsersPending.get(1);
          initHand(user, this.leftHand, false);
          this.rightHand.setViewer(true);
          this.leftHand.setViewer(true);
          this.leftHand.getInGameAvatarActor().setTopViewer(true);
          this.rightHand.getInGameAvatarActor().setTopViewer(true);
        }
        break;
      }
      case 3: 
      {
        // Three seated users: (idx + 1) % 3 goes right and (idx + 2) % 3 goes left; for example
        // with idx 2 the right hand shows index 0 and the left index 1, and the top is left for
        // one pending viewer.
        CardGameUser Playerleft = (CardGameUser)this.cardGameUsers.get((idx + 1) % 3);
        initHand(Playerleft, this.rightHand, true);
        Playerleft = (CardGameUser)this.cardGameUsers.get((idx + 2) % 3);
        initHand(Playerleft, this.leftHand, true);
        if (this.cardGameUsersPending.size() == 1)
        {
          CardGameUser user = (CardGameUser)this.cardGameUsersPending.get(0);
          initHand(user, this.topHand, false);
          this.topHand.setViewer(true);
        }
        break;
      }
      case 4: 
      {
        // Four seated users: (idx + 1), (idx + 2) and (idx + 3) modulo 4 go right, top and left;
        // with idx 1 that is indexes 2, 3 and 0.
        CardGameUser Playerleft = (CardGameUser)this.cardGameUsers.get((idx + 1) % 4);
        initHand(Playerleft, this.rightHand, true);
        Playerleft = (CardGameUser)this.cardGameUsers.get((idx + 2) % 4);
        initHand(Playerleft, this.topHand, true);
        Playerleft = (CardGameUser)this.cardGameUsers.get((idx + 3) % 4);
        initHand(Playerleft, this.leftHand, true);
      }
      }
    }
  }
  
  /**
   * Fills one hand with a user: the avatar is resolved through avatarCache so a cached instance is
   * reused, and name details, counts and money are set on that returned instance.
   */
  private void initHand(CardGameUser Player, SamAbstractHand hand, boolean isPlaying)
  {
    hand.setVisible(true);
    // A temporary avatar carrying the username and avatar id is the lookup key for the cache; the
    // returned object replaces it.
    Avatar avatar = new Avatar(Player.getPlayerName());
    avatar.setAvatar(Player.getAvatar());
    avatar = this.avatarCache.getAvatar(avatar);
    avatar.setFullname(Player.getFullName());
    avatar.setWinCount(Player.getWinCount());
    avatar.setLoseCount(Player.getLoseCount());
    // Marked as having a user before the avatar is set, as positions() does for the main hand.
    hand.getInGameAvatarActor().setHasUser(true);
    hand.setAvatar(avatar);
    hand.setPosition(Player.getPosition().intValue());
    // The owner's ready mark is cleared, since the owner does not take part in the ready step.
    if (this.ownerName.equalsIgnoreCase(hand.getPlayerName()))
    {
      hand.setOwner(true);
      hand.userCancelReady();
    }
    // Outside the waiting phase a ready flag on the user is not shown.
    if ((this.samRoomState == SamRoomState.WAITING) && (Player.isReady()) && (!hand.isOwner())) {
      hand.userReady();
    }
    // Only seated users are registered; viewers stay out of the maps, so findByName, findById and
    // findByPosition cannot find them and the broadcast loops skip them.
    if (isPlaying)
    {
      this.handsByName.put(Player.getPlayerName(), hand);
      this.handsById.put(Player.getUserId(), hand);
    }
    // Money is applied only when the user record carries it.
    if (Player.getMoney() != null) {
      avatar.setMoneyUnCheck(Player.getMoney());
    }
  }
  
  /**
   * Handles a batch of events in order. Most matched types continue to the next event, while some
   * fall through to the later checks. When the table is left for a lobby, the events after the
   * triggering one are returned for the next state; otherwise an empty list is returned.
   */
  public List processEvent(List events)
  {
    for (Event event : (List<Event>) events)
    {
      // The five SysaRio events are forwarded to the popup owned by the game-select state; bet and
      // finish events also update the player's balance when they carry one.
      if ((event instanceof SysaRioGameStateEvent))
      {
        SysaRioGameInfo gameInfo = ((SysaRioGameStateEvent)event).getGameInfo();
        this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setState(gameInfo);
      }
      if ((event instanceof SysaRioBetEvent))
      {
        SysaRioBetInfo betInfo = ((SysaRioBetEvent)event).getBetInfo();
        this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().setBet(betInfo);
        // A present balance is expected to come with a balance sequence, which is unboxed here.
        if (betInfo.getBalance() != null) {
          moneyEvent(betInfo.getBalance().longValue(), betInfo.getBalanceSequence().intValue());
        }
      }
      if ((event instanceof SysaRioUpdateStateEvent))
      {
        SysaRioGameInfo gameInfo = ((SysaRioUpdateStateEvent)event).getGameInfo();
        this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().updateState(gameInfo);
      }
      if ((event instanceof SysaRioFinishGameEvent))
      {
        SysaRioFinishGameInfo gameInfo = ((SysaRioFinishGameEvent)event).getGameInfo();
        this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().finish(gameInfo);
        if (gameInfo.getBalance() != null) {
          moneyEvent(gameInfo.getBalance().longValue(), gameInfo.getBalanceSequence().intValue());
        }
      }
      if ((event instanceof SysaRioNewGameEvent))
      {
        SysaRioGameInfo gameInfo = ((SysaRioNewGameEvent)event).getGameInfo();
        this.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().newGame(gameInfo);
      }
      if ((event instanceof SysaRioLogsEvent)) {
        ((SysaRioLogsEvent)event).getSysaRioLogInfos();
      }
      // Sam game events go to their handlers; each one matched skips the rest of the loop for that
      // event.
      if ((event instanceof SamEvent)) {
        if ((event instanceof SamNextEvent))
        {
          next((SamNextEvent)event);
          continue;
        }
        else if ((event instanceof SamGiveUpEvent))
        {
          giveUp((SamGiveUpEvent)event);
          continue;
        }
        else if ((event instanceof SamThrowCardsEvent))
        {
          throwCards((SamThrowCardsEvent)event);
          continue;
        }
        else if ((event instanceof SamRoundFinishedEvent))
        {
          roundFinished((SamRoundFinishedEvent)event);
          continue;
        }
        else if ((event instanceof SamDealCardsEvent))
        {
          dealCards((SamDealCardsEvent)event);
          continue;
        }
        else if ((event instanceof AnounceOneCardSamEvent))
        {
          samAnounceOneCard((AnounceOneCardSamEvent)event);
          continue;
        }
        else if ((event instanceof SamAnounceSamEvent))
        {
          announceSam((SamAnounceSamEvent)event);
          continue;
        }
        else if ((event instanceof SamCancelAnounceSamEvent))
        {
          cancelAnnounceSam((SamCancelAnounceSamEvent)event);
          continue;
        }
        else if ((event instanceof SamGameFinishedEvent))
        {
          gameFinished((SamGameFinishedEvent)event);
          continue;
        }
        else if ((event instanceof SamGameRestartEvent))
        {
          gameRestart((SamGameRestartEvent)event);
          continue;
        }
        else if ((event instanceof SamTableStateEvent))
        {
          tableState((SamTableStateEvent)event);
          continue;
        }
      }
      // Start events only change samRoomState and refresh the start controls.
      if ((event instanceof GameStartedEvent))
      {
        gameStarted((GameStartedEvent)event);
        continue;
      }
      else if ((event instanceof GameStartEvent))
      {
        gameStart((GameStartEvent)event);
        continue;
      }
      else if ((event instanceof GameCancelStartEvent))
      {
        cancelStart((GameCancelStartEvent)event);
        continue;
      }
      else if ((event instanceof PublicMessageEvent))
      {
        // Chat addressed by sender name is shown only when the sender has a hand in handsByName,
        // that is when the sender is seated.
        PublicMessageEvent chatEvent = (PublicMessageEvent)event;
        AbstractHandActor hand = findByName(chatEvent.getSender().getName());
        if (hand != null)
        {
          this.chatDialogActor.newMessage(chatEvent.getSender().getName(), chatEvent.getMessage());
          hand.message(chatEvent.getMessage());
        }
        continue;
      }
      else if ((event instanceof TopupHistoryEvent))
      {
        // Each topup history event builds a new payment log group and shows it on the stage.
        LogPaymentGroup paymentGroup = new LogPaymentGroup(this.screenInfo, this.assetManager, CommonStyles.getMediumFont(this.assetManager));
        paymentGroup.setTopupHistories(((TopupHistoryEvent)event).getTopups());
        paymentGroup.show(getStage());
      }
      else if ((event instanceof NewPublicMessageEvent))
      {
        // Chat addressed by seat position; the message appears in the sender's bubble and the chat
        // dialog, and the chat sound plays.
        NewPublicMessageEvent chatEvent = (NewPublicMessageEvent)event;
        AbstractHandActor hand = findByPosition(chatEvent.getPosition());
        if (hand != null)
        {
          String name = hand.getAvatar().getUsername();
          // Usernames that contain "fb" are shown with the full name when one is set, otherwise
          // the username is kept.
          if ((hand.getAvatar().getUsername().contains("fb")) && (hand.getAvatar().getFullname() != null)) {
            name = hand.getAvatar().getFullname();
          }
          // A message containing the emoticon marker sets an emoticon on the avatar instead of
          // showing text.
          if (chatEvent.getMessage().contains("@emo_royal"))
          {
            int moji = 0;
            try
            {
              // The number after the first 10 characters is the emoticon index, so "@emo_royal5"
              // gives 5; when parsing fails the index stays 0.
              moji = Integer.parseInt(chatEvent.getMessage().substring(10, chatEvent.getMessage().length()));
            }
            catch (Exception localException) {}
            hand.getInGameAvatarActor().setEmoticon(moji);
          }
          else
          {
            hand.message(chatEvent.getMessage());
            this.chatDialogActor.newMessage(name, chatEvent.getMessage());
          }
          this.chatSound.play();
        }
      }
      else if ((event instanceof PublicMessageViewEvent))
      {
        // The player's own outgoing chat: it is sent to the server as a public message and the
        // dialog is closed.
        PublicMessageViewEvent chatViewEvent = (PublicMessageViewEvent)event;
        this.samCommandSender.publicMessage(chatViewEvent.getMessage());
        this.chatDialogActor.doHide();
        continue;
      }
      else if ((event instanceof MoneyEvent))
      {
        // Money receipts go through moneyEvent, which updates each hand and the stored balance.
        moneyEvent((MoneyEvent)event);
        continue;
      }
      else if ((event instanceof CardBillingServerEvent))
      {
        CardBillingServerEvent cev = (CardBillingServerEvent)event;
        continue;
      }
      else if ((event instanceof GameUserEnterEvent))
      {
        // The user-related events are dispatched to their handlers, which then relayout through
        // positions() where needed.
        userEnter((GameUserEnterEvent)event);
        continue;
      }
      else if ((event instanceof NewRoomOwnerEvent))
      {
        newRoomOwner((NewRoomOwnerEvent)event);
        continue;
      }
      else if ((event instanceof GameUserReadyEvent))
      {
        userReady((GameUserReadyEvent)event);
        continue;
      }
      else if ((event instanceof GameUserCancelReadyEvent))
      {
        userCancelReady((GameUserCancelReadyEvent)event);
        continue;
      }
      else if ((event instanceof GameUserContinueEvent))
      {
        userContinue((GameUserContinueEvent)event);
        continue;
      }
      else if ((event instanceof LobbyUsersEvent))
      {
        lobbyUser((LobbyUsersEvent)event);
        continue;
      }
      else if ((event instanceof GameUserExitEvent))
      {
        userExit((GameUserExitEvent)event, events);
        continue;
      }
      else if ((event instanceof LobbyJoinEvent))
      {
        // Back to the table selection: the timer is hidden, the state switched, and the events
        // after this one returned so the next state processes them; indexOf finds the first equal
        // event in the list.
        this.timeLeft.hide();
        this.stateContext.setState(this.gameTableSelectState);
        this.stateContext.setBack(true);
        return events.subList(events.indexOf(event) + 1, events.size());
      }
      // Same handling for the arena lobby, which switches to the event game selection instead.
      if ((event instanceof JoinArenaLobbyEvent))
      {
        this.timeLeft.hide();
        this.stateContext.setState(this.gameTableSelectState.getGameSelectState().getEventGameSelectState());
        this.stateContext.setBack(true);
        return events.subList(events.indexOf(event) + 1, events.size());
      }
      // Lost game channel: BAN and KICK go through connectionLost, which reconnects; IDLE, MANUAL
      // and UNKNOWN show a connection-lost, log-in-again message for 3 and switch to the login
      // state without reconnecting.
      if ((event instanceof GameChannelConnectionLostEvent))
      {
        this.timeLeft.hide();
        GameChannelConnectionLostEvent cev = (GameChannelConnectionLostEvent)event;
        GameChannelConnectionLostEvent.LostReason lr = cev.getReason();
        switch (lr)
        {
        case BAN: 
        case KICK: 
          connectionLost();
          break;
        case IDLE: 
        case MANUAL: 
        case UNKNOWN: 
          this.loadingActor.showLoading(this.stage, "Mất kết nối. Vui lòng đăng nhập lại. ", 3);
          this.stateContext.setState(this.gameTableSelectState.getGameSelectState().getLoginState());
          break;
        default: 
          break;
        }
        continue;
      }
      if ((event instanceof RoomJoinedEvent)) {}
      // Table variable changes may carry a new owner; see tableVarsUpdate.
      if ((event instanceof TableVarsUpdateEvent)) {
        tableVarsUpdate((TableVarsUpdateEvent)event);
        continue;
      }
      if ((event instanceof PublicMessageEvent))
      {
        PublicMessageEvent chatEvent = (PublicMessageEvent)event;
        AbstractHandActor hand = findByName(chatEvent.getSender().getName());
        if (hand != null)
        {
          this.chatDialogActor.newMessage(chatEvent.getSender().getName(), chatEvent.getMessage());
          hand.message(chatEvent.getMessage());
        }
      }
      if ((event instanceof PublicMessageViewEvent))
      {
        PublicMessageViewEvent chatViewEvent = (PublicMessageViewEvent)event;
        this.samCommandSender.publicMessage(chatViewEvent.getMessage());
        this.chatDialogActor.doHide();
        continue;
      }
      else if ((event instanceof GameChannelConnectionLostEvent))
      {
        connectionLost();
        continue;
      }
      else if ((event instanceof GameErrorEvent))
      {
        // An error with a message shows that message in the loading actor via errorMessage.
        GameErrorEvent ev = (GameErrorEvent)event;
        if (ev.getMessage() != null) {
          errorMessage(ev.getMessage());
        }
      }
      // Admin messages are shown as a warning on the stage when they have text.
      if ((event instanceof AdminMessageEvent))
      {
        AdminMessageEvent adminMessage = (AdminMessageEvent)event;
        if (adminMessage.getMessage() != null) {
          this.warningActor.showWarning(getStage(), Arrays.asList(new String[] { adminMessage.getMessage() }));
        }
      }
      // Network changes from the device are handled by changeNetwork.
      if ((event instanceof AndroidNetworkEvent)) {
        changeNetwork((AndroidNetworkEvent)event);
      }
      // Friend events only update the three friend lists and the friend request popup; they change
      // nothing in the game.
      if ((event instanceof BuddyEvent))
      {
        if ((event instanceof BuddyListEvent))
        {
          // The friend list is replaced with the one from the event.
          this.buddies = ((BuddyListEvent)event).getBuddies();
        }
        // The sent list is emptied first and, when the event's status is true, refilled with the
        // event's names; each of those names is removed from the received requests, compared
        // case-insensitively.
        if ((event instanceof BuddySentEvent))
        {
          this.buddiesSentName.clear();
          if (((BuddySentEvent)event).isStatus())
          {
            List<String> buddies = ((BuddySentEvent)event).getBuddies();
            if ((this.buddiesSentName != null) && (buddies != null) && (buddies.size() > 0)) {
              for (String us : buddies)
              {
                this.buddiesSentName.add(us);
                for (Iterator iterator = this.buddiesReceive.iterator(); iterator.hasNext();)
                {
                  WebBuddy buddy = (WebBuddy)iterator.next();
                  if (buddy.getUsername().equalsIgnoreCase(us)) {
                    iterator.remove();
                  }
                }
              }
            }
          }
        }
        // A successful removal carries the removed username in the message; the matching friend is
        // taken out of buddies, compared case-insensitively.
        if (((event instanceof BuddyRemoveEvent)) && 
          (((BuddyRemoveEvent)event).isStatus()))
        {
          String name = ((BuddyRemoveEvent)event).getMessage();
          if ((this.buddies != null) && (this.buddies.size() > 0)) {
            for (Iterator iterator = this.buddies.iterator(); iterator.hasNext();)
            {
              WebBuddy buddy = (WebBuddy)iterator.next();
              if (buddy.getUsername().equalsIgnoreCase(name)) {
                iterator.remove();
              }
              if (this.buddiesSentName != null) {
                this.buddiesSentName.remove(buddy.getUsername());
              }
              for (Iterator iterator1 = this.buddiesReceive.iterator(); iterator1.hasNext();)
              {
                WebBuddy budor = (WebBuddy)iterator1.next();
                if (budor.getUsername().equalsIgnoreCase(buddy.getUsername())) {
                  iterator1.remove();
                }
              }
            }
          }
        }
        // A confirmed request is matched by its invitation id against the user id of each received
        // request; the match is removed from the received list.
        if (((event instanceof BuddyRequestConfirmEvent)) && 
          (((BuddyRequestConfirmEvent)event).isStatus()))
        {
          BuddyRequestConfirmEvent buddyRequestConfirmEvent = (BuddyRequestConfirmEvent)event;
          String message = buddyRequestConfirmEvent.getMessage();
          Integer userId = Integer.valueOf(buddyRequestConfirmEvent.getInvitationID());
          for (Iterator iterator = this.buddiesReceive.iterator(); iterator.hasNext();)
          {
            WebBuddy buddy = (WebBuddy)iterator.next();
            if (buddy.getUserId() == userId.intValue())
            {
              iterator.remove();
              // When the message is "A" the confirmed user is added to buddies.
              if (message.equalsIgnoreCase("A")) {
                this.buddies.add(buddy);
              }
              this.buddiesSentName.remove(buddy.getUsername());
              this.buddiesReceive.remove(buddy);
            }
          }
        }
        // The received list is replaced; a non-empty one lights the new-message marker on the
        // player's own avatar and is put into the friend request popup.
        if ((event instanceof BuddyReceiveEvent))
        {
          this.buddiesReceive = ((BuddyReceiveEvent)event).getBuddies();
          if ((this.buddiesReceive != null) && (this.buddiesReceive.size() > 0))
          {
            this.mainHand.getInGameAvatarActor().setNewMessage(true);
            this.friendRequestGroup.setFriends(this.buddiesReceive);
            this.inGameAvatarPopup.setFriendPopup(this.friendRequestGroup);
          }
        }
        // A single invitation replaces the whole received list with that one friend when the event
        // carries one.
        if ((event instanceof BuddyInvitationEvent))
        {
          this.buddiesReceive.clear();
          WebBuddy buddy = ((BuddyInvitationEvent)event).getBuddy();
          if (((BuddyInvitationEvent)event).getBuddy() != null) {
            this.buddiesReceive.add(buddy);
          }
          if ((this.buddiesReceive != null) && (this.buddiesReceive.size() > 0))
          {
            this.mainHand.getInGameAvatarActor().setNewMessage(true);
            this.friendRequestGroup.setFriends(this.buddiesReceive);
            this.inGameAvatarPopup.setFriendPopup(this.friendRequestGroup);
          }
        }
      }
      // An error with a message and a code goes to the coded errorMessage, where code 2 asks
      // whether to top up.
      if ((event instanceof GameErrorEvent))
      {
        GameErrorEvent ev = (GameErrorEvent)event;
        if (ev.getMessage() != null) {
          if (ev.getErrorCode() != null) {
            errorMessage(ev.getMessage(), ev.getErrorCode().intValue());
          } else {
            errorMessage(ev.getMessage());
          }
        }
      }
    }
    // Every event was consumed here, so nothing is passed on.
    return Collections.emptyList();
  }
  
  /**
   * The position is expected to belong to a seated user, since findByPosition looks only at
   * handsByName.
   */
  private void samAnounceOneCard(AnounceOneCardSamEvent event)
  {
    SamAbstractHand h = findByPosition(event.getPosition());
    h.announceOneCard();
  }
  
  /**
   * Any progress dialog is dismissed before the message is shown in the loading actor for 3.
   */
  private void errorMessage(String message)
  {
    this.progressDialog.dismiss();
    this.loadingActor.showLoading(this.stage, message, 3);
  }
  
  /**
   * Only error code 2 asks, with yes and no, whether to top up because there is not enough gold to
   * keep playing; on yes the top-up screen opens, and any other code only dismisses the progress
   * dialog.
   */
  private void errorMessage(String message, int errorCode)
  {
    this.progressDialog.dismiss();
    if (errorCode == 2) {
      this.warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[] { "Bạn không đủ Vàng để chơi tiếp, Bạn có muốn nạp thêm Vàng ?" }), new Runnable()
      {
        public void run()
        {
          gameTableSelectState.getGameSelectState().showTopup(stage);
        }
      });
    }
  }
  
  /**
   * Returns the table to the waiting phase for the next game: the hands mapped for the finished
   * game are restarted first, then the users are replaced with the event's users, pending users
   * are dropped, the layout is rebuilt and the start controls refreshed.
   */
  private void gameRestart(SamGameRestartEvent event)
  {
    this.isThrow = false;
    this.samRoomState = SamRoomState.WAITING;
    
    // Restarting before the user list is replaced means the hands of the old layout are the ones
    // restarted.
    for (SamAbstractHand hand : (Collection<SamAbstractHand>) this.handsByName.values()) {
      hand.restart();
    }
    this.cardGameUsers.clear();
    this.cardGameUsers.addAll(event.getUsers());
    
    this.cardGameUsersPending.clear();
    resetProgressBar();
    // The event's user records carry no owner flag from this state, so it is set again from
    // ownerName before positions() reads it.
    for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers) {
      if (this.ownerName.equalsIgnoreCase(user.getPlayerName())) {
        user.setRoomOwner(true);
      }
    }
    this.stateDisplayLabel.setVisible(false);
    positions();
    this.timeLeft.hide();
    hideCountdowns();
    this.thrownCardsAreaActor.reset();
    this.chatDialogActor.reset();
    // With the state now WAITING this shows the start button, start image or wait label as fits
    // the owner and the user count.
    showStartBtnOrLabel();
  }
  
  /**
   * Shows the result: each listed user's hand gets the continue step unless it is the owner, shows
   * its cards when present and its rank, then the restart timer starts.
   */
  private void gameFinished(SamGameFinishedEvent event)
  {
    this.winSound.play();
    this.samRoomState = SamRoomState.ENDED;
    List users = event.getUsers();
    for (CardGameUser user : (List<CardGameUser>) users)
    {
      // Each finished user is looked up by seat among the seated hands.
      SamAbstractHand hand = findByPosition(user.getPosition());
      if (!hand.isOwner()) {
        hand.continueTurn();
      }
      List cards = user.getCardsList();
      if ((cards != null) && (cards.size() > 0)) {
        hand.reveal(cards);
      }
      hand.rank(SamRank.fromIntValue(user.getRank()));
    }
    // The thrown cards are cleared after three quarters of the restart time, in whole seconds; the
    // default 60 gives 60 * 3 / 4 = 45 seconds, and a value of 5 gives 3.
    this.stage.addAction(Actions.delay(((SamConfig)this.samConfigObjectQuery.get()).getRestartSeconds() * 3 / 4, Actions.run(new Runnable()
    {
      public void run()
      {
        thrownCardsAreaActor.reset();
      }
    })));
    
    hideCountdowns();
    this.timeLeft.hide();
    this.thrownCardsAreaActor.finish();
    
    // The after-game image replaces the start image, and the timer next to it counts the full
    // restart seconds.
    this.startImg.setDrawable(CommonStyles.getAfterImage(this.assetManager, this.screenInfo));
    showStartImg();
    
    this.timeBarActor.setSeconds(((SamConfig)this.samConfigObjectQuery.get()).getRestartSeconds());
    this.timeBarActor.setVisible(true);
  }
  
  /**
   * Plays the coin sound and gives each receipt to the hand of its user id; receipts for users
   * without a hand are skipped, and a receipt for the player's own hand also stores the new
   * balance and sequence in currentAvatarQuery so other screens see it.
   */
  protected void moneyEvent(MoneyEvent event)
  {
    this.koinOutSound.play();
    Collection<Receipt> receipts = event.getReceipts();
    for (Receipt receipt : receipts)
    {
      AbstractHandActor hand = findById(receipt.getUserId());
      if (hand != null) {
        hand.money(receipt);
      }
      if ((hand instanceof SamMainHand))
      {
        this.currentAvatar.setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
        this.currentAvatarQuery.put(this.currentAvatar);
      }
    }
  }
  
  /**
   * Stores a balance that comes without a receipt, as from the SysaRio events, with its sequence,
   * into the current avatar and its store.
   */
  protected void moneyEvent(long money, long sequence)
  {
    BalanceSequence bs = new BalanceSequence(money, sequence);
    this.currentAvatar.setMoney(bs);
    this.currentAvatarQuery.put(this.currentAvatar);
  }
  
  /**
   * Shows the outcome of a card top-up: on success the received amount and the new balance, and
   * closing the warning stores the current avatar; on failure a message asking to check the card
   * code and PIN.
   */
  private void cardResult(CardBillingServerEvent cev)
  {
    final CardBillingResult result = cev.getCardBillingResult();
    if (result != null) {
      if (result.isStatus()) {
        this.warningActor.showWarning(getStage(), Arrays.asList(new String[] { "Bạn đã nạp thẻ thành công.Số Vàng nhận được là " + result.getAmount() + "\n" + "Số Vàng hiện tại của bạn là: " + result.getBalance() }), new Runnable()
        {
          public void run()
          {
            currentAvatarQuery.put(currentAvatar);
          }
        });
      } else {
        try
        {
          String message = new String("Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
          this.warningActor.showWarning(getStage(), Arrays.asList(new String[] { "Giao dich thất bại.Lỗi:\n" + message }));
        }
        catch (Exception e) {}
      }
    }
  }
  
  /**
   * Marks the hand at the event's position as having announced Sam.
   */
  private void announceSam(SamAnounceSamEvent event)
  {
    SamAbstractHand h = findByPosition(event.getPosition());
    h.announceSam();
  }
  
  /**
   * Withdraws the Sam announcement of the hand at the event's position.
   */
  private void cancelAnnounceSam(SamCancelAnounceSamEvent event)
  {
    SamAbstractHand h = findByPosition(event.getPosition());
    h.cancelSam();
  }
  
  /**
   * Starts a game: closes the invite popup and warnings, sets PLAYING, hides hands without a user,
   * deals to every seated hand and clears ready marks, then opens the announce phase with its
   * timer.
   */
  private void dealCards(SamDealCardsEvent dmce)
  {
    if ((this.inviteGroup != null) && (this.inviteGroup.isVisible())) {
      this.inviteGroup.remove();
    }
    this.warningActor.doHide();
    this.dealCardSound.play();
    this.samRoomState = SamRoomState.PLAYING;
    if (this.samRoomState == SamRoomState.PLAYING) {
      for (SamAbstractHand hand : (List<SamAbstractHand>) this.handsIngame) {
        if (hand.getAvatar() == null) {
          hand.setVisible(false);
        }
      }
    }
    for (SamAbstractHand hand : (Collection<SamAbstractHand>) this.handsByName.values())
    {
      // Every seated hand receives the same card collection from the event; the player's own ready
      // mark is cleared along with each avatar's.
      hand.dealCards(dmce.getCards());
      hand.getInGameAvatarActor().setReady(false);
      if (this.mainHand != null) {
        this.mainHand.setReady(false);
      }
    }
    // The announce phase label goes both to the status text and to the progress bar, which runs
    // for the configured announce seconds, 100 by default.
    setStateDisplay("Mời Sâm");
    setProgressBar("Mời sâm", ((SamConfig)this.samConfigObjectQuery.get()).getAnnounceSamSeconds());
    
    // The state is no longer WAITING or STARTING, so this removes the start controls.
    showStartBtnOrLabel();
  }
  
  /**
   * The thrown-card area is told first, then each seated hand.
   */
  private void roundFinished(SamRoundFinishedEvent event)
  {
    this.thrownCardsAreaActor.roundFinished();
    for (SamAbstractHand hand : (Collection<SamAbstractHand>) this.handsByName.values()) {
      hand.roundFinished();
    }
  }
  
  /**
   * Plays a throw: isThrow makes a pending reminder from next() stay silent, the turn sound is
   * stopped and the cards are thrown from the hand at the event's position.
   */
  private void throwCards(SamThrowCardsEvent dmce)
  {
    this.isThrow = true;
    this.turnSound.stop();
    this.throwCardSound.play();
    SamAbstractHand hand = findByPosition(dmce.getPosition());
    hand.throwCards(dmce.getCards());
    Collection cards = dmce.getCards();
    if (cards != null) {
      for (Iterator iterator = cards.iterator(); iterator.hasNext();)
      {
        Card card = (Card)iterator.next();
        if (card.getRank() == Rank.DEUCE) {
          break;
        }
      }
    }
  }
  
  /**
   * Marks the hand at the event's position as having given up.
   */
  private void giveUp(SamGiveUpEvent event)
  {
    SamAbstractHand hand = findByPosition(event.getPosition());
    hand.giveUp();
  }
  
  /**
   * Moves to a new turn: timers, status text and countdowns are cleared, every seated hand gets
   * the event and reacts for its own seat, and a reminder is scheduled.
   */
  private void next(SamNextEvent ev)
  {
    this.isThrow = false;
    resetProgressBar();
    this.stateDisplayLabel.setVisible(false);
    hideCountdowns();
    this.timeLeft.hide();
    for (SamAbstractHand hand : (Collection<SamAbstractHand>) this.handsByName.values()) {
      hand.next(ev);
    }
    // The reminder sits on the progress bar's actions, so the next resetProgressBar or
    // clearActions cancels it; it fires after 10 seconds and plays the turn sound only if nobody
    // has thrown since this turn began.
    this.progressBarActor.clearActions();
    // remind with the turn sound if nobody has thrown within 10 seconds
    this.progressBarActor.addAction(Actions.delay(10.0F, Actions.run(new Runnable()
    {
      public void run()
      {
        if (!isThrow) {
          turnSound.play();
        }
      }
    })));
  }
  
  /**
   * Where a newcomer goes depends on the phase: while waiting or starting they are seated, the
   * owner flag is reapplied and the layout and start controls refreshed; during play they become a
   * pending viewer; in other phases nothing changes.
   */
  private void userEnter(GameUserEnterEvent gue)
  {
    switch (this.samRoomState)
    {
    case WAITING: 
    case STARTING: 
      this.cardGameUsers.add(gue.getNewUser());
      for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers)
      {
        if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(user.getPlayerName()))) {
          user.setRoomOwner(true);
        }
      }
      positions();
      showStartBtnOrLabel();
      break;
    case PLAYING: 
      this.cardGameUsersPending.add(gue.getNewUser());
      positions();
    }
  }
  
  /**
   * The owner becomes the seated user at the event's seat; then that user's hand and record are
   * marked and the layout and start controls are refreshed for the first match.
   */
  private void newRoomOwner(NewRoomOwnerEvent nroe)
  {
    for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers) {
      if (user.getPosition().intValue() == nroe.getPos()) {
        this.ownerName = user.getPlayerName();
      }
    }
    for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers) {
      if (this.ownerName.equalsIgnoreCase(user.getPlayerName()))
      {
        SamAbstractHand hand = findByName(this.ownerName);
        hand.setOwner(true);
        user.setRoomOwner(true);
        positions();
        showStartBtnOrLabel();
        break;
      }
    }
  }
  
  /**
   * Removes a leaving user by seat: while waiting, starting or restarting from the seated list,
   * during play or after the end only from the pending list, and then relayouts; when the leaving
   * user sits on the player's own seat nothing is changed here.
   */
  private List userExit(GameUserExitEvent gue, List events)
  {
    CardGameUser cardGameUser = gue.getNewUser();
    SamAbstractHand myhand = findByName(this.currentAvatar.getUsername());
    if ((myhand != null) && (myhand.getPosition() == cardGameUser.getPosition().intValue())) {
      return events.subList(events.indexOf(gue), events.size());
    }
    switch (this.samRoomState)
    {
    case WAITING: 
    case STARTING: 
    case RESTARTING: 
      for (Iterator iterator = this.cardGameUsers.iterator(); iterator.hasNext();)
      {
        CardGameUser user = (CardGameUser)iterator.next();
        if (user.getPosition() == cardGameUser.getPosition())
        {
          iterator.remove();
          break;
        }
      }
      positions();
      showStartBtnOrLabel();
      break;
    case PLAYING: 
    case ENDED: 
      for (Iterator iterator = this.cardGameUsersPending.iterator(); iterator.hasNext();)
      {
        CardGameUser user = (CardGameUser)iterator.next();
        if (user.getPosition() == cardGameUser.getPosition())
        {
          iterator.remove();
          break;
        }
      }
      positions();
    }
    return Collections.emptyList();
  }
  
  /**
   * Shows the ready mark on a non-owner's hand and flags the user record, so that a later
   * positions() keeps the mark through initHand.
   */
  private void userReady(GameUserReadyEvent gure)
  {
    Integer position = gure.getNewUser().getPosition();
    if (position != null)
    {
      SamAbstractHand hand = findByPosition(position);
      if ((hand != null) && (!hand.isOwner())) {
        hand.userReady();
      }
      for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers) {
        if (user.getPosition().intValue() == position.intValue()) {
          user.setReady(true);
        }
      }
    }
  }
  
  /**
   * Shows the continue step on the named user's hand, and on the main hand as well when the name
   * is the player's own.
   */
  private void userContinue(GameUserContinueEvent gue)
  {
    String playerName = gue.getNewUser().getPlayerName();
    SamAbstractHand hand = findByName(playerName);
    if (hand != null) {
      hand.userContinue();
    }
    if (this.currentAvatar.getUsername().equalsIgnoreCase(playerName)) {
      this.mainHand.userContinue();
    }
  }
  
  /**
   * Clears the ready mark on the hand at the event's seat; no seat or no hand means no change.
   */
  private void userCancelReady(GameUserCancelReadyEvent gucre)
  {
    Integer position = gucre.getNewUser().getPosition();
    if (position != null)
    {
      SamAbstractHand hand = findByPosition(position);
      if (hand != null) {
        hand.userCancelReady();
      }
    }
  }
  
  /**
   * A non-empty lobby list opens a new invitation popup with the lobby users and the friends; an
   * empty or missing list changes nothing.
   */
  private void lobbyUser(LobbyUsersEvent gluc)
  {
    List lobby = gluc.getLobbyUsers();
    if ((lobby != null) && (lobby.size() > 0))
    {
      if (this.inviteGroup != null) {
        this.inviteGroup = null;
      }
      this.inviteGroup = new FriendInviteGroup(this.screenInfo, this.assetManager, CommonStyles.getMediumFont(this.assetManager), this.commonCommandSender, lobby, this.buddies);
      this.inviteGroup.show(this.stage);
    }
  }
  
  /**
   * Applies a full table snapshot, as on joining or resyncing: sets phase and room data, refreshes
   * the info labels, replaces the user lists and, for a running or ended game, restores turn,
   * timers, per-hand state and the last thrown cards.
   */
  private void tableState(SamTableStateEvent event)
  {
    this.samRoomState = event.getState();
    this.roomData = event.getRoomData();
    Integer ownerPosition = this.roomData.getOwnerPosition();
    
    // Runs before the switch so that the stake label uses the room data just received when the
    // table has no "r$" variable.
    setTableInfo();
    switch (this.samRoomState)
    {
    case WAITING: 
    case STARTING: 
    case RESTARTING: 
      // Waiting-like phases have no viewers, so the pending list is emptied and only the seated
      // users are loaded.
      this.cardGameUsers.clear();
      this.cardGameUsersPending.clear();
      this.cardGameUsers.addAll(event.getCardGameUsers());
      // The owner is taken from the owner position in the room data, and the owner flag is set on
      // the matching record before positions() reads it.
      for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers)
      {
        if ((ownerPosition != null) && (user.getPosition() == ownerPosition)) {
          this.ownerName = user.getPlayerName();
        }
        if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(user.getPlayerName()))) {
          user.setRoomOwner(true);
        }
      }
      hideCountdowns();
      this.timeLeft.hide();
      positions();
      showStartBtnOrLabel();
      break;
    case PLAYING: 
    case ENDED: 
      // Running or ended game: seated and pending users are both loaded from the event before the
      // layout is built.
      List<SamHandInfo> handInfos = event.getHands();
      this.cardGameUsers.clear();
      this.cardGameUsers.addAll(event.getCardGameUsers());
      for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers)
      {
        if ((ownerPosition != null) && (user.getPosition() == ownerPosition)) {
          this.ownerName = user.getPlayerName();
        }
        if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(user.getPlayerName()))) {
          user.setRoomOwner(true);
        }
      }
      this.cardGameUsersPending.clear();
      if (event.getCardGameUsersPending() != null) {
        this.cardGameUsersPending.addAll(event.getCardGameUsersPending());
      }
      this.timeLeft.hide();
      positions();
      // The user whose turn it is gets the hand info's nonce from the countdown info, a countdown
      // with the remaining seconds, and a rebuilt next event so that hand shows its turn.
      CountDownInfo handCountDownInfo = event.getHandCountDownInfo();
      if (handCountDownInfo != null)
      {
        SamAbstractHand hand = findByPosition(handCountDownInfo.getPosition());
        for (SamHandInfo handInfo : handInfos)
        {
          if (handInfo.getPosition() == handCountDownInfo.getPosition().intValue()) {
            handInfo.setNonce(handCountDownInfo.getNonce());
          }
        }
        if (handCountDownInfo.getRemainSeconds() != null) {
          hand.countdown(handCountDownInfo.getRemainSeconds());
        }
        if (handCountDownInfo.getPosition() != null) {
          hand.next(new SamNextEvent(handCountDownInfo.getPosition(), null));
        }
      }
      // When the game countdown is present, the announce timer shows its remaining seconds and the
      // status text shows the game state title.
      if (event.getGameCountDown() != null)
      {
        CountDown gameCountDown = event.getGameCountDown();
        // Passes the remaining time, so 100 and 30 give 30.
        setProgressBar("Mời sâm", gameCountDown.getRemainTimeSeconds());
        
        setStateDisplay(event.getGameStateTitle());
      }
      // Each hand info is applied to the hand at its seat: opponent hands take the whole state,
      // any hand takes give-up and one-card marks, and the main hand takes the player's own cards
      // when the event has any.
      for (SamHandInfo samHandInfo : handInfos)
      {
        SamAbstractHand hand = findByPosition(samHandInfo.getPosition());
        if ((hand instanceof SamNonPlayerHand)) {
          hand.setState(samHandInfo);
        }
        if (samHandInfo.getGiveup() != null) {
          hand.giveUp();
        }
        if (samHandInfo.getRank() != null) {}
        if ((samHandInfo.getIsOneCard() != null) && (samHandInfo.getIsOneCard().booleanValue())) {
          hand.announceOneCard();
        }
        if ((hand instanceof SamMainHand))
        {
          Collection<Card> cards = event.getHandCards();
          if ((cards != null) && (cards.size() > 0)) {
            ((SamMainHand)hand).setState(hand.getPosition(), event.getHandCards());
          }
        }
      }
      // The last thrown cards are rebuilt as card actors and put in the shared area, so a player
      // joining mid-game sees the current cards.
      if (event.getLastestCardsOut() != null)
      {
        List cardActors = new ArrayList(event.getLastestCardsOut().size());
        for (Card card : (Collection<Card>) event.getLastestCardsOut()) {
          cardActors.add(this.cardActorFactory.getCardActor(card));
        }
        this.thrownCardsAreaActor.throwCards(cardActors);
      }
      // Hands that announced Sam or gave up are marked again from the event's positions.
      if (event.getSamPosition() != null) {
        findByPosition(event.getSamPosition().intValue()).announceSam();
      }
      if (event.getGiveUpPositions() != null) {
        for (Integer position : (List<Integer>) event.getGiveUpPositions()) {
          findByPosition(position.intValue()).giveUp();
        }
      }
      break;
    }
  }
  
  /**
   * Takes the owner from the table reference only when the changed variable names include "ro" and
   * not "$"; then, as in newRoomOwner, the owner's hand and record are marked and the layout and
   * start controls refreshed.
   */
  private void tableVarsUpdate(TableVarsUpdateEvent event)
  {
    TableRef tableRef = event.getTableRef();
    if (!event.getVariableNames().contains("$")) {
      if (event.getVariableNames().contains("ro")) {
        this.ownerName = tableRef.getOwnerName();
      }
    }
    for (CardGameUser user : (List<CardGameUser>) this.cardGameUsers) {
      if (this.ownerName.equalsIgnoreCase(user.getPlayerName()))
      {
        SamAbstractHand hand = findByName(user.getPlayerName());
        hand.setOwner(true);
        user.setRoomOwner(true);
        positions();
        showStartBtnOrLabel();
        break;
      }
    }
  }
  
  /**
   * Hides every countdown actor and stops the circular progress of every hand, including hands
   * with no user.
   */
  private void hideCountdowns()
  {
    for (CountDownActor countDownActor : (List<CountDownActor>) this.countDownActors) {
      countDownActor.setVisible(false);
    }
    for (SamAbstractHand hand : (List<SamAbstractHand>) this.handsIngame) {
      hand.circleProgressBar.stop();
    }
  }
  
  /**
   * Shows a reconnecting dialog unless one is already open, switches to the login state and
   * reconnects.
   */
  private void connectionLost()
  {
    if (!this.progressDialog.isShow()) {
      this.progressDialog.showLoading(this.stage, "Kết nối...");
    }
    this.timeLeft.hide();
    this.stateContext.setState(this.gameTableSelectState.getGameSelectState().getLoginState());
    reConnect();
  }
  
  /**
   * Reconnects to the first server listed in the stored token; with no servers nothing is done.
   */
  private void reConnect()
  {
    List<SfsServer> servers = ((Token)this.tokenQuery.get()).getSfsServers();
    if ((servers != null) && (servers.size() > 0))
    {
      SfsServer server = (SfsServer)servers.get(0);
      this.gameConnector.connect(new GameInf.Server(server.getIp(), server.getPort()));
    }
  }
  
  /**
   * CONNECTING and ISLOST only show a loading dialog; ONLINE, CHANGE_NETWORK and NOT_ONLINE close
   * dialogs, show a network-change message for 3, switch to the login state and reconnect; a
   * missing type is ignored.
   */
  private void changeNetwork(AndroidNetworkEvent event)
  {
    if (event.getType() != null)
    {
      AndroidNetworkState state = AndroidNetworkState.valueOf(event.getType().intValue());
      switch (state)
      {
      case CONNECTING: 
      case ISLOST: 
        this.progressDialog.showLoading(getStage(), "");
        break;
      case ONLINE: 
      case CHANGE_NETWORK: 
      case NOT_ONLINE: 
        this.progressDialog.dismiss();
        this.loadingActor.hide();
        if (!this.progressDialog.isShow()) {
          this.progressDialog.showLoading(this.stage, "Chuyển mạng...", 3L);
        }
        this.stateContext.setState(this.gameTableSelectState.getGameSelectState().getLoginState());
        reConnect();
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * True only in the WAITING phase; showStartBtnOrLabel uses it for its first case.
   */
  protected boolean isWaitingState()
  {
    return this.samRoomState == SamRoomState.WAITING;
  }
  
  /**
   * Returns the live seated list, not a copy.
   */
  protected List getCardGameUsers()
  {
    return this.cardGameUsers;
  }
  
  protected Avatar getCurrentAvatar()
  {
    return this.currentAvatar;
  }
  
  protected String getMainHandPlayerName()
  {
    return this.mainHand.getPlayerName();
  }
  
  /**
   * Seated users only; viewers are not in the map.
   */
  protected SamAbstractHand findByName(String playerName)
  {
    return (SamAbstractHand)this.handsByName.get(playerName);
  }
  
  /**
   * Looks up the hand by user id, filled by positions() for seated users only.
   */
  protected SamAbstractHand findById(Integer userId)
  {
    return (SamAbstractHand)this.handsById.get(userId);
  }
  
  /**
   * Searches the seated hands for the given seat and returns the first match, or null when no
   * seated user sits there.
   */
  protected SamAbstractHand findByPosition(int position)
  {
    for (SamAbstractHand hand : (Collection<SamAbstractHand>) this.handsByName.values()) {
      if (hand.getPosition() == position) {
        return hand;
      }
    }
    return null;
  }
  
  protected AssetManager getAssetManager()
  {
    return this.assetManager;
  }
  
  public Stage getStage()
  {
    return this.stage;
  }
  
  /**
   * Keeps the SysaRio icon on top, clears the colour buffer (16384 is GL_COLOR_BUFFER_BIT), then
   * advances the stage's actions by the frame time and draws it.
   */
  public void render()
  {
    if (this.sysarioGroup != null) {
      this.sysarioGroup.toFront();
    }
    Gdx.graphics.getGL20().glClear(16384);
    this.stage.act(Gdx.graphics.getDeltaTime());
    this.stage.draw();
  }
  
  public void dispose() {}
  
  /**
   * A cancelled start returns to waiting, which brings back the start button or wait image.
   */
  private void cancelStart(GameCancelStartEvent gcse)
  {
    this.samRoomState = SamRoomState.WAITING;
    showStartBtnOrLabel();
  }
  
  /**
   * In the STARTING phase only a type 2 room shows the after image with a 5 second timer.
   */
  private void gameStart(GameStartEvent gse)
  {
    this.samRoomState = SamRoomState.STARTING;
    showStartBtnOrLabel();
  }
  
  /**
   * Playing hides all start controls.
   */
  private void gameStarted(GameStartedEvent gse)
  {
    this.samRoomState = SamRoomState.PLAYING;
    showStartBtnOrLabel();
  }
  
  /**
   * Puts the right start control on the stage for the phase: while waiting everything is removed
   * and then the start button, start image or wait image and label is chosen; while starting in a
   * type 2 room the after image and a 5 second timer are shown; in all other cases everything is
   * hidden.
   */
  private void showStartBtnOrLabel()
  {
    if (isWaitingState())
    {
      this.startBtn.remove();
      this.startLbl.remove();
      this.startImg.remove();
      this.timeBarActor.setVisible(false);
      List localGameUsers = getCardGameUsers();
      
      // The player's own record updates the avatar's win and lose counts; the owner controls apply
      // only when both the record and the main hand say owner.
      for (CardGameUser user : (List<CardGameUser>) localGameUsers) {
        if (user.getPlayerName().equals(this.currentAvatar.getUsername()))
        {
          this.currentAvatar.setWinCount(user.getWinCount());
          this.currentAvatar.setLoseCount(user.getLoseCount());
          Boolean Boowner = user.isRoomOwner();
          if ((Boowner != null) && (Boowner.booleanValue()) && (this.mainHand.isOwner()))
          {
            // With two or more users the owner gets the start button, but only in room type 3; in
            // other types no start control is shown to the owner.
            if (localGameUsers.size() >= 2)
            {
              if (this.currentTable.getRoomType() == 3) {
                getStage().addActor(this.startBtn);
              }
              if (this.inviteGroup != null) {
                this.inviteGroup.toFront();
              }
              if (this.chatDialogActor.isVisible()) {
                this.chatDialogActor.toFront();
              }
              this.startLbl.remove();
              this.startImg.remove();
            }
            else
            {
              // With fewer than two users the owner sees the start image instead of a button.
              this.startImg.setDrawable(CommonStyles.getBatdauImage(this.assetManager, this.screenInfo));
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
      // A user who is not the owner, or not seated, sees the wait image and the label.
      this.startImg.setDrawable(CommonStyles.getWaitImage(this.assetManager, this.screenInfo));
      showStartImg();
      if (this.inviteGroup != null) {
        this.inviteGroup.toFront();
      }
      showStartLabel();
      this.startBtn.remove();
    }
    else if ((this.samRoomState == SamRoomState.STARTING) && (this.currentTable.getRoomType() == 2))
    {
      this.startImg.setDrawable(CommonStyles.getAfterImage(this.assetManager, this.screenInfo));
      showStartImg();
      resetProgressBar();
      this.timeBarActor.setSeconds(5.0F);
      this.timeBarActor.setVisible(true);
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
   * Builds the start label with the given font and background; its text stays empty in the code
   * shown.
   */
  private void initStartLabel(TextureRegion bgTr, BitmapFont font)
  {
    Label.LabelStyle style = new Label.LabelStyle();
    style.font = font;
    style.background = new TextureRegionDrawable(new TextureRegion(bgTr));
    this.startLbl = new Label("", style);
  }
  
  /**
   * Creates the 100 by 10 start image, placed 5 units below the centre until showStartImg centres
   * it.
   */
  private void initStartImage()
  {
    this.startImg = new Image();
    this.startImg.setSize(100.0F, 10.0F);
    this.startImg.setPosition((getStage().getWidth() - this.startImg.getWidth()) / 2.0F, (getStage().getHeight() - this.startImg.getHeight()) / 2.0F - 5.0F);
  }
  
  private void showStartImg()
  {
    // Re-centres the image and places the timer 5 units in from the image's right edge and 5 below
    // it, so the timer follows any image size.
    this.startImg.setPosition((getStage().getWidth() - this.startImg.getWidth()) / 2.0F, (getStage().getHeight() - this.startImg.getHeight()) / 2.0F);
    this.timeBarActor.setPosition(this.startImg.getX() + this.startImg.getWidth() - 5.0F, this.startImg.getY() - 5.0F);
    getStage().addActor(this.startImg);
  }
  
  /**
   * Start button of 61 by 29 units centred on the stage; added only by showStartBtnOrLabel.
   */
  private void initStartBtn()
  {
    this.startBtn = CommonStyles.getBatdauButton(this.assetManager, this.screenInfo);
    this.startBtn.setSize(61.0F, 29.0F);
    this.startBtn.setPosition((getStage().getWidth() - this.startBtn.getWidth()) / 2.0F, (getStage().getHeight() - this.startBtn.getHeight()) / 2.0F);
  }
  
  /**
   * Sizes the label to its text and centres it before adding it to the stage.
   */
  private void showStartLabel()
  {
    this.startLbl.setWidth(this.startLbl.getPrefWidth());
    this.startLbl.setHeight(this.startLbl.getPrefHeight());
    this.startLbl.setPosition((getStage().getWidth() - this.startLbl.getPrefWidth()) / 2.0F, (getStage().getHeight() - this.startLbl.getPrefHeight()) / 2.0F);
    getStage().addActor(this.startLbl);
  }
  
  /**
   * Shortens money for the labels: ten2 is the whole thousands. From 100 to 999 thousands it is K,
   * exact as 250000 gives "250K" and otherwise one decimal in the default locale as 123456 gives
   * "123.5K". From 1000 thousands up to below 10 million thousands it is M using ten2, so 5000000
   * gives "5M" and 1234567 gives ten2 1234 and "1.2M". Anything else, such as 50000 or a negative
   * amount, uses dot grouping, so 50000 gives "50.000".
   */
  public String formatMoney(long number)
  {
    long ten2 = number / 1000L;
    if ((ten2 >= 100L) && (ten2 < 1000L))
    {
      if (number % 1000L == 0L) {
        return ten2 + "K";
      }
      return String.format("%.1f", new Object[] { Float.valueOf((float)number / 1000.0F) }) + "K";
    }
    if ((ten2 >= 1000L) && (ten2 < 10000000L))
    {
      if (ten2 % 1000L == 0L) {
        return ten2 / 1000L + "M";
      }
      return String.format("%.1f", new Object[] { Float.valueOf((float)ten2 / 1000.0F) }) + "M";
    }
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setDecimalSeparator(',');
    symbols.setGroupingSeparator('.');
    DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
    return formatter.format(number);
  }
  
  /**
   * Attaches a listener that gets this state and the avatar, so a click can act on that avatar.
   */
  protected void avatarClicked(final InGameAvatarActor a)
  {
    a.addListener(new SamGameStateAvatarClickListener(this, a));
  }
  
  /**
   * Refreshes the game name, stake and table id labels; the null checks cover calls made before
   * doOnEnter has built them.
   */
  private void setTableInfo()
  {
    this.gameName.setText("SÂM");
    if (this.moneyLbl != null) {
      this.moneyLbl.setText(formatMoney(getTableMoney()));
    }
    if (this.idLbl != null) {
      this.idLbl.setText("" + this.currentTable.getRoomId());
    }
  }
  
  /**
   * The table's "r$" variable wins and is cast to Integer; without it the stake from the last room
   * data is used, and 0 when neither exists.
   */
  protected int getTableMoney()
  {
    if (this.currentTable.getVariable("r$") != null) {
      return ((Integer)this.currentTable.getVariable("r$")).intValue();
    }
    if (this.roomData != null) {
      return this.roomData.getRoomStakes().intValue();
    }
    return 0;
  }
  
  /**
   * True once doOnEnter has completed at least once.
   */
  public boolean inited()
  {
    return this.inited;
  }
}
