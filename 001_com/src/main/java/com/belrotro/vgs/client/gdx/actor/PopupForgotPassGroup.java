/*
 * Builds an overlay for requesting a lost password by SMS: a 180x130 window with one centred
 * AdjustableTextField, a button and a wrapped note, plus a title label and close icon as children.
 * The button passes the USSD value from smsInfo, a message made of a fixed prefix and the field
 * text, the sender and the toaster to checker.checkSMSRegister, and leaves the popup open. show
 * sizes and centres the children against a stage before attaching the group. doHide restores the
 * field's starting text and detaches the group.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SMSInfo;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupForgotPassGroup extends Group implements Hidable {

    private    Window              window;
    private    Image               bg;
    AdjustableTextField serialText;
    Image               closeImg;
    private    Label               title;

    /**
     * The button listener captures checker, sender, toaster and smsInfo, and reads
     * smsInfo.getUSSD() at click time rather than here.
     */
    public PopupForgotPassGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font, final SMSSender sender, final SMSFeatureChecker checker, final Toaster toaster, final SMSInfo smsInfo) {

        TextField.TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, font, Color.WHITE);
        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if (onscreenKeyboardHeightValue == null) {
            onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
                @Override
                public int getOnscreenKeyboardHeight() {

                    return (int) (OnscreenKeyboardHeightValue.DEFAULT_CUTOFF_PERCENT * Gdx.graphics.getHeight());
                }
            };
        }
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        serialText = new AdjustableTextField("Nhập tên tài khoản","Nhập tên tài khoản:", textFieldStyle, screenInfo, onscreenKeyboardHeightValue, assetManager);
        serialText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        serialText.setAlignment(Align.center);
        serialText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });


        Button greenButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Lấy lại mật khẩu");
        greenButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The message is the literal prefix plus the raw field text: "abc" gives "EX BONG
                // abc", and an empty field gives the prefix with its trailing space.
                checker.checkSMSRegister(smsInfo.getUSSD(), "EX BONG " + serialText.getText(), sender, toaster);
            }
        });

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = font;
        window = new Window("", windowStyle);

        title = CommonStyles.getLabel("Lấy lại mật khẩu", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        Label.LabelStyle contentStyle = new Label.LabelStyle();
        contentStyle.font = CommonStyles.getMediumFont(assetManager);
        contentStyle.fontColor = Color.WHITE;
        Label text = CommonStyles.getLabel("Bạn cần gửi tin nhắn để lấy lại mật khẩu." +
                "Mật khẩu sẽ gửi qua SĐT bạn đăng kí.", CommonStyles.getSmallFont(assetManager), Color.valueOf("e9c302"));
        text.setWrap(true);
        text.setAlignment(Align.center);
        Table table = new Table();
        table.top();
        table.add(serialText).width(134).height(20).padTop(10);
        table.row();
        table.add(greenButton).height(29).width(140).padTop(5);
        table.row();
        // Label wrapping needs a width to break at, which expand and fill supply by stretching the
        // note across the table's remaining space.
        table.add(text).expand().fill().padTop(7);

        // Unlike the other two popups, this table fills the window and stacks from the top rather
        // than being centred.
        window.add(table).expand().fill().top();

        serialText.setAdjustedValue(88);

        bg = new Image(CommonTexture.instance().bgTrans);
        bg.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                doHide();
            }
        });
        // Only these three actors become children, in draw order: the window first, then the
        // title, with the close icon on top.
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    /**
     * On an 800x480 stage the 180x130 window sits at (310, 175); the close icon is offset by a
     * fixed 14 units, giving (476, 291).
     */
    public void show(Stage stage) {

        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);
        window.setSize(180, 130);
        window.setMovable(false);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - 14, window.getY() + window.getHeight() - 14);
        // Centring uses the label's preferred width from its text, so it holds even if the label
        // has no size set yet; y = 288 in that example.
        title.setPosition((stage.getWidth() - title.getPrefWidth()) / 2, window.getY() + window.getHeight() - 17);
        // Stage.addActor first detaches the group from any parent, so a second show moves it to
        // the top.
        stage.addActor(this);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {

        Actor result = super.hit(x, y, touchable);
        // keep the close icon and title above the window; hits on the window body go to the title
        closeImg.toFront();
        title.toFront();
        return (result instanceof Window ? title : result);
    }

    /**
     * Sets the field back to the string it was constructed with, then calls doReset; the result is
     * true only when this call removed the group from a parent.
     */
    @Override
    public boolean doHide() {

        boolean result = false;
        serialText.setText("Nhập tên tài khoản");
        serialText.doReset();
        if (remove()) {
            // Keyboard dismissal follows only a real removal.
            Gdx.input.setOnscreenKeyboardVisible(false);
            result = true;
        }
        return result;
    }
}
