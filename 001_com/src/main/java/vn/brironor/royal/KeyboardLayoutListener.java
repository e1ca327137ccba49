/*
 * On every layout pass of the root view, estimates the on-screen keyboard height. It then has the
 * focused game widget adjust for it or reset, on the game thread.
 */
package vn.brironor.royal;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.badlogic.gdx.Gdx;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ConfigurationManager.Configuration;

import java.util.concurrent.atomic.AtomicInteger;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GameActivity activity;
	final View rootView;
	final AtomicInteger keyboardHeight;

	KeyboardLayoutListener(GameActivity activity, View rootView, AtomicInteger keyboardHeight) {
		this.activity = activity;
		this.rootView = rootView;
		this.keyboardHeight = keyboardHeight;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		this.rootView.getWindowVisibleDisplayFrame(r);
		// The height hidden from the visible frame is taken as the keyboard: a 1920-pixel root
		// with a visible frame from 0 to 1200 gives 720.
		int heightDiff = this.rootView.getRootView().getHeight() - (r.bottom - r.top);
		Configuration configuration = ConfigurationManager.getInstance().getConfiguration();

		if (heightDiff > 0) {
			this.keyboardHeight.set(heightDiff);
			// Scene actors are touched only inside the posted runnable, which runs on the game
			// thread rather than this layout callback's thread.
			Gdx.app.postRunnable(new AdjustFocusRunnable(this, configuration));
		} else {
			Gdx.app.postRunnable(new ResetFocusRunnable(this, configuration));
		}
	}
}
