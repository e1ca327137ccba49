/*
 * Modal password popup for joining a card table, either a friend's table named by username or a
 * table chosen as a TableRef. The constructor builds every child actor once through onEnter, init
 * attaches the group hidden to a stage, and one of the two show methods then positions and reveals
 * it. show(TableRef) sends the join request at once for an unlocked table and opens the popup only
 * for a locked one. The join button calls joinWithFriend or joinRoom depending on whether tableRef
 * is set. hide and the close icon clear tableRef and make the group invisible without removing it
 * from the stage.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class TableJoinerWithFriendGroup extends Group {
  private Image closeImg;
  Label title;
  TextField passwordTextField;
  private Window window;
  private Image backgroundImg;

  private AssetManager assetManager;
  private ScreenInfo screenInfo;
  CommonCommandSender commonCommand;
  /**
   * Friend whose table the join button targets while tableRef is null; set only by show(Stage,
   * String).
   */
  String username;
  /**
   * Table picked through show(TableRef); null sends the join button down the friend path.
   */
  private TableRef tableRef;
  ProgressDialog progressDialog;

  /**
   * Collaborators are stored before onEnter runs because onEnter reads assetManager and screenInfo
   * to build fonts, styles and the join button.
   */
  public TableJoinerWithFriendGroup(ScreenInfo screenInfo, AssetManager assetManager,
      CommonCommandSender commonCommand, ProgressDialog progressDialog) {
    this.assetManager = assetManager;
    this.screenInfo = screenInfo;
    this.commonCommand = commonCommand;
    this.progressDialog = progressDialog;
    onEnter();
  }

  /**
   * Clearing tableRef makes the join button join the friend's table. The window has a fixed
   * 220x100 size and is centred, so on an 800x480 stage it sits at (290, 190).
   */
  public void show(Stage stage, String username) {
    this.username = username;
    this.tableRef = null;
    backgroundImg.setSize(stage.getWidth(), stage.getHeight());
    backgroundImg.setPosition(0, 0);
    window.setSize(220, 100);
    window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);

    // The close icon's centre lands on the window's top-right corner: window right edge minus half
    // the icon width (18.5 / 2 = 9.25), and likewise for y.
    closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
        window.getY() + window.getHeight() - closeImg.getHeight() / 2);

    // The title is centred on the stage width and placed 20 units below the window's top edge.
    title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

    stage.addActor(this);
    setVisible(true);

  }

  /**
   * Widgets are built only while window is still null, so a repeated call adds no duplicate
   * actors; the constructor makes the first call.
   */
  public void onEnter() {
    if (window == null) {
      backgroundImg = new Image(CommonTexture.instance().bgTrans);
      backgroundImg.addListener(new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
          window.hit(x, y, false);

          // Hides only when the hit test at the touch point resolves to this group itself rather
          // than to one of its children.
          Actor actorTocuched = hit(event.getStageX(), event.getStageY(), true);
          if (actorTocuched instanceof TableJoinerWithFriendGroup) {
            hide();
          }
          return true;
        }
      });

      LabelStyle labelStyle = new LabelStyle();
      labelStyle.font = CommonStyles.getMediumFont(assetManager);
      labelStyle.fontColor = Color.WHITE;

      Label password = new Label("Mật khẩu:", labelStyle);
      TextFieldStyle textFieldStyle =
          CommonStyles.getCommonTextFieldStyle(
              assetManager,
              screenInfo,
              CommonStyles.getMediumFont(assetManager),
              Color.WHITE);

      labelStyle.font = CommonStyles.getMediumFont(assetManager);
      passwordTextField = new TextField("", textFieldStyle);
      Button joinButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Vào bàn");
      joinButton.addListener(new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
          // tableRef is set by show(TableRef) and cleared by hide(); show(Stage, String) names the
          // friend whose table is joined.
          if (tableRef == null) {
            commonCommand.joinWithFriend(username, passwordTextField.getText());
            return super.touchDown(event, x, y, pointer, button);
          }
          commonCommand.joinRoom(tableRef.getId(), passwordTextField.getText());
          return super.touchDown(event, x, y, pointer, button);
        }
      });

      Drawable bgn = CommonStyles.getPopupBackground(assetManager, screenInfo);
      WindowStyle windowStyle = new WindowStyle();
      windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);
      windowStyle.background = bgn;

      title = CommonStyles.getLabel("Đến bàn", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
      title.setSize(40, 12);

      window = new Window("", windowStyle);
      // Two-column layout: the label and a 150-wide field on the first row, and the join button
      // spanning both columns on the second.
      window.row().expandX().padLeft(5f).padRight(5f);
      window.add(password).padRight(5f).padLeft(5f);
      window.add(passwordTextField).width(150).height(22);
      window.row();
      window.add(joinButton).width(60).height(22).colspan(2).padTop(20f);

      closeImg = new Image(CommonTexture.instance().closeIcon);
      closeImg.setSize(18.5f, 18.5f);
      closeImg.addListener(new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
          hide();
          return true;
        }
      });

      // Child order sets drawing and hit priority: the backdrop is bottom-most and the close icon
      // is top-most.
      addActor(backgroundImg);
      addActor(window);
      addActor(title);
      addActor(closeImg);
    }
  }

  /**
   * If the group sits on a different stage, it is first detached from that stage's root. It stays
   * hidden until a show method runs.
   */
  public void init(Stage stage) {
    Stage stage_ = getStage();

    if (stage_ != null) {
      if (stage_ != stage) {
        destroy(stage_);
      }
    }

    stage.addActor(this);
    setVisible(false);
  }

  /**
   * Removal succeeds only when the group is a direct child of the stage root, and pending actions
   * are cleared only in that case.
   */
  private void destroy(Stage stage) {
    Group rootGroup = stage.getRoot();
    if (rootGroup.removeActor(this))
      this.clearActions();
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    Actor actor = super.hit(x, y, touchable);
    closeImg.toFront();
    title.toFront();
    if (actor instanceof Window) {

    } else {

    }
    return actor;
  }

  /**
   * getStage() is dereferenced, so init must have attached the group first. An unlocked table is
   * joined immediately with a null password and the popup stays hidden. A locked table gets a
   * packed, centred window with an emptied password field.
   */
  public void show(TableRef tableRef) {
    this.tableRef = tableRef;
    backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());

    window.layout();
    window.pack();

    if (tableRef.isLocked()) {
      window.setPosition(
          (getStage().getWidth() - window.getWidth()) / 2,
          (getStage().getHeight() - window.getHeight()) / 2);

      closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
          window.getY() + window.getHeight() - closeImg.getHeight() / 2);

      passwordTextField.setText("");
      setVisible(true);
    } else {
      // Send join request
      commonCommand.joinRoom(tableRef.getId(), null);
    }

  }

  /**
   * The group stays on the stage, only invisible, so a later show can reuse it.
   */
  public void hide() {
    tableRef = null;
    setVisible(false);
  }

}
