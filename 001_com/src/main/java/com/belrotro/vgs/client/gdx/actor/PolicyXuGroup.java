/*
 * Shows a modal popup of fixed guidance text about transferring gold. A translucent image covers
 * the whole stage behind a centred window, and the window's body is a word-wrapped label that
 * scrolls vertically. The title and close icon are siblings of the window rather than children of
 * it. The constructor only builds and wires the actors; show(Stage) must be called to size and
 * place them against the stage, attach the group and fill the label. Clicking the backdrop or the
 * close icon calls doHide, which detaches the group so it can be shown again later.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PolicyXuGroup extends Table implements Hidable {

	/**
	 * The popup frame; it has no size or position until show sets them.
	 */
	Window window;

	private Image backgroundImg;
	
	private LabelStyle labelStyle;
	
	private Table msgTable;
	
	private Label message;
	
	private Label title;
	
	private Image closeImg;

	public PolicyXuGroup(ScreenInfo screenInfo, AssetManager assetManager,
			final BitmapFont bitmapFont) {
		final WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(
				assetManager, screenInfo);
		windowStyle.titleFont = bitmapFont;
		window = new Window("", windowStyle);

		// Once show stretches this image to the stage size, a tap anywhere outside the window
		// dismisses the popup.
		backgroundImg = new Image(CommonTexture.instance().bgTrans);
		backgroundImg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				PolicyXuGroup.this.doHide();
			}
		});
		
		title = CommonStyles.getLabel("Hướng dẫn chuyển Vàng",
				CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
		
		labelStyle = new LabelStyle();
		labelStyle.font = CommonStyles.getMediumFont(assetManager);
		labelStyle.fontColor = Color.WHITE;
		
		// Holds the message over the table background image with 5 units of padding; as the scroll
		// pane's content, its height grows with the wrapped text.
		msgTable = new Table();
		
		final TextureRegionDrawable background = new TextureRegionDrawable(
				new TextureRegion(GameTableTexture.instance().bg_table));
		msgTable.setBackground(background);
		message = new Label("", labelStyle);
		message.setWrap(true);
		// left alignment
		message.setAlignment(8);
		msgTable.add(message).expand().fill().pad(5f);
		
		final ScrollPaneStyle scrollStyle = new ScrollPaneStyle();  
		scrollStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans));  
		final ScrollPane scroller = new ScrollPane(msgTable);

		// Horizontal scrolling is off and vertical scrolling is on, so the wrapped label keeps the
		// pane's width and long text scrolls up and down.
		scroller.setScrollingDisabled(true, false);
		scroller.setFadeScrollBars(true);
		
		final Table tblScroll = new Table();
		tblScroll.top();
		tblScroll.add(scroller).expand().fill();

		window.add(tblScroll).expand().fill().center();
		
		tblScroll.setTouchable(Touchable.enabled);
		
		// Insertion order sets draw order: backdrop first, then window, then title and close icon
		// on top.
		this.addActor(backgroundImg);
		this.addActor(window);
		
		// The size is fixed here, but show centres the title by its preferred width, so its
		// position follows the text length.
		title.setSize(52, 12f);
		this.addActor(title);
		
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f,18.5f);
		closeImg.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PolicyXuGroup.this.doHide();
			}
		});
		this.addActor(closeImg);
	}

	/**
	 * Each hit test pulls the close icon and title to the front. A touch that lands on the window
	 * itself, and not on one of its children, is reported as landing on the title, so the window's
	 * own listeners never see it. Touches on the scroll pane or backdrop come back unchanged.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable){
		Actor hit = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		return hit instanceof Window ? title : hit;
	}
	
	/**
	 * Builds a fixed seven-line text joined by newlines, with no newline after the last line; it
	 * is protected, so a subclass can supply other text.
	 */
	protected String getContent(){
		StringBuilder builder = new StringBuilder();
		builder.append("1. Điều kiên tặng Vàng: Số Vàng chuyển thỏa mãn điều kiện: Min >= 200.000 xu ; Max <= 50 triệu Vàng\n");
		builder.append("2. Thời gian tặng: Mỗi lần chuyển cách nhau 5 phút\n");
		builder.append("3. Thông tin tặng Vàng nằm trong mục Tin nhắn\n");
		builder.append("4. ID người nhận : là thông tin được lấy trong phần thông tin cá nhân của người được nhận Vàng.\n");
		builder.append("Vd: Tài khoản Facebook là FB1000xxx;\n"); 
		builder.append("Tài khoản Chơi ngay là Khachs123xx,\n");
		builder.append("Tài khoản bình thường chính là tên User đăng nhập");
	    
	    return builder.toString();
	}

	/**
	 * With a 480x320 stage, the 250x150 window lands at (115, 85). The close icon is shifted by
	 * half its 18.5 size, so it is centred on the window's top-right corner at about (355.75,
	 * 225.75).
	 */
	public void show(Stage stage) {

		backgroundImg.setSize(stage.getWidth(), stage.getHeight());

		window.setSize(250f, 150f);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2f,
				(stage.getHeight() - window.getHeight()) / 2f);

		closeImg.setPosition(window.getX()+window.getWidth()-closeImg.getWidth()/2f, window.getY() + window.getHeight()-closeImg.getHeight()/2f);
		
		// Horizontally centred on the stage, 18 units below the window's top edge.
		title.setPosition((stage.getWidth() - title.getPrefWidth()) / 2f,
				window.getY() + window.getHeight() - 18f);
		
		stage.addActor(this);
		
		// The text is set on every show, after the group has joined the stage.
		message.setText(getContent());
		
	}

	/**
	 * Returns remove()'s result: true only if the group was attached, so a second call in a row
	 * returns false.
	 */
	@Override
	public boolean doHide() {
		return this.remove();
	}

}
