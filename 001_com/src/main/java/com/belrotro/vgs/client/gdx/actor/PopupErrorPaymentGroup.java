/*
 * Builds an overlay for reporting a failed payment: a backdrop, a 200x160 window with one
 * AdjustableTextField, a multi-line TextArea and a send button, plus a title label and close icon.
 * The send button joins the two inputs into one report for sender.reportError. It then closes the
 * popup whether or not a report was made. show must be called to size, centre and attach the group
 * against a stage; doHide resets the single-line field and detaches it.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupErrorPaymentGroup extends Group implements Hidable {

    private    Window              window;
    private    Image               bg;
    AdjustableTextField serialText;
    /**
     * A plain TextArea rather than an AdjustableTextField; doHide never touches it, so its text
     * stays as it was between showings of the same instance.
     */
    TextArea            pinText;
    Image               closeImg;
    Label               title;

    public PopupErrorPaymentGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font, final CommonCommandSender sender) {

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
        serialText = new AdjustableTextField("Nhập serial hoặc số điện thoại","Nhập vàng cược:", textFieldStyle, screenInfo, onscreenKeyboardHeightValue, assetManager);
        // The reason prompt is set as the area's real starting text, which the send check compares
        // against.
        pinText = new TextArea("Lý do:",textFieldStyle);
        serialText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        serialText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        pinText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        pinText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });

        Button greenButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Gửi");
        greenButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Reports only when the first field is non-empty and the reason differs from the
                // starting prompt. "A12" and "late" give "A12 payment error: late", while a reason
                // area emptied to "" still passes.
                if (!serialText.getText().equals("") && !pinText.getText().equals("Lý do:")) {
                    sender.reportError(serialText.getText() + " payment error: " + pinText.getText());
                }
                // Runs after every click, so a failed check closes the popup without sending or
                // showing anything.
                PopupErrorPaymentGroup.this.doHide();
            }
        });
        pinText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = font;
        window = new Window("", windowStyle);

        title = CommonStyles.getLabel("Lỗi nạp xu", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        Table inputTable = new Table();

        inputTable.add(serialText).width(150).height(22);
        inputTable.row();
        inputTable.add(pinText).width(150).height(50).padTop(5);

        Table table = new Table();
        table.top();

        table.add(inputTable).height(80).width(150);
        table.row();
        // expand hands the spare window height to the button's cell, and padBottom keeps the
        // button 10 units above that cell's bottom.
        table.add(greenButton).height(22).width(60).expand().padBottom(10);

        window.add(table).expand().center();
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
        addActor(bg);
        addActor(window);
        // A modal scene2d Window answers hit tests even outside its bounds, so it is found before
        // the backdrop is reached, and the hit override below then turns that result into the
        // title.
        window.setModal(true);
        window.setMovable(false);
        addActor(title);
        addActor(closeImg);
    }

    /**
     * On an 800x480 stage the 200x160 window sits at (300, 160), the close icon at (490.75,
     * 310.75) and the title at y = 300.
     */
    public void show(Stage stage) {

        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);
        window.setSize(200, 160);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
        // Re-adding moves the group to the top of the stage if it is already attached.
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
     * With no State to update, closing just resets the single-line field and detaches; the result
     * is true only when this call removed the group from a parent.
     */
    @Override
    public boolean doHide() {

        boolean result = false;
        serialText.doReset();
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            result = true;
        }
        return result;
    }
}
