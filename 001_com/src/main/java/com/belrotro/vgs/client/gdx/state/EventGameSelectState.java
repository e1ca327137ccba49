/*
 * Runs the lobby screen for event (arena) card games. It draws a scrolling list of game icons, a
 * leaderboard panel, a top bar with back button, scrolling notice and countdown, and a bottom bar
 * with user, balance, top-up and settings controls. doOnEnter builds the whole stage once through
 * doInit and only refreshes name, avatar and balance on later entries. Tapping an icon stores the
 * game id and asks the server to join that arena lobby. The replies arrive through processEvent,
 * which fills the panels, moves to the game state on RoomJoinedEvent and back to gameSelectState
 * on LeaveArenaLobbyEvent. Balances flow through the shared avatarQuery store, and setLoginState
 * must be called before the first entry.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.IAPPurchase;
import com.belrotro.vgs.client.api.IAPPurchase$PurcharseDataCallBack;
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
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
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
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangeMobileServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangePassServerEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserStatsEvent;
import com.belrotro.vgs.client.core.event.server.common.GoldLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.GoogleBillingEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.UpdateArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.core.leaderboard.LeaderBoardService;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.promotion.PromotionIconDownloader;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.gdx.BackableStage;
import com.belrotro.vgs.client.gdx.actor.CommentGroup;
import com.belrotro.vgs.client.gdx.actor.EventTimeBarActor;
import com.belrotro.vgs.client.gdx.actor.ForumGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MarqueeActor;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.PopupChangeMobileGroup;
import com.belrotro.vgs.client.gdx.actor.SettingGameGroup;
import com.belrotro.vgs.client.gdx.actor.TopEventInfoGroup;
import com.belrotro.vgs.client.gdx.actor.TopGoldInfoGroup;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserGuideGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.actor.XuInfoGroup;
import com.belrotro.vgs.client.gdx.actor.userinfo.friend.FriendPanelActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.state.loading.GameTableAssetLoader;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.BalanceSequence;

import com.belrotro.vgs.common.server.constant.GameType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An out-of-game State whose UI is built lazily, so the constructor only wires collaborators and
 * creates the stage; everything visible comes from doInit.
 */
public class EventGameSelectState extends AbstractOutgameState{
	/**
	 * Re-read from avatarQuery on every entry. doInit reads its money for the first balance label,
	 * so it must be set before doInit runs.
	 */
	Avatar currentAvatar;
	/**
	 * Only stores the injected services and creates the stage and asset loader. No actors are
	 * added here; that waits for the first doOnEnter.
	 */
	public EventGameSelectState(ScreenInfo screenInfo,
			AssetManager assetManager, SpriteBatch batch,WarningActor warningActor,LoadingActor loadingActor,
			ObjectStore tokenQuery, ObjectStore avatarQuery,
			ObjectStorage gameIdStorage, ObjectQuery gameIdQuery,
			UserDetailInfoGroup userDetailInfoGroup, CommonCommandSender commonCommand,
			final Resolver gameAssetLoaderResolver,LeaderBoardService leaderBoardService,final BillingService billingService,
			GameChannelConnector gameConnector,final Resolver gameStateResolver,
			SMSSender smsSender,SMSFeatureChecker smsFeatureChecker,final ObjectStore cfgTopup,
			final Toaster toaster,AudioManager audioManager,WebBrowser webBrowser,final ProgressDialog progressDialog,ObjectQuery metaDataQuery,
			PromotionIconDownloader iconDownloader,ExecutorService executorService,IAPPurchase googlePurchase,FacebookListener facebookListener) {
		this.executorService = executorService;
		this.tokenQuery = tokenQuery;
		this.metaDataQuery = metaDataQuery;
		this.avatarQuery = avatarQuery;
		this.warningActor = warningActor;
		this.loadingActor  = loadingActor;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.facebookListener = facebookListener;
		this.webBrowser = webBrowser;
		
		this.gameIdStorage = gameIdStorage;
		this.gameIdQuery = gameIdQuery;
		this.userDetailInfoGroup = userDetailInfoGroup;
		this.commonCommand = commonCommand;
		
		this.spriteBatch = batch;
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
		gameTableAssetLoader = new GameTableAssetLoader(screenInfo,
				assetManager);

		// The virtual height is fixed at 240 units and the width follows the screen's aspect
		// ratio, e.g. a ratio of 1.78 gives a stage about 427 units wide; every layout size below
		// is in these units.
		final float stageWidth = 240.0f * screenInfo.getWHRatio();
		stage = new BackableStage(stageWidth, 240.0f, false,
				spriteBatch) {
			// The back key does the same as the on-screen back button. Returning true marks the
			// key as handled, which together with setCatchBackKey(true) in doOnEnter keeps the
			// platform from acting on it.
			@Override
			protected boolean onBackKey() {
				back();
				return true;
			}
		};

		// Maps the virtual size onto the physical screen in pixels and centres the camera; doInit
		// repeats this after adding actors.
		stage.getViewport().update(screenInfo.getScreenWidth(),
				screenInfo.getScreenHeight(), true);

	}
	
	@Override
	public String getStateId() {
		return "GMSS";
	}
	
	private LoginState loginState;
	
	/**
	 * Must be set before the first doOnEnter, because doInit passes loginState.getClientMetaData()
	 * to NapXuGroup. It is also the state entered on connection loss, network change and login
	 * error.
	 */
	public void setLoginState(LoginState loginState) {
		this.loginState = loginState;
	}
	
	private GameSelectState gameSelectState;
	/**
	 * The state entered when the server confirms leaving the arena lobby.
	 */
	public void setGameSelectState(GameSelectState gameSelectState) {
		this.gameSelectState = gameSelectState;
	}

	/**
	 * Chooses between the first-time build and a refresh, using inited, which is set at the end of
	 * doInit.
	 */
	@Override
	public void doOnEnter(State currentState) {
		Gdx.input.setCatchBackKey(true);
		// On re-entry, popups that may still be attached from the last visit are detached and
		// overlays hidden. Re-adding bottomTable moves it, because a scene2d actor added again is
		// first removed from its parent and then placed on top of the draw order.
		if (inited) {
			getUserDetailInfoGroup().remove();
			getNapXuGroup().remove();
			loadingActor.hide();
			warningActor.doHide();
			stage.addActor(bottomTable);
			setUsername();
			// The avatar and balance come from the store, which moneyEvent, cardResult and
			// setEventInfo keep current while this state is away.
			userInfo.getAvatar().setAvatar((Avatar) avatarQuery.get());
			currentAvatar = (Avatar) avatarQuery.get();
			currentAvatar.setMoney(((Avatar) avatarQuery.get()).getMoney());
			userInfo.setMoney(currentAvatar.getMoney().getBalance());
			
			getUserDetailInfoGroup().checkAndSetAvatar();
			// Re-applies the history list cached from the last GameUserStatsEvent.
			if (userHistoryRefs != null && userHistoryRefs.size() > 0) {
				getUserDetailInfoGroup().setUserHistorys(userHistoryRefs);
			}
			
			progressDialog.dismiss();
		} else {
			// First entry: the overlays are initialised, then the balance is seeded from the
			// token's money with sequence 0 before doInit reads it.
			warningActor.init();
			loadingActor.init();
			progressDialog.init();
			progressDialog.dismiss();
			getUserDetailInfoGroup().init();
			currentAvatar = (Avatar) avatarQuery.get();
			currentAvatar.setMoney(new BalanceSequence(((Token) tokenQuery.get()).getMoney(),0));
			doInit();
			progressDialog.dismiss();
		}
	}

	/**
	 * The last non-null rule URL received in a lobby event; it is kept only in this field.
	 */
	String ruleUrl;
	/**
	 * Each part of the board is replaced only when the event carries it, so an update that omits
	 * the previous leaders keeps the ones already shown.
	 */
	private void showTop(JoinArenaLobbyEvent tEvent){
		if(null!=tEvent.getCurrentLeaders()){
			topEventInfoGroup.setGoldBoardUsers(tEvent.getCurrentLeaders());
		}
		if(null!=tEvent.getMine()){
			topEventInfoGroup.setMine(tEvent.getMine());
		}
		if(null!=tEvent.getPreviousLeaders()){
			topEventInfoGroup.setPriviousBoardUsers(tEvent.getPreviousLeaders());
		}
	}
	/**
	 * Joins all marquee strings into the scrolling notice. With more than one item, ten spaces
	 * follow every item, including the last: ["A","B"] becomes "A          B          ", while
	 * ["A"] stays "A". A null list blanks the notice.
	 */
	private void showAnnoucement(JoinArenaLobbyEvent tEvent){
		if(tEvent.getMarquees()!=null){
			List marquesList = tEvent.getMarquees();
			StringBuilder sb = new StringBuilder();
			for(Object tMarquee:marquesList){
				sb.append((String)tMarquee);
				if(marquesList.size() > 1){
					sb.append("          ");
				}
			}
			notifyLabel.setText((sb.toString()));
		}else{
			notifyLabel.setText("");
		}
	}
	private void showUrl(JoinArenaLobbyEvent tEvent){
		if(tEvent.getRuleUrl()!=null){
			ruleUrl = tEvent.getRuleUrl();
		}
	}
	/**
	 * Seconds left, as reported by the latest lobby event.
	 */
	int second;
	/**
	 * Rebuilds the top bar for each event. With time left it holds back button, notice and a
	 * 75-unit countdown, and the notice is culled at 270. At zero the countdown is dropped and the
	 * cull width grows to 345, i.e. by exactly the 75 units the timer cell gave up.
	 */
	private void showTime(JoinArenaLobbyEvent tEvent){
		second = tEvent.getTimeLeftInSec();
		if(second!=0){
			// The cells must be cleared first, otherwise each event would append another copy of
			// the row.
			gameInfo.clear();
			gameInfo.add(backImg).width(30).height(30).left();
			gameInfo.add(thongbaoTbl).expand().fill().pad(5).height(22);
			gameInfo.add(timeTable).width(75).height(22).right().padRight(5);
			notifyLabel.setCullWidth(270.0f);
			timeTable.setSeconds(second);
		}else{
			gameInfo.clear();
			gameInfo.add(backImg).width(30).height(30).left();
			gameInfo.add(thongbaoTbl).expand().fill().pad(5).height(22);
			notifyLabel.setCullWidth(345.0f);
		}
		
	}
	
	private TopEventInfoGroup topEventInfoGroup;
	private TopScoreInfoGroup  topScoreInfoGroup;
	private TopGoldInfoGroup topGoldInfoGroup;
	private XuInfoGroup xuInfo;
	
	private Table gamesTable;
	
	/**
	 * Builds all actors once and adds them to the stage. It needs loginState, currentAvatar and
	 * the fields from the constructor already set, and sets inited so later entries only refresh.
	 */
	private void doInit() {
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		popupSound = GameSounds.instance().soundPopupScreen;
		final BitmapFont mediumFont = CommonStyles.getMediumFont(assetManager);
		
		GameIcon phomIcon = new GameIcon(new GameId("phom", "PH\u1eceM","Ph\u1ecfm", true, GameType.PHOM),
				GamesTexture.instance().phomIcon, GamesTexture.instance().phomIcon,null, CommonStyles.getMediumFont(assetManager));
		GameIcon tlmnIcon = new GameIcon(new GameId("tlmn", "TI\u1ebeN L\u00caN MI\u1ec0N NAM","Ti\u1ebfn l\u00ean mi\u1ec1n nam", true, GameType.TLMN),
				GamesTexture.instance().tlmnIcon, GamesTexture.instance().tlmnIcon, null,CommonStyles.getMediumFont(assetManager));
		GameIcon tlmndlIcon = new GameIcon(new GameId("tlmndl", "TI\u1ebeN L\u00caN \u0110\u1ebeM L\u00c1","TLMNDL", true, GameType.TLDL),
				GamesTexture.instance().tldlIcon, GamesTexture.instance().tldlIcon, null,CommonStyles.getMediumFont(assetManager));
		GameIcon samIcon = new GameIcon(new GameId("sam", "S\u00c2M","S\u00e2m", true, GameType.SAM),
				GamesTexture.instance().samIcon, GamesTexture.instance().samIcon, null,CommonStyles.getMediumFont(assetManager));
		GameIcon bacayIcon = new GameIcon(new GameId("bacay", "BA C\u00c2Y","Ba c\u00e2y", true, GameType.BACAY),
				GamesTexture.instance().bacayIcon, GamesTexture.instance().bacayIcon, null,CommonStyles.getMediumFont(assetManager));
		GameIcon liengIcon = new GameIcon(new GameId("lieng", "LI\u00caNG","Li\u00eang", true, GameType.LIENG),
				GamesTexture.instance().liengIcon, GamesTexture.instance().liengIcon, null,CommonStyles.getMediumFont(assetManager));
		GameIcon chanIcon = new GameIcon(new GameId("chan", "CH\u1eaeN","Ch\u1eafn", true, null),
				GamesTexture.instance().xocDiaIcon, GamesTexture.instance().xocDiaIcon,null, CommonStyles.getMediumFont(assetManager));
		GameIcon pokerIcon = new GameIcon(new GameId("poker", "POKER","Poker", false, null),
				GamesTexture.instance().baucuaIcon, GamesTexture.instance().baucuaIcon, null,CommonStyles.getMediumFont(assetManager));
		
		
		// One listener is shared by the game icons. Image-only icons ignore clicks; the others
		// record the chosen game, request the arena lobby and tell the settings popup which game
		// is selected.
		final IconListener iconListener = new IconListener() {
			@Override
			public void _onClick(GameIcon icon) {
				if (icon.isSetImageOnly()) {
					return;
				}
				
				// The table that opens is resolved from the stored game.
				gameIdStorage.put(icon.getGameId());
				commonCommand.joinArenaLobby(icon.getGameId());
				getSettingGroup().setGameId(icon.getGameId());
				
				// Runs through a stage action, so the avatar request is sent half a second later
				// from stage.act in render, on the render thread.
				stage.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
					@Override
					public void run() {
						commonCommand.getAvatar();
						
					}
				}))); 
			}
		};
		// The scrolling list shows phom, tlmn, sam and tlmndl, one per row. The left padding
		// scales with the display, e.g. a scale ratio of 2 gives 10 units.
		Table list = new Table();
		list.defaults().padLeft(5* screenInfo.getDisplayResolution().getScaleRatio());
		list.add(phomIcon);
		list.row();
		list.add(tlmnIcon);
		list.row();
		list.add(samIcon);
		list.row();
		list.add(tlmndlIcon);
		list.row();
		ScrollPane scrollPane = new ScrollPane(list);
		// Disables scrolling on x only, so the list scrolls vertically; the scroll bars stay
		// visible.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);
		gamesTable = new Table();
		gamesTable.setBackground(new TextureRegionDrawable(EventGameTexture.instance().bgselect));
		// The arrow images overlap the panel's top and bottom edge by 6 units through negative
		// padding.
		gamesTable.add(new Image(EventGameTexture.instance().top)).size(16,12).padTop(-6);
		gamesTable.row();
		gamesTable.add(scrollPane).expand().fill().padRight(7).padTop(3).padBottom(3);
		gamesTable.row();
		gamesTable.add(new Image(EventGameTexture.instance().down)).size(16,12).padBottom(-6);
		
		phomIcon.getIcon().addListener(iconListener);
		tlmnIcon.getIcon().addListener(iconListener);
		bacayIcon.getIcon().addListener(iconListener);
		samIcon.getIcon().addListener(iconListener);
		liengIcon.getIcon().addListener(iconListener);
		tlmndlIcon.getIcon().addListener(iconListener);
		
		// Uses the avatar downloader of the shared detail group, so leaderboard pictures go
		// through the same downloader.
		topEventInfoGroup = new TopEventInfoGroup(tokenQuery, screenInfo,
				assetManager, mediumFont,getUserDetailInfoGroup().getAvatarDownloader(),executorService);
		Table topTable = new Table();
		// Placed at y 45, just above the 40-unit bottom bar. With a height of 160 it reaches 205,
		// below the top bar, which starts at 240 - 28 - 3 = 209.
		topTable.setSize(stage.getWidth(), 160);
		topTable.setPosition(0, 45);
		// The leaderboard width follows the aspect ratio, e.g. 170 × 1.78 ≈ 303 units, while the
		// game list keeps a fixed 90.
		topTable.add(topEventInfoGroup).expand().left().width(170 * screenInfo.getWHRatio()).height(154).padLeft(10).padRight(10);
		topTable.add(gamesTable).expand().right().width(90).height(154).padRight(10);
		
		
		
		Image mapImage = new Image(LoadingTexture.instance().background);
		mapImage.setSize(stage.getWidth(), stage.getHeight());
		
		
		gameInfo = new Table();
		// Starts as the full stage width minus a margin proportional to the aspect ratio, and is
		// positioned 3 units below the top edge.
		gameInfo.setSize(stage.getWidth() - 5 * screenInfo.getWHRatio(), 28);
		
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(CommonTexture.instance().backIcon);
		style.down = new TextureRegionDrawable(CommonTexture.instance().backIcon);
		backImg = new ImageButton(style);
		timeTable = new EventTimeBarActor(assetManager, screenInfo);
		thongbaoTbl = new Table();
		thongbaoTbl.setBackground(new TextureRegionDrawable(EventGameTexture.instance().bgslide));
		LabelStyle textStyle = new LabelStyle();
		textStyle.font = mediumFont;
		textStyle.fontColor = Color.WHITE;
		// This label's text only seeds the marquee; the label itself is never added to a table.
		thongbaoLbl = new Label("Ch\u00e0o m\u1eebng b\u1ea1n \u0111\u1ebfn v\u1edbi B\u00e0i Ho\u00e0ng Gia. Ch\u00fac b\u1ea1n ch\u01a1i game vui v\u1ebb.",textStyle);
		
		notifyLabel = new MarqueeActor(textStyle);
		// Sized in screen pixels, not stage units.
		notifyLabel.setSize(screenInfo.getScreenWidth() - 200,
				screenInfo.getScreenHeight());
		notifyLabel.setText(thongbaoLbl.getText().toString());
		thongbaoLbl.setAlignment(Align.center);
		// Matches the layout that includes the countdown until the first lobby event lets showTime
		// pick 270 or 345.
		notifyLabel.setCullWidth(270.0f);
		thongbaoTbl.add(notifyLabel).expand().fill().padBottom(2);
		
		backImg.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});
		gameInfo.setPosition(screenInfo.getWHRatio() * 3,stage.getHeight() - gameInfo.getHeight() - 3);
		forumGroup = new ForumGroup(assetManager, screenInfo, CommonStyles.getLargeFont(assetManager),webBrowser);
		// At first only the back button is in the top bar; showTime adds the notice and the timer.
		gameInfo.add(backImg).width(30).height(30).left();
		userGuideGroup = new UserGuideGroup(screenInfo, assetManager,
				CommonStyles.getMediumFont(assetManager));
		
		bottomTable = new Table();
		bottomTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().bgBar));
		bottomTable.setSize(stage.getWidth(), 40);
		bottomTable.setPosition(0, 0);
		
		commentGroup = new CommentGroup(screenInfo, assetManager,
				CommonStyles.getSmallFont(assetManager), null, toaster,
				null, "");
		
		userInfo = new UserInfoGroup(screenInfo, assetManager, mediumFont);
		userInfo.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				commonCommand.getAvatar();
			}
		});
		
		
		// Reads loginState, so setLoginState must have been called before the first entry.
		napXuGroup = new NapXuGroup(assetManager,screenInfo,loadingActor, mediumFont,billingService,smsSender,warningActor,toaster,progressDialog,smsFeatureChecker,cfgTopup,tokenQuery,googlePurchase,loginState.getClientMetaData(),commonCommand,executorService);
		xuInfo = new XuInfoGroup(screenInfo, assetManager, mediumFont);
		userInfo.setMoney(currentAvatar.getMoney().getBalance());
		// Ignored while isProcess is false. With a Google purchase service, pending purchases are
		// queried and the product id and token from the callback are sent with googleCharge; the
		// server's GoogleBillingEvent then consumes them. Otherwise the NapXu popup opens with the
		// stored avatar, and the history request makes processEvent open a LogPaymentGroup.
		xuInfo.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!isProcess()) return;
				if(googlePurchase!=null){
					googlePurchase.query(new IAPPurchase$PurcharseDataCallBack() {
						@Override
						public void getData(String productId, String purchaseToken) {
							commonCommand.googleCharge(productId,purchaseToken);
						}
					});
				}else{
					getNapXuGroup().setCurrentAvatar((Avatar) avatarQuery.get());
					getNapXuGroup().show(stage, EventGameSelectState.this);
					commonCommand.topupHistory();
				}
			}
		});
		// Opens the same NapXu popup but switches it to the card-selection table first.
		final Image theleImage = new Image(EventGameTexture.instance().thele);
		theleImage.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				getNapXuGroup().getTopupGroup().showSelectCardTable();
				getNapXuGroup().setCurrentAvatar((Avatar) avatarQuery.get());
				getNapXuGroup().show(stage, EventGameSelectState.this);
			}
		});
		// The menu's rows toggle their popups: a hidden popup is shown with the popup sound, a
		// visible one is hidden with the change-screen sound.
		final MenuSettingGroup settingMenu = new MenuSettingGroup(assetManager);
		settingGroup = new SettingGameGroup(screenInfo, assetManager,CommonStyles.getLargeFont(assetManager),audioManager);
		Image settingImage = new Image(GamesTexture.instance().settingIcon);
		settingImage.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(settingMenu.hidden()){
					settingMenu.show(stage);
				}else{
					settingMenu.doHide();
				}
			}
		});
		settingMenu.getSettingTbl().addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(settingGroup.hidden()){
					settingGroup.show(stage, popupSound);
				} else {
					settingGroup.hide(stage, changeScreenSound);
				}
			}
		});
		settingMenu.getCommentTbl().addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(commentGroup.hidden()){
					commentGroup.show(stage, popupSound);
				} else {
					commentGroup.hide(stage, changeScreenSound);
				}
			}
		});
		settingMenu.getHomeTbl().addListener(new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				// Opens a page titled Home in the in-app web browser.
				webBrowser.showWeb("http://home.example", "Home");
			}
		});



		settingMenu.getBackTbl().addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});

		notifyGroup = new NotifyGroup(screenInfo, assetManager,
				mediumFont);


		bottomTable.defaults().padLeft(2).padTop(9);
		
		bottomTable.add(userInfo).height(40).left().expand().padLeft(2).width(100);
		// The balance cell is 85 units wide at scale ratio 1 and 117 at any other ratio.
		float ratio = screenInfo.getDisplayResolution().getScaleRatio();
		int width;
		if (ratio == 1f) {
			width = 85;
		} else {
			width = 117;
		}
		bottomTable.add(xuInfo).height(25).width(width).left().expand();
		bottomTable.add(theleImage).width(47).height(11);
		bottomTable.add(settingImage).width(30).height(30).expand().right().padRight(2 * screenInfo.getWHRatio());
		// The order of adding sets the draw order: background first, then top bar, bottom bar and
		// leaderboard with game list on top.
		stage.addActor(mapImage);
		stage.addActor(gameInfo);
		stage.addActor(bottomTable);
		stage.addActor(topTable);
		setUsername();
		
		userInfo.getAvatar().setAvatar((Avatar)avatarQuery.get());
		// From now on, doOnEnter takes the refresh path.
		inited = true;
		stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
		progressDialog.dismiss();
	}

	/**
	 * Shows the full name, or the username when the token has no full name.
	 */
	private void setUsername(){
		if(((Token) tokenQuery.get()).getFullname()!=null){
			userInfo.setUsername(((Token) tokenQuery.get()).getFullname());
		} else {
			userInfo.setUsername(((Token) tokenQuery.get()).getUsername());
		}
	}
	
	private ExecutorService executorService;
	/**
	 * Handles the events in order and returns those this state did not handle. The list comes back
	 * empty except after RoomJoinedEvent. Connection loss, card billing and money events end their
	 * iteration with continue, so no later check sees them.
	 */
	@Override
	public List processEvent(List events) {
		
		for (Object event : events) {
			if(event instanceof LeaveArenaLobbyEvent){
				// Only switches state; the loop still runs the remaining events of the batch in
				// this state.
				this.stateContext.setState(gameSelectState);
			}
			// Resolves the game state by the name of the game stored when its icon was tapped,
			// after calling commonCommand.init().
			if (event instanceof RoomJoinedEvent) {
				((RoomJoinedEvent)event).getTable();
				commonCommand.init();
				// Returns a sublist starting at the RoomJoinedEvent itself. For [MoneyEvent,
				// RoomJoinedEvent, X], the money event is handled here and the new state receives
				// [RoomJoinedEvent, X]. indexOf finds the first element equal to the event.
				stateContext.setState((State) gameStateResolver.resolve(((GameId) gameIdQuery.get()).getName()));
				// the game state handles the remaining events
				return events.subList(events.indexOf(event), events.size());
			
			} 
			if(event instanceof GoogleBillingEvent){
				// Consumes the purchase that the server has just acknowledged, so that it is not
				// reported again by query.
				googlePurchase.consumeItem(((GoogleBillingEvent)event).getProductid(),((GoogleBillingEvent)event).getToken());
				logger.debug("Call consume item");
			}
			
			if (event instanceof AndroidNetworkEvent) {
				changeNetwork((AndroidNetworkEvent)event);
			} 
			
			if (event instanceof GameChannelConnectionLostEvent) {
				connectionLost(((GameChannelConnectionLostEvent)event).getReason());
				continue;
			}
			if (event instanceof CardBillingServerEvent) {
				progressDialog.dismiss();
				CardBillingServerEvent serverEvent = (CardBillingServerEvent) event;
				cardResult(serverEvent);
				continue;
			}
			if (event instanceof ChangePassServerEvent) {
				changePass((ChangePassServerEvent) event);
			}
			if (event instanceof ChangeMobileServerEvent) {
				changeMobile((ChangeMobileServerEvent) event);
			}
			if(event instanceof MoneyEvent){
				moneyEvent((MoneyEvent)event);
				continue;
			}
			if (event instanceof GameChannelLoginEvent){
				loginSfsError((GameChannelLoginEvent) event);
			}
			if(event instanceof GoldLeaderBoardEvent){
				progressDialog.dismiss();
				List goldBoardUsers = ((GoldLeaderBoardEvent) event).getGoldBoardUsers();
				topEventInfoGroup.setGoldBoardUsers(goldBoardUsers);
			}
			// Caches the histories so doOnEnter can restore them on the next entry.
			if(event instanceof GameUserStatsEvent){
				GameUserStatsEvent userStatsEvent = (GameUserStatsEvent) event;
				userHistoryRefs = userStatsEvent.getUserHistoryRefs();
				getUserDetailInfoGroup().setUserHistorys(userStatsEvent.getUserHistoryRefs());
			}
			if(event instanceof GameErrorEvent){
				GameErrorEvent errorEvent = (GameErrorEvent) event;
				if(errorEvent.getMessage()!=null){
					errorMessage(errorEvent.getMessage());
				}
			}
			// A new payment-history popup is created for each history event.
			if(event instanceof TopupHistoryEvent){
				LogPaymentGroup g = new LogPaymentGroup(screenInfo, assetManager, CommonStyles.getMediumFont(assetManager));
				List topups = ((TopupHistoryEvent) event).getTopups();
				g.setTopupHistories(topups);
				g.show(getStage());
			}
			if (event instanceof PopupEvent) {
				// Admin messages are shown as a single-line warning when they carry text.
				if (event instanceof AdminMessageEvent) {
					AdminMessageEvent adminEvent = (AdminMessageEvent) event;
					if (adminEvent.getMessage() != null) {
						warningActor.showWarning(getStage(), Arrays.asList(adminEvent.getMessage()));
					}
				}
				if (event instanceof AnnouncementsEvent) {
					final AnnouncementsEvent tevent = (AnnouncementsEvent)
							event;
				}
			}
			// A join and an update are shown the same way; the update wraps a JoinArenaLobbyEvent.
			if(event instanceof JoinArenaLobbyEvent){
				JoinArenaLobbyEvent eventJoinArenaLobby = (JoinArenaLobbyEvent)event;
				showTop(eventJoinArenaLobby);
				showAnnoucement(eventJoinArenaLobby);
				showTime(eventJoinArenaLobby);
				showUrl(eventJoinArenaLobby);
			}
			if(event instanceof UpdateArenaLobbyEvent){
				JoinArenaLobbyEvent eventUpdateJoinArenaLobby = ((UpdateArenaLobbyEvent)event).getJoinArenaLobbyEvent();
				showTop(eventUpdateJoinArenaLobby);
				showAnnoucement(eventUpdateJoinArenaLobby);
				showTime(eventUpdateJoinArenaLobby);
				showUrl(eventUpdateJoinArenaLobby);
			}
			

			
		}
		return Collections.emptyList();
	}
	
	/**
	 * Clears the progress dialog before the loading actor shows the error text.
	 */
	private void errorMessage(String message){
		progressDialog.dismiss();
		loadingActor.showLoading(getStage(), message, 3);
	}
	
	private void changePass(ChangePassServerEvent event) {
		if (event != null) {
			toaster.showShortTimeText("\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng.");
		} else {
			toaster.showShortTimeText("\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u1ea5t b\u1ea1i.");
		}
	}

	/**
	 * On success, the detail panel takes the number from PopupChangeMobileGroup's static
	 * mobileText field.
	 */
	private void changeMobile(ChangeMobileServerEvent event) {
		if (event != null) {
			toaster.showShortTimeText("\u0110\u1ed5i s\u1ed1 \u0111i\u1ec7n tho\u1ea1i th\u00e0nh c\u00f4ng.");
			getUserDetailInfoGroup().setMobile(PopupChangeMobileGroup.mobileText);
		} else {
			toaster.showShortTimeText("\u0110\u1ed5i s\u1ed1 \u0111i\u1ec7n tho\u1ea1i th\u1ea5t b\u1ea1i.");
		}
	}

	/**
	 * Only the store is changed, not the labels; doOnEnter reads the store on the next entry.
	 */
	public void setEventInfo(CardBillingResult cardBillingResult) {
		// A card topped up at an event table: the stored avatar, which this lobby shows on entry,
		// gets the new balance.
		Avatar av = (Avatar) avatarQuery.get();
		av.setMoney(new BalanceSequence(cardBillingResult.getBalance(), cardBillingResult.getSequence()));
		avatarQuery.put(av);
	}

	/**
	 * A successful card shows the amount and new balance, and the balance update runs in the
	 * Runnable passed to showWarning. A failure shows the reason wrapped into lines. A null result
	 * does nothing.
	 */
	private void cardResult(CardBillingServerEvent event) {
		final CardBillingResult cardBillingResult = event.getCardBillingResult();
		if (cardBillingResult != null) {
			if (cardBillingResult.isStatus()) {
				warningActor.showWarning(getStage(), Arrays.asList("B\u1ea1n \u0111\u00e3 n\u1ea1p th\u1ebb th\u00e0nh c\u00f4ng." + "\nS\u1ed1 Xu nh\u1eadn \u0111\u01b0\u1ee3c l\u00e0 "
						+ cardBillingResult.getAmount() + "\nS\u1ed1 Xu hi\u1ec7n t\u1ea1i c\u1ee7a b\u1ea1n l\u00e0: "+ cardBillingResult.getBalance()),new Runnable() {
					
					@Override
					public void run() {
						Avatar av = (Avatar) avatarQuery.get();
						// The receipt only carries balance and sequence into a BalanceSequence;
						// the store, the avatar in the user panel and both money labels get the
						// same value.
						Receipt receipt = new Receipt(cardBillingResult.getUsername(), cardBillingResult.getBalance(), cardBillingResult.getAmount(), cardBillingResult.getSequence(), cardBillingResult.getReason());
						BalanceSequence money = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
						av.setMoney(money);
						avatarQuery.put(av);
						userInfo.getAvatar().getAvatar().setMoney(money);
						userInfo.setMoney(money.getBalance());
						getUserDetailInfoGroup().setMoney(money.getBalance());
						
					}
				});
			} else {
				// Any exception raised while building the failure text, such as one from a null
				// reason, is caught, and then no warning is shown.
				try {
					String reason = cardBillingResult.getReason();
					
					
					StringBuffer contentBuffer = new StringBuffer();
					
					// wrap the reason into lines of about 40 characters, breaking at spaces
					if (reason.length() > 40) {
						// Counts lines of 40 characters, rounding up: a 90-character reason gives
						// 90 / 40 = 2 plus 1 for the remainder of 10, so 3 lines.
						int line = reason.length() / 40;
						
						if (reason.length() % 40 != 0) {
							line++;
						}
						int end = 0;
						int begin = 0;
						for (int i = 0; i < line; i++) {
							// Each line but the last nominally ends at a multiple of 40 (40, 80,
							// …); the last ends at the final index, 89 in the example.
							if (i != line-1) {
								end = (i + 1) * 40;
							} else {
								end = reason.length()-1;
							}
							char endchar = reason.charAt(end);
							// Moves the break forward to the next space, or to the last character
							// when none follows, so words are not split. Each piece runs up to and
							// including that character, and the next piece starts at it.
							while (endchar != ' ' && end < reason.length() - 1) {
								end++;
								endchar = reason.charAt(end);
							}
							
							contentBuffer.append(reason.substring(begin, end+1));
							contentBuffer.append("\n");
							begin = end;
						}
						
					} else {
						contentBuffer.append(reason);
					}
					
					warningActor.showWarning(
							getStage(),
							Arrays.asList("Giao dich th\u1ea5t b\u1ea1i."+
									"L\u1ed7i:" + "\n" + contentBuffer
									));
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * A failed game-channel login shows a busy message and goes back to the login state.
	 */
	private void loginSfsError(GameChannelLoginEvent event){
		if(event.hasError()){
			loadingActor.showLoading(stage, "H\u1ec7 th\u1ed1ng b\u1eadn.Vui l\u00f2ng \u0111\u0103ng nh\u1eadp l\u1ea1i.");
			stateContext.setState(loginState);
		}
	}
	
	/**
	 * Only receipts for the signed-in user (the token's user id) are applied. Each one replaces
	 * the whole balance, so when several match, the last receipt in the collection wins. The
	 * stored avatar and both money displays are updated together to keep them consistent.
	 */
	protected void moneyEvent(MoneyEvent event) {
		// The avatar is read from the store again for each receipt, so a balance written by an
		// earlier receipt is replaced by a later one.
		for (Receipt receipt : (Collection<Receipt>) event.getReceipts()) {
			Avatar avatar = (Avatar) avatarQuery.get();
			BalanceSequence money = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
			if(((Token) tokenQuery.get()).getUserRef().getUserId() == receipt.getUserId()){
				avatar.setMoney(money);
				avatarQuery.put(avatar);
				userInfo.getAvatar().getAvatar().setMoney(money);
				userInfo.setMoney(money.getBalance());
				getUserDetailInfoGroup().setMoney(money.getBalance());
				
			}
		}
	}
	
	
	
	private ImageButton backImg;
	
	private Table bottomTable;
	private Table gameInfo;
	private Table thongbaoTbl;
	private EventTimeBarActor timeTable;
	private Label thongbaoLbl;
	private Label timeLbl;
	
	private Image numImage;
	private Label numMessage;
	
	private MarqueeActor notifyLabel;

	private UserGuideGroup userGuideGroup;
	
	NapXuGroup napXuGroup;
	UserInfoGroup userInfo;
	CommentGroup commentGroup;
	UserDetailInfoGroup userDetailInfoGroup;
	SettingGameGroup settingGroup;
	ForumGroup forumGroup;
	private NotifyGroup notifyGroup;
	private FriendPanelActor friendPanelActor;
	private GameTableAssetLoader gameTableAssetLoader;
	private SpriteBatch spriteBatch;
	private final Resolver gameAssetLoaderResolver;
	private final LeaderBoardService leaderBoardService;
	
	private final BillingService billingService;
	private final Resolver gameStateResolver;
	final ScreenInfo screenInfo;
	private final SMSSender smsSender;
	
	private final ObjectQuery metaDataQuery;
	private List messages;
	

	
	private final AssetManager assetManager;
	private FacebookListener facebookListener;
	
	final Toaster toaster;
	
	
	Sound changeScreenSound;
	Sound popupSound;
	final ObjectStore avatarQuery;
	final ObjectStore tokenQuery;
	final LoadingActor loadingActor;
	private final WarningActor warningActor;
	final ObjectStorage gameIdStorage;
	private final ObjectQuery gameIdQuery;
	
	final CommonCommandSender commonCommand;
	final GameChannelConnector gameConnector;

	final ProgressDialog progressDialog;
	WebBrowser webBrowser;
	final ObjectStore cfgTopup;
	
	private final SMSFeatureChecker smsFeatureChecker;

	/**
	 * Chooses doOnEnter's branch; only doInit sets it.
	 */
	private boolean inited;
	GameId newGame;
	protected final Stage stage;
	
	PromotionIconDownloader iconDownloader;
	private AudioManager audioManager;
	IAPPurchase googlePurchase;
	
	private List buddiesReceive = new ArrayList();
	private List buddies = new ArrayList();
	private List userMessages = new ArrayList();
	private List buddiesSent = new ArrayList();
	boolean isClickFriend = false;
	/**
	 * Kept across visits so doOnEnter can restore the detail panel's history list.
	 */
	private List userHistoryRefs = new ArrayList();
	
	/**
	 * @return the buddys
	 */
	public List getBuddies() {
		return buddies;
	}

	/**
	 * @param buddys
	 *            the buddys to set
	 */
	public void setBuddies(List buddys) {
		this.buddies = buddys;
	}

	
	/**
	 * @return the buddySents
	 */
	public List getBuddiesSent() {
		return buddiesSent;
	}
	
	public List getBuddiesReceive() {
		return buddiesReceive;
	}

	/**
	 * @param buddySents the buddySents to set
	 */
	public void setBuddiesSent(List buddySents) {
		this.buddiesSent = buddySents;
	}
		
	
	
	private static final Logger logger = LoggerFactory.getLogger("EventGameSelectState");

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

	/**
	 * Leaving is a request: the progress dialog stays up until LeaveArenaLobbyEvent reaches
	 * processEvent, which switches to gameSelectState.
	 */
	@Override
	protected void back() {
		this.progressDialog.showLoading(getStage(), "");
		commonCommand.leaveArenaLobby();
	}

	/**
	 * Clears the colour buffer, advances actions by the frame's delta and then draws. The delayed
	 * actions scheduled by the icon listener and changeNetwork run inside act.
	 */
	@Override
	public void render() {
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	
	public LoginState getLoginState(){
		return loginState;
	}
	
	public NapXuGroup getNapXuGroup(){
		return napXuGroup;
	}

	public SettingGameGroup getSettingGroup(){
		return settingGroup;
	}
	private String marquee;
	public CommentGroup getCommentGroup(){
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
		return true;
	}
	/**
	 * Gates the balance-button click; setProcess changes it.
	 */
	boolean isProcess = true;
	@Override
	public boolean isProcess() {
		return isProcess;
	}

	@Override
	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
		
	}
	/**
	 * MANUAL goes straight to the login state with a toast. All other reasons ask yes or no: yes
	 * calls reConnect, no calls back(), which asks the server to leave the lobby. KICK and BAN
	 * show their own text, while IDLE and any other reason share one message.
	 */
	private void connectionLost(LostReason reason) {
		progressDialog.dismiss();
		if (reason == LostReason.MANUAL) {
			stateContext.setState(getLoginState());
			toaster.showLongTimeText( "M\u1ea5t k\u1ebft n\u1ed1i");
		} else if (reason == LostReason.IDLE) {
			warningActor.showWarningYesNo(getStage(),
					Arrays.asList("M\u1ea5t k\u1ebft n\u1ed1i. B\u1ea1n c\u00f3 mu\u1ed1n \u0111\u0103ng nh\u1eadp l\u1ea1i?"),
					new Runnable() {
						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							back();
						}
					});
		} else if (reason == LostReason.KICK || reason == LostReason.BAN){
			warningActor.showWarningYesNo(getStage(),
					Arrays.asList("B\u1ea1n b\u1ecb kick ra. M\u1edbi \u0111\u0103ng nh\u1eadp l\u1ea1i?"),
					new Runnable() {
						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							back();
						}
					});
		}else {
			warningActor.showWarningYesNo(getStage(),
					Arrays.asList("M\u1ea5t k\u1ebft n\u1ed1i. B\u1ea1n c\u00f3 mu\u1ed1n \u0111\u0103ng nh\u1eadp l\u1ea1i?"),
					new Runnable() {
						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							back();
						}
					});
		}
	}

	/**
	 * Enters the login state first, then connects the game channel to the first game server listed
	 * in the token. With a null or empty list, only the state change happens.
	 */
	final void reConnect() {
		stateContext.setState(getLoginState());
		List sfsServers = ((Token) tokenQuery.get()).getSfsServers();
		if (sfsServers != null && sfsServers.size() > 0) {
			final SfsServer sfsServer = (SfsServer) sfsServers.get(0);
			gameConnector.connect(new Server(sfsServer
					.getIp(), sfsServer.getPort()));
		}
	}
	/**
	 * A null type is ignored. Enum.valueOf throws IllegalArgumentException for a name that is not
	 * an AndroidNetworkState constant.
	 */
	private void changeNetwork(AndroidNetworkEvent androidNetworkEvent) {
		if(androidNetworkEvent.getType()!=null){
			final AndroidNetworkState status = AndroidNetworkState.valueOf(androidNetworkEvent.getType());
			switch (status) {
			case ONLINE:
			case CHANGE_NETWORK:
			case NOT_ONLINE:
				// ONLINE, CHANGE_NETWORK and NOT_ONLINE are handled alike: overlays are cleared,
				// the network-change message is shown unless the dialog is already up, and the
				// login state is entered before reConnect.
				progressDialog.dismiss();
				loadingActor.hide();
				if(!progressDialog.isShow()){
					progressDialog.showLoading(stage, "Chuy\u1ec3n m\u1ea1ng...", 3l);
				}
				stateContext.setState(getLoginState());
				reConnect();
				break;
			case CONNECTING:
			case ISLOST:
				// CONNECTING and ISLOST only show the progress dialog with empty text. Constants
				// not named in the switch do nothing.
				progressDialog.showLoading(getStage(), "");
				stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
					}
				})));
				break;
			}
		}
	}

}
