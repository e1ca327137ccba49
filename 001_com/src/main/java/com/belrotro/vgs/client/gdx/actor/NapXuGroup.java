/*
 * A modal top-up popup built from a full-stage translucent backdrop, a 320x170 window centred on
 * the stage, a close icon on the window's top-right corner and a title just below the window's top
 * edge. Each call to show() rebuilds a TabPane inside the window: a card-and-SMS tab and an in-app
 * purchase tab appear only when the current TopupConfig has values for them, while rate and
 * history tabs are always added. Every tab's content comes from an ITabContent made by
 * createTabContent, whose setContent clears and refills the given table according to the tab name.
 * Clicks on items open a carrier card popup, the SMS window through sendSMS, or an in-app purchase
 * whose result is forwarded to the command sender. The stage and state stored by show() are read
 * later by the history content and by doHide, and disableBT, setTab and enableCashout expect
 * show() to have run first.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.IAPPurchase;
import com.belrotro.vgs.client.api.IAPPurchase$PurcharseDataCallBack;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.core.topup.TopupCard;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupIAP;
import com.belrotro.vgs.client.core.topup.TopupIAPValue;
import com.belrotro.vgs.client.core.topup.TopupSMS;
import com.belrotro.vgs.client.core.topup.TopupSMSPlus;
import com.belrotro.vgs.client.core.topup.TopupSMSPlusValue;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.client.gdx.actor.tabcontent.ITabContent;
import com.belrotro.vgs.client.gdx.actor.tabcontent.TabPane;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.concurrent.ExecutorService;

public class NapXuGroup extends Group implements Hidable{
	/**
	 * Holds the rate group most recently built by the "Rate" tab; each rebuild replaces it.
	 */
	RatePaymentGroup ratePaymentGroup;
	/**
	 * Stage and state are both set by show(); until then they are null, and the history content
	 * and doHide skip their work.
	 */
	Stage stage;
	State state;
	/**
	 * Set only by the three-argument show(); doHide skips it while it is null.
	 */
	TimeLeft timeLeft;
	/**
	 * Filled by the card and SMS tab builders from the config's SMS values. Click listeners read
	 * these fields when clicked, not when built, so they always use the values from the latest
	 * rebuild.
	 */
	TopupSMSValue sms10Value = null;
	TopupSMSValue sms15Value = null;
	public SMSSender smsSender;
	public Toaster toaster;
	private ScreenInfo screenInfo;
	AssetManager assetManager;
	private ExecutorService executorService;
	LoadingActor loadingActor;
	final SMSFeatureChecker smsFeatureChecker;
	ObjectQuery cfgTopup;
	ObjectQuery tokenQuery;
	ProgressDialog progressDialog;
	BillingService billingService;
	IAPPurchase googlePurchase;
	CommonCommandSender commandSender;
	
	Image closeImg;
	private Window window;
	Image backgroundImg;
	private Table tabContent;
	private Drawable tabSelectDrawable;
	private Drawable tabUnSelectDrawable;
	private Label title;
	Avatar currentAvatar;
	private TopupGroup topupGroup;
	
	
	/**
	 * Stores the collaborators and builds the actors that persist across shows; the tab pane
	 * itself is built fresh in each show().
	 */
	public NapXuGroup(AssetManager assetManager, ScreenInfo screenInfo,
			LoadingActor loadingActor,BitmapFont titleFont,BillingService billingService,
			SMSSender smsSender, WarningActor warningActor, Toaster toaster,
			ProgressDialog progressDialog,
			SMSFeatureChecker smsFeatureChecker, ObjectQuery cfgTopup, 
			final ObjectQuery tokenQuery, IAPPurchase googlePurchase, ClientMetaData metaData, 
			CommonCommandSender commandSender,ExecutorService executorService) {
		this.smsSender = smsSender;
		this.toaster = toaster;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.executorService = executorService;
		this.loadingActor = loadingActor;
		this.smsFeatureChecker=smsFeatureChecker;
		this.cfgTopup=cfgTopup;
		this.tokenQuery = tokenQuery;
		this.progressDialog = progressDialog;
		this.billingService = billingService;
		this.googlePurchase = googlePurchase;
		this.commandSender=commandSender;
		
		
		// The close icon is 18.5 units square, so show() can centre it on the window corner by
		// offsetting it by half that size.
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		closeImg.addListener(new CloseClickListener(this));
		WindowStyle style = new WindowStyle();
		style.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		style.titleFont = titleFont;		
		window = new Window("", style);
		
		// The backdrop is resized to the full stage in show(), so it catches touches anywhere
		// outside the window.
		backgroundImg = new Image(CommonTexture.instance().bgTrans);
		backgroundImg.addListener(new BackgroundClickListener(this));
		
		tabContent = new Table();
		tabContent.top();
		
		tabSelectDrawable = new TextureRegionDrawable(GamesTexture.instance().shop_tab_normal);
		tabUnSelectDrawable = new TextureRegionDrawable(GamesTexture.instance().shop_tab_active);
		
		title = CommonStyles.getLabel("Nạp Vàng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
		
		Table tab = new Table();
		Button rate = CommonStyles.getBrownButton(assetManager, screenInfo, "Tỉ giá");
		Button topup = CommonStyles.getBrownButton(assetManager, screenInfo, "Lịch sử");
		Button errorTopup = CommonStyles.getBrownButton(assetManager, screenInfo, "Lỗi nạp");
		rate.addListener(new RateButtonListener(this,screenInfo,assetManager,titleFont,cfgTopup));
		
		topup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(state != null){
					if(state instanceof GameSelectState){
						((GameSelectState) state).getLogPaymentGroup().show(stage);
					}else if(state instanceof GameTableSelectState){
						((GameTableSelectState)state).getGameSelectState().getLogPaymentGroup().show(stage);
					}
				}
			}
		});
		errorTopup.addListener(new ErrorButtonListener(this, screenInfo, assetManager, titleFont, 
				commandSender));
		tab.add(topup).size(62,22).center();
		
		tab.add(rate).size(62,22).padLeft(5f);

		tab.row();
		
		
		
		window.top();
		// Negative left padding pulls the tab content 4 units toward the window's left edge.
		window.add(tabContent).expand().fill().top().padTop(0).padLeft(-4);
		// Children are drawn in the order they are added, so the backdrop is below the window,
		// with the close icon and title above it.
		addActor(backgroundImg);
		addActor(window);
		window.setMovable(false);
		addActor(closeImg);
		addActor(title);
		
		
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Runs the normal hit test first; the toFront calls that follow change the drawing order
		// only for later frames and hits, leaving title topmost, then the close icon, then the
		// window.
		Actor actor = super.hit(x, y, touchable);
		window.toFront();
		closeImg.toFront();
		title.toFront();
		// A touch on the window's bare background, not on one of its children, is handed to the
		// title label, so the Window's own listeners never receive it; a null result stays null.
		return actor instanceof Window ? title : actor;
	}
	
	public void show(Stage stage, State state){
		this.stage = stage;
		this.state = state;
		// With a 480x320 stage, the window ends up at (80, 75); the close icon, 18.5 square, goes
		// to (390.75, 235.75), centred on the window's top-right corner, and the title sits 18
		// units below the window's top at y = 227.
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		backgroundImg.setPosition(0, 0);
		window.setSize(320,170);

			window.setPosition((stage.getWidth() - window.getWidth())/2, (stage.getHeight() - window.getHeight())/2);
			closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth()/2, 
					window.getY() + window.getHeight() - closeImg.getHeight()/2);
			title.setPosition((stage.getWidth() - title.getWidth())/2, window.getY() + window.getHeight() - 18);
			
			// Clearing drops the pane from the previous show, which keeps the new pane as the
			// first child that tabPane() looks up.
			tabContent.clear();
			final TabPane tabPane = 
					new TabPane(4, tabSelectDrawable, 
							tabUnSelectDrawable, CommonStyles.getMediumFont(assetManager), 
							Color.WHITE);
			tabPane.setAlign(8);
			tabPane.setPad(0);
			// With no config, only the rate, history and blank tabs are added.
			TopupConfig cfg=(TopupConfig) cfgTopup.get();
			if (cfg != null) {
				TopupCard card=cfg.getCard();
				TopupSMS sms=cfg.getSms();
				// A non-null values list is enough to add the tab, even when it is empty; the card
				// tab content checks for emptiness itself.
				if ((card!=null&&card.getValues()!=null)
						||(sms!=null&&sms.getValues()!=null)) {
					tabPane.addTab("Thẻ cào & SMS", createTabContent("CARD",screenInfo),true);
				}
				TopupIAP iap=cfg.getIap();
				if (iap!=null&&iap.getValues()!=null) {
					tabPane.addTab("Thẻ tín dụng", createTabContent("IAP",screenInfo),true);
				}
			}
			tabPane.addTab("Tỷ giá", createTabContent("Rate",screenInfo),true);
			tabPane.addTab("Lịch sử", createTabContent("History",screenInfo),true);
			tabPane.addTab("", createTabContent("",screenInfo),false);
			tabPane.addTab("", createTabContent("",screenInfo),false);
			tabPane.setSize(84, 33);
			
			// Index 0 is the first tab added: card-and-SMS when present, else in-app purchase,
			// else rate.
			tabPane.setActiveTab(0);
			tabContent.top();
			tabContent.add(tabPane).expand().fill().top();
			
			window.setMovable(false);
			// Group.addActor detaches the actor from any earlier parent first, so calling show
			// again moves the popup instead of duplicating it.
			stage.addActor(this);
			
	}
	public void show(Stage stage, TimeLeft timeLeft, State state) {
		// timeLeft is stored before show() so doHide can use it, and it is refreshed only after
		// the popup is on the stage.
		this.timeLeft = timeLeft;
		show(stage, state);
		timeLeft.refresh();
	}

	/**
	 * The player whose gold the popup tops up.
	 */
	public void setCurrentAvatar(Avatar currentAvatar) {
		this.currentAvatar = currentAvatar;
	}

	/**
	 * The card top-up form (carriers, then pin and serial), built on first use.
	 */
	public TopupGroup getTopupGroup() {
		// Built once on first request and reused afterwards; the final constructor argument is
		// passed as null.
		if (topupGroup == null) {
			topupGroup = new TopupGroup(screenInfo, assetManager, executorService, toaster, commandSender, cfgTopup, null);
		}
		return topupGroup;
	}

	/**
	 * The tab pane that show() has put into the window.
	 */
	private TabPane tabPane() {
		// Relies on show() having put the pane into tabContent as its first child; before any
		// show() the children list is empty and this lookup fails.
		return (TabPane) tabContent.getChildren().first();
	}

	/**
	 * The tabs and their content take no touch until enableCashout.
	 */
	public void disableBT() {
		tabPane().setTouchable(Touchable.disabled);
	}

	public void setTab(int tab) {
		tabPane().setTab(tab);
	}

	/**
	 * The tabs take touches again, for the client that the metadata describes.
	 */
	public void enableCashout(ClientMetaData metaData) {
		// childrenOnly lets the tabs and their content receive touches again while the pane itself
		// ignores them.
		tabPane().setTouchable(Touchable.childrenOnly);
	}
	
	@Override
	public boolean doHide() {
		// Runs the timeLeft and state callbacks only when show() supplied them, then detaches; the
		// result is remove()'s result, which is false when the popup had no parent.
		if (timeLeft!=null) {
			timeLeft.toFont();
		}
		if (state != null) {
			state.setProcess(true);
		}
		return remove();
	}
		
	/**
	 * Returns the lazy content for one tab; the pane calls setContent with its table, and tabName
	 * picks the branch. An empty name matches no branch, so the table is only cleared and packed.
	 */
	private ITabContent createTabContent(final String tabName,final ScreenInfo screenInfo){
		return new ITabContent() {
			
			@Override
			public void setContent(Table table) {
				// Clearing first keeps repeated setContent calls from stacking copies of the
				// content.
				table.clear();
				if(tabName.toString().equals("History")){
					 // The payment log group belongs to the game select state and is reached
					 // through it from a table select state; any other state leaves the tab empty.
					 if(state != null){
							if(state instanceof GameSelectState){
								table.add(((GameSelectState) state).getLogPaymentGroup()).expand().fill().center().padTop(5);
							}else if(state instanceof GameTableSelectState){
								table.add(((GameTableSelectState)state).getGameSelectState().getLogPaymentGroup()).expand().fill().center().padTop(5);
							}
						}
				}else if(tabName.toString().equals("Rate")){
					// A new rate group is built each time the tab is filled, so it reflects the
					// config as it is at that moment.
					ratePaymentGroup = new RatePaymentGroup(screenInfo, assetManager,CommonStyles.getSmallFont(assetManager),cfgTopup);
					table.add(ratePaymentGroup).expand().fill().center().padTop(5);
				}else if(tabName.toString().equals("SMS")){
					Table smsTab = new Table();
					smsTab.defaults().space(10f);
					TopupConfig cfg=(TopupConfig) cfgTopup.get();
					// Returning here also skips the pack and close-icon steps at the end of
					// setContent.
					if(cfg == null){
						return;
					}
					TopupSMS sms1=cfg.getSms();
					TopupSMSPlus sms=cfg.getSmsPlus();
					// SMS-plus values take precedence; the plain SMS list is used only when there
					// is no SMS-plus config.
					if(sms!=null){
						Table content=new Table();
						content.defaults().space(10f);
						Table conten2=new Table();
						conten2.defaults().space(10f);
						int count=0;
						// The first two values go into the upper row, each expanded and centred,
						// and all later ones go into the lower row; for example, four values give
						// two rows of two.
						for(final TopupSMSPlusValue value:sms.getValues()){
							final SMSIconGroup smsValue = new SMSIconGroup(
									GamesTexture.instance().sms10Icon,
									CommonStyles.getSmallFont(assetManager),
									CommonStyles.getSmallFont(assetManager));
							smsValue.setText(value.getValue(), value.getXu());
							smsValue.addListener(new ClickListener() {
								
								@Override
								public void clicked(InputEvent event, float x, float y) {
									StringBuilder builder = new StringBuilder();
									// The message text is the prefix, then the value's short code,
									// then the suffix.
									builder.append(sms.getTextPrefix());
									builder.append(value.getShortCode());
									builder.append(sms.getTextSuffix());
									PopupSMSGroup sms = new PopupSMSGroup(screenInfo,assetManager,
                                            loadingActor,CommonStyles.getLargeFont(assetManager), 1, 
                                            builder.toString(), smsSender, toaster,executorService);
									sms.show(getStage());
								}
							});
							if(count>=2){
								conten2.add(smsValue).size(75, 54);
							}else{
								content.add(smsValue).size(75, 54).expand().center();
							}
							count++;
						}
						smsTab.add(content);
						smsTab.row();
						smsTab.add(conten2);
						smsTab.row();
						smsTab.add(CommonStyles.getLabel("Nạp Vàng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"))).expand().left().padLeft(10);
					
						table.add(smsTab).expand().fill().center().padTop(5);
					}
					else if(sms1!=null&&sms1.getValues()!=null
							&&sms1.getValues().size()>0){
						final String commandCode = sms1.getCommandCode();
						for(TopupSMSValue c1:sms1.getValues()){
							String shortCode=c1.getShortCode();
							// Same selection rule as the card tab: the second character of the
							// short code picks the 10,000 or 15,000 slot, a later match overwrites
							// an earlier one, and every short code needs at least two characters.
							if(shortCode.charAt(1)=='6'){
								sms10Value = c1;
							}
							if(shortCode.charAt(1)=='7'){
								sms15Value = c1;
							}
						}
						Table contentSms = new Table();
						contentSms.defaults().space(10f);
						
						SMSIconGroup sms10 = new SMSIconGroup(
								GamesTexture.instance().sms10Icon,
								CommonStyles.getSmallFont(assetManager),
								CommonStyles.getSmallFont(assetManager));
						
						sms10.setText(10000, sms10Value.getGold());
						
						
						sms10.addListener(new ClickListener() {
							
							@Override
							public void clicked(InputEvent event, float x, float y) {
								
									sendSMS(commandCode, sms10Value.getShortCode());
								
								
							}
						});
						
						contentSms.add(sms10).size(75, 54);
						
						SMSIconGroup sms15 = new SMSIconGroup(
								GamesTexture.instance().sms15Icon,
								CommonStyles.getSmallFont(assetManager),
								CommonStyles.getSmallFont(assetManager));
						
						sms15.setText(15000, sms15Value.getGold());
						
						sms15.addListener(new ClickListener() {
							
							@Override
							public void clicked(InputEvent event, float x, float y) {
								
								sendSMS(commandCode, sms15Value.getShortCode());
							}
						});
						
						contentSms.add(sms15).size(75, 54);
						smsTab.add().height(40);
						smsTab.row();
						smsTab.add(contentSms);
						smsTab.row();
						smsTab.add(CommonStyles.getLabel("*Nạp thẻ cào để nhận Vàng nhiều hơn", CommonStyles.getSmallFont(assetManager), Color.valueOf("e9c302"))).expand().left().padLeft(10);
					
						table.add(smsTab).expand().fill().center().padTop(5).padLeft(40);
					}
				}else if(tabName.toString().equals("CARD")){
					Table card = new Table();
					card.defaults().space(8);
                    // The card tab is only added when show() found a config with card or SMS
                    // values, so the config is used here without a null check.
                    TopupConfig config=(TopupConfig) cfgTopup.get();
                    TopupSMS sms1=config.getSms();
					// The SMS row is shown only when there is at least one SMS value; an empty
					// list skips straight to the card row.
					if(sms1!=null&&sms1.getValues()!=null
							&&sms1.getValues().size()>0){
                        final String commandCode = sms1.getCommandCode();
                        for(TopupSMSValue sms : sms1.getValues()){
	                        String shortCode = sms.getShortCode();
	                        // For example, a short code whose second character is '6' fills
	                        // sms10Value and shows under the 10,000 icon, while '7' fills
	                        // sms15Value for the 15,000 icon.
	                        if(shortCode.charAt(1) == '6'){
	                            sms10Value = sms;
	                        }
	                        if(shortCode.charAt(1) == '7'){
	                            sms15Value = sms;
	                        }
                        }

                        Table contentSms = new Table();
                        contentSms.defaults().space(10f);

                        // The 10,000 icon is added only if a matching short code was found.
                        if (sms10Value != null) {
                        SMSIconGroup sms10 = new SMSIconGroup(
                                GamesTexture.instance().sms10Icon,
                                CommonStyles.getSmallFont(assetManager),
                                CommonStyles.getSmallFont(assetManager));

                        sms10.setText(10000, sms10Value.getGold());
                            sms10.addListener(new ClickListener() {

                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                	// Reads the field at click time, so the short code sent is the
                                	// one from the most recent rebuild.
                                	sendSMS(commandCode, sms10Value.getShortCode());
                                	
                                }
                            });

                            contentSms.add(sms10).size(70f,43.5f);
                        }

                        SMSIconGroup sms15 = new SMSIconGroup(
                                GamesTexture.instance().sms15Icon,
                                CommonStyles.getSmallFont(assetManager),
                                CommonStyles.getSmallFont(assetManager));

                        sms15.setText(15000, sms15Value.getGold());

							sms15.addListener(new ClickListener() {
	
	                            @Override
	                            public void clicked(InputEvent event, float x, float y) {
	                            	sendSMS(commandCode, sms15Value.getShortCode());
	                            }
	                        });
	
	                    contentSms.add(sms15).size(70f,43.5f);
	
	                    card.add(contentSms);
	                    card.row();
                    }
					// The carrier row appears only when the card values list is non-empty.
					TopupCard smsA=config.getCard();
					if( smsA!=null&&smsA.getValues()!=null
							&&smsA.getValues().size()>0){
						Table c = new Table();
						c.defaults().space(10);
						// The three carrier icons are laid out in a row in this order, each the
						// same size as the SMS icons above them.
						Image VTT = new Image(GamesTexture.instance().vttIcon);
						c.add(VTT).size(70f,43.5f);
						Image VINASMS = new Image(GamesTexture.instance().vinaIcon);
						c.add(VINASMS).size(70f,43.5f);
						
						Image MOBI = new Image(GamesTexture.instance().mobiIcon);
						c.add(MOBI).size(70f,43.5f);
						card.add(c);
						card.row();
						card.add(CommonStyles
								.getLabel(
										"*Nạp thẻ cào để nhận Vàng nhiều hơn",
										CommonStyles.getSmallFont(assetManager),
										Color.valueOf("e9c302"))).expand()
								.left().padLeft(10).padBottom(5);
						
					
						
						// Each icon opens a new card popup, named for its carrier, on the stage
						// this content belongs to.
						MOBI.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								new PopupNaptheGroup(screenInfo, assetManager,
										loadingActor, CommonStyles.getLargeFont(assetManager), 1,
										"Mobifone", billingService, progressDialog,commandSender)
										.show(getStage());
							}
						});
						VINASMS.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								new PopupNaptheGroup(screenInfo, assetManager,
										loadingActor, CommonStyles.getLargeFont(assetManager), 1,
										"Vinaphone", billingService, progressDialog,commandSender)
										.show(getStage());
							}
						});
						VTT.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								new PopupNaptheGroup(screenInfo, assetManager,
										loadingActor, CommonStyles.getLargeFont(assetManager), 1,
										"Viettel", billingService, progressDialog,commandSender)
										.show(getStage());
							}
						});
					}


					
					table.add(card).expand().fill().top().padTop(10);
				
				}else if(tabName.toString().equals("IAP")){
					TopupConfig config=(TopupConfig) cfgTopup.get();
					TopupIAP iap=config.getIap();
					if( iap!=null&&iap.getValues()!=null ){
						// The user id is read from the token once, when the tab is filled, and
						// then captured by every item's click listener.
						final String userId=String.valueOf( ((Token)tokenQuery.get()).getUserId() );
						 final IAPPurchase$PurcharseDataCallBack o=new IAPPurchase$PurcharseDataCallBack() {
							
							@Override
							public void getData(final String str, final String str1) {
								// Both strings delivered by the purchase callback go unchanged to
								// the command sender's googleCharge.
								commandSender.googleCharge(str,str1);
							}
						};
						
						Table iapTab = new Table();
						iapTab.defaults().space(10);
						
						Table content2=new Table();
						content2.defaults().space(10);
						
						int count = 0;
						for(final TopupIAPValue iapa:iap.getValues()){
							final IAPIconGroup iapValue = new IAPIconGroup(iapa.getItem(), GamesTexture.instance().iapIcon, 
									CommonStyles.getSmallFont(assetManager));
							iapValue.setCost(iapa.getItemCost());
							iapValue.setCoin(iapa.getCoinAmount());
							iapValue.addListener(new ClickListener() {
								
								@Override
								public void clicked(InputEvent event, float x, float y) {
									// Starts the purchase for the item id held by the icon; the
									// shared callback above receives the result data.
									googlePurchase.purchaseItem(iapValue.getItem(),userId,o);
									
								}
							});
							content2.add(iapValue).size(75, 52);
							// two items per row
							if(count % 2 == 1){
								content2.row();
							}
							count++;
						}
						iapTab.add(content2).expand().fill().left().padLeft(-20);
						iapTab.row();
						iapTab.add(CommonStyles.getLabel("*Nạp thẻ cào để nhận Vàng nhiều hơn", CommonStyles.getSmallFont(assetManager), Color.valueOf("e9c302"))).expand().left().padLeft(10);
					
						table.add(iapTab).expand().fill().left().padTop(0).padLeft(-50);
					}
				}
				// Packing sizes the table to the content that was just added.
				table.pack();
				// Keeps the close icon drawn above the window after its content changes.
				closeImg.toFront();
			}

			@Override
			public float getWidth() {
				// The content reports the full screen width as its width.
				return screenInfo.getScreenWidth();
			}

			@Override
			public float getHeight() {
				return screenInfo.getScreenWidth();
			}
		};
	}

	final void sendSMS(String cmd,String shortCode){
		// Passes the command code and short code straight to the SMS sender, which shows its SMS
		// window for them.
		smsSender.showSMSWindow(cmd, shortCode);
	}

}
