/*
 * Builds one row of a table list: a table id, a status cell (a playing or idle dot, a randomly
 * chosen name, and a lock icon when locked), the bet amount, and one seat icon per seat. Column
 * widths are scaled by the screen's width-to-height ratio. All content is set once in the
 * constructor from the given SimpleTableRef.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Show upper "info" of table in tablesPane
 */
public class GameTableInfoGroup extends Table {
	private Label nameLbl;

	public GameTableInfoGroup(final AssetManager assetManager,
			ScreenInfo screenInfo, BitmapFont font, SimpleTableRef table, String gameType) {

		// create table info UI
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = CommonStyles.getMediumFont(assetManager);
		labelStyle.fontColor = Color.WHITE;
		Label id = new Label("1", labelStyle);
		id.setText(String.valueOf(table.getId()));
		id.setAlignment(Align.center);

		// This initial text is immediately replaced by a random name from setLabel().
		nameLbl = new Label("Sảnh rồng ăn hết", labelStyle);
		nameLbl.setAlignment(Align.center);
		setLabel();

		// status table
		Table statusTable = new Table();
		// The "offline" dot marks a table whose game is in progress; the "online" dot marks one
		// that is waiting.
		if(table.isPlay()){
			statusTable.add(new Image(GamesTexture.instance().offline)).size(6, 6).padLeft(5);
		}else {
			statusTable.add(new Image(GamesTexture.instance().online)).size(6, 6).padLeft(5);
		}
		statusTable.add(nameLbl).expand().fill().padLeft(10);
		if (table.isLocked()) {
			statusTable.add(new Image(GameTableTexture.instance().lockIcon))
					.size(13, 13).padRight(5);
		}

		Label betAmount = new Label("", labelStyle);
		betAmount.setText(formatMoney(table.getBetAmount()));
		betAmount.setAlignment(Align.center);

		// usercount table
		Table betUsers = new Table();
		betUsers.left();
		// gameType must be non-null. For lieng and bacay, and for other games with more than four
		// users seated, seats get 2-pixel padding; other games use 5.
		if(gameType.equalsIgnoreCase("lieng")|| gameType.equalsIgnoreCase("bacay")){
			betUsers.defaults().pad(2).left();
		}else{
			if(table.getUserCount() > 4)	
				betUsers.defaults().pad(2).left();
			else
				betUsers.defaults().pad(5).left();
		}
		
		List<Image> listUser = new ArrayList<Image>();
		// One 9x11 image is created per seat, up to getMaxUsers(). The following loops index into
		// this list, so getUserCount() must not exceed getMaxUsers().
		for (int i = 0; i < table.getMaxUsers(); i++) {
			Image img = new Image();
			betUsers.add(img).size(9, 11).left();
			listUser.add(img);
		}
		// Occupied seats show the busy icon while a game is running and the "on" icon otherwise.
		// The remaining seats up to the maximum show the "off" icon.
		for (int i = 0; i < table.getUserCount(); i++) {

			if(table.isPlay())
				listUser.get(i).setDrawable(new TextureRegionDrawable(GameTableTexture.instance().user_busy));
			else
				listUser.get(i).setDrawable(new TextureRegionDrawable(GameTableTexture.instance().user_on));
		}
		for (int i = table.getUserCount(); i < table.getMaxUsers(); i++) {
			listUser.get(i).setDrawable(new TextureRegionDrawable(GameTableTexture.instance().user_off));
		}

		// On a screen with a WH ratio of 1.5, for example, the id column is 37.5 wide and the
		// status column 165.
		add(id).width(25 * screenInfo.getWHRatio()).left();
		add(statusTable).width(110 * screenInfo.getWHRatio()).left();
		add(betAmount).width(40 * screenInfo.getWHRatio()).left();
		add(betUsers).expand().fill().center();

		setTouchable(Touchable.enabled);
	}

	/**
	 * Formats the full amount with dots between groups of three digits and no shortening, so
	 * 1500000 gives "1.500.000".
	 */
	public String formatMoney(long value) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);

		return formatter.format(value);

	}

	/**
	 * Picks one of the ten names uniformly at random each time it is called. Each call creates a
	 * new Random.
	 */
	public void setLabel() {
		String arr[] = new String[] { "Chơi xả láng", "Vui là chính",
				"Nhiều tiền thì zô", "Sòng Hoàng Gia", "Chiến thôi.",
				"Dân chơi phố núi", "Tuyển cao thủ", "Gà đây xơi đi",
				"Đệ nhất game bài", "Vô đối" };
		Random rn = new Random();
		int rd = rn.nextInt(arr.length);
		nameLbl.setText(arr[rd]);
		nameLbl.setWrap(true);
		nameLbl.setAlignment(Align.left);
	}
}
