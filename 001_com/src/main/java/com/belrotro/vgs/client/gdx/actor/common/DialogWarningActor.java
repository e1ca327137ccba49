/*
 * Provides three reusable popups built once by init: a message dialog with one OK button, a yes/no
 * dialog, and a choice dialog whose buttons come from a map. Each show call removes the other two
 * popups from the stage. Callbacks for the current popup live in shared fields that are run once
 * and then cleared, and doHide resets the yes/no pair after a removal. The Object overloads cast
 * their stage argument to Stage.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.HiableDialog;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DialogWarningActor implements WarningActor {
	private final AssetManager assetManager;
	private final ScreenInfo screenInfo;

	public DialogWarningActor(AssetManager assetManager, ScreenInfo screenInfo) {
		super();
		this.assetManager = assetManager;
		this.screenInfo = screenInfo;
	}

	/**
	 * Runnables for the choice dialog's buttons, indexed by the Integer each button reports; the
	 * list is cleared whenever the choice dialog is hidden or refilled.
	 */
	List choiceActons = new ArrayList();
	/**
	 * OK callback, run at most once and then cleared.
	 */
	Runnable action;
	Runnable yesAction, noAction;
	/**
	 * Result of the last yes/no answer: 0 for yes, 1 for no.
	 */
	int answer;
	private Dialog dialog, yesNoDialog, choiceDialog;
	private LabelStyle dialogLabelStyle;

	@Override
	public void init() {
		if (dialog == null) {
			BitmapFont smallFont = CommonStyles.getSmallFont(assetManager);
			WindowStyle dialogStyle = new WindowStyle();
			Drawable windowBg = CommonStyles.getPopupBackground(assetManager, screenInfo);
			dialogStyle.stageBackground = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
			dialogStyle.background = windowBg;
			dialogStyle.titleFont = smallFont;
			dialogStyle.titleFontColor = Color.WHITE;

			dialogLabelStyle = new LabelStyle();
			dialogLabelStyle.font = smallFont;
			dialogLabelStyle.fontColor = Color.WHITE;

			// Overriding hide sends closing through doHide, which removes the dialog without
			// running the OK callback.
			dialog = new HiableDialog("", dialogStyle) {

				@Override
				public void hide() {
					doHide();
				}
			};
			final Button okButton = CommonStyles.getGreenButton(assetManager, screenInfo, "OK");
			okButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Runs the callback before removing the dialog, then clears it so it cannot
					// run again for a later popup.
					if (action != null) {
						action.run();
						action = null;
					}
					hideDialog();
					doHide();
				}
			});
			Label lblTitle = CommonStyles.getLabel("Thông báo", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
			dialog.getTitleTable().add(lblTitle).expandX().fillX().center().padBottom(2);
			dialog.getButtonTable().add(okButton).width(52).height(24).padTop(8);
			dialog.setModal(true);
			dialog.setMovable(true);

			yesNoDialog = new HiableDialog("", dialogStyle) {
				@Override
				protected void result(Object object) {
					// The buttons were registered with autoboxed true and false, which are the
					// shared Boolean constants, so the identity test works; any other object
					// counts as no.
					answer = object == Boolean.TRUE ? 0 : 1;
					if (object == Boolean.TRUE) {
						// yesAction is run without a null check, so this dialog has to be opened
						// through showWarningYesNo, which sets it.
						yesAction.run();
						hideYesNo();
						noAction = null;
					} else {
						hideYesNo();
						runNowAction();
					}
					doHide();
				}

				@Override
				public void hide() {
					runNowAction();
					doHide();
				}

				void runNowAction() {
					if (noAction != null) {
						noAction.run();
						noAction = null;
					}
					doHide();
				}
			};

			choiceDialog = new HiableDialog("", dialogStyle) {
				@Override
				protected void result(Object object) {
					// The button object is the button's index into choiceActons, so the i-th map
					// key runs the i-th stored Runnable.
					if (object instanceof Integer) {
						int id = (Integer) object;
						((Runnable) choiceActons.get(id)).run();
						hideChoiceDialog();
					}
					doHide();
				}

				@Override
				public void hide() {
					// Closing the choice dialog without a button runs noAction rather than any of
					// the choices.
					runNowAction();
					doHide();
				}

				void runNowAction() {
					if (noAction != null) {
						noAction.run();
						noAction = null;
					}
					doHide();
				}
			};
			choiceDialog.getTitleTable().add(CommonStyles.getLabel("Thông báo", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"))).expandX().fillX().center().padBottom(2);

			Button btnNo = CommonStyles.getBrownButton(assetManager, screenInfo, "Không");

			// The no button is added first, so it sits to the left of the yes button.
			yesNoDialog.getButtonTable().add(btnNo).width(52).height(24).padTop(8);
			yesNoDialog.setObject(btnNo, false);

			Button btnYes = CommonStyles.getGreenButton(assetManager, screenInfo, "Đồng ý");

			yesNoDialog.getTitleTable().add(CommonStyles.getLabel("Thông báo", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"))).expandX().fillX().center().padBottom(2);
			yesNoDialog.getButtonTable().add(btnYes).width(52).height(24).padRight(5).padTop(8);
			yesNoDialog.setObject(btnYes, true);
		}
	}

	public void showWarning(Stage stage, List messages) {
		showWarning(stage, messages, null);
	}

	@Override
	public void toFront() {
		dialog.toFront();
	}

	@Override
	public void showWarning(Object stage, List messages) {
		showWarning((Stage) stage, messages);
	}

	/**
	 * Each element of contents becomes its own padded row and must be a String.
	 */
	public void showWarning(Stage stage, List contents, Runnable action) {
		this.action = action;
		dialog.getContentTable().clear();
		for (Iterator iterator = contents.iterator(); iterator.hasNext();) {
			String text = (String) iterator.next();
			dialog.getContentTable().add(new Label(text, dialogLabelStyle)).padLeft(12).padRight(12).padTop(5);
			dialog.getContentTable().row();
		}

		dialog.pack();
		// Shown non-modal even though init set it modal, then brought to the front before the
		// other two popups are removed.
		dialog.setModal(false);
		dialog.show(stage);
		dialog.toFront();
		hideYesNo();
		hideChoiceDialog();
	}

	@Override
	public void showWarning(Object stage, List messages, Runnable action) {
		showWarning((Stage) stage, messages, action);
	}

	@Override
	public void showWarningYesNo(Object stage, List messages, Runnable yes) {
		showWarningYesNo((Stage) stage, messages, yes);
	}

	@Override
	public void showWarningYesNo(Object stage, List messages, Runnable yes, Runnable cancel) {
		showWarningYesNo((Stage) stage, messages, yes, cancel);
	}

	public void showWarningYesNo(Stage stage, List contents, Runnable yes) {
		yesAction = yes;
		yesNoDialog.getContentTable().clear();
		for (Iterator iterator = contents.iterator(); iterator.hasNext();) {
			String text = (String) iterator.next();
			yesNoDialog.getContentTable().add(new Label(text, dialogLabelStyle)).padLeft(12).padRight(12).padTop(5);
			yesNoDialog.getContentTable().row();
		}

		yesNoDialog.pack();
		yesNoDialog.setModal(false);
		yesNoDialog.show(stage);
		yesNoDialog.toFront();
		hideDialog();
		hideChoiceDialog();
	}

	/**
	 * noAction is set before delegating because the three-argument overload leaves it unchanged.
	 */
	public void showWarningYesNo(Stage stage, List contents, Runnable yes, Runnable cancel) {
		noAction = cancel;
		showWarningYesNo(stage, contents, yes);
	}

	@Override
	public void showWarningYesNo(Object stage, List messages, Runnable yes, Runnable cancel, boolean cancelAble) {
		showWarningYesNo((Stage) stage, messages, yes, cancel, cancelAble);
	}

	public void showWarningYesNo(Stage stage, List messages, Runnable yes, Runnable cancel, boolean cancelAble) {
		noAction = cancel;
		showWarningYesNo(stage, messages, yes);
	}

	@Override
	public int getAnswer() {
		return answer;
	}

	@Override
	public boolean doHide() {
		// The || short-circuits: when the message dialog was removed, the yes/no dialog is not
		// checked in this call, and the choice dialog is never touched here. The yes/no callbacks
		// are cleared only if something was removed.
		if (hideDialog() || hideYesNo()) {
			disposeActions();
			return true;
		}
		return false;
	}

	private void disposeActions() {
		yesAction = null;
		noAction = null;
	}

	final boolean hideDialog() {
		// Pending actions are cleared on removal so none fire on a detached dialog.
		if (dialog.hasParent()) {
			dialog.clearActions();
			dialog.remove();
			return true;
		}
		return false;
	}

	final boolean hideYesNo() {
		if (yesNoDialog.hasParent()) {
			yesNoDialog.clearActions();
			yesNoDialog.remove();
			return true;
		}
		return false;
	}

	final boolean hideChoiceDialog() {
		if (choiceDialog.hasParent()) {
			choiceActons.clear();
			choiceDialog.clearActions();
			choiceDialog.remove();
			return true;
		}
		return false;
	}

	@Override
	public void showChoice(Stage stage, List contents, Map choices) {
		// A null or empty map shows nothing and leaves the current popup in place.
		if (choices != null && choices.size() != 0) {
			choiceDialog.getContentTable().clear();
			choiceDialog.getButtonTable().clearChildren();
			choiceActons.clear();
			for (Iterator iterator = contents.iterator(); iterator.hasNext();) {
				String text = (String) iterator.next();
				choiceDialog.getContentTable().add(new Label(text, dialogLabelStyle)).padLeft(12).padRight(12).padTop(5);
				choiceDialog.getContentTable().row();
			}
			int i = 0;
			// Button order and the index each key maps to follow the map's iteration order (a
			// LinkedHashMap keeps insertion order); buttons alternate brown and green, starting
			// with brown. Keys must be Strings and values Runnables.
			for (Iterator iterator = choices.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				choiceActons.add(choices.get(key));
				Button btnYes = null;
				if (i % 2 == 0) {
					btnYes = CommonStyles.getBrownButton(assetManager, screenInfo, key);
				} else {
					btnYes = CommonStyles.getGreenButton(assetManager, screenInfo, key);
				}

				choiceDialog.getButtonTable().add(btnYes).width(52).height(24).padRight(5).padTop(8);
				choiceDialog.setObject(btnYes, i);
				i++;
			}
			choiceDialog.pack();
			choiceDialog.setModal(false);
			choiceDialog.show(stage);
			choiceDialog.toFront();
			hideDialog();
			hideYesNo();
		}

	}
}
