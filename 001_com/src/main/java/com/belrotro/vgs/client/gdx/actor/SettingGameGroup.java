/*
 * Builds a modal settings popup: a full-stage transparent backdrop, a fixed window with sound and
 * vibration rows, and a title and close icon layered on top. show(Stage) rebuilds the child order,
 * centres everything on the stage and adds the group. The close icon, hide and doHide take it off
 * the stage again, and hidden reports that state from the parent link. The hit override and moveBy
 * keep the title and close icon above the window.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class SettingGameGroup extends Group implements Hidable {

    Window window;
    private Image backgroundImg;
    private Label title;
    private Image closeImg;
    private GameId gameId;

    public SettingGameGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font, AudioManager audioManager) {
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = font;
        window = new Window("", windowStyle);

        // Taps outside the window land on this full-stage backdrop, whose empty listener claims
        // them, so they do nothing and the popup stays open.
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });

        // The title is a separate child rather than the window's own title, so it can be placed to
        // straddle the window's top edge.
        title = CommonStyles.getLabel("Cài đặt",CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        Label.LabelStyle labelSoundStyle = new Label.LabelStyle();
        labelSoundStyle.font = font;
        labelSoundStyle.fontColor = Color.WHITE;

        Label labelSound = new Label("Âm thanh   ", labelSoundStyle);
        labelSound.setAlignment(Align.left);
        // The two control bars differ only in the last argument: 0 for the sound row, 1 for the
        // vibration row.
        ControlBarGroup soundControl = new ControlBarGroup(assetManager, screenInfo, font, audioManager, 0);


        Label labelVibrate = new Label("Chế độ rung", labelSoundStyle);
        labelVibrate.setAlignment(Align.left);
        ControlBarGroup vibrateControl = new ControlBarGroup(assetManager, screenInfo, font, audioManager, 1);

        Table tableSettingInfo = new Table();
        tableSettingInfo.top();
        Table tabelSound = new Table();
        // Each row is a nested table with the label flush left, padded 15, and the control padded
        // 20 from the top and 50 from the right; the outer cell fixes the row at 30 high.
        tabelSound.add(labelSound).expand().left().padLeft(15);
        tabelSound.add(soundControl).expand().padTop(20).padRight(50);
        tableSettingInfo.add(tabelSound).height(30).expand().fill().center();
        tableSettingInfo.row();

        Table tabelVibrate = new Table();
        tabelVibrate.add(labelVibrate).expand().left().padLeft(15);
        tabelVibrate.add(vibrateControl).expand().padTop(20).padRight(50);
        tableSettingInfo.add(tabelVibrate).height(30).expand().fill().center();

        window.add(tableSettingInfo).expand().fill().center();

        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The window is detached as well as the group, which is why show must reinsert it.
                window.remove();
                remove();
            }
        });

        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
        // A fixed window keeps the title and corner icon, which are positioned once in show, lined
        // up with it.
        window.setMovable(false);
    }

    /**
     * Overridden so the group itself is never shifted. Each call instead raises the icon and title
     * and re-centres the icon on the window's top-right corner.
     */
    @Override
    public void moveBy(float x, float y) {
        closeImg.toFront();
        title.toFront();
        // Centres the icon on the corner: a window at x 100, 160 wide, with an 18.5 icon puts the
        // icon at 250.75.
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Reordering on every hit test keeps the icon and title drawn above the window. A touch
        // that resolves to the window itself is reported as the title, so the window's own
        // listeners don't receive it.
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return actor instanceof Window ? title : actor;
    }

    public void show(Stage stage) {
        // The close icon detaches the window, so it is put back above the backdrop on every show.
        addActorAfter(backgroundImg, window);
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        // On a 480×320 stage the 160×100 window sits at (160, 110). The title's baseline then sits
        // at 190, 20 below the window top.
        window.setSize(160f, 100f);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

        // If the group is already on a stage, adding it again moves it to the end of that stage's
        // root, so it draws above everything else.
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
     * The game whose arena the player has chosen last.
     */
    public void setGameId(GameId gameId) {
        this.gameId = gameId;
    }

    @Override
    public boolean doHide() {
        // remove returns false when the popup is not on a stage, so a second hide only reports
        // false.
        return remove();
    }
}
