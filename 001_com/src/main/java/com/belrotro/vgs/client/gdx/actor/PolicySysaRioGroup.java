/*
 * Builds a popup that shows fixed dice-game rules: a backdrop, a window holding a vertically
 * scrolling message pane, a title label and a close icon, all added as children in draw order.
 * show sizes the window and backdrop against the stage, places the close icon and title relative
 * to the window, adds the popup to the stage and fills the message from getContent. Clicking the
 * backdrop or the close icon calls doHide, which only removes the popup.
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
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PolicySysaRioGroup extends Table implements Hidable {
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
    public PolicySysaRioGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont) {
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

        title = CommonStyles.getLabel("Hướng dẫn Tài Xỉu", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        labelStyle = new Label.LabelStyle();
        labelStyle.font = CommonStyles.getMediumFont(assetManager);
        labelStyle.fontColor = Color.WHITE;

        msgTable = new Table();
        // bg_table is drawn behind the message text inside the scroll pane.
        msgTable.setBackground(new TextureRegionDrawable(new TextureRegion(GameTableTexture.instance().bg_table)));
        message = new Label("", labelStyle);
        message.setWrap(true);
        message.setAlignment(Align.left);
        msgTable.add(message).expand().fill().pad(5);
        final ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(GameTableTexture.instance().bg_table));
        final ScrollPane sp = new ScrollPane(msgTable);
        // Only vertical scrolling is enabled, so the long paragraph wraps to the window width and
        // grows downward.
        sp.setScrollingDisabled(true, false);
        sp.setFadeScrollBars(true);
        Table content = new Table();
        content.top();
        content.add(sp).expand().fill();
        // The content fills the window with no extra padding, unlike NotifyGroup.
        window.add(content).expand().fill().center();
        content.setTouchable(Touchable.enabled);

        // Child order is draw order: backdrop, then window, then title, then close icon.
        addActor(backgroundImg);
        addActor(window);
        // show centres the title using getPrefWidth, not this fixed 52 width.
        title.setSize(52, 12);
        addActor(title);

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);

        closeImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        addActor(closeImg);
    }

    @Override
    public Actor hit(float x, float y, boolean t) {
        // The close icon and title are raised to the front; a hit that resolves to the window
        // itself is reported as the title.
        Actor result = super.hit(x, y, t);
        closeImg.toFront();
        title.toFront();
        return  (result instanceof Window) ? title : result;
    }

    /**
     * Protected hook for the message text; the constructor leaves the label empty, so this text
     * first appears on show.
     */
    protected String getContent() {
        return "Cách chơi tài xỉu là sau mỗi lần lắc (quay) xúc xắc, người chơi sẽ đặt cược tổng đểm của 3 viên xúc xắc là tài (điểm từ 11 đến 17) hoặc xỉu (điểm từ 4 đến 10). Với các kết quả khác không đúng như người chơi đã chọn thì nhà cái thắng hết. Ngoài ra, game tài xỉu online cũng có rất nhiều cách cược khác nhau như: cược theo số, cược 2 số, cược tổng điểm 3 viên xúc xắc, cược số cặp, cược 3 số,… Dù với cách cược nào thì bên cạnh việc tính toán xác suất bạn cũng cần một chút may mắn cho mình";
    }

    /**
     * Example on an 800x480 stage: the window goes to (275,165), the close icon's centre sits at
     * (525,315), and the title baseline is at y 297.
     */
    public void show(Stage stageMain) {
        backgroundImg.setSize(stageMain.getWidth(), stageMain.getHeight());
        window.setSize(250, 150);

        window.setPosition((stageMain.getWidth() - window.getWidth()) / 2, (stageMain.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stageMain.getWidth() - title.getPrefWidth()) / 2, window.getY() + window.getHeight() - 18);
        stageMain.addActor(this);
        // The text is applied after adding to the stage, and again on every show, so overriding
        // getContent takes effect on the next show.
        message.setText(getContent());
    }



    @Override
    public boolean doHide() {
        // Does not touch any State; remove returns false when the popup has no parent.
        return remove();
    }
}
