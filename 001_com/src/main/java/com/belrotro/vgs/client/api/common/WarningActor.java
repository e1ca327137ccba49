package com.belrotro.vgs.client.api.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.graphics.Hidable;

import java.util.List;
import java.util.Map;

public interface WarningActor extends Hidable {
	public void init();

	public void showWarning(Object showidlecallback, List args);

	public void showWarning(Object showidlecallback, List args,
			Runnable callback);

	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable callback);

	/**
	 * Separate confirm and cancel callbacks; the five-argument form adds a hideButton flag.
	 */
	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable okCallback, Runnable canCelCallBack);

	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable okCallback, Runnable canCelCallBack, boolean hideButton);

	/**
	 * Labels and callbacks are untyped; implementations decide how each label maps to its
	 * callback.
	 */
	public void showChoice(Stage stage, List lables, Map callBack);

	public void toFront();
}
