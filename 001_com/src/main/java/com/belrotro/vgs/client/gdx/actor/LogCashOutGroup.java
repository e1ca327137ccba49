/*
 * Builds a popup table that lists cash-out records: a fixed header row sits above a vertically
 * scrolling inner table. bindData2Table rebuilds that inner table whenever the list is replaced,
 * appended to or pruned. Each row has a button that opens detailsMessageGroup with that record's
 * card value, serial and code. show sizes and centres the backdrop, window, close icon and title
 * against the stage and then adds this group. Clicking the backdrop or the close icon calls
 * doHide.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistory;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LogCashOutGroup extends Table implements Hidable {

    /**
     * Starts as an empty list so setCashOut and cancelCashOut work before a full list arrives.
     * Elements are cast to CashOutHistory during binding and must be Comparable for
     * Collections.sort.
     */
    private List cashOutHistories = new ArrayList();
    private Image bg;
    ScreenInfo screenInfo;
    AssetManager assetManager;
    BitmapFont font10;
    Window window;
    Label title;
    private Table inner;
    Image closeImg;
    /**
     * A single popup shared by every row's details button; it is built once, with null for its
     * last three arguments.
     */
    DetailsMessageGroup detailsMessageGroup;

    public LogCashOutGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font10) {
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.font10 = font10;
        Window.WindowStyle style = new Window.WindowStyle();
        style.background =CommonStyles.getPopupBackground(assetManager,screenInfo);
        style.titleFont = font10;
        window = new Window("", style);

        title = CommonStyles.getLabel("Lịch sử nhận thưởng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        
        Label.LabelStyle headerLabelStyle = new Label.LabelStyle();
        headerLabelStyle.font = font10;
        headerLabelStyle.fontColor = Color.WHITE;
        
        Table header = new Table();
        header.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTitle));
        
        Label header1 = new Label("Mã", headerLabelStyle);
        header1.setAlignment(Align.center);
        // Header cells use fixed preferred widths, with one-pixel line images between them as
        // column dividers; the data rows in bindData2Table follow the same scheme.
        header.add(header1).expand().fill().width(45);
        header.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
        
        Label header2 = new Label("Loại", headerLabelStyle);
        header2.setAlignment(Align.center);
        header.add(header2).expand().fill().width(40);
        header.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
        
        Label header3 = new Label("Thời gian", headerLabelStyle);
        header3.setAlignment(Align.center);
        header.add(header3).expand().fill().width(50);
        header.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
        
        Label header5 = new Label("Tình trạng", headerLabelStyle);
        header5.setAlignment(Align.center);
        header.add(header5).expand().fill().width(46);
        
        Label header6 = new Label("Thông tin", headerLabelStyle);
        header6.setAlignment(Align.center);
        header.add(header6).expand().fill().width(40);
        header.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
        
        inner = new Table();
        inner.top();
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        scrollStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
        ScrollPane scrollPane = new ScrollPane(inner);
        // Horizontal scrolling is off and vertical scrolling is on, so long histories scroll down
        // while rows keep the pane's width. The scroll bars stay visible instead of fading out.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);
        
        Table table = new Table();
        table.top();
        table.add(header).height(18).expandX().fillX().top();
        table.row();
        table.add(scrollPane).expand().fill().top();
        add(table).expand().fill().top();

        bg = new Image(CommonTexture.instance().bgTrans);
        // show stretches this backdrop over the whole stage, so a click anywhere on it closes the
        // popup.
        bg.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        detailsMessageGroup = new DetailsMessageGroup(screenInfo,assetManager,font10,null,null,null);
    }

    /**
     * The window is 320 by 170 and centred, so on an 800 by 480 stage it lands at (240, 155). The
     * close icon's centre sits on the window's top-right corner, and the title is centred
     * horizontally 20 units below the window's top edge.
     */
    public void show(Stage stage) {
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);

        window.setSize(320, 170);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);

        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

        stage.addActor(this);
    }

    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        // After the normal hit test, the close icon and title are raised to the front. A hit that
        // lands on a Window actor is redirected to title.
        Actor a = super.hit(stageX, stageY, touchable);
        closeImg.toFront();
        title.toFront();
        return (a instanceof Window) ? title : a;
    }

    @Override
    public void setPosition (float x, float y) {
        // The x and y arguments are ignored. The group itself does not move; only window is reset
        // to the origin.
        window.setPosition(0, 0);
    }

    /**
     * Formats whole numbers with '.' between each group of three digits, so 1234567 becomes
     * "1.234.567" and -1500 becomes "-1.500". The ',' decimal separator never appears because the
     * pattern has no fraction digits.
     */
    public String formatMoney(long money) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        decimalFormatSymbols.setGroupingSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###", decimalFormatSymbols);
        return decimalFormat.format(money);
    }
    
    /**
     * Puts the date and the time on two lines so they stack inside one cell. A new formatter is
     * created on each call and uses the default time zone.
     */
    public String formatDate(Date d){
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy\nHH:mm:ss");
        
        return df.format(d);
    }

    /**
     * Takes the list as given, without sorting it, and rebuilds every row. Passing null leaves the
     * table empty and makes later setCashOut and cancelCashOut calls do nothing.
     */
    public void setCashOutHistories(List cashOutHistories) {
        this.cashOutHistories = cashOutHistories;
        bindData2Table();
    }

    /**
     * Appends one record, re-sorts the list by its natural order and rebuilds all rows. Nothing
     * happens while the list is null.
     */
    public void setCashOut(CashOutHistory cashOutHistory) {
        if (cashOutHistories != null) {
            cashOutHistories.add(cashOutHistory);
            Collections.sort(cashOutHistories);
            bindData2Table();

        }
    }
    
    public void cancelCashOut(CashOutHistory cashOutHistory) {
        if (cashOutHistories != null) {
            // Iterator.remove lets matching entries be dropped during the scan without a
            // ConcurrentModificationException. Every entry whose code matches, ignoring case, is
            // removed, so duplicates all go. If nothing matches, the list is only re-sorted.
            for (Iterator<CashOutHistory> iterator = cashOutHistories.iterator(); iterator.hasNext(); ) {
                CashOutHistory c = iterator.next();
                if (c.getCode().equalsIgnoreCase(cashOutHistory.getCode())) {
                    iterator.remove();
                }
            }
            Collections.sort(cashOutHistories);
            bindData2Table();
        }
    }

    private void bindData2Table() {
        // Each call discards every existing row and rebuilds from scratch, so no widget or
        // listener carries over between updates.
        inner.clear();
        inner.top();
        if (cashOutHistories != null) {
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = font10;
            labelStyle.fontColor = Color.WHITE;
            
            Label.LabelStyle labelStyleDanger = new Label.LabelStyle();
            labelStyleDanger.font = font10;
            labelStyleDanger.fontColor = Color.YELLOW;
            
            for (final CashOutHistory cashOutHistory : (List<CashOutHistory>) cashOutHistories) {
                Table row = new Table();
                
                Label col1 = new Label(cashOutHistory.getCode(), labelStyle);
                Label col7 = new Label(cashOutHistory.getName(), labelStyle);
                Label col2 = new Label(formatDate(new Date(cashOutHistory.getTimestamp())).toString(), labelStyle);

                // Only status 2 gets the first text; every other value, including unknown ones,
                // gets the second.
                Label col5 = new Label(cashOutHistory.getStatus() == 2 ? "Thành công" : "Thất bại", labelStyleDanger);
                Button col6 = CommonStyles.getGreenButton(assetManager, screenInfo, "Xem");
                col6.addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The message is built at click time from the record captured for this
                        // row. The popup is shown on this group's current stage.
                        UserMessage userMessage = new UserMessage();
                        userMessage.setContent("\nThẻ mệnh giá: "+cashOutHistory.getCardValue()+"\nSerial: "+cashOutHistory.getCardSerial()+"\nCode: "+cashOutHistory.getCardCode());
                        userMessage.setTitle("Thông tin thẻ cào");
                        detailsMessageGroup.show(getStage(),userMessage);
                    }
                });

                col1.setAlignment(Align.center);
                col7.setAlignment(Align.center);
                col5.setAlignment(Align.center);
                col2.setAlignment(Align.center);

                row.add(col1).expand().fill().width(40);
                row.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
                row.add(col7).expand().fill().width(40);
                row.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
                row.add(col2).expand().fill().width(50);
                row.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
                row.add(col5).expand().fill().width(46);
                row.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
                row.add(col6).expand().fill().width(40).height(20);

                inner.add(row).height(24).expandX().fillX().top().padLeft(5);
                inner.row();
                inner.add(new Image(CommonTexture.instance().line)).height(1).fillX();
                inner.row();
            }
        }
    }

    /**
     * remove() returns false when the group has no parent, so hiding again returns false and
     * leaves the keyboard alone.
     */
    public boolean doHide() {
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            return true;
        }
        return false;
    }
}
