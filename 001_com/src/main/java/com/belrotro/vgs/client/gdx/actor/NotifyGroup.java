/*
 * Builds a modal announcement popup: a translucent backdrop over the whole stage, a centred window
 * with a scrolling column of announcement titles on the left and a scrolling message pane on the
 * right, plus a title label and a close icon. The constructor assembles the widgets once. show
 * sizes and places them against the given stage, adds the group to it, and rebuilds the title
 * column from the announcements with the first one selected. Clicking a title row highlights that
 * row and shows its content. doHide, reached from the backdrop or the close icon, calls
 * setProcess(true) on the State given to show and removes the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.event.server.common.Announcement;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.ArrayList;
import java.util.List;

public class NotifyGroup extends Group implements Hidable {
    /**
     * Holds the popup background; it is only sized and placed in show, at a fixed 320x170.
     */
    Window window;

    private Image backgroundImg;
    private Label title;
    private Label.LabelStyle labelStyle;
    Label message;
    private Image closeImg;
    /**
     * widthLine is the width of every title row and of the left column; widthTable is the width
     * given to the message label inside msgTable.
     */
    int widthLine = 133, widthTable = 200;
    /**
     * Set by show and read by doHide and the close icon; it stays null until the first show.
     */
    private State state;

    public NotifyGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont) {
        this.screenInfo = screenInfo;
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = titleFont;

        window = new Window("", windowStyle);

        // Covers the whole stage once show sizes it, so a click outside the window lands here and
        // closes the popup.
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        backgroundImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        title = CommonStyles.getLabel("Thông báo", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        labelStyle = new Label.LabelStyle();
        labelStyle.font = titleFont;
        labelStyle.fontColor = Color.WHITE;

        // The loop fills the column with two placeholder rows whose text comes from getContent,
        // which is always empty; show clears them when it has announcements.
        inner = new Table();
        inner.top();
        for(int i = 0; i < 2; i++) {
            Table tb = new Table();
            final Label lb = new Label(getContent(i), labelStyle);
            lb.setWrap(true);
            lb.setAlignment(Align.center);
            tb.add(lb);
            tb.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bg_table));
            // Rows are 44 high and widthLine wide; show uses the same sizing so placeholder and
            // real rows line up.
            inner.add(tb).height(44).width(widthLine).expand().left();
            inner.row();
        }

        Table content = new Table();

        msgTable = new Table();
        msgTable.setBackground(new TextureRegionDrawable(new TextureRegion(GameTableTexture.instance().bg_table)));
        message = new Label("", labelStyle);
        message.setWrap(true);
        message.setAlignment(Align.left);
        final ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans));
        final ScrollPane sp = new ScrollPane(msgTable);
        // Only vertical scrolling is enabled, so the wrapped message must fit the widthTable width
        // and grows downward.
        sp.setScrollingDisabled(true, false);
        sp.setFadeScrollBars(true);

        ScrollPane tableSP = new ScrollPane(inner);
        tableSP.setScrollingDisabled(true, false);
        // Unlike the message pane, the title column keeps its scroll bar visible instead of fading
        // it.
        tableSP.setFadeScrollBars(false);

        content.top();
        content.add(tableSP).width(widthLine).left().top();
        // The -1 left pad pulls the message pane one pixel over the column edge so the two
        // backgrounds meet without a gap.
        content.add(sp).expand().fill().padLeft(-1);

        // An extra 12 of top padding applies only at a scale ratio of exactly 1; any other ratio
        // gets none.
        if(screenInfo.getDisplayResolution().getScaleRatio() == 1) {
            window.add(content).expand().fill().center().padTop(12);
        }else {
            window.add(content).expand().fill().center();
        }
        content.setTouchable(Touchable.enabled);

        // Child order is draw order: backdrop, then window, then title above it, with the close
        // icon added last.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);

        closeImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Before show has set a state this does nothing, so the icon cannot hide a group
                // that was never shown.
                if(state != null)doHide();
            }
        });
        window.setMovable(false);
        addActor(closeImg);
    }

    @Override
    public Actor hit(float x, float y, boolean t) {
        // After the normal hit test, the close icon and title are raised so they keep drawing
        // above the window. A hit that resolves to the window itself is reported as the title.
        Actor result = super.hit(x, y, t);
        closeImg.toFront();
        title.toFront();
        return  (result instanceof Window) ? title : result;
    }

    private ScreenInfo screenInfo;
    Table inner;
    Table msgTable;

    /**
     * The parameter is the placeholder row index, despite its name, and every index gives an empty
     * string.
     */
    private String getContent(int screenInfo) {
        return "";
    }

    /**
     * Example on an 800x480 stage: the window goes to (240,155), the close icon's centre sits on
     * the window's top-right corner at (560,325), and the title baseline is at y 307.
     */
    public void show(Stage stageMain, List<Announcement> listHelp, State processAct) {
        state = processAct;
        backgroundImg.setSize(stageMain.getWidth(), stageMain.getHeight());
        window.setSize(320, 170);

        window.setPosition((stageMain.getWidth() - window.getWidth()) / 2, (stageMain.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stageMain.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
        stageMain.addActor(this);

        // Keeps the row tables in list order so a click can re-add all of them and mark the
        // clicked one.
        final List<Table> list1 = new ArrayList<>();
        // A null or empty list leaves the previous rows and message unchanged.
        if (listHelp != null && listHelp.size() > 0) {
            inner.clear();
            for(Announcement a: listHelp) {
                Table tb = new Table();
                final Label lb = new Label(a.getTitle(), labelStyle);
                lb.setTouchable(Touchable.disabled);
                lb.setWrap(true);
                lb.setAlignment(Align.left);
                tb.add(lb).width(100).expand().center();
                tb.row();
                tb.add(new Image(CommonTexture.instance().line)).size(widthLine, 1);
                list1.add(tb);
                inner.add(tb).height(44).width(widthLine).expand().left();
                // Overwritten on each pass; after the loop the first announcement's content
                // replaces it.
                message.setText(a.getContent());
                tb.setTouchable(Touchable.enabled);
                // Each listener captures its own announcement a, so the message always matches the
                // clicked row. The column is cleared and every row re-added from list1, with the
                // bg_table background only on the clicked row and nonbg on the rest.
                tb.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        Actor actor = event.getListenerActor();
                        inner.clear();
                        if(actor instanceof Table) {
                            for (Table l : list1) {
                                if (l == actor) {
                                    l.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bg_table));
                                } else {
                                    l.setBackground(nonbg);
                                }
                                inner.add(l).height(44).width(widthLine).expand().left();
                                inner.row();
                            }
                            message.setText(a.getContent());
                            message.setWrap(true);
                            msgTable.clear();
                            msgTable.add(message).width(widthTable).expand().left().top().padLeft(5).padRight(5).padTop(5);
                        }
                    }
                });
                inner.row();
            }
            // The first announcement is selected by default. The other rows keep no background
            // until a click gives them nonbg.
            message.setText(listHelp.get(0).getContent());
            message.setWrap(true);
            list1.get(0).setBackground(new TextureRegionDrawable(GameTableTexture.instance().bg_table));
            // Clearing first keeps the message in msgTable exactly once across repeated show
            // calls.
            msgTable.clear();
            msgTable.add(message).width(widthTable).expand().left().top().padLeft(5).padRight(5).padTop(5);
        }
    }

    /**
     * Loaded as a new Texture each time a NotifyGroup is constructed; it is the background for
     * unselected title rows.
     */
    Drawable nonbg = new TextureRegionDrawable(new Texture("store/backscreen2.png")){
    };
    @Override
    public boolean doHide() {
        // The state is told before removal; remove returns false if the group has no parent.
        if(state != null)
            state.setProcess(true);
        return remove();
    }
}
