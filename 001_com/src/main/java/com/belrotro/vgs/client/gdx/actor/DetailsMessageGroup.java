/*
 * Shows one UserMessage in a modal popup: a full-stage background that swallows touches, a Window
 * with a read-only text area and a reply button, and a title and close icon drawn above it. show
 * fills these from the message, sizes and centers them and adds the group to the stage. Closing
 * through the icon sends readMessage through the sender when the message is not known to be seen,
 * then doHide removes the group and hides the onscreen keyboard. The reply button is visible only
 * when the message has a sender name or full name, and its click handler is empty.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class DetailsMessageGroup extends Group implements Hidable {
    private Image backgroundImg;
    private TextArea contentText;
    private Window window;
    private Image closeImg;
    private Label title;
    /**
     * Set by show and read by the close icon handler to decide whether to mark the message read.
     */
    UserMessage userMessage;
  
	private Button okBtn;
	
	/**
	 * Takes the sender's full name when present, otherwise the sender name, and only decides
	 * whether the reply button is visible.
	 */
	String username;
    
    public DetailsMessageGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont, final CommonCommandSender sender, final Toaster toaster, final ProgressDialog dialog) {
        TextFieldStyle style = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, titleFont, Color.WHITE);
        OnscreenKeyboardHeightValue onscreenKeyboardHeight = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if(onscreenKeyboardHeight == null) {
        	onscreenKeyboardHeight = new OnscreenKeyboardHeightValue() {
        		@Override
        		public int getOnscreenKeyboardHeight() {
        			return Gdx.graphics.getHeight();
        		}
    		};
        }
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        backgroundImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });
        contentText = new TextArea("", style);
        // Disabled so the message text can be shown but not edited.
        contentText.setDisabled(true);
        contentText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });
        WindowStyle popupWindowStyle = new WindowStyle();
        popupWindowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        popupWindowStyle.titleFont = titleFont;
        window = new Window("", popupWindowStyle);
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.fontColor = Color.WHITE;
        labelStyle.font = titleFont;
        title = new Label("Tin nhắn", labelStyle);
        title.setSize(22, 12);
        okBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Trả lời");
        // Stays hidden until show finds a sender name for the message.
        okBtn.setVisible(false);
        okBtn.addListener(new ClickListener() {
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        	}
		});
        
        // Main frame
        Table table = new Table();
        table.defaults().space(5);
        table.add(contentText).width(200).height(70).expand().padTop(5);
        table.row();
        table.add(okBtn).width(62).height(26);
        window.add(table).expand().center();
        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// A seen flag that is null or false triggers readMessage with the message id; with
            	// a null sender nothing is sent, but the popup still closes.
            	if(userMessage.getSeen() == null || (userMessage.getSeen() != null && !userMessage.getSeen())) {
            		if(sender != null) {
            			sender.readMessage(userMessage.getId());
            		}
            	}
                doHide();
            }
        });
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Same layering as the create-room popup: the close icon and title are raised on each hit
        // test, and a hit on the Window is reported as the title.
        Actor a = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if(a instanceof Window) {
            return title;
        }
        return a;
    }

    public void show(Stage stage, UserMessage userMessage) {
    	username = null;
    	this.userMessage = userMessage;
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        window.setSize(220, 120);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        stage.addActor(this);
        // For example, sender name "a" with no full name gives "a" and shows the reply button,
        // while both null hide it.
        username = userMessage.getSenderName();
        if(userMessage.getSenderFullname() != null) {
        	username = userMessage.getSenderFullname();
        }
        if(username != null) {
        	okBtn.setVisible(true);
        }else {
        	okBtn.setVisible(false);
        }
        // A message without a title falls back to the default "Tin nhắn" label text.
        if(userMessage.getTitle() != null) {
        	title.setText(userMessage.getTitle());
        }else {
        	title.setText("Tin nhắn");
        }
        contentText.setText(userMessage.getContent());
        // Placed after setText because centering uses the title's preferred width for the new
        // text.
        title.setPosition((stage.getWidth() - title.getPrefWidth()) / 2, window.getY() + window.getHeight() - 18);
    }

    @Override
    public boolean doHide() {
        boolean result = false;
        // The keyboard is hidden and true returned only when remove succeeds, that is when the
        // group was attached to a parent.
        if(remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            result = true;
        }
        return result;
    }
}
