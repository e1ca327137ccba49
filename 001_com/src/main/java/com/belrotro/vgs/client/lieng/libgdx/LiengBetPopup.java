/*
 * A betting popup: a full-screen translucent image sits behind a small window that holds the
 * amount label, a vertical slider and a bet button. Tapping the backdrop only removes the popup;
 * the button sends the slider value through LiengCommandSender and then removes it. setBets fits
 * the slider to the allowed bets, and draw keeps the label in step with the slider. setParent
 * remembers the last parent, so doShow can add the popup back after a hide.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class LiengBetPopup extends Group {


    private Window window;
    private List bets;
    Slider slider;
    private Label amountText;
    private Image backgroundImg;
    private Group owner;

    public LiengBetPopup(final LiengCommandSender commandSender, ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont) {

        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        // A click outside the window lands on this backdrop and closes the popup without betting.
        backgroundImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        backgroundImg.setPosition(0,0);
        backgroundImg.setSize(screenInfo.getScreenWidth(), screenInfo.getScreenHeight());

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = CommonStyles.getMediumFont(assetManager);
        labelStyle.fontColor = new Color(0.89411765f,0.34117648f,0.015686275f, 1f);

        Slider.SliderStyle vStyle = new Slider.SliderStyle();
        Drawable knobDrawableV = new TextureRegionDrawable(InGameTexture.instance().slideVertical);
        knobDrawableV.setMinHeight(29);
        knobDrawableV.setMinWidth(15.5f);

        Drawable backGroundDrawableV = new TextureRegionDrawable(GamesTexture.instance().progressbg);
        Drawable progressDrawableV = new TextureRegionDrawable(GamesTexture.instance().progressfg);
        progressDrawableV.setMinWidth(2);
        backGroundDrawableV.setMinWidth(2);
        progressDrawableV.setMinHeight(80);
        backGroundDrawableV.setMinHeight(80);
        vStyle.background = backGroundDrawableV;
        vStyle.knob = knobDrawableV;
        vStyle.knobAfter = progressDrawableV;

        // The default range is 0 to 10000 in steps of 1000, kept when setBets gets null or an
        // empty list.
        slider = new Slider(0, 10000, 1000, true, vStyle);

        // Shows 0.0 here; the first draw replaces it with formatted text.
        amountText = new Label(String.valueOf(slider.getValue()), labelStyle);

        Button coButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Cược");
        coButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sends the slider value truncated to a long, and closes.
                commandSender.tapCoWhenBetting((long) slider.getValue());
                doHide();
            }
        });

        Window.WindowStyle ws = new Window.WindowStyle();
        ws.background = new TextureRegionDrawable(InGameTexture.instance().bgCuocBien);
        ws.titleFont = titleFont;

        window = new Window("", ws);
        window.add(amountText).padTop(8).padLeft(1).padRight(1);
        window.row();
        window.add(slider).height(78).width(4).padTop(10);
        window.row();
        window.add(coButton).size(45,22).padBottom(3).padLeft(1).padRight(1).padTop(3).padBottom(3);
        window.row();
        window.setSize(45,129.5f);

        addActor(backgroundImg);
        addActor(window);

        setTouchable(Touchable.enabled);
        slider.setTouchable(Touchable.enabled);
        coButton.setTouchable(Touchable.enabled);
        slider.setDisabled(false);
    }

    @Override
    public void setPosition(float x, float y) {
        // Moves only the window. The backdrop stays at the group's origin so it keeps covering the
        // screen, and the group's own position is left unchanged.
        window.setPosition(x,y);
        backgroundImg.setPosition(0,0);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // When the touch falls on the window's own background rather than on a child, the slider
        // is returned instead, so its listeners take the touch and drag the value.
        Actor a = super.hit(x,y,touchable);
        if(a instanceof Window){
            a = slider;
        }
        return a;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The text is updated after drawing, so the label drawn in a frame shows the value from
        // the previous frame's update.
        amountText.setText(formatMoney((long) slider.getValue()));
    }

    public List getBets() {
        return bets;
    }

    /**
     * Reads bets as ascending Integers: the first is both the minimum and the step, and the last
     * is the maximum. For 1000, 2000, 5000 the slider spans 1000 to 5000 in 1000 steps and starts
     * at 1000.
     */
    public void setBets(List bets) {
        this.bets = bets;

        if(bets!=null&&bets.size()>0){
            slider.setRange((Integer)bets.get(0),(Integer) bets.get(bets.size()-1));
            slider.setStepSize((Integer) bets.get(0));
            slider.setValue((Integer)bets.get(0));
        }
    }

    /**
     * Uses the same K and M rules as the bet actors, but a comma decimal mark from the locale
     * becomes a dot. So 123456 gives 123.5K, 1500000 gives 1.5M and 25000 gives 25.000.
     */
    public static String formatMoney(long money) {
        String moneyUnit="";
        long t = money/1000;
        if(t>=100&&t<1000){
            if(money%1000==0) moneyUnit = t+"K";
            else moneyUnit = (String.format("%.1f",money/1000f)+"K").replace(",", ".");

        }else if(t>=1000&&t<10000000){
            if(t%1000==0) moneyUnit = (t/1000)+"M";
            else moneyUnit = (String.format("%.1f",t/1000f)+"M").replace(",", ".");
        }else{
            DecimalFormatSymbols symbols1 = new DecimalFormatSymbols();
            symbols1.setDecimalSeparator(',');
            symbols1.setGroupingSeparator('.');
            moneyUnit = new DecimalFormat("#,###,###",symbols1).format(money);
        }
        return moneyUnit;

    }

    /**
     * Returns false when the popup had no parent; the stored owner is kept for doShow.
     */
    public boolean doHide() {
        return this.remove();
    }

    /**
     * Puts the popup back on the group it was last added to.
     */
    public void doShow() {
        // Does nothing until the popup has been added to a group at least once.
        if (owner != null) {
            owner.addActor(this);
        }
    }

    @Override
    protected void setParent(Group parent) {
        // Removal passes null, so skipping it keeps the last real parent.
        if (parent != null) {
            owner = parent;
        }
        super.setParent(parent);
    }
}
