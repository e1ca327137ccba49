/*
 * Builds and runs a modal personal-info panel for the logged-in player. It shows a dimmed
 * full-screen backdrop and a fixed window with the avatar, name, account, gold and phone, buttons
 * to change the password and the phone, and a scrollable table of wins and losses per game. The
 * constructor only stores its collaborators, so init must run before show or any setter, because
 * init creates every actor and then fills the labels from the stored token. Avatar pictures are
 * downloaded and uploaded as tasks on the executor service. show centres the window on a stage and
 * rebuilds the history rows, and a click on the backdrop or the close image removes the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.avatar.AvatarFilePickerCallBack;
import com.belrotro.vgs.client.core.avatar.AvatarUploader;
import com.belrotro.vgs.client.core.login.TokenStorage;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.UserHistoryRef;
import com.belrotro.vgs.common.server.constant.Const;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A scene2d Group that also implements Hidable, so outside code can dismiss it through doHide,
 * which simply detaches it from its parent.
 */
public class UserDetailInfoGroup extends Group implements Hidable {
    static final Logger logger = LoggerFactory.getLogger(UserDetailInfoGroup.class);
    /**
     * Source of the current player's Avatar; init and the upload callbacks cast what it returns to
     * Avatar.
     */
    final ObjectQuery avatarQuery;
    final AvatarDownloader avatarDownloader;
    /**
     * Runs the network work (downloading the picture, uploading the avatar) so that it stays off
     * the render thread.
     */
    final ExecutorService executorService;
    private final AvatarFilePicker avatarFilePicker;
    final AvatarUploader avatarUploader;
    final LoadingActor loadingActor;
    final WarningActor warningActor;
	private final ScreenInfo screenInfo;
	private final AssetManager assetManager;
	private final CommonCommandSender commandSender;
	/**
	 * Read in init and in setUsername. Its value is cast to Token, so it must hold a Token by the
	 * time init runs.
	 */
	private TokenStorage tokenStore;
	ProgressDialog progressDialog;
    private Label.LabelStyle xuStyle;
    private Label title;
    private Label IdLbl;
    /**
     * Volatile because the render thread writes it in checkAndSetAvatar while executor tasks read
     * it and set its picture.
     */
    volatile Avatar avatar;
    private Table buttonTable;
    private Table resetBtn;
    private Label xu;
    private Table changePicture;
    private Table inner;
    private Label nameLbl;
    private Label mobileLbl;
    private BitmapFont font12;
    private RectOutGameAvatarActor outGameAvatarActor;
	Window window;
	private Image backgroundImg;
	private PopupChangePassGroup popupChangePass;
	Image closeImg;
	String gameSelected;
	/**
	 * Raw list whose elements bindDataTable casts to UserHistoryRef. Any other element type fails
	 * with a ClassCastException while the rows are being built.
	 */
	private List userHistorys;
	private boolean toogle;

    /**
     * Only stores the references and builds no actors. Every widget field stays null until init
     * runs.
     */
    public UserDetailInfoGroup(final ScreenInfo screenInfo, final AssetManager assetManager
    		, final ObjectQuery avatarQuery
            , final AvatarDownloader avatarDownloader
            , final ExecutorService executorService
            , final AvatarFilePicker avatarFilePicker
            , final AvatarUploader avatarUploader
            , final LoadingActor loadingActor
            , final WarningActor warningActor
            , final CommonCommandSender commandSender
            , TokenStorage tokenStore
            , ProgressDialog progressDialog) {
        this.avatarQuery = avatarQuery;
        this.avatarDownloader = avatarDownloader;
        this.executorService = executorService;
        this.avatarFilePicker = avatarFilePicker;
        this.avatarUploader = avatarUploader;
        this.loadingActor = loadingActor;
        this.warningActor = warningActor;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.commandSender = commandSender;
		this.tokenStore = tokenStore;
		this.progressDialog = progressDialog;
    }

    
    /**
     * Builds the whole widget tree. It calls clear() first, so running it again replaces the old
     * children instead of stacking a second copy. At the end it reads the token to fill the name,
     * account and phone labels, and it starts the avatar picture download.
     */
    public void init() {
    	warningActor.init();
    	loadingActor.init();
    	font12 = CommonStyles.getMediumFont(assetManager);
    	clear();
    	Image backLbl = new Image(CommonTexture.instance().backIcon);
		backLbl.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		
		// The window background comes from a shared popup drawable. The title font is set only
		// because WindowStyle needs one; the window itself is created with an empty title.
		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		
		windowStyle.titleFont = font12;
		window = new Window("", windowStyle);
		
    	backgroundImg = new Image(CommonTexture.instance().bgTrans);
    	backgroundImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
        });
    	
    	// The visible heading is this separate label, not the window's own title. It is added as a
    	// sibling of the window and placed in show.
    	title = CommonStyles.getLabel("Thông tin cá nhân", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
    	
    	Table tableInfo = new Table();
        
        // Avatar
        Image defaultAvatar = new Image(CommonTexture.instance().avatarDefault);
        outGameAvatarActor
                = new RectOutGameAvatarActor(defaultAvatar.getDrawable(), font12, font12, 47.5f, 47.5f);
        
        Group editAvatarGr = new Group();
        
        // A 10×10 edit badge at (0, 48) sits at the top-left corner of the 56×56 avatar. It
        // reaches y = 58, so it sticks out 2 units above the avatar.
        Image editImg = new Image(GameTableTexture.instance().editAvatar);
        editImg.setSize(10, 10);
        
        outGameAvatarActor.setSize(56, 56);
        editImg.setPosition(0, 48);
        
        editAvatarGr.addActor(outGameAvatarActor);
        editAvatarGr.addActor(editImg);
        
        // The cell is fixed at 56×56 to match the size given to the avatar actor, so the row does
        // not grow with the avatar's own preferred size.
        tableInfo.add(editAvatarGr).expand().left().padLeft(5).center().size(56, 56);
        Table middleTable = new Table();
        
        LabelStyle nameStyle = new LabelStyle();
        nameStyle.font = font12;
        nameStyle.fontColor = Color.ORANGE;
        nameLbl = new Label("", nameStyle);
        nameLbl.setAlignment(Align.left);
        LabelStyle idStyle = new LabelStyle();
        idStyle.font = font12;
        idStyle.fontColor = Color.WHITE;
        IdLbl = new Label("ID:", idStyle);
        IdLbl.setAlignment(Align.left);
        
        mobileLbl = new Label("Điện thoại :", idStyle);
        mobileLbl.setAlignment(Align.left);
        
        this.xuStyle = new LabelStyle();
        this.xuStyle.font = font12;
        this.xuStyle.fontColor = Color.ORANGE;
        
        LabelStyle xuStyle = new LabelStyle();
        xuStyle.font = font12;
        xuStyle.fontColor = Color.ORANGE;
        Image chipImg = new Image(GamesTexture.instance().chip);
        // Shows "0" until setMoney replaces it with the formatted gold amount.
        xu = new Label("0", xuStyle);
        xu.setAlignment(Align.left);
        
        middleTable.add(nameLbl).colspan(2).expand().left();
        middleTable.row();
        middleTable.add(IdLbl).colspan(2).expand().left();
        middleTable.row();
        middleTable.add(xu).left();
        middleTable.add(chipImg).size(13, 13).expand().left().padLeft(3);
        middleTable.row();
        middleTable.add(mobileLbl).colspan(2).expand().left();
        
        tableInfo.add(middleTable).padLeft(5).expand().fill();
        
        // Change Password
        buttonTable = new Table();
        resetBtn = new Table();
        // Both buttons are plain Tables with the brown button's "up" drawable as background, so
        // they keep that look and show no pressed state.
        resetBtn.setBackground(CommonStyles.getBrownButtonStyle(assetManager, screenInfo).up);
        LabelStyle lableStyle = new LabelStyle();
        lableStyle.font = font12;
        lableStyle.fontColor = Color.WHITE;
        Label resetLbl = new Label("Đổi mật khẩu", lableStyle);
        resetBtn.add(resetLbl).padLeft(5);
        resetBtn.setSize(100, 21);
        
        changePicture = new Table();
        changePicture.setBackground(CommonStyles.getBrownButtonStyle(assetManager, screenInfo).up);
        Label changpicLbl = new Label("Đổi điện thoại", lableStyle);
        changePicture.add(changpicLbl).padLeft(5);
        changePicture.setSize(100, 21);
        
        // Both popups share the medium font and the command sender. The password popup is kept in
        // a field because changePassListener opens it later, while the phone popup is only
        // captured by the click listener below.
        popupChangePass = new PopupChangePassGroup(screenInfo, assetManager, font12, commandSender);
        PopupChangeMobileGroup popupChangeMobile = new PopupChangeMobileGroup(screenInfo, assetManager, font12, commandSender);
        
        changePicture.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popupChangeMobile.show(getStage());
				
			}
		});
        
        // buttonTable is added empty here. setUsername fills it later, depending on the token's
        // permissions.
        tableInfo.add(buttonTable).expand().right().padRight(5).center();
        
        Table historyInfo = new Table();
        
       
        LabelStyle headerHistory = new Label.LabelStyle();
        headerHistory.font = font12;
        headerHistory.fontColor = Color.WHITE;
        historyInfo.setBackground(new TextureRegionDrawable(GamesTexture.instance().bg_title));
        
        Label gameHis = new Label("Thành tích Game", headerHistory);
        gameHis.setAlignment(Align.center);
        // The header widths 120/80/80 match the widths used for each data row in bindDataTable, so
        // the columns line up.
        historyInfo.add(gameHis).expand().fill().width(120);
        Label historyWin = new Label("Thắng", headerHistory);
        historyWin.setAlignment(Align.center);
        historyInfo.add(historyWin).expand().fill().width(80);
        Label historyLose = new Label("Thua", headerHistory);
        historyLose.setAlignment(Align.center);
        historyInfo.add(historyLose).expand().fill().width(80);
        
        inner = new Table();
        inner.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bg_table));
        inner.top();
        
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
        ScrollPane historyPanel = new ScrollPane(inner);
        // Only vertical scrolling is allowed. The bars stay visible because fading is turned off.
        historyPanel.setScrollingDisabled(true, false);
        historyPanel.setFadeScrollBars(false);
        
        Table historyPanelTable = new Table();
        historyPanelTable.top();
        historyPanelTable.add(historyInfo).height(18).fill();
        historyPanelTable.row();
        historyPanelTable.add(historyPanel).fill().expand().top();
        
        Table container = new Table();
        container.top();
        // The info strip is fixed at 55 high and stretched across the window; the history section
        // below takes all the remaining space.
        container.add(tableInfo).expandX().top().height(55).padTop(3).fillX();
        // Tables default to childrenOnly touch handling. Enabling touch makes empty spots of the
        // table a hit target themselves, so a tap there does not fall through to the window.
        tableInfo.setTouchable(Touchable.enabled);
        container.row();
        container.add(historyPanelTable).expand().fill().top().padTop(5);
        window.add(container).expand().fill().top();
        container.setTouchable(Touchable.enabled);
        
        checkAndSetAvatar();
        
        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		doHide();
        	}
        });
        
        // The order in which actors are added sets the drawing order: backdrop first, then the
        // window, and the title and close icon on top.
        addActor(backgroundImg);
        addActor(window);
        window.setMovable(false);
        addActor(title);
        addActor(closeImg);
        // Assumes the token store is already filled. setMobile receives an empty string in place
        // of a null phone number, so the label reads "Điện thoại: " with nothing after it.
        Token token = (Token) tokenStore.get();
        setUsername(token.getUsername());
        setFullName(token.getFullname());
        setMobile(token.getMobile() == null ? "" : token.getMobile());
    }
    
    /**
     * The window is a fixed 300×200 and centred. For an 800×480 stage it lands at (250, 140). The
     * close icon is centred on the window's top-right corner at (540.75, 330.75), and the title
     * sits 20 below the window top, at y = 320.
     */
    public void show(Stage stage) {
        float screenWidth = stage.getWidth();
        float screenHeight = stage.getHeight();
        
        backgroundImg.setSize(screenWidth, screenHeight);
        
        float width = 300;
        float height = 200;
        window.setSize(width, height);
        window.setPosition((screenWidth - window.getWidth())/2, (screenHeight - window.getHeight())/2);
        
        closeImg.setPosition(window.getX()  + window.getWidth() - closeImg.getWidth()/2,window.getY() + window.getHeight() - closeImg.getHeight()/2);
        title.setPosition((screenWidth - title.getWidth())/2, window.getY() + window.getHeight() - 20);
        
       
        
        // Adding the group to the stage comes before the rebuild of the history rows, so the rows
        // are built from whatever list setUserHistorys stored last.
        stage.addActor(this);  
        clearHistory();
        bindDataTable();
	        
    }
   
    
    /**
     * Overrides hit testing. Each hit test also brings the close icon and title to the front,
     * which keeps them above the window.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
    	Actor actor = super.hit(x, y, touchable);
    	closeImg.toFront();
    	title.toFront();
    	
    	// A hit on the window's own background is redirected to the title label. The event then
    	// has no path to the window or to the backdrop's close listener, so a tap inside the
    	// window frame does not hide the panel.
    	if (actor instanceof Window) {
    		return title;
    	}
    	return actor;
    }
    
    /**
     * Rebuilds the history table from scratch. Each entry becomes a 22-high row holding the game
     * name, the wins in yellow and the losses in white, followed by a 1-high separator line. With
     * a null or empty list the table is left empty. It uses inner, so init must have run first.
     */
    void bindDataTable(){
        this.inner.clear();
	       if(this.userHistorys != null && this.userHistorys.size() > 0){
	        	this.inner.clear();	  
	        	
	        	for(Object hisObj : this.userHistorys){
	                UserHistoryRef his = (UserHistoryRef)hisObj;
	        		Table row = new Table();
	        		// The game name is looked up in the shared score map by the entry's game id,
	        		// so the label shows whatever that map holds for the id.
	        		String name = (String) Const.Keys.GAME_SCORE_MAP.get(his.getGameId());
	        		LabelStyle style = new LabelStyle();
	        		style.font = font12;
	        		style.fontColor = Color.WHITE;
	        		Label gameLbl = new Label(name, style);		
	        		
	        		LabelStyle winStyle = new LabelStyle();
	        		winStyle.font = font12;
	        		winStyle.fontColor = Color.YELLOW;
	        		Label win = new Label(String.valueOf(his.getWin()), winStyle);
	        		
	        		Label lose = new Label(String.valueOf(his.getLose()), style);
	        		row.add(gameLbl).expand().fill().width(120);
	        		gameLbl.setAlignment(Align.center);
	        		
	        		row.add(win).expand().fill().width(80);
	        		win.setAlignment(Align.center);
	        		
	        		
	        		lose.setAlignment(Align.center);
	        		row.add(lose).expand().fill().width(80);
	        		inner.add(row).height(22).expandX().fillX().top();
	        		inner.row();
	        		inner.add(new Image(GameTableTexture.instance().line_table)).expandX().fillX().height(1);
	        		inner.row();
	        		
	        	}
	       }
    }
    
    private void clearHistory(){
    }

    /**
     * Makes a separate Avatar holding the username, the full name (only when it is not null) and
     * the avatar string taken from the queried one. It hands that Avatar to the avatar actor and
     * then starts the picture download.
     */
    public void checkAndSetAvatar() {
        Avatar avatar1 = (Avatar) avatarQuery.get();
        avatar = new Avatar(avatar1.getUsername());
        if(avatar1.getFullname() != null){
        	avatar.setFullname(avatar1.getFullname());
        }
        avatar.setAvatar(avatar1.getAvatar());
        outGameAvatarActor.setAvatar(avatar);
        setAvatarImagePicture();
    }

    /**
     * Downloads the 256-size picture on the executor. The bytes are applied through
     * Gdx.app.postRunnable, so setPicture runs on the render thread. A failure is only logged, and
     * the actor keeps whatever picture it already had.
     */
    final void setAvatarImagePicture() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final byte[] avatarPicture = avatarDownloader.getAvatarPicture(avatar, 256);
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            avatar.setPicture(avatarPicture);
                        }
                    });
                } catch (Exception e) {
                    logger.warn("setAvatarImagePicture FAIL: ", e);
                }
            }
        });
    }
    /**
     * Opens the password popup on the stage that this group is currently attached to.
     */
    final void changePassListener() {
    	popupChangePass.show(getStage());
    }
    /**
     * Shows a loading message and then opens the platform picker. The callback covers two cases:
     * the picker may return a file path or raw bytes, and each case uploads on the executor.
     */
    final void changeAvatarListener() {
        loadingActor.showLoading(getStage(), "Đang mở Album.\nXin bạn đợi trong giây lát!", 3);
        avatarFilePicker.browse(new AvatarFilePickerCallBack() {
            @Override
            public void picked(final String filePath) {
                // A null path is ignored here, so neither the loading actor nor the progress
                // dialog is touched.
                if (filePath != null) {
                	progressDialog.showLoading(getStage(), "");
                    logger.info("Pick Avatar file: {}", filePath);
                    // The loading message is swapped for the progress dialog, which stays up until
                    // the upload completes or fails.
                    loadingActor.hide();
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File file = new File(filePath);
                               
                                avatarUploader.uploadAvatar(file, new HttpUtil.UploadListener() {
                                    @Override
                                    public void uploaded(long sent, long total, long remaining) {
                                        // ignore
                                    }

                                    @Override
                                    public void completed(final HttpResponse response) {
                                    	progressDialog.dismiss();
                                        int status = response.getStatus();
                                        // Integer division groups the status by its first digit:
                                        // 200 and 204 both give 2 and count as success, while 302
                                        // gives 3 and 404 gives 4. On a non-2xx status the dialog
                                        // is already dismissed and no warning is shown.
                                        if (status / 100 == 2) {
                                            // A successful response body is read as the new
                                            // encoded avatar string.
                                            final String encodedPic = new String(response.getBody());
                                            try {
                                                // This task stores the new avatar string in both the
                                                // queried Avatar and this panel's copy, then
                                                // downloads the picture and sets it on both of them.
                                                // setAvatarImagePicture is also started right after,
                                                // as a separate download.
                                                executorService.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Avatar avatar1 = (Avatar) avatarQuery.get();
                                                        avatar1.setAvatar(encodedPic);
                                                        avatar.setAvatar(encodedPic);
                                                        byte[] picture = avatarDownloader.getAvatarPicture(avatar, 256);
                                                        avatar1.setPicture(picture);
                                                        avatar.setPicture(picture);
                                                    }
                                                });
                                                setAvatarImagePicture();
                                            } catch (Exception e) {
                                                logger.error("UploadAvatar FAIL", e);
                                                showFailWarning(getStage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void exception(Exception e) {
                                        logger.warn("Upload Avatar FAIL:", e);
                                        showFailWarning(getStage());
                                    }

                                    // Dismisses the progress dialog before showing the two-line
                                    // retry warning, so the dialog does not stay on screen behind
                                    // the warning.
                                    private void showFailWarning(final Stage stage) {
                                        progressDialog.dismiss();
                                        warningActor.showWarning(stage, Arrays.asList("Có lỗi xảy ra trong lúc tải file", "Xin bạn thử lại sau ít phút!"));
                                    }
                                });
                            } catch (Exception e) {
                            	// An exception thrown while starting the upload is caught here. It
                            	// closes the dialog and is logged, but shows no warning.
                            	progressDialog.dismiss();
                                logger.error("UploadAvatar FAIL", e);
                            }
                        }
                    });
                }
            }

            @Override
            public void data(final byte[] data) {
                // The raw-bytes case does not open the progress dialog. On a 2xx status the picked
                // bytes become the picture of both the queried Avatar and this panel's copy,
                // without downloading them again.
                if (data != null) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                avatarUploader.uploadAvatar(data, new HttpUtil.UploadListener() {
                                    @Override
                                    public void uploaded(long sent, long total, long remaining) {
                                        // ignore
                                    }

                                    @Override
                                    public void completed(HttpResponse response) {
                                        int status = response.getStatus();
                                        if (status / 100 == 2) {
                                            ((Avatar) avatarQuery.get()).setPicture(data);
                                            avatar.setPicture(data);
                                        }
                                    }

                                    @Override
                                    public void exception(Exception e) {
                                        // A transport failure on the raw-bytes path is logged.
                                        logger.warn("Upload Avatar FAIL:", e);
                                        showFailWarning(getStage());
                                    }

                                    private void showFailWarning(Stage stage) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the account label and applies the token's permission flags. A null flag is treated as
     * allowed; only an explicit false disables the control.
     */
    public void setUsername(String userName) {
    	this.IdLbl.setText("Tài khoản: " + userName);
    	
    	Token temp =(Token) tokenStore.get();
    	
    	// Listeners are cleared in both branches, so calling this again replaces the avatar's
    	// click handler instead of adding a second one.
    	if(temp.getCanChangeAvatar() != null && !temp.getCanChangeAvatar()){
    		this.outGameAvatarActor.setTouchable(Touchable.disabled);  	
            this.outGameAvatarActor.clearListeners();   
    	}else{
    		this.outGameAvatarActor.setTouchable(Touchable.enabled);  
    		this.outGameAvatarActor.clearListeners();
    		this.outGameAvatarActor.addListener(new ClickListener(){
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				changeAvatarListener();
    			}
    		});
    	}
    	// If changing the password is forbidden, resetBtn loses its listeners and buttonTable is
    	// left as it was, which is empty after the first init.
    	if(temp.getCanChangePass() != null && !temp.getCanChangePass()){
    		this.resetBtn.setTouchable(Touchable.disabled);
            this.resetBtn.clearListeners();        		
    	}
    	else{
    		// Only the allowed branch puts the reset and mobile buttons into buttonTable. Before
    		// that, the table is empty.
    		this.buttonTable.clear();
    		this.buttonTable.add(this.resetBtn).size(100, 21);
    		this.buttonTable.row();
    		this.buttonTable.add(this.changePicture).size(100, 21).padTop(3);
    		this.resetBtn.setTouchable(Touchable.enabled);
    		this.resetBtn.addListener(new ClickListener(){
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				changePassListener();
    			}
    		});
    	}    	
    }
    
    /**
     * A null name leaves the label's previous text unchanged.
     */
    public void setFullName(String fullName){
    	if(fullName != null){
    		nameLbl.setText(fullName);
    	}
    }
    
    public void setMobile(String mobile){
    	mobileLbl.setText("Điện thoại: " + mobile);
    }

    /**
     * Groups digits with dots and uses a comma as the decimal separator: 1234567 becomes "Số Vàng:
     * 1.234.567" and -1500 becomes "-1.500". The other symbols come from the default locale, and a
     * new formatter is built on each call.
     */
    public void setMoney(long money){
    	DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        DecimalFormat fmt = new DecimalFormat("#,###,###", symbols);

    	this.xu.setText("Số Vàng: " + fmt.format(money));
    }
    
    public AvatarDownloader getAvatarDownloader() {
        return avatarDownloader;
    }


	/**
	 * Stores the list and rebuilds the rows at once. It relies on init having created the table,
	 * and show rebuilds from the same list again.
	 */
	public void setUserHistorys(List userHistorys) {
		this.userHistorys = userHistorys;
		this.bindDataTable();
	}

	/**
	 * The stats part of this panel is its per-game history list, so the panel itself answers.
	 */
	public UserDetailInfoGroup getStatsInfoGroup() {
		// Returns this same instance, not a separate group.
		return this;
	}

	/**
	 * Scrolls the per-game history back to its first rows.
	 */
	public void collapseTables() {
		((ScrollPane) inner.getParent()).setScrollY(0);
	}

	/**
	 * Whether the stats are toggled open; the lobby sets it back to closed on each entry.
	 */
	public void setToogle(boolean toogle) {
		// The value is only stored; no other code in this class reads it.
		this.toogle = toogle;
	}


	/**
	 * Detaches the group from its parent. remove() returns true only when there was a parent, so
	 * calling it again after a hide returns false.
	 */
	@Override
	public boolean doHide() {
		return remove();
	}
}
