/*
 * Shows a modal popup of past rounds in a scrollable six-column table: round, time, bets, result,
 * amounts returned, and win or loss. show() lays out the full-stage backdrop, window, title and
 * close icon, then adds the group to the stage. It also asks the command sender for logs, opens
 * the loading dialog and renders whatever list is already held. setData() later stores the reply,
 * closes the loading dialog, sorts the list and rebuilds the rows. A click on the backdrop or on
 * the close icon removes the group through doHide().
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.event.server.common.SysaRioLogInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LogSysaRioGroup extends Group implements Hidable {
    /**
     * Positioned by show() so its centre sits on the window's top-right corner, half outside the
     * window.
     */
    Image closeImg;
    Window window;
    ScreenInfo screenInfo;
    /**
     * Small font for every data cell that bindData2Table creates.
     */
    BitmapFont font10;
    /**
     * Raw list whose elements must be SysaRioLogInfo, because show() and bindData2Table cast them.
     * A null or empty list shows no rows.
     */
    public List sysaRioLogInfos;
    private ProgressDialog progressDialog;
    private CommonCommandSender commandSender;
    Label title;
    /**
     * Transparent image stretched over the whole stage, so any click outside the window's children
     * lands on it and closes the popup.
     */
    private Image bg;
    /**
     * Holds the data rows inside the scroll pane; bindData2Table clears and refills it on every
     * bind.
     */
    private Table inner;

    /**
     * The header column widths 25, 50, 60, 30, 60 and 40, each separated by a 1-unit line image,
     * must match the widths in bindData2Table or the data columns will not line up under the
     * header.
     */
    public LogSysaRioGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont, ProgressDialog progressDialog, CommonCommandSender commandSender) {
        this.screenInfo = screenInfo;
        this.font10 = CommonStyles.getSmallFont(assetManager);
        this.progressDialog = progressDialog;
        this.commandSender= commandSender;

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = titleFont;
        window = new Window("", windowStyle);
        // The title is a separate actor rather than the window title, so show() can centre it over
        // the stage and place it 20 units below the window's top edge.
        title = CommonStyles.getLabel("Lịch sử Tài Xỉu", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        Label.LabelStyle logTaiXuLabelStyle = new Label.LabelStyle();
        logTaiXuLabelStyle.font = CommonStyles.getSmallFont(assetManager);
        logTaiXuLabelStyle.fontColor = Color.valueOf("e9c302");

        Table tblTitle = new Table();
        tblTitle.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTitle));
        Label lbl1 = new Label("Lượt", logTaiXuLabelStyle);
        lbl1.setAlignment(Align.center);

        tblTitle.add(lbl1).expand().fill().width(25.0f);
        tblTitle.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
        Label lbl2 = new Label("Thời gian", logTaiXuLabelStyle);
        lbl2.setAlignment(Align.center);
        Label lbl3 = new Label("Cược", logTaiXuLabelStyle);
        lbl3.setAlignment(Align.center);

        tblTitle.add(lbl2).expand().fill().width(50f);
        tblTitle.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
        tblTitle.add(lbl3).expand().fill().width(60f);
        tblTitle.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
        Label lbl4 = new Label("Kết quả", logTaiXuLabelStyle);
        lbl4.setAlignment(Align.center);
        tblTitle.add(lbl4).expand().fill().width(30f);
        tblTitle.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
        Label lbl5 = new Label("Trả lại", logTaiXuLabelStyle);
        lbl5.setAlignment(Align.center);
        tblTitle.add(lbl5).expand().fill().width(60f);
        tblTitle.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
        Label lbl6 = new Label("Thắng/Thua", logTaiXuLabelStyle);
        lbl6.setAlignment(Align.center);
        tblTitle.add(lbl6).expand().fill().width(40f);

        inner = new Table();
        // Keeps rows pinned to the top when they are shorter than the visible area.
        inner.top();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
        inner.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bg_table));
        ScrollPane scrollPane = new ScrollPane(inner);
        // Horizontal scrolling is off and vertical scrolling stays on; scroll bars do not fade
        // out.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);

        Table table = new Table();
        table.top();
        // The header has a fixed height of 20, and the scroll pane in the next row takes all
        // remaining height.
        table.add(tblTitle).height(20).expandX().fillX().top();
        table.row();
        table.add(scrollPane).expand().fill().top();
        window.add(table).expand().fill().center();

        bg = new Image(CommonTexture.instance().bgTrans);
        bg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LogSysaRioGroup.this.doHide();
            }
        });

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LogSysaRioGroup.this.doHide();
            }
        });

        // Order of adding sets draw order: backdrop at the bottom, then window, title and close
        // icon on top.
        addActor(bg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }


    /**
     * Window is a fixed 320x170. Example on a 480x320 stage: window at (80, 75), close icon with
     * 18.5 size at (390.75, 235.75), title at y 225.
     */
    public void show(Stage stage) {
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);
        window.setSize(320, 170);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

        stage.addActor(this);
        // Sends the id of the first held entry (first in sorted order once setData has run), or
        // null when nothing has been received yet.
        if (sysaRioLogInfos != null && sysaRioLogInfos.size() > 0) {
            commandSender.logs(((SysaRioLogInfo) sysaRioLogInfos.get(0)).getId());
        } else {
            commandSender.logs(null);
        }
        // The loading dialog stays up until setData() dismisses it.
        progressDialog.showLoading(stage, "");
        // Renders the list already held, so earlier rows show while the new request is pending.
        bindData2Table();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return actor instanceof Window ? title : actor;
    }

    @Override
    public void setPosition(float x, float y) {
        window.setPosition(0, 0);
    }

    /**
     * Groups thousands with dots and prints no fraction; for example, 1234567 becomes "1.234.567".
     */
    public String formatMoney(long money) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        decimalFormatSymbols.setGroupingSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###", decimalFormatSymbols);

        return decimalFormat.format(money);
    }

    /**
     * Gives the day-month-year date, a line break, then hours:minutes:seconds, with a space on
     * either side of the break, in the default time zone. A new formatter is made on each call.
     */
    public String formatDate(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy \n HH:mm:ss");
        return sdf.format(time);
    }

    private void bindData2Table() {
        inner.clear();
        inner.top();
        if (sysaRioLogInfos != null) {
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = font10;
            style.fontColor = Color.WHITE;

            // Each element must be a SysaRioLogInfo, or the cast throws a ClassCastException.
            for (SysaRioLogInfo item2 : (List<SysaRioLogInfo>) sysaRioLogInfos) {
                Table table = new Table();
                Label id = new Label(item2.getId().toString(), style);
                // getDate() is read as milliseconds since the epoch.
                Label time = new Label(formatDate(new Date(item2.getDate().longValue())).toString(), style);

                // Each side that has a bet gets its own line, and the newline is added only when
                // text already precedes it. Both sides give "Tài: a" over "Xỉu: b"; neither side
                // gives an empty cell.
                String tx = "";
                if (item2.getTai() != null) {
                    if (!tx.equalsIgnoreCase(""))
                        tx += "\n";
                    tx += "Tài: " + item2.getTai();
                }
                if (item2.getXiu() != null) {
                    if (!tx.equalsIgnoreCase(""))
                        tx += "\n";
                    tx += "Xỉu: " + item2.getXiu();

                }
                Label betTx = new Label(tx, style);
                // A true result shows "Xỉu"; false or null shows "Tài".
                Label result = new Label(Boolean.TRUE.equals(item2.getResult()) ? "Xỉu" : "Tài", style);

                String txReturn = "";
                if (item2.getReturnTai() != null) {
                    if (!txReturn.equalsIgnoreCase(""))
                        txReturn += "\n";
                    txReturn += "Tài: " + item2.getReturnTai();
                }
                if (item2.getReturnXiu() != null) {
                    if (!txReturn.equalsIgnoreCase(""))
                        txReturn += "\n";
                    txReturn += "Xỉu: " + item2.getReturnXiu();
                }
                Label returnCash = new Label(txReturn, style);

                // Win is prefixed with "+" and loss with "-"; if both are set they appear on two
                // lines, win first.
                String txWL = "";
                if (item2.getWin() != null) {
                    if (!txWL.equalsIgnoreCase(""))
                        txWL += "\n";
                    txWL += "+" + item2.getWin();
                }

                if (item2.getLose() != null) {
                    if (!txWL.equalsIgnoreCase(""))
                        txWL += "\n";
                    txWL += "-" + item2.getLose();
                }

                Label winLose = new Label(txWL, style);

                time.setAlignment(Align.center);
                // Widths 25/50/60/30/60/40 mirror the header built in the constructor.
                table.add(id).expand().fill().width(25);
                id.setAlignment(Align.center);
                table.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
                table.add(time).expand().fill().width(50);
                time.setAlignment(Align.center);
                table.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
                table.add(betTx).expand().fill().width(60);
                betTx.setAlignment(Align.center);
                table.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
                table.add(result).expand().fill().width(30);
                result.setAlignment(Align.center);
                table.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
                table.add(returnCash).expand().fill().width(60);
                returnCash.setAlignment(Align.center);
                table.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1F);
                table.add(winLose).expand().fill().width(40);
                winLose.setAlignment(Align.center);
                // Each row has a fixed height of 24 and is followed by a 1-unit separator line
                // across the full width.
                inner.add(table).height(24).expandX().fillX().top();
                inner.row();
                inner.add(new Image(CommonTexture.instance().line)).height(1).fillX();
                inner.row();
            }
        }
    }


    @Override
    public boolean doHide() {
        boolean isRemoved = false;
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            isRemoved = true;
        }
        return isRemoved;
    }

    /**
     * The list must be non-null and its elements mutually comparable, because Collections.sort
     * sorts the caller's list in place. The progress dialog is dismissed before sorting, so a
     * failed sort leaves the list stored but the table not rebuilt.
     */
    public void setData(List sysaRioLogInfos) {
        this.sysaRioLogInfos = sysaRioLogInfos;
        progressDialog.dismiss();
        Collections.sort(sysaRioLogInfos);
        bindData2Table();
    }
}
