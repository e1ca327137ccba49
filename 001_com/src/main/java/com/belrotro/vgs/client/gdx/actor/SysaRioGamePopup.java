/*
 * Builds and drives a full-screen popup for a two-sided dice betting round, tài versus xỉu. It is
 * a scene2d Table of loosely positioned actors over a translucent backdrop. show() stores the
 * player's context, rebuilds the bet buttons from the current balance, lays everything out around
 * a centered window and sends the join command; doHide() sends the leave command and removes the
 * popup. Server updates arrive through setState, newGame, updateState, setBet and finish, which
 * rewrite the labels, the 18-round history strip and the dice. Several labels double as state,
 * since later updates and act() parse their text back into numbers.
 */
package com.belrotro.vgs.client.gdx.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.event.server.common.SysaRioBetInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioFinishGameInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioGameInfo;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.server.constant.GameType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Random;

/**
 * Implements Hidable through doHide and through an isVisible that also requires a stage. act and
 * hit are overridden so that a fixed set of child actors is updated and kept in front by hand,
 * rather than through the usual Group behaviour.
 */
public class SysaRioGamePopup extends Table implements Hidable {
  /**
   * Round outcomes as a string of '0' for tài and '1' for xỉu, oldest first. Only its last 18
   * characters are drawn. finish appends each new outcome, so the strip can be redrawn before the
   * server sends a fresh string.
   */
  String histories;
  private Image backgroundImg;
  CommonCommandSender commandSender;
  MoneyGroup moneyGroup;
  Table iconPlay;
  LogSysaRioGroup logSysaRioGroup;
  PolicySysaRioGroup policySysaRioGroup;
  ScreenInfo screenInfo;
  LoadingActor loadingActor;
  /**
   * Single source for the random vertical shift given to each die image when dice are drawn.
   */
  Random random = new Random();

  /**
   * Side the player is entering a bet for: 0 before any choice, 1 after the tài button and 2 after
   * the xỉu button. Every bet-table handler picks taiText or xiuText from this value, so one of
   * the side buttons must be tapped before those handlers run.
   */
  protected int bet = 0;
  private TXTimeActor timeBarActor;
  private Label moneyLbl;
  AdjustableTextField moneyText;

  private Window window;
  private Table header;
  private Label taiUserCount;
  private Label xiuUserCount;
  Image taiImage;
  Image xiuImage;
  Image bat;
  private Image dia;
  Table batdia;
  private Label lblId;
  Label taiMoneyTotal;
  Label xiuMoneyTotal;
  private Label taiMoneyBet;
  private Label xiuMoneyBet;
  private Image taiButton;
  private Image xiuButton;
  private Table nextBody;
  Table nextBody2;
  TextField taiText;
  TextField xiuText;
  private Table bottomBody;
  Table betTable;
  Table results;
  Label txtResult;
  Table tblResult;
  private Image bg;
  Image closeImg;
  ObjectQuery avatarQuery;
  GameType gameType;
  /**
   * Stake of the card table the player is at, set by show(). Together with gameType it decides how
   * much of the balance the confirm check holds back.
   */
  Long tableMoney;
  /**
   * Amount already locked on the player's balance, which a new bet must fit beside; null counts as
   * zero in the confirm check.
   */
  Long lockMoney;
  /**
   * Smallest quick-bet step, computed by addBetTable from the balance each time the popup is
   * shown.
   */
  long min;
  AssetManager assetManager;
  Image cankeo;
  Table boxResult;
  Label dicesResult;
  Table money;
  /**
   * Id of the current round, taken from the latest server info and sent with each betTai or betXiu
   * command.
   */
  Integer gameId;
  Label currentMoney;
  Table footer;

  /**
   * Builds every actor once and adds them as loose children of this table. Sizes are set here, but
   * positions depend on the stage, so show() must run before the popup is usable. The quick-bet
   * buttons are also left to show(), because they depend on the balance it supplies.
   */
  public SysaRioGamePopup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font,
      ProgressDialog progressDialog, CommonCommandSender commandSender, LoadingActor loadingActor) {
    this.commandSender = commandSender;
    this.screenInfo = screenInfo;
    this.loadingActor = loadingActor;
    this.assetManager = assetManager;
    backgroundImg = new Image(CommonTexture.instance().bgTrans);
    // Tapping the dim backdrop outside the window closes the popup, which also sends the leave
    // command through doHide.
    backgroundImg.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        doHide();
      }
    });
    backgroundImg.setPosition(0, 0);
    backgroundImg.setSize(screenInfo.getScreenWidth(), screenInfo.getScreenHeight());
    TextFieldStyle textFieldStyle = CommonStyles.getTextFieldStyle(assetManager, screenInfo, font, Color.YELLOW);
    // The keyboard height comes from shared configuration. When none is registered, a provider
    // returning 0 is used, so AdjustableTextField always gets a non-null value.
    OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager
        .getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
    if (onscreenKeyboardHeightValue == null) {
      onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
        @Override
        public int getOnscreenKeyboardHeight() {
          return 0;
        }
      };
    }
    TextureAtlas textureAtlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
    MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(textureAtlas);
    moneyGroup = new MoneyGroup(moneyNumbeActorFactory);
    iconPlay = new Table();
    logSysaRioGroup = new LogSysaRioGroup(screenInfo, assetManager, font, progressDialog, commandSender);
    policySysaRioGroup = new PolicySysaRioGroup(screenInfo, assetManager, font);
    timeBarActor = new TXTimeActor(assetManager);
    LabelStyle labelStyle = new LabelStyle();
    labelStyle.font = font;
    labelStyle.fontColor = Color.WHITE;
    moneyLbl = new Label("Vàng đặt: ", labelStyle);
    moneyText = new AdjustableTextField("0", "Nhập vàng cược:", textFieldStyle, screenInfo, onscreenKeyboardHeightValue,
        assetManager);
    // Tapping the amount field empties it, so a new amount replaces the old one instead of being
    // appended.
    moneyText.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        moneyText.setText("");
      }
    });
    // When the field loses focus it is reset and the on-screen keyboard is closed.
    moneyText.addListener(new FocusListener() {
      @Override
      public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
        if (!focused) {
          moneyText.doReset();
          Gdx.input.setOnscreenKeyboardVisible(false);
        }
      }
    });
    WindowStyle windowStyle = new WindowStyle();
    windowStyle.background = CommonStyles.getPopupFriend(assetManager, screenInfo);
    windowStyle.titleFont = font;
    window = new Window("", windowStyle);
    header = new Table();
    header.defaults().space(10);
    Image help = new Image(InGameTexture.instance().helpIcon);
    Image history = new Image(InGameTexture.instance().historyIcon);
    // History and help open their own groups on this popup's current stage, so they work only
    // while the popup is shown.
    history.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        logSysaRioGroup.show(getStage());
      }
    });
    help.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        policySysaRioGroup.show(getStage());
      }
    });
    header.add(help).size(18.5f, 18.5f);
    header.add(history).size(18.5f, 18.5f);
    Table body = new Table();
    Image user = new Image(InGameTexture.instance().userIcon);
    taiUserCount = new Label("0", labelStyle);
    Table topTai = new Table();
    topTai.setBackground(new TextureRegionDrawable(InGameTexture.instance().bgTai));
    topTai.add(user).size(7f, 9.45f).padTop(4f);
    topTai.row();
    topTai.add(taiUserCount).padTop(-1f);
    Image user2 = new Image(InGameTexture.instance().userIcon);
    xiuUserCount = new Label("0", labelStyle);
    Table topXiu = new Table();
    topXiu.setBackground(new TextureRegionDrawable(InGameTexture.instance().bgXiu));
    topXiu.add(user2).size(7f, 9.45f).padTop(4f);
    topXiu.row();
    topXiu.add(xiuUserCount).padTop(-1f);
    taiImage = new Image(InGameTexture.instance().taiImage);
    xiuImage = new Image(InGameTexture.instance().xiuImage);
    bat = new Image(InGameTexture.instance().batImage);
    bat.setSize(69.75f, 71.1f);
    dia = new Image(InGameTexture.instance().diaImage);
    dia.setSize(86.399994f, 86.399994f);
    // Centers the bowl over the plate inside batdia, but 2 units low. With the sizes above, the
    // offsets are (86.4 - 69.75) / 2 = 8.325 across and (86.4 - 71.1) / 2 - 2 = 5.65 up.
    bat.setPosition((dia.getWidth() - bat.getWidth()) / 2, (dia.getHeight() - bat.getHeight()) / 2 - 2);
    batdia = new Table();
    batdia.addActor(dia);
    batdia.addActor(bat);
    Table bodyIcon = new Table();
    bodyIcon.defaults().space(5);
    bodyIcon.add(topTai).size(21f, 22.4f).left().padLeft(-28f);
    bodyIcon.add(taiImage).size(38.8f, 27.6f);
    // Empty 96 by 96 cell that only reserves room in the icon row. The plate and bowl are drawn in
    // that gap by batdia, a separate child that show() places.
    bodyIcon.add().size(96, 96).padTop(30);
    bodyIcon.add(xiuImage).size(45.2f, 29.2f);
    bodyIcon.add(topXiu).size(21f, 22.4f).right().padRight(-28f);
    LabelStyle yellow = new LabelStyle();
    yellow.font = CommonStyles.getLargeFont(assetManager);
    yellow.fontColor = Color.YELLOW;
    LabelStyle idYellow = new LabelStyle();
    idYellow.font = CommonStyles.getLargeFont(assetManager);
    idYellow.fontColor = Color.YELLOW;
    LabelStyle white = new LabelStyle();
    white.font = CommonStyles.getLargeFont(assetManager);
    white.fontColor = Color.WHITE;
    lblId = new Label("ID:", idYellow);
    // Placeholder totals. show() runs resetGame, which sets both labels to 0 before the popup is
    // drawn.
    taiMoneyTotal = new Label("150000", yellow);
    xiuMoneyTotal = new Label("170000", yellow);
    taiMoneyTotal.setAlignment(Align.center);
    xiuMoneyTotal.setAlignment(Align.center);
    taiMoneyBet = new Label("0", yellow);
    taiMoneyBet.setAlignment(Align.left);
    xiuMoneyBet = new Label("0", yellow);
    xiuMoneyBet.setAlignment(Align.left);
    Table moneyTable = new Table();
    moneyTable.add(taiMoneyTotal).expand().left().padLeft(40);
    moneyTable.add(xiuMoneyTotal).expand().right().padRight(40);
    taiButton = new Image(InGameTexture.instance().taiButton);
    // Choosing tài reveals the amount row, the balance line and the footer with the bet buttons.
    // It shows only the tài amount field and sets bet to 1, so the bet buttons write into taiText.
    taiButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        nextBody2.setVisible(true);
        xiuText.setVisible(false);
        taiText.setVisible(true);
        money.setVisible(true);
        betTable.setVisible(true);
        footer.setVisible(true);
        bet = 1;
      }
    });
    xiuButton = new Image(InGameTexture.instance().xiuButton);
    // Mirror of the tài handler: it shows only xiuText and sets bet to 2.
    xiuButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        nextBody2.setVisible(true);
        taiText.setVisible(false);
        xiuText.setVisible(true);
        money.setVisible(true);
        betTable.setVisible(true);
        footer.setVisible(true);
        bet = 2;
      }
    });
    nextBody = new Table();
    nextBody.setBackground(new TextureRegionDrawable(GamesTexture.instance().bg_title));
    nextBody.add(taiButton).size(70, 27.5f).expand().left().padLeft(8);
    nextBody.add(xiuButton).size(70, 27.5f).expand().right()
        .padRight(8);
    nextBody2 = new Table();
    // Amount fields start at 0, and the confirm handler treats the exact text 0 as no amount
    // entered.
    taiText = new TextField("0", textFieldStyle);
    taiText.setAlignment(Align.center);
    xiuText = new TextField("0", textFieldStyle);
    xiuText.setAlignment(Align.center);
    nextBody2.add(taiText).size(70, 22.5f).expand().left().padLeft(8);
    nextBody2.add(xiuText).size(70, 22.5f).expand().right()
        .padRight(8);
    Table betMoneyTable = new Table();
    taiMoneyBet.setAlignment(Align.center);
    xiuMoneyBet.setAlignment(Align.center);
    betMoneyTable.add(taiMoneyBet).expand().left().padLeft(40);
    betMoneyTable.add(xiuMoneyBet).expand().right().padRight(40);
    bottomBody = new Table();
    bottomBody.setBackground(CommonStyles.getBgHistory(assetManager, screenInfo));
    bottomBody.defaults().space(2);
    // Negative top paddings pull each row up over the one before it, so the totals, the side
    // buttons and the amount fields overlap the icon row. Changing one padding shifts every row
    // below it.
    body.add(bodyIcon).expandX().fillX().padTop(-12);
    body.row();
    body.add(moneyTable).expandX().fillX().padTop(-71);
    body.row();
    body.add(nextBody).expandX().fillX().height(30).padTop(-26);
    body.row();
    body.add(nextBody2).expandX().fillX().height(30).padTop(-32);
    body.row();
    body.add(betMoneyTable).expandX().fillX();
    body.row();
    body.add(bottomBody).expandX().fillX().height(12).padTop(5);
    bodyIcon.toFront();
    betTable = new Table();
    betTable.defaults().space(2);
    betTable.setSize(250, 22);
    results = new Table();
    results.defaults().space(2);
    results.setSize(96, 96);
    LabelStyle yellow3 = new LabelStyle();
    yellow3.font = CommonStyles.getSmallFont(assetManager);
    yellow3.fontColor = Color.YELLOW;
    txtResult = new Label("Kết quả:", yellow3);
    tblResult = new Table();
    tblResult.setBackground(CommonStyles.getLoadingBackground(assetManager, screenInfo));
    tblResult.add(txtResult).expand().fill();
    tblResult.setSize(250, 48);
    txtResult.setAlignment(Align.center);
    window.top();
    // The window holds only body. The header, id label, timer and result tables are siblings of
    // the window on this table, and show() places them over it.
    window.add(body).expandX().fillX().top().padTop(-24);
    bg = new Image(CommonTexture.instance().bgTrans);
    bg.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        doHide();
      }
    });
    closeImg = new Image(CommonTexture.instance().closeIcon);
    closeImg.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        doHide();
      }
    });
    // The close button becomes the third cell of the header row, after help and history.
    header.add(closeImg).size(18.5f, 18.5f);
    cankeo = new Image(GamesTexture.instance().cankeo);
    cankeo.setSize(76, 21);
    boxResult = new Table();
    boxResult.setBackground(new TextureRegionDrawable(GamesTexture.instance().boxResult));
    boxResult.setSize(21.699999f, 21.699999f);
    dicesResult = new Label("", white);
    boxResult.add(dicesResult).expand().center();
    money = new Table();
    money.setBackground(CommonStyles.getLoadingBackground(assetManager, screenInfo));
    LabelStyle yellow2 = new LabelStyle();
    yellow2.font = CommonStyles.getMediumFont(assetManager);
    yellow2.fontColor = Color.YELLOW;
    currentMoney = new Label("Vàng hiện có: ", yellow2);
    money.add(currentMoney);
    money.setSize(250, 20);
    header.toFront();
    header.setSize(50, 18.5f);
    // The order of addActor sets the initial drawing order, with later actors on top. hit() and
    // act() move several of these actors to the front again each time they run.
    addActor(backgroundImg);
    addActor(window);
    addActor(header);
    addActor(lblId);
    addActor(batdia);
    addActor(timeBarActor);
    window.setMovable(false);
    addActor(results);
    addActor(moneyGroup);
    addActor(tblResult);
    addActor(money);
    addActor(boxResult);
    addActor(cankeo);
    // The footer holding betTable is added last, so it starts above the other children. show()
    // also brings it to the front after positioning.
    footer = new Table();
    footer.setBackground(CommonStyles.getPopupFriend(assetManager, screenInfo));
    footer.add(betTable).expand().colspan(3).padTop(2);
    footer.setSize(250, 54);
    addActor(footer);
  }

  public LogSysaRioGroup getLogSysaRioGroup() {
    return logSysaRioGroup;
  }

  /**
   * Short money text for the quick-bet buttons. Whole thousands from 1 to 999 get a K suffix, and
   * thousands from 1000 up to 9999999 get an M suffix; either prints one decimal when not whole.
   * Zero, values under 1000, all negatives and very large values get dot grouping instead.
   * Examples: 5000 gives 5K, 2500 gives 2.5K, 2000000 gives 2M and 500 gives 500.
   */
  public static String formatMoney(long money) {
    long a = money / 1000;

    String b;
    if (a >= 1 && a < 1000) {
      if (money % 1000 == 0) {
        b = a + "K";
      } else {
        float donVi = money / 1000f;
        b = String.format("%.1f", donVi) + "K";
        // String.format uses the default locale, which may print a comma as the decimal mark; the
        // replace turns it into a dot in either case.
        b = b.replace(",", ".");
      }

    } else if (a >= 1000 && a < 10000000) {
      // This branch works on whole thousands, so any part of money below 1000 is dropped first:
      // 1234567 becomes 1234, then 1.234, printed as 1.2M.
      if (a % 1000 == 0) {
        b = a / 1000 + "M";
      } else {
        float donVi = a / 1000f;
        b = String.format("%.1f", donVi) + "M";
        b = b.replace(",", ".");
      }

    } else {
      // Dot grouping with a comma decimal mark, the same as formatMoney2: 12345678901 gives
      // 12.345.678.901.
      DecimalFormatSymbols custom = new DecimalFormatSymbols();
      custom.setDecimalSeparator(',');
      custom.setGroupingSeparator('.');
      DecimalFormat formatter = new DecimalFormat("#,###,###", custom);
      b = formatter.format(money);
    }

    return b;
  }

  /**
   * Full amount with a dot between each group of three digits, so 1234567 gives 1.234.567. The bet
   * handlers and act() strip the dots again before parsing, so this text round-trips.
   */
  public static String formatMoney2(long money2) {
    DecimalFormatSymbols custom = new DecimalFormatSymbols();
    custom.setDecimalSeparator(',');
    custom.setGroupingSeparator('.');
    DecimalFormat formatter = new DecimalFormat("#,###,###", custom);
    String b = formatter.format(money2);
    return b;
  }

  /**
   * Rebuilds the quick-bet rows from the current balance each time show() runs, replacing the
   * buttons from the previous opening. The first row has seven cells: the min step, four larger
   * steps, X2 and the keypad button. The second row spans all seven with cancel and confirm, so
   * its colspan of 7 must change if a cell is added.
   */
  private void addBetTable() {
    betTable.clear();
    // The step is a fiftieth of the balance, rounded down to a whole hundred and raised to at
    // least 20. A balance of 1000000 gives 20000, shown as +20K. A balance of 500 gives 10, then
    // 0, and is then raised to 20.
    min = ((Avatar) avatarQuery.get()).getMoney().getBalance() / 50;
    min = min / 100 * 100;
    if (min <= 20) {
      min = 20;
    }
    // The four larger buttons add 1 to 4 times five steps: with min 20000 they add 100000, 200000,
    // 300000 and 400000.
    long min2 = min * 5;

    Button yellowButton1 = CommonStyles.getYellowButton(assetManager, screenInfo, "+" + formatMoney(min));
    betTable.add(yellowButton1).size(32, 18);

    for (int i = 1; i < 5; i++) {
      // Captured per loop pass, so each listener adds its own amount.
      final float in = i * min2;
      Button yellowButton2 = CommonStyles.getYellowButton(assetManager, screenInfo, "+" + formatMoney(i * min2));
      betTable.add(yellowButton2).size(32, 18);
      yellowButton2.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          TextField field = null;

          if (bet == 1) {
            field = taiText;

          } else if (bet == 2) {
            field = xiuText;
          }

          // The shown text carries dot grouping, so the dots are removed before parsing. Text that
          // does not parse, such as an empty field after a tap, is replaced by the button's amount
          // alone.
          String show = field.getText();
          int value = 0;
          try {
            value = Integer.parseInt(show.replace(".", "")) + (int) in;
          } catch (Exception e) {
            value = (int) in;
          }
          field.setText(formatMoney2(value));
        }
      });
    }
    Button yellowButton3 = CommonStyles.getYellowButton(assetManager, screenInfo, "X2");
    betTable.add(yellowButton3).size(32, 18);

    yellowButton1.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        TextField field = null;

        if (bet == 1) {
          field = taiText;

        } else if (bet == 2) {
          field = xiuText;
        }

        String show = field.getText();
        int value = 0;
        try {
          value = Integer.parseInt(show.replace(".", "")) + (int) min;
        } catch (Exception e) {
          value = (int) min;
        }
        field.setText(formatMoney2(value));
      }
    });

    // Doubles the entered amount. When the field does not parse, it is set to the min step
    // instead.
    yellowButton3.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        TextField field = null;
        if (bet == 1) {
          field = taiText;

        } else if (bet == 2) {
          field = xiuText;
        }

        String show = field.getText();
        try {
          field.setText(formatMoney2(Integer.parseInt(show.replace(".", "")) * 2));
        } catch (Exception e) {
          field.setText(formatMoney2((int) min));
        }
      }
    });

    Button yellowButton4 = CommonStyles.getGreenButton(assetManager, screenInfo, "Đồng ý");
    // Checks the entered amount and sends it for the chosen side. On success the entry controls
    // are hidden through hideButton(). The totals change only when the server answers through
    // setBet.
    yellowButton4.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        TextField field = null;

        if (bet == 1) {
          field = taiText;

        } else if (bet == 2) {
          field = xiuText;
        }
        // Only the exact text 0 counts as empty here. An empty string goes on to parsing and ends
        // in the invalid-amount message from the catch.
        if (field.getText() == null || field.getText().equals("0")) {
          loadingActor.showLoading(getStage(), "Nhập Vàng cược.", 2);

          return;
        }
        try {
          long fieldMoney = Long.parseLong(field.getText().replace(".", ""));
          long savedMoney = 0l;
          // While the player is at a card table, part of the balance is held back as a multiple of
          // the table stake, chosen by game type. Game types not listed hold back nothing.
          if (gameType != null && tableMoney != null) {
            switch (gameType) {
              case PHOM:
                savedMoney = tableMoney * 5;
                break;
              case TLMN:
                savedMoney = tableMoney * 6;
                break;
              case SAM:
                savedMoney = tableMoney * 20;
                break;
              case BACAY:
                savedMoney = tableMoney * 5;
                break;
              case LIENG:
                savedMoney = tableMoney * 10;
                break;
              case TLDL:
                savedMoney = tableMoney * 20;
                break;
            }
          }
          // Example: in TLMN with a stake of 1000 the held amount is 6000. With 2000 locked and a
          // bet of 50000 the total needed is 58000, so a balance of 55000 refuses the bet.
          if (fieldMoney + savedMoney + (lockMoney != null ? lockMoney : 0) > ((Avatar) avatarQuery.get()).getMoney()
              .getBalance()) {
            loadingActor.showLoading(getStage(), "Vàng cược không được lớn hơn Vàng đang có.",2);
            return;
          }
          if (bet == 1) {
            commandSender.betTai(gameId, (int) fieldMoney);
          } else if (bet == 2) {
            commandSender.betXiu(gameId, (int) fieldMoney);
          }
          hideButton();
        } catch (Exception e) {
          loadingActor.showLoading(getStage(),
              "Vàng cược không hợp lệ.",2);
          e.printStackTrace();
        }
      }
    });

    Button yellowButton5 = CommonStyles.getBrownButton(assetManager, screenInfo, "Huỷ");
    yellowButton5.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        hideButton();
      }
    });
    Button yellowButton6 = CommonStyles.getYellowButton(assetManager, screenInfo, "Số khác");
    yellowButton6.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // A new keypad group is built on each tap, and it writes into the field of the chosen
        // side.
        KeyBoardGroup keyboardGroup = new KeyBoardGroup(screenInfo, assetManager);

        TextField field = null;
        if (bet == 1) {
          field = taiText;

        } else if (bet == 2) {
          field = xiuText;
        }
        keyboardGroup.show(getStage(), field, "Nhập vàng cược");
      }
    });
    betTable.add(yellowButton6).size(36, 18);
    betTable.row();
    // Cancel and confirm sit in their own nested table, so the pair forms one cell spanning the
    // seven quick-bet columns.
    Table tebleHuy = new Table();
    tebleHuy.add(yellowButton5).size(52, 22);
    tebleHuy.add(yellowButton4).size(52, 22).padLeft(8);
    betTable.add(tebleHuy).colspan(7);
  }

  /**
   * Returns to the side-choice state: the footer, which contains betTable, and the balance line
   * are hidden, the tài and xỉu buttons are shown and the amount fields are hidden. It runs after
   * a bet is sent, on cancel and at the start of finish().
   */
  final void hideButton() {
    footer.setVisible(false);
    money.setVisible(false);
    nextBody.setVisible(true);
    nextBody2.setVisible(false);
  }

  /**
   * Opens the popup for one session. The avatar query, game type and held amounts are stored
   * before addBetTable runs, because it reads the balance. Layout is then computed from the stage
   * size: the 250 by 136 window is centered and raised by 30, and every other piece is placed
   * relative to the window.
   */
  public void show(Stage stage, ObjectQuery avatarQuery, GameType gameType, Long tableMoney, Long lockMoney) {
    this.gameType = gameType;
    this.avatarQuery = avatarQuery;
    this.tableMoney = tableMoney;
    this.lockMoney = lockMoney;
    addBetTable();
    backgroundImg.setSize(stage.getWidth(), stage.getHeight());
    backgroundImg.setPosition(0, 0);
    window.setSize(250, 136);
    window.setPosition((stage.getWidth() - window.getWidth()) / 2,
        (stage.getHeight() - window.getHeight()) / 2 + 30);

    // The id label and the header sit along the window's top edge; the header's x offset also
    // scales with the screen's width-height ratio.
    lblId.setPosition(window.getX() + 10, window.getY() + window.getHeight() - 15);
    header.setPosition(window.getX() + window.getWidth() - header.getWidth() - 5 * screenInfo.getWHRatio(),
        window.getY() + window.getHeight() - 9.25f);
    timeBarActor.setPosition(
        (window.getX() + window.getWidth() - timeBarActor.getWidth()) / 2 + 6,
        (window.getY() + window.getHeight() - timeBarActor.getHeight()) / 2 + 54);
    batdia.setPosition((stage.getWidth() - dia.getWidth()) / 2,
        (window.getY() + window.getHeight() - bat.getHeight()) / 2 + 50);
    boxResult.setPosition(batdia.getX() + batdia.getWidth() + 32 * screenInfo.getWHRatio(),
        batdia.getY() + batdia.getHeight() + 66);
    results.setPosition((batdia.getX() + batdia.getWidth()) / 2 - 8,
        (batdia.getY() + batdia.getHeight()) / 2 + 13);
    // The result table, footer and balance line hang from the window's bottom edge. For a window
    // at y, the footer spans y - 51 to y + 3 and the balance line spans y - 64 to y - 44.
    tblResult.setPosition(window.getX(), window.getY() - tblResult.getHeight());
    footer.setPosition(window.getX(), window.getY() - footer.getHeight() + 3);
    money.setPosition(window.getX(), window.getY() - money.getHeight() + 2 - 46);
    footer.toFront();
    // moneyGroup shares the balance line's corner, so the gain or loss amounts it shows appear
    // there.
    moneyGroup.setPosition(money.getX(), money.getY());
    // The popup is added to the stage before resetGame and the join command. Until server info
    // arrives, the round shows zeros and no timer.
    stage.addActor(this);
    resetGame();
    currentMoney.setText("Vàng hiện có: " + ((Avatar) avatarQuery.get()).getMoneyString());
    commandSender.joinSysaRio();
    clearActions();
    boxResult.toFront();
    // This fixed position lasts only until the next act(), which recomputes the timer's place
    // every frame.
    timeBarActor.setPosition(100, 100);
    money.setVisible(false);

    betTable.setVisible(false);
    footer.setVisible(false);

  }

  /**
   * The point of the stage the popup is opened from (the tapped icon), kept as its origin; show()
   * lays the window out over the stage's middle all the same.
   */
  public void setPopupPosition(float x, float y) {
    setOrigin(x, y);
  }

  /**
   * Returns a uniform int between min and max, both inclusive. When max - min overflows to a
   * negative value or equals Integer.MAX_VALUE, diff + 1 is not a valid positive bound for
   * nextInt, so full-range ints are drawn until one lands in the range. Example: -12 and 12 give
   * diff 24, so the result is -12 + nextInt(25), from -12 to 12.
   */
  int nextIntInRange(int min, int max, final Random rng) {
    if (min > max) {
      throw new IllegalArgumentException(
          "Cannot draw random int from invalid range [" + min + ", " + max + "].");
    }
    int diff = max - min;
    if (diff >= 0 && diff != Integer.MAX_VALUE) {
      return (min + rng.nextInt(diff + 1));
    }
    int i;
    do {
      i = rng.nextInt();
    } while (i < min || i > max);
    return i;
  }

  /**
   * Returns every per-round display to its empty state. The entry controls, result table, timer,
   * bowl, dice, result box and scale are hidden, the labels are set to 0 and the side buttons
   * become touchable again. Running actions are cleared, including the endless blink from
   * finish(). The side images are set back to full opacity because the blink may have stopped
   * mid-fade.
   */
  private void resetGame() {
    nextBody2.setVisible(false);
    tblResult.setVisible(false);
    footer.setVisible(false);
    money.setVisible(false);
    taiButton.setTouchable(Touchable.enabled);
    xiuButton.setTouchable(Touchable.enabled);
    iconPlay.clear();
    results.clear();
    bottomBody.clear();
    timeBarActor.setVisible(false);
    bat.clearActions();
    bat.clearListeners();
    timeBarActor.clearActions();
    timeBarActor.clearListeners();
    bat.setVisible(false);
    txtResult.setText("");
    taiMoneyBet.setText("0");
    xiuMoneyBet.setText("0");
    taiMoneyTotal.setText("0");
    xiuMoneyTotal.setText("0");
    taiUserCount.setText("0");
    xiuUserCount.setText("0");
    clearActions();
    taiImage.clearActions();
    xiuImage.clearActions();
    xiuImage.addAction(Actions.alpha(1f));
    taiImage.addAction(Actions.alpha(1f));
    boxResult.setVisible(false);
    cankeo.setVisible(false);
  }

  /**
   * Applies a full snapshot of the round, starting from resetGame; each field is applied only when
   * present. Unlike updateState and newGame, the history string is stored before the strip is
   * redrawn, so a new string shows at once.
   */
  public void setState(SysaRioGameInfo info) {
    resetGame();
    if (info.getRemainSeconds() != null) {
      timeBarActor.setVisible(true);
      timeBarActor.setSeconds(info.getRemainSeconds().intValue());
      bat.setVisible(true);
      iconPlay.clear();
      iconPlay.add(new Image(InGameTexture.instance().yellowIcon)).size(10, 10);
      bottomBody.add(iconPlay).size(10, 10);
    }
    if (info.getTotalTai() != null) {
      taiMoneyTotal.setText(String.valueOf(info.getTotalTai()));
    }
    if (info.getTotalXiu() != null) {
      xiuMoneyTotal.setText(String.valueOf(info.getTotalXiu()));
    }

    if (info.getXiuUserCount() != null) {
      xiuUserCount.setText(String.valueOf(info.getXiuUserCount()));
    }

    if (info.getTaiUserCount() != null) {
      taiUserCount.setText(String.valueOf(info.getTaiUserCount()));
    }

    if (info.getTai() != null) {
      taiMoneyBet.setText(String.valueOf(info.getTai()));
    }

    if (info.getXiu() != null) {
      xiuMoneyBet.setText(String.valueOf(info.getXiu()));
    }

    if (info.getId() != null) {
      gameId = info.getId();
      lblId.setText(String.valueOf("#" + info.getId()));
    }
    if (info.getHistoriesString() != null) {
      histories = info.getHistoriesString();
    }
    // This clear also removes the running-round icon added above, so the strip holds only history
    // dots afterward.
    bottomBody.clear();
    if (histories != null && !histories.equals("")) {
      // Only the newest 18 rounds are drawn, one 10 by 10 dot each, and a history shorter than 18
      // draws none. With 20 characters, indexes 2 to 19 are used.
      if (histories.length() >= 18) {
        for (int i = histories.length() - 18; i < histories.length(); i++) {

          if (histories.charAt(i) == '0') { // '0' is tài (black), '1' is xỉu (white)
            Image black = new Image(InGameTexture.instance().blackIcon);
            bottomBody.add(black).size(10, 10);
          } else {
            Image white = new Image(InGameTexture.instance().whiteIcon);
            bottomBody.add(white).size(10, 10);
          }

        }
      }

    }

    // Each decoded face selects image face - 1 from xucxac, so every face must be at least 1. The
    // dice sit at offsets 24, 48 and 72 from the results table, each with a random vertical shift
    // from -12 to 12.
    if (info.getDices() != null) {
      bat.setVisible(false);
      results.clear();
      int[] dices = decodeDices(info.getDices());
      for (int i = 0; i < dices.length; i++) {
        Image ic = new Image((TextureRegion) InGameTexture.instance().xucxac.get(dices[i] - 1));

        ic.setSize(24, 24);
        int y = nextIntInRange(-12, 12, random);
        ic.setPosition(results.getX() + (i + 1) * 24, y + results.getY());
        results.addActor(ic);
      }
    }

  }

  /**
   * Finds the touched actor first and then moves a fixed set of children to the front. Each
   * toFront puts its actor above all earlier ones, so money ends up on top, and the footer, which
   * is not in the list, falls behind them.
   */
  @Override
  public Actor hit(float x, float y, boolean touchable) {
    Actor a = super.hit(x, y, touchable);
    closeImg.toFront();
    header.toFront();
    lblId.toFront();
    batdia.toFront();
    timeBarActor.toFront();
    moneyGroup.toFront();
    results.toFront();
    tblResult.toFront();
    money.toFront();
    return a;
  }

  /**
   * Advances only the children listed here. super.act is not called, so actions on this table and
   * on children not listed, such as results, footer, boxResult and cankeo, are not advanced by
   * this method. batdia's shake sequence from finish() and the blink on the side images run
   * through the calls below.
   */
  @Override
  public void act(final float delta) {
    if (batdia != null) {
      batdia.act(delta);
    }
    if (taiButton != null) {
      taiButton.act(delta);
    }
    if (xiuButton != null) {
      xiuButton.act(delta);
    }

    if (taiImage != null) {
      taiImage.act(delta);
    }
    if (xiuImage != null) {
      xiuImage.act(delta);
    }

    timeBarActor.act(delta);
    moneyGroup.act(delta);
    // The timer's x is (ratio * 240 - 90) / 2 when fewer than 10 seconds remain and (ratio * 240 -
    // 104) / 2 otherwise, 7 units further left.
    if (timeBarActor.getSecond() < 10) {
      timeBarActor.setPosition((screenInfo.getWHRatio() * 240 - 90) / 2,
          (window.getY() + window.getHeight() - timeBarActor.getHeight()) / 2 + 44);

    } else {
      timeBarActor.setPosition((screenInfo.getWHRatio() * 240 - 104) / 2,
          (window.getY() + window.getHeight() - timeBarActor.getHeight()) / 2 + 44);
    }
    if (boxResult != null) {
      boxResult.toFront();
    }
    // Reformats the four money labels every frame, so server values set as plain digits appear
    // with dot grouping; for example, 150000 becomes 150.000. Long.parseLong needs each label's
    // text, once its dots are removed, to be digits only.
    if (taiMoneyTotal != null) {
      taiMoneyTotal.setText(formatMoney2(Long.parseLong(taiMoneyTotal.getText().toString().replace(".", ""))));
    }
    if (xiuMoneyTotal != null) {
      xiuMoneyTotal.setText(formatMoney2(Long.parseLong(xiuMoneyTotal.getText().toString().replace(".", ""))));
    }
    if (taiMoneyBet != null) {
      taiMoneyBet.setText(formatMoney2(Long.parseLong(taiMoneyBet.getText().toString().replace(".", ""))));
    }
    if (xiuMoneyBet != null) {
      xiuMoneyBet.setText(formatMoney2(Long.parseLong(xiuMoneyBet.getText().toString().replace(".", ""))));
    }
    // The scale image follows the timer, 6 units to its right, and is kept in front.
    if (cankeo != null) {
      cankeo.setPosition(timeBarActor.getX() + 6, timeBarActor.getY());
      cankeo.toFront();
    }
    moneyGroup.toFront();
  }

  /**
   * Visible only while on a stage: show adds the popup, doHide removes it.
   */
  @Override
  public boolean isVisible() {
    return super.isVisible() && getStage() != null;
  }

  /**
   * Sends the leave command whether or not the popup is on a stage. The keyboard is closed only
   * when remove() actually detached the popup.
   */
  @Override
  public boolean doHide() {
    this.commandSender.leaveSysaRio();
    moneyText.doReset();
    boolean removed = remove();
    if (removed) {
      Gdx.input.setOnscreenKeyboardVisible(false);
    }
    return removed;
  }

  /**
   * Applies one bet event on top of the current display, unlike the snapshot methods. Each plus
   * amount is added to that side's bet label after its dots are stripped: 1.500 plus 500 gives
   * 2000, which act() then shows as 2.000. A label that does not parse is replaced by the plus
   * amount. moneyGroup shows each plus amount as a negative change.
   */
  public void setBet(SysaRioBetInfo info) {
    if (info.getTaiUserCount() != null) {
      taiUserCount.setText(String.valueOf(info.getTaiUserCount()));
    }
    if (info.getXiuUserCount() != null) {
      xiuUserCount.setText(String.valueOf(info.getXiuUserCount()));
    }
    if (info.getPlusTai() != null) {
      try {
        int plus = Integer.parseInt(taiMoneyBet.getText().toString().replace(".", "")) + info.getPlusTai().intValue();
        taiMoneyBet.setText(String.valueOf(plus));
      } catch (Exception ex) {
        taiMoneyBet.setText(String.valueOf(info.getPlusTai()));
      }
      moneyGroup.money(-info.getPlusTai().intValue());
    }
    if (info.getPlusXiu() != null) {
      try {
        int plus = Integer.parseInt(xiuMoneyBet.getText().toString().replace(".", "")) + info.getPlusXiu().intValue();
        xiuMoneyBet.setText(String.valueOf(plus));
      } catch (Exception ex) {
        xiuMoneyBet.setText(String.valueOf(info.getPlusXiu()));
      }
      moneyGroup.money(-info.getPlusXiu().intValue());
    }
    if (info.getTotalTai() != null) {
      taiMoneyTotal.setText(String.valueOf(info.getTotalTai().intValue()));
    }
    if (info.getTotalXiu() != null) {
      xiuMoneyTotal.setText(String.valueOf(info.getTotalXiu().intValue()));
    }
    // The balance text is replaced only when the event's sequence is greater than the avatar's
    // money sequence, so a balance with an older sequence is skipped.
    if (info.getBalance() != null && info.getBalanceSequence() != null
        && info.getBalanceSequence().intValue() > ((Avatar) avatarQuery.get()).getMoney().getSequence()) {
      currentMoney.setText("Xu hiện có: " + info.getBalance());
    }
  }

  /**
   * Applies a snapshot without resetGame, so the shown result, the blink and the entry controls
   * stay as they are. The history strip is drawn from the stored string before the string in info
   * is taken, so a new string appears on the next redraw. The id label here gets no # prefix.
   */
  public void updateState(SysaRioGameInfo info) {
    if (info.getTotalTai() != null) {
      taiMoneyTotal.setText(String.valueOf(info.getTotalTai()));
    }
    if (info.getTotalXiu() != null) {
      xiuMoneyTotal.setText(String.valueOf(info.getTotalXiu()));
    }

    if (info.getXiuUserCount() != null) {
      xiuUserCount.setText(String.valueOf(info.getXiuUserCount()));
    }

    if (info.getTaiUserCount() != null) {
      taiUserCount.setText(String.valueOf(info.getTaiUserCount()));
    }

    if (info.getTai() != null) {
      taiMoneyBet.setText(String.valueOf(info.getTai()));
    }

    if (info.getXiu() != null) {
      xiuMoneyBet.setText(String.valueOf(info.getXiu()));
    }

    if (info.getId() != null) {
      gameId = info.getId();
      lblId.setText(String.valueOf(info.getId()));
    }
    bottomBody.clear();
    if (histories != null && !histories.equals("")) {
      if (histories.length() >= 18) {
        for (int i = histories.length() - 18; i < histories.length(); i++) {

          if (histories.charAt(i) == '0') { // '0' is tài (black), '1' is xỉu (white)
            Image black = new Image(InGameTexture.instance().blackIcon);
            bottomBody.add(black).size(10, 10);
          } else {
            Image white = new Image(InGameTexture.instance().whiteIcon);
            bottomBody.add(white).size(10, 10);
          }

        }
      }

    }

    // Added after the history dots, so the yellow icon sits at the end of the strip for the
    // running round.
    if (info.getRemainSeconds() != null) {
      timeBarActor.setVisible(true);

      timeBarActor.setSeconds(info.getRemainSeconds().intValue());
      bat.setVisible(true);
      iconPlay.clear();
      iconPlay.add(new Image(InGameTexture.instance().yellowIcon)).size(10, 10);
      bottomBody.add(iconPlay).size(10, 10);
    }
    if (info.getHistoriesString() != null) {
      histories = info.getHistoriesString();
    }

    if (info.getDices() != null) {
      bat.setVisible(false);
      results.clear();
      int[] dices = decodeDices(info.getDices());
      for (int i = 0; i < dices.length; i++) {
        Image ic = new Image((TextureRegion) InGameTexture.instance().xucxac.get(dices[i] - 1));

        ic.setSize(24, 24);
        int y = nextIntInRange(-12, 12, random);
        ic.setPosition(results.getX() + (i + 1) * 24, y + results.getY());
        results.addActor(ic);
      }
    }

  }

  /**
   * Plays the end of the round. It hides the timer and entry controls, locks both side buttons and
   * runs a sequence on batdia: the scale appears, the bowl shakes, and then the dice, the result
   * text and any winnings are revealed. The sequence advances only through act(), so the result
   * appears only while the popup is on a stage.
   */
  public void finish(final SysaRioFinishGameInfo info) {
    timeBarActor.setVisible(false);
    hideButton();
    taiButton.setTouchable(Touchable.disabled);
    xiuButton.setTouchable(Touchable.disabled);
    // After a 0.5 s pause, 13 steps of 0.05 s and one of 0.1 s move batdia by 10 or 5 units up or
    // down. The offsets sum to zero, so batdia ends where it started; counting the closing 0.1 s
    // delay, the reveal runs 1.35 s after the start.
    batdia.addAction(sequence(run(new Runnable() {
      @Override
      public void run() {
        try {
          // Both totals are set to the smaller one: with tài at 150.000 and xỉu at 170.000, the
          // xỉu total becomes 150.000. Parsing strips the dots that act() adds.
          Long valueTai = Long.parseLong(taiMoneyTotal.getText().toString().replace(".", ""));
          Long valueXiu = Long.parseLong(xiuMoneyTotal.getText().toString().replace(".", ""));
          if (valueTai > valueXiu) {
            taiMoneyTotal.setText(xiuMoneyTotal.getText());
          } else {
            xiuMoneyTotal.setText(taiMoneyTotal.getText());
          }

        } catch (Exception e) {
          // totals that are not numbers are left unbalanced
        }
        cankeo.setVisible(true);
        cankeo.toFront();
      }
    }), Actions.delay(0.5f),
        Actions.moveBy(0, shakeOffset, dt), Actions.moveBy(0, -shakeOffset, dt),
        Actions.moveBy(0, shakeOffset / 2, dt), Actions.moveBy(0, -shakeOffset, dt),
        Actions.moveBy(0, -shakeOffset / 2, dt), Actions.moveBy(0, shakeOffset, dt),
        Actions.moveBy(0, shakeOffset / 2, dt), Actions.moveBy(0, -shakeOffset, dt),
        Actions.moveBy(0, shakeOffset / 2, dt), Actions.moveBy(0, shakeOffset / 2, dt),
        Actions.moveBy(0, -shakeOffset / 2, dt), Actions.moveBy(0, shakeOffset / 2, dt),
        Actions.moveBy(0, shakeOffset / 2, dt), Actions.moveBy(0, -shakeOffset, 0.1f),
        delay(0.1f), run(new Runnable() {
          @Override
          public void run() {
            cankeo.setVisible(false);
            // Removes the shake sequence from batdia. This runnable is that sequence's last step.
            batdia.clearActions();
            bat.setVisible(false);
            String label = "";
            if (info.getDices() != null) {
              bat.setVisible(false);
              results.clear();
              int[] dices = decodeDices(info.getDices());
              // The three faces are summed. A sum of 10 or less is xỉu, appended to histories as
              // '1' with a white dot; 11 or more is tài, '0' with a black dot. For example, 2, 3
              // and 4 sum to 9, xỉu, while 4, 4 and 5 sum to 13, tài.
              int value = 0;
              for (int d : dices) {
                value += d;
              }
              dicesResult.setText(String.valueOf(value));
              boxResult.setVisible(true);

              boxResult.toFront();
              if (value <= 10) {
                iconPlay.add(new Image(InGameTexture.instance().whiteIcon))
                    .size(8, 8).padLeft(-10);

                if (histories != null) {
                  histories += "1";
                }
                label += "";
                label += "Kết quả: XỈU";
                label += "\n";
                // The winning side's image blinks in loops of seven fade-out and fade-in pairs of
                // 0.2 s each, 2.8 s per loop. It repeats until resetGame clears its actions.
                xiuImage.addAction(forever(sequence(fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f),
                    fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f),
                    fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f))));
              } else {
                if (histories != null) {
                  histories += "0";
                }
                iconPlay.add(new Image(InGameTexture.instance().blackIcon))
                    .size(8, 8).padLeft(-10);
                label += "Kết quả: TÀI";
                label += "\n";

                taiImage.addAction(
                    forever(sequence(fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f),
                        fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f), fadeOut(0.2f),
                        fadeIn(0.2f), fadeOut(0.2f), fadeIn(0.2f))));
              }
              for (int i = 0; i < dices.length; i++) {
                int dice = dices[i];
                Image ic = new Image((TextureRegion) InGameTexture.instance().xucxac.get(dice - 1));

                ic.setSize(24, 24);
                // The final dice get a smaller random shift here, from -5 to 5, than the -12 to 12
                // used when a snapshot redraws them.
                int y = nextIntInRange(-5, 5, random);
                ic.setPosition(results.getX() + (i + 1) * 24, y + results.getY());
                results.addActor(ic);
              }
            }
            // Each return or win amount that is present adds one line to the result text. Win
            // amounts are also shown as a positive change in moneyGroup.
            if (info.getReturnTai() != null) {
              label += "Hoàn xỉu: " + info.getReturnTai();
              label += "\n";
            }
            if (info.getReturnXiu() != null) {
              tblResult.setVisible(true);

              label += "Hoàn tài: " + info.getReturnXiu();
              label += "\n";
            }
            if (info.getWinTai() != null) {
              tblResult.setVisible(true);
              moneyGroup.money(info.getWinTai().intValue());
              label += "Thắng tài: " + info.getWinTai();
              label += "\n";
            }
            if (info.getWinXiu() != null) {
              tblResult.setVisible(true);
              moneyGroup.money(info.getWinXiu().intValue());
              label += "Thắng xỉu: " + info.getWinXiu();
              label += "\n";
            }
            txtResult.setText(label);
            if (info.getBalance() != null) {
              currentMoney.setText("Vàng hiện có: " + info.getBalance());
            }
            // The result table is shown even when no amounts are present. The entry controls stay
            // hidden until the next side choice.
            tblResult.setVisible(true);
            money.setVisible(false);
            footer.setVisible(false);

          }
        })));

  }

  /**
   * Shake size in units and the length of each shake step in seconds, used by the sequence in
   * finish(). They are declared after that method, but as instance fields they are set during
   * construction.
   */
  final float shakeOffset = 10f;
  final float dt = 0.05f;

  /**
   * Unpacks three dice from one int, three bits each: bits 0-2, 3-5 and 6-8. Example: 209 is 1 + 2
   * * 8 + 3 * 64, which gives 1, 2 and 3. Higher bits are ignored, and each field can hold 0 to 7.
   */
  static int[] decodeDices(int dicesEncoded) {
    int[] dices = new int[3];
    dices[0] = dicesEncoded & 0x07;
    dices[1] = (dicesEncoded & 0x38) >> 3;
    dices[2] = (dicesEncoded & 0x01C0) >> 6;
    return dices;
  }

  /**
   * Starts a new round from a snapshot after resetGame, clearing the last result, blink and dice.
   * As in updateState, the strip is drawn from the stored history before the new string is taken,
   * and the running-round icon follows the dots.
   */
  public void newGame(SysaRioGameInfo info) {
    resetGame();
    if (info.getTotalTai() != null) {
      taiMoneyTotal.setText(String.valueOf(info.getTotalTai()));
    }
    if (info.getTotalXiu() != null) {
      xiuMoneyTotal.setText(String.valueOf(info.getTotalXiu()));
    }

    if (info.getXiuUserCount() != null) {
      xiuUserCount.setText(String.valueOf(info.getXiuUserCount()));
    }

    if (info.getTaiUserCount() != null) {
      taiUserCount.setText(String.valueOf(info.getTaiUserCount()));
    }

    if (info.getTai() != null) {
      taiMoneyBet.setText(String.valueOf(info.getTai()));
    }

    if (info.getXiu() != null) {
      xiuMoneyBet.setText(String.valueOf(info.getXiu()));
    }
    if (info.getId() != null) {
      gameId = info.getId();
      lblId.setText("#" + info.getId());
    }
    bottomBody.clear();
    if (histories != null && !histories.equals("")) {
      if (histories.length() >= 18) {
        for (int i = histories.length() - 18; i < histories.length(); i++) {
          if (histories.charAt(i) == '0') { // '0' is tài (black), '1' is xỉu (white)
            Image black = new Image(InGameTexture.instance().blackIcon);
            bottomBody.add(black).size(10, 10);
          } else {
            Image white = new Image(InGameTexture.instance().whiteIcon);
            bottomBody.add(white).size(10, 10);
          }
        }
      }
    }

    if (info.getRemainSeconds() != null) {
      timeBarActor.setVisible(true);
      timeBarActor.setSeconds(info.getRemainSeconds().intValue());
      bat.setVisible(true);
      iconPlay.clear();
      iconPlay.add(new Image(InGameTexture.instance().yellowIcon)).size(10,
          10);
      bottomBody.add(iconPlay).size(10, 10);
    }
    if (info.getHistoriesString() != null) {
      histories = info.getHistoriesString();
    }

    if (info.getDices() != null) {
      bat.setVisible(false);
      results.clear();
      int[] dices = decodeDices(info.getDices());
      for (int i = 0; i < dices.length; i++) {
        Image ic = new Image((TextureRegion) InGameTexture.instance().xucxac.get(dices[i] - 1));

        ic.setSize(24, 24);
        int y = nextIntInRange(-12, 12, random);
        ic.setPosition(results.getX() + (i + 1) * 24, y + results.getY());
        results.addActor(ic);
      }
    }

  }

  /**
   * The raw list is handed to logSysaRioGroup, the group that the history icon in the header
   * opens.
   */
  public void setHistories(List histories) {
    logSysaRioGroup.setData(histories);
  }
}
