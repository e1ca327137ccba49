/*
 * Checks the two countdown views that the Add runnables put on GameActivity's layout. The activity
 * is only constructed, never run through its lifecycle. So each test gives it a fresh
 * RelativeLayout, runs the runnables directly on the test thread, and drives the views' update(ms)
 * by hand until running turns false.
 */
package vn.brironor.royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.brironor.v1102.views.TimeLeftCircle;
import vn.brironor.v1102.views.TimeLeftRectangle;

@RunWith(RobolectricTestRunner.class)
public class TimeLeftViewsTest {
	GameActivity activity;

	@Before
	public void setUp() {
		// get() returns the activity without calling onCreate, which is why layout is set by hand
		// on the next line.
		activity = Robolectric.buildActivity(GameActivity.class).get();
		activity.layout = new RelativeLayout(activity);
	}

	@Test
	public void theCircleCountsDownFromTheGivenRatio() {
		new AddTimeLeftCircle(activity, 60, 60, 10, 10, 1000, 0.5f).run();
		TimeLeftCircle circle = activity.timeLeftCircle;
		assertSame(activity.layout, circle.getParent());

		// The checks place the end of the countdown after 401 ms and by 602 ms of updates.
		circle.update(400);
		circle.update(1);
		assertTrue(circle.running);
		circle.update(200);
		circle.update(1);
		assertFalse(circle.running);
	}

	@Test
	public void theRectangleCountsDownUntilItsBorderIsGone() {
		new AddTimeLeftRectangle(activity, false, 300, 100, 0, 0, 2000).run();
		TimeLeftRectangle rectangle = activity.timeLeftRectangle;
		assertSame(activity.layout, rectangle.getParent());
		// Without a layout pass, the view's width and height stay 0.
		rectangle.layout(0, 0, 300, 100);

		int elapsed = 0;
		// The 10000 ms cap turns a view that never stops into a failed assertion instead of an
		// endless loop.
		while (rectangle.running && elapsed < 10000) {
			rectangle.update(50);
			elapsed += 50;
		}
		assertFalse(rectangle.running);
		assertTrue("ran " + elapsed + " ms", elapsed >= 1000);

		new RemoveTimeLeftViews(activity).run();
		assertEquals(0, activity.layout.getChildCount());
	}
}
