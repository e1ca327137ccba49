/*
 * A pop-up menu made of a transparent full-stage backdrop and a fixed window holding four stacked
 * rows. The first row carries the "Cài đặt" label, the third a large label, and the second and
 * fourth start empty; callers fill rows through the getters. show() stretches the backdrop over
 * the stage and docks the window to the right edge. A click on the backdrop removes the whole
 * group, and hidden() then reports true.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class MenuSettingGroup extends Group implements Hidable {

	/**
	 * Click target that covers the stage; a click on it hides the menu.
	 */
	private Image backgroundImg;
	private Table menu;
	private Table settingTbl;
	private Table commentTbl;
	private Table homeTbl;
	private Table backTbl;
	private Window window;
	/**
	 * The size 92x117 is kept, but the position (5, 50) set here is replaced by show().
	 */
	public MenuSettingGroup(AssetManager assetManager) {

		TextureRegion bgTitle = CommonTexture.instance().bgTitle;

		backgroundImg = new Image(CommonTexture.instance().bgTrans);
		backgroundImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		menu = new Table();
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = com.belrotro.vgs.client.gdx.util.CommonStyles.getMediumFont(assetManager);
		labelStyle.fontColor = Color.WHITE;

		// Large-font label placed in the home row and held to a 14x14 cell with 15 units of left
		// padding.
		Label labelHome = CommonStyles.getLabel("Cài đặt", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
		Label labelSetting = new Label("Cài đặt", labelStyle);
		labelSetting.setAlignment(Align.left);

		settingTbl = new Table();
		settingTbl.add(labelSetting).expand().padLeft(5).fill();

		// Every row has a fixed height of 28; four rows total 112, inside the window's 117.
		menu.add(settingTbl).height(28).expand().center().fill();
		menu.row();
		commentTbl = new Table();
		menu.add(commentTbl).height(28).expand().center().fill();
		menu.row();
		homeTbl = new Table();
		homeTbl.add(labelHome).size(14, 14).padLeft(15);
		menu.add(homeTbl).height(28).expand().center().fill();
		menu.row();
		backTbl = new Table();
		menu.add(backTbl).height(28).expand().fill().center();

		Window.WindowStyle windowStyle = new Window.WindowStyle();
		// The window background reuses the header-strip texture.
		windowStyle.background = new TextureRegionDrawable(new TextureRegion(bgTitle));
		windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);
		window = new Window("", windowStyle);
		window.setMovable(false);
		window.setSize(92, 117);
		window.setPosition(5, 50);
		window.add(menu).expand().fill();

		addActor(backgroundImg);
		addActor(window);
		// Lets the backdrop and window children receive touches.
		setTouchable(Touchable.enabled);
	}

	public void show(Stage stage) {
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		// The window is flush with the right edge at y 40; on a stage 480 wide it sits at x 388.
		window.setPosition(stage.getWidth() - window.getWidth(), 40);
		stage.addActor(this);
	}

	/**
	 * True while the menu is on no stage.
	 */
	public boolean hidden() {
		return getParent() == null;
	}

	@Override
	public void setPosition(float x, float y) {
		// Moves only the window; the group and the backdrop stay where they are.
		window.setPosition(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public boolean doHide() {
		// True only if the menu was attached and has now been removed.
		return remove();
	}

	public Table getBackTbl() {
		return backTbl;
	}

	public Table getSettingTbl() {
		return settingTbl;
	}

	public void setSettingTbl(Table settingTbl) {
		this.settingTbl = settingTbl;
	}

	/**
	 * Lays the setting row out again, so what a caller put in it (the music switch) shows the
	 * current setting.
	 */
	public void revalidateMusic() {
		settingTbl.invalidateHierarchy();
	}

	public Table getCommentTbl() {
		return commentTbl;
	}

	public void setCommentTbl(Table commentTbl) {
		this.commentTbl = commentTbl;
	}

	public Table getHomeTbl() {
		return homeTbl;
	}

	public void setHomeTbl(Table homeTbl) {
		this.homeTbl = homeTbl;
	}
}
