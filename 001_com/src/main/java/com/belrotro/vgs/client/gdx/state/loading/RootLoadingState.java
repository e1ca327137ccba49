/*
 * Works as the first loading screen: it blocks until the splash textures and small font are
 * loaded, lays out a logo, slogan, status text and tappable hotline bar, then queues the remaining
 * common and per-game assets and asks for server metadata in the background. render calls
 * AssetManager.update() on every frame, and a looping action on the loading bar also calls it once
 * the bar's cycle ends. Loading counts as done only when the asset queue is empty and
 * loadedClientMetaData is set by one of the metadata callbacks. Then the asset singletons are
 * assigned, the skin is adjusted and the context moves to the LoginState, which must have been
 * given through setLoginState before that point.
 */
package com.belrotro.vgs.client.gdx.state.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.core.resolver.MapBasedResolver;
import com.belrotro.vgs.client.gdx.actor.LoadingBarActor;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameAssetLoader;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.TypedOperationListener;

import java.util.Collection;
import java.util.List;

public class RootLoadingState implements State {
    private StateContext stateContext;
    private MapBasedResolver gameAssetLoaderResolver;
    final AssetManager assetManager;
    private Label hotlineLbl;

    /**
     * Last asset progress seen by the loading bar action, a fraction from 0 to 1 as returned by
     * AssetManager.getProgress().
     */
    float percent = 0f;
    final ObjectStore serverMetaDataStorage;
    private final ClientMetaDataResolver clientMetaDataResolver;
    /**
     * Phone number shown in the hotline bar and dialled on tap. It is filled from stored or
     * freshly resolved server metadata and re-read by render on every frame.
     */
    String hotline;
    final ServerMetaData defaultClientMetaData;
    private final Stage stage;
    private LoginState loginState;
    LoadingBarActor loadingBarActor;
    final PhoneCaller phoneCaller;
        private final ScreenInfo screenInfo;
    private String subcp;
    private final ClientMetaData clientMetaData;

    // Flags
    volatile boolean loadedClientMetaData; // volatile for thread safe.

    /**
     * The stage uses a StretchViewport 240 units high and 240 × width/height ratio wide, and it
     * shares the caller's SpriteBatch.
     */
    public RootLoadingState(ScreenInfo screenInfo, final SpriteBatch spriteBatch, AssetManager assetManager, ServerMetaData defaultServerMetaData,
                            ClientMetaData clientMetaData, ClientMetaDataResolver clientMetaDataResolver, ObjectStore serverMetaDataStorage,
                            MapBasedResolver gameAssetLoaderResolver, final PhoneCaller phoneCaller) {
        this.defaultClientMetaData = defaultServerMetaData;
        this.clientMetaDataResolver = clientMetaDataResolver;
        this.serverMetaDataStorage = serverMetaDataStorage;
        this.clientMetaData = clientMetaData;
        this.gameAssetLoaderResolver = gameAssetLoaderResolver;
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        this.phoneCaller = phoneCaller;
        final float width = 240f * screenInfo.getWHRatio();
        stage = new Stage(new StretchViewport(width, 240), spriteBatch);
    }

    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }

    @Override
    public void setStateContext(StateContext stateContext) {
        this.stateContext = stateContext;
    }

    @Override
    public String getStateId() {
        return "RLoad";
    }

    /**
     * Routes input to this stage so the hotline bar can receive taps.
     */
    @Override
    public void onEnter(State preState) {
        Gdx.input.setInputProcessor(stage);
        subcp = "_" + clientMetaData.getSubcp();
        LoadingTexture loadingTexture = LoadingTexture.instance();
        assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_SMALL.name, BitmapFont.class);

        loadingTexture.load(assetManager, subcp);
        // Blocks until everything queued so far, including the small font and the splash textures,
        // is loaded, because assign() and the images and labels below need them at once.
        assetManager.finishLoading();
        loadingTexture.assign();
        Image bgItem = new Image(loadingTexture.background);
        bgItem.setSize(stage.getWidth(), stage.getHeight());

        final float lightBgw = 307f;
        Image lightBgItem = new Image(loadingTexture.lightBg);
        lightBgItem.setSize(lightBgw, 228.5f);
        // Horizontal centering follows (stage width − item width) / 2; with a 426.67-wide stage
        // the 307-wide glow starts at x ≈ 59.83 and its top meets the top edge.
        lightBgItem.setPosition((stage.getWidth() - lightBgw) / 2, stage.getHeight() - 228.5f);

        float xTextSize = 100.5f;
        Image xIcon = new Image(loadingTexture.logo);
        xIcon.setPosition((stage.getWidth() - xTextSize) / 2,
                stage.getHeight() - 20f - xTextSize);
        xIcon.setSize(xTextSize, xTextSize);

        Image xTextItem = new Image(loadingTexture.logo1102);
        xTextItem.setPosition((stage.getWidth() - 129f) / 2,
                xIcon.getY() - 22.5f);
        xTextItem.setSize(131f, 22.5f);

        final float sloganWidth = 166.5f;
        Image slogan = new Image(loadingTexture.textSlogan);
        slogan.setPosition((stage.getWidth() - sloganWidth) / 2,
                xTextItem.getY() - 13f);
        slogan.setSize(sloganWidth, 11f);

        Label loadingLabel = CommonStyles.getLabel("Đang kết nối đến hệ thống...",
                CommonStyles.getSmallFont(assetManager), Color.WHITE);
        loadingLabel.setPosition((stage.getWidth() - loadingLabel.getPrefWidth()) / 2,
                slogan.getY() - 40f);

        Table tableHotline = new Table();
        tableHotline.defaults().spaceLeft(5f).padBottom(-7f);
        tableHotline.setSize(158f, 34f);
        tableHotline.setPosition((stage.getWidth() - tableHotline.getWidth()) / 2, 0f);
        tableHotline.setBackground(new TextureRegionDrawable(loadingTexture.bgHotline));
        Image icoHotline = new Image(loadingTexture.iconHotline);
        icoHotline.setSize(6f, 6f);
        Label hotlineName = CommonStyles.getLabel("Hotline", CommonStyles.getSmallFont(assetManager), Color.WHITE);
        // The hotline may still be unset here; render keeps the label text in step with the field.
        hotlineLbl = CommonStyles.getLabel(hotline, CommonStyles.getSmallFont(assetManager), Color.valueOf("e9c302"));
        tableHotline.add(icoHotline).size(14.5f, 14.5f);
        tableHotline.add(hotlineName);
        tableHotline.add(hotlineLbl);
        tableHotline.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reads the field when the tap happens, so the call uses whatever number was
                // resolved by then.
                phoneCaller.call(hotline);
            }
        });


        stage.addActor(bgItem);
        stage.addActor(lightBgItem);
        stage.addActor(xIcon);
        stage.addActor(xTextItem);
        stage.addActor(slogan);
        stage.addActor(loadingLabel);
        stage.addActor(tableHotline);
        // The animated loading bar is placed over the same square as the logo icon and is added
        // after it, so it draws on top.
        loadingBarActor = new LoadingBarActor(LoadingTexture.instance().logoAnimation, CommonStyles.getSmallFont(assetManager));
        loadingBarActor.setSize(xTextSize, xTextSize);
        loadingBarActor.setPosition((stage.getWidth() - xTextSize) / 2,
                stage.getHeight() - 20f - xTextSize);
        resetLoadingBar();
        stage.addActor(loadingBarActor);
        // Re-applies the screen size and centers the camera now that all actors are in place.
        stage.getViewport().update(screenInfo.getScreenWidth(),  screenInfo.getScreenHeight(), true);


        // Starts the polling action only after the splash layout exists. Everything queued from
        // here on loads bit by bit through update() calls instead of blocking.
        setLoadingBar(10, 0);

        assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_MEDIUM.name, BitmapFont.class);
        assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_LARGE.name, BitmapFont.class);
        assetManager.load(CommonAssets.FONT_MYRIADPRO_BOLD_MAX.name, BitmapFont.class);
        assetManager.load(CommonAssets.UI_SKIN.name, Skin.class);
        assetManager.load(CommonAssets.UI_TEXTFIELD_BG.name, Texture.class);
        assetManager.load(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
        assetManager.load(CommonAssets.RANK_TEXTATLAS.name, TextureAtlas.class);
        assetManager.load(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
        assetManager.load(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
        GamesTexture.instance().load(assetManager, subcp);
        GameTableTexture.instance().load(assetManager, subcp);
        InGameTexture.instance().load(assetManager,subcp);
        AnimationTexture.instance().load(assetManager, subcp);
        CommonTexture.instance().load(assetManager, subcp);
        GameSounds.instance().load(assetManager);
        if (gameAssetLoaderResolver != null) {
            // Every value in the resolver's map is treated as a GameAssetLoader and asked to queue
            // its own game's assets. A null resolver means no per-game assets are queued.
            for (GameAssetLoader loader : (Collection<GameAssetLoader>) gameAssetLoaderResolver.getMap().values()) {
                loader.loadGameAssets(assetManager);
            }
        }

        // Each of the three outcomes stores some metadata and sets the flag, so a failed or broken
        // lookup falls back to the default metadata and loading can still finish. Only success
        // updates the hotline.
        clientMetaDataResolver.resolveServerMetaData(new TypedOperationListener<ServerMetaData>() {
            public void success(ServerMetaData result) {
                hotline = result.getHotline();
                serverMetaDataStorage.put(result);
                // set flag to continue loading
                loadedClientMetaData = true;
            }

            public void fail() {
                // put default
                serverMetaDataStorage.put(defaultClientMetaData);
                // set flag to continue loading
                loadedClientMetaData = true;
            }

            public void error(Throwable e) {
                serverMetaDataStorage.put(defaultClientMetaData);
                loadedClientMetaData = true;
            }
        });

        // set hotline
        if (serverMetaDataStorage != null && serverMetaDataStorage.get() != null) {
            hotline = ((ServerMetaData) serverMetaDataStorage.get()).getHotline();
        }

    }

    /**
     * Stops the bar's looping action, resets its state and hides it.
     */
    private void resetLoadingBar() {
        loadingBarActor.clearActions();
        loadingBarActor.reset();
        loadingBarActor.setVisible(false);
    }

    /**
     * Shows the bar at the current asset progress and attaches an endless action that polls
     * loading on each stage act.
     */
    private void setLoadingBar(final int startProgress, final int elapsedTime) {
        loadingBarActor.setProgress(assetManager.getProgress());
        loadingBarActor.setVisible(true);
        loadingBarActor.addAction(Actions.forever(
            Actions.run(new Runnable() {
                private float time = elapsedTime;
                @Override
                public void run() {
                    time += Gdx.graphics.getDeltaTime();
                    // When progress changes, the bar gets the previously recorded value before
                    // percent catches up, so the bar trails the label by one change.
                    if (percent != assetManager.getProgress()) {

                        loadingBarActor.setProgress(percent);
                        percent = assetManager.getProgress();
                    }
                    loadingBarActor.setLabel(percent);
                    // Check if can set action completed
                    if (loadingBarActor.isDone()) {
                        if (!assetManager.update() && loadedClientMetaData) {
                            loadingBarActor.reset();
                        } else {
                            loadingBarActor.clearActions();
                        }
                    }
                }
            })
        ));
    }

    @Override
    public void pause() {

    }

    @Override
    public List processEvent(List eventQueue) {
        return eventQueue;
    }


    @Override
    public void render() {
        if (hotlineLbl != null) {
            hotlineLbl.setText(hotline);
        }
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update() is always called first, so asset loading moves forward on every frame even
        // while the metadata is still pending. Both conditions must hold before the switch.
        if (assetManager.update() && loadedClientMetaData) { // All loading procedures are done
            // Assigning runs only after the queue is empty, so every singleton can fetch its
            // loaded textures and sounds.
            GamesTexture.instance().assign();
            GameTableTexture.instance().assign();
            CommonTexture.instance().assign();
            InGameTexture.instance().assign();
            AnimationTexture.instance().assign();
            GameSounds.instance().assign();
            initSKin();
            // The bar is reset after the state change, which removes its looping action so it
            // stops polling the AssetManager.
            stateContext.setState(loginState);
            resetLoadingBar();
        } else {
            stage.act();
            stage.draw();
        }
    }


    /**
     * Needs the text field background texture to be loaded already, and gives it linear filtering
     * so it looks smooth when scaled.
     */
    public void initSKin() {
        ((Texture)assetManager.get(CommonAssets.UI_TEXTFIELD_BG.name, Texture.class)).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        initSkinStyle();
    }

    /**
     * Overwrites the on and off images of the skin's default CheckBoxStyle in place, so checkboxes
     * built from that default style afterwards use the images from CommonStyles.
     */
    private void initSkinStyle() {
        final Skin skin = assetManager.get(CommonAssets.UI_SKIN.name, Skin.class);
        CheckBox.CheckBoxStyle checkBoxStyle = CommonStyles.getCheckBoxStyle(assetManager, screenInfo, CommonStyles.getSmallFont(assetManager), Color.WHITE);
        CheckBox.CheckBoxStyle orgStyle =  skin.get(CheckBox.CheckBoxStyle.class);
        orgStyle.checkboxOn = checkBoxStyle.checkboxOn;
        orgStyle.checkboxOff = checkBoxStyle.checkboxOff;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public boolean inited() {
        return true;
    }

    @Override
    public boolean isProcess() {
        return true;
    }

    @Override
    public void setProcess(boolean process) {

    }
}
