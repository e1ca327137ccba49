/*
 * Builds an overlay for jumping to a numbered table: a stage-sized translucent backdrop, a
 * fixed-size window with two AdjustableTextFields and a button, a title label and a close icon,
 * all children of this group. The constructor only creates and wires the actors. show must be
 * called to size and centre them against a stage and attach the group, and doHide detaches it
 * again. The State handed to show is kept so that doHide can set its process flag when the popup
 * closes.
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
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

/**
 * Popup that asks for a table number and a password. The button joins the table of that number
 * with that password through sender.joinRoom.
 */
public class PopupDenBanGroup extends Group implements Hidable {

    private    Window              window;
    private    Image               bg;
    AdjustableTextField serialText;
    AdjustableTextField pinText;
    Image               closeImg;
    Label               title;
    /**
     * Assigned only in show and read in doHide; while it is still null, doHide skips the
     * setProcess call.
     */
    private    State               state;

    public PopupDenBanGroup(final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font, final CommonCommandSender sender, final ProgressDialog oldProgressDialog) {

        TextField.TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, font, Color.WHITE);
        // Uses the keyboard height registered in the shared configuration when there is one,
        // otherwise a fallback derived from the screen height.
        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if (onscreenKeyboardHeightValue == null) {
            onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
                @Override
                public int getOnscreenKeyboardHeight() {

                    // Computed on every call from the current height, and the int cast truncates:
                    // a cutoff of 0.45 on a 719-pixel screen gives 323.55, returned as 323.
                    return (int) (OnscreenKeyboardHeightValue.DEFAULT_CUTOFF_PERCENT * Gdx.graphics.getHeight());
                }
            };
        }
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;
        serialText = new AdjustableTextField("Số bàn", "Nhập số bàn:", textFieldStyle, screenInfo, onscreenKeyboardHeightValue, assetManager);
        pinText = new AdjustableTextField("Mật khẩu", "Nhập mật khẩu:", textFieldStyle, screenInfo, onscreenKeyboardHeightValue, assetManager);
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

        Button greenButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Đi đến");
        greenButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The dialog is shown before parsing and hidden on both exits, the parse-failure
                // return and the call after joinRoom, so it is hidden again whenever the handler
                // returns normally.
                ProgressDialog progressDialog = oldProgressDialog;
                progressDialog.setMessage("Chờ một chút!");
                progressDialog.show();
                int tableNumber;
                try {
                    // Integer.parseInt accepts only an optional sign and digits: "12" joins table
                    // 12, while empty text, letters or a value beyond int range throw, and the
                    // click ends without calling joinRoom.
                    tableNumber = Integer.parseInt(serialText.getText());
                } catch (NumberFormatException e) {
                    progressDialog.hide();
                    return;
                }
                // The password text is passed as it stands, empty or not.
                sender.joinRoom(tableNumber, pinText.getText());
                progressDialog.hide();
            }
        });
        pinText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Clears the field on a click only while it still holds the same string passed as
                // its first constructor argument, so any other text is kept.
                if (pinText.getText().equals("Mật khẩu")) {
                    pinText.setText("");
                }
            }
        });
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = font;
        window = new Window("", windowStyle);
        title = CommonStyles.getLabel("Đến bàn", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        Table inputTable = new Table();

        inputTable.add(serialText).width(134).height(20);
        inputTable.row();
        inputTable.add(pinText).width(134).height(20).padTop(5);

        Table table = new Table();
        table.top();

        table.add(inputTable).height(42).width(134);
        table.row();
        table.add(greenButton).height(29).width(134).padTop(10);

        window.add(table).expand().center();
        pinText.setAdjustedValue(68);
        serialText.setAdjustedValue(88);

        bg = new Image(CommonTexture.instance().bgTrans);
        // The backdrop covers the whole stage, so presses outside the window hit it and are taken
        // by this listener without any action.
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
        // Child order sets draw order: backdrop at the bottom, then the window, with the title and
        // close icon on top.
        addActor(bg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
        window.setMovable(false);
    }

    /**
     * Layout waits until here because it depends on the stage size; on an 800x480 stage the
     * 200x120 window is placed at (300, 180).
     */
    public void show(Stage stage, State state) {

        this.state = state;
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);
        window.setSize(200, 120);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        // Centres the 18.5-unit icon on the window's top-right corner; with the window at (300,
        // 180) it lands at (490.75, 290.75).
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        // Centres the title horizontally on the stage and sets it 18 units below the window top,
        // which gives y = 282 in that example.
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);

        // Stage.addActor removes the group from any current parent first, so calling show again
        // moves it to the top of the stage.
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
     * Returns true only when this call detached the group; a repeat call or one made before show
     * returns false, yet the field resets and the state flag still run.
     */
    @Override
    public boolean doHide() {

        boolean result = false;
        if (state != null){
            state.setProcess(true);
        }
        pinText.doReset();
        serialText.doReset();
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            result = true;
        }
        return result;
    }
}
