/*
 * Runs CircleAvatarRenderer in a libGDX activity, holding a wake lock so the screen stays on while
 * it is shown.
 */
package vn.brironor.v1102.test;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class CircleAvatarActivity extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = true;
		initialize(new CircleAvatarRenderer(), cfg);
	}
}
