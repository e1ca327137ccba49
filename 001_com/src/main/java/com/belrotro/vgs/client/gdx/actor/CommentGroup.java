/*
 * Builds a feedback popup with four layers: a translucent backdrop covering the stage, a
 * fixed-size window holding a text field, a hotline row and a send button, and a title and close
 * icon drawn over the window's top edge. The constructor wires every listener once. show(Stage)
 * then sizes and centres the pieces against the stage and attaches the group, and doHide detaches
 * it. Sending, tapping the backdrop and tapping the close icon all end in doHide. The overridden
 * hit test keeps touches inside the window from reaching the backdrop.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class CommentGroup extends Group implements Hidable{

    private ScreenInfo screenInfo;
    private Image backgroundImg;
    private Window window;
    private Image closeImg;

    /**
     * Package-private, unlike the other fields; it holds either the user's text or the
     * placeholder, and both the send and focus listeners read it.
     */
    AdjustableTextField contentText;
    private Label title;

    public CommentGroup(final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont smallFont, final CommonCommandSender communicator, final Toaster toaster, final PhoneCaller caller, final String hotlineStr) {
        this.screenInfo = screenInfo;
        final TextFieldStyle commonTextFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, smallFont, Color.WHITE);
        // The keyboard height comes from the shared configuration. When no value is registered, an
        // anonymous fallback reporting 50 is used, so the text field always gets a non-null
        // source.
        OnscreenKeyboardHeightValue tmpKeyboardHeight = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        final OnscreenKeyboardHeightValue keyboardHeightValue = tmpKeyboardHeight == null ? new OnscreenKeyboardHeightValue() {

            @Override
            public int getOnscreenKeyboardHeight() {
                return 50;
            }
        }: tmpKeyboardHeight;

        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        backgroundImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Any touch on the backdrop closes the popup, and the backdrop covers the whole
                // stage behind the window. Returning false leaves the touch unclaimed, so this
                // listener gets no later drag or release events for it.
                doHide();
                return false;
            }
        });

        contentText = new AdjustableTextField("Nội dung góp ý", "Nhập nội dung", commonTextFieldStyle, screenInfo, keyboardHeightValue, assetManager);
        Button sendButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Gửi");
        sendButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The empty string and the placeholder text both count as empty here.
                if(!contentText.getText().equalsIgnoreCase("") && !contentText.getText().equalsIgnoreCase("Nội dung góp ý")) {
                    communicator.comment(contentText.getText());
                    toaster.showShortTimeText("Cảm ơn Anh/Chị đã góp ý.\nChúng tôi sẽ sớm phản hồi!");
                } else {
                    toaster.showShortTimeText("Nội dung rỗng. Thao tác thất bại!");
                }
                // The popup closes after either branch, so an empty attempt also dismisses it
                // instead of letting the user retry.
                doHide();
            }
        });
        contentText.setAlignment(Align.center);
        // Gaining focus clears the placeholder so typing starts from empty, and losing focus with
        // an empty field puts the placeholder back. Text equal to the placeholder, ignoring case,
        // counts as placeholder: typing it by hand and sending is reported as empty.
        contentText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if(focused) {
                    // Writes to the style object handed to the field, so the colour change reaches
                    // every actor built with this same style instance.
                    commonTextFieldStyle.fontColor = Color.WHITE;
                    if(contentText.getText().equalsIgnoreCase("Nội dung góp ý")) {
                        contentText.setText("");
                    }
                } else {
                    if(contentText.getText().equalsIgnoreCase("")) {
                        commonTextFieldStyle.fontColor = Color.GRAY;
                        contentText.setText("Nội dung góp ý");
                    } else {
                        // Typed text also turns grey once focus leaves, so only a focused field
                        // shows white.
                        commonTextFieldStyle.fontColor = Color.GRAY;
                    }
                }
            }
        });

        WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = smallFont;
        window = new Window("", windowStyle);

        title = CommonStyles.getLabel("Hỗ trợ", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        Table hotlineGroup = new Table();
        hotlineGroup.defaults().spaceLeft(5).padTop(14);
        hotlineGroup.setSize(158f, 34f);
        hotlineGroup.setBackground(new TextureRegionDrawable(LoadingTexture.instance().bgHotline));

        Image hotlineIcon = new Image(LoadingTexture.instance().iconHotline);
        hotlineIcon.setSize(6, 6);

        Label hotlineLbl = CommonStyles.getLabel("Hotline", CommonStyles.getMediumFont(assetManager), Color.WHITE);
        Label hotlineNum = CommonStyles.getLabel(hotlineStr, CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302"));

        // The table applies this cell size when it lays out, so the icon is drawn at 14.5 by 14.5.
        hotlineGroup.add(hotlineIcon).size(14.5f, 14.5f);
        hotlineGroup.add(hotlineLbl);
        hotlineGroup.add(hotlineNum);
        // Tapping anywhere on the hotline row, its background included, asks the phone caller to
        // dial the number passed to the constructor.
        hotlineGroup.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                caller.call(hotlineStr);
            }
        });

        Table contentGroup = new Table();
        contentGroup.defaults().space(5);
        // The text field spans both columns of the first row. The second row holds the hotline row
        // on the left and the send button on the right.
        contentGroup.add(contentText).width(180).height(55).expand().colspan(2).padTop(5);
        contentGroup.row();
        contentGroup.add(hotlineGroup).height(29).padBottom(10);
        contentGroup.add(sendButton).width(62).height(29);

        window.add(contentGroup).expand().center();

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        // The order of adding sets the draw order: backdrop at the bottom, then window, title and
        // close icon on top, so the title and icon can overlap the window's border.
        this.addActor(backgroundImg);
        this.addActor(window);
        this.addActor(title);
        this.addActor(closeImg);
        window.setMovable(false);
    }

    /**
     * Finds the hit actor first, then moves the close icon and title to the front on every hit
     * test so they stay above the window. A hit on the window's own body, rather than one of its
     * children, is reported as the title. Such touches then neither reach the window nor fall
     * through to the backdrop, which would close the popup.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return actor instanceof Window ? title : actor;
    }

    public void show(Stage stage) {
        // The backdrop stretches to the stage so it catches every touch outside the window.
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        window.setSize(200, 140);
        // Centres the window; on a 480 by 320 stage it lands at (140, 90).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2.0f, (stage.getHeight() - window.getHeight()) / 2.0f);
        // Puts the close icon's centre on the window's top-right corner. With the window at (140,
        // 90), the 18.5 icon goes to (330.75, 220.75).
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2.0f, window.getY() + window.getHeight() - closeImg.getHeight() / 2.0f);
        // The title is centred horizontally on the stage, with its bottom 20 units below the
        // window's top edge, at y 210 in that example.
        title.setPosition((stage.getWidth() - title.getWidth()) / 2.0f, window.getY() + window.getHeight() - 20);
        // The group is added to the stage last, so the sizes and positions above are set before
        // the first draw.
        stage.addActor(this);
    }

    /**
     * True while the popup is on no stage.
     */
    public boolean hidden() {
        return getParent() == null;
    }

    /**
     * Plays the sound and shows the popup.
     */
    public void show(Stage stage, Sound sound) {
        sound.play();
        show(stage);
    }

    /**
     * Plays the sound and hides the popup.
     */
    public void hide(Stage stage, Sound sound) {
        sound.play();
        doHide();
    }
    /**
     * remove() returns true only when the group had a parent. So the keyboard is hidden, and true
     * returned, only on the first call after a show; a repeat call does nothing and returns false.
     */
    @Override
    public boolean doHide() {
        boolean isRemoved = false;
        if(remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            isRemoved = true;
        }
        return isRemoved;
    }
}
