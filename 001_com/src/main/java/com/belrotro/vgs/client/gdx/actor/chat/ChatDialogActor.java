/*
 * Builds and runs a chat overlay: a translucent backdrop, a scrolling history of recent messages
 * and, across the lower half, an input window with a text field, an emoticon toggle, a Chat button
 * and a grid of quick-text buttons. init must run first, since the other methods use the widgets
 * it creates. show sizes the parts against the stage and adds the dialog, and doHide removes it.
 * Enter or the Chat button sends the trimmed text through sendMsg, then clears the field and hides
 * the dialog. Incoming lines arrive through newMessage, which keeps the newest at the top.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatDialogActor extends Group implements Hidable {
    final static Logger logger = LoggerFactory.getLogger("ChatDialogActor");
    private final ScreenInfo screenInfo;
    private final AssetManager assetManager;
    private final ExecutorService executorService;
    final EventQueue eventQueue;
    private LabelStyle messageStyle;
    private Image backgroundImg;

    AdjustableTextField messageText;
    /**
     * True while the emoticon grid fills the template area. It starts false because init ends with
     * showTemplate, and setChatTemplate does not change it.
     */
    boolean iconClick;
    /**
     * Set only by show(Stage, TimeLeft); doHide calls toFont on it after a successful removal.
     */
    TimeLeft timeLeft;

    private ScrollPane messageScroll;
    private Window window;
    private Table template;
    private TextButtonStyle style;
    private Table messageTable;
    OnFinished onFinished;
    RememberMeService rememberMeService;

    public ChatDialogActor(ScreenInfo screenInfo,
                           ExecutorService executorService, EventQueue eventQueue,
                           AssetManager assetManager, RememberMeService rememberMeService, OnFinished onFinished) {
        this.screenInfo = screenInfo;
        this.executorService = executorService;
        this.eventQueue = eventQueue;
        this.assetManager = assetManager;
        this.rememberMeService = rememberMeService;
        this.onFinished = onFinished;
    }

    public void init() {
        // messageTable doubles as the marker that init has run, so a second call keeps the
        // existing widgets and listeners.
        if (messageTable == null) {
            BitmapFont font = CommonStyles.getSmallFont(assetManager);
            TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, font, Color.WHITE);

            messageStyle = new LabelStyle();
            messageStyle.font = font;
            messageStyle.fontColor = Color.LIGHT_GRAY;
            backgroundImg = new Image(CommonTexture.instance().bgTrans);
            // Children are hit-tested from the last added, so the history and the input window
            // take touches inside their bounds. Only touches that reach this backdrop close the
            // dialog, and returning false leaves the touch unhandled.
            backgroundImg.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    doHide();
                    return false;
                }
            });
            WindowStyle windowStyle = new WindowStyle();
            windowStyle.titleFont = font;
            window = new Window("", windowStyle);
            window.background(CommonStyles.getChatBackground(screenInfo));
            window.top();

            //text message
            OnscreenKeyboardHeightValue keyBoardConfig = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
            // Falls back to a fifth of the screen height when no keyboard height is configured,
            // for example 144 on a 720-pixel-high screen.
            if (keyBoardConfig == null) {
                keyBoardConfig = new OnscreenKeyboardHeightValue() {
                    @Override
                    public int getOnscreenKeyboardHeight() {
                        return screenInfo.getScreenHeight() / 5;
                    }
                };
            }
            messageText = new AdjustableTextField("Chạm để chát", "Nhập nội dung chat:", textFieldStyle, screenInfo, keyBoardConfig, assetManager);
            messageText.setMaxLength(40);
            messageText.addListener(new InputListener() {
                @Override
                public boolean keyTyped(InputEvent event, char character) {
                    // Enter, sent as either '\r' or '\n', sends the trimmed text if any remains,
                    // then always clears the field and closes the dialog. Blank input just closes
                    // it.
                    if (character == '\r' || character == '\n') {
                        final String word = messageText.getMessage().trim();
                        if (word.length() > 0) {
                            sendMsg(word);
                        }
                        messageText.doReset();
                        doHide();
                    }
                    return super.keyTyped(event, character);
                }
            });
            final Button chat = CommonStyles.getBrownButton(assetManager, screenInfo, "Chat");
            chat.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Same send, reset and hide sequence as the Enter key in the text field.
                    final String word = messageText.getMessage().trim();
                    if (word.length() > 0) {
                        sendMsg(word);
                    }
                    messageText.doReset();
                    doHide();
                    return false;
                }
            });
            messageTable = new Table();
            // This empty label is a Label cell that newMessage leaves out of its shift.
            messageTable.add(new Label("", messageStyle));
            messageTable.row();

            messageTable.bottom();
            // The rows take no touches while the enclosing scroll pane does, so drags over the
            // history scroll it.
            messageTable.setTouchable(Touchable.disabled);
            final ScrollPaneStyle scrollStyle = new ScrollPaneStyle();
            scrollStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().line);

            messageScroll = new ScrollPane(messageTable, scrollStyle);

            messageScroll.setFadeScrollBars(false);
            // Only vertical scrolling is allowed. The size set here is replaced in show by one
            // based on the stage.
            messageScroll.setScrollingDisabled(true, false);
            messageScroll.setWidth(screenInfo.getScreenWidth());
            messageScroll.setSize(screenInfo.getScreenWidth(), screenInfo.getScreenHeight() / 2);
            messageScroll.setTouchable(Touchable.enabled);
            // A touch on the history takes the keyboard focus from the field, which stays in the
            // input window with its Enter handler.
            messageScroll.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (messageText.hasParent()) {
                        messageText.setFocus(false);
                    }
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            window.add(messageText).height(20).expandX().fillX().padLeft(7 * screenInfo.getWHRatio()).padRight(3).padTop(3);
            template = new Table();
            template.top();
            template.defaults().pad(4);

            ScrollPane templateScroll = new ScrollPane(template, scrollStyle);
            templateScroll.setFadeScrollBars(false);
            templateScroll.setScrollingDisabled(true, false);
            templateScroll.setSize(screenInfo.getScreenWidth() - 20, screenInfo.getScreenHeight() / 2);
            final Image emotionImg = new Image(InGameTexture.instance().emotion);
            Table emotionTab = new Table();
            emotionTab.setBackground(CommonStyles.getBrownButtonStyle(assetManager, screenInfo).up);
            emotionImg.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // toggles between the emoticon grid and the chat templates
                    if (iconClick) {
                        showTemplate();
                    } else {
                        showIcon();
                    }
                    // The flag flips after the branch, so the first tap shows the emoticons and
                    // the next one brings the templates back.
                    iconClick = !iconClick;
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            emotionTab.add(emotionImg).size(17, 17).center().padLeft(-1);
            window.add(emotionTab).height(29f).padRight(6 * screenInfo.getWHRatio()).padTop(1).width(32);
            window.add(chat).height(29f).padRight(6 * screenInfo.getWHRatio()).padTop(1).width(62);
            style = new TextButtonStyle();
            style.fontColor = Color.WHITE;
            style.font = font;
            // Template buttons use this style, so it must exist before showTemplate runs at the
            // end of init.
            style.up = CommonStyles.getLoadingBackground(assetManager, screenInfo);
            window.row();
            // colspan(3) lets the template grid span the three cells of the first row: the field,
            // the emoticon tab and the Chat button.
            window.add(templateScroll).expand().fillX().center().padBottom(5).colspan(3).padTop(5);
            // The order of adding sets both drawing and hit order: the backdrop at the back, then
            // the history, then the input window on top.
            addActor(backgroundImg);
            addActor(messageScroll);
            addActor(window);
            // Fills the grid with the built-in texts. This needs both template and style, so it
            // comes last.
            showTemplate();
        }
    }


    final void showIcon() {
        template.clear();
        // Thirty emoticons, indices 0 to 29, ten per row: a new row starts at 0, 10 and 20.
        for (int i = 0; i < 30; ++i) {
            final ImageButton ic = new ImageButton(new TextureRegionDrawable((TextureRegion) AnimationTexture.instance().emoticons.get(i)));
            // The name is also the token appended to the message when the emoticon is tapped, for
            // example "@emo_royal7" for index 7.
            ic.setName("@emo_royal" + i);
            if (i % 10 == 0) {
                template.row();
            }
            template.add(ic).height(30).width(30);
            ic.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    String word = ic.getName();
                    messageText.setMessage(messageText.getMessage() + word);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
    }



    public void showTemplate() {
        template.clear();
        // Takes the texts at indices 0 to 5, three per row, so the grid has two rows of buttons.
        for (int i = 0; i < 6; i++) {
            final TextButton but = new TextButton(getTemplateChat()[i], style);
            if (i % 3 == 0) {
                template.row();
            }
            template.add(but).height(22).width(110);

            but.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    String text;
                    // A tap on an unchecked button appends its text, on a checked one removes the
                    // first occurrence of its text from the message, if any (the click toggles the
                    // button after this touch-down).
                    if (!but.isChecked()) {
                        text = but.getText().toString();
                        messageText.setMessage(messageText.getMessage() + text);
                    } else {
                        text = but.getText().toString();
                        int k = messageText.getMessage().indexOf(text);
                        if (k >= 0)
                            messageText.setMessage(messageText.getMessage().substring(0, k) + messageText.getMessage().substring(k + text.length()));
                    }
                    return true;
                }
            });
        }
    }

    /**
     * A null list leaves the grid as it is. Otherwise the grid is replaced by one button per text,
     * three per row, with the same append-or-remove toggle as showTemplate. An empty list leaves
     * the grid empty.
     */
    public void setChatTemplate(List<String> textList) {
        if (textList != null) {
            template.clear();
            for (int i = 0; i < textList.size(); i++) {
                final TextButton but = new TextButton(textList.get(i), style);
                if (i % 3 == 0) {
                    template.row();
                }
                template.add(but).height(22).width(110);

                but.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        String text;
                        if (!but.isChecked()) {
                            text = but.getText().toString();
                            messageText.setMessage(messageText.getMessage() + text);
                        } else {
                            text = but.getText().toString();
                            int k = messageText.getMessage().indexOf(text);
                            if (k >= 0)
                                messageText.setMessage(messageText.getMessage().substring(0, k) + messageText.getMessage().substring(k + text.length()));
                        }
                        return true;
                    }
                });
            }
        }
    }

    private String[] getTemplateChat() {
        String temps[] = new String[]{"Chào mọi người", "Nhanh đi đợi dài cả cổ", "May thế", "Sẵn sàng đi mấy kưng", " Ăn đi kưng", "Mày hả bưởi", "Chết mày đi.Haha !!!"};
        return temps;
    }

    public void show(Stage stage) {
        // The backdrop covers the whole stage. The input window fills the lower half from the
        // origin, and the history sits right above it at two fifths of the height. On a 480-high
        // stage the window spans 0 to 240 and the history 240 to 432.
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        messageScroll.setSize(stage.getWidth(), stage.getHeight() * 2.f / 5);
        window.setSize(stage.getWidth(), stage.getHeight() * 1.f / 2);
        window.setPosition(0, 0);
        messageScroll.setPosition(0, window.getHeight());
        // Scrolls to the top, where newMessage keeps the newest entry.
        messageScroll.setScrollPercentY(0);
        stage.addActor(this);
    }

    /**
     * Added to a stage (by show, or by a state's stage.addActor), the dialog is laid out on it.
     */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Only a direct child of the stage root is laid out. A null stage on removal, or a parent
        // group, skips the layout.
        if (stage != null && getParent() == stage.getRoot()) {
            show(stage);
        }
    }

    public void show(Stage stage, TimeLeft timeLeft) {
        // Stores the timer before showing, so a later doHide can call toFont on it.
        this.timeLeft = timeLeft;
        show(stage);
    }

    /**
     * Visible only while on a stage: show adds the dialog, doHide removes it.
     */
    @Override
    public boolean isVisible() {
        return super.isVisible() && getStage() != null;
    }

    @Override
    public boolean doHide() {
        boolean ok = false;
        // The field is reset on every call, even when the dialog is not on a stage.
        messageText.setText("Chạm để chát");
        messageText.doReset();

        // remove() is true only when the dialog had a parent. Hiding the keyboard, calling toFont
        // and returning true therefore happen only for a dialog that was shown.
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            if (timeLeft != null) {
                timeLeft.toFont();
            }
            ok = true;
        }
        return ok;
    }

    public void newMessage(String name, String msg) {
        // Collects Label cells in table order: the placeholder while it is present, then name and
        // text cells pair by pair. The separator Images are skipped.
        List<Cell> labelCells = new ArrayList<Cell>();
        for (Cell cell : messageTable.getCells()) {
            if (cell.getActor() instanceof Label) {
                labelCells.add(cell);
            }
        }
        // Each message adds a name cell and a text cell, so the count rises by two. Ten messages
        // bring it to 20 (21 with the placeholder), and no rows are added after that.
        if (labelCells.size() < 20) {
            Label text = new Label(msg, messageStyle);
            text.setWrap(true);
            messageTable.row();
            Label nameLabel = new Label(name + ":", messageStyle);
            Cell<Label> nameCell = messageTable.add(nameLabel);
            nameCell.right().top().padLeft(20f).padRight(5f).padTop(2f).padBottom(2f);
            Cell<Label> textCell = messageTable.add(text);
            textCell.left().expandX().fillX().padTop(2f).padBottom(2f).padRight(10f);
            messageTable.row();

            // A faint separator under each message row that spans both columns. It is not a Label,
            // so the scan at the top of this method ignores it.
            Image line = new Image(CommonTexture.instance().bgTrans);
            line.setColor(1, 1, 1, 0.3f);
            messageTable.add(line).expandX().fillX().space(0).pad(0).colspan(2).left().padLeft(25f).padRight(25f);
            labelCells.add(nameCell);
            labelCells.add(textCell);
        }
        // The empty placeholder from init, while reset() has not removed it, is left out of the
        // shift.
        if (labelCells.size() % 2 != 0) labelCells.remove(0);
        // An odd count here means other Label cells are in the table. The texts are then left
        // unshifted, though a new row may already have been added.
        if (labelCells.size() % 2 != 0) logger.warn("Label cell num must be even");
        else {
            // Walks the pairs from the last to the second and copies each pair's texts from the
            // pair above, so every message moves down one row. Going backwards reads each source
            // before it is overwritten. Even indices are name cells and odd ones text cells, so
            // each copy keeps name with name and text with text. With pairs A, B, C from top to
            // bottom, C takes B, B takes A, and the new message goes into A. At ten pairs the
            // oldest text is lost.
            for (int i = labelCells.size() - 1; i > 2; i -= 2) {
                String lastName = ((Label) labelCells.get(i - 2).getActor()).getText().toString();
                String lastLabel = ((Label) labelCells.get(i - 3).getActor()).getText().toString();

                Label nameLabel = (Label) labelCells.get(i).getActor();
                Label contentLabel = (Label) labelCells.get(i - 1).getActor();
                nameLabel.setText(lastName);
                contentLabel.setText(lastLabel);
            }
            // Index 0 is the name cell of the top pair, and the colon is added as it is when rows
            // are created.
            Label nameLabel = (Label) labelCells.get(0).getActor();
            Label contentLabel = (Label) labelCells.get(1).getActor();
            nameLabel.setText(name + ":");
            contentLabel.setText(msg);
            messageScroll.setScrollPercentY(0);
        }
    }

    public Window getWindow() {
        return window;
    }

    /** The input window (the chat box), once init has built it. */
    public Window getChatBox() {
        return getWindow();
    }
    public void reset() {
        // Removes every row, including the placeholder from init, so the next newMessage starts
        // from zero Label cells and builds its first pair from scratch.
        messageTable.clear();
    }

    final void sendMsg(final String msg) {
        // The post runs on the executor, not in the input listener that called this. The message
        // travels as the text of a MenuClickEvent with action X_MESSAGE_GAME.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                eventQueue.postEvent(new MenuClickEvent(MenuAction.X_MESSAGE_GAME, msg, null));
            }
        });
    }
}
