package com.belrotro.vgs.client.api.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.graphics.Hidable;

import java.util.List;
import java.util.Map;

public interface WarningActor extends Hidable {
	public void init();

	/**
	 * A callback of the dialogs, run as the Runnable forms run theirs.
	 */
	public interface Command {
		public void execute();
	}

	public void showWarning(Object showidlecallback, List args);

	public void showWarning(Object showidlecallback, List args,
			Runnable callback);

	public default void showWarning(Object showidlecallback, List args,
			Command callback) {
		showWarning(showidlecallback, args, (Runnable) callback::execute);
	}

	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable callback);

	public default void showWarningYesNo(Object showidlecallback, List args,
			Command callback) {
		showWarningYesNo(showidlecallback, args, (Runnable) callback::execute);
	}

	/**
	 * Separate confirm and cancel callbacks; the five-argument form adds a hideButton flag.
	 */
	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable okCallback, Runnable canCelCallBack);

	public default void showWarningYesNo(Object showidlecallback, List args,
			Command okCallback, Command canCelCallBack) {
		showWarningYesNo(showidlecallback, args, (Runnable) okCallback::execute, (Runnable) canCelCallBack::execute);
	}

	/**
	 * The answer to the last yes/no dialog: 0 for yes, 1 for no.
	 */
	public int getAnswer();

	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable okCallback, Runnable canCelCallBack, boolean hideButton);

	/**
	 * Labels and callbacks are untyped; implementations decide how each label maps to its
	 * callback.
	 */
	public void showChoice(Stage stage, List lables, Map callBack);

	public void toFront();
}
