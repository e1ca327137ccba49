/*
 * Builds and wires the whole card-game client inside the libGDX application lifecycle. create()
 * first sets up shared infrastructure: sprite batch, asset manager, scheduled thread pool and
 * async HTTP client. It then builds object stores that event decoders, command senders and UI
 * states share, constructs the login, registration, lobby, table-selection and per-game states,
 * links them to each other, publishes common services to the global configuration and starts a
 * Director on a root loading state. render() drives the director each frame, resume() interposes a
 * loading state, and dispose() tears everything down in a fixed order. The URL and login-flag
 * getters pick the test or main config from the remembered metadata.
 */
package com.game.royal.client.assembler;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FreeTypeBitmapFontDataLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.PrefixResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.AsyncHttpClientConfig;
import com.ning.http.client.AsyncHttpClientConfig.Builder;
import com.ning.http.client.providers.netty.NettyAsyncHttpProvider;
import com.ning.http.client.providers.netty.NettyAsyncHttpProviderConfig;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ConfigurationManager.Configuration;
import com.belrotro.vgs.client.api.ConfigurationManager.WritableConfiguration;
import com.belrotro.vgs.client.api.DefaultStateContext;
import com.belrotro.vgs.client.api.Director;
import com.belrotro.vgs.client.api.IAPPurchase;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.http.ImageDownloadHttpUtil;
import com.belrotro.vgs.client.api.lifecycle.Disposable;
import com.belrotro.vgs.client.api.lifecycle.Initable;
import com.belrotro.vgs.client.api.loading.LoadingListener;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.CurrentVersion;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.ServerVersionUpdate;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.bacay.libgdx.assets.BacayGameAssetLoader;
import com.belrotro.vgs.client.bacay.libgdx.state.BacayGameState;
import com.belrotro.vgs.client.bacay.libgdx.table.BacayTableConfiguratorView;
import com.belrotro.vgs.client.bacay.sfs2x.SFS2xBacayCommand;
import com.belrotro.vgs.client.bacay.sfs2x.event.BacaySFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.bacay.sfs2x.table.BacayTableConfigurator;
import com.belrotro.vgs.client.bacay.sfs2x.table.BacayTableJoiner;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.avatar.AvatarUploader;
import com.belrotro.vgs.client.core.avatar.RootAvatarInitiator;
import com.belrotro.vgs.client.core.avatar.ScreenSizeAwareHttpAvatarDownloader;
import com.belrotro.vgs.client.core.avatar.cache.SizeBasedAvatarCache;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.core.billing.HttpBillingService;
import com.belrotro.vgs.client.core.cfg.ClientConfiguration;
import com.belrotro.vgs.client.core.cfg.version.HttpClientMetaDataResolver;
import com.belrotro.vgs.client.core.cfg.version.MajorCompareVersionUpdateAbitor;
import com.belrotro.vgs.client.core.init.RootDisposer;
import com.belrotro.vgs.client.core.init.RootInitiator;
import com.belrotro.vgs.client.core.leaderboard.LeaderBoardService;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.login.HttpLoginService;
import com.belrotro.vgs.client.core.login.LoginService;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.core.login.TokenStorage;
import com.belrotro.vgs.client.core.message.MapBasedMessageResolver;
import com.belrotro.vgs.client.core.promotion.ScreenSizeAwareHttpIconDownloader;
import com.belrotro.vgs.client.core.resolver.MapBasedResolver;
import com.belrotro.vgs.client.core.util.http.AsyncHttpClientHttpUtil;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.TableJoinerGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.actor.common.DialogLoadingActor;
import com.belrotro.vgs.client.gdx.actor.common.DialogWarningActor;
import com.belrotro.vgs.client.gdx.actor.common.LoadingActorToaster;
import com.belrotro.vgs.client.gdx.actor.common.ProgressLoadingActor;
import com.belrotro.vgs.client.gdx.common.GdxFileBasedRememberMeService;
import com.belrotro.vgs.client.gdx.common.LibgdxScreenInfo;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.state.EventGameSelectState;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.state.RegisterState;
import com.belrotro.vgs.client.gdx.state.loading.LoadingState;
import com.belrotro.vgs.client.gdx.state.loading.RootLoadingState;
import com.belrotro.vgs.client.gdx.statecontext.listenter.LibgdxStageAwareStateContextListener;
import com.belrotro.vgs.client.lieng.libgdx.assets.LiengGameAssetLoader;
import com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState;
import com.belrotro.vgs.client.lieng.libgdx.table.LiengTableConfiguratorView;
import com.belrotro.vgs.client.lieng.sfs2x.SFS2xLiengCommand;
import com.belrotro.vgs.client.lieng.sfs2x.event.LiengSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.lieng.sfs2x.table.LiengTableConfigurator;
import com.belrotro.vgs.client.phom.libgdx.assets.PhomGameAssetLoader;
import com.belrotro.vgs.client.phom.libgdx.state.PhomGameState;
import com.belrotro.vgs.client.phom.libgdx.table.PhomTableConfiguratorView;
import com.belrotro.vgs.client.phom.sfs2x.command.SFS2xPhomCommandSender;
import com.belrotro.vgs.client.phom.sfs2x.event.PhomSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.phom.sfs2x.table.PhomTableConfigurator;
import com.belrotro.vgs.client.phom.sfs2x.table.PhomTableJoiner;
import com.belrotro.vgs.client.sam.libgdx.assets.SamGameAssetsLoader;
import com.belrotro.vgs.client.sam.libgdx.state.SamGameState;
import com.belrotro.vgs.client.sam.sfs2x.command.SamSFS2xCommandSender;
import com.belrotro.vgs.client.sam.sfs2x.event.SamSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNGameAssetLoader;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.belrotro.vgs.client.tlmn.sfs2x.command.SFS2xTLMNCommandSender;
import com.belrotro.vgs.client.tlmn.sfs2x.event.TLMNSFS2xExtensionGameEventDecoderProtobuf;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.sfs2x.SmartfoxDisposer;
import com.belrotro.vgs.sfs2x.command.common.SFS2xCommonCommand;
import com.belrotro.vgs.sfs2x.connector.SFS2xGameChannelConnector;
import com.belrotro.vgs.sfs2x.decoder.SFS2xCommonEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.sfs2x.table.SFS2xTableExiter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Most fields are assigned only inside create(), so they are null until the platform calls it;
 * resume() and dispose() dereference them and assume create() already ran.
 */
public class GameAssemblerApplicationListener implements ApplicationListener {

	/**
	 * One connector instance serves login, registration, lobby, table selection and every game
	 * state, so they all share one server session.
	 */
	private GameChannelConnector gameConnector;
	protected Director director;
	protected ClientMetaDataResolver clientMetaDataResolver;
	/**
	 * Created in create() and shut down in dispose(); avatar loading, initiators, disposers and
	 * states all schedule work on this pool.
	 */
	protected ScheduledExecutorService executorService;
	protected AsyncHttpClient asyncHttpClient;
	protected HttpUtil httpUtil;
	protected LeaderBoardService leaderBoardService;
	protected ScreenInfo screenInfo;
	protected AvatarDownloader avatarDownloader;
	protected TokenStorage tokenStore;
	protected BillingService billingService;
	protected LoginService loginService;
	protected AssetManager assetManager;
	protected StateContext stateContext;
	protected SpriteBatch spriteBatch;
	/**
	 * Main configuration; used by each URL and flag getter unless the remembered metadata holds
	 * exactly one entry.
	 */
	private final GameAssembleConfig assembleConfig;
	/**
	 * Alternate configuration, chosen only when rememberMeService.getMeta() returns an array of
	 * length 1.
	 */
	private final GameAssembleConfig testAssembleConfig;
	protected EventQueue eventQueue;
	/**
	 * Assigned in create() to a ProgressLoadingActor, which is then passed to the dialogs, states
	 * and views that show progress.
	 */
	private ProgressDialog progressDialog;
	private final SMSFeatureChecker smsFeatureChecker;
	private final SMSSender smsSender;
	private final AvatarFilePicker avatarFilePicker;
	/**
	 * May arrive null from the constructor; create() then replaces it with a LoadingActorToaster
	 * before any state receives it.
	 */
	private Toaster toaster;
	private LoginState loginState;
	private RegisterState registerState;
	private GameSelectState gameSelectState;
	private EventGameSelectState eventGameSelectState;
	private GameTableSelectState gameTableSelectState;
	private TLMNGameState tlmnGameState;
	/**
	 * Second TLMNGameState instance; it shares tlmnStore and the TLMN command sender with
	 * tlmnGameState and differs only by the integer argument 2 instead of 1.
	 */
	private TLMNGameState tlmndlGameState;
	private PhomGameState phomGameState;
	private SamGameState samGameState;
	private BacayGameState bacayGameState;
	private LiengGameState liengGameState;
	/**
	 * Shared by the connector, all command senders, table configurators, joiners, the table exiter
	 * and the SmartfoxDisposer, so all of them act on the same connection objects.
	 */
	private ObjectStore smartFoxStore;
	/**
	 * Runs both from the RootDisposer built in create() and once more from dispose(), where it is
	 * submitted to the executor before shutdown.
	 */
	Disposable gameSFS2xDisposer;
	private LibgdxStageAwareStateContextListener libgdxStageAwareStateContextListener;
	private RememberMeService rememberMeService;
	/**
	 * Handed unchanged to every game state constructor.
	 */
	private final TimeLeft timeLeftLoading;
	private final PhoneCaller phoneCaller;
	private final AudioManager audioManager;
	private final ClientMetaData clientMetaData;
	private final WebBrowser onBrowser;
	private final ImageDownloadHttpUtil imageDownloadHttpUtil;
	private final FacebookListener facebookListener;
	private final VersionUpdater versionUpdater;
	private final OnscreenKeyboardHeightValue onscreenKeyboardHeightValue;
	private final IAPPurchase googlePurchase;
	/**
	 * Read by create() when RegisterState and ChatDialogActor are built, and by dispose(), which
	 * calls it last.
	 */
	private OnFinished onFinished;

	/**
	 * Call this before create() if RegisterState and the chat dialog should get the callback: they
	 * receive the field's value at construction, so a later call only affects dispose().
	 */
	public void setOnFinished(OnFinished onFinished) {
		this.onFinished = onFinished;
	}

	/**
	 * Stores collaborators supplied by the platform layer; no game objects are built here.
	 * eventQueue and toaster may be null, and create() substitutes defaults for both.
	 */
	public GameAssemblerApplicationListener(GameAssembleConfig assemblerConfig, GameAssembleConfig testAssembleConfig,
											SMSFeatureChecker smsFeatureChecker,
											SMSSender smsSender,
											PhoneCaller phoneCaller,
											AvatarFilePicker avatarFilePicker, VersionUpdater versionUpdater,
											Toaster toaster, TimeLeft timeLeftLoading,
											AudioManager audioManager, ProgressDialog progressDialog,
											FacebookListener facebookListener,
											OnscreenKeyboardHeightValue onscreenKeyboardHeightValue,
											EventQueue eventQueue, WebBrowser onBrowser, ClientMetaData clientMetaData,
											ImageDownloadHttpUtil imageDownloadHttpUtil, IAPPurchase googlePurchase) {
		super();
		this.assembleConfig = assemblerConfig;
		this.testAssembleConfig = testAssembleConfig;
		this.smsFeatureChecker = smsFeatureChecker;
		this.smsSender = smsSender;
		this.avatarFilePicker = avatarFilePicker;
		this.toaster = toaster;
		this.timeLeftLoading = timeLeftLoading;
		this.phoneCaller = phoneCaller;
		this.audioManager = audioManager;
		this.clientMetaData = clientMetaData;
		this.onBrowser = onBrowser;
		this.imageDownloadHttpUtil = imageDownloadHttpUtil;
		this.facebookListener = facebookListener;
		this.versionUpdater = versionUpdater;
		this.onscreenKeyboardHeightValue = onscreenKeyboardHeightValue;
		this.eventQueue = eventQueue;
		this.googlePurchase = googlePurchase;
		
		
		// Set in the constructor, so the property is present before create() or dispose() reach
		// ConfigurationManager.getInstance().
		System.setProperty("cfg", ClientConfiguration.class.getName());
	}

	/**
	 * Overridable factory; the resolver wraps internal file lookup with two screen Resolution
	 * entries. The BitmapFont loader is replaced later in create().
	 */
	protected AssetManager newAssetManager() {
		return new AssetManager(new PrefixResolutionFileResolver(new InternalFileHandleResolver(),
				new Resolution(240, 320, "r"),
				new Resolution(480, 800, "r")));
	}
	
	/**
	 * Returns null before create() when the constructor received no queue, and null again after
	 * dispose() clears the field.
	 */
	public EventQueue getEventQueue() {
		return eventQueue;
	}

	/**
	 * Construction order matters. rememberMeService must exist before any URL or flag getter runs,
	 * and the stores must exist before decoders and commands. States must exist before they are
	 * cross-linked, and setConfiguration() must run before the director starts.
	 */
	@Override
	public void create() {
		
		spriteBatch = new SpriteBatch();
		
		// Keeps a platform-supplied queue; only when none was given does the overridable
		// eventQueue() factory build one.
		if (eventQueue == null) {
			eventQueue = eventQueue();	
		}
		
		assetManager = newAssetManager();
		// Assigned before the avatar downloader, billing, metadata resolver, login service and
		// avatar uploader are built, because their URL getters read its meta to choose between
		// test and main config.
		rememberMeService = new GdxFileBasedRememberMeService();
		InternalFileHandleResolver internalFileHandleResolver = new InternalFileHandleResolver();
		FreeTypeBitmapFontDataLoader freeTypeBitmapFontDataLoader = new FreeTypeBitmapFontDataLoader(internalFileHandleResolver);
		// Registers a FreeType-based loader for BitmapFont, so fonts requested through the asset
		// manager go through it rather than libGDX's default font loader.
		assetManager.setLoader(BitmapFont.class, freeTypeBitmapFontDataLoader);
		// libGDX uses this manager to reload managed textures after the graphics context is lost,
		// which matters for resume().
		Texture.setAssetManager(assetManager);
		// The pool size is twice the processor count, so on a 4-core device it holds 8 threads,
		// named "Client Scheduler #1" through "#8" as they are created.
		executorService = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors(), new ThreadFactory() {

			private final AtomicInteger threadNum = new AtomicInteger();

			public Thread newThread(Runnable r) {

				// incrementAndGet starts at 1 and keeps thread names unique even when threads are
				// created concurrently.
				return new Thread(r, "Client Scheduler #" + threadNum.incrementAndGet());
			}
		});
		NettyAsyncHttpProviderConfig nettyAsyncHttpProviderConfig = new NettyAsyncHttpProviderConfig();
		final Builder builder = new AsyncHttpClientConfig.Builder();
		// Follows at most 3 redirects; with retries set to 0 a failed request is reported to the
		// caller rather than resent.
		builder.setMaximumNumberOfRedirects(3);
		builder.setMaxRequestRetry(0);
		builder.setAsyncHttpClientProviderConfig(nettyAsyncHttpProviderConfig);
		// Each build() call creates a config from the same builder settings, one for the Netty
		// provider and one for the client itself.
		asyncHttpClient = new AsyncHttpClient(new NettyAsyncHttpProvider(builder.build()), builder.build());
		httpUtil = new AsyncHttpClientHttpUtil(asyncHttpClient);
		screenInfo = new LibgdxScreenInfo(LibgdxScreenInfo.getResolutions());
		// userAvatarURLString() is evaluated here, so the avatar base URL is fixed at creation
		// from the remembered metadata as it stood then.
		avatarDownloader = new ScreenSizeAwareHttpAvatarDownloader(screenInfo, httpUtil, imageDownloadHttpUtil, defaultAvatarURLString(), userAvatarURLString());
		ScreenSizeAwareHttpIconDownloader httpIconDownloader = new ScreenSizeAwareHttpIconDownloader(httpUtil);
		// One token store is shared by billing, uploads, the connector, the root initiator and the
		// states, so a login token stored once is visible to all of them.
		tokenStore = new TokenStorage();
		// Must follow the httpUtil, tokenStore and eventQueue assignments, because
		// billingService() reads those fields.
		billingService();
		// metaUrl() picks the test or main metadata address; the same resolver is later handed to
		// login, the root loading state and the global configuration.
		clientMetaDataResolver = new HttpClientMetaDataResolver(metaUrl(), asyncHttpClient, clientMetaData);
		// Also reads isRegister() and isAutoLogin(), which depend on rememberMeService being set
		// at this point.
		loginService(httpUtil);
		smartFoxStore = new ObjectStore();
		// Wraps the same smartFoxStore that the connector fills, so disposing it acts on the live
		// connection objects.
		gameSFS2xDisposer = new SmartfoxDisposer(smartFoxStore);
		// Each store is a shared slot: decoders write into it and the states and command senders
		// built from the same store read from it.
		final ObjectStore loginStore = new ObjectStore();
		final ObjectStore userStore = new ObjectStore();
		final ObjectStore commonStore = new ObjectStore();
		final ObjectStore phomStore = new ObjectStore();
		final ObjectStore tlmnStore = new ObjectStore();
		final ObjectStore bacayStore = new ObjectStore();
		final ObjectStore liengStore = new ObjectStore();
		final ObjectStore samStore = new ObjectStore();
		final ObjectStore extensionStore = new ObjectStore();
		// Maps a game key to its store for the common extension decoder; "tlmndl" has no entry
		// here, so both TLMN variants share "tlmn".
		Map<String, ObjectStore> objectStores = new HashMap<String, ObjectStore>();
		objectStores.put("phom", phomStore);
		objectStores.put("tlmn", tlmnStore);
		objectStores.put("bacay", bacayStore);
		objectStores.put("lieng", liengStore);
		objectStores.put("sam", samStore);
		MapBasedMessageResolver mapBasedMessageResolver = new MapBasedMessageResolver();
		DialogLoadingActor dialogLoadingActor = new DialogLoadingActor(assetManager, screenInfo);
		DialogWarningActor dialogWarningActor = new DialogWarningActor(assetManager, screenInfo);
		progressDialog = new ProgressLoadingActor(assetManager, screenInfo);
		final SizeBasedAvatarCache sizeBasedAvatarCache = new SizeBasedAvatarCache(80, executorService, avatarDownloader);
		// getAvatarUploadURL() is evaluated once here, so the upload address is also fixed at
		// creation.
		AvatarUploader avatarUploader = new AvatarUploader(tokenStore, httpUtil, getAvatarUploadURL());
		SFS2xCommonEventDecoder sfs2xCommonEventDecoder = new SFS2xCommonEventDecoder(commonStore);
		SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder commonProtobufGameEventDecoder = new SFS2xCommonExtensionGameEventDecoder(objectStores);
		// Reads extension data into extensionStore and uses commonStore, the same two stores the
		// lobby and game states are given.
		SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder commonProtobufGameEventDecoder2 = new SFS2xCommonExtensionGameEventProtobufDecoder(extensionStore, commonStore);

		// The list order puts the two common decoders ahead of the five per-game protobuf
		// decoders, each bound to its game's store.
		SFS2xExtensionEventDecoder sfs2xExtensionEventDecoder = new SFS2xExtensionEventDecoder(Arrays.<SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder> asList(
				commonProtobufGameEventDecoder, commonProtobufGameEventDecoder2,
				new TLMNSFS2xExtensionGameEventDecoderProtobuf(tlmnStore),
				new PhomSFS2xExtensionGameEventProtobufDecoder(phomStore),
				new SamSFS2xExtensionGameEventProtobufDecoder(samStore),
				new BacaySFS2xExtensionGameEventProtobufDecoder(bacayStore),
				new LiengSFS2xExtensionGameEventProtobufDecoder(liengStore)));
		// smartFoxStore is passed twice, so the connector's two store parameters share one object.
		gameConnector = new SFS2xGameChannelConnector(eventQueue, tokenStore, smartFoxStore, smartFoxStore, sfs2xCommonEventDecoder, sfs2xExtensionEventDecoder, clientMetaData);
		// Sends common commands over the shared connection; the lobby, table selection, user
		// panels and every game state use this one instance.
		SFS2xCommonCommand sfs2xCommonCommand = new SFS2xCommonCommand(smartFoxStore, commonStore);
		libgdxStageAwareStateContextListener = new LibgdxStageAwareStateContextListener();
		// Only when the platform gave no toaster is a stage-based one built, using the same
		// listener that stateContext() later appends to the listener list.
		if (toaster == null) {
			toaster = new LoadingActorToaster(toaster, libgdxStageAwareStateContextListener, dialogLoadingActor);
		}
		// Full user-detail panel; it combines avatar download and upload, the file picker and the
		// shared dialogs for use by the lobby states.
		UserDetailInfoGroup userDetailInfoGroup = new UserDetailInfoGroup(screenInfo, assetManager, userStore, avatarDownloader, executorService, avatarFilePicker, avatarUploader, dialogLoadingActor, dialogWarningActor, sfs2xCommonCommand, tokenStore, progressDialog);
		IngameUserInfoActor ingameUserInfoActor = new IngameUserInfoActor(screenInfo, executorService, avatarDownloader, assetManager, sfs2xCommonCommand, toaster);
		// Startup hook that currently runs one initiator, the avatar initiator, on the executor.
		RootInitiator rootInitiator = new RootInitiator(executorService, Arrays.<Initable> asList(
			new RootAvatarInitiator(tokenStore, userStore, avatarDownloader, executorService, rememberMeService)));
		// Its only disposable is the SmartFox disposer, so leaving the session through this path
		// releases the connection objects.
		RootDisposer rootDisposer = new RootDisposer(executorService, Arrays.<Disposable> asList(gameSFS2xDisposer));
		MajorCompareVersionUpdateAbitor versionUpdateAbitor = new MajorCompareVersionUpdateAbitor();
		// The login state receives nearly every shared service because it decides version updates,
		// remember-me login and connection before any game is reached.
		loginState = new LoginState(screenInfo, clientMetaDataResolver, loginStore, clientMetaData, versionUpdateAbitor, versionUpdater, executorService, loginService, rememberMeService, tokenStore, mapBasedMessageResolver, dialogLoadingActor, progressDialog, dialogWarningActor, rootInitiator, rootDisposer,
			assetManager, spriteBatch, gameConnector, phoneCaller, facebookListener, smsSender, smsFeatureChecker, toaster);
		// onFinished is read at this point, so its value here is what RegisterState keeps.
		registerState = new RegisterState(screenInfo, loginStore, executorService, loginService, rememberMeService, rootInitiator, tokenStore, mapBasedMessageResolver, dialogLoadingActor, progressDialog, dialogWarningActor,
			assetManager, spriteBatch, gameConnector, onFinished);
		// Table list store, passed twice to each select state and also to every game state.
		final ObjectStore tableObjectStore = new ObjectStore();
		// All five command senders write through smartFoxStore and commonStore and encode cards
		// with the same char card encryptor.
		SFS2xTLMNCommandSender tlmnCommandSender = new SFS2xTLMNCommandSender(smartFoxStore, commonStore, CardEncryptors.getCharCardEncryptor());
		SFS2xPhomCommandSender phomCommandSender = new SFS2xPhomCommandSender(smartFoxStore, commonStore, CardEncryptors.getCharCardEncryptor());
		SamSFS2xCommandSender samSFS2xCommandSender = new SamSFS2xCommandSender(smartFoxStore, commonStore, CardEncryptors.getCharCardEncryptor());
		SFS2xBacayCommand bacaySFS2xCommandSender = new SFS2xBacayCommand(smartFoxStore, commonStore, CardEncryptors.getCharCardEncryptor());
		SFS2xLiengCommand liengSFS2xCommand = new SFS2xLiengCommand(smartFoxStore, commonStore, CardEncryptors.getCharCardEncryptor());
		// Keys are the game identifiers used across the resolvers; "tlmn" and "tlmndl" get
		// separate TLMNGameAssetLoader instances.
		Map<String, Object> assetLoaderMap = new HashMap<String, Object>();
		assetLoaderMap.put("tlmn", new TLMNGameAssetLoader());
		assetLoaderMap.put("tlmndl", new TLMNGameAssetLoader());
		assetLoaderMap.put("phom", new PhomGameAssetLoader());
		assetLoaderMap.put("sam", new SamGameAssetsLoader());
		assetLoaderMap.put("bacay", new BacayGameAssetLoader());
		assetLoaderMap.put("lieng", new LiengGameAssetLoader());
		MapBasedResolver assetLoaderMapBasedResolver = new MapBasedResolver(assetLoaderMap);
		// GameStates
		Map<String, Object> gameStates =  new HashMap<String, Object>();
		MapBasedResolver gameStateResolver = new MapBasedResolver(gameStates);
		// Configurators
		PhomTableConfigurator phomTableConfigurator =  new PhomTableConfigurator(smartFoxStore);
		BacayTableConfigurator bacayTableConfigurator =  new BacayTableConfigurator(smartFoxStore);
		LiengTableConfigurator liengTableConfigurator =  new LiengTableConfigurator(smartFoxStore);
		Map<String, Object> tableConfiguratorMap = new HashMap<String, Object>();
		tableConfiguratorMap.put("phom", phomTableConfigurator);
		tableConfiguratorMap.put("bacay", bacayTableConfigurator);
		tableConfiguratorMap.put("lieng", liengTableConfigurator);
		MapBasedResolver tableConfiguratorResolver = new MapBasedResolver(tableConfiguratorMap);
		// Config views
		PhomTableConfiguratorView phomTableConfiguratorView = new PhomTableConfiguratorView(screenInfo, eventQueue, executorService, assetManager, phomCommandSender, progressDialog);
		BacayTableConfiguratorView bacayTableConfiguratorView = new BacayTableConfiguratorView(screenInfo, eventQueue, executorService, assetManager, bacaySFS2xCommandSender, progressDialog);
		LiengTableConfiguratorView liengTableConfiguratorView = new LiengTableConfiguratorView(screenInfo, eventQueue, executorService, assetManager, liengSFS2xCommand, progressDialog);

		Map<String, Object> tableConfiguratorViewMap = new HashMap<String, Object>();
		tableConfiguratorViewMap.put("phom", phomTableConfiguratorView);
		tableConfiguratorViewMap.put("bacay", bacayTableConfiguratorView);
		tableConfiguratorViewMap.put("lieng", liengTableConfiguratorView);
		MapBasedResolver tableConfiguratorViewResolver = new MapBasedResolver(tableConfiguratorViewMap);
		// TableJoiner
		PhomTableJoiner phomTableJoiner = new PhomTableJoiner(smartFoxStore);
		BacayTableJoiner bacayTableJoiner = new BacayTableJoiner(smartFoxStore);
		BacayTableJoiner bacayLiengJoiner = new BacayTableJoiner(smartFoxStore);
		Map<String, Object> tableJoinerMap = new HashMap<String, Object>();
		tableJoinerMap.put("phom", phomTableJoiner);
		tableJoinerMap.put("bacay", bacayTableJoiner);
		tableJoinerMap.put("lieng", bacayLiengJoiner);
		MapBasedResolver bacayTableJoinerMapBasedResolver = new MapBasedResolver(tableJoinerMap);

		// A single TableJoinerGroup instance serves all six game keys.
		TableJoinerGroup tableJoinerGroup = new TableJoinerGroup(screenInfo, assetManager, sfs2xCommonCommand, progressDialog);
		Map<String, Object> groupMap = new HashMap<String, Object>();
		groupMap.put("phom", tableJoinerGroup);
		groupMap.put("bacay", tableJoinerGroup);
		groupMap.put("tlmn", tableJoinerGroup);
		groupMap.put("tlmndl", tableJoinerGroup);
		groupMap.put("sam", tableJoinerGroup);
		groupMap.put("lieng", tableJoinerGroup);
		MapBasedResolver groupMapBasedResolver = new MapBasedResolver(groupMap);
		// The lobby and event lobby get identical dependencies, so either one can switch into
		// table selection through the same resolvers.
		gameSelectState = new GameSelectState(screenInfo, assetManager, spriteBatch, dialogWarningActor, dialogLoadingActor, tokenStore, userStore, tableObjectStore, tableObjectStore, userDetailInfoGroup, sfs2xCommonCommand, assetLoaderMapBasedResolver, leaderBoardService,
			billingService, gameConnector, gameStateResolver, smsSender, smsFeatureChecker, extensionStore, toaster, audioManager, onBrowser, progressDialog, loginStore, httpIconDownloader, executorService, googlePurchase, facebookListener);
		eventGameSelectState = new EventGameSelectState(screenInfo, assetManager, spriteBatch, dialogWarningActor, dialogLoadingActor, tokenStore, userStore, tableObjectStore, tableObjectStore, userDetailInfoGroup, sfs2xCommonCommand, assetLoaderMapBasedResolver, leaderBoardService,
				billingService, gameConnector, gameStateResolver, smsSender, smsFeatureChecker, extensionStore, toaster, audioManager, onBrowser, progressDialog, loginStore, httpIconDownloader, executorService, googlePurchase, facebookListener);

		// Table selection resolves per-game configurators, views, joiners and groups by key, and
		// the game state through gameStateResolver.
		gameTableSelectState = new GameTableSelectState(screenInfo, assetManager, spriteBatch, tableObjectStore, userStore, tokenStore, sfs2xCommonCommand, assetLoaderMapBasedResolver, dialogWarningActor,
				dialogLoadingActor, progressDialog, gameConnector, gameStateResolver, tableConfiguratorResolver, tableConfiguratorViewResolver, bacayTableJoinerMapBasedResolver, groupMapBasedResolver, extensionStore, executorService);
		// Shared by all game states to leave a table over the shared connection.
		SFS2xTableExiter sfs2xTableExiter = new SFS2xTableExiter(smartFoxStore);
		InGameAvatarPopup inGameAvatarPopup = new InGameAvatarPopup(screenInfo, assetManager, userStore, avatarDownloader, executorService, avatarFilePicker, avatarUploader, dialogLoadingActor, dialogWarningActor, sfs2xCommonCommand);
		// One chat dialog instance is reused by every game state; it also captures onFinished as
		// it stands now.
		ChatDialogActor chatDialog = new ChatDialogActor(screenInfo, executorService, eventQueue, assetManager, rememberMeService, onFinished);
		// Game states take gameTableSelectState so they can return to table selection; the
		// trailing 1 and 2 are the only difference between the two TLMN variants.
		tlmnGameState = new TLMNGameState(tlmnStore, gameTableSelectState, screenInfo, sfs2xCommonCommand, tlmnCommandSender, sizeBasedAvatarCache, tokenStore,
			commonStore, userStore, sfs2xTableExiter, dialogLoadingActor, dialogWarningActor, chatDialog, toaster, timeLeftLoading, progressDialog, inGameAvatarPopup, ingameUserInfoActor,
			assetManager, spriteBatch, assetLoaderMapBasedResolver, tableObjectStore, gameConnector, 1, extensionStore, executorService);
		tlmndlGameState = new TLMNGameState(tlmnStore, gameTableSelectState, screenInfo, sfs2xCommonCommand, tlmnCommandSender, sizeBasedAvatarCache, tokenStore,
			commonStore, userStore, sfs2xTableExiter, dialogLoadingActor, dialogWarningActor, chatDialog, toaster, timeLeftLoading, progressDialog, inGameAvatarPopup, ingameUserInfoActor,
			assetManager, spriteBatch, assetLoaderMapBasedResolver, tableObjectStore, gameConnector, 2, extensionStore, executorService);
		phomGameState = new PhomGameState(phomStore, gameTableSelectState, screenInfo, sfs2xCommonCommand, phomCommandSender, sizeBasedAvatarCache, tokenStore,
			commonStore, userStore, sfs2xTableExiter, progressDialog, dialogLoadingActor, dialogWarningActor, chatDialog, toaster, timeLeftLoading, inGameAvatarPopup, ingameUserInfoActor,
			assetManager, spriteBatch, assetLoaderMapBasedResolver, tableObjectStore, gameConnector, extensionStore, executorService);
		// Bacay and lieng states also receive the event queue, which the other game states do not.
		bacayGameState = new BacayGameState(bacayStore, gameTableSelectState, screenInfo, sfs2xCommonCommand, bacaySFS2xCommandSender, sizeBasedAvatarCache, tokenStore,
				commonStore, userStore, sfs2xTableExiter, progressDialog, dialogLoadingActor, dialogWarningActor, chatDialog, toaster, timeLeftLoading, inGameAvatarPopup, ingameUserInfoActor,
			assetManager, spriteBatch, assetLoaderMapBasedResolver, tableObjectStore, gameConnector, extensionStore, executorService, eventQueue);
		liengGameState = new LiengGameState(liengStore, gameTableSelectState, screenInfo, sfs2xCommonCommand, liengSFS2xCommand, sizeBasedAvatarCache, tokenStore,
				commonStore, userStore, sfs2xTableExiter, progressDialog, dialogLoadingActor, dialogWarningActor, chatDialog, toaster, timeLeftLoading, inGameAvatarPopup, ingameUserInfoActor,
			assetManager, spriteBatch, assetLoaderMapBasedResolver, tableObjectStore, gameConnector, extensionStore, executorService, eventQueue);
		samGameState = new SamGameState(samStore, gameTableSelectState, screenInfo, sfs2xCommonCommand, samSFS2xCommandSender, sizeBasedAvatarCache, tokenStore,
			commonStore, userStore, sfs2xTableExiter, progressDialog, dialogLoadingActor, dialogWarningActor, chatDialog, toaster, timeLeftLoading, inGameAvatarPopup, ingameUserInfoActor,
			assetManager, spriteBatch, assetLoaderMapBasedResolver, tableObjectStore, gameConnector, extensionStore, executorService);
		// The navigation states refer to each other in cycles, so they are linked through setters
		// once all of them exist instead of through constructors.
		loginState.setRegisterState(registerState);
		loginState.setGameSelectState(gameSelectState);
		registerState.setLoginState(loginState);
		registerState.setGameSelectState(gameSelectState);
		gameSelectState.setLoginState(loginState);
		gameSelectState.setGameTableSelectState(gameTableSelectState);
		gameSelectState.setEventGameSelectState(eventGameSelectState);
		gameTableSelectState.setGameSelectState(gameSelectState);
		eventGameSelectState.setLoginState(loginState);
		eventGameSelectState.setGameSelectState(gameSelectState);
		// Filled only now because each game state needed gameTableSelectState, which itself took
		// the resolver over this map.
		gameStates.put("phom", phomGameState);
		gameStates.put("tlmn", tlmnGameState);
		gameStates.put("tlmndl", tlmndlGameState);
		gameStates.put("bacay", bacayGameState);
		gameStates.put("sam", samGameState);
		gameStates.put("lieng", liengGameState);
		// Starting state; it receives fixed fallback server metadata plus the metadata resolver,
		// and later hands control to the login state.
		RootLoadingState rootLoadingState = new RootLoadingState(screenInfo, spriteBatch, assetManager, defaultServerMetaData(), clientMetaData, clientMetaDataResolver, loginStore, assetLoaderMapBasedResolver, phoneCaller);
		rootLoadingState.setLoginState(loginState);
		// Publishes shared services before the director starts, so code that looks them up through
		// ConfigurationManager finds them from the first frame.
		setConfiguration();
		// Built after the libGDX listener exists, because stateContext() appends that listener.
		stateContext = stateContext();
		director = new Director(stateContext, rootLoadingState, eventQueue);
		// From here on the director runs the states; render() advances it through loop().
		director.start();
	}

	/**
	 * Fallback metadata with a fixed version-update record whose version comes from
	 * CurrentVersion.CURRENT_VERSION; subclasses can override it.
	 */
	protected ServerMetaData defaultServerMetaData() {
		
		ServerMetaData serverMetaData = new ServerMetaData();
		ServerVersionUpdate serverVersionUpdate = new ServerVersionUpdate();
		serverVersionUpdate.setVersion(CurrentVersion.CURRENT_VERSION);
		serverVersionUpdate.setAppName("com.game.gdg");
		serverVersionUpdate.setAppLink("https://play.google.com/store/apps/details?id=com.game.gdg&hl=vi");
		serverVersionUpdate.setHotline("0900000000");
		serverMetaData.setVersionUpdate(serverVersionUpdate);
		return serverMetaData;
	}

	/**
	 * Clears the global configuration first, so entries from an earlier run are not mixed in. If
	 * the configuration is not writable, nothing is registered and the method returns silently.
	 */
	private void setConfiguration() {
		Configuration configuration = ConfigurationManager.getInstance().getConfiguration();
		if (configuration instanceof WritableConfiguration) {
			WritableConfiguration writableConfiguration = (WritableConfiguration) configuration;
			writableConfiguration.clear();
			writableConfiguration.set(smsFeatureChecker);
			writableConfiguration.set(smsSender);
			writableConfiguration.set(httpUtil);
			writableConfiguration.set(tokenStore);
			writableConfiguration.set(clientMetaDataResolver);
			writableConfiguration.set(executorService);
			writableConfiguration.set(asyncHttpClient);
			writableConfiguration.set(avatarDownloader);
			writableConfiguration.set(libgdxStageAwareStateContextListener);
			writableConfiguration.set(onscreenKeyboardHeightValue);
			writableConfiguration.set(screenInfo);
			writableConfiguration.set(assetManager);
			writableConfiguration.set(spriteBatch);
		}
	}

	/**
	 * Listeners from stateContextListeners() come first and the libGDX stage listener is always
	 * last; the list is copied so the subclass's list is never modified.
	 */
	protected StateContext stateContext() {
		
		List listeners = stateContextListeners();
		List allListeners = new ArrayList();
		allListeners.addAll(listeners);
		allListeners.add(libgdxStageAwareStateContextListener);
		return new DefaultStateContext(allListeners);
	}

	/**
	 * Hook for subclasses; the default empty list leaves the stage listener as the only listener.
	 */
	protected List stateContextListeners() {
		
		return Collections.emptyList();
	}

	/**
	 * Overridable; the billing service is given a one-element list holding the card top-up URL
	 * chosen by getCardBillingURL().
	 */
	protected void billingService() {
		
		billingService = new HttpBillingService(tokenStore, httpUtil, Arrays.asList(getCardBillingURL()), eventQueue);
	}

	/**
	 * Default queue, used only when the constructor received none.
	 */
	protected EventQueue eventQueue() {
		return new LockBasedEventQueue();
	}

	/**
	 * Example: getMeta() returning a one-element array selects testAssembleConfig, while null, an
	 * empty array or two entries select assembleConfig. A null rememberMeService also falls back
	 * to the main config.
	 */
	protected String getAvatarUploadURL() {
		
		String avatarUploadUrl = "";
		if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
			avatarUploadUrl = testAssembleConfig.getAvatarUploadUrl();
		} else {
			avatarUploadUrl = assembleConfig.getAvatarUploadUrl();
		}
		return avatarUploadUrl;
	}

	/**
	 * Same test-or-main rule as getAvatarUploadURL(), applied to the card top-up URL.
	 */
	protected String getCardBillingURL() {
		String cardTopupUrl = "";
		if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
			cardTopupUrl = testAssembleConfig.getCardTopupUrl();
		} else {
			cardTopupUrl = assembleConfig.getCardTopupUrl();
		}
		return cardTopupUrl;
	}

	/**
	 * Reads assembleConfig without the test-or-main check made by the other getters. The login
	 * service is built from this value: the metadata address, which also serves the server list.
	 */
	protected String serversURL() {
		return assembleConfig.getMetaUrl();
	}

	/**
	 * The two login flags are read once here; changing the remembered metadata afterwards does not
	 * affect this login service.
	 */
	protected void loginService(HttpUtil httpUtil) {
		loginService = new HttpLoginService(httpUtil, serversURL().toString(), facebookListener, isRegister(), isAutoLogin());
	}

	/**
	 * Same selection rule as the URL getters: the flag comes from testAssembleConfig only when the
	 * meta array has length 1.
	 */
	private boolean isRegister() {
		
		boolean register = false;
		if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
			register = testAssembleConfig.isRegister();
		} else {
			register = assembleConfig.isRegister();
		}
		return register;
	}

	/**
	 * Same selection as isRegister(), reading the auto-login flag; the local variable name does
	 * not reflect this.
	 */
	private boolean isAutoLogin() {
		
		boolean register = false;
		if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
			register = testAssembleConfig.isAutoLogin();
		} else {
			register = assembleConfig.isAutoLogin();
		}
		return register;
	}

	/**
	 * Returns a format pattern with one %d placeholder, which the avatar downloader receives as
	 * the default-avatar address.
	 */
	protected String defaultAvatarURLString() {
		return "http://avatars.example/user/default%d.jpg";
	}
	
	/**
	 * Same test-or-main selection, for the base address of user avatars.
	 */
	protected String userAvatarURLString() {
		String avatarUrl = "";
		if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
			avatarUrl = testAssembleConfig.getAvatarUrl();
		} else {
			avatarUrl = assembleConfig.getAvatarUrl();
		}
		return avatarUrl;
	}

	/**
	 * Same selection rule, for the metadata address given to HttpClientMetaDataResolver.
	 */
	protected String metaUrl() {
		String metaUrl = "";
		if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
			metaUrl = testAssembleConfig.getMetaUrl();
		} else 
			metaUrl = assembleConfig.getMetaUrl();
		return metaUrl;
	}
	
	/**
	 * Screen changes are not handled here; screenInfo is built once in create() from
	 * LibgdxScreenInfo.getResolutions().
	 */
	@Override
	public void resize(int width, int height) {
	}

	/**
	 * The null check makes frames before create() or after dispose() do nothing.
	 */
	@Override
	public void render() {
		if (director != null) {
			director.loop();			
		}
	}

	/**
	 * Nothing is saved on pause; resume() does the recovery work.
	 */
	@Override
	public void pause() {
	}

	/**
	 * Wraps the current state in a LoadingState that holds the progress dialog until assets finish
	 * reloading, then returns to the wrapped state.
	 */
	@Override
	public void resume() {
		stateContext.setState(new LoadingState(screenInfo, spriteBatch, assetManager, clientMetaData, progressDialog, stateContext.getState(), new LoadingListener() {

			@Override
			public boolean isLoaded() {
				
				// libGDX's AssetManager.update() loads a step of queued work and returns true only
				// once the queue is empty, so each poll also advances loading.
				return assetManager.update();
			}
		}));
	}

	/**
	 * Order matters: stop the director and drop the state references first, then clear global
	 * services, free assets, queue the SmartFox disposal, drain the pool, close HTTP and finally
	 * notify onFinished.
	 */
	@Override
	public void dispose() {
		
		director.dispose();
		director = null;
		eventQueue = null;
		stateContext = null;
		loginState = null;
		registerState = null;
		gameSelectState = null;
		gameTableSelectState = null;
		Configuration configuration = ConfigurationManager.getInstance().getConfiguration();
		if (configuration instanceof WritableConfiguration) {
			((WritableConfiguration) configuration).clear();
		}
		assetManager.dispose();
		// Submitted before shutdown(), so the pool still runs this already-queued disposal.
		executorService.execute(new Runnable() {
			
			@Override
			public void run() {
				gameSFS2xDisposer.dispose();
			}
		});
		executorService.shutdown();
		try {
			// Waits up to 10 seconds; on timeout the boolean result is ignored and the HTTP client
			// is closed anyway.
			executorService.awaitTermination(10, TimeUnit.SECONDS);
			asyncHttpClient.close();
		} catch (InterruptedException e) {
			// If the wait is interrupted, the interrupt flag is restored and
			// asyncHttpClient.close() is skipped.
			Thread.currentThread().interrupt();
		}
		// Last step, so the callback runs only after the waiting and closing above.
		if (onFinished != null) {
			onFinished.onFinished();
		}
	}
}
