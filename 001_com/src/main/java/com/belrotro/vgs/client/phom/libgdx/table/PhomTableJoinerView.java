/*
 * Shows a scene2d popup that lets a player enter a game table, and sends the join request as an
 * event. onEnter builds the actors once: a translucent backdrop, a title label, a window holding a
 * password field and a join button, and a close icon. init attaches the group to a stage while
 * hidden. show then opens the password popup for a locked table, or joins an unlocked one at once.
 * fireJoinTable builds a TableJoinEvent from the stored tableRef, adding the typed password for
 * locked tables, and queues it on the EventQueue. show and hide use the actors made in onEnter and
 * the stage set by init, so both of those must run first.
 */
package com.belrotro.vgs.client.phom.libgdx.table;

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

public class PhomTableJoinerView extends Group implements TableJoinerView {
    private Image backgroundImg;
    private Window window;
    private Image closeImg;
    Label title;
    TextField passwordTextField;

    private final ScreenInfo screenInfo;
    private final EventQueue eventQueue;
    final ExecutorService executorService;

    /**
     * Holds the title text; show sets it to a fixed prefix plus the table id, and onEnter reads it
     * for the label's first text.
     */
    private String id;
    /**
     * The table being joined, set by show and cleared by hide; fireJoinTable reads it, so it must
     * be set whenever a join runs.
     */
    private TableRef tableRef;
    private final AssetManager assetManager;

    public PhomTableJoinerView(ScreenInfo screenInfo, EventQueue eventQueue, ExecutorService executorService,
                               AssetManager assetManager) {
        this.screenInfo = screenInfo;
        this.eventQueue = eventQueue;
        this.executorService = executorService;
        this.assetManager = assetManager;
    }

    @Override
    public void onEnter() {
        // Building only while window is null makes the setup run once, so later onEnter calls
        // don't add a second set of child actors.
        if (null == window) {
            backgroundImg = new Image(CommonTexture.instance().bgTrans);
            // Clicking the backdrop outside the window closes the popup.
            backgroundImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    PhomTableJoinerView.this.hide();
                }
            });


            Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
            titleLabelStyle.font = CommonStyles.getMediumFont(assetManager);
            titleLabelStyle.fontColor = Color.WHITE;
            // The title starts from id, which show later replaces with the table's text.
            title = CommonStyles.getLabel(id, CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

            // password textfield
            TextField.TextFieldStyle passwordFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo,
                    CommonStyles.getMediumFont(assetManager), Color.WHITE);
            final String passwordHint = "Nhập mật khẩu";
            titleLabelStyle.font = CommonStyles.getMediumFont(assetManager);

            OnscreenKeyboardHeightValue keyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager
                    .getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);

            // Without a configured keyboard height, the field gets a provider that reports zero,
            // so AdjustableTextField always receives a value.
            if (keyboardHeightValue == null) {
                keyboardHeightValue = new OnscreenKeyboardHeightValue() {
                    @Override
                    public int getOnscreenKeyboardHeight() {
                        return 0;
                    }
                };
            }

            passwordTextField = new AdjustableTextField("", "Nhập mật khẩu:", passwordFieldStyle, screenInfo,
                    keyboardHeightValue, assetManager);
            passwordTextField.setAlignment(Align.center);
            // Placeholder behaviour: gaining focus clears the field if it shows the hint, and
            // losing focus with an empty field puts the hint back; both checks ignore case.
            passwordTextField.addListener(new FocusListener() {
                @Override
                public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                    if (focused) {
                        if (passwordTextField.getText().equalsIgnoreCase(passwordHint))
                            passwordTextField.setText("");
                    } else if (passwordTextField.getText().equalsIgnoreCase(""))
                        passwordTextField.setText(passwordHint);
                }
            });

            Button playAsGuest = CommonStyles.getBrownButton(assetManager, screenInfo, "Vào bàn");
            playAsGuest.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The join runs on the executor instead of the UI thread, because putEvent can
                    // block (it declares InterruptedException).
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            fireJoinTable();
                        }
                    });
                }
            });

            // popup
            Drawable bg = CommonStyles.getPopupBackground(assetManager, screenInfo);

            Window.WindowStyle windowStyle = new Window.WindowStyle();
            windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);
            windowStyle.background = bg;
            window = new Window("", windowStyle);

            // Two rows, each 134 wide: the password field is 20 high and the join button 29, with
            // 10 of padding above each.
            window.row().expandX().padLeft(5).padRight(5);
            window.add(passwordTextField).width(134).height(20).padTop(10);
            window.row();
            window.add(playAsGuest).width(134).height(29).padTop(10);

            // close button
            closeImg = new Image(CommonTexture.instance().closeIcon);
            closeImg.setSize(18.5f, 18.5f);
            closeImg.addListener(new ClickListener() {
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
    public void init(Object parent) {
        init((Stage) parent);
    }

    public void init(Stage stage) {
        Stage s;
        // If the group already sits on a different stage, it is removed there first, so it ends up
        // on the given stage only.
        if ((s = getStage()) != null && (s != stage)) {
            destroy(s);
        }

        stage.addActor(this);
        // The view starts hidden; only show makes it visible.
        setVisible(false);
    }

    private void destroy(Stage stage) {
        // Actions are cleared only when this group really was a child of that stage's root.
        if (stage.getRoot().removeActor(this)) {
            clearActions();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hitActor = super.hit(x, y, touchable);
        // Every hit test raises the close icon above its siblings, so it draws over the window
        // corner it overlaps and is hit first.
        closeImg.toFront();
        if (hitActor instanceof Window) {
            // do nothing
        }
        return hitActor;
    }

    @Override
    public void show(TableRef tableRef) {
        this.tableRef = tableRef;
        // The backdrop is resized to the full stage on each show, so it picks up a change in stage
        // size.
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
        id = "Vào bàn " + tableRef.getId();
        title.setText(id);
        title.pack();
        if (tableRef.isLocked()) {
            window.layout();
            window.pack();
            // Centers the window, e.g. stage 800x480 and window 150x100 give position (325, 190).
            window.setPosition((getStage().getWidth() - window.getWidth()) / 2, (getStage().getHeight() -
                    window.getHeight()) / 2);
            // The title is centered horizontally, 20 below the window's top edge: with the window
            // at y 190 and height 100, it sits at y 270.
            title.setPosition((getStage().getWidth() - title.getWidth()) / 2, window.getY() +
                    window.getHeight() - 20);

            // The close icon's centre sits on the window's top-right corner: with an 18.5 icon,
            // (325+150-9.25, 190+100-9.25) = (465.75, 280.75).
            closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                    window.getY() + window.getHeight() - closeImg.getHeight() / 2);

            passwordTextField.setText("");

            setVisible(true);
        } else {
            // An unlocked table needs no password, so the join request is sent at once, on the
            // calling thread, and the popup stays hidden.
            fireJoinTable();
        }
    }

    final void fireJoinTable() {
        // Unlocked tables send an empty immutable map; locked tables send a new map with the field
        // text under "rp".
        Map<String, String> params = Collections.emptyMap();
        if (tableRef.isLocked()) {
            params = new HashMap<String, String>();
            params.put("rp", passwordTextField.getText());
        }
        try {
            eventQueue.putEvent(new TableJoinEvent(tableRef, params));
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can see it; in that case the event is not
            // queued.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void hide() {
        // Clearing tableRef here means a join needs a new show first.
        tableRef = null;
        setVisible(false);
        ((AdjustableTextField) passwordTextField).doReset();
    }

}
