/*
 * Base for self-animating views: while running, each onDraw calls update with the milliseconds
 * since the last frame and posts another redraw, until running goes false.
 */
package vn.brironor.v1102.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

abstract class BaseView extends View {
	public boolean running = false;
	protected long lastTime;

	public abstract void update(long elapsedTime);

	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (running) {
			// lastTime must be stamped when running is set, or the first step spans the time since
			// the epoch.
			long now = System.currentTimeMillis();
			update(now - lastTime);
			lastTime = now;
			postInvalidate();
		}
	}
}
