/*
 * Builds a popup table that lists top-up records: a fixed header row sits above a vertically
 * scrolling inner table. bindData2Table rebuilds that inner table whenever setTopupHistories
 * supplies a list. Each row shows an icon chosen by record type, the formatted date, the credited
 * amount with a plus sign and the resulting balance. show centres the window, close icon and title
 * on the stage and adds this group. Clicking the backdrop or the close icon calls doHide.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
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
import com.belrotro.vgs.client.core.event.server.common.TopupHistory;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LogPaymentGroup extends  Table implements Hidable  {

    /**
     * Null until setTopupHistories is called; elements are cast to TopupHistory during binding.
     */
    private List topupHistories;
    private Image bg;
    ScreenInfo screenInfo;
    BitmapFont font10;
    Window window;
    Label title;
    private Table inner;
    Image closeImg;

    public LogPaymentGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font10) {
        this.screenInfo = screenInfo;
        this.font10 = font10;
        Window.WindowStyle style = new Window.WindowStyle();
        style.titleFont = font10;
        window = new Window("", style);

        title = CommonStyles.getLabel("Lịch sử nạp Vàng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        
        Label.LabelStyle headerLabelStyle = new Label.LabelStyle();
        headerLabelStyle.font = font10;
        headerLabelStyle.fontColor = Color.WHITE;
        
        Table header = new Table();
        header.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTitle));
        
        Label header1 = new Label("Loại", headerLabelStyle);
        // Header cells use fixed preferred widths, with one-pixel line images between them as
        // dividers; the data rows follow the same scheme.
        header.add(header1).expand().fill().width(29);
        header.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
        header1.setAlignment(Align.center);
        
        Label header2 = new Label("Thời gian", headerLabelStyle);
        header2.setAlignment(Align.center);
        header.add(header2).expand().fill().width(60);
        header.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
        
        Label header3 = new Label("Vàng được cộng", headerLabelStyle);
        header3.setAlignment(Align.center);
        header.add(header3).expand().fill().width(60);
        header.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
        
        Label header5 = new Label("Vàng", headerLabelStyle);
        header5.setAlignment(Align.center);
        header.add(header5).expand().fill().width(60);
        
        inner = new Table();
        inner.top();
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        scrollStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
        ScrollPane scrollPane = new ScrollPane(inner);
        // Only vertical scrolling is enabled, and the scroll bars stay visible instead of fading.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);

        Table table = new Table();
        table.top();
        table.add(header).height(18).expandX().fillX().top();
        table.row();
        table.add(scrollPane).expand().fill().top();
        add(table).expand().fill().top();

        bg = new Image(CommonTexture.instance().bgTrans);
        // show stretches this backdrop over the whole stage, so clicking anywhere on it closes the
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
    }

    /**
     * The window is 320 by 170 and centred, so on an 800 by 480 stage it lands at (240, 155). The
     * close icon's centre sits on the window's top-right corner, and the title is centred
     * horizontally 20 units below the window's top.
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
        // After the normal hit test, the close icon and title are raised to the front. A hit on a
        // Window actor is redirected to title.
        Actor a = super.hit(stageX, stageY, touchable);
        closeImg.toFront();
        title.toFront();
        return (a instanceof Window) ? title : a;
    }

    @Override
    public void setPosition(float x, float y) {
        // The x and y arguments are ignored. The group itself does not move; only window goes to
        // the origin.
        window.setPosition(0, 0);
    }

    /**
     * Groups digits in threes with '.', so 2500000 becomes "2.500.000". The ',' decimal separator
     * never appears because the pattern has no fraction digits.
     */
    public String formatMoney(long money) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        decimalFormatSymbols.setGroupingSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###", decimalFormatSymbols);
        return decimalFormat.format(money);
    }
    
    public String formatDate(Date d){
        // The pattern puts a space on each side of the line break, so the date line ends with a
        // space and the time line starts with one. Formatting uses the default time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy \n HH:mm:ss");
        
        return df.format(d);
    }

    /**
     * Stores the list as given, without sorting it, and rebuilds all rows. Passing null clears the
     * table.
     */
    public void setTopupHistories(List topupHistories) {
        this.topupHistories = topupHistories;
        bindData2Table();
    }

    private void bindData2Table() {
        // Clearing first means each call replaces all rows instead of appending to them.
        inner.clear();
        inner.top();
        if (topupHistories != null) {
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = font10;
            labelStyle.fontColor = Color.WHITE;
            for (Iterator it = topupHistories.iterator(); it.hasNext();) {
                TopupHistory topupHistory = (TopupHistory) it.next() ;
                Table row = new Table();
                
                Label col1 = new Label(formatDate(new Date(topupHistory.getDate())).toString(), labelStyle);
                Label col2 = new Label(topupHistory.getType().toString(), labelStyle);
                Label col3 = new Label("+" + formatMoney(topupHistory.getAmount()).toString(), labelStyle);
                Label col5 = new Label(formatMoney(topupHistory.getBalance()).toString(), labelStyle);
                Label col4 = new Label(topupHistory.getDesc().toString(), labelStyle);

                col1.setAlignment(Align.center);
                col2.setAlignment(Align.center);
                col3.setAlignment(Align.center);
                col5.setAlignment(Align.center);
                col4.setAlignment(Align.center);

                // Type 1 shows the sms image and any other type shows the other image. Both are
                // sized 29 by 18, matching the header's first column width.
                if (topupHistory.getType() == 1) {
                    row.add(new Image(GamesTexture.instance().sms)).size(29, 18).expand().fill();
                } else {
                    row.add(new Image(GamesTexture.instance().the)).size(29, 18).expand().fill();
                }
                row.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
                row.add(col1).expand().fill().width(60);
                row.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
                col1.setAlignment(Align.center);
                row.add(col3).expand().fill().width(60);
                row.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
                col3.setAlignment(Align.center);
                row.add(col5).expand().fill().width(60);
                col5.setAlignment(Align.center);

                // Each record takes a 24-unit row followed by a one-pixel separator line, each on
                // its own table row.
                inner.add(row).height(24).expandX().fillX().top();
                inner.row();
                inner.add(new Image(CommonTexture.instance().line)).height(1).fillX();
                inner.row();
            }
        }
    }

    public boolean doHide() {
        // remove() returns false when the group has no parent, so a second hide returns false and
        // does not touch the keyboard.
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            return true;
        }
        return false;
    }
}
