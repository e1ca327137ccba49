/*
 * Shows a popup for joining a card table and turns the player's choice into a TableJoinEvent on
 * the event queue. init adds this group to a stage, hidden. onEnter builds the actors once: a
 * backdrop, a title, a window with a password field and a join button, and a close icon. show then
 * either lays out and reveals the popup for a locked table or fires the join at once.
 * fireJoinTable reads the stored tableRef and, for a locked table, the field's text, so init and
 * onEnter must both run before show.
 */
package com.belrotro.vgs.client.bacay.libgdx.table;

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
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.domain.table.TableJoinerView;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.event.view.TableJoinEvent;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Uses a scene2d Group so the backdrop, title, window and close icon show, hide and leave the
 * stage together.
 */
public class BacayTableJoinerView extends Group implements TableJoinerView {

    private Image backgroundImg;

    private Image closeImg;

    Label title;

    TextField passwordTextField;

    private Window window;

    private final ScreenInfo screenInfo;

    private final EventQueue eventQueue;

    private final AssetManager assetManager;

    final ExecutorService executorService;

    /**
     * The table being joined. show sets it, hide sets it back to null, and fireJoinTable reads it.
     */
    private TableRef tableRef;

    /**
     * Title text built in show as "Vào bàn " followed by the table id. On the first onEnter it is
     * still null when the title label is created.
     */
    private String id;
    
    public BacayTableJoinerView(ScreenInfo screenInfo,
                                EventQueue eventQueue,
                                ExecutorService executorService,
                                AssetManager assetManager) {
        this.screenInfo = screenInfo;
        this.eventQueue = eventQueue;
        this.executorService = executorService;
        this.assetManager = assetManager;
    }

    @Override
    public void onEnter() {
        // Actors are built only on the first call. Later calls reuse them, so repeated onEnter
        // calls add no duplicate children.
        if (window == null) {
            backgroundImg = new Image(CommonTexture.instance().bgTrans);
            // A click on the full-screen backdrop outside the window closes the popup, the same as
            // the close icon.
            backgroundImg.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = CommonStyles.getMediumFont(assetManager);
            style.fontColor = Color.WHITE;
            title = CommonStyles.getLabel(id, CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
            
            TextField.TextFieldStyle fieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, CommonStyles.getMediumFont(assetManager), Color.WHITE);
            style.font = CommonStyles.getMediumFont(assetManager);
            // Falls back to a keyboard height of 0 when the configuration has no
            // OnscreenKeyboardHeightValue, so AdjustableTextField always gets a non-null value.
            OnscreenKeyboardHeightValue keyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
            if (keyboardHeightValue == null) {
                keyboardHeightValue = new OnscreenKeyboardHeightValue(){
                    @Override
                    public int getOnscreenKeyboardHeight() {
                        return 0;
                    }
                };
            }
            passwordTextField = new AdjustableTextField("", "Nhập mật khẩu:", fieldStyle, screenInfo, keyboardHeightValue, assetManager);
            passwordTextField.setAlignment(1);
            // Clears the prompt text when the field gains focus and puts it back when the field
            // loses focus while empty. Text the player typed is kept either way.
            passwordTextField.addListener(new FocusListener(){
                @Override
                public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                    if (focused) {
                        if (passwordTextField.getText().equalsIgnoreCase("Nhập mật khẩu")) {
                            passwordTextField.setText("");
                        }
                    } else {
                        if (passwordTextField.getText().equalsIgnoreCase("")) {
                            passwordTextField.setText("Nhập mật khẩu");
                        }
                    }
                }
            });

            final Button joinButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Vào bàn");
            joinButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The join runs on the executor rather than the input thread, because
                    // eventQueue.putEvent may block and throw InterruptedException.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            fireJoinTable();
                        }
                    });
                }
            });
            
            Drawable background = CommonStyles.getPopupBackground(assetManager, screenInfo);
            Window.WindowStyle windowStyle = new Window.WindowStyle();
            windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);
            windowStyle.background = background;
            window = new Window("", windowStyle);
            // Two rows, each 134 wide: the password field on the first and the join button 10
            // below it.
            window.row().expandX().padLeft(5f).padRight(5f);
            window.add(passwordTextField).width(134).height(20).padTop(10f);
            window.row();
            window.add(joinButton).width(134).height(29).padTop(10f);

            closeImg = new Image(CommonTexture.instance().closeIcon);
            closeImg.setSize(18.5f, 18.5f);
            closeImg.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });

            addActor(backgroundImg);
            addActor(title);
            addActor(window);
            addActor(closeImg);
        }
    }

    @Override
    public void init(Object stage) {
        init((Stage)stage);
    }

    public void init(Stage stage){
        Stage oldStage = getStage();
        // If the view is moving to a different stage, it is first taken off the old one.
        // Re-initialising on the same stage skips this, and addActor moves the group to the end of
        // the root's children.
        if(oldStage != null && oldStage != stage){
            destroy(oldStage);
        }
        stage.addActor(this);
        // The popup starts hidden; show makes it visible only for a locked table.
        setVisible(false);
    }

    private void destroy(Stage stage) {
        // Pending actions are cleared only when the group was actually a child of that stage's
        // root.
        if (stage.getRoot().removeActor(this)) {
            clearActions();
        }
    }

    @Override
    public Actor hit (float x, float y, boolean touchable) {
        Actor result = super.hit(x, y, touchable);
        // Raises the close icon above the window on every hit test, so it stays on top even after
        // the window or title change order.
        closeImg.toFront();
        if(result instanceof Window){
        }
        return result;
    }
    
    @Override
    public void show(TableRef tableRef) {
        this.tableRef = tableRef;
        // Stretches the backdrop to the whole stage, so init must have attached the view before
        // show is called.
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
        this.id = "Vào bàn " + tableRef.getId();
        title.setText(id);
        title.pack();
        // Only a locked table needs a password. The window is packed and centred; on an 800x480
        // stage, a window 150 wide and 100 high lands at (325, 190). The title sits 20 below the
        // window's top edge, and the close icon is centred on the window's top-right corner.
        if (tableRef.isLocked()) {
            window.layout();
            window.pack();
            window.setPosition((getStage().getWidth() - window.getWidth()) / 2, (getStage().getHeight() - window.getHeight()) / 2);
            title.setPosition((getStage().getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
            closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
            passwordTextField.setText("");
            setVisible(true);
        } else {
            // An unlocked table is joined straight away on the calling thread, and the popup stays
            // hidden.
            fireJoinTable();
        }
    }

    
    final void fireJoinTable() {
        // An unlocked table sends an empty map. A locked one sends the field text under "rp", even
        // when the text is empty.
        Map<String, String> param = Collections.emptyMap();
        if (tableRef.isLocked()) {
            param = new HashMap<String, String>();
            param.put("rp", passwordTextField.getText());
        }
        try {
            eventQueue.putEvent(new TableJoinEvent(tableRef, param));
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the executor thread can see it. The join event is
            // then not queued.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void hide() {
        // Clearing the ref and resetting the field means the next show starts with no leftover
        // table or typed password.
        tableRef = null;
        setVisible(false);
        ((AdjustableTextField)passwordTextField).doReset();
    }

}
