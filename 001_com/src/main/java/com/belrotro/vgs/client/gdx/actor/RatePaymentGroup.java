/*
 * Builds a popup table of top-up rates: a header row with type, face value and converted gold,
 * above a scrolling list with one row per configured price. Rows come from the TopupConfig the
 * query returns, in this order: cards, then premium SMS, or plain SMS only when the premium
 * section is null, then in-app purchases. show sizes and centres the window, backdrop, close icon
 * and title against the stage and adds the group. Clicks on the backdrop or the close icon call
 * doHide, which removes the group and hides the on-screen keyboard.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.topup.TopupCard;
import com.belrotro.vgs.client.core.topup.TopupCardValue;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupIAP;
import com.belrotro.vgs.client.core.topup.TopupIAPValue;
import com.belrotro.vgs.client.core.topup.TopupSMS;
import com.belrotro.vgs.client.core.topup.TopupSMSPlus;
import com.belrotro.vgs.client.core.topup.TopupSMSPlusValue;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class RatePaymentGroup extends Table implements Hidable{

	Window window;
	private Image bg;
	Image closeImg;
	Label title;
	/**
	 * The query must return a TopupConfig. A null section, or a null or empty value list, simply
	 * adds no rows.
	 */
	public RatePaymentGroup( final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont, ObjectQuery queryConfig){
		Window.WindowStyle windowstyle = new WindowStyle();
		windowstyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		windowstyle.titleFont = titleFont;
		window = new Window("", windowstyle);
		
		title = CommonStyles.getLabel("Tỷ giá nạp Vàng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
		title.setSize(59,12);
		
		LabelStyle textstyle = new LabelStyle();
		textstyle.font = titleFont;
		textstyle.fontColor = Color.YELLOW;
		
		LabelStyle style = new LabelStyle();
		style.font = titleFont;
		style.fontColor = Color.WHITE;
		
		// The header's column widths (29, 80 and 85, with 1 unit dividers) match every data row
		// below, so the columns line up.
		Table tblRenderer = new Table();
		tblRenderer.setBackground(new TextureRegionDrawable(CommonTexture.instance().bgTitle));
		
		Label labelType = new Label("Loại", style);
		labelType.setAlignment(Align.center);
		tblRenderer.add(labelType).expand().fill().width(29);
		tblRenderer.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
		
		Label labelCost = new Label("Mệnh giá", style);
		labelCost.setAlignment(Align.center);
		tblRenderer.add(labelCost).expand().fill().width(80);
		
		tblRenderer.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
		
		Label labelAmount = new Label("Vàng quy đổi", style);
		labelAmount.setAlignment(Align.center);
		tblRenderer.add(labelAmount).expand().fill().width(85);
		
		// Each rate becomes a nested row table stacked into this one, followed by a 1 unit divider
		// row.
		final Table tblInnner = new Table();
		tblInnner.top();
		String group;
		TopupConfig mData = (TopupConfig) queryConfig.get();
		TopupCard cardData = mData.getCard();
		TopupSMS smsData = mData.getSms();
		TopupSMSPlus plusSmsData = mData.getSmsPlus();
		TopupIAP iapData = mData.getIap();
		if(cardData != null){
			List<TopupCardValue> listCard = cardData.getValues();
			if (listCard != null && listCard.size() > 0) {
				for (TopupCardValue itemCard : listCard) {
					Table tblInnner2 = new Table();
					Label label;
					tblInnner2.add(new Image(GamesTexture.instance().the)).size(29,18).expand().fill();
					tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
					
					// A card amount of 10000 shows as 10.000 VND, with its gold value in yellow in
					// the last column.
					group = formatMoney(itemCard.getCardAmount()) + " VND";
					label = new Label(group, style);
					label.setAlignment(Align.center);
					tblInnner2.add(label).expand().fill().width(80);
					
					tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
					
					group = formatMoney(itemCard.getGoldAmount())+ " Vàng";
					label = new Label(group, textstyle);
					label.setAlignment(Align.center);
					tblInnner2.add(label).expand().fill().width(85);
					
					tblInnner.add(tblInnner2).height(24).expandX().fillX();
					tblInnner.row();
					tblInnner.add(new Image(CommonTexture.instance().line)).height(1).fillX();
					tblInnner.row();
				}
			}	
		}
		// Premium SMS rows replace plain SMS rows: the plain list is read only in the else branch,
		// when this section is null.
		if(plusSmsData != null){
			List<TopupSMSPlusValue> listSmsPlus = plusSmsData.getValues();
			if (listSmsPlus != null && listSmsPlus.size() > 0) {
				for (TopupSMSPlusValue itemSMS : listSmsPlus) {
					Table tblInnner2 = new Table();
					Label label;
					tblInnner2.add(new Image(GamesTexture.instance().sms)).size(29,18).expand().fill();
					tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
					
					// Both boxed numbers are unboxed and narrowed to int before formatting.
					group = formatMoney(itemSMS.getValue().intValue()) + " VND";
					label = new Label(group, style);
					label.setAlignment(Align.center);
					tblInnner2.add(label).expand().fill().width(80);
					
					tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);
					
					group = formatMoney(itemSMS.getXu().intValue()) + " Vàng";
					label = new Label(group, textstyle);
					label.setAlignment(Align.center);
					tblInnner2.add(label).expand().fill().width(85);
					
					tblInnner.add(tblInnner2).height(24).expandX().fillX();
					tblInnner.row();
					tblInnner.add(new Image(CommonTexture.instance().line)).height(1).fillX();
					tblInnner.row();
				}
			}			
		}
		else{
			if(smsData != null){
				List<TopupSMSValue> listSms = smsData.getValues();
				if (listSms != null && listSms.size() > 0) {
					for (TopupSMSValue itemSMS : listSms) {
						Table tblInnner2 = new Table();

						Label label;
						Label goldLabel;
						// the second digit of the short code selects the price tier
						if (itemSMS.getShortCode().charAt(1) == '7'){
							label = new Label("15.000 VND", style);
							group = formatMoney(itemSMS.getGold()) + " Vàng";
							goldLabel = new Label(group, textstyle);
						}
						else{
							label = new Label("10.000 VND", style);
							group = formatMoney(itemSMS.getGold()) + " Vàng";
							goldLabel = new Label(group, textstyle);
						}
						label.setAlignment(Align.center);
						goldLabel.setAlignment(Align.center);
						tblInnner2.add(new Image(GamesTexture.instance().sms)).size(29,18).expand().fill();
						tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);

						tblInnner2.add(label).expand().fill().width(80);

						tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);

						tblInnner2.add(goldLabel).expand().fill().width(85);
						
						tblInnner.add(tblInnner2).height(24).expandX().fillX();
						tblInnner.row();
						tblInnner.add(new Image(CommonTexture.instance().line)).height(1).fillX();
						tblInnner.row();
					}
				}	
			}
			
	}
		// In-app purchase rows follow whichever SMS list was shown.
		if(iapData != null){
			List<TopupIAPValue> listGoogle = iapData.getValues();
			if (listGoogle != null && listGoogle.size()>0){
				for(TopupIAPValue itemGoogle :  listGoogle){
					Table tblInnner2 = new Table();
					Label label;
					
					group = formatMoney(itemGoogle.getItemCost()) + " VND";
					label = new Label(group, style);

					tblInnner2.add(new Image(GamesTexture.instance().google)).size(29,18).expand().fill();
					tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);

					label.setAlignment(Align.center);
					tblInnner2.add(label).expand().fill().width(80);

					tblInnner2.add(new Image(CommonTexture.instance().line)).expandY().fillY().width(1);

					group = formatMoney(itemGoogle.getCoinAmount()) + " Vàng";
					label = new Label(group, textstyle);
					label.setAlignment(Align.center);
					tblInnner2.add(label).expand().fill().width(85);
					
					tblInnner.add(tblInnner2).height(24).expandX().fillX();
					tblInnner.row();
					tblInnner.add(new Image(CommonTexture.instance().line)).height(1).fillX();
					tblInnner.row();
				}
			}
		
		}
				
		// Vertical scrolling only, with the bars kept visible instead of fading.
		ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
		scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
		
		ScrollPane scrollPane = new ScrollPane(tblInnner);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);
		
		// The header sits outside the scroll pane, so it stays fixed while the rows scroll.
		Table table = new Table();
		table.top();
		table.add(tblRenderer).height(18f).expandX().fillX().top();
		table.row();
		table.add(scrollPane).expand().fill().top();
		
		add(table).expand().fill().top();
		// Transparent backdrop that show stretches over the whole stage. A click on it hides the
		// popup, as the close icon does.
		bg = new Image(CommonTexture.instance().bgTrans);
		bg.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
	}
	
	/**
	 * The window is 260 by 170 and centred, so on a 480 by 320 stage it sits at 110,75. The close
	 * icon and title positions depend on that window position, so they must be set after it. The
	 * icon is centred on the window's top-right corner, and the title is centred horizontally 20
	 * units below the window's top.
	 */
	public void show(Stage stage) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
		
		window.setSize(260, 170);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		
		closeImg.setPosition((window.getX() + window.getWidth())-closeImg.getWidth()/2, (window.getY() + window.getHeight())-closeImg.getHeight()/2);

		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

		stage.addActor(this);
	}

	/**
	 * Each hit test also raises the close icon and title above their siblings. A hit on the window
	 * itself is reported as the title.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		
		closeImg.toFront();
		title.toFront();
		
		return hit instanceof Window ? title : hit;
	}

	/**
	 * The requested coordinates are ignored; only the window is moved to 0,0 in its parent's
	 * space.
	 */
	@Override
	public void setPosition(float x, float y) {
		window.setPosition(0, 0);
	}
	
	/**
	 * Writes a whole number with dots every three digits, so 1500000 becomes 1.500.000. A new
	 * formatter is built on each call.
	 */
	public String formatMoney(long textFieldString ) {
		
		DecimalFormatSymbols p = new DecimalFormatSymbols();
		p.setDecimalSeparator(',');
		p.setGroupingSeparator('.');
		DecimalFormat formatter = new DecimalFormat("#,###,###", p);
		return formatter.format(textFieldString);
	}
	
	/**
	 * remove returns false when the group has no parent, so a second hide leaves the keyboard
	 * alone and reports false.
	 */
	@Override
	public boolean doHide() {
		if (remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			return true;
		}
		return false;
	}
}
