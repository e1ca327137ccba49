/*
 * Builds a popup meant to show fixed reward-transfer instructions: a backdrop, a window, a title
 * label, a close icon and a vertically scrolling message pane. This Table lays out only the
 * content table holding the scroll pane. show sizes the window and backdrop against the stage,
 * places the close icon and title relative to the window, adds this table to the stage and resets
 * the message from getContent. doHide only removes the table from its parent, and both the
 * backdrop and the close icon call it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PolicyCashOutGroup extends Table implements Hidable {
    Window window;

    private Image backgroundImg;
    private Label title;
    private Label.LabelStyle labelStyle;
    private Table msgTable;
    private Label message;
    private Image closeImg;

    /**
     * screenInfo is used only to pick the popup background and is not kept.
     */
    public PolicyCashOutGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont) {
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = titleFont;

        window = new Window("", windowStyle);

        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        backgroundImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        title = CommonStyles.getLabel("Hướng dẫn nhận thưởng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        labelStyle = new Label.LabelStyle();
        labelStyle.font = CommonStyles.getMediumFont(assetManager);
        labelStyle.fontColor = Color.WHITE;

        msgTable = new Table();
        message = new Label("", labelStyle);
        message.setWrap(true);
        message.setAlignment(Align.left);
        // The message fills msgTable with 5 padding and is anchored to the top, so short text
        // starts at the top of the pane.
        msgTable.add(message).expand().fill().pad(5).top();
        final ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans));
        final ScrollPane sp = new ScrollPane(msgTable);
        // Only vertical scrolling is enabled; the 240 column width below is what the wrapped text
        // measures against.
        sp.setScrollingDisabled(true, false);
        sp.setFadeScrollBars(true);
        Table content = new Table();
        content.top();
        content.add(sp).expand().fill().top().width(240);
        // Anchors the content to the top of this table instead of centring it vertically.
        this.top();
        this.add(content).expand().fill().top();

        content.setTouchable(Touchable.enabled);

        // show centres the title using getPrefWidth rather than this fixed 52 width, so centring
        // follows the text length.
        title.setSize(52, 12);

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);

        closeImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        // The text is set here and again in every show, so a subclass overriding getContent
        // changes both.
        message.setText(getContent());
    }

    @Override
    public Actor hit(float x, float y, boolean t) {
        Actor result = super.hit(x, y, t);
        closeImg.toFront();
        title.toFront();
        return  (result instanceof Window) ? title : result;
    }

    /**
     * Protected hook for the message text; embedded \n characters start new lines inside the
     * wrapped label.
     */
    protected String getContent() {
        return "1. Điều kiên tặng Vàng: Số Vàng chuyển thỏa mãn điều kiện: Min >= 200.000 xu ; Max <= 50 triệu Vàng\n" +
            "2. Thời gian tặng: Mỗi lần chuyển cách nhau 5 phút\n" +
            "3. Thông tin tặng Vàng nằm trong mục Tin nhắn\n" +
            "4. ID người nhận : là thông tin được lấy trong phần thông tin cá nhân của người được nhận Vàng.\n" +
            "Vd: Tài khoản Facebook là FB1000xxx;\nTài khoản Chơi ngay là Khachs123xx,\n" +
            "Tài khoản bình thường chính là tên User đăng nhập";
    }

    /**
     * Example on an 800x480 stage: the window goes to (275,165), the close icon's centre sits on
     * its top-right corner at (525,315), and the title baseline is at y 297.
     */
    public void show(Stage stageMain) {
        backgroundImg.setSize(stageMain.getWidth(), stageMain.getHeight());
        window.setSize(250, 150);

        window.setPosition((stageMain.getWidth() - window.getWidth()) / 2, (stageMain.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stageMain.getWidth() - title.getPrefWidth()) / 2, window.getY() + window.getHeight() - 18);
        stageMain.addActor(this);
        message.setText(getContent());
    }



    @Override
    public boolean doHide() {
        // Does not touch any State; remove returns false when the table has no parent.
        return remove();
    }
}
