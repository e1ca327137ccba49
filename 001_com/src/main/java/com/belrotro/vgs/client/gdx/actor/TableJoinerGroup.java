/*
 * Drives the popup used to join a table. init attaches the hidden group to a game stage, and
 * onEnter builds the widgets once. show(TableRef) joins an unlocked table directly or shows a
 * password window for a locked one. The join button sends the typed password, shows a loading
 * dialog and hides the popup. init and onEnter must run before show(TableRef), hide or a hit test,
 * because those use the stage and the widgets built there.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.domain.table.TableJoinerView;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class TableJoinerGroup extends Group implements TableJoinerView {

    private AssetManager assetManager;
    private String id;
    TextField passwordTextField;
    private ScreenInfo screenInfo;
    CommonCommandSender commonCommand;

    private Window window;
    private Image backgroundImg;
    Label title;
    private Image closeImg;
    TableRef tableRef;
    ProgressDialog progressDialog;

    /**
     * The argument is cast to Stage, so anything else throws ClassCastException.
     */
    @Override
    public void init(Object screen) {
        init((Stage) screen);
    }

    public TableJoinerGroup(ScreenInfo screenInfo, AssetManager assetManager, CommonCommandSender commonCommand,ProgressDialog progressDialog){
        this.assetManager = assetManager;
        this.screenInfo=screenInfo;
        this.commonCommand=commonCommand;
        this.progressDialog = progressDialog;
    }

    /**
     * Unlike show(TableRef), this stretches the window over the whole stage at the origin and adds
     * the group to the stage.
     */
    public void show(Stage stage) {
        window.setSize(stage.getWidth(), stage.getHeight());
        window.setPosition(0, 0);
        stage.addActor(this);
    }

    @Override
    public void onEnter() {
        // The null window marks the first call; later calls reuse the same widgets.
        if (window == null) {
            backgroundImg = new Image(CommonTexture.instance().bgTrans);
            backgroundImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                }

            });
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = CommonStyles.getMediumFont(assetManager);
            labelStyle.fontColor = Color.WHITE;

            title = CommonStyles.getLabel("Vào bàn", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

            // get Configuration
            OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);

            // With no configured keyboard height, a height of 0 is supplied instead.
            if(onscreenKeyboardHeightValue == null){
                onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
                    @Override
                    public int getOnscreenKeyboardHeight() {
                        return 0;
                    }
                };

            }
            Window.WindowStyle windowStyle = new Window.WindowStyle();
            final TextField.TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager ,screenInfo, CommonStyles.getMediumFont(assetManager), Color.WHITE);
            passwordTextField = new AdjustableTextField("Nhập mật khẩu", "Nhập mật khẩu:", textFieldStyle, screenInfo, onscreenKeyboardHeightValue, assetManager);
            passwordTextField.setAlignment(Align.center);
            passwordTextField.addListener(new FocusListener() {

                @Override
                public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {

                    // On focus, placeholder text (matched case-insensitively) is cleared for
                    // typing; on focus loss, an empty field gets the placeholder back.
                    if(focused) {
                        if(passwordTextField.getText().equalsIgnoreCase("Nhập mật khẩu")) passwordTextField.setText("");
                    } else {
                        if(passwordTextField.getText().equalsIgnoreCase("")) passwordTextField.setText("Nhập mật khẩu");
                    }

                }
            });

            Button btn = CommonStyles.getBrownButton(assetManager, screenInfo, "Vào bàn");
            btn.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    String password = passwordTextField.getText();
                    // tableRef is read before hide() sets it to null, so these two calls must keep
                    // this order.
                    commonCommand.joinRoom(tableRef.getId(),password);
                    progressDialog.showLoading(getStage(), "");
                    hide();
                }
            });

            Drawable background = CommonStyles.getPopupBackground(assetManager, screenInfo);
            windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);
            windowStyle.background = background;

            window = new Window("", windowStyle);
            // The cell defaults for this first row expand horizontally with 5 units of side
            // padding; both widgets are 134 wide.
            window.row().expandX().padLeft(5).padRight(5);
            window.add(passwordTextField).width(134).height(20).padTop(10);
            window.row();
            window.add(btn).width(134).height(29).padTop(10);
            closeImg = new Image(CommonTexture.instance().closeIcon);
            closeImg.setSize(18.5f, 18.5f);
            closeImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Closing only hides the group; it stays on the stage, invisible, for reuse.
                    hide();
                }
            });
            // Children added later draw on top, so the title and close icon cover the window edge.
            addActor(backgroundImg);
            addActor(window);
            addActor(title);
            addActor(closeImg);
            window.setMovable(false);
        }
    }

    public void init(Stage gameStage) {
        Stage stage = getStage();
        // A group still attached to a different stage is detached from that stage first, then
        // attached hidden to the new one.
        if (stage != null && stage != gameStage) {
            destroy(stage);
        }
        gameStage.addActor(this);
        setVisible(false);
    }

    private void destroy(Stage stage) {
        Group root = stage.getRoot();
        // Actions are cleared only when the group really was a direct child of that stage's root.
        if (root.removeActor(this)) {
            clearActions();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Raises the icon and title on every hit test and returns the hit actor unchanged.
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if(actor instanceof  Window){

        }
        return actor;
    }

    @Override
    public void show(TableRef tableRef) {
        this.tableRef = tableRef;
        // Needs the group to be on a stage, which init ensures.
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
        window.layout();
        // Packing sizes the window to its cells: 134 wide plus padding, with the field and button
        // rows stacked.
        window.pack();
        if (tableRef.isLocked()) {
            window.setPosition((getStage().getWidth() - window.getWidth()) / 2, (getStage().getHeight() - window.getHeight()) / 2);

            this.id = "Vào bàn " + tableRef.getId();;
            title.setPosition((getStage().getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
            // Same corner formula as for the window: the icon's centre lands on the window's
            // top-right corner.
            closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
            // The field starts empty each time the password window opens.
            passwordTextField.setText("");
            this.setVisible(true);
        } else {
            // Unlocked tables are joined at once with a null password, and the popup stays hidden.
            commonCommand.joinRoom(tableRef.getId(),null);
        }
    }

    @Override
    public void hide() {
        this.tableRef = null;
        setVisible(false);
        ((AdjustableTextField)passwordTextField).doReset();
    }
}
