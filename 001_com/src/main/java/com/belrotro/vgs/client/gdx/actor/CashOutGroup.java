/*
 * Builds and runs a modal cash-out popup made of a full-stage translucent backdrop, a centered
 * window holding a tab pane, a close icon and a title. The constructor wires the fixed actors and
 * their listeners once. Each show call stores the stage and game state, lays the actors out
 * against the stage size, rebuilds the tab pane and adds the group to the stage. The card tab
 * lists each configured cash-out value against three carriers; a click checks the token's money,
 * asks for confirmation and sends a cash-out command. Hiding through the backdrop, the close icon
 * or doHide removes the group and sets the stored state's process flag.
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.IAPPurchase;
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
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.core.topup.TopupCardValue;
import com.belrotro.vgs.client.core.topup.TopupCashOut;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.client.gdx.actor.tabcontent.ITabContent;
import com.belrotro.vgs.client.gdx.actor.tabcontent.TabPane;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CashOutGroup extends Group implements Hidable {
    /**
     * Set by show and passed to the log group's show by the history button; null until the first
     * show.
     */
    Stage stage;
    /**
     * Read by the history button and the History tab to find the log group; with null or an
     * unmatched state type those paths add or show nothing.
     */
    State state;
    /**
     * Replaced on every show, so setTab and enableAll need show to have run at least once or they
     * dereference null.
     */
    private TabPane tabPane;
    /**
     * Only set by the three-argument show and never cleared, so a later two-argument show keeps
     * the earlier value and doHide still calls toFont on it.
     */
    TimeLeft timeLeft;
    TopupSMSValue sms10Value = null;
    TopupSMSValue sms15Value = null;
    public SMSSender smsSender;
    WarningActor warningActor;
    public Toaster toaster;
    private ScreenInfo screenInfo;
    AssetManager assetManager;
    private ExecutorService executorService;
    LoadingActor loadingActor;
    private final SMSFeatureChecker smsFeatureChecker;
    ObjectQuery cfgTopup;
    ObjectQuery tokenQuery;

    private ProgressDialog progressDialog;
    private BillingService billingService;
    private IAPPurchase googlePurchase;
    CommonCommandSender commandSender;
    Image closeImg;
    private Window window;
    Image backgroundImg;
    private Table tabContent;
    private Drawable tabSelectDrawable;
    private Drawable tabUnSelectDrawable;
    private Label title;

    PolicyCashOutGroup policyCashOutGroup;

    public CashOutGroup(final AssetManager assetManager, final ScreenInfo screenInfo, LoadingActor loadingActor, final BitmapFont titleFont,
                        BillingService billingService, SMSSender smsSender, WarningActor warningActor, Toaster toaster, ProgressDialog progressDialog,
                        SMSFeatureChecker smsFeatureChecker, ObjectQuery cfgTopup, ObjectQuery tokenQuery, IAPPurchase googlePurchase, ClientMetaData metaDataFactory, final CommonCommandSender commandSender
            , ExecutorService executorService) {
        this.smsSender = smsSender;
        this.warningActor = warningActor;
        this.toaster = toaster;

        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.executorService = executorService;
        this.loadingActor = loadingActor;
        this.smsFeatureChecker = smsFeatureChecker;
        this.cfgTopup = cfgTopup;
        this.tokenQuery = tokenQuery;
        this.progressDialog = progressDialog;
        this.billingService = billingService;
        this.googlePurchase = googlePurchase;
        this.commandSender = commandSender;

        // Sized 18.5 square; show centers it on the window's top-right corner.
        this.closeImg = new Image(CommonTexture.instance().closeIcon);
        this.closeImg.setSize(18.5f, 18.5f);
        this.closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        Window.WindowStyle style = new Window.WindowStyle();
        style.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        style.titleFont = titleFont;
        this.window = new Window("", style);
        // Show stretches this over the whole stage, so a click anywhere outside the window lands
        // on it and hides the popup.
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        this.backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        this.tabContent = new Table();
        this.tabContent.top();
        this.tabSelectDrawable = new TextureRegionDrawable(GamesTexture.instance().shop_tab_normal);
        this.tabUnSelectDrawable = new TextureRegionDrawable(GamesTexture.instance().shop_tab_active);
        this.title = CommonStyles.getLabel("Đổi thưởng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        Table buttonTable = new Table();

        Button policyButton = CommonStyles.getBrownButton(assetManager,screenInfo,"Quy định");
        final Button historyButton = CommonStyles.getBrownButton(assetManager,screenInfo,"Lịch sử");
        final Button errorButton = CommonStyles.getBrownButton(assetManager,screenInfo,"Lỗi nạp");

        // Built once and reused; it is placed in a tab body only for the "Rate" content key.
        this.policyCashOutGroup = new PolicyCashOutGroup(screenInfo,assetManager,CommonStyles.getSmallFont(assetManager));

        policyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });

        // Shows the log group owned by the current state, taken directly from a GameSelectState or
        // through the GameSelectState reachable from a GameTableSelectState.
        historyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (state != null) {
                    if (state instanceof GameSelectState) {
                        ((GameSelectState) state).getLogCashOutGroup().show(stage);
                    }
                    else if (state instanceof GameTableSelectState) {
                        ((GameTableSelectState)state).getGameSelectState().getLogCashOutGroup().show(stage);
                    }
                }
            }
        });


        errorButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new error-payment popup is built on each click and shown on whatever stage
                // this group currently belongs to.
                new PopupErrorPaymentGroup(screenInfo,assetManager,titleFont,commandSender).show(CashOutGroup.this.getStage());
            }
        });

        buttonTable.add(historyButton).size(62,22).center();
        buttonTable.add(policyButton).size(62,22).padLeft(5);
        buttonTable.row();

        // The tab content table fills the window from the top; show fills it with the tab pane.
        this.window.add(this.tabContent).expand().fill().top().padTop(0).padLeft(-4);
        // Add order sets draw order: backdrop beneath, then window, close icon and title on top.
        this.addActor(backgroundImg);
        this.addActor(window);
        this.window.setMovable(false);
        this.addActor(this.closeImg);
        this.addActor(title);
    }

    /**
     * Every hit test lifts the window, close icon and title back to the top of this group, so
     * actors added later cannot cover them. When the hit lands on the window's own background
     * rather than one of its children, the title label is returned as the target instead, so the
     * Window itself never becomes the touch target.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        this.window.toFront();
        this.closeImg.toFront();
        this.title.toFront();

        return actor instanceof Window ? this.title : actor;
    }

    /**
     * Needs a prior show, since tabPane is created there.
     */
    public void setTab(int tab) {
        this.tabPane.setTab(tab);
    }

    /**
     * All tabs and their content take touches.
     */
    public void enableAll() {
        this.tabPane.setTouchable(Touchable.childrenOnly);
    }

    /**
     * Layout uses the stage size at call time. For a 480 by 320 stage the 320 by 170 window sits
     * at (80, 75), the close icon at (390.75, 235.75) so it straddles the corner, and the title
     * baseline at y 227, 18 below the window's top edge.
     */
    public void show(Stage stage, State state) {
        this.stage = stage;
        this.state = state;
        this.backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        this.backgroundImg.setPosition(0.0F, 0.0F);
        this.window.setSize(320.0F, 170.0F);
        this.window.setPosition((stage.getWidth() - this.window.getWidth()) / 2.0F, (stage.getHeight() - this.window.getHeight()) / 2.0F);
        this.closeImg.setPosition(this.window.getX() + this.window.getWidth() - (float)this.closeImg.getWidth() / 2.0F, this.window.getY() + this.window.getHeight() - (float)this.closeImg.getHeight() / 2.0F);
        this.title.setPosition((stage.getWidth() - this.title.getWidth()) / 2.0F, this.window.getY() + this.window.getHeight() - 18);

        // Clearing first drops the tab pane from a previous show, so repeated shows do not stack
        // panes.
        this.tabContent.clear();
        this.tabPane = new TabPane(4, this.tabSelectDrawable, this.tabUnSelectDrawable, CommonStyles.getMediumFont(assetManager), Color.WHITE);
        this.tabPane.setAlign(8);
        this.tabPane.setPad(0);
        // Three labeled tabs plus two blank ones passed false. The keys CARD, IAP and History
        // choose the branch in createTabContent, and the blank key matches none, so those bodies
        // stay empty apart from the pack.
        this.tabPane.addTab("Thẻ cào", this.createTabContent("CARD", screenInfo), true);
        this.tabPane.addTab("Vật phẩm", this.createTabContent("IAP", screenInfo), true);
        this.tabPane.addTab("Lịch sử", this.createTabContent("History", screenInfo), true);
        this.tabPane.addTab("", this.createTabContent("", screenInfo), false);
        this.tabPane.addTab("", this.createTabContent("", screenInfo), false);
        this.tabPane.setSize(80.0F, 33.0F);
        this.tabPane.setActiveTab(0);
        this.tabContent.top();
        this.tabContent.add(this.tabPane).expand().fill().top();
        this.window.setMovable(false);
        // Adding to the stage is what makes the popup visible; doHide undoes it with remove.
        this.stage.addActor(this);
    }

    /**
     * timeLeft is stored before the main show so doHide can reach it, and refreshed only after the
     * popup is laid out and added.
     */
    public void show(Stage stage, TimeLeft timeLeft, State state) {
        this.timeLeft = timeLeft;
        this.show(stage, state);
        timeLeft.refresh();
    }

    /**
     * Shared by the close icon, the backdrop and outside callers. It returns remove's result,
     * which is false when the group had no parent, for example on a second hide.
     */
    @Override
    public boolean doHide() {
        if (this.timeLeft != null) {
            this.timeLeft.toFont();
        }

        if (this.state != null) {
            this.state.setProcess(true);
        }

        return this.remove();
    }

    /**
     * The returned content rebuilds the given container from scratch for its key each time
     * setContent runs. State, topup config and token are read at that moment rather than when the
     * tab is created.
     */
    private ITabContent createTabContent(final String content, final ScreenInfo screenInfo) {
        return new ITabContent() {
            public void setContent(Table container) {
                container.clear();

                // Uses the same state-type branching as the history button, so the tab and the
                // button place the same log group instance.
                if(content.toString().equals("History")){
                    if (state != null) {
                        if (state instanceof GameSelectState) {
                            container.add(((GameSelectState) state).getLogCashOutGroup()).expand().fill().top().padTop(5);
                        }
                        else if (state instanceof GameTableSelectState) {
                            container.add(((GameTableSelectState)state).getGameSelectState().getLogCashOutGroup()).expand().fill().top().padTop(5);
                        }
                    }
                }
                else if(content.toString().equals("Rate")){
                    container.add(policyCashOutGroup).expand().fill().top().padTop(5);
                }

                // This check starts a separate chain from the History/Rate one above, so a key
                // runs at most one branch from each chain.
                if(content.toString().equals("CARD")){
                    Table transaction = new Table();
                    // With a null cash-out, a null value list or an empty one, the tab shows only
                    // an empty transaction table.
                    TopupCashOut cashOut = ((TopupConfig)cfgTopup.get()).getCashOut();
                    if(cashOut!=null && cashOut.getValues()!=null && cashOut.getValues().size()>0){
                        Table rootPane = new Table();
                        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
                        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
                        ScrollPane topupPane = new ScrollPane(rootPane);
                        // Scrolls vertically only, and the scroll bars stay visible instead of
                        // fading.
                        topupPane.setScrollingDisabled(true, false);
                        topupPane.setFadeScrollBars(false);

                        rootPane.defaults().space(10.0F);

                        // Each configured value yields one row of three carrier icons carrying the
                        // same gold and card amounts. Two values give a two-row grid of 69.5 by
                        // 53.5 cells spaced 10 apart.
                        for(final TopupCardValue value:(List<TopupCardValue>)cashOut.getValues()){
                            final CashOutIconGroup vtt = new CashOutIconGroup("",GamesTexture.instance().vttCashOut, CommonStyles.getSmallFont(assetManager));
                            final CashOutIconGroup mobi = new CashOutIconGroup("",GamesTexture.instance().mobiCashOut, CommonStyles.getSmallFont(assetManager));
                            final CashOutIconGroup vina = new CashOutIconGroup("",GamesTexture.instance().vinaCashOut, CommonStyles.getSmallFont(assetManager));
                            vtt.setCoin(value.getGoldAmount());
                            vtt.setCost(value.getCardAmount());

                            mobi.setCoin(value.getGoldAmount());
                            mobi.setCost(value.getCardAmount());

                            vina.setCoin(value.getGoldAmount());
                            vina.setCost(value.getCardAmount());

                            rootPane.add(vtt).size(69.5f,53.5f);
                            rootPane.add(mobi).size(69.5f,53.5f);
                            rootPane.add(vina).size(69.5f,53.5f);
                            rootPane.row();

                            vtt.addListener(new ClickListener(){
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    // Strict comparison: a player holding exactly the gold amount,
                                    // say 100000 against 100000, is refused. The command goes out
                                    // only after the yes/no warning is confirmed.
                                    if(((Token)tokenQuery.get()).getMoney()>value.getGoldAmount()){
                                        warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[]{
                                                "Bạn có đồng ý đổi "+ formatMoney(value.getGoldAmount())+" Vàng lấy thẻ Vietel "
                                                        +formatMoney(value.getCardAmount())
                                        }), new Runnable() {
                                            @Override
                                            public void run() {
                                                // Carrier number 1 plus the card amount; the gold
                                                // amount is not part of the command.
                                                commandSender.cashOut(1,value.getCardAmount());
                                            }
                                        });
                                    }
                                    else{
                                        // The refusal is shown through the loading actor rather
                                        // than the warning dialog.
                                        loadingActor.showLoading(getStage(), "Bạn không đủ Vàng để tham gia.", 2);
                                    }
                                }
                            });

                            mobi.addListener(new ClickListener(){
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    // Same check and flow as the first icon, with carrier number
                                    // 2.
                                    if(((Token)tokenQuery.get()).getMoney()>value.getGoldAmount()){
                                        warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[]{
                                                "Bạn có đồng ý đổi "+ formatMoney(value.getGoldAmount())+" Vàng lấy thẻ Mobifone "
                                                        +formatMoney(value.getCardAmount())
                                        }), new Runnable() {
                                            @Override
                                            public void run() {
                                                commandSender.cashOut(2,value.getCardAmount());
                                            }
                                        });
                                    }
                                    else{
                                        loadingActor.showLoading(getStage(), "Bạn không đủ Vàng để tham gia.", 2);
                                    }
                                }
                            });

                            vina.addListener(new ClickListener(){
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    // Same check and flow as the first icon, with carrier number
                                    // 3.
                                    if(((Token)tokenQuery.get()).getMoney()>value.getGoldAmount()){
                                        warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[]{
                                                "Bạn có đồng ý đổi "+ formatMoney(value.getGoldAmount())+" Vàng lấy thẻ Vinaphone "
                                                        +formatMoney(value.getCardAmount())
                                        }), new Runnable() {
                                            @Override
                                            public void run() {
                                                commandSender.cashOut(3,value.getCardAmount());
                                            }
                                        });
                                    }
                                    else{
                                        loadingActor.showLoading(getStage(), "Bạn không đủ Vàng để tham gia.", 2);
                                    }
                                }
                            });
                        }

                        // The scroll pane is added only when there were values; otherwise the
                        // transaction table stays empty.
                        transaction.add(topupPane).expand().fill();
                    }
                    container.add(transaction).expand().fill().top().padTop(10).padLeft(-6);
                }
                else if(content.toString().equals("IAP")){
                    // IAP shows a notice and leaves the container empty.
                    loadingActor.showLoading(getStage(), "Tính năng đang cập nhật.", 2);
                }

                // pack sizes the container to its new children. Lifting the close icon afterwards
                // keeps it above the window once the content is rebuilt.
                container.pack();
                closeImg.toFront();
            }

            // Reports the full screen width as the content width.
            public float getWidth() {
                return screenInfo.getScreenWidth();
            }

            public float getHeight() {
                return screenInfo.getScreenWidth();
            }
        };
    }

    /**
     * Picks a form from value / 1000, the thousands truncated toward zero. 100 to 999 thousands
     * gives K, and 1000 to 9,999,999 thousands gives M. Anything else gives dot-grouped digits,
     * including values under 100000 and negatives.
     */
    public static String formatMoney(long value)
    {
        long newValue = value / 1000;
        String formatValue = "";
        if (newValue >= 100 && newValue < 1000)
        {
            // 150000 gives 150K. 150500 falls to the else branch, where 150.5 formatted to one
            // decimal gives 150.5K; the replace turns a locale decimal comma into a dot.
            if (value % 1000 == 0)
            {
                formatValue = newValue + "K";
            }
            else
            {
                float tempValue = value / 1000.0F;
                formatValue = (String.format("%.1f", tempValue) + "K").replace(",", ".");
            }
        }
        else if (newValue >= 1000 && newValue < 10000000)
        {
            // This branch works from the truncated thousands, so digits below 1000 are dropped.
            // 2000000 gives 2M, while 2500000 and 2500999 both give 2.5M.
            if (newValue % 1000 == 0)
            {
                formatValue = (newValue / 1000) + "M";
            }
            else
            {
                float tempValue = newValue / 1000.0F;
                formatValue = (String.format("%.1f", tempValue) + "M").replace(",", ".");
            }
        }
        else
        {
            // 12,345,678 sẽ ở dạng 12.345.678
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            otherSymbols.setGroupingSeparator('.');
            // Grouping uses dots, so 50000 gives 50.000 and 99999 gives 99.999.
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", otherSymbols);
            formatValue = decimalFormat.format(value);
        }

        return formatValue;
    }
}
