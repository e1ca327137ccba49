package com.belrotro.vgs.client.api.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.graphics.Hidable;

import java.util.List;
import java.util.Map;

public interface WarningActor extends Hidable {
	public void init();

	/**
	 * A callback of the dialogs, run as the Runnable forms run theirs.
	 */
	public interface Command extends Runnable {
		public void execute();

		default void run() {
			execute();
		}
	}

	public void showWarning(Object showidlecallback, List args);

	public void showWarning(Object showidlecallback, List args,
			Runnable callback);

	/**
	 * The callback given as a ClickListener, clicked (with no event) where the Runnable form runs
	 * it. The unused varargs keep a plain null callback meaning the Runnable form.
	 */
	default void showWarning(Object showidlecallback, List args, ClickListener callback, ClickListener... unused) {
		showWarning(showidlecallback, args, clicking(callback));
	}

	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable callback);

	/**
	 * Separate confirm and cancel callbacks; the five-argument form adds a hideButton flag.
	 */
	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable okCallback, Runnable canCelCallBack);

	/**
	 * The answer to the last yes/no dialog: 0 for yes, 1 for no.
	 */
	public int getAnswer();

	/**
	 * The confirm (and cancel) callbacks given as ClickListeners, clicked with no event.
	 */
	default void showWarningYesNo(Object showidlecallback, List args, ClickListener callback) {
		showWarningYesNo(showidlecallback, args, clicking(callback));
	}

	default void showWarningYesNo(Object showidlecallback, List args, ClickListener okCallback, ClickListener canCelCallBack) {
		showWarningYesNo(showidlecallback, args, clicking(okCallback), clicking(canCelCallBack));
	}

	private static Runnable clicking(final ClickListener listener) {
		return new Runnable() {
			public void run() {
				listener.clicked(null, 0, 0);
			}
		};
	}

	public void showWarningYesNo(Object showidlecallback, List args,
			Runnable okCallback, Runnable canCelCallBack, boolean hideButton);

	/**
	 * Labels and callbacks are untyped; implementations decide how each label maps to its
	 * callback.
	 */
	public void showChoice(Stage stage, List lables, Map callBack);

	public void toFront();

	/**
	 * A warning's callback told when the warning is closed: onClose runs where a Runnable's run
	 * would, and does nothing until overridden.
	 */
	class OnClose {
		public static class OnCloseAdapter implements Runnable {
			public void onClose() {
			}

			public void run() {
				onClose();
			}
		}
	}
}
