/*
 * Builds a window with a title bar over an empty content table; the title bar holds a back icon
 * and a fixed caption. It also opens an external web page when shown. Clicking the back icon or
 * calling doHide detaches the whole group from its parent. show does not add the group to the
 * stage; it only asks the WebBrowser to display a fixed address.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;

public class ForumGroup extends Group implements Hidable {

    private Window window;
    private WebBrowser webBrowser;

    public ForumGroup(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font11, WebBrowser webBrowser) {
        this.webBrowser = webBrowser;

        Table tblTitle = new Table();
        tblTitle.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTitle));

        LabelStyle msgStyle = new LabelStyle();
        msgStyle.font = font11;
        msgStyle.fontColor = Color.WHITE;
        Label lbTitle = new Label("Fanpage dành cho game thủ!", msgStyle);

        Image imgBack = new Image(CommonTexture.instance().backIcon);
        // remove here is the group's own method, since ClickListener has none, so the back icon
        // closes the whole group.
        imgBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                remove();
            }
        });

        WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = new TextureRegionDrawable(new TextureRegion(LoadingTexture.instance().background));
        windowStyle.titleFont = font11;
        // Window draws this drawable across the full stage area behind itself.
        windowStyle.stageBackground = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans));
        window = new Window("", windowStyle);


        tblTitle.add(imgBack).width(26).height(26).left().center().padTop(3).padLeft(3);
        tblTitle.add(lbTitle).center().height(23).expand();


        Table contentTable = new Table();
        // Rows align to the top: a 28-high title row sits above a content cell that fills the
        // remaining space.
        window.top();
        window.add(tblTitle).fill().height(28);
        window.row();
        window.add(contentTable).fill().expand();

        addActor(window);

    }

    /**
     * The stage argument is not used; display is handed entirely to the web browser.
     */
    public void show(Stage stage) {
        webBrowser.showWeb("https://fanpage.example/", "1102");
    }

    @Override
    public boolean doHide() {
        // Returns true only if the group had a parent to be removed from.
        return remove();
    }
}
