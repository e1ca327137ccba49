/*
 * Checks that creating FinActivity shows its notice toast, finishes the activity and exits with
 * status 0. A security manager catches the exit call for the duration of the test.
 */
package vn.brironor.royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinActivityTest {

	/**
	 * FinActivity ends the process with System.exit(0); a security manager (still allowed on Java
	 * 17) turns that call into an exception, so the test JVM lives on.
	 */
	@Test
	public void showsTheNoticeFinishesAndExits() {
		// Starts at -1, so an exit status of 0 shows that checkExit really ran.
		final int[] exitStatus = { -1 };
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Both checkPermission overrides allow everything, including restoring the previous
			// manager in the finally block.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				// The exception unwinds out of the exit call before the process ends, and escapes
				// create() as a RuntimeException.
				throw new SecurityException("exit " + status);
			}
		});
		ActivityController<FinActivity> controller = Robolectric.buildActivity(FinActivity.class);
		try {
			// Any RuntimeException is swallowed here. The assertions below decide the outcome.
			controller.create();
		} catch (RuntimeException expected) {
		} finally {
			// Restored even if create throws, so later tests run without this manager.
			System.setSecurityManager(previous);
		}

		assertEquals(0, exitStatus[0]);
		assertTrue(controller.get().isFinishing());
		assertEquals("Thoát ứng dụng, xin bạn đợi trong giây lát ...", ShadowToast.getTextOfLatestToast());
	}
}
